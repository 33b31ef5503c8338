/*
 * Holds a string's characters in a char array for the UTF-16 big-endian encoding passed to the
 * base buffer, and implements the base buffer's character access and sizing on that array. A
 * buffer starts empty with a given capacity, copies or directly wraps a caller's char range, or is
 * decoded from big-endian byte pairs. mOffset marks where the text begins in the array, and
 * EnsureCapacity moves the text back to index 0 whenever it reallocates.
 */
package ca.lanredex.flight;

public class BlStringBufferUtf16 extends BlStringBuffer
{
	// ---------- overloaded methods

	public char GetCharAt(int viIndex)
	{
		// Reads relative to mOffset, so a buffer wrapping part of a caller's array sees index 0 at
		// the wrapped offset.
		return this.mCharacters[this.mOffset + viIndex];
	}
	public void SetCharAt(int viIndex, char viChar)
	{
		this.mCharacters[viIndex] = viChar;
	}
	public void AppendChar(char viChar)
	{
		this.mCharacters[this.mLength++] = viChar;
	}
	public void SetLength(int length)
	{
		if (length <= 0)
		{
			this.mLength = 0;
		}
		else if (length <= this.mLength)
		{
			this.mLength = length;
		}
		else
		{
			// Growing reallocates first if needed, then pads the new tail with spaces: going from
			// length 3 to 5 fills indexes 3 and 4.
			EnsureCapacity(length);
			for (int i = this.mLength; i < length; ++i)
			{
				this.mCharacters[i] = ' ';
			}
			this.mLength = length;
		}
	}
	public void EnsureCapacity(int capacity)
	{
		if (capacity > this.mCapacity)
		{
			char[] pOldCharacters = this.mCharacters;
			// The new array is exactly the requested size, with no slack, and the text is copied
			// from mOffset down to index 0, which is why mOffset is reset below.
			this.mCharacters = new char[capacity];
			ca.lanredex.flight.BlArray.Copy(pOldCharacters, this.mOffset, this.mCharacters, 0, this.mLength);
			pOldCharacters = null;
			this.mCapacity = capacity;
			this.mOffset = 0;
		}
	}

	// ---------- data members

	public char[] mCharacters = null;

	// ---------- other methods

	public BlStringBufferUtf16(int capacity)
	{
		super(BlString.ENC_UTF16BE);

		this.mCharacters = new char[capacity];
		this.mCapacity = capacity;
	}
	public BlStringBufferUtf16(char[] pChars, int offset, int capacity, int flag)
	{
		super(BlString.ENC_UTF16BE);

		// Zero copies the range into a fresh array; any other flag shares the caller's array, so
		// later writes to it show through this buffer.
		if (flag == 0)
		{
			this.mCharacters = new char[capacity];
			this.mCapacity = capacity;
			this.mLength = capacity;
			ca.lanredex.flight.BlArray.Copy(pChars, offset, this.mCharacters, 0, capacity);
		}
		else
		{
			// don't need to copy the bytes.  simply use the given buffer.
			this.mCharacters = pChars;
			this.mOffset = offset;
			this.mLength = capacity;
			this.mCapacity = BlStringBuffer.IMMUTABLE_CAPACITY;
		}
	}
	public BlStringBufferUtf16(byte[] data, int offset, int length)
	{
		super(BlString.ENC_UTF16BE);
		// utf16 in a byte buffer encoded as big-endian
		// we want to put this byte buffer into a char buffer
		int chars = length >> 1;
		// An odd byte count drops the last byte: a length of 5 gives 2 chars.
		this.mCharacters = new char[chars];
		this.mCapacity = this.mLength = chars;

		for (int i = 0; i < chars; i++)
		{
			int b1 = (data[offset + 2 * i] & 0xFF);
			int b2 = (data[offset + 2 * i + 1] & 0xFF);
			// The high byte comes first: bytes 0x12 and 0x34 become char 0x1234.
			this.mCharacters[i] = (char)((b1 << 8) | b2);
		}
	}

	public BlStringBufferUtf16(BlStringBufferUtf16 vSource)
	{
	}

	public void destruct()
	{
		if (this.IsMutable())
		{
			this.mCharacters = null;
		}
	}
}
