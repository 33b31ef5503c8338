/*
 * Adapts a J2ME-style Graphics API onto a Flight DisplayContext held in the public field pd. Every
 * drawing, clip, color and translate call forwards to the matching Native method on that context,
 * so pd must be set, by init or by the image constructor, before any drawing. The image
 * constructor creates its own context over the image's bitmap and marks it owned with mIsOwningDC,
 * which init and destruct consult before dropping the reference. Static helpers build one-, two-
 * and three-dimensional arrays of context-less instances.
 */
package com.ea.sdk;

import ca.lanredex.flight.Color888;
import ca.lanredex.flight.DisplayContext;
import ca.lanredex.flight.FlDrawPropertyUtil;
import ca.lanredex.flight.FlRect;

/**
 * Mimic the J2ME Graphics.
 */
public class SDKGraphics 
{
	/**
	 * Values match the MIDP Sprite transform constants; drawRegion converts them with
	 * FlDrawPropertyUtil.MIDPTransformToTransform before they reach the context.
	 */
	static public final int TRANS_NONE			= 0;
	static public final int TRANS_ROT90			= 5;
	static public final int TRANS_ROT180		= 3;
	static public final int TRANS_ROT270		= 6;
	static public final int TRANS_MIRROR		= 2;
	static public final int TRANS_MIRROR_ROT90	= 7;
	static public final int TRANS_MIRROR_ROT270	= 4;
	static public final int TRANS_MIRROR_ROT180	= 1;
	
	/**
	 * Vertical anchor bits, meant to be ORed with one horizontal bit below, e.g. TOP | LEFT =
	 * 0x14.
	 */
	public static final int TOP	= 0x10;
	public static final int BOTTOM = 0x20;
	public static final int BASELINE = 0x40;
	
	public static final int HCENTER	= 0x01;
	public static final int VCENTER = 0x02;
	public static final int LEFT = 0x04;
	public static final int RIGHT = 0x08;
	
	
	////////////////////////////////////////////////////////////////////////////
	//////		J2ME method preemption.
	
	/**
	 * Sets the display context used by the drawing primitives. Any class using
	 * a SDKGraphics needs a call to <I>init</I> before any drawing can be made.
	 * @param dc
	 */
	public void init(DisplayContext dc)
	{
		// Clears ownership so that a later destruct does not treat the caller-supplied context as
		// one this object created.
		if (mIsOwningDC)
		{
			pd = null;
			mIsOwningDC = false;
		}
		pd = dc;
	}

	/**
	 * Null until init or the image constructor runs, so any drawing call before then throws
	 * NullPointerException.
	 */
	public DisplayContext pd = null;

	public void drawArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5)
	{
		pd.NativeDrawArc(arg0, arg1, arg2, arg3, arg4, arg5);
	}
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		pd.NativeDrawLine(x1, y1, x2, y2);
	}
	public void drawRect(int arg0, int arg1, int arg2, int arg3)
	{
		// Width and height are passed one larger, so drawRect(0, 0, 9, 9) reaches the context as
		// 10 by 10, matching the J2ME outline that spans width + 1 pixels; fillRect passes its
		// size unchanged.
		pd.NativeDrawRect(arg0, arg1, arg2 + 1, arg3 + 1);
	}
	public void drawRegion(SDKImage arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8)
	{
		// Arguments are source x, y, width, height, MIDP transform, destination x, y and anchor;
		// only the transform is converted.
		pd.NativeDrawRegion(arg0.mBitmap.getImage(), arg1, arg2, arg3, arg4, FlDrawPropertyUtil.MIDPTransformToTransform(arg5), arg6, arg7, arg8);
	}
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
		// The native call takes scanlength after width and height, so the arguments are reordered
		// here.
		pd.NativeDrawRGB((int[])rgbData, offset, (x), (y), width, height, scanlength, processAlpha);
	}
	
	public void drawRGB(Object rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
		// A rgbData that is not an int array throws ClassCastException at this cast.
		drawRGB((int[])(int[])rgbData, offset, scanlength, (x), (y), width, height, processAlpha);
	}
	
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		// Same one-pixel enlargement as drawRect for the outline; fillRoundRect passes its size
		// unchanged.
		pd.NativeDrawRoundRect(x, y, (width + 1), (height + 1), arcWidth, arcHeight);
	}
	public void fillArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5)
	{
		pd.NativeFillArc(arg0, arg1, arg2, arg3, arg4, arg5);
	}
	public void fillRect(int arg0, int arg1, int arg2, int arg3)
	{
		 pd.NativeFillRect(arg0, arg1, arg2, arg3);
	}
	public void fillRoundRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5)
	{
		pd.NativeFillRoundRect(arg0, arg1, arg2, arg3, arg4, arg5);
	}
	public void fillTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5)
	{
		pd.NativeFillTriangle(arg0, arg1, arg2, arg3, arg4, arg5);
	}
	
	public int getClipHeight()
	{
		return pd.NativeGetClipHeight();
	}
	public int getClipWidth()
	{
		return pd.NativeGetClipWidth();
	}
	public int getClipX()
	{
		return pd.NativeGetClipX();
	}
	public int getClipY()
	{
		return pd.NativeGetClipY();
	}
	
	public int getColor()
	{
		return pd.NativeGetARGB();
	}
	public int getTranslatedX()
	{
		return pd.NativeGetTranslatedX();
	}
	public int getTranslatedY()
	{
		return pd.NativeGetTranslatedY();
	}
	public void setClip(int arg0, int arg1, int arg2, int arg3)	
	{
		pd.NativeSetClip(arg0, arg1, arg2, arg3);
	}		
	public void setColor(int argb)
	{
		pd.NativeSetARGB(argb);
	}
	public void translate(int x, int y)
	{
		pd.NativeTranslate(x, y);
	}
	
	//////		J2ME preemption
	////////////////////////////////////////////////////////////////////////////

	public Color888 mCurColor;
	/**
	 * True only when the image constructor created pd; init resets it to false.
	 */
	public boolean mIsOwningDC;

	/**
	 * Each element gets a context-less instance, so each needs init before drawing.
	 */
	public static SDKGraphics[] InstArraySDKGraphics(int count)
	{
		int i = 0;
		SDKGraphics[] newArray = new SDKGraphics[count];
		for (i = 0; i < count; ++i)
			newArray[i] = new SDKGraphics();
		return newArray;
	}
	/**
	 * Each of the count rows is a separate array of count2 new instances.
	 */
	public static SDKGraphics[][] InstArraySDKGraphics(int count, int count2)
	{
		int i = 0;
		SDKGraphics[][] newArray = new SDKGraphics[count][];
		for (i = 0; i < count; ++i)
			newArray[i] = SDKGraphics.InstArraySDKGraphics(count2);
		return newArray;
	}
	public static SDKGraphics[][][] InstArraySDKGraphics(int count, int count2, int count3)
	{
		int i = 0;
		SDKGraphics[][][] newArray = new SDKGraphics[count][][];
		for (i = 0; i < count; ++i)
			newArray[i] = SDKGraphics.InstArraySDKGraphics(count2, count3);
		return newArray;
	}
	
	public void destruct()
	{
		mCurColor = null;
		// A context passed to init is left in pd, since ownership was cleared there.
		if (mIsOwningDC) 
		{	
			pd = null;
		}
	}
	// Some convenience
	public void drawImage(SDKImage source, int x, int y, int anchor) 
	{
		// Draws the whole image untransformed, with the anchor placing it at x, y.
		drawRegion(source, 0, 0, source.getWidth(), source.getHeight(), TRANS_NONE, x, y, anchor);    
	}
	
	// Maps a MIDP transform to its rotated counterpart; unknown values are returned unchanged.
	public int transformTransform(int midpTransform)
	{
		// Each case adds a quarter turn within its group: TRANS_ROT270 (6) returns 0 (TRANS_NONE),
		// and TRANS_MIRROR_ROT270 (4) returns 2 (TRANS_MIRROR).
		switch(midpTransform)
		{
			case TRANS_NONE			:	return 5; 
			case TRANS_ROT90		:	return 3; 
			case TRANS_ROT180		:	return 6; 
			case TRANS_ROT270		:	return 0; 
			case TRANS_MIRROR		:	return 7; 
			case TRANS_MIRROR_ROT90	:	return 1; 
			case TRANS_MIRROR_ROT270:	return 2;
			case TRANS_MIRROR_ROT180:	return 4; 
			default: return midpTransform;
		}
	}

	public void toscreen()
	{
		// Ends the current scene before opening a new one, so drawing can continue after the
		// flush.
		pd.EndScene();
		pd.BeginScene();
	}

	public SDKGraphics(SDKImage image)
	{		
		//make a new DC with image 
		pd = DisplayContext.CreateContext(image.mBitmap);
		mCurColor = new Color888();
		mIsOwningDC = true;

		////////////////////////////////////////////////////
		//set clipping rect
		FlRect clippingRect = new FlRect(pd.GetScreenRect());
	   	// Clips to the whole new context, starting at 0, 0 with the size of its screen rectangle.
	   	pd.SetAbsoluteClippingRect((short)0, (short)0, clippingRect.GetWidth(), clippingRect.GetHeight());
	}
		
	public SDKGraphics() 
	{
		// Leaves pd null and mIsOwningDC false until init supplies a context.
		mCurColor = new Color888();
	}
}
