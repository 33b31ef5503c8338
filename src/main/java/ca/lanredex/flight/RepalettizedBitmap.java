/*
 * Builds a bitmap implementation whose image is created from a source FlBitmap and a Palette,
 * keeping the source so SetPalette can repalettize it again with another palette. Both paths go
 * through CreateRepalettizedBitmap, which passes the work to the inherited
 * CreateImageForRepalettization.
 */
package ca.lanredex.flight;

//=============================================================================

//$
//$	Class:  RepalettizedBitmap
//$
//$		Description:	Responsible for repalettizing a bitmap.
//$
//$		Inherits:		FlBitmapImplementor
//$
//=============================================================================

public class RepalettizedBitmap extends FlBitmapImplementor
{

    public RepalettizedBitmap() {}
    
	public void destruct ()
	{
		
	}

	///	Constructs the repalettized bitmap from a source bitmap and a palette.

	public RepalettizedBitmap(FlBitmap pSourceBitmap, final Palette pPalette)
	{
		// The image is created before mSourceBitmap is stored, so this step uses the argument
		// directly; mData is cleared afterwards.
		this.CreateRepalettizedBitmap(pSourceBitmap, pPalette);
		mSourceBitmap = pSourceBitmap;
		mData = null;
	}

	
	public void	CreateRepalettizedBitmap(FlBitmap pSourceBitmap, final Palette pPalette)
	{
		this.CreateImageForRepalettization(pSourceBitmap, pPalette);
	}

	// Member Functions
	///	Repalettizes the source bitmap with the given palette.

	public void SetPalette(final Palette pPalette)
	{
		// Relies on mSourceBitmap from the two-argument constructor; an instance made with the
		// no-argument constructor, as the InstArray helpers do, has it null.
		this.CreateRepalettizedBitmap(mSourceBitmap, pPalette);
	}


	public FlBitmap mSourceBitmap;

	public static final byte typeNumber = 0;
	public static final byte typeID = 0; // GetTypeID
	public static final boolean supportsDynamicSerialization = true;

	/**
	 * The Template argument is unused; an object of another type throws ClassCastException.
	 */
	public static RepalettizedBitmap Cast(Object from, RepalettizedBitmap Template)
	{
		return (RepalettizedBitmap) from;
	}

	public byte GetTypeID()
	{
		return typeID;
	}

	public static Class AsClass()
	{
		return null;
	}
	static
	public RepalettizedBitmap[] InstArrayRepalettizedBitmap (int d1)
	{
		RepalettizedBitmap array[] = new RepalettizedBitmap[d1];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = new RepalettizedBitmap();
		return array;
	}
	
	static
	public RepalettizedBitmap[][] InstArrayRepalettizedBitmap (int d1, int d2)
	{
		RepalettizedBitmap array[][] = new RepalettizedBitmap[d1][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayRepalettizedBitmap(d2);
		return array;
	}
	
	static
	public RepalettizedBitmap[][][] InstArrayRepalettizedBitmap (int d1, int d2, int d3)
	{
		RepalettizedBitmap array[][][] = new RepalettizedBitmap[d1][][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayRepalettizedBitmap(d2, d3);
		return array;
	}
}
