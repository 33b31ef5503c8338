/*
 * Translates platform key codes into the framework's numeric key codes and back, and keeps the
 * alt, shift and trackball state in one instance held by FrameworkGlobals. ConstToFlightKey tries
 * the BlackBerry keypad character first, then the current scene's game action, then the digit and
 * symbol table in AsciiToFlightKey. Creating the instance registers key mappings through
 * FlApplication, and EnableTrackBall switches the mappings of the five direction and fire codes.
 */
package ca.lanredex.flight;

import net.rim.device.api.ui.Keypad;

//! This class hold all states linked to the state of objects linked to special keys

/*!

Should be used as a singleton to get states of parts connected to the keys. For example

@code
  if( FlKeyManager.GetInstance().GetKeyAltMode() == true )
  {
  }
@endcode
*/
public class FlKeyManager {

  /**
   * Creates the instance on the first call and stores it in FrameworkGlobals, so later calls reuse
   * it.
   */
  public static FlKeyManager GetInstance() {
    FrameworkGlobals f = FrameworkGlobals.GetInstance();
    if (f.mFlKeyManager == null)
      f.mFlKeyManager = new FlKeyManager();
    return f.mFlKeyManager;
  }

  public static int ConstToFlightKey(int i) {
    int j = 0;
    // Keypad.key extracts the character from the BlackBerry key code; backspace, enter and escape
    // get fixed codes before any other lookup.
    switch (Keypad.key(i))
    {
    case 8:       return 10; // backspace
    case 10:      return 33; // enter
    case 27:      return 9;  // escape

    case 0x1000:  return 11;
    case 0x1001:  return 12;
    case 0x1002:  return 8;
    }
    
    // Game actions of the current scene
    try {
      J2MEApp app = J2MEApp.instance;

      // getGameAction follows the MIDP Canvas numbering (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8); a
      // missing scene or any exception skips this step.
      switch (app.GetCurrentScene().getGameAction(i))
      {
      case 1: return 68; // UP
      case 6: return 69; // DOWN
      case 2: return 70; // LEFT
      case 5: return 71; // RIGHT
      case 8: return 72; // FIRE
      }
    } catch(Exception e) {/*ignore*/ }

    // Fallback for digits, '*', '#' and '\b'; anything else becomes 0.
    j = AsciiToFlightKey(i);

    return j;
  }
  
  /**
   * Codes 34-47 move up by 14 to 48-61, e.g. 34 becomes 48, and any other code passes through
   * unchanged; FlightKeyToLower reverses this.
   */
  public static int FlightKeyToUpper(int j) {
    switch(j)
    {
    case 34: j = 48; break;
    case 35: j = 49; break;
    case 36: j = 50; break;
    case 37: j = 51; break;
    case 38: j = 52; break;
    case 39: j = 53; break;
    case 40: j = 54; break;
    case 41: j = 55; break;
    case 42: j = 56; break;
    case 43: j = 57; break;
    case 44: j = 58; break;
    case 45: j = 59; break;
    case 46: j = 60; break;
    case 47: j = 61; break;
    }
    return j;
  }

  public static int FlightKeyToLower(int j) {
    switch(j)
    {
    case 48: j = 34; break;
    case 49: j = 35; break;
    case 50: j = 36; break;
    case 51: j = 37; break;
    case 52: j = 38; break;
    case 53: j = 39; break;
    case 54: j = 40; break;
    case 55: j = 41; break;
    case 56: j = 42; break;
    case 57: j = 43; break;
    case 58: j = 44; break;
    case 59: j = 45; break;
    case 60: j = 46; break;
    case 61: j = 47; break;
    }
    return j;
  }
  
  public static int AsciiToFlightKey(int i)
  {
    // Digits map to consecutive Flight keys starting at 17
    if ((i >= '0') && (i <= '9'))
      return i - '0' + 17;

    // For example '5' becomes 22; characters not listed return 0.
    int j=0;
    switch(i)
    {
    case '\b':      j = 10;         break; // Clear
    case '#':       j = 15;         break; // #
    case '*':       j = 16;         break; // *
    }

    return j;
  }

  public static int FlightKeyToAscii(int i)
  {
    // Inverse of AsciiToFlightKey for 17-26, e.g. 22 gives '5'; 33 also yields '\n', and codes not
    // listed give 0.
    if((i >= 17) && (i <= 26))
      return i - 17 + '0';

    int j=0;
    switch(i)
    {
    case 10: j = '\b';       break; // Clear
    case 15: j = '#';        break; // #
    case 16: j = '*';        break; // *
    case 33: j = '\n';		break; // Return
    }

    return j;
  }

  // Gets the global keyalt status, regardless if we are in game or flight
  public boolean GetKeyAltMode() { return mGameAltLock || mFlightAltLock ; }

  /**
   * Only the flight lock changes here, so GetKeyAltMode stays true while the game lock is set.
   */
  public void SetKeyAltMode(boolean state) { mFlightAltLock = state; }

  public boolean GetKeyShiftMode() { return mShiftEnabled; }

  public void SetKeyShiftMode(boolean state) { mShiftEnabled = state; }

  public boolean GetGameKeyAltMode() { return mGameAltLock; }

  public void SetGameKeyAltMode(boolean state) { mGameAltLock = state; }

  // Trackball settings
  public short GetTrackballSensitivity(){ return mTrackballSensitivity; }
  public void SetTrackballSensitivity(short s){ mTrackballSensitivity = s; }
  /**
   * 0x80 (128) is the same value the constructor sets.
   */
  public void ResetTrackballSensitivity() {
    SetTrackballSensitivity((short)0x80);
  }
  
  /**
   * Enabling maps the up, down, right, left and fire codes 68-72 to 1-5; disabling maps each of
   * them to 0.
   */
  public void EnableTrackBall(boolean state){
    mIsTrackBallEnabled = state;
    if (state)
    {
      FlApplication.GetInstance().MapKey(68, 1);
      FlApplication.GetInstance().MapKey(69, 2);
      FlApplication.GetInstance().MapKey(71, 4);
      FlApplication.GetInstance().MapKey(70, 3);
      FlApplication.GetInstance().MapKey(72, 5);
    }
    else {
      FlApplication.GetInstance().MapKey(68, 0);
      FlApplication.GetInstance().MapKey(69, 0);
      FlApplication.GetInstance().MapKey(71, 0);
      FlApplication.GetInstance().MapKey(70, 0);
      FlApplication.GetInstance().MapKey(72, 0);
    }
  }
  
  public boolean IsTrackBallEnabled(){ return mIsTrackBallEnabled; }

  public void destruct() { }

  /**
   * Maps codes 7 and 13 to 5 and codes 9 and 14 to 6, then enables the trackball and sets
   * sensitivity 128, so every new instance repeats these mappings.
   */
  public FlKeyManager()
  {
    FlApplication.GetInstance().MapKey(7, 5);
    FlApplication.GetInstance().MapKey(13, 5);
    FlApplication.GetInstance().MapKey(9, 6);
    FlApplication.GetInstance().MapKey(14, 6);
    EnableTrackBall(true);
    SetTrackballSensitivity((short)0x80);
  }

  // Boolean testing variables
  public boolean mGameAltLock;
  /**
   * GetKeyAltMode combines this with mGameAltLock; both flags start false.
   */
  public boolean mFlightAltLock;
  public boolean mShiftEnabled;

  public short mTrackballSensitivity;
  public boolean mIsTrackBallEnabled;
  
  /**
   * Each element runs the constructor, so these helpers redo the key mappings once per element.
   */
  public static FlKeyManager[] InstArrayFlKeyManager(int n) {
    FlKeyManager[] out = new FlKeyManager[n];
    for (int i=0; i<n; i++)
      out[i] = new FlKeyManager();
    return out;
  }

  public static FlKeyManager[][] InstArrayFlKeyManager(int m, int n) {
    FlKeyManager[][] out = new FlKeyManager[m][];
    for (int i=0; i<m; i++) {
      out[i] = new FlKeyManager[n];
      for (int j=0; j<n; j++)
        out[i][j] = new FlKeyManager();
    }
    return out;
  }

  public static FlKeyManager[][][] InstArrayFlKeyManager(int m, int n, int o) {
    FlKeyManager[][][] out = new FlKeyManager[m][][];
    for (int i=0; i<m; i++) {
      out[i] = new FlKeyManager[n][];
      for (int j=0; j<n; j++) {
        out[i][j] = new FlKeyManager[o];
        for (int k=0; k<o; k++)
         out[i][j][k] = new FlKeyManager();
      }
    }
    return out;
  }
};
