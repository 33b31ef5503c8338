/*
 * Stores a colour as three short components in red, green, blue order and derives new colours from
 * them. Darker and Lighter return new objects, while the setters and Assign change this one in
 * place. ToRGB888 packs the components into one int, and Color888From565 unpacks a 5-6-5 value
 * into a new colour.
 */
package ca.lanredex.flight;

public class Color888
{
	public static final byte typeNumber = 0;

	public static final byte typeID = 0;

	public static final boolean supportsDynamicSerialization = false;

	// ---------- Cast methods

	static public Color888 Cast( Object object, Color888 dummy )
	{
		return (Color888)object;
	}

	// ---------- data members

	// red, green, blue components
	public short[] rgb = new short[3];

	// ---------- other methods

	public Color888()
	{
	}
	public Color888(int viRed, int viGreen, int viBlue)
	{
		// Values are narrowed to short with no clamping, so keeping each in 0..255 is up to the
		// caller.
		this.rgb[0]	= (short)viRed;
		this.rgb[1]	= (short)viGreen;
		this.rgb[2]	= (short)viBlue;
	}

	public Color888(Color888 vColor)
	{
		this.rgb[0]	= vColor.rgb[0];
		this.rgb[1]  = vColor.rgb[1];
		this.rgb[2]	= vColor.rgb[2];
	}

	public int GetRed()
	{
		return ( this.rgb[0] );
	}
	public int GetGreen()
	{
		return ( this.rgb[1] );
	}
	public int GetBlue()
	{
		return ( this.rgb[2] );
	}

	public void SetRed(int viRed)
	{
		this.rgb[0] = (short)viRed;
	}
	public void SetGreen(int viGreen)
	{
		this.rgb[1] = (short)viGreen;
	}
	public void SetBlue(int viBlue)
	{
		this.rgb[2] = (short)viBlue;
	}

	public Color888 Darker()
	{
		// Halves each component with integer division: 201 becomes 100.
		return new Color888( (GetRed() / 2), (GetGreen() / 2), (GetBlue() / 2) );
	}

	public Color888 Lighter()
	{
		// Moves each component halfway toward 255, rounding the step down: 100 becomes 255 - 155/2
		// = 178.
		return new Color888( (255 - ((255 - GetRed()) / 2)), (255 - ((255 - GetGreen()) / 2)), (255 - ((255 - GetBlue()) / 2)) );
	}

	public int ToRGB888()
	{
		// Packs as 0xRRGGBB and masks nothing, so it relies on each component being within 0..255:
		// (255, 128, 0) gives 0xFF8000.
		return ( (this.rgb[0] << 16) | (this.rgb[1] << 8) | this.rgb[2] );
	}

	public Color888 ToColor888()
	{
		// Returns this same instance, not a copy, so changes to the result change this colour.
		return this;
	}

	public boolean Equals(Color888 vCompare)
	{
		return ( this.rgb[0] == vCompare.rgb[0] ) && ( this.rgb[1] == vCompare.rgb[1] ) && ( this.rgb[2] == vCompare.rgb[2] );
	}

	public Color888 Assign(Color888 vFrom)
	{
		this.rgb[0]	= vFrom.rgb[0];
		this.rgb[1]  = vFrom.rgb[1];
		this.rgb[2]	= vFrom.rgb[2];
		// Returns this so the call can be chained.
		return this;
	}

	// expands a 5-6-5 packed color to 8 bits per component, filling the low bits with ones
	public static Color888 Color888From565( short color565 )
	{
		// For 0xFFFF each field is all ones and yields (255, 255, 255); for 0 the filled low bits
		// give (7, 3, 7).
		Color888 ret = new Color888(
											(short)(((color565 & 0xf800) >> 8) | 7),
											(short)(((color565 & 0x7e0) >> 3) | 3),
											(short)(((color565 & 0x1f) << 3) | 7));
		return ret;
	}

	// ---------- static InstArray methods

	static public Color888[] InstArrayColor888( int size )
	{
		Color888[] ret = new Color888[size];

		for (int i = 0; i < size; i++)
		{
			ret[i] = new Color888();
		}

		return ret;
	}

	static public Color888[][] InstArrayColor888( int size1, int size2 )
	{
		Color888[][] ret = new Color888[size1][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new Color888[size2];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new Color888();
			}
		}

		return ret;
	}

	static public Color888[][][] InstArrayColor888( int size1, int size2, int size3 )
	{
		Color888[][][] ret = new Color888[size1][][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new Color888[size2][];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new Color888[size3];
				for (int k = 0; k < size3; k++)
				{
					ret[i][j][k] = new Color888();
				}
			}
		}

		return ret;
	}

}
