/*
 * Base for encoded string storage: it records the encoding, length, start offset, capacity and a
 * reference count. Character access, appending, resizing and growth do nothing here and are
 * overridden by subclasses such as the ASCII byte buffer. A capacity equal to IMMUTABLE_CAPACITY
 * marks content borrowed from an outside array that must not be written, and IsMutable tests for
 * it.
 */
package ca.lanredex.flight;

public class BlStringBuffer {
	// A copy of the content will be performed
	public static final int        BUF_COPY        = 0;
	/**
	 * Passed as the copy argument to make a subclass reference the caller's array instead of
	 * copying it; the ASCII buffer then sets its capacity to IMMUTABLE_CAPACITY.
	 */
	public static final int        BUF_EXTERN      = 1;

	public BlStringBuffer(String encoding) {
		mEncoding = encoding;
		// Starts with one reference; the no-argument constructor leaves the count at 0 and the
		// encoding null.
		mRefCount = 1;
	}

	public String GetEncoding() {
		return mEncoding;
	}

	public char GetCharAt(int index) {
		// Base default; subclasses return the real character.
		return 0;
	}
	public void SetCharAt(int index, char value) {
	}
	public void AppendChar(char value) {
	}
	public int GetLength() {
		return mLength;
	}
	public void SetLength(int val) {
	}
	public int GetOffset() {
		return mOffset;
	}
	public void EnsureCapacity(int capacity) {
	}
	public int GetCapacity() {
		return mCapacity;
	}
	public boolean IsMutable() {
		// Only the marker value -1 counts as immutable, so a capacity of 0 is still mutable.
		return (mCapacity != IMMUTABLE_CAPACITY);
	}
	public boolean IsShared() {
		return false;
	}

	public int AddRef() {
		return 0;
	}
	public void RemoveRef() {
	}

	public BlStringBuffer() {}
public void destruct() {}

	public BlStringBuffer(BlStringBuffer buffer) {}

public String         mEncoding;
public int         mCapacity; //(IMMUTABLE_CAPACITY if capacity is not mutable)
/**
 * Index in the character storage where this string starts; the ASCII buffer adds it on reads and
 * resets it to 0 after growing.
 */
public int         mOffset;
public int         mLength;          //Length of the string in the buffer
public int         mRefCount;   //reference counter

/**
 * Marker that IsMutable compares against and that subclasses assign for borrowed storage.
 */
public static  int IMMUTABLE_CAPACITY = -1;

    /**
     * Fills every slot with a no-argument buffer: null encoding, zero length and capacity, and a
     * reference count of 0.
     */
    public static ca.lanredex.flight.BlStringBuffer[] InstArrayBlStringBuffer( int dim1 ) {
            ca.lanredex.flight.BlStringBuffer t_array[] = new ca.lanredex.flight.BlStringBuffer[dim1];
            for (int i=0;i<dim1;i++)
                    t_array[i] = new ca.lanredex.flight.BlStringBuffer();
            return t_array;
    }
    public static ca.lanredex.flight.BlStringBuffer[][] InstArrayBlStringBuffer( int dim1, int dim2 ) {
            ca.lanredex.flight.BlStringBuffer t_array[][] = new ca.lanredex.flight.BlStringBuffer[dim1][];
            for(int i=0;i<dim1; i++) {
                    t_array[i] = new ca.lanredex.flight.BlStringBuffer[dim2];
                    for (int j=0;j<dim2;j++)
                            t_array[i][j] = new ca.lanredex.flight.BlStringBuffer();
            }
            return t_array;
    }
    public static ca.lanredex.flight.BlStringBuffer[][][] InstArrayBlStringBuffer( int dim1, int dim2, int dim3 ) {
            ca.lanredex.flight.BlStringBuffer t_array[][][] = new ca.lanredex.flight.BlStringBuffer[dim1][][];
            for (int i=0;i<dim1;i++){
                    t_array[i] = new ca.lanredex.flight.BlStringBuffer[dim2][];
                    for (int j=0;j<dim2;j++) {
                            t_array[i][j] = new ca.lanredex.flight.BlStringBuffer[dim3];
                            for (int k=0;k<dim3;k++)
                                    t_array[i][j][k] = new ca.lanredex.flight.BlStringBuffer();
                    }
            }
            return t_array;
    }
}
