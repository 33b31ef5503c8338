package ca.lanredex.flight;

/**
 * Binary stream base. Shorts are big-endian, high byte first.
 */
public abstract class Stream
{
	public abstract short ReadShort();

	public abstract void Skip(int length);

	public abstract int Write(byte[] source, int length);

	public void WriteShort(short value)
	{
		byte[] bytes = new byte[2];
		bytes[0] = (byte)(value >> 8);
		bytes[1] = (byte)value;
		Write(bytes, 2);
	}
}
