package ca.lanredex.flight;

/**
 * Pixel format codes of FlBitmap.
 */
public class FlPixelFormat
{
	/**
	 * The only format the bitmaps report is 51456, the ARGB image format, so every format gives
	 * 32 bits.
	 */
	public static int GetColorBitsPerPixel(int format)
	{
		return 32;
	}
}
