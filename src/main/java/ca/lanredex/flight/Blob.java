/*
 * Wraps a byte array as a blob. GetSize reports the array's length, or 0 when no data has been
 * set, and Cast is an unchecked downcast. The InstArray helpers build one-, two- or
 * three-dimensional arrays filled with fresh empty blobs.
 */
package ca.lanredex.flight;

public class Blob
{
	public static final byte typeNumber = 0;

	public static final byte typeID = 0;

	public byte [] mData;

	// ---------- Cast methods

	static public Blob Cast( Object object, Blob dummy )
	{
		// The dummy argument only selects this overload; an object that is not a Blob throws
		// ClassCastException.
		return (Blob)object;
	}

	// ---------- other methods

	public Blob()
	{
	}

	public byte[] GetData()
	{
		return mData;
	}

	public int GetSize()
	{
		// A blob that was never given data, or was destructed, reports size 0 instead of failing.
		if( mData == null )
		{
			return 0;
		}
		return mData.length;
	}

	public void SetData( int length, byte [] data )
	{
		// The array is kept by reference rather than copied, so later writes by the caller change
		// this blob's contents.
		mData = data;
	}

	public void destruct()
	{
		mData = null;
	}

	// ---------- Static Fields

	public static final boolean supportsDynamicSerialization = false;

	// ---------- static InstArray methods

	static public Blob[] InstArrayBlob( int size )
	{
		Blob[] ret = new Blob[size];

		for (int i = 0; i < size; i++)
		{
			ret[i] = new Blob();
		}

		return ret;
	}

	static public Blob[][] InstArrayBlob( int size1, int size2 )
	{
		Blob[][] ret = new Blob[size1][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new Blob[size2];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new Blob();
			}
		}

		return ret;
	}

	static public Blob[][][] InstArrayBlob( int size1, int size2, int size3 )
	{
		Blob[][][] ret = new Blob[size1][][];

		for (int i = 0; i < size1; i++)
		{
			ret[i] = new Blob[size2][];
			for (int j = 0; j < size2; j++)
			{
				ret[i][j] = new Blob[size3];
				for (int k = 0; k < size3; k++)
				{
					ret[i][j][k] = new Blob();
				}
			}
		}

		return ret;
	}

}
