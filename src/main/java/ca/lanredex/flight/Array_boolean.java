package ca.lanredex.flight;

/**
 * Growable array of boolean values. The first mElementCount slots of mElements are in use, and
 * capacity (mElements.length) may be larger. mElementCount must never exceed the capacity.
 */
public class Array_boolean
{
   /**
    * Throws ClassCastException if obj is not an Array_boolean; the second argument is not read.
    */
   public   static              Array_boolean   Cast( Object obj, Array_boolean ignore )        { return (Array_boolean)obj; };
   
   public   static final byte    typeNumber = 0;
   public   static final byte    typeID = 0;
   public   static final boolean supportsDynamicSerialization = false;

   public Array_boolean()
   {
       // No storage until the first insert, and each growth step adds at least 32 slots.
       mElements=null;mDelta = 32;
   }
   
   public Array_boolean( int nInitialCapacity, int nDelta )
   {
       mElements=null;mDelta = nDelta;
      // A capacity of 0 leaves mElements null, so GetCapacity() reports 0.
      if( nInitialCapacity != 0 )
         mElements = new boolean[nInitialCapacity];
   }

   public Array_boolean( Array_boolean other )
   {
      mElements=null;mDelta = 32; Assign( other );
   }

   public void destruct()
   {
      // Drops the storage; the next insert allocates afresh.
      mElements = null;
      mElementCount=0;
   }

   // Copies the elements and the delta of another array into this one
   //
   public Array_boolean Assign( Array_boolean other )
   {

      // The new storage matches the capacity of other, not its size, and mDelta is copied too.
      // other must not be null.
      mElementCount=0;
      mDelta = other.mDelta;
      mElements = null;
      
      if( other.GetCapacity() > 0 )
         mElements = new boolean[other.GetCapacity()];
      
      int end = other.End();
      for( int i = 0; i < end; ++i )
      {
         mElements[i] = other.GetAt( i );
         ++mElementCount;
      }
      return this;
   }

   // Returns the index of the last element whose value is the same as the
   // input, or -1 if there is none.
   //
   public int Find( boolean element )
   {

      // Compares values, so any slot holding the same boolean matches. Searching from the end
      // makes the last match win, and an empty array returns -1.
      int size = mElementCount;
      int i;
      for( i = size-1; i >= 0; --i )
         if( (mElements[ i ] == element) )
            break;
         
      return i;
   }

   // Returns the first valid index into the array
   //
   public int Start()
   {
      return 0;
   }

   // Returns an index guaranteed to compare greater than the last valid
   //
   public int End()
   {
      return mElementCount;
   }

   // Returns the size of the list, or End() - Start().  All arrays start
   // at index 0, so this is guaranteed to be the same as End().
   //
   public int Size()
   {
      return (End() - Start());
   }

   // Returns true if the array is empty
   //
   public boolean IsEmpty()
   {
      return (mElementCount == 0);
   }

   // Extracts the value at the given index
   //
   public boolean GetAt( int index )
   {
      // Only the Java bounds check applies, and it is against capacity rather than size.
      return mElements[ index ];
   }
   
   // Gets the array of elements 
   //
   public boolean[] GetData()
   {
      // This is the backing array itself. Its length is the capacity, and it is null before any
      // storage exists.
      return mElements;
   }
   
   public void CopyInto( boolean[] dest, int destPos )
   {
      for(int i = 0; i < mElementCount; i++)
         dest[i] = mElements[i];
   }
   
   // Says: "This element at the specified position is the given element"
   // Modifies the array, but does not extend it
   //
   public void SetAt( boolean element, int index )
   {
      // Writing at an index between size and capacity does not change Size().
      mElements[ index ] = element;
   }

   // Adds a new element to the end of the array.  Increases length by 1.
   //
   public int Insert( boolean element )
   {
      final int newIndex = mElementCount;
      final int newSize = newIndex + 1;
      // Grow before writing so newIndex is always a valid slot.
      EnsureCapacity( newSize );
      mElements[ newIndex ] = element;
      mElementCount = newSize;
      return newIndex;
   }

   // Inserts the given element at the given index, bumping up everything
   // one index
   //
   public void InsertAt( boolean element, int index )
   {
      // index == mElementCount is allowed and appends. Any other out-of-range index is ignored
      // without notice.
      if( index < 0 || index > mElementCount)
         return;
      
      EnsureCapacity( mElementCount + 1 );

      int i;
      // Shift from the top down so each value is read before it is overwritten. For example,
      // inserting true at 1 into [false,false] gives [false,true,false].
      for( i = mElementCount; i > index; --i )
         mElements[ i ] = mElements[ i-1 ];

      ++mElementCount;
      mElements[index] = element;
   }

   // Like Remove, but moves to the end of the list instead of deleting.  Useful
   // for places where you are frequently scanning the list for something.  Returns
   // false if element was not found.  The scanner should use this if you would like
   // to recycle the value and not just delete it.
   //
   public boolean MoveToEnd( boolean element )
   {
      boolean tmpElement;
      
      // The last slot holding this value is moved to the end and later slots shift down one; the
      // size stays the same.
      int removeIndex = Find( element );
      if( removeIndex < 0 )
         return false;
            
      tmpElement = mElements[ removeIndex ];

      int i;
      for( i = removeIndex; i < (int)mElementCount-1; ++i )
         mElements[ i ] = mElements[ i+1 ];

      mElements[ i ] = tmpElement;
      return true;
   }
   
   // If possible (the boolean is in the array), this method removes the singular
   // instance of the element from the array.
   //
   public void Remove( boolean element )
   {
      // Only the last slot holding this value is removed; a missing value changes nothing.
      int removeIndex = Find( element );
      if( removeIndex >= 0 )
         RemoveAt( removeIndex );
   }

   // Removes the element at the given index.
   //
   public void RemoveAt( int index )
   {
      if( index < 0 || index >= mElementCount)
         return;

      // Lower the count first so the shift reads at most the old last index. For example, removing
      // index 0 from [true,false] leaves [false] with size 1.
      if( mElementCount > 0 )
         --mElementCount;

      //
      // this 'i' here is okay because of the negative index test
      // the test also makes sure that there is an element to remove
      // and also the precondition that the length is positive.
      // so it is safe to loop the elements until positive length
      //
      for( int i = index; i < (int)mElementCount; ++i )
         mElements[ i ] = mElements[ i+1 ];
   }

   // Clears all elements
   //
   public void Clear()
   {
      // Storage and capacity are kept, so refilling does not reallocate.
      mElementCount=0;
   }

   public void SetSize( int size )
   {
      // Slots past the old size read false only when the storage was just reallocated; otherwise
      // they keep earlier contents.
      EnsureCapacity( size );
      mElementCount= size ;
   }

   public void EnsureCapacity( int requestCapacity )
   {
      final int maxCapacity = GetCapacity();
      // Growth is at least mDelta slots. With capacity 32 and delta 32, a request of 33 allocates
      // 64, while a request of 100 allocates exactly 100.
      if(maxCapacity < requestCapacity)
      {
         // according to the delta value we grow the array
         if( requestCapacity - maxCapacity < mDelta)
            requestCapacity = maxCapacity + mDelta;

         boolean[] expArr = new boolean[requestCapacity];
         
         // Only the first mElementCount slots are carried over; the rest start as false.
         for(int i = 0; i < mElementCount; ++i)
            expArr[i] = mElements[i];

         mElements = expArr;         
      }
   }
   
   public int GetCapacity()
   {
      return ( mElements == null ) ? 0 : mElements.length;
   }
   
    public boolean[] mElements = null;
    public int mElementCount;
    public int mDelta;

   public static Array_boolean[] InstArrayArray_boolean( int nCount )
   {
      Array_boolean[] ret = new Array_boolean[nCount];
      for( int i = 0; i < nCount; i++ )
         ret[i] = new Array_boolean();
      return ret;
   }
   
   public static Array_boolean[][] InstArrayArray_boolean( int nCount1, int nCount2 )
   {
      Array_boolean[][] ret = new Array_boolean[nCount1][];
      
      for( int i = 0; i < nCount1; i++ )
      {
         ret[i] = new Array_boolean[nCount2];
         for( int j = 0; j < nCount2; j++ )
            ret[i][j] = new Array_boolean();
      }
      return ret;
   }
   
   public static Array_boolean[][][] InstArrayArray_boolean( int nCount1, int nCount2, int nCount3 )
   {
      Array_boolean[][][] ret = new Array_boolean[nCount1][][];
      
      for( int i = 0; i < nCount1; i++ )
      {
         ret[i] = new Array_boolean[nCount2][];
         for( int j = 0; j < nCount2; j++ )
         {
            ret[i][j] = new Array_boolean[nCount3];
            for( int k = 0; k < nCount3; k++ )
               ret[i][j][k] = new Array_boolean();
         }
      }
      return ret;
   }
   
}
