/*
 * Abstract bitmap holding raw or inflated pixel data, its data size, a padded size and a filter
 * mode; subclasses supply pixel access, palettes, cloning, sizing and the platform Image. The
 * scaled-size getters fall back to the unscaled sizes, so a subclass that scales must override
 * them. The default row stride assumes 4 bytes per pixel of data width.
 */
package ca.lanredex.flight;

import javax.microedition.lcdui.Image;

public abstract class FlBitmap
{    
	public void destruct()
    {
    }
    
	/**
	 * The second argument plays no part; obj must be a FlBitmap, or the cast throws
	 * ClassCastException.
	 */
	public static FlBitmap Cast(Object obj, FlBitmap bitmap)
    {
        return (FlBitmap)obj;
    }
    
	/**
	 * Width and height report the data size, not the padded size.
	 */
	public short GetWidth()
    {
        return mDataWidth;
    }
    
	public short GetHeight()
    {
        return mDataHeight;
    }
    
	public short GetDataWidth()
    {
        return mDataWidth;
    }
    
	public short GetDataHeight()
    {
        return mDataHeight;
    }
    
	public short GetPaddedWidth()
    {
        return mPaddedWidth;
    }
    
	public short GetPaddedHeight()
    {
        return mPaddedHeight;
    }
    
	// unscaled by default
	public short GetScaledDataWidth()
    {
        return GetDataWidth();
    }
    
	public short GetScaledDataHeight()
    {
        return GetDataHeight();
    }
    
	public short GetScaledPaddedWidth()
    {
        return GetPaddedWidth();
    }
    
	public short GetScaledPaddedHeight()
    {
        return GetPaddedHeight();
    }
    
	public abstract void Clone(FlBitmap bitmap);
    
	public abstract void Duplicate(FlBitmap bitmap);
    
	public int GetImageSize()
    {
		return 0;
	}
	
	/**
	 * Draws the bitmap at the origin of the main display context.
	 */
	public void PushBitmapInVideoMemory()
	{
		DisplayContext dc = DisplayManager.GetMainDisplayContext();
		dc.DrawAbsoluteBitmap(this,0,0);
	}

	public byte GetTypeID()
	{
		return typeID;
	}
	
	public static Class AsClass()
	{
		return null;
	}
	
	public int GetBitmapFilter()
    {
        return mBitmapFilter;
    }
    
	public void SetBitmapFilter(int filter)
    {
        mBitmapFilter = filter;
    }
    
	public FlBitmap()
    {
		mData = null;
		mInflatedData = null;
		mBitmapFilter = 0;
		mPower2Size =  new Vector2_short();
    }
    
	public abstract void GetRGB(int[] outRGBData, int offset, int scanlength, int x, int y, int width, int height, int flags);
    
	public abstract Palette GetPalette();
    
	public abstract void SetPalette(Palette p);
    
	public abstract int GetPixelFormat();
    
	/**
	 * Counts four bytes per pixel of data width and no padding, so 100 pixels give 400.
	 */
	public int GetBytesPerLine()
    {
        return mDataWidth * 4;
    }

	public abstract void SetSize(short dataWidth, short dataHeight);
    
	public abstract Image getImage();
	
	// data access
	public byte[] mData;
	public int[] mInflatedData;

	// Pixel FormatFlags          
    public static final int IS_SCREEN_MASK            	= (1 << 25);
    public static final int IS_MULTIPLICATIVE_MASK    	= (1 << 24);
    public static final int IS_REPAL_FLIPPED_MASK     	= (1 << 23);
    public static final int IS_FLIPPED_XY_MASK        	= (1 << 22);
    public static final int IS_FLIPPED_Y_MASK         	= (1 << 21);
    public static final int IS_FLIPPED_X_MASK         	= (1 << 20);
    public static final int IS_ADDITIVE_MASK          	= (1 << 19);
    public static final int IS_REPALETTIZED_MASK      	= (1 << 18);
    public static final int IS_COLOR_KEYED_MASK       	= (1 << 17);
    public static final int PIXEL_FORMAT_MASK         	= (1 << 16)-1;
 
    public short mDataWidth;
    public short mDataHeight;
	
	public short mPaddedWidth;
	public short mPaddedHeight;
	
	public static final byte typeNumber = 0;
	public static final byte typeID = typeNumber;
	
	public static final boolean supportsDynamicSerialization = true;
	
	public int mBitmapFilter;
	
	public static final int FlBitmapFilterNearest = 0;
	public static final int FlBitmapFilterLinear = 1;
		
	public Vector2_short mPower2Size;
}
