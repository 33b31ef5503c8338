/*
 * Holds a screen width, height and bits per pixel as three ints in mData, indexed by the videoMode
 * constants, with getters and setters for each.
 */
package ca.lanredex.flight;

public class VideoMode
{
	public static final byte videoModeWidth	= 0;
	public static final byte videoModeHeight	= 1;
	public static final byte videoModeBpp		= 2;
	public static final byte videoModeDataCount= 3;

	/**
	 * All fields start at zero, so GetBytesPerPixel returns 0 until SetBpp is called.
	 */
	public VideoMode()
	{
	}

	public VideoMode(final VideoMode other)
	{
		mData[videoModeWidth]	= other.GetWidth();
		mData[videoModeHeight]	= other.GetHeight();
		mData[videoModeBpp]		= other.GetBpp();
	}

	public VideoMode(int width, int height, int bpp)
	{
		mData[videoModeWidth]	= width;
		mData[videoModeHeight]	= height;
		mData[videoModeBpp]		= bpp;
	}

	public int	GetWidth()
	{
		return mData[videoModeWidth];
	}

	public int GetHeight()
	{
		return mData[videoModeHeight];
	}

	public int GetBpp()
	{
		return mData[videoModeBpp];
	}

	public void SetWidth(int width)
	{
		mData[videoModeWidth] = width;
	}

	public void SetHeight(int height)
	{
		mData[videoModeHeight] = height;
	}

	public void SetBpp(int bpp)
	{
		mData[videoModeBpp] = bpp;
	}

	public int GetBytesPerPixel()
	{
		// Rounds bits up to whole bytes: 16 gives (15>>3)+1 = 2, 12 gives 2, 24 gives 3; bpp 0
		// gives (-1>>3)+1 = 0 because >> keeps the sign.
		return(((mData[videoModeBpp] - 1) >> 3) + 1);
	}

	public int mData[] = new int[videoModeDataCount];

	/**
	 * Each element starts with all fields zero.
	 */
	public static VideoMode[] InstArrayVideoMode(int n)
	{
		VideoMode[] p = new VideoMode[n];
		for (int i=0; i < n; ++i)
		{
			p[i] = new VideoMode();
		}
		return p;
	}

	public static VideoMode[][] InstArrayVideoMode(int n1, int n2)
	{
		VideoMode[][] p = new VideoMode[n1][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new VideoMode[n2];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new VideoMode();
			}
		}
		return p;
	}

	public static VideoMode[][][] InstArrayVideoMode(int n1, int n2, int n3)
	{
		VideoMode[][][] p = new VideoMode[n1][][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new VideoMode[n2][];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new VideoMode[n3];
				for (int k=0; k<n3; ++k)
				{
					p[i][j][k] = new VideoMode();
				}
			}
		}
		return p;
	}
}
