/*
 * Packs drawing options into one int: bits 16-18 hold a transform whose values 0-7 follow the MIDP
 * Sprite transform numbering, bits 9-10 a stencil and bits 19-20 tiling. GetTransform and
 * ApplyTransform isolate the transform through the mask 0x70000. The other helpers convert between
 * that field, a one-byte bitmap code (1-3), x/y flip flags and plain MIDP transforms. The alpha,
 * stencil and tile getters return fixed values.
 */
package ca.lanredex.flight;

/**
Utility for manipulating draw properties.
*/
public class FlDrawPropertyUtil {
  public static final int  BitmapStencilNone=0;
  public static final int  BitmapStencilPositive=1 << 9;
  public static final int  BitmapStencilNegative=2 << 9;

  public static final int  TransformNone=0;

  // Bltter RotMir Enums
  public static final int  TransformMirrorRot180=1 << 16;
  public static final int  TransformMirror=2 << 16;
  public static final int  TransformRot180=3 << 16;      // Mirror and TransformMirrorRot180 set at the same time
  
  public static final int  TransformMirrorRot270=4 << 16;
  public static final int  TransformRot90=5 << 16;
  public static final int  TransformRot270=6 << 16;
  public static final int  TransformMirrorRot90=7 << 16;

  public static final int  TileNone=				0;
  public static final int  TileX=				(1 << 19);
  public static final int  TileY=				(2 << 19);
  public static final int  TileXY=				TileX | TileY;

  /**
   * Bits 16-18 of 0xFF are clear, so the default carries TransformNone.
   */
  public static int GetDefaultDrawProperty() {
    ForceInline.v();
    return 0xFF;
  }

  /**
   * Codes 1, 2 and 3 map to the three flip-only transforms; any other byte gives TransformNone,
   * and GetBmpTransform reverses the mapping.
   */
  public static int BmpTransformToTransform(byte t) {
    ForceInline.v();
    switch (t)
    {
    case 1:       return TransformMirrorRot180;
    case 2:       return TransformMirror;
    case 3:       return TransformRot180;
    default:      return TransformNone;
    }
  }

  /**
   * Setting both flags ORs 2 << 16 with 1 << 16, giving 3 << 16, which is TransformRot180.
   */
  public static int FlipXYToTransform(boolean xflip, boolean yflip)
  {
    ForceInline.v();
    int p=	TransformNone;
    if (xflip) { p |= TransformMirror; }
    if (yflip) { p |= TransformMirrorRot180; }
    return p;
  }

  public static int MIDPTransformToTransform(int tr) {
    ForceInline.v();
    return tr << 16;
  }

  /**
   * Shifts without masking, so the input must hold only transform bits, as GetTransform returns;
   * GetJ2METransform does that masking first.
   */
  public static int TransformToMIDPTransform(int tr) {
    ForceInline.v();
    return tr >>> 16;
  }

  /**
   * The four rotating transforms have no bitmap code and give 0.
   */
  public static byte GetBmpTransform(int dp) {
    ForceInline.v();
    switch (GetTransform(dp)) {
        case TransformMirrorRot180:	return 1;
        case TransformMirror:		return 2;
        case TransformRot180:		return 3;
        default:					return 0;
    }
  }

  public static boolean IsFlippedX(int dp)
  {
    // X is flipped by Mirror and by Rot180, which is both flips together.
    int t = GetTransform(dp);
    return (t == TransformRot180 || t == TransformMirror);
  }

  public static boolean IsFlippedY(int dp)
  {
    // Y is flipped by MirrorRot180 and by Rot180.
    int t = GetTransform(dp);
    return (t == TransformRot180 || t == TransformMirrorRot180);
  }

  // 0x70000 masks the transform bits
  public static int ApplyTransform(int dp, int transform) {
    // Clears the old transform before OR-ing, so transform must already sit in bits 16-18, e.g.
    // MIDPTransformToTransform(5) for TransformRot90.
    ForceInline.v();
    return (dp & ~0x70000) | transform;
  }

  public static int GetTransform(int dp) {
    ForceInline.v();
    return (dp & 0x70000);
  }

  public static boolean IsInitialOrientation(int dp) {
    ForceInline.v();
    // The first four values only flip and keep width and height; the other four turn by 90 or 270
    // degrees.
    switch (GetTransform(dp)) {
    case TransformNone:
    case TransformMirrorRot180:
    case TransformMirror:
    case TransformRot180:           return true;
    default:                        return false;
    }
  }

  public static short GetAlpha(int dp) {
    ForceInline.v();
    return 255;
  }

  public static int GetBitmapStencil(int dp) {
    ForceInline.v();
    return BitmapStencilNone;
  }

  public static int GetTile(int dp) {
    ForceInline.v();
    return TileNone;
  }

  // FLIGHT : J2ME specific
  public static int GetJ2METransform(int dp) {
    ForceInline.v();
    return GetTransform(dp) >>> 16;
  }
  
  public static FlDrawPropertyUtil[] InstArrayFlDrawPropertyUtil(int n) {
    FlDrawPropertyUtil[] out = new FlDrawPropertyUtil[n];
    for (int i=0; i<n; i++)
      out[i] = new FlDrawPropertyUtil();
    return out;
  }
  public static FlDrawPropertyUtil[][] InstArrayFlDrawPropertyUtil(int m, int n) {
    FlDrawPropertyUtil[][] out = new FlDrawPropertyUtil[m][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDrawPropertyUtil[n];
      for (int j=0; j<n; j++)
        out[i][j] = new FlDrawPropertyUtil();
    }
    return out;
  }
  public static FlDrawPropertyUtil[][][] InstArrayFlDrawPropertyUtil(int m, int n, int o) {
    FlDrawPropertyUtil[][][] out = new FlDrawPropertyUtil[m][][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDrawPropertyUtil[n][];
      for (int j=0; j<n; j++) {
        out[i][j] = new FlDrawPropertyUtil[o];
        for (int k=0; k<o; k++)
         out[i][j][k] = new FlDrawPropertyUtil();
      }
    }
    return out;
  }
};
