/*
 * Runs the game as a MIDlet. The platform lifecycle calls and the scene's input callbacks feed a
 * small fixed-size queue of packed long events, and a single main-loop thread drains that queue,
 * advances the game clock and paints. The queue, the pause flags and paintLock are shared between
 * the callback threads and the loop, so event handling, ticking and painting all run under
 * paintLock. A separate clock leaves out time spent stopped, so game time freezes while paused.
 * The first start builds the framework objects and the loop thread; later starts only queue a
 * resume.
 */
package ca.lanredex.flight;

import ca.lanredex.fuser.Constants;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.DeviceInfo;

public class J2MEApp extends MIDlet implements Runnable
{
  // Events
  private static final int MAX_EVENTS = 8;
  private static final int MAX_KEY_EVENTS = 6;

  /**
   * Set to the real time at construction so game time starts near zero, and StartTime adds each
   * stopped span to it. Example: built at 1000, stopped at 5000 and restarted at 7000 gives 3000,
   * so at real time 8000 GetGameTime returns 5000.
   */
  private long mTotalTimePaused=FlApplication.GetRealTime();
  private long mStopTimeStamp=-1; // -1 while running, otherwise the time the clock was stopped
  /**
   * Each entry packs one event into a long: bits 48-63 hold the event code, and bits 32-47, 16-31
   * and 0-15 hold the three short parameters. Entries sit in arrival order from index 0 to
   * mEvtCount-1, and the array itself is the lock for both the count and the contents.
   */
  private long [] mEvtQueue = new long[MAX_EVENTS];
  private int mEvtCount;
  private volatile boolean mIsPaused;
  /**
   * When set, ProcessEvents leaves the queue untouched for one call, so the loop paints before it
   * handles more input.
   */
  private boolean mForceRepaintBeforeNextEvent;
  /**
   * True until run starts. While it is true, pause requests are ignored and start does not create
   * a second thread.
   */
  private boolean mFirstTime=true;
  /**
   * Set as soon as a pause is queued and cleared when it is processed. Together with mIsPaused it
   * makes AddEvent drop every event except a resume.
   */
  private volatile boolean mPauseInQueue;
  /**
   * Mute state saved at pause and restored on resume, so a mute chosen by the user survives the
   * interruption.
   */
  private boolean mIsSoundManagerMuted;
  private boolean mLaunchBrowserOnExit;
  private String mExitURI="";
  /**
   * Starts at construction, so the loop's two-second repaint window also covers the first frames.
   */
  private long mLastResumeTimeStamp = FlApplication.GetRealTime();
  private long mLastForcedPaintTimeStamp = FlApplication.GetRealTime();


	public static final short EVT_INVALID            = 0;
	public static final short EVT_KEY_PRESSED        = 1;
	public static final short EVT_KEY_RELEASED       = 2;
	public static final short EVT_FLIGHT_KEY_PRESSED = 3;
	public static final short EVT_FLIGHT_KEY_RELEASED = 4;
	public static final short EVT_PAUSE=5;
	public static final short EVT_RESUME=6;
	public static final short EVT_REPAINT=7;
	public static final short EVT_EXIT=8;
	public static final short EVT_BALL_ROLL=13;
	
	public static FrameworkGlobals mFrameworkGlobals;
	public static Object paintLock=new Object();

  public static J2MEApp instance = null;
  
   

  /**
   * Set on resume; paint2 then schedules one more repaint and clears it.
   */
  public boolean mDoublePaint;
  /**
   * Set when the canvas is hidden; the paused loop resumes once the canvas is shown again.
   */
  public boolean mResumeNextIsShown;

  public Thread mMainLoop;

	public static FlApplication mApplication;
	public static J2MEScene mScene;
	
  public volatile boolean mMustQuit;
  
	public J2MEApp()
	{
		instance=this;
		J2MEScene.mApp = this;
	}
	
	public void destruct()
	{
	}


  public void setLaunchBrowserOnExit(boolean anOnOff)
  {
    mLaunchBrowserOnExit=anOnOff;
  }


  public void setExitURI(String aUri)
  {
    mExitURI=aUri;
  }
  
  
  public boolean callPlatformRequest(String aURI)
    throws ConnectionNotFoundException
  {
   return platformRequest(aURI);
  }

  
  protected void startApp()
  {
    start();
  }
  

  /**
   * Restarts the clock on every call. The first call creates the framework and launches run on a
   * new thread. After that, a call made while paused or pausing only queues a resume, and a call
   * made while running does nothing more.
   */
  public final void start()
  {
    StartTime();

    if(mMainLoop==null && mFirstTime)
    {
      mMainLoop = new Thread(this);
  	  InitializeFrameworkApplication();

      InitializeNetworkThreads();
      mMainLoop.start();
    }
    else if(mPauseInQueue||mIsPaused)
    {
      AddEvent(EVT_RESUME);
    }
  }
  
  
  protected void pauseApp()
  {
    pause();
  }

 
  /**
   * Stops the clock at once but leaves the state change to the loop through a queued pause. The
   * pause is skipped before run has begun, while quitting, or if a pause is already pending or in
   * effect.
   */
  public void pause()
  {
    StopTime();

    if(!(mPauseInQueue||mIsPaused||mFirstTime || mMustQuit))
    {
      AddEvent(EVT_PAUSE);
    }
  }


  protected void destroyApp(boolean aUnconditional)
    throws MIDletStateChangeException
  {
    // Guarded so the game is saved only once, even when OSExit has already set the flag.
    if(!mMustQuit)
    {
      mMustQuit=true;
      mApplication.SaveGame();
    }
  }
  

  /**
   * Sets mMustQuit first, so the loop stops, destroyApp does not save again and pause queues
   * nothing. It then saves, silences sound, optionally opens the exit URI (any failure is
   * ignored), unregisters the scene's platform listeners and ends the MIDlet.
   */
  public void OSExit()
  {
    mMustQuit=true;
    mApplication.SaveGame();
    SoundManager.Get().StopAllSoundPlayers();

    if(mLaunchBrowserOnExit)
    {
      try{callPlatformRequest(mExitURI);}catch(Exception e){}
    }

    Application.getApplication().removeKeyListener(mScene);
    Application.getApplication().removeHolsterListener(mScene);
    Application.getApplication().removeGlobalEventListener(mScene);
    notifyDestroyed();
  }
  

	public final void forceRepaintBeforeNextEvent()
	{
		mForceRepaintBeforeNextEvent = true;
	}

	
	/**
	 * Main loop on its own thread. Each pass drains events, then either sleeps while paused or
	 * ticks the game, forces repaints when needed, paints if the scene and the framework are both
	 * dirty, and hands the frame's elapsed milliseconds to OnFrameLimit.
	 */
	public void run()
	{
		// Thread
		mScene=new J2MEScene();
    J2MEScene.repaintScene = false;
    Display.getDisplay(this).setCurrent(mScene);

    // From here on, pause requests are accepted.
    mFirstTime=false;

    while(!mMustQuit)
    {
      long currentTime = FlApplication.GetRealTime();
      ProcessEvents();
      if(mIsPaused)
      {
        // Hiding the canvas paused the game. Once it is visible again, start queues the resume
        // that ProcessEvents will apply.
        if(mResumeNextIsShown){
          if(mScene.isShown()){
            mResumeNextIsShown = false;
            start();
          }
        }
        try
        {
          Thread.sleep(SpecConstants.GetMainLoopPausedSleepTime());
        }
        catch(Exception e){}
        continue;
      }

      long lastRealTime = currentTime;

      synchronized(paintLock)
      {
        mScene.onTime(GetGameTime());
      }
      // The tick may have ended the game, and leaving here skips painting an app that is closing.
      if(mMustQuit)
      {
        break;
      }

      // check the forced invalidate
			long frameTime = currentTime - mLastForcedPaintTimeStamp;
			// Every GetForcePeriodicInvalidateTime milliseconds the whole scene is invalidated,
			// even if nothing changed.
			if(frameTime > SpecConstants.GetForcePeriodicInvalidateTime())
			{
        mScene.repaintScene = true;
				FlApplication.GetInstance().Invalidate();
				mLastForcedPaintTimeStamp = currentTime;
			}

      // keep repainting for a while after a resume
      long resumeFrameTime = currentTime - mLastResumeTimeStamp;
      // For two seconds after the last resume every frame is invalidated, so the screen is rebuilt
      // after the interruption.
      if(resumeFrameTime < 2000)
      {
        mScene.repaintScene = true;
				FlApplication.GetInstance().Invalidate();
      }

      if(mScene.repaintScene && FlApplication.GetInstance().IsDirty())
      {
        mScene.paint2();
      }

      // Measured from the start of this pass, so event handling and painting count toward the
      // frame.
      FlApplication.GetInstance().OnFrameLimit((int)(FlApplication.GetRealTime()-lastRealTime));
    }
	}


	void InitializeNetworkThreads()
	{
	}


 


	/**
	 * Drains the queue under paintLock, so handlers never run during a tick or a paint. A pending
	 * forced repaint stops draining for this call only; the flag is cleared at the end, so the
	 * next call drains normally.
	 */
	public void ProcessEvents() 
	{
		int mParam1 = 0, mParam2 = 0,mParam3 = 0,mParam4 = 0;
		long mEvt;
		short evt;
  		
    synchronized (paintLock)
		{
      while(mEvtCount>0 && !mForceRepaintBeforeNextEvent)
      {
        synchronized (mEvtQueue)
        {
          // Checked again under the queue lock, because a pause queued from another thread can
          // empty the queue between the loop test and this point.
          if(mEvtCount<=0)
          {
            break;
          }
          mEvt = mEvtQueue[0];
          evt = (short)(mEvt >>> 48);
          // Bits 16-47 rebuild the int key that AddEvent(short,int) split. Key 0x00010041 is
          // stored as param1 1 and param2 0x41 and comes back as 0x00010041. mParam2 to mParam4
          // hold the single shorts.
          mParam1 = (int)((mEvt & 0xffffffff0000L) >>> 16);
          mParam2 = (short)((mEvt & 0xffff00000000L) >>> 32);
          mParam3 = (short)((mEvt & 0xffff0000L) >>> 16);
          mParam4 = (short)(mEvt & 0xffff);
          
          if(mEvtCount>1)
          {
            // Shifts the whole array down one slot. The last slot keeps its old value, but it lies
            // past mEvtCount.
            for (int i = 0; i < MAX_EVENTS-1; i++)
            {
              mEvtQueue[i] = mEvtQueue[i+1];
            }
          }
          --mEvtCount;
        }
  
        switch (evt)
        {
          case EVT_KEY_PRESSED:
               mScene.OnKeyPressed(mParam1);
            break;
          case EVT_KEY_RELEASED:
               mScene.OnKeyReleased(mParam1);
            break;

          case EVT_FLIGHT_KEY_PRESSED:
              mScene.OnFlightKeyPressed(mParam1);
            break;
          case EVT_FLIGHT_KEY_RELEASED:
              mScene.OnFlightKeyReleased(mParam1);
            break;

          case EVT_PAUSE:
          {
              // The pending flag is cleared here as mIsPaused becomes true, so AddEvent goes on
              // accepting only resumes.
              mPauseInQueue = false;
              mIsPaused = true;
              mFrameworkGlobals.application.OnFocusLostFromOS();
              mFrameworkGlobals.application.OnSuspendFromOS();
          }
          break;
          case EVT_RESUME:
          {
            mLastResumeTimeStamp = FlApplication.GetRealTime();
            // A resume for a game that is not paused only restarts the two-second repaint window.
            if(mIsPaused)
            {
                mFrameworkGlobals.application.OnFocusGainedFromOS();
                mFrameworkGlobals.application.OnResumeFromOS();
                SoundManager.Get().SetMuted(mIsSoundManagerMuted);
          	      try
          	      {
          	        Thread.sleep(1);
          	      }
          	      catch(InterruptedException e){}
                mIsPaused = false;
                mDoublePaint=true;
            }
          }
          break;
          case EVT_REPAINT:
            mScene.repaintScene=true;
            FlApplication.GetInstance().Invalidate();
          break;
          
          case EVT_BALL_ROLL:
            // Simulate to flight key pressed and released
            mScene.OnFlightKeyPressed(mParam1);
            mScene.OnFlightKeyReleased(mParam1);
          break;

          case EVT_EXIT:
          {
            FlApplication.GetInstance();
            FlApplication.Exit();
          }
          break;
        }
      }

      mForceRepaintBeforeNextEvent = false;
		}
	}
	
	
	public void AddEvent(short evt)
	{
    AddEvent(evt, (short)0, (short)0, (short)0);
	}
	
	
	public void AddEvent(short anEvt, int aKey)
	{
    AddEvent(anEvt, (short)(aKey>>>16), (short)(aKey&0xffff), (short)0);
	}


	public void AddEvent(short anEvt, short aParam1, short aParam2)
	{
    AddEvent(anEvt, aParam1, aParam2, (short)0);
	}
	
	
	public void AddEvent(short anEvt, short aParam1, short aParam2, short aParam3)
	{
    // && binds before ||, so while a pause is pending or in effect every event except a resume is
    // dropped.
    if(!mPauseInQueue && !mIsPaused || anEvt==EVT_RESUME)
    {
      switch(anEvt)
      {
          case EVT_PAUSE:
            // No resumes until we finish the pause
            mPauseInQueue = true;
            PauseSoundsOnInterrupts();
            // A pause discards every queued event first, so it becomes the next event handled.
            synchronized (mEvtQueue)
            {
              mEvtCount = 0;
            }
          break;
          case EVT_RESUME:
            ResumeSoundsOnInterrupts();
          break;
      }
  
      boolean mOkToAdd = true;
      synchronized (mEvtQueue)
      {
        switch(anEvt)
        {
            // Capacity is tiered. A press is dropped once 5 entries are queued, other events once
            // 6 are queued, and pause or resume only when all 8 slots are full, so a burst of
            // presses can't crowd out releases or lifecycle events.
            case EVT_KEY_PRESSED:
            {
              if(mEvtCount>=MAX_KEY_EVENTS-1)
              {
                mOkToAdd = false;
              }
            }
            break;
  
            case EVT_PAUSE:
            case EVT_RESUME:
            {
              if(mEvtCount>=MAX_EVENTS)
              {
                  mOkToAdd = false;
              }
            }
            break;
  
            default:
            {
              if(mEvtCount>=MAX_EVENTS-2)
              {
                mOkToAdd = false;
              }
            }
            break;
        }
  
        if(mOkToAdd)
        {
          mEvtQueue[mEvtCount++] = (((long)anEvt) << 48) 
                                 | (((long)aParam1 << 32) & 0xffff00000000L)
                                 | (((long)aParam2 << 16) & 0xffff0000L)
                                 | (((long)aParam3) & 0xffff);
        }
      }
    }
	}


  private final void PauseSoundsOnInterrupts()
  {
    mIsSoundManagerMuted = SoundManager.Get().IsMuted();
    SoundManager.Get().SetMuted(true);
    VibrationManager.Get().Stop();
  }


  private final void ResumeSoundsOnInterrupts()
  {
    if(SoundManager.Get().IsPauseSoundsOnInterrupt());
    
    SoundManager.Get().SetMuted(false);
  }
  
  
  /**
   * Adds the length of the current stop to mTotalTimePaused. A call made while running changes
   * nothing.
   */
  public final void StartTime()
  {
    if(mStopTimeStamp != -1)
    {
      mTotalTimePaused+=FlApplication.GetRealTime() - mStopTimeStamp;;
      mStopTimeStamp=-1;
    }
  }


  public final void StopTime()
  {
    StopTime(FlApplication.GetRealTime());
  }
  
  
  /**
   * Keeps the first stop time, so repeated stops don't shorten the paused span.
   */
  public final void StopTime(long aTime)
  {
    if(mStopTimeStamp == -1)
    {
      mStopTimeStamp=aTime;
    }
  }


  /**
   * Real time minus all stopped time. While stopped, it stays at the value it had when the clock
   * stopped.
   */
  public int GetGameTime()
  {
    if(mStopTimeStamp==-1)
    {
      return (int)(FlApplication.GetRealTime() - mTotalTimePaused);
    }
    
    return (int)((mStopTimeStamp) - mTotalTimePaused);
  }


  public static int[] GetPlatformVersion()
  {
    String aVs = DeviceInfo.getPlatformVersion();
    int[] aLa=new int[]{0,0,0,0};
    int decBase=aVs.length()-1;
    int cur=3;
    char[] aTmp =new char[aVs.length()];
    for(int j=0;j<aTmp.length;++j) aTmp[j]='0';
    for(int i=aVs.length()-1;i>=0;--i)
    {
      if(aVs.charAt(i)!='.')
      {
        aTmp[decBase--]=aVs.charAt(i);
      }
      if(aVs.charAt(i)=='.'||i==0)
      {
        if(cur>=0)
        {
          aLa[cur]=Integer.parseInt(new String(aTmp));
        }
        decBase=aTmp.length-1;
        for(int j=0;j<aTmp.length;++j) aTmp[j]='0';
        --cur;
      }
    }
    return aLa;
  }
 
 
	public static J2MEScene GetCurrentScene()
	{
		return mScene;
	}
	
	
	/**
	 * Called from the first start before the loop thread runs. The globals must exist and
	 * DisplayManager must be set up before the flight app is created.
	 */
	public void InitializeFrameworkApplication()
	{
	  mFrameworkGlobals=new FrameworkGlobals();
		FrameworkGlobals.GetInstance().j2meApp = this;
		VideoMode vm = new VideoMode(SpecConstants.GetUsedWidth(), SpecConstants.GetUsedHeight(), Constants.ScreenColorDepth());
    DisplayManager.Initialize(vm, vm);
    mApplication = ApplicationStarter.NewFlightApp();
	}


  /**
   * Each element is a new app, and each construction reassigns instance and J2MEScene.mApp, so
   * afterwards both refer to the last element built.
   */
  public static J2MEApp[] InstArrayJ2MEApp(int numElts)
  {
    J2MEApp[] aResult = new J2MEApp[numElts];
    for(int i=0; i<numElts; ++i)
    {
      aResult[i] = new J2MEApp();
    }
    return aResult;
  }
  
  
  /**
   * Each row is a separate array of numElts2 elements, built by the one-dimensional form.
   */
  public static J2MEApp[][] InstArrayJ2MEApp(int numElts1, int numElts2)
  {
    J2MEApp[][] aResult = new J2MEApp[numElts1][];
    for(int i=0; i<numElts1; ++i)
    {
      aResult[i] = InstArrayJ2MEApp(numElts2);
    }
    return aResult;
  }


  public static J2MEApp[][][] InstArrayJ2MEApp(int numElts1, int numElts2, int numElts3)
  {
    J2MEApp[][][] aResult = new J2MEApp[numElts1][][];
    for(int i=0; i<numElts1; ++i)
    {
      aResult[i] = InstArrayJ2MEApp(numElts2, numElts3);
    }
    return aResult;
  }
}
