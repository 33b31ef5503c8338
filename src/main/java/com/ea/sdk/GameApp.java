/*
 * Runs the game on the Flight application framework. The constructor maps keys, sets the frame
 * rate, loads properties, then builds the SDK objects and the game, handing it the canvas before
 * calling init. Each tick, OnTime passes a pause-adjusted clock to the game's update, asks for a
 * redraw and clears the canvas's per-frame key masks; OnDraw hands the display context to the
 * canvas. Suspend and Resume grow mLostTime by the time spent paused, which SDKCanvas.getAppTime
 * also subtracts. Key callbacks go to SDKCanvas.FlightKeyEvt.
 */
package com.ea.sdk;

import ca.lanredex.flight.Color888;
import ca.lanredex.flight.DisplayContext;
import ca.lanredex.flight.FlApplication;
import ca.lanredex.flight.VibrationManager;

import com.ea.game.GameImpl;

///////////////////////////
// MAIN APP
//
///////////////////////////
public class GameApp extends FlApplication {
    /**
     * Created once in the constructor and reached by other classes through GameApp.Get();
     * SDKCanvas.getInstance and getGame read these fields.
     */
    public SDKImpl mSDKImpl;
    public SDKCanvas mSDKCanvas;
    public SDKGame mSDKGame;

    /**
     * Total milliseconds spent paused, grown only in Resume; OnTime and SDKCanvas.getAppTime
     * subtract it from real time so paused spans never reach the game.
     */
    public long mLostTime;

    /**
     * Real time of the latest OnTime tick, not of the Suspend call, so Resume counts a pause from
     * the last tick before it.
     */
    public long mPauseTime;
    /**
     * Lets Suspend and Resume act once per pause, so repeated calls neither pause the game twice
     * nor add the lost time twice.
     */
    public boolean mIsPaused;

    // Minimum time (in ms) for a frame
    static final long mMinFrameTime = 1000/SDKConfig.getMaxFPS();

    public GameApp() {
        MapKey(9, 0);
        MapKey(7, 0);

        MapKey(13, 0);
        MapKey(14, 0);
        MapKey(10, 0);

        MapKey(72, 7);

        SetMultiKeyPress();

        VibrationManager.Get().SetEnabled(true);
        // With maxFPS at 20 this asks the framework for 20 frames per second, which fits in a
        // short.
        SetFrameRate((short) SDKConfig.getMaxFPS());

        (SDKMIDlet.getInstance()).LoadProperties();

        // The canvas must exist before GameImpl, which receives it, and init runs only after all
        // three fields are set.
        mSDKImpl = new SDKImpl();
        mSDKCanvas = new SDKCanvas();
        mSDKGame = new GameImpl(mSDKCanvas);
        mSDKGame.init();
    }

    /**
     * The game is told it is exiting while these fields still refer to live objects; after this
     * the static accessors that read them return null.
     */
    public void destruct()
    {
        mSDKGame.exiting();

        mSDKCanvas = null;
        mSDKGame = null;
        mSDKImpl = null;
    }

    /**
     * Copies the low three bytes into the colour and ignores the alpha byte; for 0x80FF4020 this
     * sets blue 0x20 (32), green 0x40 (64) and red 0xFF (255).
     */
    public static void GetFlightColorFromSDKColor(int argb888color, Color888 destFlightColor)
    {
        destFlightColor.SetBlue((argb888color & 0xff) >> 0);
        destFlightColor.SetGreen((argb888color & 0xff00) >> 8);
        destFlightColor.SetRed((argb888color & 0xff0000) >> 16);
    }

    /**
     * For 0x80FF4020 the mask keeps 0x80000000 and the shift gives 128.
     */
    public static short GetOpacityFromSDKColor(int argb888color)
    {
        // The shift is unsigned, so a top byte of 0x00 to 0xFF gives 0 to 255.
        return (short)((argb888color & ~0xffffff) >>> 24);
    }

    //---------------------------------------
    // MAIN UPDATE METHOD

    public void OnTime(int deltaTimeNoScale, int safeDeltaTime)
    {
        SDKCanvas sdkCanvas = mSDKCanvas;
        // One reading of real time serves both the update clock and the pause mark, so they cannot
        // disagree within a tick.
        long newTime = FlApplication.GetRealTime();
        mPauseTime = newTime;
        // The game gets real time minus paused time; with real time 10000 and 3000 ms lost it sees
        // 7000.
        mSDKGame.update(newTime - mLostTime);
        Invalidate();
        // Runs after update, so a key press received between ticks shows in the frame masks for
        // exactly one update.
        sdkCanvas.ResetFrameKeyStates();
    }

    //---------------------------------------
    // MAIN DRAW METHOD

    public void OnDraw(DisplayContext pContext)
    {
        mSDKCanvas.paint(pContext);
    }

    //---------------------------------------
    public void OnFrameLimit(int elapsedTime)
    {
        // Sleeps for what is left of the frame budget; with maxFPS 20 the budget is 50 ms, so 30
        // ms elapsed sleeps 20 ms, and 60 ms elapsed gives -10, raised to a 1 ms sleep. An
        // interrupt just ends the sleep early.
        long realTime = mMinFrameTime - elapsedTime;
        try {
            Thread.sleep(realTime < 1 ? 1 : realTime);
        } catch (InterruptedException e) {
        }
    }

    //---------------------------------------
    public void Suspend()
    {
        // Pauses the game only on the first Suspend since the last Resume.
        if (!mIsPaused)
        {
            mSDKGame.pause();
            mIsPaused = true;
        }
    }

    //---------------------------------------
    public void Resume()
    {
        if (mIsPaused)
        {
            // If the last tick was at 5000 and Resume comes at 8000, 3000 ms is added, so the game
            // clock resumes where it stopped.
            mLostTime += FlApplication.GetRealTime() - mPauseTime;
            // reset the input state after the resume
            SDKCanvas.disableInput(0);

            // The flag is cleared before the game's resume runs, so a Suspend from inside resume
            // is not ignored.
            mIsPaused = false;
            mSDKGame.resume();
        }
    }

    //---------------------------------------
    public void OnKeyDown(int key)
    {
        // calls the SDK input
        mSDKCanvas.FlightKeyEvt(key, true);
    }

    //---------------------------------------
    public void OnKeyRepeat(int key)
    {
    }

    //---------------------------------------
    public void OnKeyUp(int key)
    {
        // calls the SDK input
        mSDKCanvas.FlightKeyEvt(key, false);
    }

    //---------------------------------------
    public void OnExit()
    {
        FlApplication.Exit();
    }

    //-------------------------------------------
    public static GameApp Get()
    {
        // Casts the framework's single application instance; this throws ClassCastException if
        // that instance is not a GameApp.
        return((GameApp)FlApplication.GetInstance());
    }

    //---------------------------------------
    public static GameApp[] InstArrayGameApp(int _size)
    {
        // Each element is a new GameApp that runs the whole constructor, including key mapping and
        // a new game; a size of 0 gives an empty array and a negative size throws
        // NegativeArraySizeException.
        GameApp[] _arrayGameApp = new GameApp[_size];
        for (int i=0; i<_size; i++)
            _arrayGameApp[i] = new GameApp();

        return _arrayGameApp;
    }
    public static GameApp[][] InstArrayGameApp(int _sizex, int _sizey)
    {
        // Same as the one-dimensional form, building each row separately, so rows never share
        // elements.
        GameApp[][] _arrayGameApp = new GameApp[_sizex][];
        for (int i=0; i<_sizex; i++)
        {
            _arrayGameApp[i] = new GameApp[_sizey];
            for (int j=0; j<_sizey; j++)
            {
                _arrayGameApp[i][j] = new GameApp();
            }
        }
        return _arrayGameApp;
    }
    public static GameApp[][][] InstArrayGameApp(int _sizex, int _sizey, int _sizez)
    {
        // Three-level form; every leaf is a fresh GameApp, so sizes multiply the number of full
        // constructions.
        GameApp[][][] _arrayGameApp = new GameApp[_sizex][][];
        for (int i=0; i<_sizex; i++)
        {
            _arrayGameApp[i] = new GameApp[_sizey][];
            for (int j=0; j<_sizey; j++)
            {
                _arrayGameApp[i][j] = new GameApp[_sizez];
                for (int k=0; k<_sizez; k++)
                {
                    _arrayGameApp[i][j][k] = new GameApp();
                }
            }
        }
        return _arrayGameApp;
    }
}
