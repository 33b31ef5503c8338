/*
 * Wraps a Flight bitmap as a J2ME-style image. Each constructor creates an FlBitmapImplementor,
 * and most loaders cast mBitmap back to that type to fill it from PNG bytes, a named resource, a
 * platform Image or raw ARGB ints. getGraphics lazily builds one SDKGraphics with its own context
 * over this bitmap, cached in g. destruct drops both references.
 */
package com.ea.sdk;

import ca.lanredex.flight.FlBitmap;
import ca.lanredex.flight.FlBitmapImplementor;
import ca.lanredex.flight.Memory;
import ca.lanredex.flight.StringUtils;

import javax.microedition.lcdui.Image;

/**
 * Replicate the usage of Image in our SDK
 */
public class SDKImage 
{
	/**
	 * Format bits; IF_PROCESS_ALPHA is ORed in to request alpha handling, e.g. IF_ARGB8888 |
	 * IF_PROCESS_ALPHA = 0x101.
	 */
	public static final int IF_ARGB8888	= 0x0000001;
	public static final int IF_ARGB4444	= 0x0000002;
	public static final int IF_RGB565		= 0x0000004;
	public static final int IF_RGB444		= 0x0000008;
	
	public static final int IF_PROCESS_ALPHA = 0x0000100;
	
	public FlBitmap mBitmap = null;
	/**
	 * Cached by getGraphics; null until the first call.
	 */
	public SDKGraphics g = null;

	public SDKImage()
	{
		mBitmap = new FlBitmapImplementor();
	}
	
	// Create an image using an encoded image stored in a byte array.
	public SDKImage(byte [] imageData, int imageOffset, int imageLength)
	{
		mBitmap	= new FlBitmapImplementor();
		initFlightBitmap(imageData, imageOffset, imageLength);
	}
	
	// Create an empty image of the given size.
	public SDKImage(int width, int height)
	{
		// Dimensions are narrowed to short, so they must fit in 16 bits.
		mBitmap = new FlBitmapImplementor();
		((FlBitmapImplementor)mBitmap).CreateEmptyImage((short)width, (short)height);
	}
	
	// Create an image from Lanredex Flight encoded data.
	public SDKImage(String imageName)
	{
		// Create a bitmap using Flight
		mBitmap = new FlBitmapImplementor(StringUtils.CreateString(imageName));
	}
	
	public void init(Object platformImage)
	{
		// Requires platformImage to be a javax.microedition.lcdui.Image and mBitmap an
		// FlBitmapImplementor; its size is cached as shorts.
		FlBitmapImplementor imp = (FlBitmapImplementor) mBitmap;
		imp.mImage = (Image) platformImage;
		imp.mDataWidth = (short)imp.mImage.getWidth();
		imp.mDataHeight = (short)imp.mImage.getHeight();
	}
	
	public void init(SDKImage image)
	{
		mBitmap.Clone(image.mBitmap);
	}
	
	public void init(byte[] imageData)
	{
		// Decodes from a private copy, so the caller's array is not handed to the bitmap.
		byte[] dataOwnCopy = new byte[imageData.length];
		Memory.Copy(dataOwnCopy, imageData, imageData.length);
		initFlightBitmap(dataOwnCopy, 0, imageData.length);
		dataOwnCopy = null;
	}
	

	public void destruct()
	{
		// After this, getWidth, getHeight and getRGB throw NullPointerException.
		mBitmap = null;
		if (g != null)
			g = null;
	}
	
	public SDKGraphics getGraphics() 
	{
		// Repeated calls return the same instance and its single context.
		if (g == null)
			g = new SDKGraphics(this);
		return g;    
	}

	public int getWidth() 
	{    
		return mBitmap.GetWidth();
	}

	public int getHeight() 
	{    
		return mBitmap.GetHeight();
	}

	public Object getRGB(Object destination, int offset, int scanlength, int x, int y, int width, int height)
	{
		int argb[];
		// With no destination, the buffer is sized offset + scanlength * height, e.g. 0 + 16 * 8 =
		// 128 ints; the filled array is returned either way.
		if (destination == null)
			argb = new int[offset + scanlength * height];
		else
			argb = (int[])destination;
		mBitmap.GetRGB(argb, 51456, offset, scanlength, x, y, width, height);
		return (Object)argb;
	}
	
	public int getNativeRGBFormat()
	{
		return IF_ARGB8888;
	}

	/**
	 * Only the IF_PROCESS_ALPHA bit of rgbBufferFormat is read; width and height are narrowed to
	 * short.
	 */
	public void initWithRGBData(int[] rgbBuffer, int width, int height, int rgbBufferFormat)
	{
		((FlBitmapImplementor)mBitmap).CreateImageFromDepalettizedRawData((int[])rgbBuffer, 51456, (short)width, (short)height, null, (rgbBufferFormat & IF_PROCESS_ALPHA) != 0);
	}
	
	public void initFlightBitmap(byte [] imageData, int imageOffset, int imageLength)
	{
		((FlBitmapImplementor)mBitmap).CreateImageFromPNGData((byte[])imageData, imageOffset, imageLength);

	}
	
	/**
	 * Each element is a new empty image.
	 */
	public static SDKImage[] InstArraySDKImage(int count)
	{
		int i = 0;
		SDKImage[] newArray = new SDKImage[count];
		for (i = 0; i < count; ++i)
			newArray[i] = new SDKImage();
		return newArray;
	}
	/**
	 * Each of the count rows is a separate array of count2 new images.
	 */
	public static SDKImage[][] InstArraySDKImage(int count, int count2)
	{
		int i = 0;
		SDKImage[][] newArray = new SDKImage[count][];
		for (i = 0; i < count; ++i)
			newArray[i] = SDKImage.InstArraySDKImage(count2);
		return newArray;
	}
	public static SDKImage[][][] InstArraySDKImage(int count, int count2, int count3)
	{
		int i = 0;
		SDKImage[][][] newArray = new SDKImage[count][][];
		for (i = 0; i < count; ++i)
			newArray[i] = SDKImage.InstArraySDKImage(count2, count3);
		return newArray;
	}
}
