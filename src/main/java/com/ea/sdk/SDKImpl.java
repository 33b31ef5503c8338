/*
 * Holds shared text, font and localization state, and the routines that turn font chunk bytes into
 * lookup tables, map between single-byte ISO codes and two-byte UTF codes, measure characters and
 * move a pen point. loadFontChunk parses a font chunk into six arrays. loadCharMap reads the
 * current language's 128-entry table from the charmap resource into mCharMapISO, then may call
 * refreshISOOffsets to rebuild the upper half of the font's ISO offset map from that table.
 * getCharOffset and getCharAdvance answer per-character queries from these tables, and getCodePos
 * is the binary search behind each lookup. destruct frees the text tables only when mHdrLoaded is
 * set.
 */
package com.ea.sdk;

import ca.lanredex.flight.Memory;

import java.io.IOException;
import java.io.InputStream;

public class SDKImpl
    implements SDKDebug
{

    public static byte PLTE[] = new byte[] {
        80, 76, 84, 69
    };
    public SDKGraphics mGraphics;
    public int mCurrPenPoint[];
    public int mCurrPenTerms[];
    public SDKFont mSdkFont;
    /**
     * Set to 4 by the constructor.
     */
    public int mImgType;
    public int mLastResourceIDs[];
    public int mResCount;
    public int mDataFileCount;
    public int mBytesPerOffset;
    public int mDataFileSizes[][];
    public boolean mForceChunkLoad;

    public byte mNumLangs;
    public byte mLangIndex;
    public byte mNumStorageChunks;
    public byte mNumActualChunks;
    public boolean mHdrLoaded;
    public short mGroupMaxSize[];
    public byte mGroupMap[];
    public byte mLanguageFontDifferentiator[];
    public byte mChunkStringData[][];
    public short mChunkStringOffsets[][];
    public short mNumStringsPerChunk[];
    public byte mLanguageIsocodes[][];
    public byte mLanguageEncodings[];
    public byte mChunkConfig;
    public short mChunkSize[][];
    public byte mChunkFlags[];
    public byte mChunkGroup[];
    /**
     * Index is the ISO code minus 128, so entries 0..127 cover ISO codes 128..255; every entry
     * stays zero until loadCharMap fills it.
     */
    public short mCharMapISO[];
    /**
     * Bit mask of encodings; loadCharMap counts the set bits below a language's encoding to find
     * that encoding's table in the charmap resource.
     */
    public int mTextEncodings;
    public short mGroupMaxNumOffsets[];
    public int mExtraLocalizationsCount;
    public int mCurrLocale;
    public boolean mIndexLoaded;
    public boolean mLocaleFlags[][];
    public int mDefaultOffsets[];
    public int mSuppOffsets[][];
    public SDKSoundManager mSoundManager;
    public short mWrapOffsets[];
    public int mWrapOffsetsLen;
    /**
     * Scratch digit buffer for itoa, created on first use with room for ten digits plus a sign.
     */
    public byte mItoaBuf[];
    public StringBuffer mDrawStringBuff;

    public SDKImpl()
    {
        mImgType = 4;
        // ISO codes below 128 need no mapping, so only the upper 128 codes get entries.
        mCharMapISO = new short[128];
        mSdkFont = new SDKFont();
        mCurrPenPoint = null;
        mCurrPenTerms = null;
        // advance treats element 0 of a pen point as the horizontal position and element 1 as the
        // vertical position.
        mCurrPenPoint = new int[2];
        mCurrPenTerms = new int[4];
        mLangIndex = 0;
    }

    public void destruct()
    {
        // freeTextUtilsData walks rows of arrays that exist only after a header load, so it would
        // throw on null arrays without this check.
        if(mHdrLoaded)
            freeTextUtilsData();
        if(mSoundManager != null)
            freeSoundManager();
        if(mItoaBuf != null)
            mItoaBuf = null;
    }

    public static SDKImpl getInstance()
    {
        // Returns the instance owned by the object that GameApp.Get() yields, not a new one.
        return GameApp.Get().mSDKImpl;
    }

    // Returns the decimal ASCII digits of number, terminated by a zero byte.
    public byte[] itoa(int number)
    {
        // Each call returns a fresh array, so this shared scratch buffer can be reused. Digits are
        // written right to left into slots 10 down to 0.
        if(mItoaBuf == null)
            mItoaBuf = new byte[11];
        int temp = number;
        // Starting at 10 keeps at least one digit, so 0 comes out as the one digit '0' rather than
        // an empty string.
        int szeroStart = 10;
        if(number < 0)
            temp = -temp;
        for(int j = 10; j >= 0; j--)
        {
            // ORing a digit 0..9 with 0x30 gives the same byte as adding it to '0'. For -42: slot
            // 10 gets '2', slot 9 gets '4', the rest get '0', and szeroStart ends at 9.
            mItoaBuf[j] = (byte)(temp % 10 | 0x30);
            temp /= 10;
            // Because of the descending loop, szeroStart ends at the leftmost non-zero digit.
            if(mItoaBuf[j] != 48)
                szeroStart = j;
        }

        if(number < 0)
        {
            // For -42 the '-' byte goes into slot 8 and szeroStart becomes 8, giving a length of 3
            // and a four-byte result with its terminator.
            mItoaBuf[szeroStart - 1] = 45;
            szeroStart--;
        }
        short totalLength = (short)(11 - szeroStart);
        short strLen = totalLength;
        byte buf[] = new byte[totalLength + 1];
        Memory.Copy(buf, 0, mItoaBuf, szeroStart, strLen);
        buf[totalLength] = 0;
        return buf;
    }

    public int convertBytes(byte srcBuffer[], int offsetSrc, byte destBuffer[], int offsetDest, short length, int srcEncoding, int destEncoding)
    {
        // The return value counts destination bytes. Encoding 0 stores two bytes per character, so
        // 3 source characters become 6 bytes.
        int bufferSize = length;
        if(destEncoding == 0)
            bufferSize <<= 1;
        // Data passes through unchanged when both encodings match, or when encoding 1 is copied to
        // any encoding except 0.
        if(srcEncoding == destEncoding || srcEncoding == 1 && destEncoding != 0)
        {
            Memory.Copy(destBuffer, offsetDest, srcBuffer, offsetSrc, bufferSize);
        } else
        {
            // Widen single-byte ISO characters to two-byte UTF codes
            for(int i = offsetSrc; i < offsetSrc + length;)
            {
                short codePoint = (short)(srcBuffer[i++] & 0xff);
                if(codePoint > 127)
                    codePoint = iso2utf(codePoint);
                // Each character is written big-endian, high byte first. Codes below 128 keep
                // their value, so 'A' becomes 0x00,0x41.
                destBuffer[offsetDest++] = (byte)(codePoint >> 8);
                destBuffer[offsetDest++] = (byte)codePoint;
            }

        }
        return bufferSize;
    }

    public short iso2utf(short utfCode)
    {
        // Valid only for codes 128..255; a smaller code gives a negative index and throws.
        return mCharMapISO[utfCode - 128];
    }

    public short utf2iso(short utf)
    {
        // Searches the table's 128 entries. When the code is absent, the default of 128 plus the
        // 128 offset makes the result 256, which lies outside the ISO range. The search expects
        // the table in ascending unsigned order.
        return (short)(getCodePos(mCharMapISO, utf, 0, 127, 128) + 128);
    }

    public int getCharAdvance(short character)
    {
        int chAdvance = mSdkFont.mProps[6];
        chAdvance &= 0xff;
        // The offset -1 is the one getCharOffset gives for a code the font lacks. Such a character
        // advances by the space width in prop 5 plus the spacing in prop 6.
        if(character == -1)
            return (mSdkFont.mProps[5] & 0xff) + chAdvance;
        // The character is used as an unsigned index into the glyph byte table, and its byte plus
        // the inter-character spacing gives the advance.
        return (mSdkFont.mCharAndGlyphData[character & 0xffff] & 0xff) + chAdvance;
    }

    public short getCharOffset(short character, int charEncoding)
    {
        short defaultOffset = -1;
        int length = mSdkFont.mUTFCodes.length;
        if(charEncoding == 0)
        {
            // An absent code makes getCodePos return the table length, which indexes the trailing
            // -1 that loadFontChunk appends to the offsets.
            int codePos = getCodePos(mSdkFont.mUTFCodes, character, 0, length - 1, length);
            defaultOffset = mSdkFont.mCharOffsets[codePos];
        } else
        if(character < 128 || charEncoding == mLanguageEncodings[mLangIndex])
            defaultOffset = mSdkFont.mCharOffsets[mSdkFont.mISOOffsetMap[character] & 0xffff];
        return defaultOffset;
    }

    public void advance(int penPoint[], int advance)
    {
        // The loaders shown copy this prop from the font's text direction byte. Codes 1, 4, 2 and
        // 8 move the pen right, left, down and up along x or y, and any other value leaves it in
        // place.
        byte textDirection = mSdkFont.mProps[8];
        if(textDirection == 1)
            penPoint[0] += advance;
        else
        if(textDirection == 4)
            penPoint[0] -= advance;
        else
        if(textDirection == 2)
            penPoint[1] += advance;
        else
        if(textDirection == 8)
            penPoint[1] -= advance;
    }

    public void loadCharMap(byte languageEncoding)
    {
        int encoding = 0;
        // For mTextEncodings 0b1110 and languageEncoding 3, bits 1 and 2 are set, so encoding is 2
        // and the 512 bytes of the two earlier tables are skipped.
        for(int i = 1; i < languageEncoding; i++)
            if((mTextEncodings & 1 << i) != 0)
                encoding++;

        InputStream iStream = null;
        byte currShort[] = new byte[2];
        try
        {
            iStream = "".getClass().getResourceAsStream("/charmap");
            // Each encoding's table holds 128 two-byte entries
            SDKUtils.skipNative(iStream, encoding << 8);
            for(int i = 0; i < 128; i++)
            {
                // Each entry is big-endian and is decoded by bytesToShort.
                currShort[0] = (byte)iStream.read();
                currShort[1] = (byte)iStream.read();
                mCharMapISO[i] = bytesToShort(currShort, 0);
            }

            iStream.close();
        }
        catch(IOException e)
        {
            if(SDKConfig.getDebugEnabled())
                SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadCharMap.IOException, e.msg: ").append(e.getMessage()).toString(), 4);
        }
        // The upper ISO offsets depend on the charmap just loaded, so they are rebuilt here only
        // when font data is present, prop 10 lacks bit 4, and a bitmap or rectangle font mode is
        // enabled.
        if(mSdkFont.mFontData != null && (mSdkFont.mProps[10] & 4) == 0 && (SDKConfig.getBitmapFontSupport() || SDKConfig.getRectangleFontSupport()))
            refreshISOOffsets();
    }

    public Object[] loadFontChunk(byte data[])
    {
        int placeInTheArray = 0;
        // In the version byte, the low six bits give the format number (33 is expected), bit 0x80
        // marks a rectangle font and bit 0x40 marks extra props.
        byte fontVersion = data[placeInTheArray++];
        if(SDKConfig.getDebugEnabled() && (fontVersion & 0x3f) != 33)
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.unsupported font version:").append(fontVersion).toString(), 4);
        boolean rectFont = (fontVersion & 0x80) != 0;
        boolean extraProps = (fontVersion & 0x40) != 0;
        if(rectFont && !SDKConfig.getRectangleFontSupport())
            SDKUtils.debugLog("SDKImpl.loadFontChunk.detected rectangle font but support disabled, use SDKConfig to enable", 4);
        byte parsedProps[] = new byte[12];
        int bytesToCopy = 7;
        System.arraycopy(data, placeInTheArray, parsedProps, 0, bytesToCopy);
        placeInTheArray += bytesToCopy;
        // Props 8 and 9 copy the text and line direction bytes, and advance reads prop 8. Prop 10
        // records the font kind as 1 for bitmap and 2 for rectangle, with 0x80 added for extra
        // props.
        parsedProps[7] = 0;
        parsedProps[8] = parsedProps[0];
        parsedProps[9] = parsedProps[1];
        if(rectFont)
            parsedProps[10] = 2;
        else
            parsedProps[10] = 1;
        if(extraProps)
            parsedProps[10] |= 0x80;
        short numChars = bytesToShort(data, placeInTheArray);
        placeInTheArray += 2;
        short numTGlyphs = bytesToShort(data, placeInTheArray);
        placeInTheArray += 2;
        if(SDKConfig.getDebugEnabled())
        {
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.fontVersion = ").append(fontVersion).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.textDirection = ").append(parsedProps[0]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.lineDirection = ").append(parsedProps[1]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.leading = ").append(parsedProps[2]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.ascent = ").append(parsedProps[3]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.descent = ").append(parsedProps[4]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.space space= ").append(parsedProps[5]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.char space= ").append(parsedProps[6]).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.numChars = ").append(numChars).toString(), 1);
            SDKUtils.debugLog((new StringBuffer()).append("SDKImpl.loadFontChunk.numTotalGlyphs = ").append(numTGlyphs).toString(), 1);
        }
        // getCodePos searches this table, so the chunk must list codes in ascending unsigned
        // order.
        short utfCodes[] = new short[numChars];
        for(int i = 0; i < numChars; i++)
        {
            utfCodes[i] = bytesToShort(data, placeInTheArray);
            placeInTheArray += 2;
        }

        short charOffsets[] = new short[numChars + 1];
        for(int i = 0; i < numChars; i++)
        {
            charOffsets[i] = bytesToShort(data, placeInTheArray);
            placeInTheArray += 2;
        }

        // A trailing -1 is the offset given to a code that is not in the table.
        charOffsets[numChars] = -1;
        int bytesPerChar = 6;
        if(rectFont && SDKConfig.getRectangleFontSupport())
            bytesPerChar = extraProps ? 4 : 5;
        // Two bytes per character plus a fixed size per glyph, which is 6, or 5 or 4 for a
        // supported rectangle font. With 10 characters and 12 bitmap glyphs the size is 20 + 72 =
        // 92 bytes.
        int chsGlyphsSize = (numChars << 1) + numTGlyphs * bytesPerChar;
        byte chsAndGlyphs[] = new byte[chsGlyphsSize];
        System.arraycopy(data, placeInTheArray, chsAndGlyphs, 0, chsGlyphsSize);
        placeInTheArray += chsGlyphsSize;
        int rectFontData[] = null;
        if(rectFont && SDKConfig.getRectangleFontSupport())
        {
            // A one-byte count is followed by that many 32-bit big-endian integers.
            byte rSize = data[placeInTheArray++];
            rectFontData = new int[rSize];
            for(int j = 0; j < rSize; j++)
            {
                rectFontData[j] = (data[placeInTheArray] & 0xff) << 24 | (data[placeInTheArray + 1] & 0xff) << 16 | (data[placeInTheArray + 2] & 0xff) << 8 | data[placeInTheArray + 3] & 0xff;
                placeInTheArray += 4;
            }

        }
        // Only ISO codes 0..127 are filled here, because they equal their UTF codes;
        // refreshISOOffsets fills 128..255 once a charmap is known. An absent code maps to
        // numChars, which selects the -1 offset.
        short isoOffsetMap[] = new short[256];
        for(short isoCode = 0; isoCode < 128; isoCode++)
        {
            isoOffsetMap[isoCode] = (short)getCodePos(utfCodes, isoCode, 0, numChars - 1, utfCodes.length);
        }

        // refreshISOOffsets later overwrites prop 11 with the language encoding the upper map was
        // built for.
        parsedProps[11] = 1;
        Object res[] = new Object[6];
        res[0] = parsedProps;
        res[1] = utfCodes;
        res[2] = isoOffsetMap;
        res[3] = charOffsets;
        res[4] = chsAndGlyphs;
        res[5] = rectFontData;
        return res;
    }

    public void refreshISOOffsets()
    {
        int length = mSdkFont.mUTFCodes.length;
        for(short isoCode = 128; isoCode < 256; isoCode++)
        {
            short utfCode = iso2utf(isoCode);
            mSdkFont.mISOOffsetMap[isoCode] = (short)getCodePos(mSdkFont.mUTFCodes, utfCode, 0, length - 1, length);
        }

        // Records which encoding the map now follows.
        mSdkFont.mProps[11] = mLanguageEncodings[mLangIndex];
    }

    public short bytesToShort(byte buffer[], int offset)
    {
        // Big-endian with a signed result: bytes 0x01,0x02 give 258, and 0xFF,0xFF give -1.
        return (short)((buffer[offset] & 0xff) << 8 | buffer[offset + 1] & 0xff);
    }

    // Binary search over unsigned values; returns defaultCodePos when not found.
    public int getCodePos(short array[], int character, int low, int hei, int defaultCodePos)
    {
        if(low > hei)
            return defaultCodePos;
        // Since + binds tighter than >>, this is (low + hei) / 2. Searching {65, 66, 67} for 67
        // checks index 1 and then index 2; searching for 68 ends with low 3 above hei 2 and
        // returns the default.
        int mid = low + hei >> 1;
        int tfValue = array[mid] & 0xffff;
        if(character == tfValue)
            return mid;
        if(character < tfValue)
            return getCodePos(array, character, low, mid - 1, defaultCodePos);
        else
            return getCodePos(array, character, mid + 1, hei, defaultCodePos);
    }

    public void freeTextUtilsData()
    {
        // Each row is cleared before its outer array is dropped. The arrays must hold at least
        // mNumLangs and mNumStorageChunks rows.
        for(int i = 0; i < mNumLangs; i++)
        {
            mLanguageIsocodes[i] = null;
            mChunkSize[i] = null;
        }

        mLanguageIsocodes = (byte[][])null;
        mChunkSize = (short[][])null;
        for(int i = 0; i < mNumStorageChunks; i++)
        {
            mChunkStringData[i] = null;
            mChunkStringOffsets[i] = null;
        }

        mChunkStringData = (byte[][])null;
        mChunkStringOffsets = (short[][])null;
        mLanguageEncodings = null;
        mNumStringsPerChunk = null;
        mChunkFlags = null;
        mChunkGroup = null;
        mGroupMaxSize = null;
        mGroupMap = null;
        mGroupMaxNumOffsets = null;
        mLanguageFontDifferentiator = null;
        mWrapOffsets = null;
    }

    public void freeSoundManager()
    {
        mSoundManager = null;
    }

    /**
     * Unlike a bare array allocation, which leaves null slots, every slot gets its own new
     * instance. A size of zero yields an empty array, and a negative size throws.
     */
    public static SDKImpl[] InstArraySDKImpl(int iNumElements)
    {
        SDKImpl i_SDKImplRet[] = new SDKImpl[iNumElements];
        for(int i = 0; i < iNumElements; i++)
            i_SDKImplRet[i] = new SDKImpl();

        return i_SDKImplRet;
    }

    /**
     * Each row is allocated separately, then every cell in it is filled.
     */
    public static SDKImpl[][] InstArraySDKImpl(int iNumElements, int nnumElements)
    {
        SDKImpl i_SDKImplRet[][] = new SDKImpl[iNumElements][];
        for(int i = 0; i < iNumElements; i++)
        {
            i_SDKImplRet[i] = new SDKImpl[nnumElements];
            for(int j = 0; j < nnumElements; j++)
                i_SDKImplRet[i][j] = new SDKImpl();

        }

        return i_SDKImplRet;
    }

    /**
     * Like the two-level form with one more level of nesting, so the total count of instances is
     * the product of the three sizes.
     */
    public static SDKImpl[][][] InstArraySDKImpl(int iNumElements, int nnumElements, int nnnnumElements)
    {
        SDKImpl i_SDKImplRet[][][] = new SDKImpl[iNumElements][][];
        for(int i = 0; i < iNumElements; i++)
        {
            i_SDKImplRet[i] = new SDKImpl[nnumElements][];
            for(int j = 0; j < nnumElements; j++)
            {
                i_SDKImplRet[i][j] = new SDKImpl[nnnnumElements];
                for(int k = 0; k < nnnnumElements; k++)
                    i_SDKImplRet[i][j][k] = new SDKImpl();

            }

        }

        return i_SDKImplRet;
    }

    /**
     * As a non-static inner class, each ResInfo needs an enclosing SDKImpl to be created.
     */
    public class ResInfo
    {

        int dfi;
        int offset;
        int length;

        public ResInfo()
        {
        }
    }

}
