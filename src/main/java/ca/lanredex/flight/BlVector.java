package ca.lanredex.flight;

/**
 * Growable array of object references. With mIncrement 0 the capacity is fixed, and inserts into a
 * full vector are dropped without notice.
 */
public class BlVector
{
	// ---------- data members

	// current capacity of the mObjects array
	public int mCapacity;

	// current number of elements in the array
	public int  mSize;

	// Increment to increase capacity. Set to 0 for fixed capacity.
	public int  mIncrement;

	// array object
	public Object[] mObjects = null;

	// ---------- other methods

	public int GetCapacity()
	{
		return this.mCapacity;
	}
	public int GetSize()
	{
		return this.mSize;
	}
	public boolean IsEmpty()
	{
		return ( this.mSize == 0 );
	}
	public boolean IsFull()
	{
		// A growable vector never reports full, since InsertAt enlarges it first.
		if ( this.mIncrement != 0 ) return false;
		return ( this.mSize == this.mCapacity );
	}

	// get the element at the given index
	public Object GetAt( int viIndex )
	{
		// An out-of-range index returns null, which looks the same as a stored null.
		if ( ( viIndex < 0 ) || ( viIndex >= this.mSize ) ) return null;
		return this.mObjects[viIndex];
	}

	// set the element at the given index
	public Object SetAt( int viIndex, Object vpObject )
	{
		Object pPreviousObject = null;
		if ( ( viIndex >= 0 ) && ( viIndex < this.mSize ) )
		{
			pPreviousObject = this.mObjects[viIndex];
			this.mObjects[viIndex] = vpObject;
		}
		return pPreviousObject;
	}

	// insert the element at the given index, shifting the elements to the right
	public void InsertAt( int viIndex, Object vpObject )
	{
		if ( ( viIndex < 0 ) || ( viIndex > this.mSize ) ) return;
		// Grows only when exactly full, by mIncrement: capacity 5 with increment 1 becomes 6.
		if ( ( this.mSize == this.mCapacity ) && ( this.mIncrement > 0 ) )
		{
			IncreaseCapacity();
		}
		// Still full here means fixed capacity, and the element is discarded.
		if ( this.IsFull() ) return;

		if ( !this.IsEmpty() )
		{
			// shift elements to the right
			for ( int i = this.mSize ; i > viIndex ; --i )
			{
				this.mObjects[i] = this.mObjects[i-1];
			}
		}
		this.mObjects[viIndex] = vpObject;
		++this.mSize;
	}

	// add element at the end
	public void Append(Object vpObject)
	{
		this.InsertAt(this.mSize, vpObject);
	}

	// add vector onto the end of this vector
	public void Append(BlVector vpSource)
	{
		// The size is read once, so appending a vector to itself copies only its original
		// elements.
		int lSourceCount = vpSource.GetSize();

		for ( int i = 0 ; i < lSourceCount ; ++i )
		{
			Object pObject = vpSource.GetAt(i);
			this.Append(pObject);
		}
	}

	// remove element at the given index
	public Object RemoveAt( int viIndex )
	{
		Object pObject = null;

		if ( ( viIndex >= 0 ) && ( viIndex < this.mSize ) )
		{
			pObject = this.mObjects[viIndex];
			for ( int i = viIndex ; i < this.mSize-1 ; ++i )
			{
				this.mObjects[i] = this.mObjects[i+1];
			}
			// Clears the vacated last slot so the array keeps no stale reference.
			this.mObjects[--this.mSize] = null;
		}

		return pObject;
	}

	// remove element, looking for the same instance, not an object equal to the one passed
	public void Remove(Object vpObject)
	{
		int lPos = this.Find(vpObject);

		if ( lPos >= 0 )
		{
			this.RemoveAt(lPos);
		}
	}

	// remove a range of elements [starting from viStart position]
	public void RemoveRange(int viStart, int viNuElements)
	{
		if ((viStart < 0) || (viStart >= this.mSize)) return;

		// Once viStart passes the end, RemoveAt does nothing. Removing 10 from position 3 of 5
		// elements removes 2.
		while ((viNuElements > 0) && !this.IsEmpty())
		{
			this.RemoveAt(viStart);
			--viNuElements;
		}
	}

	// remove elements, looking for the same instance, not an object equal to the one passed
	public void RemoveAll(Object vpObject)
	{
		int lPos = this.Find(vpObject);

		while ( lPos >= 0 )
		{
			this.RemoveAt(lPos);
			// Resumes at lPos because the removal shifted the next candidate into that slot.
			lPos = this.Find(vpObject, lPos);
		}
	}

	// clear all the elements from the entire vector
	public void Clear()
	{
		for ( int i = 0 ; i < this.mSize ; ++i )
		{
			this.mObjects[i] = null;
		}
		this.mSize = 0;
	}

	// find the given element, starting with the first element. return index of element (-1 if not found)
	public int Find(Object vpObject)
	{
		return this.Find(vpObject, 0);
	}

	// find the given element, starting at the given index. return index of element (-1 if not found)
	public int Find(Object vpObject, int viIndex)
	{
		if (viIndex < 0)
		{
			viIndex = 0;
		}

		for ( int i = viIndex ; i < this.mSize ; ++i )
		{
			// Identity comparison, not equals.
			if ( this.mObjects[i] == vpObject )
			{
				return i;
			}
		}
		return -1;
	}

	public int ToArray(Object[] vpObjects, int viMaxElements)
	{
		int totalCount = 0;
		if (vpObjects != null)
		{
			// Copies at most viMaxElements and at most the size. Returns the count copied, or 0
			// for a null array.
			for(int i = 0 ; (i < viMaxElements) && (i < this.mSize) ; ++i)
			{
				vpObjects[i] = this.mObjects[i];
				++totalCount;
			}
		}
		return totalCount;
	}

	// ---------- overloadable methods

	/*virtual*/
	public Object[] AllocateArray(int viSize)
	{
		Object[] pNuObjectArray = new Object[viSize];

		for (int k = 0; k < pNuObjectArray.length; k++)
		{
			pNuObjectArray[k] = null;
		}

		return pNuObjectArray;
	}

	/*virtual*/
	public void IncreaseCapacity()
	{
		int lNuCapacity = this.mCapacity + this.mIncrement;
		Object[] pNuObjectArray = this.AllocateArray(lNuCapacity);

		Object[] pOldObjectArray = this.mObjects;
		this.mObjects = pNuObjectArray;

		// Only the first mSize references are carried over; the remaining slots stay null.
		for (int j = 0; j < this.mSize; j++)
		{
			this.mObjects[j] = pOldObjectArray[j];
		}

		this.mCapacity = lNuCapacity;
		pNuObjectArray = null;
	}

	public BlVector(BlVector vpSource)
	{
	}

	public BlVector()
	{
		this.mCapacity = 5;
		this.mIncrement = 1;

		// Default is five slots, growing one at a time.
		this.mObjects = this.AllocateArray(this.mCapacity);
	}

	public BlVector(int viCapacity, int viIncrement)
	{
		this.mCapacity = viCapacity;
		this.mIncrement = viIncrement;

		// A capacity of zero or less, or a negative increment, leaves mObjects null.
		if ( ( this.mCapacity > 0 ) && ( this.mIncrement >= 0 ) )
		{
			this.mObjects = this.AllocateArray(this.mCapacity);
		}
	}

	public void destruct()
	{
		this.mObjects = null;
	}

	// ---------- static InstArray methods

	static public BlVector[] InstArrayBlVector( int size )
	{
		BlVector[] ret = new BlVector[size];

		for (int i = 0; i < size; i++)
		{
			ret[i] = new BlVector();
		}

		return ret;
	}

	static public BlVector[][] InstArrayBlVector( int size1, int size2 )
	{
		BlVector[][] ret = new BlVector[size1][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new BlVector[size2];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new BlVector();
			}
		}

		return ret;
	}

	static public BlVector[][][] InstArrayBlVector( int size1, int size2, int size3 )
	{
		BlVector[][][] ret = new BlVector[size1][][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new BlVector[size2][];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new BlVector[size3];
				for (int k = 0; k < size3; k++)
				{
					ret[i][j][k] = new BlVector();
				}
			}
		}

		return ret;
	}

}
