package ca.lanredex.flight;

import javax.microedition.lcdui.Image;

/**
 * Drawing target of the framework: the screen or a bitmap. It keeps the video mode, the clip
 * rectangle in absolute coordinates and the offset added to relative coordinates; the platform
 * subclass supplies the Native drawing calls.
 */
public abstract class DisplayContext
{
	/**
	 * The clip starts as the whole video mode rectangle and the offset at 0.
	 */
	public DisplayContext(VideoMode videoMode)
	{
		mVideoMode = videoMode;
		mClipRect_left = 0;
		mClipRect_top = 0;
		mClipRect_width = (short) videoMode.GetWidth();
		mClipRect_height = (short) videoMode.GetHeight();
		mCumulativeOffsetX = 0;
		mCumulativeOffsetY = 0;
	}

	public static DisplayContext CreateContext(VideoMode videoMode)
	{
		return new MIDPDisplayContextImp(videoMode);
	}

	/**
	 * The context draws into the bitmap's image.
	 */
	public static DisplayContext CreateContext(FlBitmap bitmap)
	{
		return new MIDPDisplayContextImp(bitmap);
	}

	/**
	 * (0, 0, width, height) of the video mode, e.g. 240 x 260 for the main context.
	 */
	public FlRect GetScreenRect()
	{
		return new FlRect((short) 0, (short) 0, (short) mVideoMode.GetWidth(), (short) mVideoMode.GetHeight());
	}

	public VideoMode GetVideoMode()
	{
		return mVideoMode;
	}

	public void UpdateOrientation(VideoMode videoMode)
	{
		mVideoMode = videoMode;
	}

	/**
	 * Draws the application into this context and marks it clean until the next Invalidate.
	 */
	public void RenderApplication()
	{
		FlApplication.GetInstance().OnDraw(this);
		FlApplication.GetInstance().SetDirty(false);
	}

	public void SetAbsoluteClippingRect(short left, short top, short width, short height)
	{
		mClipRect_left = left;
		mClipRect_top = top;
		mClipRect_width = width;
		mClipRect_height = height;
	}

	public void BeginScene()
	{
	}

	public void EndScene()
	{
	}

	/**
	 * Draws the whole bitmap with its top-left corner at the absolute position.
	 */
	public void DrawAbsoluteBitmap(FlBitmap bitmap, int iPosX, int iPosY)
	{
		DrawAbsoluteBitmapSection(bitmap, iPosX, iPosY, 0, 0, bitmap.GetWidth(), bitmap.GetHeight(), FlDrawPropertyUtil.GetDefaultDrawProperty());
	}

	/**
	 * Positions are relative to the cumulative offset. An outline is drawn as three lines.
	 */
	public void GenericDrawTriangle(short x1, short y1, short x2, short y2, short x3, short y3, boolean flFillCenter, Color888 aColor, int iDrawProperties)
	{
		short absolute_x1 = (short) (x1 + mCumulativeOffsetX);
		short absolute_y1 = (short) (y1 + mCumulativeOffsetY);
		short absolute_x2 = (short) (x2 + mCumulativeOffsetX);
		short absolute_y2 = (short) (y2 + mCumulativeOffsetY);
		short absolute_x3 = (short) (x3 + mCumulativeOffsetX);
		short absolute_y3 = (short) (y3 + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), aColor.GetRed(), aColor.GetGreen(), aColor.GetBlue());
		if (flFillCenter)
		{
			NativeFillTriangle(absolute_x1, absolute_y1, absolute_x2, absolute_y2, absolute_x3, absolute_y3);
		}
		else
		{
			NativeDrawLine(absolute_x1, absolute_y1, absolute_x2, absolute_y2);
			NativeDrawLine(absolute_x2, absolute_y2, absolute_x3, absolute_y3);
			NativeDrawLine(absolute_x3, absolute_y3, absolute_x1, absolute_y1);
		}
	}

	public abstract byte GetDisplayAPI();

	public abstract void DrawAbsoluteBitmapSection(FlBitmap pBitmap, int iPosX, int iPosY, int iSrcX, int iSrcY, int iWidth, int iHeight, int iDrawProperties);

	public abstract int NativeGetARGB();

	public abstract void NativeSetARGB(int iACRGB);

	public abstract void NativeSetARGB(int iAlpha, int iRed, int iGreen, int iBlue);

	public abstract void NativeSetClip(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight);

	public abstract int NativeGetClipX();

	public abstract int NativeGetClipY();

	public abstract int NativeGetClipWidth();

	public abstract int NativeGetClipHeight();

	public abstract void NativeSetFont(Object aFont);

	public abstract void NativeDrawString(String aText, int iPosX, int iPosY, int iAnchorPoint);

	public abstract int NativeGetTranslatedX();

	public abstract int NativeGetTranslatedY();

	public abstract void NativeTranslate(int iOffsetX, int iOffsetY);

	public abstract void NativeDrawLine(int iX1, int iY1, int iX2, int iY2);

	public abstract void NativeDrawRect(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight);

	public abstract void NativeDrawRoundRect(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight, int arcWidth, int arcHeight);

	public abstract void NativeDrawArc(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight, int iArcStartAngle, int iArcSweepAngle);

	public abstract void NativeFillRect(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight);

	public abstract void NativeFillTriangle(int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void NativeFillRoundRect(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight, int arcWidth, int arcHeight);

	public abstract void NativeFillArc(int iRectPosX, int iRectPosY, int iRectWidth, int iRectHeight, int iArcStartAngle, int iArcSweepAngle);

	public abstract void NativeDrawRGB(int[] rgbData, int offset, int iPosX, int iPosY, int iWidth, int iHeight, int scanlength, boolean processAlpha);

	public abstract void NativeDrawRegion(Image aImage, int iSrcX, int iSrcY, int iWidth, int iHeight, int iTransform, int iPosX, int iPosY, int iAnchor);

	public VideoMode mVideoMode;

	// Clip rectangle in absolute coordinates
	public short mClipRect_left;
	public short mClipRect_top;
	public short mClipRect_width;
	public short mClipRect_height;

	// Offset added to relative coordinates
	public short mCumulativeOffsetX;
	public short mCumulativeOffsetY;
}
