/*
 * Defines integer key codes from NO_KEY at -1 up to COUNT at 73, plus helpers that fill one-, two-
 * and three-dimensional arrays with new Key instances.
 */
package ca.lanredex.flight;

public class Key
{
	/**
	 * NO_KEY is negative, so it falls outside any table indexed from 0.
	 */
	public static final int NO_KEY      = -1;
  public static final int UNDEFINED   =  0;
  public static final int UP          =  1;
  public static final int DOWN        =  2;
  public static final int LEFT        =  3;
  public static final int RIGHT       =  4;
  public static final int SELECT      =  5;
  public static final int CLEAR       =  6;
  public static final int FIRE        =  7;
  public static final int MENU        =  8;
  public static final int BACK        =  9;
  public static final int BACKSPACE   = 10;
  public static final int VOLUME_UP   = 11;
  public static final int VOLUME_DOWN = 12;

  /**
   * SOFT_LEFT and SOFT_RIGHT reuse 13 and 14, the values of SOFT_SELECT and SOFT_CLEAR. A code of
   * 13 or 14 therefore cannot tell these pairs apart.
   */
  public static final int SOFT_SELECT = 13;
  public static final int SOFT_CLEAR  = 14;
  public static final int SOFT_LEFT   = 13;
	public static final int SOFT_RIGHT  = 14;

	/**
	 * FIRSTLOOPKEY equals POUND, and the run up to LASTLOOPKEY covers codes 15 through 61.
	 */
	public static final int FIRSTLOOPKEY = 15;
  public static final int POUND  = 15;
  public static final int STAR   = 16;

  /**
   * Digit codes are consecutive, so DIGIT0 plus n gives digit n: DIGIT7 is 17 + 7 = 24.
   */
  public static final int DIGIT0 = 17;
  public static final int DIGIT1 = 18;
  public static final int DIGIT2 = 19;
  public static final int DIGIT3 = 20;
  public static final int DIGIT4 = 21;
  public static final int DIGIT5 = 22;
  public static final int DIGIT6 = 23;
  public static final int DIGIT7 = 24;
  public static final int DIGIT8 = 25;
  public static final int DIGIT9 = 26;

  public static final int EXCLAMATION_MARK = 27;
  public static final int QUESTION_MARK    = 28;
  public static final int AT_SIGN          = 29;
  public static final int PERIOD           = 30;
  public static final int COMMA            = 31;
  public static final int SPACE            = 32;
  public static final int ENTER            = 33;

  public static final int QW = 34;
  public static final int ER = 35;
  public static final int TY = 36;
  public static final int UI = 37;
  public static final int OP = 38;
  public static final int AS = 39;
  public static final int DF = 40;
  public static final int GH = 41;
  public static final int JK = 42;
  public static final int L  = 43;
  public static final int ZX = 44;
  public static final int CV = 45;
  public static final int BN = 46;
  public static final int M  = 47;

	/**
	 * This block runs in the same order as the block from 34 to 47, each entry 14 higher: 34
	 * becomes 48 and 47 becomes 61.
	 */
	public static final int UP_QW = 48;
	public static final int UP_ER = 49;
	public static final int UP_TY = 50;
  public static final int UP_UI = 51;
  public static final int UP_OP = 52;
  public static final int UP_AS = 53;
  public static final int UP_DF = 54;
  public static final int UP_GH = 55;
  public static final int UP_JK = 56;
  public static final int UP_L  = 57;
  public static final int UP_ZX = 58;
  public static final int UP_CV = 59;
  public static final int UP_BN = 60;
  public static final int UP_M  = 61;

	/**
	 * LASTLOOPKEY is 62, one past the last loop code 61; no other constant shares that value.
	 */
	public static final int LASTLOOPKEY = 62;
  public static final int ALT           = 63;
	public static final int SHIFT         = 64;
	public static final int LSHIFT        = 65;
	public static final int RSHIFT        = 66;
  public static final int SYMBOL        = 67;
  public static final int BALL_UP       = 68;
  public static final int BALL_DOWN     = 69;
  public static final int BALL_LEFT     = 70;
  public static final int BALL_RIGHT    = 71;
  public static final int BALL_CLICK    = 72;
	/**
	 * COUNT is one above the highest code, BALL_CLICK at 72, so an array of COUNT entries has a
	 * slot for every code from 0 upward.
	 */
	public static final int COUNT         = 73;

  /**
   * Each cell holds its own new Key, and nested rows are allocated separately.
   */
  public static Key[] InstArrayKey (int ai_size)
  {
    Key[] result = new Key[ai_size];
    for (int i = 0; i < ai_size; i++)
    {
      result[i] = new Key();
    }

    return result;
  }

  public static Key[][] InstArrayKey (int ai_size1, int ai_size2)
  {
    Key[][] result = new Key[ai_size1][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new Key[ai_size2];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new Key();
      }
    }

    return result;
  }

  public static Key[][][] InstArrayKey (int ai_size1, int ai_size2, int ai_size3)
  {
    Key[][][] result = new Key[ai_size1][][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new Key[ai_size2][];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new Key[ai_size3];
        for (int k = 0; k < ai_size3; k++)
        {
          result[i][j][k] = new Key();
        }
      }
    }

    return result;
  }
}
