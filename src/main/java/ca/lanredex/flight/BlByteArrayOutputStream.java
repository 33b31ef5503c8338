/*
 * Collects bytes into a fixed-size array; once mCapacity bytes are written, further bytes are
 * dropped without error.
 */
package ca.lanredex.flight;

public class BlByteArrayOutputStream extends BlOutputStream {
	public BlByteArrayOutputStream(int arraySize) {
		mCapacity = arraySize;
		mBuf = new byte[mCapacity];
	}

	public void destruct() {
		mBuf = null;
	}

	public int GetSize() {
		return mPosition;
	}

	/**
	 * Returns the whole backing array; only the first GetSize() bytes hold written data.
	 */
	public byte[] GetBuffer() {
		return mBuf;
	}

	public void WriteByte(byte b) {
		if (mPosition < mCapacity)
			mBuf[mPosition++] = b;
	}

	public void WriteTo(BlOutputStream os) {
		os.WriteBytes(mBuf, 0, mPosition);
	}

	public void Reset() {
		// Rewinds without clearing, so old bytes stay until they are overwritten.
		mPosition = 0;
	}

	public BlByteArrayOutputStream(BlByteArrayOutputStream stream) {}

	public byte[] mBuf = null;
	public int mCapacity;
	public int mPosition;
}
