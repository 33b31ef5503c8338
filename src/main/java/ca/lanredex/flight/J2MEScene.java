/*
 * Full-screen canvas that serves as both the game's drawing surface and its link to the device. It
 * registers for platform key, holster, system and global events and turns them into events queued
 * on the J2MEApp. It also turns visibility, holster, backlight and global events into pause and
 * resume calls. The main loop calls onTime to advance the game and paint2 to render through
 * DisplayManager into the canvas's own Graphics, under J2MEApp.paintLock. Device key codes become
 * flight keys through TranslateKey, which keeps a shift state across calls.
 */
package ca.lanredex.flight;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.GlobalEventListener;
import net.rim.device.api.system.HolsterListener;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.system.SystemListener;
import net.rim.device.api.system.SystemListener2;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.UiApplication;

public class J2MEScene extends GameCanvas implements GlobalEventListener, HolsterListener, KeyListener, SystemListener, SystemListener2
{

  public boolean mIsSoundManagerMuted;

  public short mScreenRect_left;
  public short mScreenRect_top;
  public short mScreenRect_width;
  public short mScreenRect_height;

  public boolean mScreenRectInitialized;

  public static final int SCREEN_WIDTH = 240;
  public static final int SCREEN_HEIGHT = 260;
  
  public static final int ACCEPT_KEY_CODE = 99998;
  public static final int DECLINE_KEY_CODE = 99999;
  public static final int KEY_POUND_KEY_CODE = 35;
  public static final int KEY_STAR_KEY_CODE = 42;
  public static final int FIRE_KEY_CODE = 9999;
  public static final int MENU_KEY_CODE = 99999;
    
  /**
   * super(false) keeps keyPressed and keyReleased delivered. DisplayManager must already be set
   * up, because the constructor binds the canvas's off-screen Graphics to the main display
   * context; run builds the scene only after InitializeFrameworkApplication.
   */
  public J2MEScene()
	{
    super(false);
    UiApplication.getUiApplication().addGlobalEventListener((GlobalEventListener)this);
    Application.getApplication().addKeyListener((KeyListener)this);
    Application.getApplication().addSystemListener((SystemListener)this);
    Application.getApplication().addHolsterListener((HolsterListener)this);
    setFullScreenMode(true);
    gGlobal = getGraphics();
    mDisplayContextImp = (MIDPDisplayContextImp)DisplayManager.GetMainDisplayContext();
    mDisplayContextImp.SetGraphics(gGlobal);
	}
        
  /**
   * Unregisters the same four listeners the constructor added.
   */
  public void destruct()
	{
    UiApplication.getUiApplication().removeGlobalEventListener((GlobalEventListener)this);
    Application.getApplication().removeKeyListener((KeyListener)this);
    Application.getApplication().removeSystemListener((SystemListener)this);
    Application.getApplication().removeHolsterListener((HolsterListener)this);
  }


  /**
   * Shared by all scenes. It is set whenever the game ticks or a repaint is requested and cleared
   * after each paint, and it gates painting in the main loop.
   */
  public static boolean repaintScene = true;
  protected static J2MEApp mApp;
      

  /**
   * Pauses the game and flags the loop to resume once the canvas is visible again.
   */
  protected final void hideNotify()
  {
    mApp.pause();
    mApp.mResumeNextIsShown = true;
  }
    

  /**
   * The repaint event redraws the screen even if the game was not paused.
   */
  protected final void showNotify()
  {
    mApp.start();
    mApp.AddEvent(J2MEApp.EVT_REPAINT);
  }

  public final int getOsWidth()
  {
    return super.getWidth();
  }


  public final int getOsHeight()
  {
    return super.getHeight();
  }

  public void sizeChanged(int w, int h)
	{
	}
	
	public void updateSoftKey(int index, String label)
	{
	  
	}

  /**
   * Raw codes are queued here and translated later on the loop thread by OnKeyPressed.
   */
  protected final void keyPressed(int keyCode)
  {
    mApp.AddEvent(J2MEApp.EVT_KEY_PRESSED,keyCode);
  }

  protected final void keyReleased(int keyCode){
    mApp.AddEvent(J2MEApp.EVT_KEY_RELEASED,keyCode);
  }


  		Graphics gGlobal;
      private MIDPDisplayContextImp mDisplayContextImp;
      
		/**
		 * Draws under paintLock so no event or tick changes state mid-frame, then clears the flag.
		 * After a resume, mDoublePaint makes it set the flag and invalidate once more, so the next
		 * pass paints again; flushGraphics then shows the off-screen buffer.
		 */
		public void paint2()
    {
      
      final Graphics g = gGlobal;
      
      synchronized (mApp.paintLock)
      {
        onDraw(g);
      }
      
      repaintScene=false;

      // Fonction qui repeint une deuxieme fois
      if(mApp.mDoublePaint)
      {
        this.repaintScene=true;
        J2MEApp.mFrameworkGlobals.application.Invalidate();
        
        mApp.mDoublePaint=false;
      }
      flushGraphics();
      
    }
    

    /**
     * A press of the key already recorded as down is ignored, so repeats don't reach the game.
     */
    protected void OnFlightKeyPressed(int keyCode)
    {
      if(mApp.mApplication.mLastKeyDown != keyCode){
        mApp.mApplication.OnKeyFromOS(keyCode,false); //OnKey Pressed(false)
      }
    }
    

    protected void OnFlightKeyReleased(int keyCode)
    {
      mApp.mApplication.OnKeyFromOS(keyCode,true); // On key Released(true)
    }
      
      
    protected void OnKeyPressed(int keyCode)
    {
      OnFlightKeyPressed(TranslateKey(keyCode,false));
    }
      
    protected void OnKeyReleased(int keyCode)
    {
      OnFlightKeyReleased(TranslateKey(keyCode,true));
    }
      
      
    /**
     * The video mode rectangle is read once and cached in the mScreenRect fields. The display
     * context is pointed at g on every call before the framework renders.
     */
    protected void onDraw(Graphics g)
	  {
      if(!mScreenRectInitialized)
      {
        FlRect aRect = DisplayManager.GetVideoModeRect();
        mScreenRect_left  = aRect.GetLeft();
        mScreenRect_top   = aRect.GetTop();
        mScreenRect_width = aRect.GetWidth();
        mScreenRect_height = aRect.GetHeight();
        mScreenRectInitialized = true;
      }
      mDisplayContextImp.SetGraphics(g);
      DisplayManager.RenderApplication();
	  }

	  boolean mBBReduced24Shift = false;
    public boolean keyStatus(int keyCode, int time) 
	{
		return true;
	}
	
	/**
	 * Keys with these three Keypad values are left to the device.
	 */
	private boolean IsOSControlledKey(int keyCode)
	{
    return Keypad.key(keyCode) == 17 || 
           Keypad.key(keyCode) == 18 ||
           Keypad.key(keyCode) == 273;
	}

    public boolean keyRepeat(int keyCode, int time) 
	{
      return !IsOSControlledKey(keyCode);
    }
    

    /**
     * Device-controlled keys are never queued: value 17 is reported as consumed, while 18 and 273
     * are passed on. Any other key queues a press and is consumed.
     */
    public boolean keyDown(int keyCode, int time) 
	{
		if(IsOSControlledKey(keyCode))
		{
			if(Keypad.key(keyCode) == 17)
			{
        return true;
			}
      return false;
		}
		mApp.AddEvent(J2MEApp.EVT_KEY_PRESSED, keyCode);
    return true;
    }
    

    public boolean keyChar(char key, int status, int time) 
	{
		return false;
    }


    /**
     * Device-controlled keys are never queued and are always passed on. Any other key queues a
     * release.
     */
    public boolean keyUp(int keyCode, int time)
	{
    if(IsOSControlledKey(keyCode))
    {
      // this OS key toggles the sound
      if(Keypad.key(keyCode) == 273)
      {
        mIsSoundManagerMuted = SoundManager.Get().IsMuted();
        SoundManager.Get().SetMuted(!mIsSoundManagerMuted);
      }
      return false;
    }
		mApp.AddEvent(J2MEApp.EVT_KEY_RELEASED, keyCode);
    return true;
    }
        
    
    /**
     * Holstering pauses the game; leaving the holster goes through startApp and queues a repaint.
     */
    public void inHolster()
    {
      mApp.pause();
    }
    

    public void outOfHolster()
    {
      mApp.startApp();
      mApp.AddEvent(J2MEApp.EVT_REPAINT);
    }
    

    public void batteryLow()
    {
    }
    

    public void batteryGood()
    {
    }
    

    /**
     * On any status change, an exit is queued if bit 0x4000 of the device battery status is set.
     * The status argument is not used.
     */
    public void batteryStatusChange(int aStatus)
    {
      if((DeviceInfo.getBatteryStatus() & 0x4000)==0x4000)
      {
        mApp.AddEvent(J2MEApp.EVT_EXIT);
      }
    }


    public void powerOff()
    {
    }
    

    public void powerUp()
    {
    }
    

    public void cradleMismatch(boolean arg0)
    {
    }


    public void fastReset()
    {
    }


    public void powerOffRequested(int arg0)
    {
    }


    public void usbConnectionStateChange(int arg0)
    {
    }


    /**
     * Turning the backlight on resumes and turning it off pauses, through the same paths as the
     * platform lifecycle.
     */
    public void backlightStateChange(boolean aState)
    {
      if(aState == true)
      {
        mApp.start();
      }
      else
      {
        mApp.pause();
      }
    }
    

    /**
     * Only the one listed GUID is handled. Any other event, or a data0 other than 1 or 2, is
     * ignored.
     */
    public void eventOccurred(long guid, int data0, int data1, Object object0, Object object1)
    {
      if(guid == 5961289116197897667L)
      {
        if(data0 == 1) // Pause the application
        {
          mApp.pause();
        }          
        else if(data0 == 2) // Resume the application
        {
          mApp.start();
          mApp.AddEvent(J2MEApp.EVT_REPAINT);
        }          
      }
      
    }
    

    /**
     * Trackball clicks skip TranslateKey and queue flight key 72 directly. EVT_FLIGHT_KEY events
     * reach OnFlightKeyPressed and OnFlightKeyReleased unchanged.
     */
    protected boolean navigationClick(int status, int time)
    {
        mApp.AddEvent(J2MEApp.EVT_FLIGHT_KEY_PRESSED, 72);

       return true;
    }


    protected boolean navigationUnclick(int status, int time)
    {
        mApp.AddEvent(J2MEApp.EVT_FLIGHT_KEY_RELEASED, 72);

        return true;
    }


  /**
   * Starts at 0, so the first tick's delta equals all the game time so far.
   */
  public int mLastGameTime;
	
	/**
	 * Passes the game time and the time since the last tick to the framework, for example 1000
	 * then 1033 gives a delta of 33, then marks the scene for repaint.
	 */
	public void onTime(int aCurrentTime)
  {
    FlApplication.GetInstance().Iteration(aCurrentTime,aCurrentTime-mLastGameTime);

    mLastGameTime = aCurrentTime;
    repaintScene=true;
  }
	
	/**
	 * Codes that FlKeyManager knows are returned as they are. Otherwise Keypad.key picks a flight
	 * key from one of two tables: the first when alt mode is off and Keypad.status isn't 1, the
	 * second in every other case. For example, 'A' gives 39 from the first table and 28 from the
	 * second. Unlisted keys give 0.
	 */
	public int TranslateKey( int status, boolean key_up )
  {
    int rc = FlKeyManager.ConstToFlightKey( status );
    // Keys known to the key manager are returned directly
    if(rc != 0)
    {
      return rc;
    }

    int key = Keypad.key(status);

  if(!FlKeyManager.GetInstance().GetKeyAltMode() && (Keypad.status(status) != 1))  {
    switch( key ) 
		{
      case 20:  rc = 16;        break;
      case 32:  rc = 32;        break;

      // Letters on Reduced Keyboard.
      case 'A': rc = 39;        break;
      case 'B': rc = 46;        break;
      case 'C': rc = 45;        break;
      case 'D': rc = 40;        break;
      case 'E': rc = 35;        break;
      case 'G': rc = 41;        break;
      case 'J': rc = 42;        break;
      case 'L': rc = 43;        break;
      case 'M': rc = 47;        break;
      case 'O': rc = 38;        break;
      case 'Q': rc = 34;        break;
      case 'T': rc = 36;        break;
      case 'U': rc = 37;        break;
      case 'Z': rc = 44;        break;

      case 261:
      {
        // Caps lock
        if( !key_up )
        {
          // Toggled on the press only, so the matching release doesn't undo it.
          mBBReduced24Shift = !mBBReduced24Shift;
        }
        break;
      }

			default: 
        break;
		}
  }
  else
  {
    switch( key ) 
		{
      case 20:  rc = 16;        break;
      case 32:  rc = 17;        break;

      case 'A': rc = 28;        break;
      case 'B': rc = 25;        break;
      case 'C': rc = 24;        break;
      case 'D': rc = 21;        break;
      case 'E': rc = 18;        break;
      case 'G': rc = 22;        break;
      case 'J': rc = 23;        break;
      case 'L': rc = 31;        break;
      case 'M': rc = 26;        break;
      case 'O': rc = 30;        break;
      case 'Q': rc = 27;        break;
      case 'T': rc = 19;        break;
      case 'U': rc = 20;        break;
      case 'Z': rc = 29;        break;

      // In this table the key maps to a flight key instead of toggling shift.
      case 261: rc = 15;        break;

			default: 
        break;
		}
  }

    // Applied to the result of either table, including 0 from an unlisted key. Keys returned early
    // by ConstToFlightKey never reach this shift.
    if( mBBReduced24Shift )
  	{
		rc = FlKeyManager.FlightKeyToUpper( rc );
  	}
	    return rc;
    
    
	}


  /**
   * Each element builds a new scene, which registers its own platform listeners.
   */
  public static J2MEScene[] InstArrayJ2MEScene(int numElts)
  {
    J2MEScene[] aResult = new J2MEScene[numElts];
    for(int i=0; i<numElts; ++i)
    {
      aResult[i] = new J2MEScene();
    }
    return aResult;
  }
  
  
  public static J2MEScene[][] InstArrayJ2MEScene(int numElts1, int numElts2)
  {
    J2MEScene[][] aResult = new J2MEScene[numElts1][];
    for(int i=0; i<numElts1; ++i)
    {
      aResult[i] = InstArrayJ2MEScene(numElts2);
    }
    return aResult;
  }


  public static J2MEScene[][][] InstArrayJ2MEScene(int numElts1, int numElts2, int numElts3)
  {
    J2MEScene[][][] aResult = new J2MEScene[numElts1][][];
    for(int i=0; i<numElts1; ++i)
    {
      aResult[i] = InstArrayJ2MEScene(numElts2, numElts3);
    }
    return aResult;
  }
}
