package ca.lanredex.flight;

/**
 * Array copies in System.arraycopy order: source and source position first, then destination and
 * destination position, then the count. Memory.Copy takes the destination first.
 */
public class BlArray
{
	public static void Copy(short[] src, int srcPos, short[] dst, int dstPos, int length)
	{
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}

	public static void Copy(byte[] src, int srcPos, byte[] dst, int dstPos, int length)
	{
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}

	public static void Copy(char[] src, int srcPos, char[] dst, int dstPos, int length)
	{
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}
}
