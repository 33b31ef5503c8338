package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKMoreGames16;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.midlet.MIDlet;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.SystemListener2;
import net.rim.device.api.ui.UiApplication;

/**
 * Nearly all game state is held in static fields and shared by every instance. Implements
 * SystemListener2 so init can register it for device events.
 */
public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2
{
    static int SV_X = 0;
    static int SV_Y = 0;
    static int SV_W = GameConstants.SCREEN_WIDTH;
    static int SV_H = GameConstants.SCREEN_HEIGHT;
    
    /**
     * Static fields initialise in textual order, so this must stay below SV_W, or it would read
     * SV_W as 0. Tiles across = ceil(SV_W / 64) + 2: a 240-pixel view gives 4 + 2 = 6 tiles, so
     * CDB_W = 384.
     */
    static int CDB_TW = ((SV_W + 64 - 1) / 64) + 2;
    /**
     * Same rounding for height: a 320-pixel view gives 5 + 2 = 7 tiles, so CDB_H = 448.
     */
    static int CDB_TH = ((SV_H + 64 - 1) / 64) + 2;
    static int CDB_W = CDB_TW * 64;
    static int CDB_H = CDB_TH * 64;
    static int CDB_SCROLLER_W = SV_W;
    static int CDB_SCROLLER_H = SV_H;
    
    /**
     * Depends on SV_H, so it must stay after it in declaration order.
     */
    static int HUD_TIMER_Y = SV_H - 16;
    static final int HUD_TIMER_TEXT_OFF_X = 25;
    static final int HUD_TIMER_TEXT_OFF_Y = 0;
    static final int HUD_TIMER_TEXT_LAND_OFF_X = 0;
    static final int HUD_TIMER_TEXT_LAND_OFF_Y = 25;
    static final int WORM_DOWN_CLOSEUP_BOX_OFF_Y = 71;
    static int HUD_WEAPON_OFF_Y = -18;
    static int WEAPON_SELECTION_NAMEBAR_HEIGHT = 30;
    static int WEAPON_SELECTION_NAMEBAR_Y = 5;
    static int WEAPON_SELECTION_LAND_OFF_Y = 20;
    /**
     * Integer arithmetic: a 320-pixel view gives 320 / 7 = 45, minus 20 = 25. Views under 140
     * pixels high give a negative value.
     */
    static int WEAPON_SELECTION_LAND_NAMEBAR_Y = (SV_H / 7) - WEAPON_SELECTION_LAND_OFF_Y;
    /**
     * Integer division, so any view under 160 pixels high yields 0, while 320 yields 2.
     */
    static int WEAPON_SELECTION_MAIN_OFFSET_Y = SV_H/160;
    /**
     * Centres a 150-pixel box: a 240-pixel screen gives (240 - 150) >> 1 = 45. Screens narrower
     * than 150 give a negative offset.
     */
    static int WEAPON_SELECTION_FIRST_BOX_X = ((GameConstants.SCREEN_WIDTH - 150) >> 1);
    static int WEAPON_SELECTION_FIRST_BOX_Y = ((GameConstants.SCREEN_HEIGHT - 150) >> 1) ; 
    
    static GameImpl _theGame;
    static SDKImage _logo_ea;
    static SDKImage _logo_team17;
    static SDKImage _logo_splash;
    static long _logo_timer;
    
    static int _gen_lvl_style = -1;
    static int _gen_lvl_seed = -1;
    static int _gen_lvl_tileset = -1;
    
    static int _island_start_level = -1;
    
/**
 * Both bonus defaults of 36 equal the length of the weapon arrays, so they are not a valid index
 * into them until reassigned.
 */
static int _island_bonus_1 = 36;
static int _island_bonus_amt_1 = 0;
static int _island_bonus_2 = 36;
static int _island_bonus_amt_2 = 0;   
    
    static int _island_faction = 0;
    static int[] _island_teams = new int[3];
    
    static int[] _team_worms;
    
static int _current_team_to_choose_hat = 0;
static int _teams_to_choose_hat = 0;
/**
 * Five slots, the same count as the other five-entry team arrays.
 */
static int _chosen_hats[] = new int[5];
static int _chosen_dance[] = new int[5];
static int _chosen_tomb[] = new int[5];
    
    static int _finished_campaign = 0;
    
    static int[] _unlocked_weapons = new int[36];
    static int[] _unlocked_crate_weapons = new int[36];
    
    static int _unlocked_islands = 0;
    /**
     * 24 entries, matching the 24 rows of _campaignData.
     */
    static int[] _island_won_nb = new int[24]; 
static int _presented_factions = 0;
    
    static int _head_on_screen = 0;
    static int _last_draw_y = 0;
    
static int _yUnlockWeaponScrollbar = 0;    

static int _endgame_text_line = 1;

static boolean _isTutorialFromOptions = false;


    static byte[] _team1backpack = null;
    static byte[] _team2backpack = null;
    static short _team1accuracy = 0;
    static short _team2accuracy = 0;
    static int _team1AccuracyRandom=-1;
    static int _team2AccuracyRandom=-1;
    
    static short _currfaction=-1;
    static short _currLevel=0;
    static long _factionBlinkTimer=0;
    static final long FACTION_MAX_BLINK_TIME = 3000;
    
    static boolean _bReUpdate = false; 
    static boolean _bReDraw = false;
    
    static long _lastTime = -1;
    
    // powerups
    static int SUPER_SHEEP_EXPLODE_TIME = 25000;
    
    static SDKMoreGames16 _mgInstance;
    static SDKCanvas canvas;
    public static boolean light = false;
    public static long start_time = 0;
    
    long frame_speed;
    long end_time = 0;
    boolean check = false;
    boolean resumeSound = false;
    boolean requestBackground = true;
    private int soundVolumeBeforeMute = -1;
    public static boolean bBacklightOn = true;
    public static boolean appResumed = true;
    
    public static boolean inpause = false;
    public static boolean initParticles = false;
    
    public static int _nGameTimer;

    public static int _nGameStateTimer;
    
    private static int _nGameSecStateTimer;
    private static int _nGameTriStateTimer;
    
    public static int _nPrevGameState;
    public static int _nGameState;
    private static int _nNextGameState;
    
    // time
    public static long _time; 
    public static long _timer;

    static boolean finishedGame = false;
    
    /** Play substates machine */
    static int _nGamePlayState;
    static int _nGamePrevPlayState;
    public static int _nGamePlayStateTimer;
    public static int _nOldGamePlayStateTimer;

    static boolean _bCampaignMessageShown;
    static boolean _bLevelIntroGoToRightEnd;
    static boolean _bShowEnemyPresentation;
    static boolean _bPresentationWasShown;
    
    /** Provide inner back-buffer and its Graphics */
    static SDKImage       _imgBB;
    static SDKGraphics    _gBB;
    static SDKGraphics    _g;
        
    static boolean        _bCanPaint;
    static boolean        _bDonePaint;
    static  int  _loadingProgress; 
    static int  _loadingProgressMaxSteps;

    static int _nLoadingTipIdx = -1;
        
    static int _loadingStatus;
        
    public static int _numLangs;
    public static int _currentLang = -1;
    public static SDKString _string = null;
    public static SDKString _stringMutable;
    
    public static short[] _wrapLines = new short[128];
    
    // fonts
    public static Object _fontWorm;
    public static Object _fontWormDarkBlue;
    public static Object _fontWormRed;
    public static Object _fontWormGreen;
    public static Object _fontWormSmall;
    public static Object _fontMenu;
    public static Object _fontMenuButton;
    public static Object _fontMoreGames;
    public static Object _fontMoreGamesSelected;
    public static Object _fontInventory;
    public static Object _fontMedium;
    
    public static SDKImage[] _fontWormSmallImg;
    public static SDKImage _fontInventoryImg;
    public static SDKImage _fontMediumImg;
    public static SDKImage _fontWormImg;
    
    static int _horizontalScrollpos = 0;
    static int _horizontalScrollMinXScroll = 0;
    static int _horizontalScrollPosSec = 0;

    static XSprite[] _sprites; 
    public static int _loadingSprites;
    public static int _maxLoadingSprites;

    static Random _random = new Random();
    static int[] _rect = new int[4];
    /**
     * 91 entries cover indices 0 through 90 inclusive.
     */
    static int[] _cosTable= new int[91];

    static int[]  _rgbData;
    static int[] _vector = new int[2]; 
    
    public static long _randomSeed = 0;
    /***** INVALIDATE ******/
    static final int INVALIDATE_FLAG_NONE = 0;
    /**
     * ITEMS and SKBAR are both bit 0, so a test for either one is true whenever the other is set.
     * ALL sets the low 16 bits, which include MENU_SELECTION at bit 10.
     */
    static final int INVALIDATE_FLAG_ITEMS = (1 << 0);
    static final int INVALIDATE_FLAG_ALL = 0xFFFF;
    static final int INVALIDATE_FLAG_SKBAR = (1 << 0);
    static final int INVALIDATE_FLAG_MENU_SELECTION = (1<<10);
/**************** FACTION MESSAGES ********************/

    static boolean _eventMessageDisplayed = false;
    

    static Entity _pCrtWorm;


static final byte MSG_TPE_SINKING = 0;
static final byte MSG_TPE_DIED_ON_LAND = 1;
static final byte MSG_TPE_FRIENDLY_FIRE = 2;
static final byte MSG_TPE_DISPLAYED = 3;
static final byte MSG_TPE_NO_MSG = 4;     
static final byte MAX_FACTION_MSG = 10;
    
    static boolean _msgWormIsHuman = true;
    static byte _msgType = MSG_TPE_SINKING;
     
    static long _factionMessageTimer;
    static int MESSAGE_DURATION= 2500;
    
    public static int _nLevelType;
    public static int _nGameMode;
    public static int _nGameControls;
      
    public static int _nPrevLevelActionSelected;
    public static int _tips_first_use = 0;
    public static int[] _tips_drawn = new int[3];
    public static int _tips_drawn_flag = 0;

    static boolean _isFiringRange = false;
    static boolean _isTutorial = false;
static boolean _isLevelDecDisplayed = false;
    
    /**
     * 65536 is 1 << 16 and 16384 is 1 << 14, each a single bit.
     */
    static int _nKeyBinoculars = 65536;
    static int _nKeyMinimap = 16384;
    
    static long _drawWeaponTimer = 0;
    static long _drawLifeTimer = 0;
    
    static boolean _bDrawLife = false;
    static boolean _bDrawWeapon = false;
    static boolean _bShowPowerBar = false; 
    static boolean _bDrawWeaponSoftkey = false;
    
    static boolean _bDisableUpdateWormControls = false;
    
    /**
     * Controls if pending damage is currently running;
     *
     */
    static boolean _startPendingDamage = false;
    
    static int _invalidate = INVALIDATE_FLAG_NONE;

    
    static int HEALTH_BAR_UNIT_HEIGHT = 9;
    static final int MINIMAP_OFFSET_X = GameConstants.SCREEN_WIDTH / 2 - 62;
    static int HUD_TIMER_W = 60;
    static int HUD_TIMER_H = 30;

// ids
static int _nActiveIslandID = -1;
static Entity _campaignArrow;
static int _nActiveWormID = -1;

static int _currentTurn;

    /** Fuse time of explosion */
    static int _nFusedTimer;
static int _holyTimer = 0;
    /** Which team active in current turn */
    static int _nCurrentActiveTeam; 
    /** Keep in mind which was the last active team */
    static int _nLastActiveTeam = -1;
    static int _nLastActiveEnemyTeam;
   
    static int[] _nTeamWormCount = new int[5];
    /** Previous worm index for team */
    static int[] _nPreviousWorm = new int[5];
    static int _shootCounter = 0;
    static int _nShootEndFrames = 0;
    static int _minPriorityFrames = 0;
    
static int _winningTeam;
    
static boolean _bRetreating = false;
static boolean _bDontRetreat = false;
static boolean _bDontEndTurn = false;

// Wind control
static int _windSpeedX = 0;
static int _windInterfaceFrame = 0;
static int _windSpeedMin = 0;
static int _windSpeedMax = 1 << 15;
static int _windForceDirection = 0;



    static int[] _teamsHealth = new int[5];
    static int[] _oldTeamsHealth = new int[5];
    static int[] _teamsHealthDivision = new int[5];
    static int _healthBarMaxValue = 0;
    
    /**
     * Five teams by 36 weapons, the same width as the unlock arrays.
     */
    static int[][] _teamsWeapons = new int[5][36];
    
    
    static int _wormIdleFrames = 0;

    // Minimap visualization
    static int _minimapPosY = 0;
    static int[] _minimapRGB;
    static int _minimapRectWidth = 0;
    static int _minimapRectHeight = 0;
    static int _minimapAirOffsetTop = 0;

static boolean _bForceMinimap = false;
static boolean _bMinimapTutorialOnce = false;
static boolean _bBinocularTutorialOnce = false;
    
    static boolean _bDrawCinematicBars = false;
    
    static int _teamIndicatorFrames = 0;

    static int _weaponSelectionX = 0;
    static boolean _bShowWeaponSelection = false;
    
    static Entity _sheepEntity = null;
    static Entity _smokeGenerator = null;
    static Entity _DragonballEntity = null;
    static Entity _gasEntity = null;
    
    static int _weaponHUDPosY = GameConstants.HUD_BACKPACK_TOP_START_Y;
    static int _sheepExpCounter = 0;
    
    // railgun movement of projectyle
    static Entity _railgunProjectyle = null;
    
    static int _railgun_x1 = 0;
    static int _railgun_y1 = 0;
    static int _railgun_x2 = 0;
    static int _railgun_y2 = 0;
static int _railgun_dx = 0;
static int _railgun_dy = 0;
    
    static int _railgunAngle = 0;
static int _railgunStartFrames = 0;
    
    static int _railgunFrame = 0;
    
    
    // winning data
    static final int TWO_TEAMS_ALIVE = -1;
    static final int NO_TEAM_ALIVE = -2;
    static final int YOUR_TEAM = 0;
    static final int ENEMY_TEAM = 1;
    static final int WIN_SCREEN_FINISHED_CAMPAIGN = 999;
    
     static int _cratesSpawned = 0;
    
    static Entity _pCrateFocused = null;
    
    static int _crateTimer = 0;
    
     static int _bubbleType = -1;

    static int _sheepReleaseTime = 0;
    static int _retreatStartTime = 0;
    static int _gasReleaseTime = 0;

    static boolean _bSheepJumped = false;

    static boolean _bAxeHitOnce = false;
    static boolean _bAxeDamageDone = false;

    static byte _weaponSelected;
    static int _weaponUtilUsedCount = 0;
    static long _weaponUtil_msk = 0;
    
    static int _closeupFrame = 0;
    
// closeup
static int _closeup;


static boolean _taunt;
static long _taunt_timer;
    
    
    static int _killed_enemies;
    static boolean _bHitEnemy;
    static boolean _bHitFriend;
    
    
    static int _pendingWorm = -1;
static int _pendingDamageTimer;
static int _pendingIonTarget;

    static long _timerEndTurn;

    static int _timerWaitOnPosition;

     public static boolean _levelAlreadyWin = false;
     
    static final int SOFT_KEY_NONE = -1;
    
    static int _nSkTextLeft;
    static int _nSkTextRight;
    static boolean _bRedrawSk;
    static int _inGameSkTextLeft;
    static int _inGameSkTextRight;
    
static final int RECORD_GENERAL_DATA = 1;
static final int RECORD_GENERAL_DATA_LENGTH = 10;
    
    static final int BOOL_SIZE = 1; // in bytes
    static final int SHORT_BYTE_SIZE = 2;/** sizeof(short) in bytes */
    static final int INT_BYTE_SIZE = 4; /** sizeof(int) in bytes */
    static final int LONG_BYTE_SIZE = 8; /** sizeof(long) in bytes */
    static final int BUFFER_SIZE = 450;
    private static byte[] _realData = new byte[BUFFER_SIZE];
    private static int _pos = 0;

    // ***************************************************************************
    // ***************************************************************************
    // ***************************************************************************

    /** Global resources */
static SDKSoundManager _soundManager;
static int _volumeLevel;
    
static int _nMessageIndex;  /** Index the array of messages */
static int _nTopMessageIndex;    /** Index the array of messages */
static int _nTopMessageReplaceIndex; /** Index in replace array */  

static SDKString _sMessageImmutable;
static SDKString _sMessageMutable;
static SDKString _sTopMessageImmutable;
static SDKString _sTopMessageMutable;
static int _nTopMsgPosY;


static SDKString _sMessageText; /** The text to be displayed +*/
static SDKString _sTopMessageText; /** The text to be displayed +*/
static long _nMessageTimer; /** The timer for the displayed message */
static boolean _triggered_top_message;
static int _last_message_tip_turn = -3;
static int _drawn_tip_timer = 0;
static int _nMessageStackPointer = -1;
static int _nTopMessageStackPointer = -1;
/**
 * Both stack pointers start at -1, below the first of the 20 slots.
 */
static int[] _aMsgStackMsgId = new int[20];
static int[][] _aTopMsgStack = new int[20][2];

    /**** CAMPAIGN ****/
    
    static final int CAMPAIGN_SCREEN_MAX_WIDTH = 1000;
    static final int CAMPAIGN_SCREEN_MAX_HEIGHT = 320;
    // Arrow speed (in fixed point)
    static final int CAMPAIGN_ARROW_SPEED = 655360; 
    
    /* Campaign islands */
    static short[][] _campaignData = new short[24][19];
    
static int _islandsNo = 0;
    

    /** Menu indexes */
    static final int SCREEN_TYPE_MENU_ACHIEVEMENTS = 0;
    static final int SCREEN_TYPE_ENDGAME_ACHIEVEMENTS = 1;
    static final int SCREEN_TYPE_FIRINGRANGE_ACHIEVEMENTS = 2;
    
    // Achievement ids
    static final int ACHIEVEMENTS_ABC = 0;
    static final int ACHIEVEMENTS_HO_OOH_OUCH = 1;
    static final int ACHIEVEMENTS_RST = 2;
    static final int ACHIEVEMENTS_TOUCHED_DROWNED = 3;
    static final int ACHIEVEMENTS_RODENT_CONTROL = 4;
    static final int ACHIEVEMENTS_CHEESY_HABIT = 5;
    static final int ACHIEVEMENTS_SINKING_FEELING = 6;
    static final int ACHIEVEMENTS_SUNK_EM_ALL = 7;
    static final int ACHIEVEMENTS_OWNED_EM_ALL = 8;
    static final int ACHIEVEMENTS_THE_SAVIOR = 9;
    static final int ACHIEVEMENTS_BRING_IT_ON = 10;
    static final int ACHIEVEMENTS_WORMINATOR = 11;
    static final int ACHIEVEMENTS_SHOPPER = 12;
    static final int ACHIEVEMENTS_BROTHERS_IN_ARMS = 13;
    static final int ACHIEVEMENTS_GREED_IS_GOOD = 14;
    static final int ACHIEVEMENTS_NO = 14;

    static final int ACH_WORMINATOR_REQ = 300;
    static final int ACH_SHOPPER_REQ = 100;
    static final int ACH_GREED_REQ = 10;
    static final int ACH_SAVIOR_REQ = 5;

    /** First Achivement text line */
    static int _firstAchivement = -1; 
    
    static int _achievements_msk = 0; 
    
    static int _ach_unlock_now_msk = 0; 
    
    static int _nAchievementMenuIndex;
    static int _nAchievementMenuSelectedAch;
    
    
    // achievements data
    
    public static int _crates_collected;
    public static int _worms_killed_AI_total;
    public static int _worms_friendlyKilled_total;
    public static int _worms_resurrect_total;
    
    public static boolean _hasFriendlyDamageOccured = false;
    
    // rewards/theme data
    static int _unlockedRewards = 0;
    
    /**
     * Consecutive start offsets split one index range: hats 0-8, tombs 9-17, dances 18-23, theme
     * 24. Moving one start changes the size of the range before it.
     */
    static final byte _UnlockedHats_start = 0;
static final byte _UnlockedTomb_start = 9;
static final byte _UnlockedDance_start = 18;
    static final byte _UnlockedTheme = 24;

    /**
     * Returns the shared static instance. It is null until _theGame is assigned.
     */
    public static GameImpl instance()
    {
        return _theGame;
    }

    /**
     * Each construction overwrites the static canvas, so the most recently created instance sets
     * it for all. The more-games view is sized to the full screen.
     */
    public GameImpl(SDKCanvas canvas)
    {
        GameImpl.canvas = canvas;
        _mgInstance = new SDKMoreGames16(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT) {
            // Runs on the calling thread and blocks it for 1 to 5 seconds.
            public void platformRequestImpl(String url)
            {
                try {
                    Thread.sleep(1000);
                    // platformRequest returns true when the MIDlet must exit before the request
                    // can be served. The extra 4-second wait runs only when it returns false.
                    // Every exception, interruption included, is swallowed.
                    if (!((MIDlet) SDKMIDlet.me).platformRequest(url)) {
                        Thread.sleep(4000);
                    }
                } catch (Exception ex) {
                }
            }

            public void drawBackground(SDKGraphics g)
            {
                MenuClass.DrawMenuBackground(g);
            }
        };
    }

    /**
     * Registers for system events before entering state 0, then allocates 4096 point pairs for
     * Level.
     */
    public void init()
    { 
        Application.getApplication().addSystemListener(this);
        
        SetGameState(0);
        
        Level._aPoints = new int[4096][2];
        
    }
    
    public void initMoreGames()
    {
        // Set moregames marquee font
        Object[] fonts = new Object[5];
        // All five marquee font slots take the plain font, and then slot 2 alone is swapped for
        // the selected font.
        for (int i = 0; i < 5; i++) {
            fonts[i] = GameImpl._fontMoreGames;
        }
        fonts[2] = GameImpl._fontMoreGamesSelected;
        _mgInstance.setFonts(fonts);
        
        // Set product data
        try {
            // Going through String's class resolves the absolute path "/moregames" from the class
            // path root. Any failure, including a missing resource, is swallowed and leaves the
            // product data unset.
            InputStream in = "".getClass().getResourceAsStream("/moregames");
            int total = in.available();
            byte[] data = new byte[total];
            in.read(data, 0, total);
            _mgInstance.setProductData(data);
            in.close();
        } catch (Exception e) {
        }
        // Runs whether or not the product data loaded.
        SDKInputStream.purgeCache();
    }

    public void resume()
    {
        // Nothing is reset while the app is not in the foreground, so a later call has to redo the
        // work.
        if (!((UiApplication)UiApplication.getUiApplication()).isForeground())
        {
            return;
        }
        
        _invalidate = INVALIDATE_FLAG_ALL;
    	
        // Busy wait of ten million empty iterations. It holds the calling thread before the canvas
        // is marked for reset and the logo timer is restarted.
        for (int i = 0; i < 10000; i++)
        {
          for (int j = 0; j < 1000; j++)
          {
          }
        }
        
        Level._bResetCDB = true;
        
        // In states 1, 2 and 17 the logo timer restarts from the current app time, so time spent
        // paused does not count toward it.
        if (_nGameState == 1 ||
            _nGameState == 2 ||
            _nGameState == 17){
            _logo_timer = canvas.getAppTime();
        }
        
        try
        {
            // Restores the volume that pause set to 0. Exceptions are ignored.
            _soundManager.setSoundVolume(_volumeLevel);
        } catch (Exception ex)
        {
        }
    }

    public void pause()
    {
    	inpause = false;
    	// Only states 7, 18 and 19 switch to state 5 with menu 7, and only when the in-game menu
    	// is available. Every other state is left as it was.
    	if ((_nGameState == 7 || 
                _nGameState == 18 || 
                _nGameState == 19) && 
                MenuClass.IsInGameMenuAvailable()) 
        {
            SetGameState(5);
            MenuClass.SetMenu(7);
        }
	    try 
        {	
		// Muting changes only the device volume. _volumeLevel is kept, so resume can restore it.
		// Exceptions such as a null sound manager are ignored.
		_soundManager.setSoundVolume(0);
	    } catch (Exception ex) 
        {
	    }
        StopSounds();
        
        // With the backlight off, the app records that it has not resumed and asks to be sent to
        // the background.
        if (!bBacklightOn)
        {
            appResumed = false;
            ((UiApplication)UiApplication.getUiApplication()).requestBackground();
        }
    }

    public void exiting()
    {
        // General data is saved before sounds are stopped.
        SaveGeneralData();
        StopSounds();
    }
}
