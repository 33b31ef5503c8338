package ca.lanredex.flight;

/**
 * Rectangle in pixels: left and top corner, width and height.
 */
public class FlRect
{
	public FlRect(short left, short top, short width, short height)
	{
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Copies the values; the two rectangles do not share state.
	 */
	public FlRect(FlRect other)
	{
		mLeft = other.mLeft;
		mTop = other.mTop;
		mWidth = other.mWidth;
		mHeight = other.mHeight;
	}

	public short GetLeft()
	{
		return mLeft;
	}

	public short GetTop()
	{
		return mTop;
	}

	public short GetWidth()
	{
		return mWidth;
	}

	public short GetHeight()
	{
		return mHeight;
	}

	public short mLeft;
	public short mTop;
	public short mWidth;
	public short mHeight;
}
