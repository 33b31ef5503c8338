/*
 * Loads a sprite from two numbered resources and draws it: modules (rectangles), frames
 * (positioned modules) and animations (timed frames), plus either one sheet image (_type 0) or
 * palettized, encoded pixels per module (_type 1). Drawing runs DrawAnimFrame, DrawFrame,
 * DrawFrameModule, DrawModule, composing the three flip and swap bits with CombineFlags along the
 * way. The static _op makes that walk paint through _g, merge module bounds into _rect, or blit a
 * buffer. Encoded modules become ARGB through Decode within the static DecoderClip bounds, per
 * draw or once per palette via CacheModules. Static state is shared by all sprites, so SetGraphics
 * must come first.
 */
package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKUtils;

public class XSprite implements Constants, GameConstants {
    /**
     * Color layouts of palette entries in the graphics resource; each alpha-carrying variant is
     * its opaque twin's number with the 0x80 bit (HasAlpha) added, e.g. A4R4G4B4 0x83 versus
     * X4R4G4B4 3. LoadGraphics converts only A8R8G8B8 and R5G6B5 entries; for any other code the
     * palettes stay all zero.
     */
    public interface SpritePixelFormat {
        final int
            Unknown = 0,
            
            HasAlpha = 0x80,
            A8R8G8B8 = 0x81,

            X8R8G8B8 = 1,
            R8G8B8 = 2,

            A4R4G4B4 = 0x83,
            X4R4G4B4 = 3,

            A1R5G5B5 = 0x84,
            X1R5G5B5 = 4,

            R5G6B5 = 5
            ;
    }

    /**
     * Codes for how module pixels are stored. The I# decoders compute the bit width as eformat -
     * I1 + 1, so I4 (0x14) gives 0x14 - 0x11 + 1 = 4 bits per index, which is why those codes must
     * stay consecutive. The RLE codes carry 0x20 and the Misc codes 0x40 as group bits.
     */
    public interface SpriteEncoderFormat {
        final int
            Unknown = 0x00,
            
            // Indexed formats
            Indexed = 0x10,

            // - If a format just has a number in its name, it's index bit size
            // - Otherwise, just the number of indexes
            
            // WARNING: "I#" formats MUST be consecutive ordered like: 17, 18, 19, 20...  
            I1 = Indexed + 0x01,
            I2 = Indexed + 0x02,
            I3 = Indexed + 0x03,
            I4 = Indexed + 0x04,
            I5 = Indexed + 0x05,
            I6 = Indexed + 0x06,
            I7 = Indexed + 0x07,
            I8 = Indexed + 0x08,
            
            // RLE encoding is always using index for the pixel data
            IsRLE = 0x20,
            
            P64RLE = 0x31,
            P128RLE = 0x32,
            P256RLE = 0x33,
            
            // More complex formats
            Misc = 0x40,

            // Direct color data
            RAW  = Misc + 0x01,

            LZMA = Misc + 0x02,
            PNG = Misc + 0x03
            ;
    }

    /**
     * Values of the shared _op, selecting whether DrawModule paints a module, merges its bounds
     * into _rect, or draws the _buffer block.
     */
    private interface OperationsTypes {
        final int
            Draw = 0,
            Rect = 1,
            SDrawRegion = 2;
    }


    /**
     * Shared graphics target for every sprite; DrawModule paints through it, so SetGraphics has to
     * be called before any draw.
     */
    static SDKGraphics _g;

    // maps the sprite flip/rotate flags to MIDP2 transforms
    static final int[] _midp2_transform = {0, 2, 1, 3, 5, 7, 4, 6};

    static void SetGraphics(SDKGraphics g) {
        _g = g;
    }

    static SDKGraphics GetGraphics() {
        return _g;
    }

    
    /**
     * Shared by all sprites and 0 (Draw) until changed; RectFrame switches it to Rect for one
     * frame walk and then restores the old value.
     */
    static int _op;

    /**
     * 0 means modules are rectangles cut from one sheet image at _modules_x/_modules_y; 1 means
     * modules are stored encoded with palettes. Load reads positions only for 0, LoadGraphics
     * reads encoded data only for 1.
     */
    int _type;

    /**
     * Bit layout for _flags: the low six bits (mask 0x3F) form one field and each other constant
     * is a single bit from 64 up to 4096, so they combine with | without overlap.
     */
    public static final int
        F_CACHE_PALETTE_MASK    	= (1 << 6) - 1,
        F_ALLOW_CACHE_MODULE		= (1 << 6),
        F_HAS_ALPHA				= (1 << 7),
        F_HAS_CUSTOM			= (1 << 8),
        F_HAS_PNG				= (1 << 9),
        F_USED					= (1 << 10),
        F_LOADED				= (1 << 11),
        F_CACHE_ONLY			= (1 << 12)
        ;

    int _flags;

    /**
     * Number of modules; _modules_x, _modules_y, _modules_w and _modules_h are indexed by module
     * id in 0 to _modules - 1.
     */
    int _modules;
    // x and y are needed only by bitmap sprites
    short _modules_x[], _modules_y[];
    /**
     * Module sizes in pixels, read back with & 255 so each side is 0 to 255.
     */
    byte _modules_w[], _modules_h[];

    int _frames;
    /**
     * Prefix sums with _frames + 1 entries: frame f uses frame-module entries from
     * _frames_fm_offset[f] up to, but not including, _frames_fm_offset[f + 1]. Counts 3 and 2 give
     * offsets 0, 3, 5.
     */
    short _frames_fm_offset[];

    int _fmodules;
    /**
     * Per frame-module entry: offset from the frame origin and module id, the id widened by Load
     * with high bits taken from the flag byte.
     */
    short _fmodules_ox[], _fmodules_oy[], _fmodules_id[];
    /**
     * Low three bits are the module's own flip x, flip y and swap-axes flags, read by
     * DrawFrameModule with & 7.
     */
    byte _fmodules_flags[];

    int _animations;
    /**
     * Prefix sums like _frames_fm_offset: animation a uses animation-frame entries from
     * _animations_af_offset[a] to _animations_af_offset[a + 1] - 1.
     */
    short _animations_af_offset[];

    int _aframes;
    /**
     * Signed byte offsets, so each animation frame moves its frame by -128 to 127 pixels.
     */
    byte _aframes_ox[], _aframes_oy[];
    short _aframes_id[];
    /**
     * Per-frame duration returned by GetAnimFrameTime (0 to 255), and flags whose low three bits
     * are composed into the draw flags by DrawAnimFrame.
     */
    byte _aframes_time[], _aframes_flags[];

    // which palette is currently active
    int _crt_pal;

    // for images
    SDKImage _images[];

    /**
     * Decoded module images indexed [palette][module], filled by CacheModules; a null row or entry
     * makes DrawModule decode the module on each draw.
     */
    SDKImage _modules_images[][];
    
    // For encoder
    int _encoder_format;
    /**
     * For P64RLE, the number of low bits of each byte that hold the color index; LoadGraphics sets
     * it, other formats leave it 0.
     */
    int _encoder_param;
    // indexes in _modules_encoded_data
    int _modules_encoded_off[];
    /**
     * Encoded bytes of all modules back to back; module m spans _modules_encoded_off[m] up to
     * _modules_encoded_off[m + 1].
     */
    byte _modules_encoded_data[];
    
    
    // for encoded graphics
    int _palettes;
    /**
     * Palettes as ARGB ints, [palette][color]; the I# drawing path writes only negative entries,
     * those with the alpha top bit set.
     */
    int _pal_data[][];

    /**
     * Chooses the resource pair in the constructor; id 1 also turns on the hat and weapon
     * substitutions in DrawModule.
     */
    int _nSpriteId;

    /**
     * One scratch array shared by all sprites: RectFrame, GetHotSpot and GetRectFromHotSpots fill
     * and return it, so each result is overwritten by the next such call.
     */
    static int _rect[] = new int[4];

    /**
     * Called by Release and by CacheModules when freeData is set; with its body empty, encoded
     * data and palettes stay in place for later DecodeModule calls.
     */
    void FreeModulesImageData() {
    }

    /**
     * Drops every loaded array and cached image; the sprite must not be drawn or queried
     * afterwards, since the frame and module tables are gone.
     */
    void Release() {
        _modules_x = _modules_y = null;
        _modules_w = _modules_h = null;

        _frames_fm_offset = null;
        _fmodules_ox = _fmodules_oy = _fmodules_id = null;
        _fmodules_flags = null;

        _animations_af_offset = null;
        _aframes_ox = _aframes_oy = null;
        _aframes_id = null;
        _aframes_time = _aframes_flags = null;

        _images = null;
        _modules_images = null;

        _modules_encoded_off = null;
        _modules_encoded_data = null;
        FreeModulesImageData();

        _pal_data = null;        
    }

    /**
     * Loads resource 18 + 2 * nSpriteId as data and the next one as graphics, e.g. id 3 uses 24
     * and 25. Load must run first because LoadGraphics branches on _type and sizes its tables by
     * _modules.
     */
    XSprite(int nSpriteId) {
        _nSpriteId = nSpriteId;
        // each sprite has two resources: data, then graphics
        Load(18 + (nSpriteId << 1));
        LoadGraphics(18 + (nSpriteId << 1) + 1);
    }

    /**
     * Leaves every table empty; a caller must fill it through Load and LoadGraphics before
     * drawing.
     */
    XSprite() {
    }

    /**
     * Reads the data resource in a fixed order: type, modules, frames, frame modules, animations,
     * animation frames. Any exception ends the read silently, leaving later tables unset.
     */
    void Load(int resNr) {
        try {
            SDKInputStream es = new SDKInputStream(resNr);

            int temp;

            _type = es.read() & 255;
            // Counts are unsigned 16-bit, 0 to 65535.
            _modules = es.readShort() & 65535;

            // Only sheet sprites store module positions; encoded modules each start at 0,0 of
            // their own data.
            if (_type == 0) {
                _modules_x = GameImpl.ReadShortArray(es, _modules, null, 0);
                _modules_y = GameImpl.ReadShortArray(es, _modules, null, 0);
            }
            _modules_w = new byte[_modules];
            _modules_h = new byte[_modules];
            es.read(_modules_w, 0, _modules);
            es.read(_modules_h, 0, _modules);

            _frames = (es.readShort() & 65535);
            _frames_fm_offset = new short[_frames + 1];
            _frames_fm_offset[0] = (short) 0;
            temp = 0;
            // Per-frame module counts come as single bytes (up to 255 each) and are summed into
            // offsets; counts 3, 0, 4 give 0, 3, 3, 7, so an empty frame has equal neighbors.
            for (int i = 1; i <= _frames; ++i) {
                temp += (es.read() & 255);
                _frames_fm_offset[i] = (short) temp;
            }

            _fmodules = (es.readShort() & 65535);
            _fmodules_ox = GameImpl.ReadShortArray(es, _fmodules, null, 0);
            _fmodules_oy = GameImpl.ReadShortArray(es, _fmodules, null, 0);
            _fmodules_id = new short[_fmodules];
            _fmodules_flags = new byte[_fmodules];

            // The stream holds only the low eight bits of each module id; the ids are completed
            // from the flag byte once it has been read below.
            for (int i = 0; i < _fmodules; ++i)
                _fmodules_id[i] = (short) (es.read() & 255);

            es.read(_fmodules_flags, 0, _fmodules);
            for (int i = 0; i < _fmodules; ++i) {
                // Flag bits 7, 6 and 4 (mask 0xD0) shifted left by two add 512, 256 and 64 to the
                // id; flags 0x80 with id byte 5 give module 517. The low three flag bits are left
                // for the transforms.
                _fmodules_id[i] += ((_fmodules_flags[i] & 0xD0) << 2);
            }


            _animations = (es.readShort() & 65535);
            _animations_af_offset = new short[_animations + 1];
            _animations_af_offset[0] = (short) 0;
            temp = 0;
            for (int i = 1; i <= _animations; ++i) {
                temp += (es.read() & 255);
                _animations_af_offset[i] = (short) temp;
            }


            _aframes = (es.readShort() & 65535);
            // Offsets, ids, times and flags arrive as separate arrays, each _aframes long, in the
            // order they are read below.
            _aframes_ox = new byte[_aframes];
            _aframes_oy = new byte[_aframes];
            _aframes_id = new short[_aframes];
            _aframes_time = new byte[_aframes];
            _aframes_flags = new byte[_aframes];

            es.read(_aframes_ox, 0, _aframes);
            es.read(_aframes_oy, 0, _aframes);

            for (int i = 0; i < _aframes; ++i)
                _aframes_id[i] = (short) (es.read() & 255);

            es.read(_aframes_time, 0, _aframes);
            es.read(_aframes_flags, 0, _aframes);
            // Same id widening as for frame modules: flags 0x40 with id byte 7 give frame 256 + 7
            // = 263.
            for (int i = 0; i < _aframes; ++i)
                _aframes_id[i] += ((_aframes_flags[i] & 0xD0) << 2);
            es.close();

            es = null;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the graphics resource. For _type 1 it reads a header, the palettes, a table of
     * per-module byte sizes and the encoded bytes; for any other type the whole resource becomes
     * _images[0]. Exceptions are swallowed, leaving later fields unset.
     */
    void LoadGraphics(int resNr) {
        try {

            if (_type == 1) {
                SDKInputStream es = new SDKInputStream(resNr);
                
                // SpriteEncoderFormat
                _encoder_format = es.read() & 255;
                
                // SpritePixelFormat
                int PixelFormat = es.read() & 255;        
                _palettes = es.read() & 255;
                // Palette count and colors per palette are single bytes.
                int colors = es.read() & 255;
    
                _encoder_param = 0;
                if(_encoder_format == SpriteEncoderFormat.P64RLE) {
                    // Counts the bits needed for index colors - 1 by shifting until zero: 64
                    // colors give 63, which takes six shifts, so 6; 5 colors give 4, so 3 bits; 1
                    // color gives 0.
                    int nAux = colors - 1;
                    while(nAux != 0) {
                        ++_encoder_param; 
                        nAux >>= 1;
                    }
                }
                
                _pal_data = new int[_palettes][];
    
                // read palettes
                for (int i = 0; i < _palettes; i++) {
                    int pal[] = _pal_data[i] = new int[colors];
                    switch(PixelFormat) {
                    // Formats without a case here leave this palette all zero.
                    default:
                        break;
                
                    // Each entry is read as one 32-bit ARGB int.
                    case SpritePixelFormat.A8R8G8B8: 
                        for (int j = 0; j < colors; j++)
                            pal[j] = es.readInt();
                        break;
                    
                    case SpritePixelFormat.R5G6B5: {

                        short colorCast[] = GameImpl.ReadShortArray(es, colors, null, 0); 
                        
                        for (int j = 0; j < colors; ++j) {
                            short color = colorCast[j];
                            // Expands RGB565 into opaque ARGB: red bits 11-15 move to 19-23, green
                            // 5-10 to 10-15, blue 0-4 to 3-7; 0xF800 becomes 0xFFF80000. The key
                            // color 0xF81F becomes 0x00FF00FF, whose clear alpha top bit keeps it
                            // out of the drawing paths that test for negative entries.
                            int pix = 0xFF000000 | (color & 0xF800) << 8 | (color & 0x7E0) << 5 | (color & 0x1F) << 3;
                            // test if it is transparent
                            if((0xffff & color) == 0xf81f)
                                pix = 0xFF00FF;
                            
                            pal[j] = pix;
                        }
                        colorCast = null;
                    } // end scope R5G6B5
                    break;
                
                    } // end switch
                }
                
                
                // Turns the per-module 16-bit sizes into start offsets with a final entry holding
                // the total; sizes 40 and 25 give 0, 40, 65, and that total sizes the read below.
                _modules_encoded_off = new int[_modules + 1];
                int nDataOff = 0;
                for (int i = 0; i < _modules; i++) {
                    _modules_encoded_off[i] = nDataOff;
                    nDataOff += es.readShort() & 65535;
                }
                _modules_encoded_off[_modules] = nDataOff;
    
                // read raw data
                _modules_encoded_data = new byte[nDataOff];
                es.read(_modules_encoded_data, 0, nDataOff);
                
                es.close();
                es = null;
            } else {
                // Sheet sprites keep a single image at index 0, which DrawModule reads as
                // _images[_crt_pal].
                _images = new SDKImage[1];
                _images[0] = SDKInputStream.loadImageObject(resNr);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decode a list of indexes to ARGB values
     * @param eformat
     * @param pal
     * @param input
     * @param off
     * @param nIndexes
     * @param outputARGB
     * @return
     */
    int[] Decode(int eformat, int[] pal, byte input[], int off, int nIndexes, int[] outputARGB) {
        // Decodes nIndexes pixels from input starting at off into ARGB via pal, with no clipping
        // or transform. A null output gets a fresh array; a supplied one must have room for
        // nIndexes.
        if(outputARGB == null)
            outputARGB = new int[nIndexes];
        
        // indexes
        int i=off, j=0;
        // Formats without a case return the output untouched.
        switch (eformat) {
            default:
            	break;
            	
            case SpriteEncoderFormat.P64RLE: {
                int nBits = _encoder_param;
                // get max index
                int mask = (1 << nBits) - 1;

                while (j < nIndexes) {
                    // Each P64RLE byte holds the color index in its low nBits and a repeat count
                    // in the rest; with nBits 6, byte 0xC5 means index 5 drawn 3 + 1 = 4 times.
                    int nValue = input[i++] & 255;
                    // low bits are used for color index
                    int nColorIndex = nValue & mask;
                    nValue >>= nBits;
                    // high bits are used for repeat
                    
                    int argb = pal[nColorIndex];
                    // Post-decrement with >= 0 runs the body nValue + 1 times, so a count of 0
                    // still writes one pixel.
                    while(nValue-- >= 0) {
                        outputARGB[j++] = argb;
                    }
                }
            } break;
            
            case SpriteEncoderFormat.P128RLE:
                while (j < nIndexes) {
                    int nValue = input[i++] & 255;
                    // High bit set: the next byte is the palette index and the low seven bits are
                    // the run length minus one, so 0x83 0x10 gives four pixels of pal[16]. High
                    // bit clear: the byte itself is the index, so direct indexes only reach 127.
                    if ((nValue & 0x80) != 0) {
                        // repeted value
                        int argb = pal[input[i++] & 255];                        
                        nValue &= 0x7f;
                        while(nValue-- >= 0) {
                            outputARGB[j++] = argb;
                        }
                    } else {
						// get color
                        outputARGB[j++] = pal[nValue];
                    }
                }
                break;

            case SpriteEncoderFormat.P256RLE:
                while (j < nIndexes) {
                    int nValue = input[i++] & 255;
                    // Runs as in P128RLE; a byte with the high bit clear instead starts a literal
                    // run of nValue + 1 palette indexes, one per following byte.
                    if ((nValue & 0x80) != 0) {
                        // repeted value
                        int argb = pal[input[i++] & 255];
                        nValue &= 0x7f;
                        while(nValue-- >= 0) {
                            outputARGB[j++] = argb;
                        }
                    } else {
                        // run of raw colors
                        do {
                            // The do-while writes once and then repeats while nValue-- >= 1: for
                            // 0x02 it writes three pixels from the next three bytes.
                            outputARGB[j++] = pal[input[i++] & 255];
						} while(nValue-- >= 1);
                    }
                }
                break;
                
            case SpriteEncoderFormat.I1:
            case SpriteEncoderFormat.I2:
            case SpriteEncoderFormat.I3:
            case SpriteEncoderFormat.I4:
            case SpriteEncoderFormat.I5:
            case SpriteEncoderFormat.I6:
            case SpriteEncoderFormat.I7:
            case SpriteEncoderFormat.I8: {
            	// I1 to I8 pack fixed-width indexes most significant bit first; I3 gives nBits 3
            	// and mask 7.
            	int nBits = eformat - SpriteEncoderFormat.I1 + 1;
        		// get max index
        		int mask = (1 << nBits) - 1;

        		int nBytesShift = 0;
        		int nBuffer = 0;
        		while (j < nIndexes) {
					// get the new index value
        			nBytesShift -= nBits;
	        		// nBytesShift counts the unread bits at the bottom of nBuffer; when too few
	        		// remain, one more byte is shifted in. With nBits 3 the first pixel takes bits
	        		// 7-5 of byte 0, the second bits 4-2, and the third bits 1-0 of byte 0 plus
	        		// bit 7 of byte 1.
	        		if(nBytesShift < 0) {
	        			nBytesShift += 8;
	        			nBuffer = (nBuffer << 8) | (input[i++] & 255);        			
	        		}
	        		
		            // The mask drops the older bits that pile up in the upper part of nBuffer.
		            outputARGB[j++] = pal[(nBuffer >> nBytesShift) & mask];
	            }
        		break;
			}
        }

        return outputARGB;
    }
    
    /**
     * Decode a list of encoded indexes to palette indexes
     * @param eformat
     * @param input
     * @param off
     * @param nIndexes
     * @param outputIndex
     * @return
     */
    byte[] DecodeModulesIndexes(int eformat, byte input[], int off, int nIndexes, byte[] outputIndex) {
        // Same walk as the ARGB Decode but stores raw palette indexes as bytes instead of colors.
        // A null output gets a fresh array of nIndexes; other formats, P64RLE included, return the
        // output untouched.
        if(outputIndex == null)
            outputIndex = new byte[nIndexes];
        
        // indexes
        int i=off, j=0;
        switch (eformat) {
            case SpriteEncoderFormat.P128RLE:
                while (j < nIndexes) {
                    int nValue = input[i++] & 255;
                    if ((nValue & 0x80) != 0) {
                        // repeted value
                        int value = input[i] & 255;
                        i++;
                        nValue &= 0x7f;
                        while(nValue-- >= 0) {
                            outputIndex[j++] = (byte)value;
                        }
                    } else {
                        outputIndex[j++] = (byte)nValue;
                    }
                }
                break;

            case SpriteEncoderFormat.P256RLE:
                while (j < nIndexes) {
                    int nValue = input[i++] & 255;
                    if ((nValue & 0x80) != 0) {
                        // repeted value
                        int value = (byte)(input[i++] & 255);
                        nValue &= 0x7f;
                        while(nValue-- >= 0) {
                            outputIndex[j++] = (byte)value;
                        }
                    } else {
                        // run of raw indexes
                        do {
                            outputIndex[j++] = (byte)(input[i++] & 255);
						} while(nValue-- >= 1);
                    }
                }
                break;
                
            case SpriteEncoderFormat.I1:
            case SpriteEncoderFormat.I2:
            case SpriteEncoderFormat.I3:
            case SpriteEncoderFormat.I4:
            case SpriteEncoderFormat.I5:
            case SpriteEncoderFormat.I6:
            case SpriteEncoderFormat.I7:
            case SpriteEncoderFormat.I8: {
            	int nBits = eformat - SpriteEncoderFormat.I1 + 1;
        		// get max index
        		int mask = (1 << nBits) - 1;


        		int nBytesShift = 0;
        		int nBuffer = 0;
        		while (j < nIndexes) {
					// get the new index value
        			nBytesShift -= nBits;
	        		if(nBytesShift < 0) {
	        			nBytesShift += 8;
	        			nBuffer = (nBuffer << 8) | (input[i++] & 255);        			
	        		}
	        		
		            // Bit unpacking identical to the I# case of the ARGB Decode, most significant
		            // bit first across byte boundaries.
		            outputIndex[j++] = (byte)((nBuffer >> nBytesShift) & mask);
	            }
        		break;
			}
        }

        return outputIndex;
    }

    /**
     * Decoder clip rectangle shared by all sprites; the minimums are inclusive and the maximums
     * exclusive, in output-buffer coordinates.
     */
    public static int _decodeMinClipX, _decodeMinClipY, 
    		_decodeMaxClipX, _decodeMaxClipY ;

    /**
     * Takes an origin and a size, not two corners: DecoderClip(0, 0, 16, 8) stores maxima 16 and
     * 8. DecodeModule resets it for every module, so callers that set their own clip must set it
     * again after that.
     */
    static void DecoderClip(int minClipX, int minClipY, int maxClipX, int maxClipY) {
        _decodeMinClipX = minClipX;
        _decodeMinClipY = minClipY;
        _decodeMaxClipX = minClipX + maxClipX;
        _decodeMaxClipY = minClipY + maxClipY;
    }

    /**
     * Target for the SDrawRegion operation: DrawModule draws _buffer through _g as a 64 by 64 ARGB
     * block.
     */
    public static int _buffer[], _bufferWidth;
    static void SetBuffer(int[] targetBuffer, int targetBufferWidth) {
        _buffer = targetBuffer;
        _bufferWidth = targetBufferWidth;
    }

    // draw palettized data into an ARGB buffer, clipped and transformed
    void Decode(int eformat, int[] pal, byte input[], 
    		int off, int width, int height, int[] output, int outputWidth, int x, int y, int transform) {
        // determinate the clipped area

        // start points
        int sx = Math.max(_decodeMinClipX, x);
        // Draws a width x height palettized block placed at x,y into output (outputWidth ints per
        // row), clipped to the static decoder clip and rotated or mirrored by the three transform
        // bits. It first works out the visible destination rectangle, then chooses the first
        // source and destination pixels and the steps between pixels and lines, and finally hands
        // the walk to the decoder for eformat.
        int sy = Math.max(_decodeMinClipY, y);

        // end points
        int ex, ey;
        // Swapping axes turns the block into height columns by width rows, so the far edges use
        // the swapped sizes.
        if ((transform & 4) != 0) {
            // end points
            ex = Math.min(_decodeMaxClipX, x + height);
            ey = Math.min(_decodeMaxClipY, y + width);
        } else {
            // end points
            ex = Math.min(_decodeMaxClipX, x + width);
            ey = Math.min(_decodeMaxClipY, y + height);
		}

        int dWidth = ex - sx;
        int dHeight = ey - sy;
    	// Nothing is drawn when the block lies fully outside the clip.
    	if (dWidth <= 0 || dHeight <= 0)
    		return;

        // i: first source pixel, o: first output pixel
        int i = 0, o = 0;
        // Source pixels are read in stored row order, row by row; pixelStep moves o per source
        // pixel, lineStep moves o from just past a finished line to the start of the next, and
        // nLines is how many source rows are visible.
        int lineStep = 0;
        int pixelStep = 0;
        // source pixels skipped at the end of each decoded line
        int skipCounter = 0;
        int nLines = 0;
        int wrk;
        // transform bits: 1 = flip x, 2 = flip y, 4 = swap axes
        switch (transform)
        {
            // No transform: rows go left to right, top to bottom. With width 10 placed at x = -3
            // and the clip starting at 0, sx is 0 and dWidth 7, so i = 3 and each row skips 3
            // source pixels, landing on column 3 of the next row.
            case 0:
                o = sy * outputWidth + sx;
                lineStep = outputWidth - dWidth;
                pixelStep = 1;
                i = (sy - y) * width + (sx - x);
                skipCounter = width - dWidth;
                nLines = dHeight;
				break;

            // Flip x: each row is written right to left from the clip's right edge; lineStep
            // outputWidth + dWidth moves from one left of the row's start to the right end of the
            // next row.
            case 1:
                o = sy * outputWidth + sx + dWidth - 1;
                lineStep = outputWidth + dWidth;
                pixelStep = -1;
                // The visible source columns of a flipped row are mirrored, so reading starts at
                // column width - (sx - x) - dWidth.
                i = (sy - y) * width + width - (sx - x) - dWidth;
                skipCounter = width - dWidth;
                nLines = dHeight;
            break;

            // Flip y: rows are written bottom up from the clip's last row; lineStep -outputWidth -
            // dWidth returns to the start of the row above.
            case 2:
                o = (sy + dHeight - 1) * outputWidth + sx;
                lineStep = -outputWidth - dWidth;
                pixelStep = 1;
                // The visible source rows are mirrored too, starting at row height - (sy - y) -
                // dHeight.
                i = (height - (sy - y) - dHeight) * width + (sx - x);
                skipCounter = width - dWidth;
                nLines = dHeight;
            break;

            // Flip x and y together: rows are written right to left, bottom up.
            case 3:
                o = (sy + dHeight - 1) * outputWidth + sx + dWidth - 1;
                lineStep = -outputWidth + dWidth;
                pixelStep = -1;
                i = (height - (sy - y) - dHeight) * width + width - (sx - x) - dWidth;
                skipCounter = width - dWidth;
                nLines = dHeight;
            break;

            // Swap axes: each source row fills one destination column of dHeight pixels going
            // down, columns running right to left, so the top source row becomes the rightmost
            // column. lineStep -dHeight * outputWidth - 1 goes back to the top, one column left.
            case 4:
                o = sy * outputWidth + sx + dWidth - 1;
                lineStep = -dHeight * outputWidth - 1;
                pixelStep = outputWidth;
                // Destination columns map to source rows and destination rows to source columns,
                // so the clipped column range picks source rows and the clipped row range picks
                // where reading starts within each row.
                i = (height - (sx - x) - dWidth) * width + (sy - y);
                // A visible source row is dHeight pixels long here, and there are dWidth of them.
                skipCounter = width - dHeight;
                nLines = dWidth;
            break;

            // Swap plus flip x: destination columns are filled bottom up, right to left.
            case 5:
                o = (sy + dHeight - 1) * outputWidth + sx + dWidth - 1;
                lineStep = dHeight * outputWidth - 1;
                pixelStep = -outputWidth;
                i = (height - (sx - x) - dWidth) * width + width - (sy - y) - dHeight;
                skipCounter = width - dHeight;
                nLines = dWidth;
            break;

            // Swap plus flip y: destination columns are filled top down, left to right.
            case 6:
                o = sy * outputWidth + sx;
                lineStep = -dHeight * outputWidth + 1;
                pixelStep = outputWidth;
                i = (sx - x) * width + (sy - y);
                skipCounter = width - dHeight;
                nLines = dWidth;
            break;

            // Swap with both flips: destination columns are filled bottom up, left to right.
            case 7:
                o = (sy + dHeight - 1) * outputWidth + sx;
                lineStep = dHeight * outputWidth + 1;
                pixelStep = -outputWidth;
                i = (sx - x) * width + width - (sy - y) - dHeight;
                skipCounter = width - dHeight;
                nLines = dWidth;
            break;

            default:
            break;
            }

            int columnsCount;

            // Visible source pixels per line: dWidth without an axis swap, dHeight with one.
            columnsCount = width - skipCounter;
            switch(eformat) {
                default:
                    break;
                    
                case SpriteEncoderFormat.I1:
                case SpriteEncoderFormat.I2:
                case SpriteEncoderFormat.I3:
                case SpriteEncoderFormat.I4:
                case SpriteEncoderFormat.I5:
                case SpriteEncoderFormat.I6:
                case SpriteEncoderFormat.I7:
                case SpriteEncoderFormat.I8: {
                	// Converts the pixel index i into a byte position and bit shift: with nBits 4
                	// and i = 3, bit 12 means byte off + 1 and nBytesShift 4, so the first pixel
                	// comes from the low nibble of that byte.
                	int nBits = eformat - SpriteEncoderFormat.I1 + 1;
            		// get max index
            		int mask = (1 << nBits) - 1;
    
                    // input offset in BITs
                    int nInputBits = i * nBits;
                    // convert input offset in bytes
                    i = off + (nInputBits >> 3);
                    // the shift amount to extract reminiscients BITs from input bytes
                    int nBytesShift = 8 - (nInputBits & 7); 
                    // fill the FIRST buffer with remaining bytes
                    int nBuffer = input[i++] & 255;
                    
                    // The loop leaves only through the return below, so control never falls into
                    // the P128RLE case that follows.
                    for (int yline = 0; ; ) {
                        // write on the output single pixels 
                        for (int xcol = 0; xcol < columnsCount; ++xcol) {
                        	// get the new index value
                			nBytesShift -= nBits;
    	            		if(nBytesShift < 0) {
    	            			nBytesShift += 8;
    	            			nBuffer = (nBuffer << 8) | (input[i++] & 255);
    	            		}

    	            		// calc alpha 
    	            		wrk = pal[(nBuffer >> nBytesShift) & mask];
    	                    // Only palette entries with the alpha top bit set (negative ints) are
    	                    // written, replacing the destination without blending; other entries
    	                    // leave it as it is.
    	                    if (wrk < 0) {
    	                        output[o] = wrk;                        
    	                    }

    	                    // update output
    	                    o += pixelStep;
    	                }

                        if (++yline >= nLines)
                            return;
                        
                    	// update output
                        o += lineStep;
   	            		// update indexes
                        nBytesShift -= nBits * skipCounter;
                        // Skipping skipCounter pixels may run past the buffered bits: the
                        // overshoot k = -nBytesShift gives k >> 3 whole bytes to jump and k & 7
                        // bits to drop from the next byte. With nBits 4, one nibble left and 3
                        // pixels to skip, k is 8, so one byte is jumped and the next pixel starts
                        // at the top of the following byte.
                        if(nBytesShift < 0) {
                            i += Math.abs(nBytesShift) >> 3;
                        	nBytesShift = -(Math.abs(nBytesShift) & 7);
                        	nBytesShift += 8;
                    		// nBytesShift 8 - (k & 7) marks how many bits of the newly loaded low
                    		// byte are still unread.
                    		nBuffer = ((input[i - 1] & 255) << 8) | (input[i++] & 255);
                        }
                    }
                }

                case SpriteEncoderFormat.P128RLE:
                    // Arguments shift roles here: i, the first visible source pixel, becomes the
                    // decoder's initial skipCounter, and skipCounter becomes its per-line
                    // lineSkip; off is where reading of input starts.
                    DecodeP128RLEDraw(pal, input, off, columnsCount, output, o, lineStep, pixelStep, nLines, i, skipCounter);
                    break;
                    
               case SpriteEncoderFormat.P256RLE:
                    // P256RLE output is produced only for the Draw operation.
                    if(_op == OperationsTypes.Draw) {
                        DecodeP256RLEDraw(pal, input, off, columnsCount, output, o, lineStep, pixelStep, nLines, i, skipCounter);
                    }
                    break;
                }
    }

    // Indexed decoders methods
    // nSkipColumns holds the pixels left in the current run minus one, -1 when none is pending
    void DecodeP128RLEDraw(int[] pal, byte input[], int i, int columnsCount, int output[], int o, int lineStep, int pixelStep, int nLines, int skipCounter, int lineSkip) {
        // Streams P128RLE codes once from i: it first discards skipCounter pixels, then per line
        // writes columnsCount pixels at o and discards lineSkip more, carrying any run that
        // crosses a boundary in code and nSkipColumns. Every pixel is written whatever its palette
        // alpha.
        int nCount, code = 0, nSkipColumns = -1;

        // skip the pixels before the first visible one
        while (skipCounter > 0) {
            // Runs that end inside the skipped part are dropped whole; one that crosses the
            // boundary is kept as pending.
            nCount = input[i++] & 255;
            if ((nCount & 0x80) != 0)
            {
                code = input[i++] & 255;
                nCount &= 0x7f;
                // A run of 6 (byte 0x85) with 4 pixels to skip leaves nSkipColumns 5 - 4 = 1, two
                // pixels still to draw.
                if (nCount + 1 > skipCounter)
                {
                    nSkipColumns = nCount - skipCounter;
                    skipCounter = 0;
                }
                else
                {
                    nSkipColumns = -1;
                    skipCounter -= nCount + 1;
                }
            }
            else
            {
                nSkipColumns = -1;
                skipCounter--;
            }
        }

        for (int y = 0; ; )
        {
            nCount = columnsCount;
            // A pending run longer than the line fills the whole line and keeps its rest for the
            // next one.
            if (nSkipColumns >= 0)
            {
                // finish the run left from the previous line
                int c = nSkipColumns + 1;
                if (c > nCount)
                {
                    nSkipColumns -= nCount;
                    c = nCount;
                    nCount = 0;
                }
                else
                {
                    nCount -= c;
                    nSkipColumns = -1;
                }

                int color = pal[code];
                for (; c > 0; --c)
                {
                    output[o] = color;
                    o += pixelStep;
                }
            }

            while (nCount > 0)
            {
                // normal decode columns
                int c = input[i++] & 255;

                // see if we use RLE
                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    int run = c + 1;

                    // A run that does not fit in the line is cut at the line end and its leftover
                    // minus one kept in nSkipColumns.
                    if (run > nCount)
                    {
                        nSkipColumns = c - nCount;
                        run = nCount;
                        nCount = 0;
                    }
                    else
                    {
                        nCount -= run;
                        nSkipColumns = -1;
                    }

                    // draw color
                    int color = pal[code];
                    for (; run > 0; --run)
                    {
                        output[o] = color;
                        o += pixelStep;
                    }
                }
                else
                {
                    // Literal byte: the code itself is the palette index of one pixel.
                    output[o] = pal[c];
                    o += pixelStep;
                    nSkipColumns = -1;
                    --nCount;
                }
            }

            // The last line returns before any trailing skip is read, so nothing after the final
            // visible pixel is read.
            if (++y >= nLines)
                return;
            o += lineStep;

            // skip the clipped pixels up to the next line
            int nSkip = lineSkip - (nSkipColumns + 1);
            // The pending run is consumed first by the skip: 5 pending (nSkipColumns 4) and
            // lineSkip 3 give nSkip -2, leaving nSkipColumns 1, so two pixels of the run start the
            // next line. With lineSkip 0 and nothing pending, nSkip is 0 and the state stays
            // unchanged.
            if (nSkip <= 0) {
                nSkipColumns -= lineSkip;
                continue;
            }

            // Otherwise codes are read and discarded until nSkip pixels are passed; a run crossing
            // that point stays pending for the next line.
            do {
                int c = input[i++] & 255;

                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    if (c + 1 > nSkip) {
                        nSkipColumns = c - nSkip;
                        nSkip = 0;
                    } else {
                        nSkipColumns = -1;
                        nSkip -= c + 1;
                    }
                } else {
                    nSkipColumns = -1;
                    nSkip--;
                }
            } while (nSkip > 0);
        }
    }

    /**
     * Same walk as DecodeP128RLEDraw, but a run whose palette entry is positive only advances o,
     * and a literal pixel is written only when its entry is negative, so those entries let the
     * destination show through.
     */
    void DecodeP128RLEDrawNoAlpha(int[] pal, byte input[], int i, int columnsCount, int output[], int o, int lineStep, int pixelStep, int nLines, int skipCounter, int lineSkip) {
        int nCount, code = 0, nSkipColumns = -1;

        // skip the pixels before the first visible one
        while (skipCounter > 0) {
            nCount = input[i++] & 255;
            if ((nCount & 0x80) != 0) {
                code = input[i++] & 255;
                nCount &= 0x7f;
                if (nCount + 1 > skipCounter)
                {
                    nSkipColumns = nCount - skipCounter;
                    skipCounter = 0;
                } else {
                    nSkipColumns = -1;
                    skipCounter -= nCount + 1;
                }
            } else {
                nSkipColumns = -1;
                skipCounter--;
            }
        }

        for (int y = 0; ; ) {
            nCount = columnsCount;
            if (nSkipColumns >= 0) {
                // finish the run left from the previous line
                int c = nSkipColumns + 1;
                if (c > nCount)
                {
                    nSkipColumns -= nCount;
                    c = nCount;
                    nCount = 0;
                }
                else
                {
                    nCount -= c;
                    nSkipColumns = -1;
                }

                int color = pal[code];

                if(color > 0)
                    o += c * pixelStep;
                else {
                    for (; c > 0; --c)
                    {
                        output[o] = color;
                        o += pixelStep;
                    }
                }
            }

            while (nCount > 0) {
                // normal decode columns
                int c = input[i++] & 255;

                // see if we use RLE
                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    int run = c + 1;

                    if (run > nCount)
                    {
                        nSkipColumns = c - nCount;
                        run = nCount;
                        nCount = 0;
                    }
                    else
                    {
                        nCount -= run;
                        nSkipColumns = -1;
                    }

                    // draw color
                    int color = pal[code];
                    if (color > 0) {
                        o += pixelStep * run;
                    } else {
                    for (; run > 0; --run)
                    {
                        output[o] = color;
                        o += pixelStep;
                    }
                    }
                }
                else
                {
                    int color = pal[c];
                    if(color < 0)
                        output[o] = color;
                    o += pixelStep;
                    nSkipColumns = -1;
                    --nCount;
                }
            }

            if (++y >= nLines)
                return;
            o += lineStep;

            // skip the clipped pixels up to the next line
            int nSkip = lineSkip - (nSkipColumns + 1);
            if (nSkip <= 0) {
                nSkipColumns -= lineSkip;
                continue;
            }

            do {
                int c = input[i++] & 255;

                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    if (c + 1 > nSkip) {
                        nSkipColumns = c - nSkip;
                        nSkip = 0;
                    } else {
                        nSkipColumns = -1;
                        nSkip -= c + 1;
                    }
                } else {
                    nSkipColumns = -1;
                    nSkip--;
                }
            } while (nSkip > 0);
        }
    }


    /**
     * Same walk as DecodeP128RLEDraw with blending: palAlpha has four bytes per palette index, a
     * weight then three channel values. Weight 255 keeps the destination, 0 writes pal's color,
     * and anything between mixes each destination channel as (value + channel * weight) >> 8.
     */
    void DecodeP128RLEDrawAlpha(int[] pal, byte[] palAlpha, byte input[], int i, int columnsCount, int output[], int o, int lineStep, int pixelStep, int nLines, int skipCounter, int lineSkip) {
        int nCount, code = 0, nSkipColumns = -1;

        // skip the pixels before the first visible one
        while (skipCounter > 0) {
            nCount = input[i++] & 255;
            if ((nCount & 0x80) != 0) {
                code = input[i++] & 255;
                nCount &= 0x7f;
                if (nCount + 1 > skipCounter)
                {
                    nSkipColumns = nCount - skipCounter;
                    skipCounter = 0;
                } else {
                    nSkipColumns = -1;
                    skipCounter -= nCount + 1;
                }
            } else {
                nSkipColumns = -1;
                skipCounter--;
            }
        }

        for (int y = 0; ; ) {
            nCount = columnsCount;
            if (nSkipColumns >= 0) {
                // finish the run left from the previous line
                int c = nSkipColumns + 1;
                if (c > nCount)
                {
                    nSkipColumns -= nCount;
                    c = nCount;
                    nCount = 0;
                }
                else
                {
                    nCount -= c;
                    nSkipColumns = -1;
                }

                // write another fill columns
            	int lineAlpha = (code << 2);
				// lineAlpha is the palette index times four, the start of its four palAlpha bytes.
				int alpha = palAlpha[lineAlpha + 0] & 255;

				if(alpha == 255)
					o += c * pixelStep;
				else if(alpha == 0) {
                    int color = pal[code];
                    for (; c > 0; --c)
                    {
                        output[o] = color;
                        o += pixelStep;
                    }
				} else {							
					int r = (palAlpha[lineAlpha + 1] & 255);
					int g = (palAlpha[lineAlpha + 2] & 255);
					int b = (palAlpha[lineAlpha + 3] & 255);

                    for (; c > 0; --c)
                    {
                    	int rgb = output[o];
                    	
                    	int R = (rgb & 255);
                    	int G = ((rgb >> 8) & 255);
                    	int B = ((rgb >> 16) & 255);

                    	// Channel 200 with weight 128 and stored value 64 gives (64 + 25600) &
                    	// 0xff00 = 0x6400, which shifted down is 100.
                    	R = (r + R * alpha) & 0xff00;
                       	G = (g + G * alpha) & 0xff00;
                       	B = (b + B * alpha) & 0xff00;

                        // The masked channels sit in bits 8-15, so R moves down to bits 0-7, G
                        // stays at 8-15 and B goes up to 16-23; the result carries no alpha byte.
                        output[o] = (R >> 8) | (G >> 0) | (B << 8);
                        o += pixelStep;
                    }
				}
            }

            while (nCount > 0) {
                // normal decode columns
                int c = input[i++] & 255;
                // see if we use RLE
                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    int run = c + 1;

                    if (run > nCount)
                    {
                        nSkipColumns = c - nCount;
                        run = nCount;
                        nCount = 0;
                    }
                    else
                    {
                        nCount -= run;
                        nSkipColumns = -1;
                    }

                    // draw color
                	int lineAlpha = (code << 2);
				    int alpha = palAlpha[lineAlpha + 0] & 255;

				    if(alpha == 255)
                        o += run * pixelStep;
                    else
				    {
                        if(alpha == 0)
                        {
                            int color = pal[code];
                            for (; run > 0; --run)
                            {
                                output[o] = color;
                                o += pixelStep;
                            }
                        }
                        else
                            {
                        	
							int r = (palAlpha[lineAlpha + 1] & 255);
							int g = (palAlpha[lineAlpha + 2] & 255);
							int b = (palAlpha[lineAlpha + 3] & 255);

                            for (; run > 0; --run)
                            {
                            	int rgb = output[o];
                            	
                            	int R = (rgb & 255);
                            	int G = ((rgb >> 8) & 255);
                            	int B = ((rgb >> 16) & 255);

                            	R = (r + R * alpha) & 0xff00;
                               	G = (g + G * alpha) & 0xff00;
                               	B = (b + B * alpha) & 0xff00;

                                output[o] = (R >> 8) | (G >> 0) | (B << 8);
                                o += pixelStep;
                            }
                            }
                    } 
                }
                else
                {
                	int lineAlpha = (c << 2);
                	int alpha = palAlpha[lineAlpha + 0] & 255;

                	// Literal pixels use the same three cases: weight 255 leaves the destination,
                	// 0 copies the palette color, otherwise the channels are mixed.
                	if(alpha < 255) {
                    	int color = pal[c];
                        
                    	if(alpha == 0)
                    		output[o] = color;
                    	else {
                    		// blend the palette color with the destination
                    		int dest = output[o];
                    	
	                    	int r = (palAlpha[lineAlpha + 1] & 255);
	                    	int g = (palAlpha[lineAlpha + 2] & 255);
	                    	int b = (palAlpha[lineAlpha + 3] & 255);

	                    	int R = (dest & 255);
	                    	int G = ((dest >> 8) & 255);
	                    	int B = ((dest >> 16) & 255);

	                    	// compute the result
	                    	R = (r + R * alpha) & 0xff00;
	                    	G = (g + G * alpha) & 0xff00;
	                    	B = (b + B * alpha) & 0xff00;

	                    	output[o] = (R >> 8) | (G >> 0) | (B << 8);
                    	}
                	} 

                    o += pixelStep;
                    nSkipColumns = -1;
                    --nCount;
                }
            }

            // Line end and inter-line skip work as in DecodeP128RLEDraw.
            if (++y >= nLines)
                return;
            o += lineStep;

            // skip the clipped pixels up to the next line
            int nSkip = lineSkip - (nSkipColumns + 1);
            if (nSkip <= 0) {
                nSkipColumns -= lineSkip;
                continue;
            }

            do {
                int c = input[i++] & 255;

                if ((c & 0x80) != 0) {
                    code = input[i++] & 255;
                    c &= 0x7f;
                    if (c + 1 > nSkip) {
                        nSkipColumns = c - nSkip;
                        nSkip = 0;
                    } else {
                        nSkipColumns = -1;
                        nSkip -= c + 1;
                    }
                } else {
                    nSkipColumns = -1;
                    nSkip--;
                }
            } while (nSkip > 0);
        }
    }



    /**
     * Selects the palette used by DrawModule and GetRGBData; for encoded sprites it must be below
     * _palettes.
     */
    void SetCurrentPalette(int crtColor) {
        _crt_pal = crtColor;
    }

    /**
     * Streams P256RLE codes like DecodeP128RLEDraw, but a code with the high bit clear starts a
     * literal run of code + 1 palette indexes stored in the following bytes. Pending state is
     * nSkipColumns plus isSameLine, which tells whether the rest of the run is literal (read from
     * input) or repeated (code).
     */
    void DecodeP256RLEDraw(int[] pal, byte input[], int i, int columnsCount, int output[], int o, int lineStep, int pixelStep, int nLines, int skipCounter, int lineSkip) {
        int code = 0, nSkipColumns = -1;
        // the pending run is a run of raw colors, not a repeated color
        boolean isSameLine = false;
        // skip region
        while(skipCounter > 0) {
            int lineCode = input[i++] & 255;
            if ((lineCode & 0x80) != 0) {
                // same color is repeted ~code times
                code = input[i++] & 255;
                lineCode &= 0x7f;

                // A repeat run crossing the skip boundary stays pending as a repeat of code.
                if(lineCode + 1 > skipCounter) {
                    nSkipColumns = lineCode - skipCounter;
                    skipCounter = 0;
                    continue;
                }

                nSkipColumns = -1; // clear skip block: block fully skiped
                skipCounter -= lineCode + 1; // keep the rest of skip block
                continue;
            }

            // get the line bits (ex. 5 then next 5 values)
            if(lineCode + 1 > skipCounter) {
                // A literal run crossing the boundary: the skipped indexes are stepped over in
                // input and the rest stay pending; literal 0x04 (five indexes) with two to skip
                // moves i by 2 and leaves nSkipColumns 2, three pixels.
                nSkipColumns = lineCode - skipCounter;
                i += skipCounter;
                skipCounter = 0;
                isSameLine = true; // skip block is inside the linear decoding block
                continue;
            }

            nSkipColumns = -1; // clear skip block: block fully skiped
            skipCounter -= lineCode + 1; // keep the rest of skip block
            // A literal run skipped whole needs its lineCode + 1 index bytes passed over.
            i += lineCode + 1;
        }

        for (int y = 0; ; )
        {
            int n = columnsCount;
            if (nSkipColumns >= 0)
            {
                // finish the run left from the previous line
                int nCount = nSkipColumns + 1;
                if(nCount > n)
                {
                    // decrease all values
                    nSkipColumns -= n;
                    nCount = n;
                    n = 0;
                }
                else
                {
                    n -= nCount;
                    nSkipColumns = -1;
                }

                // Pending literal pixels come straight from input; a pending repeat uses code.
                if (isSameLine)
                {
                    for (; nCount > 0; --nCount)
                    {
                        output[o] = pal[input[i++] & 255];
                        o += pixelStep;
                    }
                }
                else
                {
                    // draw color
                    int nColor = pal[code];

                    for (; nCount > 0; --nCount)
                    {
                        output[o] = nColor;
                        o += pixelStep;
                    }
                }
            }

            while (n > 0)
            {
            	int lineCode = input[i++] & 255;
            	if ((lineCode & 0x80) != 0)
            	{
            		// same color is repeted ~code times
            		code = input[i++] & 255;
                    lineCode &= 0x7f;
                    int nCount = lineCode + 1;

                    // Repeat run: drawn up to the line end, with any rest kept pending as a
                    // repeat.
                    if(nCount > n)
                    {
                        // nSkipColumns have rest, which is added to n
                        nSkipColumns = lineCode - n;
                        nCount = n;
                        n = 0;
                    }
                    else
                    {
                        n -= nCount;
                        nSkipColumns = -1;
                    }

                    // draw color
                    int nColor = pal[code];
                    for (; nCount > 0; --nCount)
                    {
                        output[o] = nColor;
                        o += pixelStep;
                    }
                    isSameLine = false;
                    continue;
            	}

                // Literal run: isSameLine marks that any part left pending must still be read from
                // input.
                isSameLine = true;
        		// get the line bits (ex. 5 then next 5 values)
                int nCount = lineCode + 1;
                if(nCount > n)
                {
                    // nSkipColumns have rest, which is added to n
                    nSkipColumns = lineCode - n;
                    nCount = n;
                    n = 0;
                }
                else
                {
                    n -= nCount;
                    nSkipColumns = -1;
                }

                for (; nCount > 0; --nCount)
                {
                    output[o] = pal[input[i++] & 255];
                    o += pixelStep;
                }
            }

            if (++y >= nLines)
                return;
            o += lineStep;

            // skip the clipped pixels up to the next line
            int nLineScanCount = lineSkip - (nSkipColumns + 1);
            if (nLineScanCount <= 0) {
                nSkipColumns -= lineSkip;
                continue;
            }

            do {
                int lineCode = input[i++] & 255;
                if ((lineCode & 0x80) != 0)
                {
                    code = input[i++] & 255;
                    lineCode &= 0x7f;
                }

                if(lineCode + 1 > nLineScanCount)
                {
                    nSkipColumns = lineCode - nLineScanCount;
                    nLineScanCount = 0;
                }
                else
                {
                    nSkipColumns = -1;
                    nLineScanCount -= lineCode + 1;
                }
            } while (nLineScanCount > 0);
        }
    }

    // flags: 1 = flip x, 2 = flip y, 4 = swap axes
    private static int CombineFlags(int a, int b) {
        // Composes two flag sets: without a swap in a, flips and swap simply toggle by XOR. With a
        // swap in a, b's flip x toggles bit 2 and its flip y toggles bit 1, and b's swap toggles
        // all three bits. a = 4, b = 1 gives 6; a = 5, b = 4 gives 2.
        if ((a & 4) == 0)
            return a ^ b;
        if ((b & 1) != 0)
            a ^= 2;
        if ((b & 2) != 0)
            a ^= 1;
        if ((b & 4) != 0)
            a ^= 7;
        return a;
    }

    /**
     * Draws frame f of animation a: the animation frame's own offset moves the position and its
     * low three flag bits are composed with the caller's flags.
     */
    void DrawAnimFrame(int a, int f, int x, int y, int flags) {
        int o = _animations_af_offset[a] + f;
        DrawFrame(_aframes_id[o] & 65535, x + _aframes_ox[o], y + _aframes_oy[o],
                CombineFlags(_aframes_flags[o] & 7, flags));
    }

    /**
     * Draws every module listed for frame f in order, so later modules paint over earlier ones; an
     * empty frame draws nothing.
     */
    void DrawFrame(int f, int x, int y, int flags) {
        int modules = _frames_fm_offset[f + 1] - _frames_fm_offset[f];
        for (int i = 0; i < modules; ++i) {
            DrawFrameModule(f, i, x, y, flags);
        }
    }

    /**
     * Places the m-th module of frame f. With no caller flags the stored offset and module flags
     * are used as is; otherwise the offset is mirrored or rotated about the frame origin and the
     * flags composed.
     */
    private void DrawFrameModule(int f, int m, int x, int y, int flags) {
        int offset = _frames_fm_offset[f] + m;
        int ox = _fmodules_ox[offset];
        int oy = _fmodules_oy[offset];
        int id = _fmodules_id[offset] & 0xFFFF;
        int mflags = _fmodules_flags[offset] & 7;

        // transformations
        if ((flags & 7) != 0) {
            // The mirror needs the module's footprint as placed in the frame, so width and height
            // swap when the module itself is rotated.
            int w = 0, h = 0;

            // Find module's size
            if ((mflags & 4) == 0) {
                w = _modules_w[id] & 255;
                h = _modules_h[id] & 255;
            } else {
                w = _modules_h[id] & 255;
                h = _modules_w[id] & 255;
            }
            // Do transformations
            if ((flags & 1) != 0)
                ox = -ox - w;

            // Flip x maps ox to -ox - w and flip y maps oy to -oy - h: ox 5 with w 10 becomes -15,
            // so the module spans -15 to -5 instead of 5 to 15.
            if ((flags & 2) != 0)
                oy = -oy - h;

            // Swap moves (ox, oy) to (-oy - h, ox), after any flips; ox 5, oy 2 and h 4 give (-6,
            // 5).
            if ((flags & 4) != 0) {
                int t = -oy - h;
                oy = ox;
                ox = t;
            }
            mflags = CombineFlags(mflags, flags);
        }

        DrawModule(id, x + ox, y + oy, mflags);
    }

    /**
     * Acts on one module at x,y according to _op; exceptions from any branch are swallowed, so a
     * bad module id or palette index ends the call without drawing.
     */
    void DrawModule(int module, int x, int y, int flags) {
        try {
            if (_op == OperationsTypes.Draw) {
                SDKImage image = null;
                int sx = 0, sy = 0, width, height;
                width = _modules_w[module] & 255;
                height = _modules_h[module] & 255;

                if (_type == 0) { // bitmap
                    if (_images == null) {
                        return;
                    }
                    // Sheet sprites draw a region of _images[_crt_pal] at the module's stored
                    // sheet position.
                    image = _images[_crt_pal];
                    sx = _modules_x[module] & 65535;
                    sy = _modules_y[module] & 65535;
                } else { // encoded
                    // Encoded sprites use the cached image for the current palette when
                    // CacheModules made one; otherwise the module is decoded with the flags
                    // applied and drawn as ARGB, width and height swapped for axis swaps, skipping
                    // the substitutions below.
                    if (_modules_images != null && _modules_images[_crt_pal] != null) {
                        // these images are already sliced from the encoded palettized graphic sheet
                        image = _modules_images[_crt_pal][module];
                    }
                    
                    // sliced image is NULL
                    if (image == null) {
                        // Decode image
                        int[] rawData = DecodeModule(module, flags, _crt_pal);
                        //Draw raw image
                        if ((flags & 4) != 0)
                            _g.drawRGB(rawData, 0, height, x, y, height, width, true);
                        else
                            _g.drawRGB(rawData, 0, width, x, y, width, height, true);
                        return;
                    }
                }
                
                // Sprite 1 substitutes some modules: hat modules draw a frame of sprite 4 when a
                // hat is set, weapon modules a frame of sprite 2 when one is mapped, and module
                // 202 an animation of sprite 5. Each substitution returns without drawing the
                // module itself.
                if (_nSpriteId == 1) // Worm
                {
                    if (Entity2.IsHatModule(module)) {
                        int hat = GetHatFrame(module);
                        if (hat >= 0) {
                            GameImpl._sprites[4].DrawFrame(hat, x, y, flags);
                        }
                        return;
                    }
                    if (Entity2.IsWeaponModule(module)) {
                        int weapon = Entity2.GetWeaponFrame(module, _nWormWeaponIndex);
                        if (weapon >= 0) {
                            int dx = 0, dy = 0;
                            // Weapon frames 79 to 81 shift 10 px left, or right when flipped, and
                            // 8 px down.
                            if (weapon >= 79 && weapon < 82) // laser shoot position
                            {
                                dx = -10;
                                if ((flags & 1) != 0) {
                                    dx = 10;
                                }
                                dy = 8;
                            }

                            // Weapons 12 and 30 also publish a bullet origin: hot spot 3 or 2 of
                            // the weapon frame, read from the shared _rect returned by sprite 2's
                            // GetHotSpot.
                            if (_nWormWeaponIndex == 12 || _nWormWeaponIndex == 30) {
                                // hot spot as bullet source
                                int hotIdx = 3;
                                if (_nWormWeaponIndex == 30) {
                                    hotIdx = 2;
                                }
                                int box[] = new int[4];
                                box = GameImpl._sprites[2].GetHotSpot(weapon, x + dx, y + dy, hotIdx);
                                // GetHotSpot ignores flags, so with flip x the hot spot's x is
                                // mirrored around the draw origin: origin 100 and hot spot 112
                                // give 88.
                                if ((flags & 1) == 1) {
                                    box[0] = 2 * (x + dx) - box[0];
                                }

                                Entity._bulletX = box[0];
                                Entity._bulletY = box[1];
                            }

                            GameImpl._sprites[2].DrawFrame(weapon, x + dx, y + dy, flags);
                        }
                        return;
                    }
                    if (module == 202) {
                        // Alternates frames 0 and 1 of animation 19 by the parity of the game
                        // state timer.
                        GameImpl._sprites[5].DrawAnimFrame(19, (GameImpl._nGameStateTimer % 2), x, y, 0);
                        return;
                    }
                }
                if (image != null)
                    _g.drawRegion(image,
                            sx, sy, width, height,
                            _midp2_transform[flags],
                            x, y, 20); // left | top
            } else if (_op == OperationsTypes.SDrawRegion) {
                // Draws the shared _buffer at the module position as 64 by 64 pixels instead of
                // the module.
                if (_buffer != null) {
                    _g.drawRGB(_buffer, 0, 64, x, y, 64, 64, true);
                    return;
                }
            } else if (_op == OperationsTypes.Rect) {
                int w = _modules_w[module] & 255;
                int h = _modules_h[module] & 255;
                // Rect mode measures the placed size, swapping width and height for axis swaps,
                // and merges it into the shared _rect.
                if ((flags & 4) != 0) {
                    int tmp = w;
                    w = h;
                    h = tmp;
                }
                // For sprite 1, weapon modules are left out while a current worm exists and the
                // module maps to a weapon frame, and hat modules while a hat is set.
                if (_nSpriteId == 1) {
                    if (GameImpl._pCrtWorm != null && Entity2.GetWeaponFrame(module, _nWormWeaponIndex) >= 0) {
                        return;
                    }
                    if ((Entity2.IsHatModule(module)) && _nHatIndex >= 0) {
                        return;
                    }
                }
                GameImpl.RectUnion(_rect, _rect, GameImpl.Rect(GameImpl._rect, x, y, w, h));
            }
        } catch (Exception e) {
        }
    }
    /**
     * -1 means no hat or weapon selected; both are shared by all sprites.
     */
    static int _nHatIndex = -1;
    static int _nWormWeaponIndex = -1;

    static void SetHat(int index) {
        _nHatIndex = index;
    }

    static int GetHatFrame(int module) {
        if (_nHatIndex != -1 && Entity2.IsHatModule(module)) {
            int i = 0; // start of hats
            // Hat frames come four per hat: module 12 with hat index 2 gives (12 - 11) + 2 * 4 =
            // 9.
            i += (module - 11);
            i += _nHatIndex * 4;
            return i;
        }
        return -1;
    }

    int[] RectFrame(int pnFrame, int nPositionX, int nPositionY, int nFlags) {
        // Seeds the shared _rect with plus and minus 2^30 values, walks the frame with _op set to
        // Rect so each module is merged in, then restores _op. The returned array is _rect itself.
        GameImpl.Rect(_rect, 1 << 30, 1 << 30, -(1 << 30), -(1 << 30));
        int oldOp = _op;
        _op = OperationsTypes.Rect;
        DrawFrame(pnFrame, nPositionX, nPositionY, nFlags);
        _op = oldOp;
        return _rect;
    }

    int[] GetHotSpot(int pnFrame, int x, int y, int pnHotIndex) {

        // The frame-module entry is read here only for its offset: the result's [0] and [1] are
        // that offset plus x,y, while [2] and [3] keep whatever the last call left.
        int a = _frames_fm_offset[pnFrame] + pnHotIndex;

        _rect[0] = _fmodules_ox[a] + x;
        _rect[1] = _fmodules_oy[a] + y;

        return _rect;
    }
    
    int[] GetRectFromHotSpots(int pnFrame, int x, int y, int pnHotIndexControlPoint, int pnHotIndexRectSize) {

        int a = _frames_fm_offset[pnFrame] + pnHotIndexControlPoint;

        _rect[0] = _fmodules_ox[a] + x;
        _rect[1] = _fmodules_oy[a] + y;

        // [2] and [3] hold the second entry's position offset by the same x and y, not a width and
        // height.
        a = _frames_fm_offset[pnFrame] + pnHotIndexRectSize;

        _rect[2] = _fmodules_ox[a] + x;
        _rect[3] = _fmodules_oy[a] + y;

        return _rect;
    }

    /**
     * Number of frames in animation a, from neighboring prefix sums.
     */
    int GetAnimLength(int a) {
        return _animations_af_offset[a + 1] - _animations_af_offset[a];
    }

    int GetAnimFrameTime(int a, int f) {
        return _aframes_time[_animations_af_offset[a] + f] & 255;
    }

    /**
     * Frame ids already include the high bits added by Load.
     */
    int GetAnimFrameId(int a, int f) {
        return _aframes_id[_animations_af_offset[a] + f] & 65535;
    }

    /**
     * With a positive count, modules below modulesPerPalette are decoded for every palette and the
     * rest only for palette 0, whose images are then shared by reference with the other palettes;
     * 30 modules, 3 palettes and a count of 10 decode 10 * 3 + 20 = 50 images. A count of 0 or
     * less decodes every module for every palette.
     */
    void CacheModules(int modulesPerPalette) {
        if (modulesPerPalette > 0) {
            // first cycle cache only specific modules
            CacheModules(0, modulesPerPalette - 1, -1, false, false);
            // second cycle duplicate cached modules to all palettes
            CacheModules(modulesPerPalette, -1, 0, true, true);
        } else
            CacheModules(0, -1, -1, false, true);
    }
    
    /**
     * Decodes modules first to last (last -1 means the final module) for one palette or, with
     * palette -1, for all, creating the [palette][module] table on demand; entries outside the
     * range stay as they were.
     */
    void CacheModules(int first, int last, int palette, boolean reusePalette, boolean freeData) {
        if (_modules_images == null)
            _modules_images = new SDKImage[_palettes][];
        
        if(last == -1)
            last = _modules - 1;
        
        int firstPal = palette, lastPal = palette + 1;        
        if(palette == -1) { // Cache specified modules to all current palettes
            firstPal = 0;
            lastPal = _palettes;
        }
        
        for(int p = firstPal; p < lastPal; ++p) {
            if(_modules_images[p] == null)
                _modules_images[p] = new SDKImage[_modules];
            for (int i = first; i <= last; i++) {
                _modules_images[p][i] = CacheModule(i, p);
            }
        }

        // Duplicate stream of pointers for all needed pallets
        if(reusePalette && palette != -1)
            DuplicateCachedModules(first, last, palette, 0, _palettes);

        // free resources needed for decoding
        if(freeData)
            FreeModulesImageData();
    }


    /**
     * Copies image references, not pixels, from palFrom to palettes firstPal to lastPal - 1,
     * leaving palFrom itself alone; every copy then draws palFrom's colors.
     */
    void DuplicateCachedModules(int first, int last, int palFrom, int firstPal, int lastPal) {
        for(int p = firstPal; p < lastPal; ++p) {
            if(p == palFrom)
                continue;
            
            if(_modules_images[p] == null)
                _modules_images[p] = new SDKImage[_modules];
            for (int i = first; i <= last; i++) {
                _modules_images[p][i] = _modules_images[palFrom][i];
            }
        }
    }


    /**
     * Decodes the module untransformed with palette pal and wraps the ARGB pixels as a width x
     * height image through SDKUtils.
     */
    public SDKImage CacheModule(int module, int pal) {
        return SDKUtils.createRGBImage(DecodeModule(module, 0, pal),
                _modules_w[module] & 255,
                _modules_h[module] & 255,
                256
                );
    }
    
    /**
     * Decode an sprite module to RGB data
     * @param module
     * @param transform
     * @param palletIndex
     * @return	ARGB data 
     */
    int[] DecodeModule(int module, int transform, int palletIndex) {

        // Decodes one module into a new array holding the whole module, clipped to its own bounds;
        // the output row width is the placed width, so a swapped module gets rows height pixels
        // long.
        int width, height;
        width = _modules_w[module] & 255;
        height = _modules_h[module] & 255;

        int[] pal, outputRGB;
        pal = _pal_data[palletIndex];
        outputRGB = new int[width * height];
        
		// clip decode
		int dWidth = width, dHeight = height;
        if ((transform & 4) != 0) {
            dWidth = height;
            dHeight = width;
		}

        // Resets the shared clip to this module's area, replacing any clip set by an earlier
        // DecoderClip.
        DecoderClip(0, 0, dWidth, dHeight);
        // Drawing at 0,0 into a buffer exactly the placed size puts every module pixel inside it;
        // pixels a decoder leaves unwritten stay 0, fully transparent.
        Decode(_encoder_format, pal, _modules_encoded_data, _modules_encoded_off[module], width, height, outputRGB, dWidth, 0, 0, transform);
        
        return outputRGB;
    }

    /**
     * Copies w x h pixels of the first module of frame into rgb, with w as the row stride. Sheet
     * sprites read from _images[0] at the module's sheet position; encoded sprites read from the
     * cached image for _crt_pal, and rgb is left untouched when no cached image exists.
     */
    void GetRGBData(int[] rgb, int frame, int w, int h) {
        int a = _frames_fm_offset[frame] + 0;
        int id = _fmodules_id[a] & 0xFFFF;

        if (_type == 0) {
            int x = _modules_x[id] & 0xFFFF;
            int y = _modules_y[id] & 0xFFFF;
            _images[0].getRGB(rgb, 0, w, x, y, w, h);
        } else if (_type == 1) // encoded
        {
            if (_modules_images != null && _modules_images[_crt_pal] != null
                    && _modules_images[_crt_pal][id] != null)
                _modules_images[_crt_pal][id].getRGB(rgb, 0, w, 0, 0, w, h);
        }
    }
}
