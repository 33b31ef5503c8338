/*
 * Reads bytes one at a time from a caller-supplied array, between a start position and an end
 * index, with mark, reset and skip support.
 */
package ca.lanredex.flight;

public class BlByteArrayInputStream extends BlInputStream {
	/**
	 * bufLen is the exclusive end index in buf, not a count from pos; the array is referenced, not
	 * copied.
	 */
	public BlByteArrayInputStream(byte[] buf, int pos, int bufLen) {
		mBuf = buf;
		mBufLen = bufLen;
		mPos = pos;
		mMark = pos;
		mOffset = pos;
	}

	public void destruct() {

	}

	public int GetAvailableByteCount() {
		return (mBufLen - mPos);
	}

	public int Read(){
		if (mPos < mBufLen) {
			// Masking returns the byte as 0..255, so -1 can only mean the end of data.
			return (mBuf[mPos++] & 0xff);
		}
		else {
			return -1;
		}
	}

	public int Mark(int readlimit) {
		mMark = this.mPos;
		return 0;
	}

	public boolean IsMarkSupported() {
		return true;
	}

	/**
	 * Goes back to the last Mark, or to the start position when Mark was never called.
	 */
	public int Reset() {
		this.mPos = this.mMark;
		return 0;
	}

	public int Skip(int n) {
		int skipped = n;

		// Skipping past the end clamps: with mPos 8, mBufLen 10 and n 5, it returns 2 and leaves
		// mPos at 10.
		if (mPos + n <= mBufLen) {
			mPos += n;
		}
		else {
			skipped = (mBufLen - mPos);
			mPos = mBufLen;
		}

		return skipped;
	}

	public BlByteArrayInputStream(BlByteArrayInputStream stream) {}

public byte[] mBuf = null;
public int mBufLen;
public int mPos;
public int mMark;
public int mOffset;

}
