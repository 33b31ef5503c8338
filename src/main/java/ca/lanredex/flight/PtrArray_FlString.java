/*
 * Wraps a java.util.Vector of FlString references with index-based access, where Start() to End()
 * is the half-open range of valid indexes. Copies made through the copy constructor or Assign
 * share the same FlString objects rather than duplicating them. The vector grows in steps of 32
 * slots unless another increment is given.
 */
package ca.lanredex.flight;

import java.util.Vector;

//=============================================================================

//$
//$ Class		PtrArray<FlString>
//$
//$ Description:	Array class suited for operations with
//$				arrays of FlString references.
//$
//$=============================================================================

public class PtrArray_FlString
{

	// Copy constructor
	public PtrArray_FlString(final PtrArray_FlString poArray)
	{
		// Starts with the source's capacity, so Assign below needs no growth for its elements.
		this(poArray.GetCapacity(), 32);
		Assign(poArray);
	}
	
	public PtrArray_FlString Assign(final PtrArray_FlString poArray)
	{
		// setSize first truncates or null-pads this vector to the source size, so the loop can
		// overwrite every slot by index.
		mVector.setSize(poArray.mVector.size());
		for (int i=0; i<poArray.mVector.size(); i++)
			mVector.setElementAt(poArray.mVector.elementAt(i), i);
		return this;
	}
    
    public void destruct()
    {
    	for (int i=Start(); i < End(); i++)
		{
            GetAt(i);
		}
		// Elements are released by the garbage collector.
    }

    public void Clear()
    {
    	mVector.removeAllElements();
    }
    
    public int Find(final FlString val)
    {
    	// Vector.indexOf compares with equals and returns -1 when the value is absent.
    	return (mVector.indexOf(val));
    }

    public int Start()
    {
    	return 0;
    }

    public int End()
    {
    	return mVector.size();
    }

    public boolean IsEmpty()
    {
    	return mVector.isEmpty();
    }

    public void SetAt(final FlString val, final int idx)
    {
    	mVector.setElementAt(val, idx);
    }

    public FlString GetAt(final int idx)
    {
    	return ((FlString) mVector.elementAt(idx));
    }

    public void Insert(final FlString val)
    {
    	mVector.addElement(val);
    }
    
    public void InsertAt(final FlString val, final int idx)
    {
    	mVector.insertElementAt(val, idx);
    }
    
    public void Remove(final FlString val)
    {
    	// Only the first matching element is removed; nothing happens if none matches.
    	mVector.removeElement(val);
    }
    
    public void RemoveAt(final int idx)
    {
    	mVector.removeElementAt(idx);
    }
    
    public boolean MoveToEnd(final FlString val)
    {
    	// Removes the first match, if any, then appends, so an absent value is simply added; the
    	// result is always true.
    	mVector.removeElement(val);
    	mVector.addElement(val);
        return true;
    }

	public void EnsureCapacity(final int capacity)
	{
		mVector.ensureCapacity(capacity);
	}

	public void SetSize(final int size)
	{
		// Growing pads the new slots with null, which GetAt then returns; shrinking drops the
		// tail.
		mVector.setSize(size);
	}
	
	public int GetCapacity()
	{
		return mVector.capacity();
	}
	
	public static final byte typeNumber = 0;
	public static final byte typeID = 0; // GetTypeID
	public static final boolean supportsDynamicSerialization = false;

	public static PtrArray_FlString Cast(Object from, PtrArray_FlString Template)
	{
		return (PtrArray_FlString) from;
	}

	public Vector mVector;

	
	public PtrArray_FlString()
	{
		this(0, 32);
	}
	public PtrArray_FlString(int capacity, int capacityIncrement)
	{
		super();
		// With an increment of 32 each growth adds 32 slots, so capacity 0 becomes 32 on the first
		// Insert.
		mVector = new Vector(capacity, capacityIncrement); 
	}
	
	static
	public PtrArray_FlString[] InstArrayPtrArray_FlString (int d1)
	{
		PtrArray_FlString array[] = new PtrArray_FlString[d1];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = new PtrArray_FlString();
		return array;
	}
	
	static
	public PtrArray_FlString[][] InstArrayPtrArray_FlString (int d1, int d2)
	{
		PtrArray_FlString array[][] = new PtrArray_FlString[d1][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayPtrArray_FlString(d2);
		return array;
	}
	
	static
	public PtrArray_FlString[][][] InstArrayPtrArray_FlString (int d1, int d2, int d3)
	{
		PtrArray_FlString array[][][] = new PtrArray_FlString[d1][][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayPtrArray_FlString(d2, d3);
		return array;
	}
}
