/*
 * Static helpers that work on the single SDKImpl instance, which holds the current font, graphics
 * target, language and localized string tables. The font is described by an eight-slot Object
 * array: image, props bytes, UTF codes, ISO offset map, char offsets, char and glyph data, colour
 * palette and scan length. The setters copy that array into mSdkFont, and drawing, measuring and
 * wrapping then branch on system, bitmap or rectangle font using props[10] bits and SDKConfig
 * switches. loadTextHeader has to parse the text header before anything else, because it builds
 * every per-chunk table. A language index is then set, loadStringsChunk fills a storage group, and
 * getString returns an SDKString view into that group. Record storage, image factories and a debug
 * logger sit alongside as thin wrappers.
 */
package com.ea.sdk;

import ca.lanredex.flight.BlArray;
import ca.lanredex.flight.FlBitmapImplementor;
import ca.lanredex.flight.FlBrowser;
import ca.lanredex.flight.FlDataStore;
import ca.lanredex.flight.Memory;
import ca.lanredex.flight.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;

/**
 * Every method here is static and reads or writes SDKImpl.getInstance() or a platform service;
 * instances carry no state and exist only through the array factory helpers.
 */
public class SDKUtils implements SDKDebug {

    //the transform is set to 0(NONE)
    public static final byte TRANS_NONE                = 0;

    //the anchor y axis is at the top
    public static final byte TOP                       = 16;

    //the anchor y axis is at the bottom
    public static final byte BOTTOM                    = 32;

    //the anchor y axis is at the baseline
    public static final byte BASELINE                  = 64;

    //the anchor x axis is at the horizontal center
    public static final byte HCENTER          		   = 1;

    //the anchor y axis is at the vertical center
    public static final byte VCENTER         		   = 2;

    //the anchor x axis is at the left
    public static final byte LEFT              		   = 4;

    //the anchor x axis is at the right
    public static final byte RIGHT             		   = 8;

    public static final int MAX_VIRTUAL_RECORDS        = 256;

    /**
     * Parses the font chunk through loadFontInternal with a scan length of -1 and returns the
     * packed eight-slot array, or null when the chunk cannot be loaded. Nothing becomes current
     * until the result is passed to setFont.
     */
    public static Object loadFont(SDKImage image, byte[] chunkData) {
        return loadFontInternal(image, chunkData, -1);
    }

    /**
     * Clears every cached font field first, so a font whose branch does not apply leaves no tables
     * from the previous font behind. mScanLength is left as it was; mImage is cleared here and set
     * again only on the bitmap or rectangle path.
     */
    public static void setFont(Object font) {
        SDKImpl self = SDKImpl.getInstance();
        self.mSdkFont.mFontData = null;
        self.mSdkFont.mProps = null;
        self.mSdkFont.mImage = null;
        self.mSdkFont.mUTFCodes = null;
        self.mSdkFont.mISOOffsetMap = null;
        self.mSdkFont.mCharOffsets = null;
        self.mSdkFont.mCharAndGlyphData = null;
        self.mSdkFont.mColorPalette = null;

        if (font != null) {
            // A platform Font is used only when system font support is on. It gets a synthetic
            // 12-byte props array with base alignments 1 and 2, transform 0, current alignments 1
            // and 2 in slots 8 and 9, and flag 0x04 in slot 10, which is the bit every other
            // method tests to pick the system-font path.
            if ((font instanceof Font) && (SDKConfig.getSystemFontSupport())) {
                self.mSdkFont.mProps = new byte[12];
                self.mSdkFont.mProps[0] = 1;
                self.mSdkFont.mProps[1] = 2;
                self.mSdkFont.mProps[7] = 0;
                self.mSdkFont.mProps[8] = (byte) 1;
                self.mSdkFont.mProps[9] = (byte) 2;
                self.mSdkFont.mProps[10] = (byte) 4;
                // The native font is applied only if a graphics target already exists; a target
                // set later through setGraphics is not given this font by this method.
                if (self.mGraphics != null) {
                    nativeSetFont(self.mGraphics,font);
                }
            }
            else if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport())) {
                //need downcast the font Object[] here
                self.mSdkFont.mImage = ((Object[])font)[0];
                // Slot order must match loadFontInternal and setFontChunk: 0 image, 1 props, 2 UTF
                // codes, 3 ISO offset map, 4 char offsets, 5 char and glyph data, 6 palette, 7
                // boxed scan length. A wrong type in any slot throws ClassCastException.
                self.mSdkFont.mProps = (byte[]) ((Object[])font)[1];
                self.mSdkFont.mScanLength = ((Integer)((Object[])font)[7]).intValue();
                self.mSdkFont.mUTFCodes = (short[]) ((Object[])font)[2];
                self.mSdkFont.mISOOffsetMap = (short[])((Object[])font)[3];
                self.mSdkFont.mCharOffsets = (short[]) ((Object[])font)[4];
                self.mSdkFont.mCharAndGlyphData = (byte[])((Object[])font)[5];
                self.mSdkFont.mColorPalette = (int[])((Object[])font)[6];
                // props[11] holds the font's encoding. Offsets are rebuilt only when text headers
                // are loaded, the current language's encoding differs from the font's, and that
                // encoding is above 1, the same threshold that triggers loadCharMap elsewhere.
                if ((self.mLanguageEncodings != null) &&
                        (self.mSdkFont.mProps[11] != self.mLanguageEncodings[self.mLangIndex]) &&
                        (self.mLanguageEncodings[self.mLangIndex] > 1))
                {
                    self.refreshISOOffsets();
                }
            }
        }
        // The object is stored even if neither branch matched, for example a Font while system
        // font support is off; in that case props stays null.
        self.mSdkFont.mFontData = font;
    }

    /**
     * Swaps only the glyph image and keeps the current tables, with scan length reset to -1. It
     * returns the freshly rebuilt font array.
     */
    public static Object setFontImage(SDKImage image) {
        SDKImpl self = SDKImpl.getInstance();
        setFontImageInternal(image, -1);

        return self.mSdkFont.mFontData;
    }


    /**
     * Keeps the current image and scan length and replaces every table with those parsed from the
     * new chunk. The result goes through setFont, so the ISO offset refresh rule applies as well.
     */
    public static Object setFontChunk(byte[] chunkData) {
        SDKImpl self = SDKImpl.getInstance();
        self.mSdkFont.mFontData = null;
        self.mSdkFont.mProps = null;
        self.mSdkFont.mUTFCodes = null;
        self.mSdkFont.mISOOffsetMap = null;
        self.mSdkFont.mCharOffsets = null;
        self.mSdkFont.mCharAndGlyphData = null;
        self.mSdkFont.mColorPalette = null;

        Object[] loadedChunk = self.loadFontChunk(chunkData);
        Object[] fontData = new Object[8];
        fontData[0] = self.mSdkFont.mImage;
        fontData[1] = loadedChunk[0];
        fontData[2] = loadedChunk[1];
        fontData[3] = loadedChunk[2];
        fontData[4] = loadedChunk[3];
        fontData[5] = loadedChunk[4];
        fontData[6] = loadedChunk[5];
        fontData[7] = new Integer(self.mSdkFont.mScanLength);

        setFont(fontData);
        return self.mSdkFont.mFontData;
    }

    public static Object getFont() {
        return SDKImpl.getInstance().mSdkFont.mFontData;
    }

    /**
     * Spacing is stored in props[6] as a single byte. The getter masks it with 0xFF, so a stored
     * -1 reads back as 255.
     */
    public static void setCharSpacing(int charSpacing) {
        SDKImpl.getInstance().mSdkFont.mProps[6] = (byte) charSpacing;
    }

    public static int getCharSpacing() {
        return SDKImpl.getInstance().mSdkFont.mProps[6]&0x0FF;
    }

    public static void setTransform(int transform) {
        SDKImpl self = SDKImpl.getInstance();
        // rotation amounts applied to the x and y alignment nibbles
        int mirrorX = (transform & 0x02) + ((transform >> 2) & 0x01);
        // Transform bit 1 adds 2 and bit 2 adds 1 to the x rotation. The y rotation is (bit2 XOR
        // bit0) times 2 plus bit2. Each base alignment nibble is shifted left by that amount and
        // wrapped inside four bits, so 8 shifted by 1 gives 16 and becomes 1. Example: transform 5
        // gives mirrorX 1 and mirrorY 1, so props[8] becomes 2 and props[9] becomes 4. Transform 3
        // gives 2 and 2, so props[8] becomes 4 and props[9] becomes 8.
        int mirrorY = (((transform >> 2) ^ (transform & 0x01)) << 1) + ((transform >> 2) & 0x01);

        byte tmp = (byte) (self.mSdkFont.mProps[0] << mirrorX);
        self.mSdkFont.mProps[8] = (byte) ((tmp&0xF) | (tmp>>4));
        tmp = (byte) (self.mSdkFont.mProps[1] << mirrorY);
        self.mSdkFont.mProps[9] = (byte) ((tmp&0xF) | (tmp>>4));
        // The raw transform is kept in props[7] and passed unchanged to drawRegion for bitmap
        // glyphs; setTransform needs a non-null props array, so a font must be set first.
        self.mSdkFont.mProps[7] = (byte) transform;
    }

    public static void setSpaceSpacing(int spaceSpacing) {
        SDKImpl.getInstance().mSdkFont.mProps[5] = (byte) spaceSpacing;
    }

    public static int getSpaceSpacing() {
        return SDKImpl.getInstance().mSdkFont.mProps[5]&0x0FF;
    }

    /**
     * Clamps leading so that ascent plus descent plus leading never goes below zero. Example:
     * ascent 10, descent 3 and a requested -20 become -13, which gives getLineSize 0. The byte
     * cast wraps values outside -128..127.
     */
    public static void setLeadingSpacing(int leadingSpacing) {
        SDKImpl self = SDKImpl.getInstance();
        if (leadingSpacing + (self.mSdkFont.mProps[3] & 0x0FF) + (self.mSdkFont.mProps[4] & 0x0FF) < 0) {
            //the new height cannot be less then 0. if it is, set the leading spacing to the negative sum of the ascent and descent
            leadingSpacing = -(((self.mSdkFont.mProps[3] & 0x0FF) + (self.mSdkFont.mProps[4] & 0x0FF)));
        }

        self.mSdkFont.mProps[2] = (byte) leadingSpacing;
    }

    public static int getLeadingSpacing() {
        // Not masked, unlike the other props getters, so a negative leading reads back negative.
        return SDKImpl.getInstance().mSdkFont.mProps[2];
    }

    /**
     * Returns the Font's baseline on the system path, the ascent byte props[3] on the bitmap or
     * rectangle path, and -1 when neither font type is enabled.
     */
    public static int getBaselinePosition() {
        SDKImpl self = SDKImpl.getInstance();
        //system font
        if (((self.mSdkFont.mProps[10] & 0x04) != 0)
            && (SDKConfig.getSystemFontSupport()))
        {
            return ((Font)self.mSdkFont.mFontData).getBaseline();
        }

        //bitmap font or rectangle ft
        else if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport())) {
            return self.mSdkFont.mProps[3] & 0x0FF;
        }

        return -1;
    }

    public static int getLineSize() {
        SDKImpl self = SDKImpl.getInstance();
        //system font
        if (((self.mSdkFont.mProps[10] & 0x04) != 0)
            && (SDKConfig.getSystemFontSupport()))
        {
            return ((Font)self.mSdkFont.mFontData).getHeight();
        }
        //bitmap font or rectangle ft
        else if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport())) {
            // Line height is ascent plus descent plus the signed leading. Example: 10 + 3 + 2 =
            // 15, or 10 + 3 - 3 = 10.
            return (self.mSdkFont.mProps[3] & 0x0FF)
                + (self.mSdkFont.mProps[4] & 0x0FF)
                + self.mSdkFont.mProps[2];
        }

        return -1;
    }

    public static int[] getFontColorPalette() {
        // Returns the live palette array from the current font, or null for a system font or when
        // no font is set.
        return SDKImpl.getInstance().mSdkFont.mColorPalette;
    }


    public static void drawString(SDKString str, int x, int y, int anchor) {
        // Needs a non-null string, because its length is read before anything is drawn.
        drawSubString(str, 0, str.length(), x, y, anchor);
    }

    /**
     * Draws len characters starting at off. The system path hands a plain String to the native
     * renderer. The bitmap and rectangle path first moves the start point for the anchor, turned
     * into the text's orientation, then walks the characters: each is looked up with
     * getCharOffset, its glyph records are drawn, and the shared pen point is moved on with
     * SDKImpl.advance. Soft hyphens are skipped unless they are the last character of the range.
     */
    public static void drawSubString(SDKString str, int off, int len, int x, int y, int anchor) {
        SDKImpl self = SDKImpl.getInstance();
        // Debug checks only log; execution carries on and fails later on a null graphics target or
        // font.
        if (SDKConfig.getDebugEnabled()) {
            if (self.mGraphics == null) {
                debugLog("SDKUtils.drawSubString.Graphics are null, use setGraphics(Graphics)",
                          4);
            }
            if (self.mSdkFont.mFontData == null) {
                debugLog("SDKUtils.drawSubString .Font is null, use setFont(Object)",
                          4);
            }
            if ((!SDKConfig.getSystemFontSupport()) && (!SDKConfig.getBitmapFontSupport()) && (!SDKConfig.getRectangleFontSupport())) {
                debugLog("SDKUtils.drawSubString .no font support enabled, you must enable at least 1 type of font support in SDKConfig",
                          4);
            }
        }
        //if we are a system font
        if (((self.mSdkFont.mProps[10] & 0x04) != 0) && (SDKConfig.getSystemFontSupport()))
        {
            // The buffer is created once and reused by each system-font call, so setLength(0) must
            // run before appending.
            if (self.mDrawStringBuff == null) {
                self.mDrawStringBuff = new StringBuffer();
            }

            self.mDrawStringBuff.setLength(0);

            for (int i = off; i < off + len; i++) {
                char c = str.charAt(i);
                // dont add soft hyphen chars here, except for when
                // we're doing the last character
                if ((c != '\u00ad') || (i == ((off + len) - 1))) {
                    // U+00AD is kept only at the end of the range, where it marks a hyphenated
                    // break.
                    self.mDrawStringBuff.append(c);
                }
            }

            // System fonts ignore props[7]; text is drawn unrotated whatever the transform.
            if ((self.mSdkFont.mProps[7] != 0) && (SDKConfig.getDebugEnabled()))
            {
                debugLog("SDKUtils.drawSubString .rendering of system fonts does not support transform: " + self.mSdkFont.mProps[7],
                          4);
            }
            nativeDrawString(self.mGraphics,self.mDrawStringBuff.toString(),x,y,anchor);
            return;
        }

        if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport()))
        {
            // ascent is unsigned; lineSize includes the signed leading, so BOTTOM anchoring uses
            // the full line pitch.
            int ascent = self.mSdkFont.mProps[3] & 0x0FF;
            int lineSize = getLineSize();

            byte horAlign = self.mSdkFont.mProps[8];
            byte vertAlign = self.mSdkFont.mProps[9];
            boolean scanlinesMayBeMissing = self.mSdkFont.mScanLength != -1;
            boolean rectangleFont = ((self.mSdkFont.mProps[10]&0x02) != 0);
            boolean halfPixels = ((self.mSdkFont.mProps[10]&0x80) != 0);

            //adjust the start position for the anchor
            int fixX = 0;
            int fixY = 0;
            // Anchor offsets are computed in text space. RIGHT moves back by the full measured
            // width and HCENTER by half of it; BASELINE moves up by the ascent and BOTTOM by
            // lineSize. Example: width 40 with HCENTER gives fixX -20.
            if ((anchor & RIGHT) != 0) {
                //calc the length of the string
                fixX -= getSubStringSize(str, off, len);
            }
            else if ((anchor & HCENTER) != 0) {
            	fixX -= (getSubStringSize(str, off, len)>>1);
            }

            if ((anchor & BASELINE) != 0) {
                fixY -= ascent;
            }
            else if ((anchor & BOTTOM) != 0) {
                fixY -= lineSize;
            }

            // The offset is turned to match the orientation code in props[8]: 1 adds it as is, 4
            // negates both axes, 2 maps it to x -= fixY, y += fixX, and 8 to x += fixY, y -= fixX.
            // Example: fixX -20, fixY -10 and orientation 2 give x + 10, y - 20.
            if (horAlign == HCENTER) { // x , y
                x += fixX;
                y += fixY;
            }
            else if (horAlign == LEFT) { // -x , -y
                x -= fixX;
                y -= fixY;
            }
            else if (horAlign == VCENTER) { //-y, x
                x -= fixY;
                y += fixX;
            }
            else if (horAlign == RIGHT) { // y , -x
                x += fixY;
                y -= fixX;
            }
            // The pen lives in the shared mCurrPenPoint array so that SDKImpl.advance can move it
            // between characters.
            self.mCurrPenPoint[0] = x;
            self.mCurrPenPoint[1] = y;

            short currCharCode, currGlyphDataIdx, currCharOffsetIdx;
            int currCharFlags;
            int numGlyphs;

            int charIdx;
            int currX,currY,currGlyphW,currGlyphH;
            int advX, advY;

            //use the current languages font encoding
            int chunkEnc = str.getEncoding();
            // Encodings 0 and 1 never warn; any other string encoding that differs from the
            // current language's encoding is only logged, and drawing goes on with the string's
            // own encoding.
            if ((chunkEnc != 1) && (chunkEnc != 0)
                && (chunkEnc != self.mLanguageEncodings[self.mLangIndex])
                && SDKConfig.getDebugEnabled())
            {
                debugLog("SDKUtils.drawSubString.SDKString ["+str.toString()+
                          "] has encoding="+str.getEncoding()+
                          " but the currently set language has encoding: "+
                          self.mLanguageEncodings[self.mLangIndex], 4);
            }

            //determine the pen location calculation terms based on alignment
            byte xTerm1 = (byte) (((vertAlign & 0x1)<<1) + (((~vertAlign) & 0x2)>>1));
            // xTerm1 and yTerm1 index mCurrPenTerms: 0 currX, 1 currY - ascent, 2 -currX - width,
            // 3 ascent - currY - height. For orientation 1 with vertical 2, xTerm1 is 0 and yTerm1
            // is 3, so a glyph lands at pen + currX, pen + ascent - currY - height. For
            // orientation 2 with vertical 4, xTerm1 is 1 and yTerm1 is 0.
            if ((horAlign & 0x5) != 0) {
                xTerm1 = (byte) ((horAlign & 0x4) >> 1);
            }
            byte yTerm1 = (byte) ((vertAlign & 0x2) + ((~vertAlign) & 0x1));

            if ((horAlign & 0xA) != 0) {
                yTerm1 = (byte) ((horAlign & 0x8) >> 2);
            }

            if (SDKConfig.getDebugEnabled()) {
                debugLog("SDKUtils.drawSubString.offset = "+off+
                          " len = "+len+
                          " \""+str.toString()+"\"", 1);
                if ((rectangleFont) && (SDKConfig.getRectangleFontSupport()) && (self.mSdkFont.mProps[7] != 0)) {
                    debugLog("SDKUtils.drawSubString .rendering of rectangle fonts does not currently support transform: " + self.mSdkFont.mProps[7],
                              4);
                }
            }

            // The caller's colour is saved and put back after the loop. lastColor tracks the
            // colour last set so that runs of same-coloured rectangles skip setColor calls.
            int origColor = self.mGraphics.getColor();
            int lastColor = origColor;

            //loop through the string chars and draw the glyphs
            for (charIdx = off; charIdx < off +len; charIdx++) {
                currCharCode = (short)str.charCodeAt(charIdx);
                //dont draw soft hyphens, except for when they are the last character
                if ((currCharCode != 173) || (charIdx == ((off + len) - 1))) {
                    // getCharAdvance is called before the -1 check, so a missing character still
                    // gets an advance value, which sizes its placeholder box.
                    currCharOffsetIdx = self.getCharOffset(currCharCode, chunkEnc);
                    currCharFlags = self.getCharAdvance(currCharOffsetIdx);
                    if (currCharOffsetIdx == -1) // Char code is not in the map - do not draw
                    {
                        // A missing character other than space is drawn as a lineSize-high box
                        // filled 0x00FF00 and crossed with two 0xFF0000 diagonals. lastColor is
                        // updated so the next rectangle glyph resets the colour. A space with no
                        // glyph just advances.
                        if (currCharCode != 32) {
                            if (SDKConfig.getDebugEnabled()) {
                                debugLog( "SDKUtils.drawSubString.character not in Font: " +
                                              "\\u"+((chunkEnc != 0)&&(currCharCode>=128) ?
                                                     ((int)self.iso2utf(currCharCode)) : ((int)currCharCode)),
                                              4);
                            }
                            self.mGraphics.setColor(0x0000FF00);
                            self.mGraphics.fillRect(self.mCurrPenPoint[0], self.mCurrPenPoint[1], currCharFlags, lineSize);
                            self.mGraphics.setColor(0x00FF0000);
                            lastColor = 0x00FF0000;
                            self.mGraphics.drawLine(self.mCurrPenPoint[0],self.mCurrPenPoint[1],(self.mCurrPenPoint[0]+currCharFlags),(self.mCurrPenPoint[1]+lineSize));
                            self.mGraphics.drawLine(self.mCurrPenPoint[0],(self.mCurrPenPoint[1]+lineSize),(self.mCurrPenPoint[0]+currCharFlags),self.mCurrPenPoint[1]);
                        }
                        self.advance(self.mCurrPenPoint, currCharFlags);
                    } else // Char is in the font, draw its glyphs
                    {
                        // A character record starts at its offset: the first byte is stepped over
                        // here, the next is the glyph count, and glyph records follow. The index
                        // is a short, so records are reachable only below offset 32768.
                        currGlyphDataIdx = currCharOffsetIdx;
                        currGlyphDataIdx++;
                        numGlyphs = ((self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++])&0x0FF);

                        for (int i = 0; i < numGlyphs; i++) {
                            //rectangle glyph: color index, position and size
                            if (rectangleFont && (SDKConfig.getRectangleFontSupport())) {
                                // A rectangle glyph has a palette index, signed x and y, then
                                // either one byte with width in the high nibble and height in the
                                // low nibble when props[10] bit 0x80 is set, or two unsigned
                                // bytes.
                                int colorIndex = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                currX = self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++];
                                currY = self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++];
                                if (halfPixels) {
                                    currGlyphW = ((self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx]>>4)&0x0F);
                                    currGlyphH = ((self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++])&0x0F);
                                }
                                else {
                                    currGlyphW = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                    currGlyphH = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                }

                                //swap color if needed
                                if ( self.mSdkFont.mColorPalette[colorIndex] != lastColor)
                                {
                                    self.mGraphics.setColor(self.mSdkFont.mColorPalette[colorIndex]);	//set the color;
                                    lastColor = self.mSdkFont.mColorPalette[colorIndex];
                                }

                                // y is measured upward from the baseline. Example: ascent 10 and
                                // currY 7 put the rectangle's top 3 pixels below the pen.
                                self.mGraphics.fillRect((self.mCurrPenPoint[0] + currX),(self.mCurrPenPoint[1] + ascent) - currY, currGlyphW, currGlyphH);
                            }
                            // A bitmap glyph takes six bytes: unsigned source x and y in the font
                            // image, signed x and y offsets, and unsigned width and height.
                            if ((!rectangleFont) && (SDKConfig.getBitmapFontSupport())) {
                                int srcX = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                int srcY = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                currX = self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++];
                                currY = self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++];
                                currGlyphW = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                currGlyphH = (self.mSdkFont.mCharAndGlyphData[currGlyphDataIdx++]&0x0FF);
                                //calculate the pen location based on alignment

                                self.mCurrPenTerms[0] = currX;
                                // All four terms are filled for every glyph, because which one
                                // becomes the draw point depends on the orientation chosen above
                                // the loop.
                                self.mCurrPenTerms[1] = currY - ascent;
                                self.mCurrPenTerms[2] = -currX - currGlyphW;
                                self.mCurrPenTerms[3] = ascent - currY - currGlyphH;

                                advX = self.mCurrPenTerms[xTerm1];
                                advY = self.mCurrPenTerms[yTerm1];
                                //increase drawpoint by advX/Y
                                advX += self.mCurrPenPoint[0];
                                advY += self.mCurrPenPoint[1];

                                //draw this part of the font image
                                self.mGraphics.drawRegion((SDKImage)self.mSdkFont.mImage, srcX,  srcY,
                                                           currGlyphW, currGlyphH,
                                                           self.mSdkFont.mProps[7],advX,
                                                           advY,0);
                            }
                        }
                        // The advance is applied once per character, after all its glyphs,
                        // whatever the glyph count.
                        self.advance(self.mCurrPenPoint, currCharFlags);
                    }
                }
            }
            self.mGraphics.setColor(origColor);
        }
    }


    /**
     * brks must come from wrapString or wrapSubString: brks[0] is the line count n, brks[1..n] are
     * line start offsets, brks[n+1] is the end and brks[n+2] the newline char. start is a 1-based
     * line index and count the number of lines to draw.
     */
    public static void drawWrappedString(SDKString str, short[] brks, int start, int count, int x, int y, int align) {
        SDKImpl self = SDKImpl.getInstance();
        int lineSize = getLineSize();
        int vertInc = 0;
        int horInc = 0;

        // delta moves the whole block for VCENTER or BOTTOM. The trailing leading of the last line
        // is excluded. Example: 3 lines, lineSize 15 and leading 2 give 43, so VCENTER uses 21.
        int delta = 0;
        if ((align&VCENTER) != 0) {
            delta = ((((int) brks[0]) * lineSize)-self.mSdkFont.mProps[2])>>1;
            align ^= VCENTER;
        }
        else if ((align&BOTTOM) != 0) {
            delta = (((int) brks[0]) * lineSize)-self.mSdkFont.mProps[2];
            align ^= BOTTOM;
        }

        // The vertical alignment bit is cleared and TOP set, so each line is placed by its top
        // edge. Lines then step by lineSize along the orientation in props[9]: 1 steps right, 4
        // left, 2 down, anything else up, with delta applied against that direction.
        align |= TOP; //always render lines relative to the top

        //determine the direction to grow in
        if (self.mSdkFont.mProps[9] == HCENTER) {
            //move the start of the wrapped text box to the appropriate location depending on window align.
            x -= delta;
            // and grow to the right
            horInc = lineSize;
        }
        else if (self.mSdkFont.mProps[9] == LEFT) {
            //move the start of the wrapped text box to the appropriate location depending on window align.
            x += delta;
            // and grow to the left
            horInc = -lineSize;
        }
        else if (self.mSdkFont.mProps[9] == VCENTER) {
            //move the start of the wrapped text box to the appropriate location depending on window align.
            y -= delta;
            // and grow downward
            vertInc = lineSize;
        }
        else {
            y += delta;
            //grow upward
            vertInc = -lineSize;
        }


        // The newline char sits after the end offset, at index n + 2.
        short nlchar = brks[2+(brks[0] & 0x0FFFF)];

        for (int i = start; i < (start+count); i++) {
            // Line i spans brks[i] up to brks[i+1]. The 0xFFFF mask lets offsets above 32767,
            // stored as negative shorts, still be read correctly.
            int off = (brks[i] & 0x0FFFF);
            int len = ((brks[i+1] & 0x0FFFF) - off);
            // Only one trailing space or newline is dropped; a line ending in a soft hyphen keeps
            // it, and drawSubString then renders it as the last character.
            short last = str.charCodeAt((brks[i+1] & 0x0FFFF) - 1);
            if ((last == nlchar) || (last == 32)) {
                len--; //don't print whitespace at the end of a line
            }

            drawSubString(str, off, len, x, y, align);
            x += horInc;
            y += vertInc;
        }
    }

    public static short[] wrapString(SDKString str, short[] breaks, int width,
                                     short newLineChar)
    {
        // The newline char is stored at the end of the result and drawWrappedString reads it from
        // there.
        return wrapSubString(str, 0, str.length(), breaks, width, newLineChar);
    }

    public static short[] wrapSubString(SDKString str, int off, int len,
                                        short[] breaks, int width, short newLineChar)
    {
        // Breaks lines greedily at spaces and soft hyphens within width pixels, and forces a break
        // mid-word when a word has no break point. Example with width 30 and 10-pixel glyphs: "ab
        // cd" gives [2, 0, 3, 5, nl], so the lines are "ab " and "cd".
        SDKImpl self = SDKImpl.getInstance();
        boolean needsCopy = false;
        //if the given array is null use our wrapoffsets array
        if (breaks == null) {
            // With no caller array, the shared mWrapOffsets grows in steps of 50 and a trimmed
            // copy is returned. A caller array is never grown and must hold line count + 3
            // entries.
            needsCopy = true;

            if (self.mWrapOffsets ==null) {
                self.mWrapOffsets = new short[50];
                self.mWrapOffsetsLen = 50;
            }
            breaks = self.mWrapOffsets;
        }

        short currChar;
        int chunkEnc = str.getEncoding();

        //reset the break offsets
        int numLines = 0;
        int glyphWidth = 0;
        int lineWidth = 0;
        int wordWidth = 0;
        int lastBreak = -1;
        // Slot 0 is filled at the end with the line count; the first line always starts at off.
        breaks[++numLines] = (short) off;

        for (int i = off; i < (off+len); i++) {
            currChar = str.charCodeAt(i);
            //dynamically resize breaks array
            if (needsCopy) {
                // The margin of 4 leaves room for this iteration's break plus the end offset and
                // newline char written after the loop.
                if ((numLines+4) >= self.mWrapOffsetsLen) { //will be adding 3 extra breaks at the end
                    self.mWrapOffsets = new short[self.mWrapOffsetsLen+50];
                    BlArray.Copy(breaks,0,self.mWrapOffsets,0,self.mWrapOffsetsLen);
                    breaks = null;
                    breaks = self.mWrapOffsets;
                    self.mWrapOffsetsLen += 50;
                }
            }

            //see if the current char is a newline
            if (currChar == newLineChar) {
                // An explicit newline starts the next line just after it and resets all widths and
                // the pending break.
                breaks[++numLines] = (short) (i+1);
                lineWidth = 0;
                wordWidth = 0;
                lastBreak = -1;
            }
            else {
                glyphWidth = 0;
                //if we are a system font
                if (((self.mSdkFont.mProps[10] & 0x04) != 0) && (SDKConfig.getSystemFontSupport()))
                {
                    // Only the system path and the bitmap or rectangle path add width; with
                    // neither enabled every glyph is 0 wide and only newlines break.
                    glyphWidth = ((Font)self.mSdkFont.mFontData).getAdvance(str.charAt(i));
                }
                //bitmap font or rectangle ft
                else if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport())) {
                    int currCharOffsetIdx = self.getCharOffset(currChar, chunkEnc);
                    glyphWidth = self.getCharAdvance((short)currCharOffsetIdx);
                }
                lineWidth += glyphWidth;
                wordWidth += glyphWidth; //save as potential line break width

                // A line breaks only when it goes strictly past width; exactly width still fits.
                if (lineWidth > width) {
                    //if we havent set the last break yet initialize to the begining of the word
                    if (lastBreak == -1) {
                        // No break point on this line, so the overflowing character starts the new
                        // line and its width becomes the new line width.
                        breaks[++numLines] = (short) i;
                        lineWidth = glyphWidth; //need to reset since lastBreak was not set yet
                        wordWidth = 0;
                    }
                    else { //we set a line break so go to it
                        // The new line starts after the last space or soft hyphen. Its width is
                        // the width gathered since that break, including the current glyph.
                        breaks[++numLines] = (short) (lastBreak + 1);
                        //if the current character is a break char make it the last char
                        if (currChar == 32 || currChar == 173)  {
                            lastBreak = i;
                        }
                        else {
                            lastBreak = -1;
                        }
                        //the new line starts with the widths collected since the last break
                        lineWidth = wordWidth;
                        wordWidth = 0;
                    }
                }
                else {
                    //see if were reaching a line break char
                    if (currChar == 32 || currChar == 173) {
                        // wordWidth restarts after each break character, so it always holds the
                        // width that would move to the next line.
                        lastBreak  = i;
                        wordWidth = 0;
                    }
                }
            }
        }

        //set the first index to the number of lines
        breaks[0] = (short) numLines;
        //close off the offsets with the length of the string
        //and leading char
        breaks[++numLines] = (short)(off+len);
        // Offsets and the newline char are cast to short, so off + len must fit in 16 bits.
        breaks[++numLines] = newLineChar;

        //if we are not using our array ,make a new one to return and copy the break offsets into it
        if (needsCopy) {
            // The copy holds exactly line count + 3 entries.
            short[] ret = new short[numLines + 1];
            BlArray.Copy(breaks,0,ret,0,numLines + 1);
            breaks = ret;
        }


        return breaks;
    }

    public static int getStringSize(SDKString str) {
        // Measures the whole string with the current font.
        return getSubStringSize(str, 0, str.length());
    }

    public static int getSubStringSize(SDKString str, int off, int len) {
        // Sums glyph advances. For characters missing from the font the value is whatever
        // getCharAdvance gives for index -1. The system path asks the platform Font. With no font
        // type enabled the result is 0.
        SDKImpl self = SDKImpl.getInstance();
        int charOffsetIdx = 0;
        int advance = 0;

        if ((self.mSdkFont.mFontData == null) && (SDKConfig.getDebugEnabled())) {
            debugLog("SDKUtils.getSubStringSize.no font loaded, use setFont(Object)",
                      4);
        }

        //if we are a system font
        if (((self.mSdkFont.mProps[10] & 0x04) != 0) && (SDKConfig.getSystemFontSupport()))
        {
            return ((Font)self.mSdkFont.mFontData).getAdvance(str.toString(), off, len);
        }
        //bitmap font or rectangle ft
        else if ((SDKConfig.getBitmapFontSupport()) || (SDKConfig.getRectangleFontSupport())) {
            short currChar;
            int chunkEnc = str.getEncoding();

            for (int i = off; i < (off+len); i++) {
                currChar = str.charCodeAt(i);
                charOffsetIdx = self.getCharOffset(currChar, chunkEnc);
                advance += self.getCharAdvance((short)charOffsetIdx);
            }
        }
        return advance;
    }

    /**
     * Several chunks can share one storage group. A chunk counts as loaded only while its group
     * has data and mGroupMap says the group holds this chunk id.
     */
    public static boolean isLoadedStringsChunk(int chunkID) {
        SDKImpl self = SDKImpl.getInstance();
        byte currStringGroup = self.mChunkGroup[chunkID];
        boolean ret = ((self.mChunkStringData[currStringGroup]) != null &&
                      (self.mGroupMap[currStringGroup] == chunkID));
        return ret;
    }

    /**
     * Loads chunk chunkID's string offsets and bytes into its storage group, replacing whatever
     * chunk that group held, and returns its string count. Offsets are read as big-endian pairs
     * into mChunkStringOffsets and the string bytes into mChunkStringData. An IOException is only
     * logged, and the count is still returned.
     */
    public static int loadStringsChunk(int chunkID) {
        SDKImpl self = SDKImpl.getInstance();
        SDKMIDlet sdkMIDlet = SDKMIDlet.getInstance();
        InputStream stringsHeader = null;
        byte[] tmpbuff = new byte[2];
        int currStringGroup = 0;
        int count=0;

        //checks come first since access to arrays uses the ID
        if (SDKConfig.getDebugEnabled()) {
            if (self.mLangIndex == -1) {
                debugLog("SDKUtils.loadStringsChunk.language must be selected first!",
                          4);
            }
            if (chunkID<1 || chunkID >= self.mChunkGroup.length) {
                debugLog("SDKUtils.loadStringsChunk.chunkID '"+chunkID+
                          "' is out of bounds, valid range is [1,"+
                          self.mChunkGroup.length+"] inclusive",
                          4);
            }
            if (sdkMIDlet == null) {
                debugLog("SDKUtils.loadStringsChunk.sdkMidlet is null, use setMidlet(MIDlet)",
                          4);
            }
        }

        //Return if this chunk is loaded already
        if (isLoadedStringsChunk(chunkID) && (self.mForceChunkLoad == false)) {
            if (SDKConfig.getDebugEnabled()) {
                debugLog("SDKUtils.loadStringsChunk.chunkID: " + chunkID +
                          " already loaded, it won't be loaded again",
                          3);
            }
            // mForceChunkLoad is set only by setCurrentLanguage, so that it can reload a chunk
            // already resident in the old language.
            return self.mNumStringsPerChunk[chunkID];
        }

    // Open the strings resource, based on what kind of chunk config we have and which
    // language is in use.
        try {
            // language independent chunks are always read from the first language
            byte langIndex = (byte) (
                ((self.mChunkFlags[chunkID] & 0x40))==0 ?
                 self.mLangIndex : 0
            );

            // If all the chunks are in the same concatenated file
            if (self.mChunkConfig == 0) {
                // In the concatenated layout each language file holds every chunk in order, each
                // as (count + 1) two-byte offsets followed by its data. Chunks before chunkID are
                // skipped by that size.
                if (SDKConfig.getDebugEnabled()) {
                    debugLog("SDKUtils.loadStringsChunk.chunkID: " + chunkID +
                              " is being loaded using CHUNK_CONFIG_CONCAT" + " for resIndex: " + langIndex,
                              1);
                }

                // The 5-byte ISO code field is turned into a String and trimmed to build the
                // resource name, "/t_" plus the code.
                stringsHeader= "".getClass().getResourceAsStream(
                    "/t_" + (new String(self.mLanguageIsocodes[langIndex])).trim()
                );
                for (int i = 1 ; i < chunkID ; i++) {
                    // Chunks flagged 0x40 are language independent and exist only in the first
                    // language's file, so they are skipped over only when reading that file.
                    if ((self.mChunkFlags[i] & 0x40) == 0 ||
                            langIndex == 0)
                    {
                        skipNative(stringsHeader,
                                (2 * (self.mNumStringsPerChunk[i] + 1)) +
                                (self.mChunkSize[langIndex][i] & 0xFFFF));
                    }
                }
            }
            else if (self.mChunkConfig == 1) {    // Each chunk has it's own file
                if (SDKConfig.getDebugEnabled()) {
                    debugLog("SDKUtils.loadStringsChunk.chunkID: " + chunkID +
                              " is being loaded using CHUNK_CONFIG_SEPARATE" + " for resIndex: " + langIndex,
                              1);
                }

                // In the separate layout the chunk id is appended to the language resource name.
                stringsHeader = "".getClass().getResourceAsStream(
                    "/t_" + (new String(self.mLanguageIsocodes[langIndex])).trim() + chunkID
                );
            }
            else {
                if (SDKConfig.getDebugEnabled())
                    debugLog("SDKUtils.loadStringsChunk.illegal value of chunk config: " + self.mChunkConfig, 4);
            }

            //init the array to hold the offsets
            currStringGroup = self.mChunkGroup[chunkID];

            // Group buffers are allocated once, at the largest size any chunk of the group needs,
            // and reused by every chunk loaded into that group.
            if (self.mChunkStringOffsets[currStringGroup] == null) {
                self.mChunkStringOffsets[currStringGroup] = new short[self.mGroupMaxNumOffsets[currStringGroup]];

                if (SDKConfig.getDebugEnabled()) {
                    debugLog("SDKUtils.loadStringsChunk.allocating mChunkStringOffsets["+currStringGroup+
                              "] to be of size: "+self.mGroupMaxNumOffsets[currStringGroup],
                              1);
                }
            }

            // Read the offsets
            for (count = 0; count < self.mNumStringsPerChunk[chunkID] + 1; count++) {
                // Each offset is two bytes, high byte first, decoded by bytesToShort.
                tmpbuff[0] = (byte) stringsHeader.read();
                tmpbuff[1] = (byte) stringsHeader.read();

                self.mChunkStringOffsets[currStringGroup][count] = self.bytesToShort(
                                                             tmpbuff, 0
                );
                if (SDKConfig.getDebugEnabled()) {
                    debugLog("SDKUtils.loadStringsChunk.mChunkStringOffsets["+currStringGroup+"]["+count+"]: "+
                              (self.mChunkStringOffsets[currStringGroup][count] & 0x0FFFF),
                              1);
                }
            }

            // Alloc this group string data
            if (self.mChunkStringData[currStringGroup] == null) {
                self.mChunkStringData[currStringGroup] = new byte[self.mGroupMaxSize[currStringGroup] & 0x0FFFF];

                if (SDKConfig.getDebugEnabled()) {
                    debugLog("SDKUtils.loadStringsChunk.allocating mChunkStringData["+currStringGroup+
                              "] to be of size: "+(self.mGroupMaxSize[currStringGroup] & 0x0FFFF),
                              1);
                }
            }

            // Read the data
            int dataLen = (self.mChunkSize[langIndex][chunkID] & 0xFFFF);
            // dataLen uses the loading language's size for this chunk, masked to unsigned.
            int dataRead = 0;
            // InputStream.read may return fewer bytes than asked, so reading repeats until the
            // chunk is complete; a negative count means the stream ended early.
            while (dataRead < dataLen) {
                int n = readBytesNative(
                    stringsHeader, self.mChunkStringData[currStringGroup], dataRead,
                    dataLen - dataRead
                );
                if (n < 0) {
                    throw new IOException("Unexpected end of strings data");
                }
                dataRead += n;
            }


            // Finally, set this group as loaded
            self.mGroupMap[currStringGroup] = (byte) chunkID;
            if (SDKConfig.getDebugEnabled()) {
                debugLog("SDKUtils.loadStringsChunk.mGroupMap["+currStringGroup+"]: "+chunkID,
                          1);
            }

            // The stream is closed only on success; the catch below does not close it.
            stringsHeader.close();

        } catch (IOException ie) {
            if (SDKConfig.getDebugEnabled())  {
                debugLog("SDKUtils.loadStringsChunk.IOException, e.msg: " + ie.getMessage(),
                          4);
            }
        }

        return self.mNumStringsPerChunk[chunkID];
    }

    /**
     * Freeing drops the whole storage group, so every chunk sharing it reads as unloaded too.
     * Chunk 0 holds the header strings and is never freed.
     */
    public static void freeStringsChunk(int chunkID) {
        SDKImpl self = SDKImpl.getInstance();
        if (chunkID > 0) { // don't ever free chunk group 0
            self.mChunkStringData[self.mChunkGroup[chunkID]] = null;
            self.mChunkStringOffsets[self.mChunkGroup[chunkID]] = null;
        }
    }


    /**
     * Parses the text header once and returns the language count; later calls return the cached
     * count. The layout is: chunk count, chunk config, a 24-bit encoding field, the string count
     * of chunk 0, language count, storage group count - 1 and chunk count - 1. Then come
     * per-language records, chunk 0's data and per-chunk records.
     */
    public static int loadTextHeader(byte[] txtDataHeader) {
        SDKImpl self = SDKImpl.getInstance();
        //only init once
        if (self.mHdrLoaded) {
            return self.mNumLangs;
        }
        int currIdx = 0;
        byte numChunk = (byte)0x00;
        short stringsInChunk0 = 0;

        int currIter;

        int mask = 0xff;
        //the first byte is skipped
        numChunk = txtDataHeader[currIdx++];
        //get the chunk config byte
        self.mChunkConfig = txtDataHeader[currIdx++];
        // Three bytes, high byte first, are joined into one 24-bit value.
        self.mTextEncodings = ((txtDataHeader[currIdx++] & mask) << 16) |
                               ((txtDataHeader[currIdx++] & mask) << 8) |
                               ((txtDataHeader[currIdx++] & mask));
        stringsInChunk0 = self.bytesToShort(txtDataHeader, currIdx);
        currIdx += 2;

        // The language count is a signed byte, so the header must give fewer than 128 languages.
        self.mNumLangs = txtDataHeader[currIdx++];

        // Both counts are stored minus one. Example: a byte of 3 means 4 chunks.
        self.mNumStorageChunks = (byte) (txtDataHeader[currIdx++] + 1);
        self.mNumActualChunks = (byte) (txtDataHeader[currIdx++] + 1);

        self.mLanguageEncodings = new byte[self.mNumLangs];
        self.mLanguageIsocodes = new byte[self.mNumLangs][];
        self.mLanguageFontDifferentiator = new byte[self.mNumLangs];

        // Per-chunk arrays are indexed by chunk id; the data and offset arrays below are indexed
        // by storage group.
        self.mNumStringsPerChunk = new short[self.mNumActualChunks];
        self.mChunkFlags = new byte[self.mNumActualChunks];
        self.mChunkGroup = new byte[self.mNumActualChunks];
        self.mChunkSize = new short[self.mNumLangs][];
        self.mGroupMaxSize = new short[self.mNumActualChunks];
        for (currIter = 0; currIter < self.mGroupMaxSize.length; currIter++) {
            self.mGroupMaxSize[currIter] = 0;
        }
        self.mGroupMaxNumOffsets =  new short[self.mNumActualChunks];
        for (currIter = 0; currIter < self.mGroupMaxNumOffsets.length; currIter++) {
            self.mGroupMaxNumOffsets[currIter] = 0;
        }
        self.mGroupMap = new byte[self.mNumActualChunks];
        self.mChunkStringData = new byte[self.mNumStorageChunks][];
        self.mChunkStringOffsets = new short[self.mNumStorageChunks][];
        for (currIter = 0; currIter < self.mNumStorageChunks; currIter++){
            self.mChunkStringOffsets[currIter] = null;
        }

        self.mNumStringsPerChunk[0] = stringsInChunk0;

        for (int i = 0; i < self.mNumLangs; i++){
            self.mChunkSize[i] = new short[self.mNumActualChunks];
        }

        //invalidate the string data
        for (int i=0; i < self.mNumStorageChunks; i++) {
            self.mChunkStringData[i] = null;
        }

        //stringsInChunk0+1 determines the number of offsets for this chunk
        int chunk0NumStrings = (stringsInChunk0+1);

        // Each language record is a 5-byte ISO code, an encoding byte and a font differentiator
        // byte, followed by chunk 0's (count + 1) offsets when chunk 0 has strings.
        byte[] tmpbuff;
        for (int i = 0; i < self.mNumLangs; i++) {
            tmpbuff = new byte[5];
            for (int c = 0; c < 5; c++) {
                tmpbuff[c] = txtDataHeader[currIdx+c];
            }

            self.mLanguageIsocodes[i] = tmpbuff;
            currIdx += 5;
            self.mLanguageEncodings[i] = txtDataHeader[currIdx++];
            self.mLanguageFontDifferentiator[i] = txtDataHeader[currIdx++];
            if (stringsInChunk0 > 0) {
                if (self.mChunkStringOffsets[0] == null) {
                    // Chunk 0 offsets for all languages share one array: language i starts at i *
                    // (count + 1). Example: count 2 puts language 1's offsets at 3..5.
                    self.mChunkStringOffsets[0] = new short[chunk0NumStrings*self.mNumLangs];
                }
                for (int c = 0; c < chunk0NumStrings; c++) {
                    //just set the offsets
                    self.mChunkStringOffsets[0][(i*chunk0NumStrings)+c] =  self.bytesToShort(txtDataHeader, currIdx);
                    currIdx += 2;

                }
            }
        }

        /* must come after since the header offset arrays will be beyond this */
        if (stringsInChunk0 > 0) {
            // Chunk 0's offsets run on across languages, so the last offset of the last language
            // is the byte size of the whole shared data block that follows the records.
            int groupSize = self.mChunkStringOffsets[0][(chunk0NumStrings*self.mNumLangs)-1];//last offset of the last language is the total size
            self.mChunkStringData[0] =  new byte[groupSize];
            Memory.Copy(self.mChunkStringData[0], 0, txtDataHeader, currIdx, groupSize);
            currIdx += groupSize;
        }

        for (int i = 1; i < self.mNumActualChunks; i++) {
            // The top two bits are flags, with 0x40 used elsewhere as language independent. The
            // low six bits are the storage group, so up to 64 groups.
            self.mChunkFlags[i] = (byte) (txtDataHeader[currIdx] & 0xC0);
            self.mChunkGroup[i] = (byte) (txtDataHeader[currIdx] & 0x3F);
            currIdx += 1;

            self.mNumStringsPerChunk[i] = self.bytesToShort(txtDataHeader, currIdx);
            currIdx += 2;

            // Each group's largest offset count and byte size, over its chunks and all languages,
            // is tracked here so that loadStringsChunk can size the group buffers once.
            if (self.mNumStringsPerChunk[i] + 1 > self.mGroupMaxNumOffsets[self.mChunkGroup[i]]) {
                self.mGroupMaxNumOffsets[self.mChunkGroup[i]] = (short) (self.mNumStringsPerChunk[i] + 1);
            }

            for(int j = 0; j < self.mNumLangs; j++) {

                self.mChunkSize[j][i] = self.bytesToShort(txtDataHeader, currIdx);
                if ( (self.mChunkSize[j][i] & 0xFFFF)  > (self.mGroupMaxSize[self.mChunkGroup[i]] & 0xFFFF) ) {
                    self.mGroupMaxSize[self.mChunkGroup[i]] = self.mChunkSize[j][i];
                }
                currIdx += 2;
            }
        }

        //load the character map if the language requires it
        if (self.mLanguageEncodings[self.mLangIndex] > 1)
        {
            // mLanguageEncodings is indexed with mLangIndex, so a valid language index must
            // already be set when the header is parsed.
            self.loadCharMap(self.mLanguageEncodings[self.mLangIndex]);
        }

        self.mHdrLoaded = true;
        return self.mNumLangs;
    }

    /**
     * Reads header string strID of language block metaID from chunk 0, which is loaded by
     * loadTextHeader. Example: 4 strings per language, metaID 1 and strID 2 give offset index 7.
     * strID past the count returns dest unchanged, which may be null.
     */
    public static SDKString getHeaderString(int metaID, int strID, SDKString dest) {
        SDKImpl self = SDKImpl.getInstance();
        if (strID >= self.mNumStringsPerChunk[0]) {
            //meta data is readonly
            return dest;
        }

        int strOffIdx = strID+(metaID*(self.mNumStringsPerChunk[0]+1));
        byte encoding = 0; //meta data is always in system encoding

        if (dest == null) {
            dest = new SDKString();
        }
        else if ((dest.mEncoding & 0x40) != 0) {
            dest.mPtr = null;
            dest.mPtr = null;
        }
        dest.mPtr = self.mChunkStringData[0];
        dest.mOff = self.mChunkStringOffsets[0][strOffIdx];
        // Encoding 0 is read as two bytes per character, so the byte span is halved to a character
        // count.
        dest.mLen = (self.mChunkStringOffsets[0][strOffIdx+1]- self.mChunkStringOffsets[0][strOffIdx]) >> 1;//meta data is always in system encoding
        dest.mCap = dest.mLen;
        dest.mEncoding = encoding;

        return dest;
    }

    /**
     * Maps a global string id to a chunk by summing per-chunk counts. Example: counts 3, 5 and 4
     * with id 6 select chunk 1, index 3. An id at or past the total leaves currChunk at -1, and
     * the array access below then throws. The result reads whatever the chunk's storage group
     * holds, so the chunk must be loaded first.
     */
    public static SDKString getString(int id, SDKString dest) {
        SDKImpl self = SDKImpl.getInstance();
        int currChunkLength;
        int tempLength = 0;

        byte encoding;
        int strOffIdx;
        int currChunk = -1;

        for (int i = 0; i < self.mNumActualChunks; i++) {
            currChunkLength = self.mNumStringsPerChunk[i];
            tempLength += currChunkLength;
            if (id < tempLength) {
                currChunk = i;
                break;
            }
        }

        strOffIdx = id - (tempLength - self.mNumStringsPerChunk[currChunk]);

        byte currStorageGroup = self.mChunkGroup[currChunk];

        if (dest == null) {
            dest = new SDKString();
        }
        else if ((dest.mEncoding & 0x40) != 0) {
            dest.mPtr = null;
            dest.mPtr = null;
        }
        // dest points into the shared group buffer; loading another chunk into the same group
        // changes the text it sees.
        dest.mPtr = self.mChunkStringData[currStorageGroup];
        dest.mOff = (self.mChunkStringOffsets[currStorageGroup][strOffIdx] & 0x0FFFF);
        dest.mLen = (self.mChunkStringOffsets[currStorageGroup][strOffIdx+1]&0x0FFFF) -
                    (self.mChunkStringOffsets[currStorageGroup][strOffIdx]&0x0FFFF);

        encoding = self.mLanguageEncodings[self.mLangIndex];

        // Chunk flags keep only bits 0xC0, so any flag set forces encoding 0 whatever the language
        // uses.
        if ((self.mChunkFlags[currChunk]&(~0x3E)) != 0) {
            encoding = 0;
        }

        // An encoding-0 length is halved from bytes to two-byte characters; other encodings keep
        // the byte count as the length.
        if (encoding == 0) {
            dest.mLen = (short) (dest.mLen >> 1);
        }

        dest.mEncoding = encoding;
        dest.mCap = dest.mLen;

        return dest;
    }

    public static int getCurrentLanguage() {

        return SDKImpl.getInstance().mLangIndex;
    }

    /**
     * An index outside 0..count-1, or any index before the header is loaded, is ignored. Returns
     * true only when the current index equals idx afterwards, including when it already did.
     */
    public static boolean setCurrentLanguage(int idx) {
        SDKImpl self = SDKImpl.getInstance();
        byte oldLangIndex = self.mLangIndex;

        if (self.mLanguageIsocodes != null) {
            if ((idx >= 0) && (idx < self.mNumLangs)) {
                self.mLangIndex = (byte) idx;
            }
        }

        if (self.mLangIndex != oldLangIndex) {
            // Forcing makes loadStringsChunk reread chunks that are already resident.
            // Language-independent chunks, flag 0x40, are left alone.
            self.mForceChunkLoad = true;

            //reload all the loaded chunks that depend on the language
            for (int i=1; i < self.mNumActualChunks; i++) {
                if ((isLoadedStringsChunk(i)) && ((self.mChunkFlags[i] & 0x40) == 0)) { //only affect loaded strings
                    loadStringsChunk(i);
                }
            }

            self.mForceChunkLoad = false;

            //determine if we need to load the character map
            if (self.mLanguageEncodings[self.mLangIndex] != self.mLanguageEncodings[oldLangIndex]) {
                //load it if we need to
                if (self.mLanguageEncodings[self.mLangIndex] > 1) {
                    // The character map is reloaded only when the encoding changed and the new one
                    // is above 1.
                    self.loadCharMap(self.mLanguageEncodings[self.mLangIndex]);
                }
            }
        }
        return (self.mLangIndex == idx);
    }


    public static int getFontDifferentiator(int langIdx) {
        // The index is not range-checked; an index outside the loaded languages throws.
        return SDKImpl.getInstance().mLanguageFontDifferentiator[langIdx];
    }

    public static void setGraphics(SDKGraphics g) {
        // A graphics target set here receives no system font that setFont has already applied.
        SDKImpl.getInstance().mGraphics = g;
    }

    /*
     *NATIVE UTILITY METHODS
     */

    //----------------------------------------------------//
    //-------------------SAVING/LOADING-------------------//
    //----------------------------------------------------//
    public static long getRecordSizeAvailable() {
        // All record calls go through the FlDataStore singleton and use integer record ids.
        return FlDataStore.GetInstance().GetSizeAvailable();
    }

    public static void saveRecord(int recordID, byte[] data) {
        // Commit follows each save so the write is persisted at once. data must be non-null,
        // because its length is read.
        FlDataStore.GetInstance().SaveByteArray(recordID, data, data.length);
        FlDataStore.GetInstance().Commit();
    }

    public static byte[] loadRecord(int recordID) {
        byte[] data = null;
        int dataSize;
        dataSize = FlDataStore.GetInstance().GetSize(recordID);
        // A size of -1 means the record does not exist, and null is returned instead of an empty
        // array.
        if(dataSize == -1)
            return null;

        data = new byte[dataSize];
        FlDataStore.GetInstance().LoadByteArray(recordID, data, dataSize);
        return data;
    }

    public static void removeRecord(int recordID) {
        // Removal is committed immediately, like saves.
        FlDataStore.GetInstance().Remove(recordID);
        FlDataStore.GetInstance().Commit();
    }

    public static boolean isRecordEmpty(int recordID) {
        return (FlDataStore.GetInstance().Exists(recordID)==false);
    }

    /*
     *INTERNAL UTILITY METHODS
     */

    //--------------------------------------------------//
    //-------------------DEBUG LOGGER-------------------//
    //--------------------------------------------------//
    public static void debugLog(final String msg, int level) {
        // Levels 1 to 4 get the prefixes I, S, W and E. Messages below the configured level, or
        // any message while debugging is off, are dropped.
        if (level >= SDKConfig.getDebugLevel() && SDKConfig.getDebugEnabled()) {
            StringBuffer debugBuff = new StringBuffer();
            debugBuff.setLength(0);

            switch (level) {
            case 1:
                debugBuff.append("I:");
                break;
            case 2:
                debugBuff.append("S:");
                break;
            case 3:
                debugBuff.append("W:");
                break;
            case 4:
                debugBuff.append("E:");
                break;
            }
            // warnings and errors are also shown in a dialog
            if (level >= 3) {
                ((Application)UiApplication.getUiApplication()).invokeLater( new Runnable()
                {
                    // Warnings and errors also raise an alert through invokeLater, which queues it
                    // on the UI event thread instead of showing it from the calling thread; msg is
                    // final so the Runnable can capture it.
                    public void run()
                    {
                        Dialog.alert( msg );
                    }
                });
            }
            debugBuff.append(msg);

            System.out.println(debugBuff.toString());
        }
    }

    public static void nativeSetFont(SDKGraphics self, Object fontData)
    {
    	// Font and text work is forwarded to the graphics object's pd member.
    	self.pd.NativeSetFont(fontData);
    }

    public static void nativeDrawString(SDKGraphics self, String str, int x, int y, int anchor)
    { 
    	self.pd.NativeDrawString(str, x, y, anchor);
    }

    public static long skipNative(InputStream stream,long number) throws IOException {
        // Returns the stream's own skip count, which can be smaller than requested.
        return stream.skip(number);
    }

    public static int readBytesNative(InputStream stream,byte[]buff, int off,  int len) throws IOException {
        // Returns what InputStream.read gives: possibly fewer bytes than asked, or -1 at end of
        // stream.
        return stream.read(buff, off, len);
    }

    /**
     * detectLanguage -- Detect an appropriate language for the current locale.
     *  Returns the index of the first language in fulllist that the locale starts with,
     *  or -1 if there is none or a longer language name starts with the locale.
     */
    public static byte detectLanguage(String[] fulllist) {
        byte   retVal = -1;

        // Get the system locale
        String str = System.getProperty("microedition.locale");

        //cant do anything
        if (str == null) {
            return retVal;
        }
        // Matching is case-insensitive only for the locale, so the list entries must already be
        // lower case to match.
        str = str.toLowerCase().trim();
        int detLen = str.length();

        // Example: locale "en-us" with list ["en", "fr"] returns 0. Locale "en" with list
        // ["en-gb", "en"] returns -1, because the longer first entry starts with it.
        if (detLen < 2) {
            return retVal;
        }
        else {
            for(int i=0; i < fulllist.length; i++)  {
                if ((fulllist[i].length()) > detLen &&
                        (fulllist[i].startsWith(str) || str.startsWith(fulllist[i])))  {
                    return retVal;
                }

                if (str.startsWith(fulllist[i])) {
                    retVal = (byte)i;
                    break;
                }
            }
        }

        return (retVal);
    }

    //array factory helpers
    public static SDKUtils[] InstArraySDKUtils (int dim) 
    {
        // These three factories fill an array of the given shape with new SDKUtils instances; a
        // dimension of 0 gives an empty array.
        SDKUtils[]arr = new SDKUtils[dim];
        for (int i=0; i<dim; i++)
            arr[i] = new SDKUtils();
        return arr;
    }
    /**
     * Each row is a separate array of length dim2.
     */
    public static SDKUtils[][] InstArraySDKUtils (int dim1, int dim2)
    {
        SDKUtils[][]arr = new SDKUtils[dim1][];
        for (int i=0; i<dim1; i++) {
            arr[i] = new SDKUtils[dim2];
            for (int j=0; j<dim2; j++)
                arr[i][j] = new SDKUtils();
        }
        return arr;
    }
    /**
     * The same filling applied to three dimensions.
     */
    public static SDKUtils[][][] InstArraySDKUtils (int dim1, int dim2, int dim3) 
    {
        SDKUtils[][][]arr = new SDKUtils[dim1][][];
        for (int i=0; i<dim1; i++) {
            arr[i] = new SDKUtils[dim2][];
    		for (int j=0; j<dim2; j++) {
                arr[i][j] = new SDKUtils[dim3];
                for (int k=0; k<dim3; k++)
                    arr[i][j][k] = new SDKUtils();
    		}
        }
        return arr;
    }

    //--------------------------------------------------------//
    //-------------------UTILITY FUNCTIONS--------------------//
    //--------------------------------------------------------//

    public static int chooseLanguage(int langIdx) {
        // An index other than -1 is returned unchanged, except that a single-language build always
        // returns 0. The Force-Locale app property picks the method; "menu" returns a detected
        // index i encoded as -1 - i, so index 2 becomes -3, letting the caller tell a menu
        // suggestion from a final choice.
        SDKImpl self = SDKImpl.getInstance();
         //Puts the onus onto the developer to know what they're doing
         if(self.mLanguageIsocodes.length == 1)  { return 0; }
         String str = SDKMIDlet.getAppProp("Force-Locale");

         //1 = MENU, 2 = STATIC (default), 3 = AUTO, 4 = FORCED locale
         int count = self.mLanguageIsocodes.length;
         // The ISO codes are converted untrimmed, so the list holds the full 5-byte fields.
         String[] fullist = new String[count];
         for(int i = 0; i < count; i++) { fullist[i] = (new String(self.mLanguageIsocodes[i])); }

         if(langIdx == -1)
         {
             int method;
             if(str == null) method = 2;
             else
             {
                 // "auto-" is removed so that the rest can be matched against the codes if
                 // detection fails.
                 str = str.toLowerCase().trim();
                 if(str.length() < 2) method = 2;
                 else if(str.equals("menu")) method = 1;
                 else if(str.startsWith("auto-")) { method = 3; str = str.substring(5); }
                 else method = 4;
             }

             for(int i = 0; i < fullist.length; i++)
             {
                 // A name longer than two characters is shortened to its first two when no other
                 // language shares that prefix, so a locale such as "de-at" can still match a lone
                 // "de" entry.
                 if(fullist[i].length() > 2)
                 {
                     // If no other language shares the two letter prefix, shorten the name to it ("AR", "DE", etc.)
                     String regPart = fullist[i].substring(0, 2);
                     boolean currentOnlyOne = true;
                     for(int ii = 0; ii < fullist.length; ii++) {if(i != ii) if(fullist[ii].startsWith(regPart)) { currentOnlyOne = false; break; } }
                     if(currentOnlyOne) fullist[i] = regPart;

                 }
             }

             if(method == 2 || method == 3 || method == 1)
             {
                langIdx = detectLanguage(fullist);
                if(method == 1)
                {
                     // Only a found index is encoded; a failed detection stays -1.
                     if(langIdx > -1) langIdx = -1 - langIdx;
                }
            }
            // A forced locale, or an auto locale that detection missed, takes the first code the
            // property value starts with.
            if(method == 4 || (method == 3 && langIdx == (byte)-1))
            {
				for(byte b = 0; b < fullist.length; b++) { if(str.startsWith(fullist[b])) { langIdx = b; break; } }
            }

            // A forced value that matches no code falls back to the device locale.
            if(method == 4 && langIdx == (byte)-1) { langIdx = detectLanguage(fullist); }
        }
        return langIdx;
    }

    /**
     * bytesToShort
     */
    public static short bytesToShort(byte[] tmpbuf, int index) {
        // Reads two bytes high byte first. Example: 0x01 and 0x2C give 300. Values above 0x7FFF
        // come back negative, which is why callers mask with 0xFFFF.
        return (short) (((tmpbuf[index] & 0x0FF) << 8) | (tmpbuf[index+1] & 0x0FF));
    }

    public static boolean platformRequest(String URI) {
        // The URI is passed through StringUtils conversions before it reaches the browser; the
        // launcher's boolean result is returned unchanged.
        return (FlBrowser.GetInstance().LaunchURI(StringUtils.CreateString(StringUtils.ToRawString(StringUtils.CreateString(new String(URI)))), true));
    }

    public static SDKImage createImage(int width, int height) {
        return new SDKImage(width, height);
    }

    public static SDKImage createImage(byte[] imageData, int imageOffset, int imageLength) {
        return new SDKImage(imageData, imageOffset, imageLength);
    }

    public static SDKImage createImage(String name) throws IOException {
        SDKImage image = new SDKImage(name);
        // An image path that yields no bitmap image is reported as an IOException instead of
        // returning an empty SDKImage.
        if (image.mBitmap.getImage() == null) {
            throw new IOException ("Error creating SDKImage from a file path.");
        }
        return image;
    }

    public static SDKImage createImage(SDKInputStream stream) throws IOException {
        SDKImage image = null;
        // The buffer is sized from the stream's reported length and filled by one read call before
        // it is decoded.
        byte[] buf = new byte[stream.getLength()];
        stream.read(buf, 0, stream.getLength());
        image = new SDKImage(buf, 0, buf.length);
        buf = null;
        return image;
    }

    public static SDKImage createImage(InputStream stream) throws IOException {
        SDKImage image = null;
        image = new SDKImage();
        // Decoding is done by the MIDP Image.createImage from the stream.
        image.init((Image)Image.createImage(stream));
        return image;
    }

    public static SDKImage createImage(SDKImage source, int x, int y, int width, int height, int transform) {
        SDKImage image = new SDKImage();
        image.init(source);

        FlBitmapImplementor bitmap = (FlBitmapImplementor) image.mBitmap;
        // The bitmap inside the new image gets a cropped and transformed MIDP image, and the
        // stored dimensions are reread from it, so rotating transforms end up with width and
        // height swapped.
        bitmap.mImage = Image.createImage(bitmap.mImage, x, y, width, height, transform);
        bitmap.mDataWidth = (short) bitmap.mImage.getWidth();
        bitmap.mDataHeight = (short) bitmap.mImage.getHeight();
        return image;
    }

    public static SDKImage createRGBImage(int[] rgb, int width, int height, int processAlpha) {
        SDKImage image = new SDKImage(width, height);
        // processAlpha is passed straight to initWithRGBData.
        image.initWithRGBData(rgb, width, height, processAlpha);
        return image;
    }

    public static SDKImage createRGBImage(Object rgb, int width, int height, int processAlpha) {
        // rgb must be an int array, or a ClassCastException is thrown.
        return createRGBImage ((int[])rgb, width, height, processAlpha);
    }

    public static SDKGraphics createGraphics() {
        return new SDKGraphics();
    }

    public static Object loadFontInternal(Object _image, byte[] chunkData, int scanLength) {
        SDKImpl self = SDKImpl.getInstance();
        Object[] loadedChunk = self.loadFontChunk(chunkData);

        // A chunk that fails to parse gives null instead of a partly filled array.
        if (loadedChunk == null) return null;

        return new Object [] { /* image */                     _image,
                               /* props */                     loadedChunk[0],
                               /* utf codes */                 loadedChunk[1],
                               /* iso offset map */            loadedChunk[2],
                               /* char offsets */              loadedChunk[3],
                               /* char and glyph data */       loadedChunk[4],
                               /* color palette */             loadedChunk[5],
                               /* scan length */               new Integer(scanLength) };
    }

    /**
     * Replaces the image and scan length, then rebuilds the eight-slot array from the current
     * tables. Unlike setFont it applies no native font and no ISO offset refresh.
     */
    public static void setFontImageInternal(Object image, int scanLength) {
        SDKImpl self = SDKImpl.getInstance();
        self.mSdkFont.mFontData = null;
        self.mSdkFont.mImage = image;

        self.mSdkFont.mScanLength = scanLength;

        Object[] fontData = new Object[8];
        fontData[0] = self.mSdkFont.mImage;
        fontData[1] = self.mSdkFont.mProps;
        fontData[2] = self.mSdkFont.mUTFCodes;
        fontData[3] = self.mSdkFont.mISOOffsetMap;
        fontData[4] = self.mSdkFont.mCharOffsets;
        fontData[5] = self.mSdkFont.mCharAndGlyphData;
        fontData[6] = self.mSdkFont.mColorPalette;
        fontData[7] = new Integer(self.mSdkFont.mScanLength);
        // The new array becomes the current font data, so getFont and setFontImage return an array
        // with the new image.
        self.mSdkFont.mFontData = fontData;
    }

}
