/*
 * Base class for an application on this framework. Its constructor registers the instance as the
 * shared application. It turns raw OS key events into game-key down, up and repeat callbacks, and
 * tracks focus, suspension, redraw state and run time. OS hooks such as OnKeyFromOS,
 * OnFocusLostFromOS and OnSuspendFromOS update that state and then call overridable callbacks,
 * while Iteration emits key repeats before passing the frame to OnTime. Static helpers that read
 * instance state go through GetInstance, so they need a constructed application. Version strings
 * come from the version constants, and server and device settings come from a properties store
 * reloaded on each lookup.
 */
package ca.lanredex.flight;

import ca.lanredex.fuser.Constants;

public abstract class FlApplication
{
	/**
	 * Clears the framework-wide manager references and the time array, so it belongs at shutdown,
	 * after the last run-time query and suspend or resume event.
	 */
	public void destruct()
	{
		FrameworkGlobals.GetInstance().mFlDataStore = null;
		FrameworkGlobals.GetInstance().mFlKeyManager = null;
		FrameworkGlobals.GetInstance().mFlPowerManager = null;
		FrameworkGlobals.GetInstance().mBlGlobal = null;
		FrameworkGlobals.GetInstance().mFlBrowser = null;
		mLong64Array = null;
	}
	
	public short GetGameLanguage()
	{
		return 11;
	}    
	
	public byte GetTimeFormat()
	{
		return 1;
	}    
	
	public void FocusLost()
	{
	}
	
	public void FocusGained()
	{
	}
	
	public boolean QuitRequest()
	{
		return true;
	}
	
	public abstract void OnKeyDown(int key);
	
	public abstract void OnKeyUp(int key);
	
	public abstract void OnKeyRepeat(int key);
	
	public void OnDraw(DisplayContext display)
	{
	}
	
	public abstract void OnTime(int time, int timeDelta);
	
	public abstract void OnExit();
	
	/**
	 * Returns whichever instance the most recent constructor registered.
	 */
	public static FlApplication GetInstance()
	{
		return FrameworkGlobals.GetInstance().application;
	}
	
	public static FlString GetLanredexBuildString()
	{
		return new FlString(GetVersionString());
	}
	
	public static void Kill() 
	{
	}
	
	public static boolean MemoryCardWasRemoved()
	{
		return false;
	}
	
	/**
	 * Marks the exit as processed before handing over to the OS exit, so HasExited already reports
	 * true when the OS exit runs.
	 */
	public static void Exit()
	{
		ProcessExit();
		OSExit();
	}
	
	/**
	 * Sets mExitProcessed the first time; later calls leave it true.
	 */
	public static void ProcessExit()
	{    
		FlApplication inst = GetInstance();
		if (!inst.mExitProcessed)
		{
			inst.mExitProcessed = true;
		}
	}
	
	public static boolean HasExited()
	{    
		FlApplication inst = GetInstance();
		return inst.mExitProcessed;
	}
	
	public static FlString GetTitle()
	{
		FlString title = new FlString();
		return title;
	}
	
	public static FlString GetDir()
	{
		FlString dir = new FlString();
		return dir;
	}
	
	public static FlString GetDataDir()
	{
		FlString dataDir = new FlString();
		return dataDir;
	}
	
	public static FlString GetExternalStorageDir()
	{
		return new FlString();
	}
	
	public static boolean IsExternalStorageReadable()
	{
		return false;
	}
	
	public static void DisplayMessage(FlString message)
	{
	}    
	
	public static byte GetMajorVersion()
	{
		return (byte)Constants.ApplicationMajorVersion();
	}
	
	public static byte GetMinorVersion()
	{
		return (byte)Constants.ApplicationMinorVersion();
	}
	  
	public static short GetBuildVersion()
	{
		return (short)Constants.ApplicationBuildVersion();
	}
	
	/**
	 * Joins major, minor and build with a "." delimiter, each wrapped by FlString's numeric
	 * constructor after being narrowed to byte, byte and short.
	 */
	public static FlString GetVersionString()
	{
		FlString delimiter = new FlString(StringUtils.CreateString("."));
		FlString ver = new FlString(GetMajorVersion());
		ver.AddAssign(delimiter);
		ver.AddAssign(new FlString(GetMinorVersion()));
		ver.AddAssign(delimiter);
		ver.AddAssign(new FlString(GetBuildVersion()));
		return ver;
	}
	
	public static FlString GetDeviceID()
	{
		return GetPropertyValue(StringUtils.CreateString("DeviceID"));
	}
	
	public static FlString GetCarrierID()
	{
		return GetPropertyValue(StringUtils.CreateString("CarrierID"));
	}
	
	public static FlString GetPlatformID()
	{
		return StringUtils.CreateString("3");
	}
	
	/**
	 * Builds carrier, platform and device IDs separated by commas; a carrier ID equal to "9999" is
	 * replaced by a fixed key string instead.
	 */
	public static FlString GetHardwareKeyString()
	{
		FlString delimiter = new FlString(StringUtils.CreateString(","));
		FlString hardwareKey = new FlString(GetCarrierID());
		if (hardwareKey.Equals(StringUtils.CreateString("9999")))
			hardwareKey = StringUtils.CreateString("1,2,390");
		else
			hardwareKey = hardwareKey.Add(delimiter).Add(GetPlatformID()).Add(delimiter).Add(GetDeviceID());
		return hardwareKey;
	}
	
	/**
	 * Reads the TCPPort property as a number and narrows it to short, so for example 40000 comes
	 * back as -25536.
	 */
	public static short GetTCPPort()
	{
		FlString port = GetPropertyValue(StringUtils.CreateString("TCPPort"));    
		return (short)port.ToLong();
	}
	
	public static FlString GetServerAddr()
	{
		return GetPropertyValue(StringUtils.CreateString("ServerAddr"));
	}
	
	/**
	 * Creates and loads a fresh properties object on every call, so each lookup re-reads the
	 * store; the String overload below does the same.
	 */
	public static FlString GetPropertyValue(FlString propertyName)
	{
		FlAppProperties props = new FlAppProperties();
		props.Load();        
		return props.GetValue(propertyName);
	}
	
	/**
	 * A property counts as set only when it is non-empty and not the literal text NULL.
	 */
	public boolean IsPropertySet(FlString property)
	{
		return (property.GetLength() > 0 && !property.Equals(StringUtils.CreateString("NULL")));
	}
	
	public void SetOSWaitCursorVisible(boolean visible)
	{        
	}
	
	public void SetDpadDisable(boolean disable)
	{        
	}
	
	//------------------------------------------------------------------
	// System Events
	//------------------------------------------------------------------    
	public void OnFrameLimit(int elapsed) 
	{ 
		// Sleeps for what is left of the minimum frame time, and at least 1 ms even when the frame
		// overran; with a 33 ms minimum and 20 ms elapsed it sleeps 13 ms. An interrupt just ends
		// the sleep early.
		int sleep = mMinFrameTimeMs-elapsed;
		if (sleep < 1) 
			sleep = 1;
		try 
		{
			Thread.sleep(sleep);
		}
		catch (InterruptedException ex) 
		{
		}
	}
	
	public void SetDirty(boolean dirty)
	{
		mDirty = dirty;
	}
	
	public boolean IsDirty()
	{
		return mDirty;
	}
	
	/**
	 * Goes straight to the subclass's OnExit without consulting QuitRequest.
	 */
	public void SendQuitRequestMsg()
	{
		OnExit();
	}
	
	public void SetIsSuspended(boolean isSuspended)
	{
		mIsSuspended = isSuspended;      
	}
	
	public boolean GetIsSuspended()
	{
		return mIsSuspended;
	}
	
	public void SaveGame()
	{
	}
	
	public void Suspend()
	{
	}
	
	public void Resume()
	{
	}
	
	public void SetHasFocus(boolean hasFocus)
	{
		mHasFocus = hasFocus;
	}
	
	public boolean HasFocus()
	{
		return mHasFocus;
	}
	
	public void OnScreenSizeChange()
	{
	}    
	
	public void OnSliderChange(boolean open)
	{
	}
	
	public void OnMasterVolumeChange(short volume)
	{
	}
	
	public void SetFrameRate(short fps)
	{
	}
	
	public void ReturnToOSGameMenu()
	{
	}
	
	/**
	 * Allows one held key per key group: mKeyGroupState[group] holds the raw code owning the
	 * group, or 0 when the group is free. A zero code is ignored. Codes 11 and 12 raise and lower
	 * the master volume on press and never reach the game. Raw codes and translated keys must be
	 * below 73, or the array lookups throw.
	 */
	public void OnKeyFromOS(int keyCode, boolean isUp)
	{  
		if (keyCode == 0)
			return;
		
		if(keyCode == 11)
		{
			if (!isUp)
				SoundManager.IncMasterVolume();
			return;
		}
		else if (keyCode == 12)
		{
			if (!isUp)
				SoundManager.DecMasterVolume();
			return;
		}
		
		int translatedKey = GetTranslatedKey(keyCode);
		
		// The translated game key also indexes mKeyMap to find its group, so translation and
		// grouping share one table.
		short keygroup = mKeyMap[translatedKey];
		short groupKey = mKeyGroupState[keygroup];
		
		if(isUp)
		{
			// Only the owner of the group produces a key-up; releasing any other key is dropped,
			// unless single-key mode releases the owner instead.
			if (groupKey == keyCode)
			{
				mKeyGroupState[keygroup] = 0;
				//If the up key was part of the latest pressed group, the down key for the group is also released
				if (mLastKeyDown == keyCode)
					mLastKeyDown = 0;                                  
				SendKeyUpMsg(translatedKey);
			}
			else  // groupKey != keycode, any other key(s) in group are still held down
			{
				if (mIgnoreSecondKeyDown) 
				{ 
					// For Single interface
					// release the key in the group that is still down
					OnKeyFromOS(groupKey,true);
				}
			}
		}
		else //key down
		{
			// group is free
			if (groupKey == 0)
			{
				mKeyGroupState[keygroup] = (short)keyCode; 
				mLastKeyDown = keyCode;
				// The sentinel makes the next Iteration start the initial repeat delay.
				mKeyRepeatTime = 0x7FFFFFFF;
				SendKeyDownMsg(translatedKey);
			}
			// group is taken by a key that does not translate to the same game key
			else if (keygroup == 0 || GetTranslatedKey(groupKey) != translatedKey)
			{
				// Another key owns the group, so it is released first; in multi-key mode the new
				// key is then pressed again into the freed group. Group 0 always takes this path,
				// so keys in group 0 replace one another. If the owner translates to the same game
				// key in a nonzero group, the press is dropped.
				OnKeyFromOS(groupKey, true);
				// interface allows simultaneous keys: press the new key in the freed group
				if (!mIgnoreSecondKeyDown)
					OnKeyFromOS(keyCode, false);
			}
		}
	}    
	
	public void SendKeyDownMsg(int keyCode)
	{
		OnKeyDown(keyCode);
	}
	
	public void SendKeyUpMsg(int keyCode)
	{
		OnKeyUp(keyCode);        
	}
	
	public void SendKeyRepeatMsg(int keyCode)
	{   
		OnKeyRepeat(keyCode);        
	}
	
	/**
	 * Sends a release for the owner of each of the 73 groups; free groups hold 0, which
	 * OnKeyFromOS ignores.
	 */
	public void SendKeyUpToLastKeyDown()  
	{
		for (int i=0;i< 73;i++)
		{
			OnKeyFromOS(mKeyGroupState[i],true);
		}
	}
	
	/**
	 * True when the key owning gameKey's group translates back to gameKey itself.
	 */
	public boolean KeyIsDown(int gameKey)
	{    
		int key  = mKeyMap[gameKey];
		int translated = GetTranslatedKey(mKeyGroupState[key]);
		return (translated == gameKey);
	}
	
	public void MapKey( int gameKey, int key)
	{
		// Held-key state is cleared first, so no group stays owned by a key whose mapping is about
		// to change.
		ResetDownKeys();
		mKeyMap[gameKey] = (short)key;
	}
	
	public void ResetDownKeys()
	{
		Memory.Set(mKeyGroupState,0,73);
		mLastKeyDown = 0;
	}
	
	/**
	 * A mapping of 0 means the key stands for itself. For example, mKeyMap[5] = 9 turns raw 5 into
	 * 9, while mKeyMap[5] = 0 leaves it as 5.
	 */
	public int GetTranslatedKey(int key)
	{
		if((int)mKeyMap[key] != 0)
		{
			key = mKeyMap[key];        
		}
		return key;
	}
	
	/**
	 * Clearing each identity mapping makes those keys translate to themselves and fall into group
	 * 0, where a new press replaces the previous one.
	 */
	public void SetSingleKeyPress()
	{
		ResetDownKeys();
		for (short i = 0; i < 73; i++)
		{
			if (mKeyMap[i] == i)
			mKeyMap[i] = 0;
		}	
	}
	
	/**
	 * Each unmapped key gets an identity mapping, so key i gets its own group i and can be held
	 * alongside keys in other groups.
	 */
	public void SetMultiKeyPress()
	{
		ResetDownKeys();
		for (short i = 0; i < 73; i++)
		{
			if (mKeyMap[i] == 0)
			{
				mKeyMap[i] = i;
			}
		}
	}
	
	public void SetIgnoreSecondKeyDown(boolean ignore)
	{
		mIgnoreSecondKeyDown = ignore;
	}
	
	public void UpdateSoftKey(int key,FlString text)
	{
		J2MEApp.GetCurrentScene().updateSoftKey(key,StringUtils.CreateJavaString(text));
	}
	
	public int GetDefaultGamingKey(byte context)
	{
		return GetDefaultGamingKey(context, playViewDefault);    
	}
	
	public int GetDefaultGamingKey(byte context, byte playView)              
	{
		return 0;        
	}    
	
	public byte GetSoftKeyPosition(int key)              
	{
		return GetSoftKeyPosition(key, playViewDefault);        
	}
	
	public byte GetSoftKeyPosition(int key, byte playView)              
	{
		return 0;      
	}    
	
	/**
	 * True only when both width and height equal those of the current video mode.
	 */
	public boolean IsNativeResolution(int width, int height) 
	{
		DisplayManager displayMgr = DisplayManager.GetInstance();
		VideoMode videoMode = new VideoMode(DisplayManager.GetVideoMode());
		if (videoMode.GetWidth() == width && videoMode.GetHeight() == height)
			return true;
		return false;    
	}
	
	public int GetAllowedOrientations()             
	{
		return 0;
	}  
	
	public  int GetAllowedNativeOrientations()             
	{
		return 0;
	}    
	
	public byte GetCurrentGameOrientation()             
	{
		return 0;
	}
	
	public boolean SetGameOrientation(byte orientation)             
	{
		return SetGameOrientation(orientation, true);  // systemSelected defaults to true
	}
	
	public boolean SetGameOrientation(byte orientation, boolean systemSelected) 
	{
		return true;
	}
	
	public  void SetSupportedGameOrientations(int supportedOrientations)        
	{
		mSupportedOrientations = supportedOrientations;
	}
	
	public  int GetSupportedGameOrientations()        
	{
		return mSupportedOrientations;    
	}
	
	public  boolean GetIsSystemSelectedOrientation()        
	{
		return true;
	}  
	
	public void Invalidate()
	{
		SetDirty(true);
	}
	
	/**
	 * Acts only on a real change of focus. Losing focus releases every held key, so no key stays
	 * down while input is unavailable, and marks the screen for redraw before the subclass hook
	 * runs.
	 */
	public void OnFocusLostFromOS()
	{  
		if(HasFocus())
		{
			SetHasFocus(false);            
			Invalidate();
			ReleaseAllInput();
			FocusLost();  
		}        
	}
	
	public void OnFocusGainedFromOS()
	{
		if(!HasFocus())
		{
			SetHasFocus(true);        
			Invalidate();
			FocusGained();
		}        
	}
	
	/**
	 * Records the wall-clock time of suspension so that run time freezes; repeated suspend events
	 * are ignored.
	 */
	public void OnSuspendFromOS()
	{
		if(!GetIsSuspended())
		{
			SetIsSuspended(true);
			mLong64Array[lastSuspendTime] = GetRealTime();           
			Suspend();                
		}        
	}
	
	/**
	 * Shifts the start time forward by the length of the suspension, so run time excludes it. For
	 * example, start 1000, suspend at 5000 and resume at 8000 move the start to 4000, and run time
	 * stays 4000.
	 */
	public void OnResumeFromOS()
	{
		if(GetIsSuspended())
		{
			SetIsSuspended(false);
			mLong64Array[initialTime]+= (GetRealTime() - mLong64Array[lastSuspendTime]);
			mLong64Array[lastSuspendTime] = 0;
			Resume();
		}
	}
	
	public void ReleaseAllInput()
	{
		SendKeyUpToLastKeyDown();
	}
	
	/**
	 * The key-down sentinel becomes -350 on the next frame, and deltas are then added to it. The
	 * first repeat fires once the total passes 150, about 500 ms after the press, and then again
	 * after each further 150 ms. Repeats carry the translated key, while mLastKeyDown keeps the
	 * raw code.
	 */
	public void Iteration(int time, int timeDelta) 
	{
		int lastKeyDown =  mLastKeyDown;      
		int repeatTime =  mKeyRepeatTime;

		// tally rate for held keys
		if (lastKeyDown != 0)
		{
			if (repeatTime == 0x7FFFFFFF)
				//wait a 0.35 seconds before stating the repeat
				repeatTime= -350;
			else
			
				repeatTime+= timeDelta;                  
			if (repeatTime > 150) // repeat every 150 ms
			{                
				SendKeyRepeatMsg(GetTranslatedKey(lastKeyDown));                
				repeatTime= 0;                
			}            
		}
		
		mKeyRepeatTime = repeatTime;                 
		OnTime(time,timeDelta);
    }	
	
	public FlString[] GetCommandLineArgs()
	{
		return null;
	}
	
	public int GetCommandLineArgsCount()
	{
		return 0;
	}   
	
	public boolean GetGameKeyAltMode()
	{
		return FlKeyManager.GetInstance().GetGameKeyAltMode();
	}   
	
	public void SetGameKeyAltMode(boolean enable)
	{
		FlKeyManager.GetInstance().SetGameKeyAltMode(enable);
	}
	
	/**
	 * Registers this object as the global application, starts run-time counting from now, defaults
	 * to single-key mode and allows all four orientations (1|2|4|8 = 15).
	 */
	public FlApplication()
	{
		mHasFocus = true;
		mDirty = true;
		mLastKeyDown = 0;
		mIgnoreSecondKeyDown = true;
		FrameworkGlobals.GetInstance().application = this;
		FlKeyManager keyManager = FlKeyManager.GetInstance();		
		mLong64Array = new long[2];
		mLong64Array[initialTime] = GetRealTime();
		mLong64Array[lastSuspendTime] = 0;
		SetSupportedGameOrientations(gameOrientation0 | gameOrientation90 |gameOrientation180|gameOrientation270);
    }
         
	/**
	 * While suspended, run time stops at the moment of suspension; otherwise it is now minus the
	 * adjusted start time.
	 */
	public static long GetRunTime()
	{
		FlApplication inst = GetInstance();
		if (inst.GetIsSuspended())
		{
			return (inst.mLong64Array[lastSuspendTime ] - inst.mLong64Array[initialTime ]);
		}
		return (GetRealTime() - inst.mLong64Array[initialTime]);
	}
	
	public static long GetRealTime()
	{    
		return System.currentTimeMillis();
	}
    
	public static String GetPropertyValue(String name)
	{
		FlAppProperties props = new FlAppProperties();
		props.Load();
		return props.GetValue(name);
	}    
	
	public static void OSExit()
	{
		J2MEApp app = J2MEApp.instance;
		app.OSExit();
	}
	
	public static final byte ExitTypeNow            		= 0;
	public static final byte ExitTypeSoon           		= 1;
	
	public static final byte     TimeFormat12H      		= 0;  //< Time format hint for 12 hour cycle
	public static final byte     TimeFormat24H      		= 1;  //< Time format hint for 24 hour cycle
	
	/**
	 * Orientation values are single bits, so they can be OR-ed into a supported set.
	 */
	public static final byte gameOrientationCurrent   		= 0;
	public static final byte gameOrientation0        		= 1;
	public static final byte gameOrientation90       		= 2;
	public static final byte gameOrientation180      		= 4;
	public static final byte gameOrientation270      		= 8;
	public static final byte gameOrientationSystem   		= 16;
	
	//Definition for the default 2 keys description
	public static final byte softKeyPositionError     		= 0;
	/**
	 * Positions combine an edge bit (16 bottom, 32 top) with a side (1 left, 2 right); for
	 * example, 17 is bottom-left.
	 */
	public static final byte softKeyPositionLeft      		= 1;
	public static final byte softKeyPositionRight     		= 2;
	public static final byte softKeyPositionBottom  		= 16;  
	public static final byte softKeyPositionTop     		= 32;
	public static final byte softKeyPositionBottomLeft  	= 17;
	public static final byte softKeyPositionBottomRight 	= 18;
	public static final byte softKeyPositionTopLeft     	= 33;
	public static final byte softKeyPositionTopRight    	= 34;

	public static final byte defaultGamingKeyPrimary    	= 0;
	public static final byte defaultGamingKeySecondary  	= 1;

	public static final byte playViewDefault				= 0;
	public static final byte playViewDeck					= 1;
	public static final byte playViewGames					= 2;
	public static final byte playViewProfile				= 3;
	public static final byte playViewFriends				= 4;
	public static final byte playViewShowRoom				= 5;
	public static final byte playViewArena					= 6;
    
	/**
	 * Indices into mLong64Array; lastLong64 equals its length of 2.
	 */
	public static final byte initialTime = 0;
	public static final byte lastSuspendTime = 1;
	public static final byte lastLong64 = 2;

	public long[] mLong64Array = null;
	public boolean mIgnoreSecondKeyDown;
    /**
     * Indexed by raw key, it gives the game key, with 0 meaning the key itself. Indexed by game
     * key, it gives the key group.
     */
    public short[] mKeyMap = new short[73]; 
    /**
     * Raw code of the key owning each group, or 0 when the group is free.
     */
    public short[] mKeyGroupState = new short[73]; 
    /**
     * Milliseconds since the last repeat; 0x7FFFFFFF marks a fresh press waiting for the initial
     * delay.
     */
    public int mKeyRepeatTime;
    /**
     * Integer division, so a 60 fps cap gives 16 ms.
     */
    static final int mMinFrameTimeMs = 1000/SpecConstants.GetFlightFrameLimiterMaxFps();
    
    public int mSupportedOrientations;
    public boolean mIsSuspended;
    public boolean mHasFocus;
    public boolean mDirty;
    /**
     * Raw code of the latest pressed key, or 0 when none; Iteration repeats this key.
     */
    public int mLastKeyDown;    
    public boolean mExitProcessed;

}
