/*
 * Implements the display context's drawing primitives on a MIDP Graphics object, which is either
 * handed in through SetGraphics or taken from a bitmap's image. Most Native* methods map
 * one-to-one onto Graphics calls, adjusting sizes or argument order where MIDP conventions differ.
 * Most shape-drawing methods add the inherited cumulative offsets, set the color from a Color888
 * or RGB values and then call the Native* layer. Alpha is not carried to the device: requested
 * alpha values are dropped and the reported alpha is fixed at 255. Color, clip and translation
 * live in the shared Graphics object, so each drawing call leaves its color set for the next.
 */
package ca.lanredex.flight;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MIDPDisplayContextImp extends DisplayContext {

	/**
	 * Target of every Native* call; stays null after the VideoMode constructor until SetGraphics
	 * is called, so drawing before that throws a NullPointerException.
	 */
	private Graphics mGraphics;

	public MIDPDisplayContextImp(VideoMode videoMode) {
		super(videoMode);
	}

	/**
	 * Sizes the video mode from the bitmap's width, height and color depth, then draws into the
	 * bitmap itself; MIDP's Image.getGraphics only works on mutable images and throws
	 * IllegalStateException otherwise.
	 */
	public MIDPDisplayContextImp(FlBitmap aBitmap) {
		super(new VideoMode(aBitmap.GetWidth(), aBitmap.GetHeight(), FlPixelFormat.GetColorBitsPerPixel(aBitmap.GetPixelFormat())));
		SetGraphics(aBitmap.getImage().getGraphics());
	}

	/**
	 * Alpha is never tracked, so callers always see a fully opaque value.
	 */
	public int NativeGetAlpha() {
		return 255;
	}

	public void NativeSetAlpha(int iAlpha) {
	}

	public int NativeGetARGB() {
		// Does not support native alpha.
		return mGraphics.getColor();
	}

	public int NativeGetRGB() {
		return mGraphics.getColor();
	}

	/**
	 * Strips the top byte before setting the color, e.g. 0x80FF0000 becomes 0x00FF0000, so a color
	 * read back with NativeGetARGB and set again round-trips unchanged.
	 */
	public void NativeSetARGB(int iACRGB) {
		// Does not support native alpha.
		NativeSetRGB(iACRGB & 0x00FFFFFF);
	}

	public void NativeSetRGB(int iCRGB) {
		mGraphics.setColor(iCRGB);
	}

	/**
	 * The alpha goes to NativeSetAlpha, which does nothing, so only the red, green and blue parts
	 * take effect.
	 */
	public void NativeSetARGB(int iAlpha, int iRed, int iGreen, int iBlue) {
		NativeSetAlpha(iAlpha);
		NativeSetRGB(iRed, iGreen, iBlue);
	}

	public void NativeSetRGB(int iRed, int iGreen, int iBlue) {
		mGraphics.setColor(iRed, iGreen, iBlue);
	}

	public void NativeSetClip(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight) {
		mGraphics.setClip(iRectPosX, iRectPosY, iRectWidth, iRectHeight);
	}

	public int NativeGetClipX() {
		return mGraphics.getClipX();
	}

	public int NativeGetClipY() {
		return mGraphics.getClipY();
	}

	public int NativeGetClipWidth() {
		return mGraphics.getClipWidth();
	}

	public int NativeGetClipHeight() {
		return mGraphics.getClipHeight();
	}

	/**
	 * The font arrives as Object and is cast to a MIDP Font; any other type throws
	 * ClassCastException.
	 */
	public void NativeSetFont(Object aFont) {
		mGraphics.setFont((Font) aFont);
	}

	public void NativeDrawString(String aText, int iPosX, int iPosY,
			int iAnchorPoint) {
		mGraphics.drawString(aText, iPosX, iPosY, iAnchorPoint);
	}

	/**
	 * Converts the engine's separate horizontal and vertical anchor codes into one MIDP anchor
	 * bitmask before drawing.
	 */
	public void NativeDrawString(String aText, int iPosX, int iPosY,
			byte iHorizontalAnchorPoint, byte iVerticalAnchorPoint) {
		NativeDrawString(aText, iPosX, iPosY, TranslateAnchors(iHorizontalAnchorPoint, iVerticalAnchorPoint));
	}

	public int NativeGetTranslatedX() {
		return mGraphics.getTranslateX();
	}

	public int NativeGetTranslatedY() {
		return mGraphics.getTranslateY();
	}

	public void NativeTranslate(int iOffsetX, int iOffsetY) {
		mGraphics.translate(iOffsetX, iOffsetY);
	}

	public void NativeDrawLine(int iX1, int iY1, int iX2, int iY2) {
		mGraphics.drawLine(iX1, iY1, iX2, iY2);
	}

	/**
	 * MIDP has no single-pixel primitive, so a 1 by 1 filled rectangle is drawn in the current
	 * color.
	 */
	public void NativeDrawPixel(int iX, int iY) {
		NativeFillRect(iX, iY, 1, 1);
	}

	public void NativeDrawRect(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight) {
		// MIDP outlines cover width + 1 by height + 1 pixels, so one is subtracted to make the
		// outline span exactly the requested size; a 10 by 5 request becomes drawRect(x, y, 9, 4),
		// touching columns x to x + 9.
		mGraphics.drawRect(iRectPosX, iRectPosY, iRectWidth - 1, iRectHeight - 1);
	}

	public void NativeDrawRoundRect(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight, int arcWidth, int arcHeight) {
		// Same minus-one adjustment as NativeDrawRect, since MIDP round outlines also cover one
		// extra pixel in each direction.
		mGraphics.drawRoundRect(iRectPosX, iRectPosY, iRectWidth - 1,
				iRectHeight - 1, arcWidth, arcHeight);
	}

	public void NativeDrawArc(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight, int iArcStartAngle,
			int iArcSweepAngle) {
		// Arc outlines get the same minus-one adjustment; the filled variants below pass sizes
		// unchanged because MIDP fills cover exactly width by height.
		mGraphics.drawArc(iRectPosX, iRectPosY, iRectWidth - 1,
						  iRectHeight - 1, iArcStartAngle, iArcSweepAngle);
	}

	public void NativeFillRect(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight) {
		mGraphics.fillRect(iRectPosX, iRectPosY, iRectWidth, iRectHeight);
	}

	public void NativeFillTriangle(int x1, int y1, int x2, int y2, int x3,
			int y3) {
		mGraphics.fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public void NativeFillRoundRect(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight, int arcWidth, int arcHeight) {
		mGraphics.fillRoundRect(iRectPosX, iRectPosY, iRectWidth, iRectHeight,
				arcWidth, arcHeight);
	}

	public void NativeFillArc(int iRectPosX, int iRectPosY,
			int iRectWidth, int iRectHeight, int iArcStartAngle,
			int iArcSweepAngle) {
		mGraphics.fillArc(iRectPosX, iRectPosY, iRectWidth, iRectHeight,
				iArcStartAngle, iArcSweepAngle);
	}

	public void NativeDrawRGB(int[] rgbData, int offset, int iPosX,
			int iPosY, int iWidth, int iHeight, int scanlength, boolean processAlpha) {
		// MIDP's drawRGB takes scanlength before the position, so the arguments are reordered
		// here.
		mGraphics.drawRGB(rgbData, offset, scanlength, iPosX, iPosY, iWidth, iHeight, processAlpha);
	}

	public void NativeDrawRegion(Image aImage, int iSrcX, int iSrcY, int iWidth, int iHeight, int iTransform, int iPosX, int iPosY, int iAnchor) {
		// The engine transform code is converted to a MIDP transform constant before the region is
		// drawn.
		mGraphics.drawRegion(aImage, iSrcX, iSrcY, iWidth, iHeight, FlDrawPropertyUtil.TransformToMIDPTransform(iTransform), iPosX, iPosY, iAnchor);
	}

	public void SetGraphics(Graphics aGraphics) {
		mGraphics = aGraphics;
	}

	/**
	 * Every caller in this class still passes its intended clip rectangle, but the Graphics clip
	 * is only changed through NativeSetClip.
	 */
	private void SetClip(int rect_left, int rect_top, int rect_width, int rect_height) {
		// No-op: the clip of the graphics object is left unchanged.
	}

	/**
	 * Fills the stored clip rectangle with the opaque clear color and then restores the previous
	 * color; the saved value comes from getColor, which has no alpha byte, so the masking in
	 * NativeSetARGB leaves it intact.
	 */
	public void Clear(Color888 aClearColor) {
		int savedColor = NativeGetARGB();
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		NativeSetARGB(255, aClearColor.GetRed(), aClearColor.GetGreen(), aClearColor.GetBlue());
		NativeFillRect(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		NativeSetARGB(savedColor);
	}
	
	public void ClearFullscreen(Color888 aClearColor) {
		// The fill area is the full video-mode rectangle from DisplayManager rather than the
		// stored clip rectangle, though any clip already set on the Graphics object still limits
		// what is painted.
		short rect_left = DisplayManager.GetVideoModeRect().GetLeft();
		short rect_top = DisplayManager.GetVideoModeRect().GetTop();
		short rect_width = DisplayManager.GetVideoModeRect().GetWidth();
		short rect_height = DisplayManager.GetVideoModeRect().GetHeight();
		int savedColor = NativeGetARGB();
		SetClip(rect_left, rect_top, rect_width, rect_height);
		NativeSetARGB(255, aClearColor.GetRed(), aClearColor.GetGreen(), aClearColor.GetBlue());
		NativeFillRect(rect_left, rect_top, rect_width, rect_height);
		NativeSetARGB(savedColor);
	}

	public void ResetClip() {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
	}	
	
	public void DrawAbsoluteBitmapBypassClipping(FlBitmap pBitmap, int iPosX, int iPosY) {
		// Draws the whole image with its top-left corner at the given point; no cumulative offset
		// is added.
		Image midpImage = pBitmap.getImage();
		mGraphics.drawImage(midpImage, iPosX, iPosY, Graphics.TOP | Graphics.LEFT);
	}

	public void DrawAbsoluteBitmapSection(FlBitmap pBitmap, int iPosX, int iPosY, int iSrcX, int iSrcY, int iWidth, int iHeight, int iDrawProperties) {
		// Packed draw properties carry both alpha and transform; the alpha goes to NativeSetAlpha,
		// which ignores it, and the source region is drawn anchored top-left at the position as
		// given.
		SetClip(iPosX, iPosY, iWidth, iHeight);
		NativeSetAlpha(FlDrawPropertyUtil.GetAlpha(iDrawProperties));
		NativeDrawRegion(pBitmap.getImage(), iSrcX, iSrcY, iWidth, iHeight, FlDrawPropertyUtil.GetTransform(iDrawProperties), iPosX, iPosY, Graphics.TOP | Graphics.LEFT);
	}

	public void DrawAbsoluteBitmapSection(FlBitmap pBitmap, int iPosX, int iPosY, int iSrcX, int iSrcY, int iWidth, int iHeight, byte iBmpTransformMode, short iColorARGB) {
		// Both byte-mode overloads pack full alpha 255 with the converted bitmap transform into a
		// draw-properties int and delegate to the int overload.
		DrawAbsoluteBitmapSection(pBitmap, iPosX, iPosY, iSrcX, iSrcY, iWidth, iHeight, FlDrawPropertyUtil.ApplyTransform(255, FlDrawPropertyUtil.BmpTransformToTransform(iBmpTransformMode)));
	}

	public void DrawAbsoluteBitmapSection(FlBitmap pBitmap, int iPosX, int iPosY, int iSrcX, int iSrcY, int iWidth, int iHeight, byte iBmpTransformMode) {
		DrawAbsoluteBitmapSection(pBitmap, iPosX, iPosY, iSrcX, iSrcY, iWidth, iHeight, FlDrawPropertyUtil.ApplyTransform(255, FlDrawPropertyUtil.BmpTransformToTransform(iBmpTransformMode)));
	}

	public void DrawRGB(int[] rgbData, int offset, int iPosX, int iPosY, int iWidth, int iHeight, int scanlength, boolean processAlpha) {
		// Positions are local to the current offset, so the inherited cumulative offset is added;
		// with iPosX 10 and an offset of 5 the pixels start at x 15.
		int absolute_x = iPosX + mCumulativeOffsetX;
		int absolute_y = iPosY + mCumulativeOffsetY;
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		NativeDrawRGB(rgbData, offset, absolute_x, absolute_y, iWidth, iHeight, scanlength, processAlpha);
	}

	public void DrawArc(short iPosX, short iPosY, short iWidth, short iHeight, short iStartAngle, short iSweepAngle, boolean flFillCenter, Color888 aColor, int iDrawProperties) {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		// The sum is narrowed to short, so results above 32767 wrap to negative values, e.g. 32760
		// + 10 becomes -32766.
		short x = (short) (iPosX + mCumulativeOffsetX);
		short y = (short) (iPosY + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), aColor.GetRed(), aColor.GetGreen(), aColor.GetBlue());
	
		// Filled arcs use the size as given while outlines go through NativeDrawArc's minus-one
		// adjustment, so both cover the same width by height box.
		if (flFillCenter) {				
			NativeFillArc(x, y, iWidth, iHeight, iStartAngle, iSweepAngle);
		} else {				
			NativeDrawArc(x, y, iWidth, iHeight, iStartAngle, iSweepAngle);
		}
	}

	public void DrawLine(short x1, short y1, short x2, short y2, Color888 aColor, int iDrawProperties) {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		short absolute_x1 = (short) (x1 + mCumulativeOffsetX);
		short absolute_y1 = (short) (y1 + mCumulativeOffsetY);
		short absolute_x2 = (short) (x2 + mCumulativeOffsetX);
		short absolute_y2 = (short) (y2 + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), aColor.GetRed(), aColor.GetGreen(), aColor.GetBlue());
		NativeDrawLine(absolute_x1, absolute_y1, absolute_x2, absolute_y2);
	}

	public void DrawPixel(short iPosX, short iPosY, Color888 aColor, int iDrawProperties) {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		short absolute_x = (short) (iPosX + mCumulativeOffsetX);
		short absolute_y = (short) (iPosY + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), aColor.GetRed(), aColor.GetGreen(), aColor.GetBlue());
		NativeDrawPixel(absolute_x, absolute_y);
	}

	public void DrawRectangle(short iPosX, short iPosY, short iWidth, short iHeight, boolean flFillCenter, int iRed, int iGreen, int iBlue, int iDrawProperties) {
		short absolute_x = (short) (iPosX + mCumulativeOffsetX);
		short absolute_y = (short) (iPosY + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), iRed, iGreen, iBlue);
		// The outline is built from four one-pixel-thick fills, so its edges are exactly iWidth by
		// iHeight; for (0, 0, 10, 5) the strips are (0,0,10,1), (0,0,1,5), (0,4,10,1) and
		// (9,0,1,5).
		if (flFillCenter == false) {				
			FillRectangle(absolute_x, absolute_y, iWidth, (short)1);
			FillRectangle(absolute_x, absolute_y, (short)1, iHeight);
			FillRectangle(absolute_x, (short) (absolute_y + iHeight - 1), iWidth, (short)1);
			FillRectangle((short) (absolute_x + iWidth - 1), absolute_y, (short)1, iHeight);
		} else {				
			FillRectangle(absolute_x, absolute_y, iWidth, iHeight);
		}
	}

	public void DrawRoundRectangle(short iPosX, short iPosY, short iWidth, short iHeight, short iArcWidth, short iArcHeight, boolean flFillCenter, Color888 aColor, int iDrawProperties) {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		short x = (short) (iPosX + mCumulativeOffsetX);
		short y = (short) (iPosY + mCumulativeOffsetY);
		NativeSetARGB(FlDrawPropertyUtil.GetAlpha(iDrawProperties), aColor.GetRed(), aColor.GetGreen(), aColor.GetBlue());
	
		if (flFillCenter == false) {				
			NativeDrawRoundRect(x, y, iWidth, iHeight, iArcWidth, iArcHeight);
		} else {				
			NativeFillRoundRect(x, y, iWidth, iHeight, iArcWidth, iArcHeight);
		}
	}

	public void DrawTriangle(short x1, short y1, short x2, short y2, short x3, short y3, boolean flFillCenter, Color888 aColor, int iDrawProperties) {
		SetClip(mClipRect_left, mClipRect_top, mClipRect_width, mClipRect_height);
		// Offsets and color are handled by the inherited GenericDrawTriangle, which receives the
		// local coordinates unchanged.
		super.GenericDrawTriangle(x1, y1, x2, y2, x3, y3, flFillCenter, aColor, iDrawProperties);
	}

	private void FillRectangle(short left, short top, short width, short height) {
		NativeFillRect(left, top, width, height);
	}

	// Returns the identifier of the display API
	public byte GetDisplayAPI() {
		return 8;
	}

	/**
	 * Builds a MIDP anchor by OR-ing one horizontal and one vertical flag; e.g. horizontal 1 and
	 * vertical 3 give HCENTER | VCENTER. A code outside the listed cases adds no flag for that
	 * axis, so two unknown codes yield 0, which MIDP treats as TOP | LEFT.
	 */
	private int TranslateAnchors(int iHorizontalAnchorPoint, int iVerticalAnchorPoint) {
		int iMIDPAnchor = 0;
		switch (iHorizontalAnchorPoint) {
			case 0:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.LEFT;
				break;
			case 1:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.HCENTER;
				break;
			case 2:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.RIGHT;
				break;
		}
		switch (iVerticalAnchorPoint) {
			case 0:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.TOP;
				break;
			case 1:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.BOTTOM;
				break;
			case 2:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.BASELINE;
				break;
			case 3:
				iMIDPAnchor |= javax.microedition.lcdui.Graphics.VCENTER;
				break;
		}
		return iMIDPAnchor;
	}

}
