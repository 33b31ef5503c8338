package ca.lanredex.flight;

//=============================================================================

//$
//$	Class		Palette
//$
//$	Description:	Color palette stored as a byte array of RGB triplets.
//$
//$=============================================================================

public class Palette
{
    public Palette() {}
    
    public void destruct()
    {
        mColors = null;
        // NULLs mColors in order to free any allocated memory.

        mColors = null;
        
    } // destructor

 	/**
 	 * The 4 header bytes are zeroed too. mColors must be non-null.
 	 */
 	public void	InitializeToZero()
	{
		Memory.Set(mColors, 0, NumBytesInPalette());
	}

 	public int	GetPixelFormat()
	{
		return 1536;
	}

	public int NumBytesPerColor()
	{
		return 3;
	}

	public int GetJavaSizeOfPalette( short numColors )
	{
		// For example, 16 colors need 16 * 3 + 4 = 52 bytes.
		return numColors * NumBytesPerColor() + 4;
		// the size of mColors is the number of colors * 3 bytes per color,
		// plus 4 header bytes at the start of the array.
	}

	public short GetNumColors()
	{
		int totalNumBytes = NumBytesInPalette();
		// For example, 52 bytes give 16 colors. Integer division drops an incomplete trailing
		// triplet.
		int checkByte = ( totalNumBytes - 4) / NumBytesPerColor();
		// subtract the 4 header bytes,
		// divide by 3 to get the number of palette entries

		return (short)checkByte;
	}
	
	public int NumBytesInPalette()
	{
		// Throws NullPointerException when mColors is null, as it is after destruct().
		int numBytes = mColors.length;
		return numBytes;
	}
	
	// byte array contents where mColors is one large primitive byte array
	//    mColors[0..3]  -- header bytes
	//    mColors[4]  -- Red value for palette index 0						RGB triplet for Palette index #0
	//    mColors[5]  -- Green value for palette index 0
	//    mColors[6]  -- Blue value for palette index 0
	//    etc.        -- etc. etc. etc.
	
	public byte[] GetData()
	{
		return mColors;
	}

	public byte[] mColors = null;
	
	static
	public Palette[] InstArrayPalette (int d1)
	{
		Palette array[] = new Palette[d1];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = new Palette();
		return array;
	}
	
	static
	public Palette[][] InstArrayPalette (int d1, int d2)
	{
		Palette array[][] = new Palette[d1][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayPalette(d2);
		return array;
	}
	
	static
	public Palette[][][] InstArrayPalette (int d1, int d2, int d3)
	{
		Palette array[][][] = new Palette[d1][][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayPalette(d2, d3);
		return array;
	}

	public static final byte typeNumber = 0;
	public static final byte typeID = 0; // GetTypeID
	public static final boolean supportsDynamicSerialization = false;

	public static Palette Cast(Object from, Palette Template)
	{
		return (Palette) from;
	}

}
