/*
 * Names display back ends as byte codes, grouped by platform in the source. The values run from
 * 0x00 for no API up to 0x09, each used exactly once, so a code identifies one API. The class
 * holds only constants; its InstArray helpers just fill one-, two- or three-dimensional arrays
 * with empty instances.
 */
package ca.lanredex.flight;

public class DisplayManagerAPI
{
	/**
	 * Zero stands for no display API; every other code is non-zero.
	 */
	public static final byte apiNone	= 0x00;

	// Windows APIs
	public static final byte apiGDI		= 0x01;
	public static final byte apiGAPI	= 0x02;

	// Symbian APIs
	public static final byte apiSymbian	= 0x03;

	// Mac APIs
	public static final byte apiMac	= 0x04;

	// Brew APIs
	public static final byte apiBrew   = 0x05;

	// 3D APIs
	public static final byte apiOpenGL	= 0x06;
	public static final byte apiDirectX= 0x07;

	// J2ME APIs
	public static final byte apiJ2ME = 0x08;

	// N-Gage APIs
	public static final byte apiNGage = 0x09;

	// ---------- static InstArray methods

	static public DisplayManagerAPI[] InstArrayDisplayManagerAPI(int size)
	{
		// The class holds only constants, so these instances carry no state.
		DisplayManagerAPI[] ret = new DisplayManagerAPI[size];

		for (int i = 0; i < size; ++i)
		{
			ret[i] = new DisplayManagerAPI();
		}

		return ret;
	}

	static public DisplayManagerAPI[][] InstArrayDisplayManagerAPI(int size1, int size2)
	{
		DisplayManagerAPI[][] ret = new DisplayManagerAPI[size1][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DisplayManagerAPI[size2];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DisplayManagerAPI();
			}
		}

		return ret;
	}

	static public DisplayManagerAPI[][][] InstArrayDisplayManagerAPI(int size1, int size2, int size3)
	{
		DisplayManagerAPI[][][] ret = new DisplayManagerAPI[size1][][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DisplayManagerAPI[size2][];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DisplayManagerAPI[size3];

				for (int k = 0; k < size3; ++k)
				{
					ret[i][j][k] = new DisplayManagerAPI();
				}
			}
		}

		return ret;
	}

}
