package com.ea.game;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;
import java.util.Random;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {

    static int SV_X = 0;
	static int SV_Y = 0;
	static int SV_W = GameConstants.SCREEN_WIDTH;
	static int SV_H = GameConstants.SCREEN_HEIGHT;
	/**
	 * Tile counts times 64 pixels per tile.
	 */
	static int CDB_W = CDB_TW * 64;
	static int CDB_H = CDB_TH * 64;

    static SDKGraphics _gBB;

    public static SDKString _string = null;
    public static short[] _wrapLines = new short[128];

    static XSprite[] _sprites;

    /**
     * _string and _wrapLines are shared static buffers. Each call overwrites them, so a returned
     * or held reference changes on the next call.
     */
    public static void DrawString(int i, int x, int y, int anchor) {
        _string = SDKUtils.getString(i, _string);
        SDKUtils.drawString(_string, x, y, anchor);
    }

    public static void DrawString(int i, int x, int y, int anchor, Object f) {
        // The font stays set after this call. It is not restored.
        SDKUtils.setFont(f);
        _string = SDKUtils.getString(i, _string);
        SDKUtils.drawString(_string, x, y, anchor);
    }

    public static void DrawString(SDKString s, int x, int y, int anchor) {
        SDKUtils.drawString(s, x, y, anchor);
    }

    public static void DrawString(SDKString s, int x, int y, int anchor, Object f) {
        SDKUtils.setFont(f);
        SDKUtils.drawString(s, x, y, anchor);
    }
    
    public static int DrawWrappedString(int i, int x, int y, int width, int anchor, Object f) {
        _string = SDKUtils.getString(i, _string);
        return DrawWrappedString(_string, x, y, width, anchor, f);
    }
    
    public static int DrawWrappedString(int i, int x, int y, int width, int anchor) {
        _string = SDKUtils.getString(i, _string);
        return DrawWrappedString(_string, x, y, width, anchor);
    }

    public static int DrawWrappedString(SDKString s, int x, int y, int width, int anchor, Object f) {
        SDKUtils.setFont(f);
        return DrawWrappedString(s, x, y, width, anchor);
    }

    public static int DrawWrappedString(SDKString s, int x, int y, int width, int anchor) {
        // _wrapLines[0] holds the line count and the line data starts at index 1. The return value
        // is the drawn height, line count times line size.
        _wrapLines = SDKUtils.wrapString(s, _wrapLines, width, (short) 124);
        SDKUtils.drawWrappedString(s, _wrapLines, 1, _wrapLines[0], x, y, anchor);
        return _wrapLines[0] * SDKUtils.getLineSize();
    }

    static int _horizontalScrollpos = 0;
    static int _horizontalScrollMinXScroll = 0;
    static int _horizontalScrollPosSec = 0;

    static void Draw_StringHorizontalScroll(SDKGraphics g, SDKString ss, int x, int y, int clipX, int clipW, int anchor, boolean bHorizontalScroll) {
        if(bHorizontalScroll) {
            _horizontalScrollMinXScroll = -SDKUtils.getStringSize(ss);
            if (SDKUtils.getStringSize(ss)<clipW){
                 GameImpl.DrawWrappedString(ss, x, y, GameConstants.SCREEN_WIDTH, anchor);
                return;
            }
            // Text wider than clipW scrolls. Two copies move left 2 px per call, and each copy
            // restarts one string width plus 50 px behind the other, so the gap stays 50 px. The
            // scroll state is static and shared by every string drawn this way.
            _wrapLines = SDKUtils.wrapString(ss, _wrapLines, GameConstants.SCREEN_WIDTH, (short) 124);
            if (_horizontalScrollpos==0)
                _horizontalScrollPosSec = _horizontalScrollpos - _horizontalScrollMinXScroll + 50;
            if (_horizontalScrollpos > _horizontalScrollMinXScroll)
                _horizontalScrollpos -= 2;
            else
                _horizontalScrollpos = _horizontalScrollPosSec - _horizontalScrollMinXScroll + 50;
            if (_horizontalScrollPosSec > _horizontalScrollMinXScroll)
                _horizontalScrollPosSec -= 2;
            else
                _horizontalScrollPosSec = _horizontalScrollpos - _horizontalScrollMinXScroll + 50;
            // The caller's clip is saved here and restored after drawing, so the narrowed clip
            // does not leak out.
            final int[] clipRect = new int[4];
            clipRect[0] = g.getClipX();
            clipRect[1] = g.getClipY();
            clipRect[2] = g.getClipWidth();
            clipRect[3] = g.getClipHeight();
            g.setClip(clipX, 0, clipW, GameConstants.SCREEN_HEIGHT);
              SDKUtils.drawWrappedString(ss, _wrapLines, 1, _wrapLines[0], clipX+_horizontalScrollpos, y, anchor);
            SDKUtils.drawWrappedString(ss, _wrapLines, 1, _wrapLines[0], clipX+_horizontalScrollPosSec , y, anchor);
            g.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
            ss = null;
        }
        else
            GameImpl.DrawWrappedString(ss, x, y, GameConstants.SCREEN_WIDTH, anchor);
    }

    public static void InitSprites() {
        _sprites = new XSprite[54];
    }

    public static void LoadSprite(int i) throws Exception {
        // Loading is idempotent. An already-loaded index keeps its sprite, and the index must be
        // below 54.
        if (_sprites[i] != null) {
            return;
        }
        _sprites[i] = new XSprite(i);
    }

    public static void ResetBBClip() {
        SetBBClip(0, 0, CDB_W, CDB_H);
    }

    public static void SetBBClip(int x, int y, int w, int h) {
        // Does nothing until the back buffer graphics exist.
        if (_gBB != null) {
            _gBB.setClip(x, y, w, h);
        }
    }

    public static void ClearBBClip() {
        SetBBClip(0, 0, CDB_W, CDB_H);
    }

    public static void MemSet(int[] a, int v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        // Each pass copies the already-filled prefix onto the next stretch, doubling the filled
        // length, so the fill takes about log2(length) arraycopy calls. For length 10: copies of
        // 1, 2, 4, then 2 elements. An empty array is left untouched.
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    public static void MemSet(short[] a, short v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    public static void MemSet(byte[] a, byte v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    static void DrawRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        // The previous colour is restored after drawing, so the caller's colour is unchanged.
        int preCol = g.getColor();
        g.setColor(nCol);

        g.drawRoundRect(pX, pY, pWidth, pHeight, 10, 10);

        g.setColor(preCol);
    }

    //--------------------------------
    static void FillRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        int preCol = g.getColor();
        g.setColor(nCol);

        g.fillRect(pX, pY, pWidth, pHeight);

        g.setColor(preCol);
    }

    static void FillRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        int preCol = g.getColor();
        g.setColor(nCol);

        g.fillRoundRect(pX, pY, pWidth, pHeight, 10, 10);

        g.setColor(preCol);
    }

    //---------------------------------
    static void FillAlphaRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        // Draws a plain filled rectangle in nCol, with no rounding or alpha applied.
        FillRect(g, nCol, pX, pY, pWidth, pHeight);
    }

    //---------------------------------
    public static int[] Rect(final int[] rect, final int x, final int y, final int width, final int height) {
        // Rects are stored as [left, top, right, bottom], not as width and height.
        rect[0] = x;
        rect[1] = y;
        rect[2] = (x + width);
        rect[3] = (y + height);
        return rect;
    }

    public static void RectUnion(final int[] result, final int[] rect1, final int[] rect2) {
        result[0] = Math.min(rect1[0], rect2[0]);
        result[1] = Math.min(rect1[1], rect2[1]);
        result[2] = Math.max(rect1[2], rect2[2]);
        result[3] = Math.max(rect1[3], rect2[3]);
    }

    public static void RectExpand(final int[] result, final int[] rect, final int nOffset) {
        result[0] = (rect[0] - nOffset);
        result[1] = (rect[1] - nOffset);
        result[2] = (rect[2] + nOffset);
        result[3] = (rect[3] + nOffset);
    }

    public static boolean IsPointInRect(int[] Rect, int nX, int nY) {
        // Right and bottom edges count as inside.
        return (nX >= Rect[0] && nX <= Rect[2] && nY >= Rect[1] && nY <= Rect[3]);
    }

    public static byte[] ReadByteArray(SDKInputStream in, int nLen, byte[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                // A fresh array is sized nLen + nToIndex, so the slots before nToIndex stay zero.
                aToArray = new byte[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (byte) in.read();
            }
        }
        return aToArray;
    }

    public static short[] ReadShortArray(SDKInputStream in, int nLen, short[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                aToArray = new short[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (short) in.readShort();
            }
        }
        return aToArray;
    }

    public static int[] ReadIntArray(SDKInputStream in, int nLen, int[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                aToArray = new int[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (int) in.readInt();
            }
        }
        return aToArray;
    }

    /**
     * Stream layout is a short count, then for each entry a short length followed by that many
     * elements. Entries with length 0 or less are skipped and keep their current slot value. A
     * passed-in array is reused and must have at least count slots.
     */
    public static byte[][] ReadByteArray(SDKInputStream in, byte[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadByteArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    public static short[][] ReadShortArray(SDKInputStream in, short[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadShortArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    public static int[][] ReadIntArray(SDKInputStream in, int[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadIntArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    /**
     * Each entry carries its own count prefix and is read by the next lower-dimension overload.
     */
    public static byte[][][] ReadByteArray(SDKInputStream in, byte[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadByteArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static short[][][] ReadShortArray(SDKInputStream in, short[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadShortArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static int[][][] ReadIntArray(SDKInputStream in, int[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadIntArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static byte[][][][] ReadByteArray(SDKInputStream in, byte[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadByteArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static short[][][][] ReadShortArray(SDKInputStream in, short[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadShortArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static int[][][][] ReadIntArray(SDKInputStream in, int[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadIntArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static void FreeSprite(int i) {
        if (_sprites[i] == null) {
            return;
        }
        // Releases the sprite before clearing the slot, so LoadSprite can create it again.
        _sprites[i].Release();
        _sprites[i] = null;
    }
    //-----------------------------------

    public static void SaveShort(byte[] buf, short v, int i) {
        // Little-endian, low byte first. 0x1234 is stored as 0x34 then 0x12.
        buf[i++] = (byte) (v & 0xFF);
        buf[i++] = (byte) ((v >> 8) & 0xFF);
    }

    public static short LoadShort(byte[] buf, int i) {
        // The cast back to short restores the sign, so bytes 0xFF 0xFF load as -1.
        return (short) (((buf[i]) & 0xFF) + (((buf[i+1]) & 0xFF) << 8));
    }

    //-------------------------------------

    // Fixed-point (16.16) cosine values for 0..90 degrees
    static int _cosTable[] = new int[91];

    public static int Cos(int angle) {
        if (angle < 0) {
            // A negative angle becomes 360 plus the magnitude of its remainder, then is reduced
            // below. Exactly 360 is not reduced and uses the last branch with table index 0.
            angle = 360 - (angle % 360);
        }
        if (angle > 360) {
            angle = angle % 360;
        }
        // Each quadrant reads the 0..90 table by its distance from the nearest horizontal axis and
        // takes the sign of that quadrant.
        if (angle <= 90) {
            return _cosTable[(angle)];
        } else if (angle <= 180) {
            return -_cosTable[(180 - angle)];
        } else if (angle <= 270) {
            return -_cosTable[(angle - 180)];
        } else {
            return _cosTable[(360 - angle)];
        }
    }

    public static int Sin(int angle) {
        if (angle < 0) {
            angle = 360 - (angle % 360);
        }
        if (angle > 360) {
            angle = angle % 360;
        }

        // Sine reads the same table through the 90-degree complement.
        if (angle <= 90) {
            return _cosTable[(90 - angle)];
        } else if (angle <= 180) {
            return _cosTable[(angle - 90)];
        } else if (angle <= 270) {
            return -_cosTable[(270 - angle)];
        } else {
            return -_cosTable[(angle - 270)];
        }
    }

    static Random _random = new Random();

    public static final int random(int max) {
        // Gives 0..max-1 for positive max. A max of 0 throws ArithmeticException.
        return Math.abs(_random.nextInt()) % max;
    }

    public static int randomIncludelowHigh(int rmin, int rmax) {
        // Needed because the modulus below would be zero here. Both bounds are included.
        if(rmax == rmin) {
            return rmin;
        }
        return rmin + Math.abs(_random.nextInt()) % ((rmax - rmin) + 1);
    }

    public static int random(int rmin, int rmax) {
        // rmax is excluded. Equal bounds return rmin to avoid taking a modulus by zero.
        if(rmax == rmin) {
            return rmin;
        }
        return rmin + Math.abs(_random.nextInt()) % (rmax - rmin);
    }

    public static void RectIntersect(final int[] result, final int[] a, final int[] b) {
        // With no overlap, the result is inverted (left greater than right).
        result[0] = Math.max(a[0], b[0]);
        result[1] = Math.max(a[1], b[1]);
        result[2] = Math.min(a[2], b[2]);
        result[3] = Math.min(a[3], b[3]);
    }

    //--------------------------------
    public static boolean RectIntersect(final int[] a, final int[] b) {
        final int minx = Math.max(a[0], b[0]);
        final int miny = Math.max(a[1], b[1]);
        final int maxx = Math.min(a[2], b[2]);
        final int maxy = Math.min(a[3], b[3]);

        // Rects that only touch along an edge count as intersecting.
        if (minx > maxx) {
            return false;
        }
        if (miny > maxy) {
            return false;
        }
        return true;
    }

    //--------------------------------
    public static void RectDraw(final int[] rect, final boolean correctCamera, final int col, final SDKGraphics g) {
        g.setColor(col);
        if (correctCamera) {
            g.drawRect(rect[0] - Level._nCamX, rect[1] - Level._nCamY, rect[2] - rect[0], rect[3] - rect[1]);
        } else {
            g.drawRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
        }
    }

    //--------------------------------
    public static void RectFill(final int[] rect, final boolean correctCamera, final int col, final SDKGraphics g) {
        g.setColor(col);
        if (correctCamera) {
            g.fillRect(rect[0] - Level._nCamX, rect[1] - Level._nCamY, rect[2] - rect[0], rect[3] - rect[1]);
        } else {
            g.fillRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
        }
    }

    public static void RectFill(final int[] rect, final int col, final SDKGraphics g) {
        g.setColor(col);
        g.fillRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
    }

    //--------------------------------
    public static boolean IsRectNotVisible(final int[] rect) {
        // Converts world coordinates to screen space via the camera. A rect within 10 px of a view
        // edge already counts as not visible.
        return ((rect[2] - Level._nCamX < GameImpl.SV_X + 10) || (rect[0] - Level._nCamX > GameImpl.SV_X + GameImpl.SV_W - 10) || (rect[3] - Level._nCamY < GameImpl.SV_Y + 10) || (rect[1] - Level._nCamY > GameImpl.SV_Y + GameImpl.SV_H - 10));
    }

    /**
     * Builds an inverted, empty rect. A following RectUnion takes the other rect's edges, provided
     * its left/top are at most 1024 and its right/bottom at least -1024.
     */
    public static void ResetRect(final int[] rect) {
        rect[0] = 1 << 10;
        rect[1] = 1 << 10;
        rect[2] = -1 << 10;
        rect[3] = -1 << 10;
    }

    public static int Clamp(final int v, final int lower, final int upper) {
        if (v < lower) {
            return lower;
        }
        if (v > upper) {
            return upper;
        }
        return v;
    }

    public static int Normalize(final int[] vec) {
        final int len = Length(vec[0], vec[1]);
        if (len != 0) {
            // Turns the vector into a 16.16 unit vector. For (3.0, 4.0): len is 5.0 and vec[0] =
            // 3*65536/5 = 39321, about 0.6. A zero-length vector is left unchanged and 0 is
            // returned.
            vec[0] = (int) ((long) ((long) vec[0] << 16) / len);
            vec[1] = (int) ((long) ((long) vec[1] << 16) / len);
        }
        return len;
    }

    public static int Length(int x, int y) {
        // Keeps only the whole part of each 16.16 component, so the result is a whole number in
        // 16.16. An arithmetic shift rounds negatives down, so -0.5 becomes -1.
        x >>= 16;
        y >>= 16;
        return Sqrt(x * x + y * y) << 16;
    }

    //long version
    public static int PrecisionLength(int x, int y) {
        // Squares in long so large components are not cut short. The result keeps the units of the
        // inputs.
        return (int) Sqrt(((long) x * x) + ((long) y * y));
    }

    //long version
    public static long Sqrt(final long num) {
        if (num == 0) {
            return 0;
        }
        // Newton iteration from (num+1)/2. It returns once a step is no smaller than the previous
        // one. For 10: 5, then 3, then 3, so it returns 3.
        long result = (1 + num) >> 1;
        long neps = result;
        for (;;) {
            // Keeps the division below from dividing by zero.
            if (result == 0) {
                result = 1;
            }
            final long next = (result + num / result) >> 1;
            final long eps = Math.abs(next - result);
            // stop once the step no longer shrinks
            if (eps >= neps) {
                return result;
            }
            neps = eps;
            result = next;
        }
    }

    //int version
    public static int Sqrt(final int num) {
        if (num == 0) {
            return 0;
        }
        int result = (1 + num) >> 1;
        long neps = result;
        for (;;) {
            if (result == 0) {
                result = 1;
            }
            final int next = (result + num / result) >> 1;
            final int eps = Math.abs(next - result);
            // stop once the step no longer shrinks
            if (eps >= neps) {
                return result;
            }
            neps = eps;
            result = next;
        }
    }

    //----------------------------------------------------------
    public static int Atan2Precision(int x, final int y) {
        int angle;
        if (y == 0) {
            if (x >= 0) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }
        // len is whole-valued (see Length). The ratio x/len is a 16.16 cosine fed to ArcCos, and
        // the result lies in -180..180.
        final int len = Length(x, y);
        if (len == 0) {
            return 0;
        }
        if (y > 0) {
            if (x >= 0) {
                angle = ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            } else {
                angle = 180 - ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            }
        } else {
            if (x >= 0) {
                angle = -ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            } else {
                angle = ArcCos(Math.abs((int) ((long) ((long) x << 16) / len))) - 180;
            }
        }
        return angle;
    }

    //----------------------------------------------------------
    //int version
    public static int Atan2(int x, final int y) {
        int angle;
        if (x == 0) {
            if (y >= 0) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }

        // Uses the approximate Distance, so the angle is coarse. The x == 0 case is handled first,
        // because len cannot be relied on to guard the division there.
        final int len = (int) Distance(y, x);
        if (len == 0) {
            return 0;
        }
        if (x > 0) {
            if (y >= 0) {
                angle = ArcCos(Math.abs((y << 16) / len));
            } else {
                angle = 180 - ArcCos(Math.abs((y << 16) / len));
            }
        } else {
            if (y >= 0) {
                angle = -ArcCos(Math.abs((y << 16) / len));
            } else {
                angle = ArcCos(Math.abs((y << 16) / len)) - 180;
            }
        }
        return angle;
    }

    // Approximate vector length without a square root
    public static int Distance(int x, int y) {
        if (x < 0) {
            x = -x;
        }
        if (y < 0) {
            y = -y;
        }
        int n, m;
        if (x < y) {
            n = x;
            m = y;
        } else {
            n = y;
            m = x;
        }
        // Adds 246*max + 102*min, then divides by 256: roughly 0.96*max + 0.40*min. For (3, 4):
        // (984 + 306) >> 8 = 5.
        m = (m << 8) + (m << 3) - (m << 4) - (m << 1) + (n << 7) - (n << 5) + (n << 3) - (n << 1);
        return m >> 8;
    }

    public static int ArcCos(long x) {
        //--------------------------------
        if (x >= 65536) {
            //-1<=cos(x)<=1    =>   -65536<=x<=65536
            return 0; //cos(0.0f)=1.0;
        }
        if (x <= 0) {
            return 90; //cos(90)=0.0f
        }
        //--------------------------------
        final int count = _cosTable.length - 1;
        // Returns the first degree whose neighbours strictly bracket x. Returns -1 when no index
        // passes the test.
        for (int i = 1; i < count; i++) {
            if ((_cosTable[i - 1] > x) && (_cosTable[i + 1] < x)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean IntersectsPointRect(int x, int y, int rx, int ry, int rw, int rh) {
        if (x < rx) {
            return false;
        }
        if (x > (rx + rw)) {
            return false;
        }

        if (y < ry) {
            return false;
        }
        if (y > (ry + rh)) {
            return false;
        }
        return true;
    }

    public static boolean IntersectsPointCircle(int pX, int pY, int cX, int cY, int cRadius) {
        int squaredDistance = (pX - cX) * (pX - cX) + (pY - cY) * (pY - cY);
        return squaredDistance <= cRadius * cRadius;
    }

    public static boolean IntersectsRectCircle(int rX, int rY, int rW, int rH, int cX, int cY, int cRadius) {
        // Sums the squared gap to the rect on each axis. A centre inside the rect gives 0.
        int squaredDistance = 0;
        if (cX > rX+rW) {
            squaredDistance += (cX - (rX+rW))*(cX - (rX+rW));
        } else if (cX < rX) {
            squaredDistance += (cX - rX)*(cX - rX);
        }
        if (cY > rY+rH) {
            squaredDistance += (cY - (rY+rH))*(cY - (rY+rH));
        } else if (cY < rY) {
            squaredDistance += (cY - rY)*(cY - rY);
        }
        return squaredDistance <= cRadius * cRadius;
    }

} ////END CLASS
