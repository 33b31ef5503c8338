/*
 * Helpers for C-style strings held as short arrays of UTF-16 units that end at a 0 unit, plus
 * conversions among those arrays, FlString and java.lang.String. The copy, length, compare and
 * search methods walk until the 0 terminator, so an array without one runs into
 * ArrayIndexOutOfBoundsException. Number formatting writes digits right-aligned into a caller
 * buffer and returns the start index. EncodeURL turns an FlString into UTF-8 bytes and
 * percent-escapes unsafe and optionally reserved bytes, and DecodeURL turns escapes back into
 * bytes and decodes those as UTF-8.
 */
package ca.lanredex.flight;

public class StringUtils
{

    public static FlString CreateString( short [] src )
    { return new FlString( src ); }

    /**
     * Returns the same object, not a new FlString, so a change made through either reference shows
     * in both.
     */
    public static FlString CreateString( FlString src )
    { return src; }

    /**
     * Goes through a java.lang.String built from the result of ToUtf16.
     */
    public static FlString CreateString( BlString src )
    { return new FlString( new String( src.ToUtf16() ) ); }

    public static FlString CreateStringPtr( short [] src )
    { return new FlString( src ); }

    public static FlString CreateFromANSIString( byte [] src, int size, int offset )
    {
        // The extra slot holds the 0 terminator; offset + size must not exceed src.length.
        short a16BitStr [] = new short [ size + 1 ];

        int nCnt;
        // Each byte becomes one 16-bit unit via Memory.MakeUnsignedByte, one character per byte
        // with no multi-byte decoding.
        for( nCnt = 0; nCnt < size; nCnt++ )
        { a16BitStr[ nCnt ] = (short)Memory.MakeUnsignedByte( src[ offset + nCnt ] ); }

        // After the loop nCnt equals size, so the terminator lands just past the copied units.
        a16BitStr[ nCnt ] = 0;

        FlString oStrReturnVal = new FlString( a16BitStr ); 
        a16BitStr = null;
        return oStrReturnVal;
    }


    public static short[] ToRawString( FlString src )
    { return src.ToRawString(); }


    public static FlString StringAdd( FlString src, short [] dest ) 
    { return src.Add( dest ); }


    public static FlString CreateString(String src)
    {
        int nSrcLen = src.length();
        char[] aTmp = new char[nSrcLen];

        src.getChars(0, nSrcLen, aTmp, 0);
        short [] a16BitTmp = new short [nSrcLen + 1];
        for (int nCnt = 0; nCnt < nSrcLen; ++nCnt)
           a16BitTmp[nCnt] = (short)aTmp[nCnt];

        a16BitTmp[nSrcLen] = 0;

        FlString s = CreateString(a16BitTmp);
        return s;
    }


    public static FlString CreateStringPtr(String src)
    {
        return CreateString(src);
    }

    public static int StringLong( short[] dest, int value)
    {
        boolean is_neg = false;
        int val_unsign;

        if (value < 0)
        {
            is_neg = true;
            // For Integer.MIN_VALUE the negation overflows and val_unsign stays negative; Math.abs
            // on each remainder still gives the right digit, and division still moves toward 0, so
            // the loop ends.
            val_unsign = - value;
        }
        else
        { val_unsign = value; }

        // The terminator goes at index 15 and digits are written leftwards from 14, so dest needs
        // at least 16 elements; e.g. -42 writes 0 at 15, '2' at 14, '4' at 13 and '-' at 12, and
        // 12 is returned.
        int nEndIndex = 16;
        dest[ --nEndIndex ] = (short)0;
        // A do-while, so a value of 0 still produces the single digit '0'.
        do {
            dest[ --nEndIndex ] = (short)( 48 + Math.abs(val_unsign % 10) );
            val_unsign /= 10;
        } while (val_unsign != 0);

        if (is_neg)
        {
            dest[ --nEndIndex ] = (short)0x2D; // '-'
        }

        return nEndIndex;
    }

    public static int StringLongLong( short[] dest, long value)
    {
        boolean is_neg = false;
        long val_unsign;

        if (value < 0)
        {
            is_neg = true;
            val_unsign = - value;
        }
        else
        { val_unsign = value; }

        // Same layout as StringLong with the terminator at 31, so dest needs at least 32 elements;
        // Long.MIN_VALUE is handled through Math.abs the same way.
        int nEndIndex = 32;
        dest[ --nEndIndex ] = 0;
        do {
            dest[ --nEndIndex ] = (short)( 48 + Math.abs(val_unsign % 10) );
            val_unsign /= 10;
        } while (val_unsign != 0);

        if (is_neg)
        {
            dest[ --nEndIndex ] = (short)0x2D; // '-'
        }

        return nEndIndex;
    }

    
    public static int StringAtoI( short[] src )
    {
        // Integer.parseInt throws NumberFormatException for text that is not a plain decimal int,
        // including values out of int range.
        String kTmp =  CreateJavaString( CreateString(src));
        return Integer.parseInt( kTmp );
    }


    public static long StringAtoLL( short[] src )
    {
        // Long.parseLong likewise throws NumberFormatException for non-numeric or out-of-range
        // text.
        String kTmp =  CreateJavaString( CreateString( src ) );
        return Long.parseLong( kTmp );
    }


    public static String CreateJavaString( FlString src ) 
    { return CreateJavaString( src, 0, src.GetLength() ); }

    public static String CreateJavaString(FlString src, int nBegin, int nLength)
    {
        // src must hold at least nBegin + nLength units; nBegin advances in step with nCnt to
        // track the source position.
        char[] aTmp = new char[ nLength ];
        for (int nCnt = 0; nCnt < nLength; ++nCnt, ++nBegin)
        { aTmp[nCnt] = (char)src.GetCharAt(nBegin); }

        String s = new String( aTmp );
        return s;
    }


    public static int StringToBytes(String src, byte [] dest, int offset) 
    {
        // Two bytes per char, high byte first, and no terminator; e.g. "A" at offset 0 sets
        // dest[0]=0 and dest[1]=0x41 and returns 2, so dest needs 2 × length bytes from offset.
        int nEndIndex = src.length(); 
        for (int nCnt = 0; nCnt < nEndIndex; ++nCnt) 
        { 
            char ch = src.charAt(nCnt);
            dest[ offset++ ] = (byte) (ch >>> 8);
            dest[ offset++ ] = (byte) ch;
        }

        return offset;
    }

    public StringUtils()
    {
    }


    public static int StringLen( short szText [] )
    {
        int nLen = 0;
        // Counts the units before the first 0; an empty string gives 0.
        for ( nLen = 0; szText[nLen] != 0; nLen++ );
        return nLen;
    }

    public static void StringNCopy( short szDestinationStr [], short szSourceStr [], int nNumberOfChars)
    {StringNCopy(szDestinationStr, szSourceStr, 0, 0, nNumberOfChars);}

    public static void StringNCopy( short szDestinationStr [], short szSourceStr [], int nDestSkipChars, int nSourceSkipChars, int nNumberOfChars)
    {
        // Stops right after copying a 0 unit and pads nothing; if no terminator occurs within
        // nNumberOfChars units, the destination is left unterminated.
        for ( int nIndex = 0; nIndex < nNumberOfChars; nIndex++ ) {
            szDestinationStr[nIndex+nDestSkipChars] = szSourceStr[nIndex+nSourceSkipChars];
            if( szSourceStr[nIndex+nSourceSkipChars] == 0 )
            { break; }
        }
    }

    public static void StringCopy( short szDestinationStr[], short szSourceStr[] )
    {
        int nIndex = 0;
        // The terminator is copied before the loop ends, so dest must hold StringLen(src) + 1
        // units.
        while( ( szDestinationStr[nIndex] = szSourceStr[nIndex] ) != 0 )
        { ++nIndex; }
    }

    /**
     * Copies the back string starting at the front's terminator, counting one extra unit so the
     * back's terminator comes too; e.g. front "ab" and back "c" put 'c' at 2 and 0 at 3, so
     * szFrontStr must have room.
     */
    public static void StringCat( short szFrontStr [], short szBackStr[] )
    { StringNCopy( szFrontStr, szBackStr, StringLen( szFrontStr ), 0, StringLen( szBackStr )+1 ); }

    /**
     * Appends through AddAssign, changing oFront itself.
     */
    public static void StringCat( FlString oFront, short []szBack )
    { oFront.AddAssign( szBack ); }


    // compare two strings.  If the strings are equal, return 0.
    public static int StringCmp( short szFirstStr [], short szSecondStr[] )
    { return StringNCmp( szFirstStr, szSecondStr, -1 ); }   

    // a negative nNumMaxChars compares up to the terminating character
    public static int StringNCmp( short szFirstStr [], short szSecondStr[], int nNumMaxChars )
    {
        // A negative limit never ends the loop by count; it stops at the first differing unit or a
        // shared 0 and returns their difference, e.g. "abc" against "abd" gives 'c' − 'd' = −1. A
        // limit of 0 returns 0 without comparing.
        for ( int nIndex = 0; (nNumMaxChars < 0) || (nIndex < nNumMaxChars); nIndex++ ) {
            // When the units are equal and 0, both strings end here, so the difference is 0.
            if ( szFirstStr[nIndex] != szSecondStr[nIndex] || szFirstStr[nIndex] == 0 )
            { return szFirstStr[nIndex] - szSecondStr[nIndex]; }
        }
        return 0;
    }


    public static int StringChr( short szStr [], int nStartPos,short cCharacter )
    {
        // The terminator itself is compared before the loop stops, so searching for 0 returns the
        // terminator's index; e.g. "a/b" searched for '/' from 0 gives 1. nStartPos must not lie
        // past the terminator.
        int nIndex = nStartPos;
        do {
            if (szStr[nIndex] == cCharacter)
                return nIndex;
        } while (szStr[nIndex++] != '\0');
        return -1;
    }

    

    public static int StringRChr( short szStr [] , short cCharacter )
    {
        // Scans back from the last unit before the terminator, so the terminator is never matched
        // and an empty string returns -1 at once.
        int nStringLength = StringLen( szStr );
        if (nStringLength == 0)
        { return -1; } 
    
        for (int nIndex = nStringLength - 1; nIndex >= 0; --nIndex ){
            if (szStr[nIndex] == cCharacter)
                return nIndex;
        } 
        return -1;
    }

    public static short[] StringDuplicate( short szString[] )
    {
        // Sized exactly to the length plus the terminator.
        short []szDuplicatedStr = new short[ StringLen( szString ) + 1 ];
        StringCopy( szDuplicatedStr, szString );
        return szDuplicatedStr;
    }

     public static int StringFindSubstring( short szToSearch [], short szSearchPattern [] )
     {
         return StringFindSubstring( szToSearch, szSearchPattern, 0 );
     }

     public static int StringFindSubstring( short szToSearch [], short szSearchPattern [], int nStartPos )
     {
         //NOTE: if szSearchPattern has length 0 (empty string), return 0
         if ( szSearchPattern[0] == 0 )
             return 0;

         // nMatchIndex tracks the position in the pattern. A start of 0 is accepted even for an
         // empty string; any other start must be below StringLen(szToSearch), or the result is -1.
         int nMatchIndex = 0;

         // handle start condition and check for a valid position
        if ( (nStartPos == 0) || (nStartPos < StringLen(szToSearch)) ) {
             // Each position whose unit equals the pattern's first unit starts a comparison; e.g.
             // searching "abc" for "bc": at 1, 'b' then 'c' match, pattern[2] is 0, so 1 is
             // returned.
             for ( int nStartSearchFrom = nStartPos; szToSearch[nStartSearchFrom] != 0; ++nStartSearchFrom ) {
                if ( szToSearch[nStartSearchFrom] == szSearchPattern[nMatchIndex] ) {
                    // A mismatch, including the searched string's terminator meeting a non-zero
                    // pattern unit, ends the inner loop; both indices advance inside the loop
                    // condition, so the match index must be reset afterwards.
                    int nNextToCheck = nStartSearchFrom;
                    do {
                        // NOTE: in case szSearchPattern searched pattern is end reached all char in szSearchPattern matched return 'nStartSearchFrom' as it is start of match
                        if ( szSearchPattern[nMatchIndex] == 0 )
                        { return nStartSearchFrom; }
                    } while ( szToSearch[nNextToCheck++] == szSearchPattern[nMatchIndex++] );    // Match next

                    nMatchIndex = 0; // reset match count         
                }
            }
         }

        return -1;
    }

    static final short SLASH_CHAR              = 0x002f; // '/'
    static final short ESCAPE_CHAR             = 0x005c; // '\'
    /**
     * MIN_CONTROL_CHAR and MAX_CONTROL_CHAR bound the printable ASCII range that
     * IsUnsafeURLCharacter allows.
     */
    static final short MIN_CONTROL_CHAR        = 0x0020; // ' '
    static final short MAX_CONTROL_CHAR        = 0x007f; // DEL
    static final short DOLLAR_CHAR             = 0x0024; // '$'
    static final short AMPERSAND_CHAR          = 0x0026; // '&'
    static final short PLUS_CHAR               = 0x002b; // '+'
    static final short COMA_CHAR               = 0x002c; // ','
    static final short COLON_CHAR              = 0x003a; // ':'  
    static final short SEMICOLON_CHAR          = 0x003b; // ';'
    static final short EQUALS_CHAR             = 0x003d; // '='
    static final short QUESTION_MARK_CHAR      = 0x003f; // '?'
    static final short AT_CHAR                 = 0x0040; // '@'
    static final short LT_CHAR                 = 0x003c; // '<'
    static final short GT_CHAR                 = 0x003e; // '>'
    static final short DOUBLE_QUOTE_CHAR       = 0x0022; // '"'
    static final short SPACE_CHAR              = 0x0020; // ' '
    static final short HASH_CHAR               = 0x0023; // '#'
    static final short OPEN_BRACE_CHAR         = 0x007b; // '{'
    static final short CLOSE_BRACE_CHAR        = 0x007d; // '}'
    static final short OPEN_SQRBRACKET_CHAR    = 0x005b; // '['
    static final short CLOSE_SQRBRACKET_CHAR   = 0x005d; // ']'
    static final short ESCAPE_SEQUENCE_CHAR    = 0x0025; // '%'

    // replaces every '/' and '\' with '\'
    public static void ChangePathSeparator( short szPath[] )
    {
        // Works in place up to the terminator; the array length never changes.
        short cNewSeparator = ESCAPE_CHAR;
        int nLength = StringLen( szPath );
        for ( int nIndex = 0; nIndex < nLength; ++nIndex )
        {
            if ( (szPath[nIndex] == SLASH_CHAR) || (szPath[nIndex] == ESCAPE_CHAR))
            { szPath[nIndex] = cNewSeparator; }
        }
    }

    public static boolean IsReservedURLCharacter ( short cCharacter )
    {
        // True for exactly the ten characters listed below.
        boolean bResult = false;

        switch ( cCharacter )
        {
            case SLASH_CHAR:
            case QUESTION_MARK_CHAR:
            case COLON_CHAR:
            case AT_CHAR:
            case AMPERSAND_CHAR:
            case EQUALS_CHAR:
            case PLUS_CHAR:
            case DOLLAR_CHAR:
            case COMA_CHAR:
            case SEMICOLON_CHAR:
                bResult = true;
                break;
            default:
                bResult = false;
                break;
        }

        return bResult;
    }

    public static boolean IsUnsafeURLCharacter( short cCharacter )
    {
        boolean isUnsafe = false;

        // Anything below space or from DEL upward is unsafe; negative shorts, such as
        // sign-extended UTF-8 bytes or units above 0x7FFF, count as below space.
        if ( (cCharacter < MIN_CONTROL_CHAR) || (cCharacter >= MAX_CONTROL_CHAR) )
            isUnsafe = true;
    
        else    {
            // '%' is on this list, so EncodeURL escapes a literal '%' as "%25", while IsValidURL
            // lets it through as an escape marker.
            switch ( cCharacter )
            {
                case HASH_CHAR:
                case SPACE_CHAR:
                case DOUBLE_QUOTE_CHAR:
                case LT_CHAR:
                case GT_CHAR:
                case ESCAPE_CHAR:
                case OPEN_BRACE_CHAR:
                case CLOSE_BRACE_CHAR:
                case CARET_CHAR:
                case TILDE_CHAR:
                case OPEN_SQRBRACKET_CHAR:
                case CLOSE_SQRBRACKET_CHAR:
                case ESCAPE_SEQUENCE_CHAR:
                case GRAVE_ACCENT_CHAR:
                case VERTICAL_LINE_CHAR:
                    isUnsafe = true;
                    break;
                default:
                    isUnsafe = false;
                    break;
            }
        }

        return isUnsafe;
    }


    public static boolean IsValidURL ( FlString szEscapedURL )
    {
        // An empty string is valid, and a '%' is accepted without checking that two hex digits
        // follow.
        boolean bResult = true;

        for ( int nIndex = 0; nIndex < szEscapedURL.GetLength(); nIndex++ )
        {
            short cCurrentChar = szEscapedURL.GetCharAt(nIndex);

            // escape sequence characters are accepted as they are
            if ( (cCurrentChar != ESCAPE_SEQUENCE_CHAR) && IsUnsafeURLCharacter(cCurrentChar) )
            {
                bResult = false;
                break;
            }
        }

        return bResult;
    }

    public static short ToHexDigit ( short cDigit )
    {
        // Only the low four bits are used, e.g. 0x1A gives 'a', and the digit is always lowercase.
        FlString oHex_Digits = new FlString(CreateString("0123456789abcdef"));
        return oHex_Digits.GetCharAt(cDigit & 0xf);
    }

    public static short FromHexDigit ( short cDigit )
    {
        FlString oHex_Digits = new FlString(CreateString("0123456789abcdef"));

        // Uppercase letters are folded first so 'F' and 'f' both give 15; for a non-hex character
        // the result is whatever FindChar returns on a miss.
        if ( (cDigit >= 'A') && (cDigit <= 'Z') )
            cDigit = (short)(cDigit - 'A' + 'a');
        
        return (short)oHex_Digits.FindChar(cDigit);
    }


    public static FlString EncodeURL ( FlString szURLString, boolean bEncodeReservedCharacters )
    {
        FlString urlReturnVal = new FlString();

        short ucurrentChar[] = ToRawString(szURLString);
        // Sized by GetUtf8EncodedDataSize; the loop below visits every byte except the buffer's
        // last one.
        byte[] TempUTF8 = new byte[FlString.GetUtf8EncodedDataSize(ucurrentChar)];

        FlString.ConvertCharToUtf8(ucurrentChar, TempUTF8);

        for (int nIndex=0; nIndex < (TempUTF8.length - 1); nIndex++)  {

            // Bytes of 0x80 and above sign-extend to negative shorts, which IsUnsafeURLCharacter
            // always flags, so every non-ASCII byte is escaped; the 0x00f0 and 0x000f masks
            // recover its hex digits, e.g. 'é' as bytes 0xC3 0xA9 becomes "%c3%a9".
            short cCurrentChar = (short)TempUTF8[nIndex];

            // With bEncodeReservedCharacters false, reserved characters such as '/' or '?' pass
            // through unchanged; a space becomes "%20" either way.
            if ( IsUnsafeURLCharacter(cCurrentChar) || ( (bEncodeReservedCharacters == true) && IsReservedURLCharacter(cCurrentChar)) )    {
                // Every insert goes at the current length, so output units appear in input order.
                urlReturnVal.InsertCharAt(urlReturnVal.GetLength(), ESCAPE_SEQUENCE_CHAR);
                urlReturnVal.InsertCharAt(urlReturnVal.GetLength(), ToHexDigit( (short)((cCurrentChar & 0x00f0)/16 )));
                urlReturnVal.InsertCharAt(urlReturnVal.GetLength(), ToHexDigit((short)(cCurrentChar & 0x000f)));
            }
            else    {
                urlReturnVal.InsertCharAt(urlReturnVal.GetLength(), cCurrentChar);
            }
        }
        TempUTF8 = null;
        ucurrentChar = null;
        return urlReturnVal;
    }

    /**
     * Reserved characters are escaped as well in this form.
     */
    public static FlString EncodeURL ( FlString szURLString )
    { return EncodeURL( szURLString, true); }

    public static FlString DecodeURL ( FlString szURLString  )
    {
        short cCurrentChar;
        int nIndex;

        int nLength = szURLString.GetLength();

        // Decoding never lengthens the text, so the input length plus one byte covers the output
        // and its terminator.
        byte[] sCharBuffer = new byte[szURLString.GetLength() + 1];

        int nActualIndex = 0;

        for ( nIndex=0; nIndex < nLength; nIndex++, nActualIndex++  ) {
            cCurrentChar = szURLString.GetCharAt(nIndex);
            // '%' is decoded only when two more units follow; e.g. in "ab%41" the '%' at 2 passes
            // 2 ≤ 5 − 3 and yields byte 0x41, while a trailing "%4" is copied as raw bytes.
            if ( (cCurrentChar == ESCAPE_SEQUENCE_CHAR) && ( nIndex <= (nLength - 3)))  {
                sCharBuffer[ nActualIndex ] = (byte)(FromHexDigit(szURLString.GetCharAt(nIndex + 1))*16 +  FromHexDigit( szURLString.GetCharAt(nIndex + 2) ));
                nIndex += 2;
            }
            else    {
                // The cast keeps only the low 8 bits of the unit.
                sCharBuffer[ nActualIndex ] = (byte)cCurrentChar;
            }
        }

        // nActualIndex counts the bytes written, so this 0 marks their end for
        // FlString.DecodeUTF8.
        sCharBuffer[nActualIndex] = 0;
        FlString oReturnVal = new FlString(FlString.DecodeUTF8(sCharBuffer));
        sCharBuffer = null;
        return oReturnVal;
    }

    public static FlString ToLowerCase( FlString srcString )
    {
        // Edits go to a new FlString built from srcString, and only ASCII 'A' to 'Z' are changed.
        FlString dstString = new FlString( srcString );
        int stringLength = dstString.GetLength();
        for( int cursor=0; cursor < stringLength; cursor++ ) {
            short currentChar = dstString.GetCharAt( cursor );
            if( (currentChar >= 'A') && ( currentChar <= 'Z' ) ) {
                dstString.ReplaceCharAt( cursor, (short) ((currentChar - (short) 'A') + (short) 'a') );
            }
        }
        return dstString;
    }

    public static FlString CreateFromANSIString(byte[] pcANSIString, int nSize )
    {
        // Reads from the start of the array, offset 0.
        return CreateFromANSIString(pcANSIString, nSize, 0);
    }

    private static final short CARET_CHAR             = 0x005e; // '^'
    private static final short TILDE_CHAR             = 0x007e; // '~'
    private static final short GRAVE_ACCENT_CHAR      = 0x0060; // '`'
    private static final short VERTICAL_LINE_CHAR     = 0x007c; // '|'

    
    /**
     * Each slot gets its own StringUtils instance, although every helper in the class is static.
     */
    public static StringUtils [      ]  InstArrayStringUtils( int size )
    {
        StringUtils [      ] newArray = new StringUtils [ size ];
        for( int i=0; i < size; i++ )
        { newArray[ i ] = new StringUtils(); }

        return newArray;
    }

    public static StringUtils [][   ]  InstArrayStringUtils( int size1, int size2)
    {
        StringUtils [][   ] newArray = new StringUtils [ size1 ][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new StringUtils[ size2]; } 

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new StringUtils(); } }
        return newArray;
    }

    public static StringUtils [][][]  InstArrayStringUtils( int size1, int size2, int size3)
    {
        StringUtils [][][] newArray = new StringUtils [ size1 ][][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new StringUtils[ size2][];
          for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new StringUtils[size3]; }}

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { for( int k=0; k < size3; k++ )
             { newArray[ i ][ j ][ k ] = new StringUtils(); }}}
        return newArray;
    }
}
