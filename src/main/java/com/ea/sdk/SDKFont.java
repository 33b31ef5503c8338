/*
 * Holds a font's data in public arrays plus image, palette and raw-data objects; the shown code
 * only stores and releases them. destruct drops the array references but leaves mNumChars,
 * mScanLength, mImage and mFontData as they are.
 */
package com.ea.sdk;

public class SDKFont {
	
	public byte[] mProps;
	public short[] mISOOffsetMap;

	public int mNumChars;
	public short[] mUTFCodes;
	public short[] mCharOffsets;
	
	public byte[] mCharAndGlyphData;
	
	public Object mImage;
	public int[] mColorPalette;
	public int mScanLength;
	
	public Object mFontData;
	
	/**
	 * Nulls the five arrays and the palette so they can be collected; the object can still be
	 * reused by assigning new arrays.
	 */
	public void destruct() {

		mProps = null;
		mISOOffsetMap = null;
		mUTFCodes = null;
		mCharOffsets = null;
		mCharAndGlyphData = null;
		if (mColorPalette != null) {
			mColorPalette = null;
		}
	}

    //---------------------------------------
    public static SDKFont[] InstArraySDKFont(int _size)
    {
        // A size of 0 gives an empty array; every element is a separate new SDKFont with all
        // fields null or 0.
        SDKFont[] _arraySDKFont = new SDKFont[_size];
        for (int i=0; i<_size; i++)
            _arraySDKFont[i] = new SDKFont();

        return _arraySDKFont;
    }
    public static SDKFont[][] InstArraySDKFont(int _sizex, int _sizey)
    {
        SDKFont[][] _arraySDKFont = new SDKFont[_sizex][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDKFont[i] = new SDKFont[_sizey];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDKFont[i][j] = new SDKFont();
            }
        }
        return _arraySDKFont;
    }
    public static SDKFont[][][] InstArraySDKFont(int _sizex, int _sizey, int _sizez)
    {
        SDKFont[][][] _arraySDKFont = new SDKFont[_sizex][][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDKFont[i] = new SDKFont[_sizey][];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDKFont[i][j] = new SDKFont[_sizez];
                for (int k=0; k<_sizez; k++)
                {
                    _arraySDKFont[i][j][k] = new SDKFont();
                }
            }
        }
        return _arraySDKFont;
    }
}
