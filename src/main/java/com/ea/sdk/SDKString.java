/*
 * Holds text as a byte array in one of two layouts, one byte per character or two big-endian bytes
 * per character, with a window into the array given by a byte offset mOff and a character count
 * mLen. The low six bits of mEncoding pick the layout, 0x40 is the reference-counted flag for an
 * array this object allocated, and 0x80 marks a buffer from the (len, encoding) constructor, the
 * only kind that append, setCharAt and setLength will change. Reads go through charCodeAt for raw
 * codes and charAt, which maps single-byte codes above 127 through SDKImpl. replace, concat and
 * append copy text between layouts with SDKImpl.convertBytes, and the value it returns is used to
 * advance the destination byte offset.
 */
package com.ea.sdk;

import ca.lanredex.flight.FlString;
import ca.lanredex.flight.StringUtils;

public class SDKString
{
    public final static int CHAR_ENCODING_UTF16BE = 0;

    public final static int CHAR_ENCODING_ASCII = 1;

    public  byte[] mPtr;
    /**
     * Byte offset of the first character in mPtr; substring and trim move it instead of copying
     * bytes.
     */
    public  int mOff;
    /**
     * Length in characters, not bytes; a UTF16BE string uses 2 * mLen bytes starting at mOff.
     */
    public  int mLen;
    /**
     * Capacity in characters as the (len, encoding) constructor sets it; the other constructors
     * set it equal to mLen.
     */
    public  int mCap;
    public  byte mEncoding;
    /**
     * Scratch buffer for append(int), created on first use with 11 bytes, enough for a sign plus
     * the ten digits of any int, and reused afterwards.
     */
    public  byte[] mAppendBuf;
    /**
     * One-slot argument array that the replaceFirst overloads reuse when calling replace.
     */
    public  SDKString[] mReplBuf;

    public SDKString()
    {
    }

    /**
     * Stores each char's low eight bits in one byte, so chars above 0xFF lose their upper bits;
     * the 0x40 flag marks the new array as reference counted.
     */
    public SDKString( String s )
    {
        mOff = 0;
        mLen = s.length();
        mCap = mLen;
        mEncoding = CHAR_ENCODING_ASCII | 0x40;
        mPtr = new byte[ mCap ];

        // Clear entire array first
        for ( int i = 0; i < mPtr.length; i++ )
        {
            mPtr[ i ] = 0;
        }

        for ( int i = 0; i < mLen; i++ )
        {
            mPtr[ i ] = ( byte )s.charAt( i );
        }
    }

    /**
     * Takes the digit bytes from SDKImpl.itoa and derives mLen by passing them through the flight
     * StringUtils helpers rather than from the array length.
     */
    public SDKString( int i )
    {
        mEncoding = CHAR_ENCODING_ASCII | 0x40;
        mOff = 0;

        mPtr = ( byte[] )SDKImpl.getInstance().itoa( i );

        mLen = StringUtils.StringLen( StringUtils.ToRawString( StringUtils.CreateString( new String( mPtr ) ) ) );

        mCap = mLen;
    }

    /**
     * Sets the 0x80 mutable flag, giving an empty buffer to fill with append or setCharAt; len
     * counts characters, so len 8 in UTF16BE allocates 16 bytes.
     */
    public SDKString( int len, int encoding )
    {
        mEncoding = ( byte )( encoding | 0x40 | 0x80 );
        mPtr = new byte[ ( encoding == CHAR_ENCODING_UTF16BE ) ? len << 1 : len ];
        mCap = len;
        mOff = 0;
        mLen = 0;
    }

    /**
     * Splits each char big-endian, high byte first: 'A' (0x0041) becomes 0x00, 0x41.
     */
    public SDKString( char[] chars, int start, int len )
    {
        mOff = 0;
        mLen = len;
        mCap = mLen;
        mEncoding = CHAR_ENCODING_UTF16BE | 0x40;
        mPtr = new byte[ 2 * mCap ];

        // Clear entire array first
        for ( int i = 0; i < mPtr.length; i++ )
        {
            mPtr[ i ] = 0;
        }

        for ( int i = 0; i < len; i++ )
        {
            mPtr[ i * 2 ] = ( byte )( chars[ start + i ] >> 8 );
            mPtr[ ( i * 2 ) + 1 ] = ( byte )chars[ start + i ];
        }
    }

    /**
     * Converts through a Java String, then narrows every char to one byte as the String
     * constructor does.
     */
    public SDKString( FlString flightStr )
    {
        String s = new String( StringUtils.CreateJavaString( 
                flightStr ) );

        mOff = 0;
        mLen = s.length();
        mCap = mLen;
        mEncoding = CHAR_ENCODING_ASCII | 0x40;
        mPtr = new byte[ mCap ];

        // Clear entire array first
        for ( int i = 0; i < mPtr.length; i++ )
        {
            mPtr[ i ] = 0;
        }

        for ( int i = 0; i < mLen; i++ )
        {
            mPtr[ i ] = ( byte )s.charAt( i );
        }
    }

    /**
     * Drops mPtr only when the 0x40 flag is set, so substrings, which share another string's array
     * and carry no flags, leave that array alone.
     */
    public void destruct()
    {
        if ( mPtr != null )
        {
            if ( ( mEncoding & 0x40 ) != 0 )
            {
                mPtr = null;
                mPtr = null;
            }
        }

        if( mAppendBuf != null )
        {
            mAppendBuf = null;
            mAppendBuf = null;
        }

        if( mReplBuf != null )
        {
            mReplBuf = null;
            mReplBuf = null;
        }
    }

    public boolean isMutable()
    {
        return ( mEncoding & 0x80 ) != 0;
    }

    public SDKString append( SDKString src )
    {
        if ( !isMutable() )
        {
            return this;
        }

        byte dstEnc = ( byte )this.getEncoding();
        byte srcEnc = ( byte )src.getEncoding();
        // The copy goes ahead when the layouts match, when src is single-byte ASCII, or when this
        // buffer is UTF16BE; any other pair leaves this string unchanged.
        if ( srcEnc != dstEnc && srcEnc != CHAR_ENCODING_ASCII &&
                dstEnc != CHAR_ENCODING_UTF16BE )
        {
            return this;
        }

        int dstOff = mOff;
        // Byte position of the current end of the text: mLen for single-byte, 2 * mLen for
        // UTF16BE, added to mOff below.
        int len = dstEnc == CHAR_ENCODING_UTF16BE ? ( this.mLen << 1 )
                : this.mLen;
        SDKImpl.getInstance().convertBytes( src.mPtr, src.mOff, this.mPtr, 
                dstOff + len, ( short )src.mLen, srcEnc, dstEnc );
        mLen += src.mLen;

        return this;
    }

    public SDKString append( String str )
    {
        if ( !isMutable() )
        {
            return this;
        }

        // Each char goes through setCharAt, so in a single-byte buffer chars above 127 are mapped
        // by utf2iso; mLen is raised first and the chars land at the old end.
        int insLen = str.length();
        int off    = mLen;

        mLen += insLen;

        for ( int i = 0; i < insLen; i++ )
        {
            setCharAt( off + i, str.charAt( i ) );
        }

        return this;
    }

    public SDKString append( int i )
    {
        if ( !isMutable() )
        {
            return this;
        }

        // Convert number to temporary buffer ( IntToString() )
        int firstNonZeroDigit = 10;
        // A long holds the magnitude so that negating Integer.MIN_VALUE gives 2147483648 instead
        // of overflowing.
        long tmp = i;
        if ( i < 0 )
        {
            tmp = -tmp;
        }

        if ( mAppendBuf == null )
        {
            mAppendBuf = new byte[ 11 ];
        }

        // Fills all 11 slots right to left with ASCII digits (digit | 0x30), leaving
        // firstNonZeroDigit at the leftmost nonzero digit; starting it at 10 keeps a single '0'
        // when i is 0. Example: i = -42 puts '4' at 9 and '2' at 10, the '-' goes to 8, and len is
        // 11 - 8 = 3.
        for ( int ii = firstNonZeroDigit; ii >= 0; ii-- )
        {
            mAppendBuf[ ii ] = ( byte )( ( tmp % 10 ) | 0x30 );
            tmp /= 10;
            if ( mAppendBuf[ ii ] != 0x30 )
            {
                firstNonZeroDigit = ii;
            }
        }
        if ( i < 0 )
        {
            mAppendBuf[ firstNonZeroDigit - 1 ] = 0x2D;
            firstNonZeroDigit--;
        }
        short len = ( short )( 11 - firstNonZeroDigit );
        // Append number to this stringobject using flags
        byte dstEnc = ( byte )this.getEncoding();
        int dstOff = mOff;
        // Byte position of the current end of the text in the destination layout.
        int offset = dstEnc == CHAR_ENCODING_UTF16BE ? ( mLen << 1 ) : mLen;
        SDKImpl.getInstance().convertBytes( mAppendBuf, firstNonZeroDigit, 
                mPtr, dstOff + offset, len, CHAR_ENCODING_ASCII, dstEnc );
        mLen += len;

        return this;
    }

    /**
     * Sets the character at specified position. Zero-based.
     * @param index Character index - zero based.
     * @param ch Character to set.
     */
    public void setCharAt( int index, char ch )
    {
        if ( !isMutable() )
        {
            return;
        }

        byte enc = ( byte )getEncoding();
        short ch16 = (short)ch;

        // In a single-byte string, codes above 127 are first mapped with SDKImpl.utf2iso.
        if ( ch16 > 127 && enc != CHAR_ENCODING_UTF16BE )
        {
            ch16 = SDKImpl.getInstance().utf2iso( ch16 );
        }

        // Byte position of the character after mOff: index for single-byte, 2 * index for UTF16BE.
        int off = mOff + ( enc == CHAR_ENCODING_UTF16BE ? ( index << 1 ) : index );
        int i = 0;

        if ( enc == CHAR_ENCODING_UTF16BE )
        {
            // Modify upper byte
            mPtr[ off + i ] = ( byte )( ch16 >> 8 );
            i++;
        }

        // Modify lower byte
        // ISSUE: Should this be (byte*)ch16? Upper byte contains UTF16 data
        // if encode is non-UTF16.
        mPtr[ off + i ] = ( byte )ch16;
    }

    /**
     * Returns unicode character at specified position (zero-based).
     * @param index Character index - zero based.
     * @return A 16-bit unicode character.
     */
    public char charAt( int index )
    {
        short ch = charCodeAt( index );

        // Only single-byte codes above 127 are mapped back through iso2utf; two-byte codes are
        // already Unicode.
        if ( ch > 127 && getEncoding() != CHAR_ENCODING_UTF16BE )
        {           
            return (char)SDKImpl.getInstance().iso2utf( ch );
        }
        return (char)ch;
    }
   
    /**
     * Returns raw string data at specified position.
     * @param index Character index - zero based.
     * @return 16-bit data (possibly one or two 8-bit bytes).
     */
    public short charCodeAt( int index )
    {
        // Layout code 0 is UTF16BE: the two bytes are read big-endian and masked with 0xFF so they
        // combine unsigned.
        if ( ( mEncoding & 0x3F ) == 0 )
        {
            int off = mOff + ( index << 1 );
            return ( short ) ( ( ( mPtr[ off ] & (int)0xFF ) << 
                    8 ) | ( ( mPtr[ off + 1 ] & (int)0xFF ) ) );
        }

        // Single-byte layout: the byte is masked into the range 0 to 255.
        return ( short ) ( mPtr[ mOff + index ] & (int)0xFF );
    }

    /**
     * Replaces and returns string with the specified objects in the new string
     * @param args References to objects '\0' := [0], '\1' := [1], etc
     * @return A new string with objects replaced.
     */
    public SDKString replace( SDKString[] args )
    {
        SDKString ret  = new SDKString();

        ret.mEncoding = ( byte )getEncoding();
        ret.mOff = 0;

        // First scan for escaped characters, finding largest unicode characters
        int changeInLen = 0;
                
        // First pass only sizes the result: a doubled backslash shrinks it by one, and a backslash
        // followed by '0' to 'Z' grows it by the argument's length minus the two escape
        // characters. Example: "Hi \0!" (6 chars) with args[0] = "Bob" gives 6 + 3 - 2 = 7, "Hi
        // Bob!". Any other escape keeps both characters and its size.
        for ( int i = 0; i < mLen; i++ )
        {
            if ( charCodeAt( i ) == '\\' )
            {
                i++;
                if ( i < mLen )
                {
                    short nextChar = charCodeAt( i );
                    if ( nextChar == '\\' )
                    {
                        changeInLen--;
                    }
                    else
                    {
                        if ( nextChar >= '0' && nextChar <= 'Z' )
                        {
                            // The escape character picks the index: '0' gives args[0], '1' gives
                            // args[1], and so on up to 'Z'.
                            int argIdx = nextChar - '0';
                            if ( args[ argIdx ].getEncoding() != ret.getEncoding() &&
                                    args[ argIdx ].getEncoding() != CHAR_ENCODING_ASCII )
                            {
                                // An argument in a different, non-ASCII layout widens the whole
                                // result to UTF16BE.
                                ret.mEncoding = CHAR_ENCODING_UTF16BE;
                            }
                            changeInLen += args[ argIdx ].mLen - 2;
                        }
                    }
                }
            }
        }

        // Mark the return byte array as reference counted
        ret.mEncoding = (byte)( ret.mEncoding | 0x40 );

        ret.mLen = ( short ) ( mLen + changeInLen );
        ret.mCap = ret.mLen;
        ret.mPtr = new byte[ ( ret.getEncoding() == CHAR_ENCODING_UTF16BE ) ?
              ret.mLen << 1 : ret.mLen ];

        int dstOffset = 0, srcOffset = 0, srcCharSize;
        srcCharSize = ( getEncoding() == CHAR_ENCODING_UTF16BE ) ? 2 : 1;

        // Second pass copies the text between escapes. At each backslash it flushes the characters
        // from srcOffset up to the backslash; after a doubled backslash srcOffset points at the
        // second one so it is copied later as a literal, and after an argument escape it moves
        // past the escape character.
        for ( int i = 0; i < mLen; i++ )
        {
            if ( charCodeAt( i ) == '\\' )
            {
                dstOffset += SDKImpl.getInstance().convertBytes( mPtr, mOff  + srcOffset * srcCharSize,
                        ret.mPtr, dstOffset,  ( ( short )( i - srcOffset ) ),
                        getEncoding(), ret.getEncoding() );
                
                srcOffset = i;
                i++;

                if ( i < mLen )
                {
                    short nextChar = charCodeAt( i );

                    if ( nextChar == '\\' )
                    {
                        srcOffset = i;
                    }
                    else
                    {
                        if ( nextChar >= '0' && nextChar <= 'Z' )
                        {
                            int argIdx = nextChar - '0';
                            dstOffset += SDKImpl.getInstance().convertBytes( args[ argIdx ].mPtr, args[ argIdx ].mOff,
                                    ret.mPtr, dstOffset, 
                                    ( ( short )args[ argIdx ].mLen ), args[ argIdx ].getEncoding(), ret.getEncoding() );
                            srcOffset = i + 1;
                        }
                    }
                }
            }
        }    
    
        // Copies the tail after the last escape, or the whole string when there was none.
        SDKImpl.getInstance().convertBytes( mPtr, mOff + srcOffset * srcCharSize, 
                ret.mPtr, dstOffset, ( ( short ) ( mLen - srcOffset ) ),
                getEncoding(), ret.getEncoding() );

        return ret;
    }

    /**
     * Replaces and returns string with the specified object in the new string
     * @param arg Replacement string.
     * @return A new string with objects replaced.
     */
    public SDKString replaceFirst( SDKString arg )
    {
        if( mReplBuf == null )
        {
            mReplBuf = new SDKString[ 1 ];
        }
        // Unlike the other overloads, the slot keeps referring to arg after the call.
        mReplBuf[ 0 ] = arg;

        return replace( mReplBuf );
    }
    /**
     * Wraps arg in a temporary SDKString and clears the slot afterwards so the argument is not
     * held past the call.
     */
    public SDKString replaceFirst( String arg )
    {
        SDKString ret;

        if( mReplBuf == null )
        {
            mReplBuf = new SDKString[ 1 ];
        }
        mReplBuf[ 0 ] = new SDKString( arg );

        ret = replace( mReplBuf );
        mReplBuf[ 0 ] = null;

        return ret;
    }

    /**
     * Same as the String overload, with the number converted by the int constructor.
     */
    public SDKString replaceFirst( int arg )
    {
        SDKString ret;

        if( mReplBuf == null )
        {
            mReplBuf = new SDKString[ 1 ];
        }
        mReplBuf[ 0 ] = new SDKString( arg );

        ret = replace( mReplBuf );
        mReplBuf[ 0 ] = null;

        return ret;
    }

    /**
     * Builds a new string of both texts in a fresh array; the result has no 0x80 flag, so it
     * cannot be appended to.
     */
    public SDKString concat( SDKString b )
    {
        byte ae = ( byte )getEncoding();
        byte be = ( byte )b.getEncoding();

        SDKString ret = new SDKString();
        ret.mLen = mLen + b.mLen;
        ret.mCap = ret.mLen;
        ret.mOff = 0;

        // The result widens to UTF16BE only when b's layout differs from this one and is not
        // ASCII; otherwise it takes this string's layout.
        if ( ae != be && be != CHAR_ENCODING_ASCII )        
        {
            ret.mEncoding = CHAR_ENCODING_UTF16BE;// Make UTF16/BE
        }
        else
        {
            ret.mEncoding = (byte)( ae & 0x3F );// Clear reference counted flag ( temporary flag to prevent conversion )
        }
        
        ret.mPtr = new byte[ ( ret.mEncoding == CHAR_ENCODING_UTF16BE ) ? ret.mLen << 1 : ret.mLen ];

        int dstOffset = 0;    
        // The first copy's return value becomes the byte offset where b is written.
        dstOffset = SDKImpl.getInstance().convertBytes( mPtr, mOff, ret.mPtr, 
                dstOffset, ( ( short ) mLen ), ae, ret.mEncoding );
        SDKImpl.getInstance().convertBytes( b.mPtr, b.mOff, ret.mPtr, 
                dstOffset, ( ( short ) b.mLen ), be, ret.mEncoding );

        // Set the new array to be reference counted
        ret.mEncoding = (byte)( ret.mEncoding | 0x40 );

        return ret;
    }

    public SDKString concat( String arg )
    {
        SDKString ret = concat( new SDKString( arg ) );
        return ret;
    }

    public SDKString concat( int arg )
    {
        SDKString ret = concat( new SDKString( arg ) );
        return ret;
    }

    public int length()
    {
        return mLen;
    }

    public int capacity()
    {
        return mCap;
    }

    public int getEncoding()
    {
        return mEncoding & 0x3F;
    }

    /**
     * Makes a view, not a copy: the result shares mPtr, starts fromIndex characters past this
     * string's offset, and carries no flags, so it is neither mutable nor reference counted.
     */
    public SDKString substring( int fromIndex, int endIndex )
    {
        SDKString ret = new SDKString();

        ret.mEncoding = (byte)getEncoding();
        ret.mLen = endIndex - fromIndex;
        ret.mCap = ret.mLen;

        int charSize = ( ret.mEncoding == CHAR_ENCODING_UTF16BE ) ? 2 : 1;
        ret.mOff = mOff + fromIndex * charSize;
        // Shares the backing array with this string
        ret.mPtr = mPtr;

        return ret;
    }

    /**
     * Only moves the length; the bytes past it stay in the array.
     */
    public void setLength( int val )
    {
        if ( !isMutable() )
        {
            return;
        }

        mLen = val;
    }

    /**
     * Decodes through charAt, so single-byte codes above 127 come back mapped by iso2utf.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer( mLen );
        for ( int i = 0; i < mLen; i++ )
        {
            ret.append( charAt( i ) );
        }
        return ret.toString();
    }

    /**
     * Fills the given FlString with the decoded text via the raw form from the flight StringUtils.
     */
    public void ToFlightString( FlString flightStr )
    {
        String str = new String( toString() );
       
        FlString s = StringUtils.CreateString( new String( str ) );
        short[] byte_arr = StringUtils.ToRawString( s );
        flightStr.Assign( byte_arr );
        s = null;
        byte_arr = null;
    }
          
    /**
     * Concatenating with an empty string gives a copy in a new array with the 0x40 flag and
     * without the mutable flag.
     */
    public SDKString toSDKString()
    {
        return concat( new SDKString( "" ) );
    }

    /**
     * Remove all leading and trailing white space.
     * @return This string.
     */
    public SDKString trim()
    {
        // Trims in place, even on non-mutable strings, by moving mOff forward and lowering mLen;
        // only ' ' counts as white space. Example: "  ab " ends with mOff two characters further
        // on and mLen 2.
        int charSize = ( getEncoding() == CHAR_ENCODING_UTF16BE ) ? 2 : 1;

        // Remove leading spaces
        while ( mLen > 0 && charCodeAt( 0 ) == ' ' )
        {
            mOff += charSize;
            mLen--;
        }

        // Remove trailing spaces
        while ( mLen > 0 && charCodeAt( mLen - 1 ) == ' ' )
        {
            mLen--;
        }

        return this;
    }


    /**
     * Brute-force search on raw codes from charCodeAt, so a single-byte 'A' matches a UTF16BE 'A';
     * an empty str never matches and gives -1, as does a fromIndex past the last possible start.
     */
    public int indexOf( SDKString str, int fromIndex )
    {
        for ( int i = fromIndex; i + str.length() <= mLen; i++ )
        {
            for ( int j = 0; j < str.length(); j++ )
            {
                if ( charCodeAt( i + j ) != str.charCodeAt( j ) )
                {
                    break;
                }

                // Found sequence?
                if ( j == str.length() - 1 )
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Compares raw codes: "abc" against "abd" returns 'c' - 'd' = -1, and "ab" against "abc"
     * returns the length difference -1.
     */
    public int compareTo( SDKString sdkStr )
    {
        int lexiMinLen = mLen < sdkStr.mLen ? mLen : sdkStr.mLen;
        for ( int i = 0; i < lexiMinLen; i++ )
        {
            if ( charCodeAt( i ) != sdkStr.charCodeAt( i ) )
            {
                return charCodeAt( i ) - sdkStr.charCodeAt( i );
            }
        }

        // No difference so far, so return diff of lengths
        if ( mLen != sdkStr.mLen )
        {
            return mLen - sdkStr.mLen;
        }

        // Identical
        return 0;
    }
        
    /**
     * Each slot gets an empty SDKString whose mPtr is null.
     */
    public static SDKString[] InstArraySDKString( int ii )
    {
        SDKString[] iZSDKString = new SDKString[ ii ];
        for ( int i = 0; i < ii; i++ )
        {
            iZSDKString[ i ] = new SDKString();
        }
        return iZSDKString;
    }

    /**
     * The two- and three-level overloads build each inner level by calling the overload one level
     * down.
     */
    public static SDKString[][] InstArraySDKString( int i, int ii )
    {
        SDKString[][] iZSDKString = new SDKString[ i ][];

        for ( int i0 = 0; i0 < i; i0++ )
        {
            iZSDKString[ i0 ] = SDKString.InstArraySDKString( ii );
        }

        return iZSDKString;
    }

    public static SDKString[][][] InstArraySDKString( int i, int ii, int iii )
    {
        SDKString[][][] iZSDKString = new SDKString[ i ][][];

        for ( int i0 = 0; i0 < i; i0++ )
        {
            iZSDKString[ i0 ] = SDKString.InstArraySDKString( ii, iii );
        }
        return iZSDKString;
    }
}
