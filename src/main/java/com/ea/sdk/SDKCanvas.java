/*
 * Turns Flight key events into SDK key bit masks and passes drawing to the game. Keys come in
 * through FlightKeyEvt, from GameApp, or through the MIDP keyPressed and keyReleased callbacks
 * after conversion to Flight codes. FlightKeyToSDKKey maps each one to a single bit; keyEvt
 * records that bit in the held and per-frame masks and notifies the game with the pause-adjusted
 * app time, while unmapped keys go to the game as characters. GameApp.OnTime calls
 * ResetFrameKeyStates after every update, so the frame masks span one tick, and the static queries
 * read them through GameApp's canvas.
 */
package com.ea.sdk;

import ca.lanredex.flight.DisplayContext;
import ca.lanredex.flight.DisplayManager;
import ca.lanredex.flight.FlApplication;
import ca.lanredex.flight.FlKeyManager;
import ca.lanredex.flight.SpecConstants;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//
// -- PORTING GUIDE
//
// - implement FlightKeyToSDKKey()
//
// - method drawButton() to draw a soft key
//
//////////////////////////////////////////

public class SDKCanvas extends Canvas implements SDKKeys {

    // Key states, 0 means no keys - the frame states are reset after each frame
    public int mKeyState;
    /**
     * Frame masks collect keys that changed during the current tick and are cleared to 0 by
     * ResetFrameKeyStates; the repeated mask is read by isNewKeyPressedOrRepeated.
     */
    public int mFrameKeysPressed;
    public int mFrameKeysRepeated;
    public int mFrameKeyReleased;

    /**
     * A single graphics object reused by every frame; paint(DisplayContext) re-initialises it with
     * the current context before drawing.
     */
    public SDKGraphics mSdkGraphics = SDKUtils.createGraphics();

    /**
     * Number of ticks for which FlightKeyEvt drops events; ResetFrameKeyStates lowers it by one
     * per tick. After disableInput(3) it goes 3, 2, 1, 0 over three ticks, so events in those
     * three ticks are dropped.
     */
    public int mKeysDisabledNbFrames;

    /**
     * Chooses whether soft keys are also matched on their lower-cased Flight key, and whether
     * FlKeyManager's game-key alt mode is on.
     */
    public byte mInputMode;
    public static final byte INPUT_MODE_NORMAL = 0;
    public static final byte INPUT_MODE_KEYBOARD = 1;

    //--------------------------------------------------------------
    public static SDKCanvas getInstance()
    {
        // Goes through GameApp's field, so it returns null until the GameApp constructor has
        // stored the canvas.
        return(GameApp.Get().mSDKCanvas);
    }

    //--------------------------------------------------------------
    public void setInputMode(byte _mode)
    {
        mInputMode = _mode;

        // Alt mode is switched on only in normal mode and off in keyboard mode.
        FlKeyManager.GetInstance().SetGameKeyAltMode(mInputMode == INPUT_MODE_NORMAL);
    }

    //--------------------------------------------------------------
    public static boolean isKeyPressed(int sdkKey) {
        SDKCanvas instance = getInstance();
        // True if any bit of sdkKey is held, so isKeyPressed(1 | 2) is true when only key 2 is
        // down.
        return ((instance.mKeyState & sdkKey) != 0);
    }
    //--------------------------------------------------------------
    public static boolean isNewKeyPressed(int sdkKey) {
        SDKCanvas instance = getInstance();
        // True only during the tick in which the press arrived, because the mask is cleared after
        // each update.
        return ((instance.mFrameKeysPressed & sdkKey) != 0);
    }
    //--------------------------------------------------------------
    public static boolean isNewKeyPressedOrRepeated(int sdkKey) {
        SDKCanvas instance = getInstance();
        // A fresh press is enough; otherwise it checks the repeated mask.
        return (isNewKeyPressed(sdkKey) || ((instance.mFrameKeysRepeated & sdkKey) != 0));
    }
    //--------------------------------------------------------------
    public static boolean isNewKeyReleased(int sdkKey) {
        SDKCanvas instance = getInstance();
        return ((instance.mFrameKeyReleased & sdkKey) != 0);
    }
    //--------------------------------------------------------------
    public static void disableInput(int numFrames) {
        // Clearing every mask makes held keys read as released without calling appKeyReleased;
        // Resume calls this with 0 frames, which only clears the masks.
        SDKCanvas instance = getInstance();
        instance.mKeysDisabledNbFrames = numFrames;
        instance.mKeyState = 0;
        instance.mFrameKeysPressed = 0;
        instance.mFrameKeysRepeated = 0;
        instance.mFrameKeyReleased = 0;
    }

    //--------------------------------------------------------------
    public long getAppTime()
    {
        // Uses the same clock basis that GameApp.OnTime passes to update, so key timestamps and
        // update times can be compared directly.
        return FlApplication.GetRealTime() - GameApp.Get().mLostTime;
    }

    //--------------------------------------------------------------
    public int getWidth()
    {
        // Size comes from the current video mode, not from SDKAutoConstants' fixed 240 by 260.
        DisplayManager.GetInstance();
        return(DisplayManager.GetVideoMode().GetWidth());
    }

    //--------------------------------------------------------------
    public int getHeight()
    {
        DisplayManager.GetInstance();
        return(DisplayManager.GetVideoMode().GetHeight());
    }

    //--------------------------------------------------------------
    public SDKGame getGame()
    {
        return(GameApp.Get().mSDKGame);
    }

    //--------------------------------------------------------------
    public int getOsWidth()
    {
        // Reads the main display context's screen rectangle rather than the video mode that
        // getWidth uses.
        return (DisplayManager.GetMainDisplayContext().GetScreenRect().GetWidth());
    }
    //--------------------------------------------------------------
    public int getOsHeight()
    {
        return (DisplayManager.GetMainDisplayContext().GetScreenRect().GetHeight());
    }

    //--------------------------------------------------------------
    public void vpadInit(int _x, int _y, boolean _isAdaptative, int _height)
    {
    }

    //--------------------------------------------------------------
    public void vpadSetHeight(int _height)
    {
    }

    //--------------------------------------------------------------
    public int vpadGetHeight()
    {
        // Always returns -1.
        return -1;
    }

    //--------------------------------------------------------------
    public void vpadDraw(SDKGraphics _g)
    {
    }

    //--------------------------------------------------------------
    public void vpadResetPressedKey()
    {
    }

    //--------------------------------------------------------------
    public void drawBackground(SDKGraphics _g)
    {
    }

    //--------------------------------------------------------------
    public void drawButton(SDKGraphics _g, int button, boolean _pressed)
    {
    }

    //--------------------------------------------------------------
    public void setCommands(SDKString left, SDKString right)
    {
    }

    //--------------------------------------------------------------
    public void vpadSetDesigner(VpadDesigner KeyDesigner)
    {}

    //--------------------------------------------------------------
    public VpadDesigner vpadGetDesigner()
    {
        // Always returns null, so callers must handle a missing designer.
        return null;
    }

    //--------------------------------------------------------------
    public void simulateKeyPressed(int keyCode)
    {
        // Only simple key and not combination
        if ((keyCode != 0) && ((keyCode & (keyCode-1)) == 0))
        {
            // The guard accepts only a nonzero power of two, since x & (x - 1) clears the lowest
            // set bit: 32 & 31 is 0 and passes, while 33 & 32 is 32 and is rejected. The call goes
            // straight to keyEvt, skipping both the disabled-input check and the key mapping.
            keyEvt(keyCode, true);
        }
    }

    //--------------------------------------------------------------
    public void simulateKeyReleased(int keyCode)
    {
        // Only simple key and not combination
        if ((keyCode != 0) && ((keyCode & (keyCode-1)) == 0))
        {
            keyEvt(keyCode, false);
        }
    }

    //--------------------------------------------------------------
    public void keyPressed(int keyCode)
    {
        // Converts the MIDP key code to a Flight key, then takes the same path as
        // GameApp.OnKeyDown.
        FlightKeyEvt(FlKeyManager.ConstToFlightKey(keyCode), true);
    }

    //--------------------------------------------------------------
    public void keyReleased(int keyCode)
    {
        FlightKeyEvt(FlKeyManager.ConstToFlightKey(keyCode), false);
    }

    //--------------------------------------------------------------
    public void keyRepeated(int keyCode)
    {
    }

    //--------------------------------------------------------------
    public SDKCanvas()
    {
        // FlKeyManager is obtained before setInputMode uses it.
        FlKeyManager.GetInstance();

        // Starting in normal mode turns on soft-key matching and alt mode before the first key
        // event.
        setInputMode(INPUT_MODE_NORMAL);
    }

    //--------------------------------------------------------------
    public void destruct()
    {
        mSdkGraphics = null;
    }

    //--------------------------------------------------------------
    public void ResetFrameKeyStates()
    {
        //modify the timming for the undisabling of the inputs
        if (mKeysDisabledNbFrames > 0) {
            // Stops at 0, so the count never goes negative.
            mKeysDisabledNbFrames--;
        }

        // Reset frame repeated/pressed keys
        mFrameKeysPressed = 0;
        // Clearing all three frame masks together keeps them to one tick's events.
        mFrameKeysRepeated = 0;
        mFrameKeyReleased = 0;
    }

    //--------------------------------------------------------------
    // flight applications to feed the canvas instance with touch screen events and key events

    public void paint(DisplayContext pContext)
    {
        // Initialised with this frame's context before the game draws, because the same graphics
        // object serves every frame.
        mSdkGraphics.init(pContext);
        GameApp.Get().mSDKGame.draw(mSdkGraphics);
    }

    //--------------------------------------------------------------
    public void paint(Graphics g) {
    }

    //--------------------------------------------------------------
    public void FlightKeyEvt(int flightKey, boolean pressed) {

        // No input for n frames - after a pause for instance
        if (mKeysDisabledNbFrames > 0)
        {
            // Presses and releases are both dropped. A key released during this window leaves no
            // stale held bit only because disableInput already cleared the masks.
            return;
        }

        // A result of 0 means no SDK key matched, and the event then goes to the character path.
        int sdkKey = FlightKeyToSDKKey(flightKey);

        if (sdkKey == 0) {//may be a character

            // Character events never touch the bit masks; a character code of 0 means the event is
            // ignored entirely.
            int charCode = FlKeyManager.FlightKeyToAscii(flightKey);

            if (charCode != 0) {

                long time = getAppTime();

                SDKGame game = GameApp.Get().mSDKGame;
                if (pressed) {
                    game.appLetterPressed(charCode, time);
                } else {
                    game.appLetterReleased(charCode, time);
                }
            }
        } else {
            // Each mapped result is a single bit, so keyEvt can OR it into the masks.
            keyEvt(sdkKey, pressed);
        }
    }

    //--------------------------------------------------------------
    public void FlightPointerPressed(int ptr_x, int ptr_y) {
    }

    //--------------------------------------------------------------
    public void FlightPointerReleased(int ptr_x, int ptr_y) {
    }

    //--------------------------------------------------------------
    public void FlightPointerDragged(int ptr_x, int ptr_y) {
    }

    //--------------------------------------------------------------
    // DESCRIPTION:
    // define the mapping of the keys to the standard sdk keys
    //--------------------------------------------------------------
    public int FlightKeyToSDKKey(int flightKey) {
        // In normal mode the soft keys are checked first on the lower-cased key and give 32 or 64,
        // the same bits as raw keys 13 and 14. In keyboard mode only raw 13 and 14 give those
        // bits.
        if (mInputMode == INPUT_MODE_NORMAL)
        {
            // Convert the key to lower case
            int lowerFlightKey = FlKeyManager.FlightKeyToLower(flightKey);

            // Soft keys in normal input mode
            if (lowerFlightKey == SpecConstants.GetSdkKeyLskFlightKey0())
            {
                return 32;
            }
            if (lowerFlightKey == SpecConstants.GetSdkKeyRskFlightKey0())
            {
                return 64;
            }
        }

        // Main mapping of the keys - use the raw flight key code
        switch(flightKey)
        {
            // Each mapped Flight key returns one bit: 1 to 4 give 1, 2, 4 and 8, key 7 gives 16,
            // and 17 to 26 double from 128 up to 65536. Keys 8 to 12, 15 and 16 use higher bits,
            // for example 8 gives 1048576 (bit 20).
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            case 7:
                return 16;
            case 8:
                return 1048576;
            case 9:
                return 524288;
            case 10:
                return 8388608;
            case 11:
                return 2097152;
            case 12:
                return 4194304;
            case 13:
                return 32;
            case 14:
                return 64;
            case 15:
                return 262144;
            case 16:
                return 131072;
            case 17:
                return 128;
            case 18:
                return 256;
            case 19:
                return 512;
            case 20:
                return 1024;
            case 21:
                return 2048;
            case 22:
                return 4096;
            case 23:
                return 8192;
            case 24:
                return 16384;
            case 25:
                return 32768;
            case 26:
                return 65536;

            // Keys 5 and 6, 0, negatives and anything above 26 map to 0 and are treated as
            // possible characters.
            default:
                return 0;
        }
    }

    //--------------------------------------------------------------
    public void keyEvt(int sdkKey, boolean pressed) {
        // Read once, so the game's callback gets the same timestamp whether the key was pressed or
        // released.
        long time = getAppTime();

        SDKGame game = GameApp.Get().mSDKGame;
        if (pressed) {
            // A press sets both the frame-press and held bits. If a key is pressed and released in
            // the same tick, both frame bits end up set and the held bit is clear.
            mFrameKeysPressed |= sdkKey;
            mKeyState |= sdkKey;
            game.appKeyPressed(sdkKey, time);
        } else {
            mFrameKeyReleased |= sdkKey;
            mKeyState &= ~sdkKey;
            game.appKeyReleased(sdkKey, time);
        }
    }

    //---------------------------------------
    public static SDKCanvas[] InstArraySDKCanvas(int _size)
    {
        // Each element runs the constructor, and each constructor calls setInputMode, which resets
        // FlKeyManager's alt mode to normal.
        SDKCanvas[] _arraySDKCanvas = new SDKCanvas[_size];
        for (int i=0; i<_size; i++)
            _arraySDKCanvas[i] = new SDKCanvas();

        return _arraySDKCanvas;
    }
    public static SDKCanvas[][] InstArraySDKCanvas(int _sizex, int _sizey)
    {
        SDKCanvas[][] _arraySDKCanvas = new SDKCanvas[_sizex][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDKCanvas[i] = new SDKCanvas[_sizey];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDKCanvas[i][j] = new SDKCanvas();
            }
        }
        return _arraySDKCanvas;
    }
    public static SDKCanvas[][][] InstArraySDKCanvas(int _sizex, int _sizey, int _sizez)
    {
        SDKCanvas[][][] _arraySDKCanvas = new SDKCanvas[_sizex][][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDKCanvas[i] = new SDKCanvas[_sizey][];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDKCanvas[i][j] = new SDKCanvas[_sizez];
                for (int k=0; k<_sizez; k++)
                {
                    _arraySDKCanvas[i][j][k] = new SDKCanvas();
                }
            }
        }
        return _arraySDKCanvas;
    }
}
