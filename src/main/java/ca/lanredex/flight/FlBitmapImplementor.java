/*
 * Wraps a MIDP Image as a bitmap, building it from a resource path, raw PNG bytes, ARGB ints or
 * palette-indexed bytes, and records its size in the inherited mDataWidth and mDataHeight. Indexed
 * data takes two routes: CreateImageFromRawData expands each index through the palette into ARGB
 * pixels and hands them to CreateImageFromDepalettizedRawData, while CreatePNGBuffer encodes the
 * indices as an uncompressed indexed-colour PNG. CreateImage writes a new palette into existing
 * PNG bytes before decoding them, and CreateImageForRepalettization feeds it another bitmap's
 * mData. Each creation method replaces mImage outright.
 */
package ca.lanredex.flight;

import javax.microedition.lcdui.Image;

public class FlBitmapImplementor extends FlBitmap {
    public static final byte typeNumber = 0;
    public static final byte typeID = 0;
    public static final boolean supportsDynamicSerialization = true;
    /**
     * Null until a creation method or the file constructor succeeds; GetRGB and Clone dereference
     * it without a check.
     */
    public Image mImage;
    static final String PNG_HEADER = "";
    static final int PNG_HEADER_SIZE = 16;
    static final int PNG_HEADER_DATA = 17;
    static final String PNG_PLTE = "";
    static final int PNG_PLTE_SIZE = 4;
    static final String PNG_TRNS = "";
    static final int PNG_TRNS_SIZE = 4;
    static final int PNG_IDATSIZE_SIZE = 4;
    static final String PNG_IDAT = "";
    static final int PNG_IDAT_SIZE = 4;
    static final String PNG_IEND = "";
    static final int PNG_IEND_SIZE = 10;
    static final int PNG_EMBEDDED_DATA_SIZE = 30;
    static final int PNG_BYTECOUNT_OVERHEAD = 4;
    static final int PNG_CRC_OVERHEAD = 4;
    static final int PNG_CHUNK_OVERHEAD = 12;
    static final int PNG_HEADER_SIZE_IN_PACKAGE = 21;
    static final int PNG_PALETTE_SIZE_PER_COLOR = 3;
    static final int PNG_PALETTE_FOOTER_SIZE = 4;
    /**
     * Offset 33 is where the PLTE chunk starts in a PNG whose 8-byte signature is followed
     * directly by the 25-byte IHDR chunk (4 length, 4 type, 13 data, 4 CRC).
     */
    static final int PNG_PALETTE_POSITION_IN_PNG = 33;

    public FlBitmapImplementor() {
    }

    /**
     * Resolves the name as an absolute resource path, so "a.png" is loaded as "/a.png"; a load
     * failure is swallowed, leaving mImage null and the data size unchanged.
     */
    public FlBitmapImplementor(FlString fileName) {
        String name = new String(StringUtils.CreateJavaString(fileName));
        if (name.charAt(0) != '/') {
            name = new StringBuffer().append('/').append(name).toString();
        }
        try {
            this.mImage = Image.createImage(name);
        } catch (Exception e) {
        }
        if (this.mImage != null) {
            this.mDataWidth = (short) this.mImage.getWidth();
            this.mDataHeight = (short) this.mImage.getHeight();
        }
    }

    public void destruct() {
    }

    public void SetSize(short width, short Height) {
    }

    public int GetPixelFormat() {
        // The same constant is passed as the colour format by the raw-data creation methods below.
        return 51456;
    }

    public void Clone(FlBitmap source) {
        source.GetWidth();
        source.GetHeight();
        // Image.createImage(Image) yields an immutable image with the source's pixels, so later
        // drawing on the source does not reach this copy.
        this.mImage = Image.createImage(source.getImage());
        CloneAttributes(source);
    }

    public void Duplicate(FlBitmap Source) {
    }

    public Palette GetPalette() {
        return null;
    }

    public void SetPalette(Palette palette) {
    }

    /**
     * The reserved argument is not passed on; the rest map one-to-one onto Image.getRGB.
     */
    public void GetRGB(int[] rgbData, int reserved, int offset, int scanLength, int x, int y, int width, int height) {
        this.mImage.getRGB(rgbData, offset, scanLength, x, y, width, height);
    }

    public void CreateEmptyImage(short width, short height) {
        this.mImage = Image.createImage(width, height);
        this.mDataWidth = width;
        this.mDataHeight = height;
    }

    public void CreateImageFromPNGData(byte[] data, int offset, int length) {
        this.mImage = Image.createImage(data, offset, length);
        this.mDataWidth = (short) this.mImage.getWidth();
        this.mDataHeight = (short) this.mImage.getHeight();
    }

    public void CreateImageFromDepalettizedRawData(int[] rawData, int dataColorFormat, short width, short height, Color888 transparentColor, boolean hasAlpha) {
        this.mImage = Image.createRGBImage(rawData, width, height, hasAlpha);
        this.mDataWidth = width;
        this.mDataHeight = height;
    }

    /**
     * Scales each pixel's alpha by alphaOverride/255 and keeps its RGB; a pixel of exactly 0 stays
     * 0, i.e. fully transparent. Example: alpha 128 with override 128 gives 128*128/255 = 64, so
     * 0x80FF0000 becomes 0x40FF0000.
     */
    public void CreateAlphaImageFromRawData(int[] rgbData, short width, short height, int alphaOverride, Color888 transparentColor) {
        int[] rawData = new int[width * height];
        for (int i = 0; i < rawData.length; i++) {
            if (rgbData[i] != 0) {
                // 0xFF000000 mask; the unsigned shift brings alpha down to 0..255 before the
                // multiply, so the product cannot go negative.
                rawData[i] = (rgbData[i] & -16777216) >>> 24;
                rawData[i] = (rawData[i] * (alphaOverride & 255) / 255) << 24;
                // 0x00FFFFFF mask keeps the original red, green and blue.
                rawData[i] |= (rgbData[i] & 16777215);
            }
        }
        CreateImageFromDepalettizedRawData(rawData, 51456, width, height, transparentColor, true);
    }

    public void CreateImageFromRawData(byte[] rawData, byte[] paletteData, short width, short height) {
        CreateImageFromRawData(rawData, paletteData, width, height, -1);
    }

    /**
     * Expands one palette index byte per pixel into opaque ARGB; pixels whose index equals
     * transparentIndex become 0, and alpha is enabled only when transparentIndex is not -1.
     * rawData must hold width*height bytes and the palette 3 bytes per entry up to the highest
     * index used, or the array access throws.
     */
    public void CreateImageFromRawData(byte[] rawData, byte[] paletteData, short width, short height, int transparentIndex) {
        boolean hasAlpha = transparentIndex != -1;
        int[] rgbData = new int[width * height];
        int index = rgbData.length;
        while (true) {
            index--;
            if (index >= 0) {
                // Masked to 0..255 so indices above 127 are not read as negative.
                int paletteIndex = rawData[index] & 255;
                if (paletteIndex == transparentIndex) {
                    rgbData[index] = 0;
                } else {
                    int rgbIndex = paletteIndex * 3;
                    // Builds 0xFFRRGGBB; for palette entry (0x12, 0x34, 0x56) the pixel is
                    // 0xFF123456.
                    rgbData[index] = ((((255 << 8) | (paletteData[rgbIndex] & 255)) << 8) | (paletteData[rgbIndex + 1] & 255)) << 8 | (paletteData[rgbIndex + 2] & 255);
                }
            } else {
                CreateImageFromDepalettizedRawData(rgbData, 51456, width, height, null, hasAlpha);
                return;
            }
        }
    }

    /**
     * Picks the first palette entry whose RGB equals transparentColor as the transparent index, or
     * -1 (no alpha) when none matches; transparentColor must be non-null whenever the palette has
     * at least one entry.
     */
    public void CreateImageFromRawData(byte[] rawData, byte[] paletteData, short width, short height, Color888 transparentColor) {
        int transparentIndex = -1;
        int colorIndex = 0;
        while (true) {
            if (colorIndex >= paletteData.length / 3) {
                break;
            } else if ((paletteData[colorIndex * 3] & 255) == transparentColor.GetRed() && (paletteData[(colorIndex * 3) + 1] & 255) == transparentColor.GetGreen() && (paletteData[(colorIndex * 3) + 2] & 255) == transparentColor.GetBlue()) {
                transparentIndex = colorIndex;
                break;
            } else {
                colorIndex++;
            }
        }
        CreateImageFromRawData(rawData, paletteData, width, height, transparentIndex);
    }

    /**
     * Encodes one index byte per pixel as an 8-bit indexed PNG, using stored (uncompressed)
     * deflate blocks, plus a tRNS chunk when transparentIndex is not -1. Example: width 10, height
     * 4 gives 44 filtered bytes, one block, and a buffer of 75 + palette length + 44 + 5 bytes.
     */
    public byte[] CreatePNGBuffer(byte[] rgbData, byte[] paletteData, short width, short height, int transparentIndex) {
        byte[] blackAndAlphaPalette = null;
        // number of stored deflate blocks of at most 252 bytes each
        int blockCount = (251 + (width * height + height)) / 252;
        int bufferSize = 75 + paletteData.length + width * height + height + 5 * blockCount;
        int paletteColorCount = paletteData.length / 3;
        if (transparentIndex != -1) {
            // Room for the tRNS chunk: 12 bytes of length, type and CRC plus one alpha byte per
            // palette entry.
            bufferSize += 12 + paletteColorCount;
        }
        byte[] buffer = new byte[bufferSize];
        int index = 0;
        int headerEnd = StringUtils.StringToBytes(PNG_HEADER, buffer, index);
        // Low byte of the IHDR data length, which is 13.
        buffer[11] = 13;
        int ihdrStart = 12;
        int ihdrIndex = Memory.WriteIntToByteArray(height, buffer, Memory.WriteIntToByteArray(width, buffer, headerEnd));
        // bit depth 8, indexed color type
        buffer[ihdrIndex++] = 8;
        buffer[ihdrIndex++] = 3;
        // Compression, filter and interlace bytes stay 0 from array allocation.
        ihdrIndex += 3;
        // PNG CRCs cover the chunk type and data, so the range starts after the length field.
        int plteLengthIndex = Memory.WriteIntToByteArray((int) Memory.CalculateCRC(buffer, ihdrStart, ihdrIndex - ihdrStart), buffer, ihdrIndex);
        int plteStart = Memory.WriteIntToByteArray(paletteData.length, buffer, plteLengthIndex);
        int plteDataStart = StringUtils.StringToBytes(PNG_PLTE, buffer, plteStart);
        System.arraycopy(paletteData, 0, buffer, plteDataStart, paletteData.length);
        int plteEnd = plteDataStart + paletteData.length;
        int chunkEnd = Memory.WriteIntToByteArray((int) Memory.CalculateCRC(buffer, plteStart, plteEnd - plteStart), buffer, plteEnd);
        if (transparentIndex != -1) {
            int trnsStart = Memory.WriteIntToByteArray(paletteColorCount, buffer, chunkEnd);
            int trnsDataStart = StringUtils.StringToBytes(PNG_TRNS, buffer, trnsStart);
            for (int i = 0; i < paletteColorCount; i++) {
                // Every entry is opaque (0xFF) except the transparent one, set to 0 next.
                buffer[trnsDataStart + i] = -1;
            }
            buffer[trnsDataStart + transparentIndex] = 0;
            int trnsEnd = trnsDataStart + paletteColorCount;
            chunkEnd = Memory.WriteIntToByteArray((int) Memory.CalculateCRC(buffer, trnsStart, trnsEnd - trnsStart), buffer, trnsEnd);
        }
        // IDAT length: filtered pixel bytes plus 2 zlib header bytes, 4 Adler-32 bytes and 5
        // header bytes per stored block.
        int idatStart = Memory.WriteIntToByteArray(width * height + 2 + 4 + height + 5 * blockCount, buffer, chunkEnd);
        index = StringUtils.StringToBytes(PNG_IDAT, buffer, idatStart);
        // zlib stream header
        buffer[index++] = 24;
        buffer[index++] = 25;
        // every scanline is prefixed with filter type 0
        int tempLength = 0;
        byte[] tempData = new byte[(width + 1) * height];
        for (int row = 0; row < height; row++) {
            tempData[tempLength++] = 0;
            System.arraycopy(rgbData, row * width, tempData, tempLength, width);
            tempLength += width;
        }
        int dataLength = tempLength;
        int copyLen = 252;
        int lastBlock = 0;
        // The 252-byte block size keeps LEN below 256, so its high byte and NLEN's high byte are
        // the constants 0 and 0xFF.
        for (int offset = 0; dataLength - offset > 0; offset += copyLen) {
            if (dataLength - offset <= 252) {
                lastBlock = 1;
                copyLen = dataLength - offset;
            }
            // stored block header: final flag, LEN and NLEN
            buffer[index++] = (byte) lastBlock;
            buffer[index++] = (byte) copyLen;
            buffer[index++] = 0;
            buffer[index++] = (byte) (255 - copyLen);
            buffer[index++] = -1;
            System.arraycopy(tempData, offset, buffer, index, copyLen);
            index += copyLen;
        }
        // Adler-32 checksum of the uncompressed data
        int adlerA = 1;
        int adlerB = 0;
        for (int i = 0; i < tempData.length; i++) {
            // 65521 is the Adler-32 modulus; the sum runs over the filtered bytes, filter zeros
            // included.
            adlerA = (adlerA + (tempData[i] & 255)) % 65521;
            adlerB = (adlerB + adlerA) % 65521;
        }
        // Adler-32 is stored big-endian as B then A.
        buffer[index++] = (byte) ((adlerB & 65280) >> 8);
        buffer[index++] = (byte) (adlerB & 255);
        buffer[index++] = (byte) ((adlerA & 65280) >> 8);
        buffer[index++] = (byte) (adlerA & 255);
        int iendIndex = Memory.WriteIntToByteArray((int) Memory.CalculateCRC(buffer, idatStart, index - idatStart), buffer, index);
        iendIndex += 2;
        StringUtils.StringToBytes(PNG_IEND, buffer, iendIndex);
        return buffer;
    }

    public void CloneAttributes(FlBitmap bitmap) {
        this.mDataWidth = bitmap.GetDataWidth();
        this.mDataHeight = bitmap.GetDataHeight();
    }

    public Image getImage() {
        return this.mImage;
    }

    /**
     * Treats the source bitmap's mData as PNG bytes, patches the palette's data into them via
     * CreateImage, then drops this bitmap's own mData.
     */
    public void CreateImageForRepalettization(FlBitmap bitmap, Palette palette) {
        CreateImage(bitmap.mData, palette.GetData());
        this.mData = null;
    }

    /**
     * Reallocates only when the size changes, so a call with the current dimensions keeps the
     * existing buffer and its contents.
     */
    public void ReallocateData(short width, short height) {
        if (this.mDataWidth != width || this.mDataHeight != height) {
            this.mData = null;
            this.mDataWidth = width;
            this.mDataHeight = height;
            this.mData = new byte[(this.mDataHeight * ((short) GetBytesPerLine()))];
        }
    }

    /**
     * Rewrites the PLTE chunk in place in data, so the caller's array is changed. paletteData is
     * taken as palette bytes plus a 4-byte trailer: the length field written is paletteData.length
     * - 4, but all of paletteData is copied after the type.
     */
    public void CreateImage(byte[] data, byte[] paletteData) {
        if (paletteData != null) {
            int paletteLength = paletteData.length - 4;
            data[PNG_PALETTE_POSITION_IN_PNG] = 0;
            data[PNG_PALETTE_POSITION_IN_PNG + 1] = 0;
            data[PNG_PALETTE_POSITION_IN_PNG + 2] = (byte) (paletteLength >>> 8);
            data[PNG_PALETTE_POSITION_IN_PNG + 3] = (byte) (paletteLength & 255);
            StringUtils.StringToBytes(PNG_PLTE, data, PNG_PALETTE_POSITION_IN_PNG + 4);
            System.arraycopy(paletteData, 0, data, PNG_PALETTE_POSITION_IN_PNG + 8, paletteData.length);
        }
        Image image = Image.createImage(data, 0, data.length);
        this.mDataWidth = (short) image.getWidth();
        this.mDataHeight = (short) image.getHeight();
        this.mImage = image;
    }

    /**
     * Plain unchecked cast: a non-matching object throws ClassCastException and the second
     * argument is never read.
     */
    public static FlBitmapImplementor Cast(Object object, FlBitmapImplementor skip_cast_check) {
        return (FlBitmapImplementor) object;
    }

    public byte GetTypeID() {
        return typeID;
    }

    public static Class AsClass() {
        return null;
    }

    /**
     * Unlike a bare array allocation, each slot receives a new default instance; the 2- and
     * 3-dimensional overloads below fill every slot the same way.
     */
    public static FlBitmapImplementor[] InstArrayFlBitmapImplementor(int size) {
        FlBitmapImplementor[] array = new FlBitmapImplementor[size];
        for (int i = 0; i < size; i++) {
            array[i] = new FlBitmapImplementor();
        }
        return array;
    }

    public static FlBitmapImplementor[][] InstArrayFlBitmapImplementor(int rows, int columns) {
        FlBitmapImplementor[][] array = new FlBitmapImplementor[rows][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBitmapImplementor[columns];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBitmapImplementor();
            }
        }
        return array;
    }

    public static FlBitmapImplementor[][][] InstArrayFlBitmapImplementor(int rows, int columns, int level) {
        FlBitmapImplementor[][][] array = new FlBitmapImplementor[rows][][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBitmapImplementor[columns][];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBitmapImplementor[level];
                for (int k = 0; k < level; k++) {
                    array[i][j][k] = new FlBitmapImplementor();
                }
            }
        }
        return array;
    }
}
