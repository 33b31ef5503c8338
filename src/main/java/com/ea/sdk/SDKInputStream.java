package com.ea.sdk;

import ca.lanredex.flight.LibraryStream;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * The SDKInputStream class provides a way to read from the resource files and
 * index file. For normal use, a client will use one of the static methods to
 * obtain the data they need.<BR>
 * It is recommended to use the static accessors as input streams are a
 * limited resource in J2ME and any waste of input streams should be observed.
 * You can cache the loaded data in your own structures when seen appropriate.
 * The byte array methods should be used for handling loaded resources.
 *
 * Every instance of <code>SDKInputStream</code> that a client creates they are
 * responsible to dispose of by using the <code>close</code> method.
 *
 *
 *
 */
public class SDKInputStream extends InputStream implements SDKDebug {

    // Version of the index file this code is able to read
    private static final byte indexVVal = 0;

    // Debuggging string that is included in debug messages
    // to identify that they came from this class
    private static String CLASS_NAME = null;

    private static boolean mIndexLoaded = false;

    private static int mDataFileCount;
    private static int mExtraLocalizationsCount;

    /**
     * Highest resource ID stored in each data file.
     */
    private static int[] mLastResourceIDs;
    /**
     * Size of each per-locale data file, indexed [dfi][locale].
     */
    private static int[][] mDataFileSizes;
    private static int mNbRes;

    /**
     * Per resource and extra localization: true when that localization has its own version.
     */
    private static boolean[][] mLocDesc;
    private static int[] mDefaultOff;
    /**
     * Per resource, the file offsets of its localized versions, one per set flag in mLocDesc.
     */
    private static int[][] mSuplOff;

    // current language for multi-language purposes
    private static int mLocalization;

    /**
     * Cache of one native stream handed back by close, with the data file, locale and absolute
     * file position it was left at.
     */
    private static InputStream mLastClosedIS = null;
    private static int mLastClosedDfi = -1;
    private static int mLastClosedRealPos = -1;
    private static int mLastClosedLocale = -1;

    public static final int IMAGE_NO_PALETTE = -1;

    // Tag of the PNG palette chunk
    private static final byte[] PLTE = new byte[] { 'P', 'L', 'T', 'E' };

    /*
     * Static Constructor.
     *
     * Sets up the string for debug print statements.
     */

    static {
        // CLASS_NAME stays null in non-debug builds, where it is only used inside debug-enabled
        // branches.
        if(SDKConfig.getDebugEnabled())
            CLASS_NAME = "SDKInputStream::";
    }

    /**
     * Byte offset of the resource inside its per-locale data file.
     */
    private int res_offset;
    private int res_length;
    private int res_dfi;
    private int res_locale;
    private String res_filename;

    private InputStream is;

    // current stream position relative to the beginning of the resource
    // e.g. 0 = the read will start in the beginning of the resource
    private int is_pos = 0;

    /**
     * Helper method for reading little-endian numbers
     *
     * @param is the stream to read from
     * @param size number of bytes to read
     * @return the read value
     * @throws IOException
     */

    private static int readNum(InputStream is, int size) throws IOException {
        // Reads size bytes little-endian, the first byte being the lowest. Sizes above 4 shift
        // past the width of an int.
        int vi = 0;
        // Number of bits to shift through. For example, size 2 gives c = 16, and bytes 0x34, 0x12
        // yield 0x1234.
        int c = size << 3;
        for (int i = 0; i < c; i += 8) {
            vi |= (is.read() & 0xFF) << i;
        }
        return vi;
    }

    /**
     * Internal wrapper for a native input stream skip operation
     */
    private static long skipNative(final InputStream is, final long len)
            throws IOException {
        return SDKUtils.skipNative(is, len);
    }

    /**
     * Internal wrapper for a native input stream read operation
     */
    private static int readBytesNative(final InputStream is, final byte[] b,
            final int o, final int l) throws IOException {
        return SDKUtils.readBytesNative(is, b, o, l);
    }

    /**
     * Sets the locale for the following resource calls. This method does NOT
     * guarantee that <b>every</b> resource will be (or has a non-default)
     * version in that particular locale (but it will allow fallback in case no
     * suitable version of a resource exists).
     *
     * @param lc
     *            A locale ID from 0 (default) to the number of extra
     *            localizations
     * @return true if the locale was set, false if the ID is out of bounds
     */

    public static boolean setLocale(int lc) {
        if (!mIndexLoaded) {
            initLoader();
        }
        // Valid IDs run from 0 (default) to the extra localization count. For example, 2 extra
        // localizations allow 0, 1 and 2. The index is loaded first because that bound comes from
        // it.
        if (lc >= 0 && lc <= mExtraLocalizationsCount) {
            SDKInputStream.mLocalization = lc;
        } else {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "setLocale::locale_id out of bounds: " + lc,
                        3);
            }
            return false;
        }
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "setLocale::setting   locale_id: "
                    + SDKInputStream.mLocalization, 1);
        }
        return true;
    }


    /**
     * Reads the index file describing the data files and the resource
     * offsets.
     */
    private static void initLoader() {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "initLoader::reading the index file", 1);
            if (mIndexLoaded) {
                SDKUtils.debugLog(CLASS_NAME + "initLoader::initLoader called twice!", 3);
            }
        }
        SDKMIDlet t = SDKMIDlet.getInstance();
        InputStream is0 = t.getClass().getResourceAsStream("/index");
        if (is0 == null && SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "initLoader:: cannot read index file (getResourceAsStream on /index returned null)",
                    4);
        }

        try {
            // checking index version
            if (SDKConfig.getDebugEnabled()) {
                // The version byte is only checked in debug builds. Release builds still consume
                // it to stay aligned.
                if ((byte) readNum(is0, 1) != indexVVal) {
                    SDKUtils.debugLog(CLASS_NAME + "initLoader:: index version byte "
                            + " does not match the expected value; required version is: " + indexVVal,
                            4);
                }
            } else {
                readNum(is0, 1);
            }

            // DFT
            mDataFileCount = readNum(is0, 2);

            int nbBytesPerOffset = readNum(is0, 1);

            mExtraLocalizationsCount = readNum(is0, 1);

            final int dataFileCount = mDataFileCount;
            final int extraLocalizationsCount = mExtraLocalizationsCount;
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "initLoader::dft::dataFileCount: " + dataFileCount,
                        1);
                SDKUtils.debugLog(CLASS_NAME + "initLoader::dft::bytesPerOffset: " + nbBytesPerOffset,
                        1);
                SDKUtils.debugLog(CLASS_NAME + "initLoader::dft::extraLocalizationsCount: "
                        + extraLocalizationsCount, 1);
            }

            mLastResourceIDs = new int[dataFileCount];
            // One size per locale: column 0 is the default data, column n is extra localization n.
            mDataFileSizes = new int[dataFileCount][extraLocalizationsCount + 1];

            for (int i = 0; i < dataFileCount; ++i) {
                mLastResourceIDs[i] = readNum(is0, 2);
                if (SDKConfig.getDebugEnabled()) {
                    SDKUtils.debugLog(CLASS_NAME + "initLoader::dft::mLastResourceIDs["
                            + i + "]:  " + mLastResourceIDs[i], 1);
                }

                for (int n = 0; n < extraLocalizationsCount + 1; ++n) {
                    mDataFileSizes[i][n] = readNum(is0, nbBytesPerOffset);
                    if (SDKConfig.getDebugEnabled()) {
                        SDKUtils.debugLog(CLASS_NAME + "initLoader::dft::mDataFileSizes["
                                + i + "][" + n + "]:   " + mDataFileSizes[i][n], 1);
                    }
                }
                // One more offset-width value follows each data file entry. It is read and
                // discarded to keep the stream aligned.
                readNum(is0, nbBytesPerOffset);
            }

            // RIDOT
            mNbRes = readNum(is0, 2);

            final int nbRes = mNbRes;

            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "initLoader::ridot::mNbRes" + nbRes, 1);
            }

            // The locale bitmask takes one byte per 8 extra localizations, rounded up. For
            // example, 10 extra localizations take 2 bytes.
            int localeBytes = extraLocalizationsCount / 8;
            if ((extraLocalizationsCount % 8) > 0) {
                ++localeBytes;
            }

            mLocDesc = new boolean[nbRes][extraLocalizationsCount];
            mDefaultOff = new int[nbRes];
            mSuplOff = new int[nbRes][];

            for (int i = 0; i < nbRes; ++i) {

                int locbits = readNum(is0, localeBytes);

                int suplRes = 0;

                for (int n = 0; n < extraLocalizationsCount; ++n) {
                    // Bit n set means extra localization n+1 has its own version of this resource.
                    mLocDesc[i][n] = (locbits & (1 << n)) != 0;
                    if (mLocDesc[i][n]) {
                        ++suplRes;
                    }
                }

                mDefaultOff[i] = readNum(is0, nbBytesPerOffset);

                if (SDKConfig.getDebugEnabled()) {
                    SDKUtils.debugLog(CLASS_NAME + "initLoader::ridot::mDefaultOff["
                            + i + "]: " + mDefaultOff[i], 1);
                }

                mSuplOff[i] = new int[suplRes];

                int suplRes2 = 0;

                for (int n = 0; n < extraLocalizationsCount; ++n) {
                    if (mLocDesc[i][n]) {
                        // Supplementary offsets are stored in ascending locale order, only for
                        // locales whose bit is set.
                        mSuplOff[i][suplRes2++] = readNum(is0, nbBytesPerOffset);
                        if (SDKConfig.getDebugEnabled()) {
                            SDKUtils.debugLog(CLASS_NAME + "initLoader::ridot::mSuplOff["
                                    + i + "][" + (suplRes2 - 1) + "]: "
                                    + mSuplOff[i][suplRes2 - 1], 1);
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "initLoader:: cannot read index file: "
                        + e.getMessage(), 4);
            }
        } finally {
            if (is0 != null) {
                try {
                    is0.close();
                } catch (IOException ignore) {
                }
            }
        }
        // Set even when reading failed, so a broken index is not read again. The arrays keep
        // whatever was filled in.
        mIndexLoaded = true;
    }

    /**
     * Returns the {dfi, offset, length, locale}.
     * <code>locale</code> is the locale ID or <code>0</code> if default
     */
    private static int[] findObject(int res) {

        final int[] lastResourceIDs = mLastResourceIDs;
        final int dataFileCount = mDataFileCount;
        final int[][] dataFileSizes = mDataFileSizes;
        final int totalResCount = mNbRes;

        int dfi = 0;
        int offset = 0;
        int locale;
        int len;

        // res locale
        if (mLocalization == 0) {
            offset = mDefaultOff[res];
            locale = 0;
        } else if (mLocDesc[res][mLocalization - 1]) {
            int supRes = 0;
            // Count the supplementary versions stored before the wanted locale to get its index in
            // mSuplOff[res]. For example, if locales 1 and 3 have versions and the locale is 3,
            // one earlier bit is set, so the index is 1.
            for (int n = 0; n < mLocalization - 1; ++n) {
                if (mLocDesc[res][n]) {
                    ++supRes;
                }
            }
            offset = mSuplOff[res][supRes];
            locale = mLocalization;
        } else {
            offset = mDefaultOff[res];
            locale = 0;
        }

        // find data file

        for (int i = 0; i < dataFileCount; ++i) {
            if (lastResourceIDs[i] >= res && i > 0) {
                if (lastResourceIDs[i - 1] < res) {
                    dfi = i;
                    break;
                }
            }
        }

        // A resource that is not the last one in its data file ends where the next resource that
        // has a version in the same file begins. The last one in its file ends at the file's size.
        if (res != lastResourceIDs[dfi]) {

            len = 0;
            // Scan forward for the next resource stored in the same per-locale file. In the
            // default locale every resource has an offset, so the first one found ends this
            // resource.
            for (int i = res + 1; i < totalResCount; ++i) {
                if (locale == 0) {
                    len = mDefaultOff[i] - offset;
                    break;
                } else if (mLocDesc[i][locale - 1]) {
                    // Starting at -1 and counting the set bits for locales 1..locale turns the
                    // count into an index into mSuplOff[i]. For example, bits for locales 1 and 2
                    // set and locale 2 gives index 1.
                    int suplRes3 = -1;

                    for (int n = 0; n < locale; n++) {
                        if (mLocDesc[i][n]) {
                            suplRes3++;
                        }
                    }

                    len = mSuplOff[i][suplRes3] - offset;
                    break;
                } else if (i == lastResourceIDs[dfi]) {
                    len = dataFileSizes[dfi][locale] - offset;
                    break;
                }
            }
        } else {
            len = dataFileSizes[dfi][locale] - offset;
        }

        return new int[] { dfi, offset, len, locale };
    }

    /**
     * This method releases the internally cached input stream. It should be
     * called in the low memory event and any memory starving situations.
     * <p>
     *
     * Since this method closes the cached input stream, all creation of new
     * instances will reopen the stream, so you should be aware of any
     * performance impact caused by the ensuing reopens.
     *
     * @memory Frees a single opened input stream.
     */
    public static void purgeCache() {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "purgeCache::   called", 1);
        }
        if (mLastClosedIS != null) {
            try {
                // A failure while closing is ignored; the cache is dropped either way.
                mLastClosedIS.close();
            } catch (IOException ignore) {

            }
            // The next constructor finds no cache and opens a new native stream.
            mLastClosedIS = null;
        }
    }

    /**
     * The method loads the resource specified by an integer ID and
     * returns a byte array of its data. The difference between this method
     * for loading resources and the SDKInputStream constructor for resources is
     * that this uses a byte array for the return value instead of an
     * InputStream.
     *
     * @param id A resource ID
     * @return the binary resource data of this resource
     *
     * @memory After this call, a mem block of the same size as the resource is
     *         used.
     */
    public static byte[] loadResourceAsByteArray(final int id) {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "loadResourceAsByteArray:: Res=" + id,
                    1);
        }
        try {
            SDKInputStream is = new SDKInputStream(id);
            // The buffer is sized to the resource length taken from the index. Null is returned on
            // IOException.
            byte[] buffer = new byte[is.getLength()];
            is.read(buffer);
            is.close();
            return buffer;
        } catch (IOException e) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "loadResourceAsByteArray::  IOException when loading resource="
                        + id + "; e.msg: " + e.getMessage(), 4);
            }
            return null;
        }
    }

    /**
     * The method loads the resource specified by an integer ID into the
     * supplied byte array. The difference between this method for loading
     * resources and the SDKInputStream constructor for resources is that this
     * uses a byte array for the return value instead of an InputStream.
     *
     * The byte array passed into this function MUST be large enough to hold in
     * its entirety a resource.
     *
     * @param id A resource ID
     * @param buffer A byte array to store the binary data of the resource.
     * @param offset The offset at which to store the data
     *
     */
    public static void loadResourceAsByteArray(final int id,
            final byte[] buffer, int offset) {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "loadResourceAsByteArray(int, byte[], int):: Res=" + id,
                    1);
            if (buffer == null) {
                SDKUtils.debugLog(CLASS_NAME + "loadResourceAsByteArray(int, byte[], int):: Buffer is null",
                        4);
            }
            if (offset >= buffer.length || offset < 0) {
                SDKUtils.debugLog(CLASS_NAME
                        + "loadResourceAsByteArray(int,  byte[], int):: Offset is outside the specified array. Buffer size="
                        + buffer.length + ", offset=" + offset, 4);
            }
        }
        try {
            SDKInputStream is = new SDKInputStream(id);
            if (SDKConfig.getDebugEnabled()) {
                if (is.getLength() > (buffer.length - offset)) {
                    SDKUtils.debugLog(CLASS_NAME
                            + "loadResourceAsByteArray(int,  byte[], int):: The byte array passed as a parameter"
                            + " is not big enough to hold the entire resource starting with the offset specified. Only the first "
                            + (buffer.length - offset)
                            + " bytes will be read.", 3);
                }
            }
            // Reads the whole resource length starting at offset in the caller's buffer.
            is.read(buffer, offset, is.getLength());
            is.close();
        } catch (IOException e) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "loadResourceAsByteArray::  IOException when loading resource="
                        + id + "; e.msg: " + e.getMessage(), 4);
            }
        }
    }

    /**
     *
     * The String variant of this function loads the resources from the JAR
     * package.
     *
     * @param name
     *            the name of the resource file relative to the JAR file
     * @param buffer
     *            byte array buffer
     * @param offset
     *            offset in the buffer
     * @return the resource data
     */
    public static byte[] loadResourceAsByteArray(String name,
            final byte[] buffer, int offset) {
        try {
            // A leading slash is removed before the name is handed to LibraryStream. An empty name
            // makes charAt throw, and the catch passes the name on unchanged.
            if (name.charAt(0) == '/') {
                name = name.substring(1);
            }
        } catch (Exception e) {
        }
        return LibraryStream.GetResourceAsByteArray(name);
    }

    /**
     * Loads an image object specified by the resource ID.
     *
     * @param id an image resource ID
     * @return an <code>SDKImage</code> object
     *
     */
    public static SDKImage loadImageObject(final int id) {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "loadImageObject:: Image=" + id, 1);
        }
        try {
            SDKInputStream is = new SDKInputStream(id);
            SDKImage i = is.readImage();
            is.close();
            return i;
        } catch (Throwable e) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "loadImageObject:: IOException when loading image="
                        + id + "; e.msg: " + e.getMessage(), 4);
            }
        }
        return null;
    }

    /**
     * Loads an image object specified by the image resource ID and color palette ID.
     *
     * @param id the image resource ID
     * @param palId the palette ID
     * @return an <code>SDKImage</code> object
     *
     */
    public static SDKImage loadImageObjectWithPalette(final int id,
            final int palId) {
        // Wraps the array version with a single palette ID and returns its only image.
        return loadImageObjectWithPalette(id, new int[] { palId })[0];
    }

    /**
     * Loads an array of image objects specified by the image resource ID and
     * an array of color palette IDs.
     *
     * @param id the image resource ID
     * @param palids the palette IDs
     * @return an <code>SDKImage</code> object
     *
     */
    public static final SDKImage[] loadImageObjectWithPalette(final int id,
            final int[] palids) {

        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME
                    + "loadImageObjectWithPalette(int, int[]):: Image=" + id,
                    1);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < palids.length; i++) {
                sb.append(palids[i] + " ");
                if (i < palids.length - 1) {
                    // Ascending palette IDs let each palette read continue forward on the cached
                    // native stream instead of reopening the file.
                    if (palids[i] > palids[i + 1]) {
                        SDKUtils.debugLog(CLASS_NAME
                                + "loadImageObjectWithPalette(int, int[])::"
                                + "  Palette IDs are not in order. Performance will not be optimal.",
                                3);
                    }
                }
            }
            sb.append(")");
            SDKUtils.debugLog(CLASS_NAME
                    + "loadImageObjectWithPalette(int, int[])::palResIDs: "
                    + sb.toString(), 1);
        }

        try {
            SDKInputStream is = new SDKInputStream(id);
            byte[] buffer = new byte[is.getLength()];
            is.read(buffer);
            is.close();

            // Now use buffer to create the images

            SDKImage[] images = new SDKImage[palids.length];

            int i;
            // Create the first unpaletted image (does not use a palette)
            for (i = 0; i < images.length; i++) {
                if (palids[i] == IMAGE_NO_PALETTE) {
                    images[i] = SDKUtils.createImage(buffer, 0, buffer.length);
                    break;
                }
            }

            // Now load the pallete images.
            for (i = 0; i < images.length; i++) {
                if (palids[i] != IMAGE_NO_PALETTE) {

                    // Read the palette
                    SDKInputStream ps = new SDKInputStream(palids[i]);
                    byte[] pltbuffer = new byte[ps.getLength()];
                    ps.read(pltbuffer);
                    ps.close();

                    // Get the index where the PLTE tag begins
                    int plttag = 0;

                    // Scan the PNG data for the PLTE chunk tag.
                    while (plttag < buffer.length - 4
                            && (buffer[plttag] != PLTE[0] || buffer[plttag + 1] != PLTE[1]
                                    || buffer[plttag + 2] != PLTE[2]
                                    || buffer[plttag + 3] != PLTE[3])) {
                        plttag++;
                    }

                    // step back over the chunk length
                    plttag = plttag - 4;

                    // copy palette over the images
                    System.arraycopy(pltbuffer, 0, buffer, plttag, pltbuffer.length);
                    images[i] = SDKUtils.createImage(buffer, 0, buffer.length);
                }
            }

            return images;
        } catch (IOException e) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME
                        + "loadImageObjectWithPalette(int,  int[]):: IOException, ex.msg: "
                        + e.getMessage(), 4);
            }
        }

        return null;
    }


    /**
     * Creates a new <code>SDKInputStream</code> for the given resource ID.
     * Only one stream is currently available at a time for reuse, all
     * other streams should be closed by calling the {@link #close()} method on
     * it.
     *
     * Instead of reopening every stream, the system will keep one stream open
     * for potential reuse, so repeat reads on the same resource don't need to
     * reopen the file every time.
     *
     * The resources will change their names in runtime depending on the
     * current locale, so if a resource is not locale specific, it will be
     * loaded correcly in any conditions.
     *
     * Also, the system CAN switch between data files, so the resource ends up
     * correct.
     *
     * It is strongly recommended to stick to the static methods
     * <code>loadResourceAsByteArray(int resource)</code>,
     * <code>loadResourceAsByteArray(int resource, byte[] buf, int off)</code>,
     * and
     * <code>loadImageObject(int resource)</code>
     * because the native input stream resources on J2ME devices are a limited
     * resource and it is good not to waste them by opening multiple streams
     * concurrently.
     *
     * You have to observe the following strictly to avoid any undesired
     * effects:
     * <p>
     * The caller has to make sure that the method <code>close()</code>
     * is called before another instance of <code>SDKInputStream</code> is
     * created, otherwise the latter will have to open a new native stream.
     * <p>
     *
     * The available input streams operate in sequential mode, and thus
     * if you seek in the stream the next stream will have to open a new file.
     * This same applies when opening a new stream to reuse the previous one,
     * the system might have to skip data up to the point where the new
     * stream is pointing at, and that can be copying a lot of data if it is
     * considered too small a skip amount to warrant yet another native stream
     * opening. In normal situations this should not be an issue as the
     * read mode is sequential anyway, but if a lot of close calls are made
     * before reopening it is recommended to use the static loader methods.
     *
     * @param res the resource ID to load
     *
     * @memory This object uses one native input stream and uses no char[] based
     *         char streams.
     *
     */
    public SDKInputStream(int res) throws IOException {
        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "constructor::new stream requested on resource "
                    + res, 1);
        }

        if (!mIndexLoaded) {
            initLoader();
        }

        // figuring out the resource location
        final int[] ri = findObject(res);

        res_dfi = ri[0];
        res_offset = ri[1];
        res_length = ri[2];
        res_locale = ri[3];

        if (SDKConfig.getDebugEnabled()) {
            SDKUtils.debugLog(CLASS_NAME + "constructor::res_dfi: " + res_dfi, 1);
            SDKUtils.debugLog(CLASS_NAME + "constructor::res_offset: "
                    + res_offset, 1);
            SDKUtils.debugLog(CLASS_NAME + "constructor::res_length: " + res_length,
                    1);
            SDKUtils.debugLog(CLASS_NAME + "constructor::res_locale: " + res_locale,
                    1);
        }

        // Each data file has one file per locale, named from dfi and locale. For example, file 1
        // in the default locale is "/df1_0".
        res_filename = new StringBuffer("/df").append(res_dfi).append("_")
                .append(res_locale).toString();

        // A native stream only moves forward. The cached one is reused only when it is open on the
        // same file (same dfi and locale) and has not yet passed this resource's offset.
        if (mLastClosedIS == null || res_dfi != mLastClosedDfi
                || mLastClosedLocale != res_locale
                || mLastClosedRealPos > res_offset) {

            // We cannot reuse the previous stream, generate a new one
            SDKMIDlet t = SDKMIDlet.getInstance();
            is = t.getClass().getResourceAsStream(res_filename);

            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME
                        + "constructor:: Opening   a new native stream on file "
                        + res_filename, 1);
            }

            // skip till offset
            if (res_offset > 0) {
                // A new native stream starts at the file's beginning, so skip to the resource.
                skipNative(is, res_offset);
            }
        } else {
            // We can reuse previous stream
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME
                        + "constructor:: Reusing   a native stream on file "
                        + res_filename, 1);
            }
            is = mLastClosedIS;
            // Taking the cached stream clears the cache, so no other instance can pick up the same
            // native stream.
            mLastClosedIS = null;
            // Move forward from where the last user left the stream. For example, closed at byte
            // 500 and an offset of 800 skips 300.
            skipNative(is, res_offset - mLastClosedRealPos);
        }

        // is_pos counts from the start of the resource whether the stream was opened or reused.
        is_pos = 0;
    }

    /**
     * Closes this stream.
     *
     * Normally the underlying native stream will not be closed as its reuse is
     * expected. On a low memory event, you should close the cached stream by
     * calling the {@link #purgeCache()} method.
     *
     * @memory Keeps one native input stream open as a cache.
     *
     */
    public void close() throws IOException {
        // The native stream is kept open as the cache instead of being closed. Any stream cached
        // before is closed unless it is this same object, as happens when close is called twice.
        if (mLastClosedIS != null) {
            if (mLastClosedIS != is) {
                mLastClosedIS.close();
            }
        }
        mLastClosedIS = is;
        mLastClosedDfi = res_dfi;
        // Absolute position in the data file, so the next constructor can tell whether it can skip
        // forward. For example, offset 800 with 40 bytes read stores 840.
        mLastClosedRealPos = res_offset + is_pos;
        mLastClosedLocale = res_locale;
    }

    /*
     * Method overiddes
     */

    /**
     * Reads one byte.
     *
     * @return single byte value as int
     */
    public int read() throws IOException {
        // Stops at the resource's length so reads never run into the next resource in the same
        // file.
        if (is_pos >= res_length) {
            return -1;
        }
        ++is_pos;
        return is.read();
    }

    /**
     * Reads bytes to the given buffer up to its length.
     *
     * @param b
     *            byte buffer
     * @return Number of bytes read, or -1 if the resource stream <code>eof</code> has been reached.
     */
    public int read(final byte[] b) throws IOException {
        if (b == null) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "read(byte[]):: Buffer is null", 4);
            }
        }
        return read(b, 0, b.length);
    }

    /**
     * Reads bytes to the given buffer up to its length.
     *
     * @param b
     *            byte buffer
     * @param o
     *            offset in the buffer
     * @param l
     *            number of bytes to read.
     * @return Number of bytes read, or -1 if the resource stream <code>eof</code>
     *         has been reached.
     */
    public int read(final byte[] b, final int o, final int l)
            throws IOException {
        if (b == null) {
            if (SDKConfig.getDebugEnabled()) {
                SDKUtils.debugLog(CLASS_NAME + "read(byte[],int,int):: Buffer is null", 4);
            }
        }
        if (is_pos >= res_length) {
            return -1;
        }
        int r = l;
        // Clamp the request to what is left of the resource. For example, length 100, position 90
        // and a request of 50 read 10.
        if (is_pos + r > res_length) {
            r = res_length - is_pos;
        }
        int re = readBytesNative(is, b, o, r);
        // is_pos advances by the count actually read, so close can record the real file position.
        if (re != -1) {
            is_pos += re;
        }
        return re;
    }

    /**
     * Reads 2 bytes as a little endian short.
     *
     * @return signed 16 bit value
     */
    public short readShort() throws IOException {
        // Operands are evaluated left to right, so the first byte read is the low byte.
        return (short) ((read() & 0xFF) | ((read() & 0xFF) << 8));
    }

    /**
     * Reads 2 bytes as a big endian short value.
     *
     * @return signed 16 bit value
     */
    public short readShortBE() throws IOException {
        // Operands are evaluated left to right, so the first byte read is the high byte.
        return (short) (((read() & 0xFF) << 8) | (read() & 0xFF));
    }

    /**
     * Reads 4 bytes as a little endian integer value.
     *
     * @return signed 32 bit value
     */
    public int readInt() throws IOException {
        // The first byte read becomes the lowest 8 bits.
        return read() | (read() << 8) | (read() << 16) | (read() << 24);
    }

    /**
     * Reads 4 bytes as a big endian int value.
     *
     * @return big-endian integer value
     */
    public int readIntBE() throws IOException {
        return ((read() & 0xFF) << 24) | ((read() & 0xFF) << 16)
                | ((read() & 0xFF) << 8) | (read() & 0xFF);
    }

    /**
     * Reads a little endian number of length size (1, 2, 3, or 4 bytes).
     * Convenience method.
     *
     * @param size number of bytes to read
     * @return the read value
     */
    public int readNum(final int size) throws IOException {
        // read() already advances is_pos for every byte
        return readNum(this, size);
    }

    /**
     * Reads an image. Convenience method.
     *
     * @return the image
     * @throws IOException
     *             in case of problems with the resource stream
     *
     * @memory The entire image data is read in to memory.
     * @memory The entire image is now in memory and consumes a large memory
     *         block.
     */
    public SDKImage readImage() throws IOException {
        return SDKUtils.createImage(this);
    }

    /**
     * @return the length of this resource.
     */
    public int getLength() {
        return res_length;
    }

    /**
     * @return the number of bytes that can be read without blocking.
     */
    public int available() {
        // Counts bytes left in this resource, not in the native stream.
        return res_length - is_pos;
    }

    /**
     * Skips n bytes in the stream.
     */
    public long skip(final long n) throws IOException {
        long l = skipNative(is, n);
        if (l > 0) {
            // is_pos moves by the amount the native skip reported, keeping the recorded file
            // position right.
            is_pos += l;
        }
        return l;
    }

    /**
     * Restarts this stream to the beginning of this resource.
     */
    public void reset() throws IOException {
        // The native stream cannot move back, so the file is reopened and skipped to the
        // resource's offset.
        SDKMIDlet t = SDKMIDlet.getInstance();
        if (is != null && is != mLastClosedIS) {
            is.close();
        }
        is = t.getClass().getResourceAsStream(res_filename);
        skipNative(is, res_offset);
        is_pos = 0;
    }

}
