package ca.lanredex.flight;

/**
 * String held in a BlStringBuffer. The encoding names are the Java ones the buffers are created
 * with.
 */
public class BlString
{
	public static final String ENC_ASCII = "US-ASCII";
	public static final String ENC_UTF16BE = "UTF-16BE";

	/**
	 * Returns a new array with one char per character of the buffer.
	 */
	public char[] ToUtf16()
	{
		char[] chars = new char[mBuffer.GetLength()];
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = mBuffer.GetCharAt(i);
		}
		return chars;
	}

	public BlStringBuffer mBuffer;
}
