/*
 * Growable int list: the live values sit in mElements[0..mElementCount), and the backing array may
 * be longer, or null until storage is first needed. Insert, InsertAt and SetSize all reach
 * EnsureCapacity, which grows the array by at least mDelta slots and copies only the live prefix.
 * Removals shift later elements left and never shrink the array. Find scans from the back, so
 * Remove and MoveToEnd act on the last equal value; because the fields are public, code that sets
 * mElementCount directly must keep it within GetCapacity().
 */
package ca.lanredex.flight;

// Internal utility class to hold dynamic arrays of
// basic types.
public class Array_int {
	public static final byte typeNumber = 0;
	public static final byte typeID = 0;
	public static final boolean supportsDynamicSerialization = false;

	/**
	 * Returns obj cast to Array_int; a null obj gives null, and any other type throws
	 * ClassCastException.
	 */
	public static Array_int Cast(Object obj, Array_int result) {
		result = (Array_int)obj;
		return result;
	}

	public int[]	mElements = null;
	public int	    mElementCount;
	public int		mDelta;

	/**
	 * Growth step 32 with no backing array, so the first Insert allocates 32 slots.
	 */
	public Array_int() {
		mDelta = 32;
	}
	public Array_int(int capacity, int delta) {
		mDelta = delta;
		// A zero capacity leaves mElements null, so GetCapacity reports 0 and allocation waits for
		// the first growth; a negative capacity throws NegativeArraySizeException.
		if (capacity != 0)
			mElements = new int[capacity];
	}
	public Array_int(Array_int oArray_int) {
		mDelta = 32;
		Assign(oArray_int);
	}
	public void destruct() {
		mElements = null;
		mElementCount = 0;
	}
	/**
	 * Deep copy: allocates a new array as large as the source's full capacity (not just its count)
	 * and copies the live values, so the two lists share no storage afterwards.
	 */
	public Array_int Assign(Array_int oArray_int) {
		mElementCount = 0;
		mDelta = oArray_int.mDelta;
		this.mElements = null;
		if(oArray_int.GetCapacity() > 0)
		{
			this.mElements = new int[oArray_int.GetCapacity()];
		}
		
		for (int iter = 0; iter < oArray_int.End(); iter++) {
			this.mElements[iter] = oArray_int.GetAt(iter);
			mElementCount++;
		}
		return this;
	}
	/**
	 * Returns the index of the last element equal to the argument, or -1 when none matches, which
	 * includes an empty list.
	 */
	public int Find(int element) {
		int iter = mElementCount - 1;
		
		while(iter >= 0 && mElements[iter] != element)
			iter--;
		
		return iter;
	}
	public int Start() {
		return 0;
	}
	public int End() {
		return mElementCount;
	}
	public int Size() {
		int t_end = this.End();
		return (t_end - this.Start());
	}
	public boolean IsEmpty() {
		return mElementCount == 0;
	}
	public int GetAt(int index) {
		int t_elt = this.mElements[index];
		return t_elt;
	}
	/**
	 * Returns the backing array itself: it may be null or longer than Size(), and writes through
	 * it change this list.
	 */
	public int[] GetData() { 
		int[] t_return = mElements; 
		return t_return; 
	}
	/**
	 * Copies the mElementCount live values into dst from index 0, so dst must hold at least that
	 * many.
	 */
	public void CopyInto(int[] dst, int length) {
		for (int i = 0; i < mElementCount; i++) {
			dst[i] = mElements[i];
		}
	}
	public void SetAt(int element, int index) {
		mElements[index] = element;
	}
	/**
	 * Appends and returns the slot used, e.g. Insert(7) on an empty list returns 0 and leaves the
	 * count at 1.
	 */
	public int Insert(int element) {
		int currindex = mElementCount;
		int nextindex = mElementCount + 1;
		this.EnsureCapacity(nextindex);
		this.mElements[currindex] = element;
		mElementCount = nextindex;
		return currindex;
	}
	public void InsertAt(int element, int index) {
		// -----------------------------------------------------------------------
		// $Summary Insert the element before a given index.
		// -----------------------------------------------------------------------
		// $In element: element to be inserted into the container .
		//		   $In index: index at which the element has to be inserted.
		if ((index < 0) || (index > mElementCount))
			return;

		// Capacity is secured before shifting so slot mElementCount exists; values move right from
		// the back down to index so none is overwritten, e.g. [1,2,3] with InsertAt(9,1) becomes
		// [1,9,2,3], and index equal to the count appends.
		this.EnsureCapacity(mElementCount + 1);
		int iter = mElementCount;

		while (iter > index) {
			this.mElements[iter] = this.mElements[iter - 1];
			iter--;
		}

		this.mElementCount = this.mElementCount + 1;
		this.mElements[index] = element;
	}

	public boolean MoveToEnd(int element) {
		// -----------------------------------------------------------------------
		// $Summary Move the element to the end of the container.
		// -----------------------------------------------------------------------
		// $In element: element to be moved.
		int iter = this.Find(element);
		if (iter < 0)
			return false;

		// Saves the found value, slides the values after it left by one, then writes it into the
		// last live slot with the count unchanged: [5,7,9] with MoveToEnd(7) becomes [5,9,7].
		int obj = this.mElements[iter];

		for (int i = iter; i < mElementCount - 1; i++) {
			this.mElements[i] = this.mElements[i + 1];
		}

		this.mElements[mElementCount - 1] = obj;
		return true;
	}
	public void Remove(int element) {
		// Only the last occurrence is removed; an absent value leaves the list unchanged.
		int i = Find(element);
		if (i >= 0)
			RemoveAt(i);
	}
	public void RemoveAt(int index) {
		// Indexes outside [0, count) are ignored; otherwise the count drops first and the tail
		// shifts left over the slot, e.g. [4,5,6] with RemoveAt(0) gives [5,6].
		if (index < 0 || index >= mElementCount)
			return;
		if (mElementCount > 0)
			mElementCount--;
		for (int x = index; x < mElementCount; ++x) {
			mElements[x] = mElements[x + 1];
		}
	}
	public void Clear() {
		// The backing array and its old values stay allocated, so refilling up to the old capacity
		// allocates nothing.
		mElementCount = 0;
	}
	public void SetSize(int size) {
		// Slots between the old count and size keep what the array held: zeros for new space,
		// earlier values for reused capacity.
		this.EnsureCapacity(size);
		mElementCount = size;
	}

	public void EnsureCapacity(int minCapacity) {
		int oldCapacity = GetCapacity();
		if (oldCapacity >= minCapacity)
			return;
		// Grows by at least mDelta: with capacity 32 and delta 32, a request for 33 allocates 64,
		// while a request for 100 allocates exactly 100; with a delta of 0 or less the request is
		// used as given.
		if ((minCapacity - oldCapacity) < mDelta) {
			minCapacity = oldCapacity + mDelta;
		}
		int newElements[] = new int[minCapacity];
		for (int x = 0; x < mElementCount; ++x) {
			newElements[x] = mElements[x];
		}
		mElements = newElements;
	}
	public int GetCapacity() {
		if (mElements == null)
			return 0;
		return mElements.length;
	}
    
	/**
	 * Every cell gets its own default Array_int rather than null; the two- and three-dimension
	 * overloads nest the same way.
	 */
	public static Array_int[] InstArrayArray_int(int dim1) {
		Array_int[] t_array = new Array_int[dim1];
		for (int i = 0; i < dim1; i++)
			t_array[i] = new Array_int();
		return t_array;
	}
	public static Array_int[][] InstArrayArray_int(int dim1,
			int dim2) {
		Array_int[][] t_array = new Array_int[dim1][];
		for (int i = 0; i < dim1; i++) {
			t_array[i] = new Array_int[dim2];
			for (int j = 0; j < dim2; j++)
				t_array[i][j] = new Array_int();
		}
		return t_array;
	}
	public static Array_int[][][] InstArrayArray_int(int dim1,
			int dim2, int dim3) {
		Array_int[][][] t_array = new Array_int[dim1][][];
		for (int i = 0; i < dim1; i++) {
			t_array[i] = new Array_int[dim2][];
			for (int j = 0; j < dim2; j++) {
				t_array[i][j] = new Array_int[dim3];
				for (int k = 0; k < dim3; k++)
					t_array[i][j][k] = new Array_int();
			}
		}
		return t_array;
	}
}
