/*
 * Runs the game as one static state machine. The host calls update and draw each frame, and both
 * switch on _nGameState; SetGameState and SetGamePlayState do the exit and entry work of every
 * transition. Gameplay is a nested machine on _nGamePlayState. It carries a turn through camera
 * moves, worm control, weapon choice, shot resolution and pending damage to the next turn, reading
 * and writing Level and Entity statics. Around it sit loading, result screens, achievements,
 * messages, tips, fixed-point math and a byte buffer holding progress in record 1. Nearly all
 * state is static and shared, so the order of calls matters.
 */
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
import com.ea.sdk.SDKUtils;
import java.io.IOException;
import com.ea.sdk.ResourceLoader;

// ============================================================================
//CLASS GameImpl declaration
// ============================================================================
/**
 * Nearly all game state is held in static fields and shared by every instance. Implements
 * SystemListener2 so init can register it for device events.
 *
 * The game's state machine: update and draw both dispatch on _nGameState, and the class also
 * listens for backlight changes.
 *
 * Draws and updates the in-game HUD, water, railgun beam and weapon selector; all of this state is
 * static and shared across frames.
 *
 * Holds the shared static fonts, sprites and string buffers used by the screens drawn here. Those
 * buffers are reused across calls, not allocated per frame.
 */
public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2
{
    /**
     * Viewport origin and size in screen pixels. IsRectNotVisible, cursor centring in
     * SetGamePlayState and the level intro scroll targets all measure against these four values,
     * so changing them moves every in-level layout.
     */
    static int SV_X = 0;
    static int SV_Y = 0;
    static int SV_W = GameConstants.SCREEN_WIDTH;
    static int SV_H = GameConstants.SCREEN_HEIGHT;
    
    /**
     * Tile counts for the back buffer: the viewport size rounded up to whole 64-pixel tiles, plus
     * two spare tiles. For a 240-pixel-wide view, (240 + 63) / 64 = 4, plus 2 gives 6 tiles, so
     * CDB_W becomes 384.
     */
    static int CDB_TW = ((SV_W + 64 - 1) / 64) + 2;
    static int CDB_TH = ((SV_H + 64 - 1) / 64) + 2;
    /**
     * Back-buffer size in pixels. UpdateOneTimeInit creates _imgBB at exactly this size, and
     * ClearBackBuffer and ResetBBClip cover the same area.
     */
    static int CDB_W = CDB_TW * 64;
    static int CDB_H = CDB_TH * 64;
    static int CDB_SCROLLER_W = SV_W;
    static int CDB_SCROLLER_H = SV_H;
    
    /**
     * Timer row of the bottom HUD, 16 pixels above the viewport bottom. DrawBottomHUD draws the
     * timer box here, and DrawTips anchors the timer tip a few pixels above it.
     */
    static int HUD_TIMER_Y = SV_H - 16;
    static final int HUD_TIMER_TEXT_OFF_X = 25;
    static final int HUD_TIMER_TEXT_OFF_Y = 0;
    static final int HUD_TIMER_TEXT_LAND_OFF_X = 0;
    static final int HUD_TIMER_TEXT_LAND_OFF_Y = 25;
    static final int WORM_DOWN_CLOSEUP_BOX_OFF_Y = 71;
    /**
     * Offset added to the sliding _weaponHUDPosY when DrawBottomHUD places the current weapon icon
     * above the backpack.
     */
    static int HUD_WEAPON_OFF_Y = -18;
    static int WEAPON_SELECTION_NAMEBAR_HEIGHT = 30;
    static int WEAPON_SELECTION_NAMEBAR_Y = 5;
    static int WEAPON_SELECTION_LAND_OFF_Y = 20;
    /**
     * Landscape name-bar position: one seventh of the viewport height minus the landscape offset,
     * computed once when the class loads.
     */
    static int WEAPON_SELECTION_LAND_NAMEBAR_Y = (SV_H / 7) - WEAPON_SELECTION_LAND_OFF_Y;
    static int WEAPON_SELECTION_MAIN_OFFSET_Y = SV_H/160;
    /**
     * Origin of the weapon grid: the screen centre minus half of 150. DrawWeaponSelect adds column
     * times 30 and row times 30, so the six column origins span exactly 150 pixels and the grid
     * sits centred.
     */
    static int WEAPON_SELECTION_FIRST_BOX_X = ((GameConstants.SCREEN_WIDTH - 150) >> 1);
    static int WEAPON_SELECTION_FIRST_BOX_Y = ((GameConstants.SCREEN_HEIGHT - 150) >> 1) ; 
    
    /**
     * Returned by instance(); the rest of the class works through static fields.
     */
    static GameImpl _theGame;
    static SDKImage _logo_ea;
    static SDKImage _logo_team17;
    static SDKImage _logo_splash;
    /**
     * Start time of the logo screen being shown. update moves on 3000 ms after this time, and
     * resume resets it so time spent in the background does not count against the logo.
     */
    static long _logo_timer; /* time for logo*/
    
    /**
     * Generation parameters passed unchanged to Level.CreateLevel and Level.EndCreateLevel by
     * UpdateLevelLoading. LoadCurrentIsland fills them for campaign levels.
     */
    static int _gen_lvl_style = -1;
    static int _gen_lvl_seed = -1;
    static int _gen_lvl_tileset = -1;
    
    /**
     * Level index for the fixed-level path in UpdateLevelLoading. While it is -1, a campaign level
     * is generated from _nActiveIslandID. LoadCurrentIsland sets it to the island number for the
     * tutorial and the firing range.
     */
    static int _island_start_level = -1;
    
/**
 * The initial value 36 is one past the last of the 36 weapon slots. The range checks in
 * ProcessUnlocks therefore ignore the bonus until LoadCurrentIsland stores a real weapon index
 * from campaign data.
 */
static int _island_bonus_1 = 36; /* stores the weapon unlocked on the island */
static int _island_bonus_amt_1 = 0;
static int _island_bonus_2 = 36; /* second weapon unlocked on the island */
static int _island_bonus_amt_2 = 0;   
    
    /**
     * Faction and team worm counts of the loaded island, copied from campaign columns 11 and 7 to
     * 9. After LoadCurrentIsland, _team_worms points at the same array as _island_teams.
     */
    static int _island_faction = 0;
    static int[] _island_teams = new int[3];
    
    static int[] _team_worms;
    
/**
 * Per-team cosmetic choices, one slot for each of up to five teams. drawWinLoseVictoryDance uses
 * the winning team's dance, and drawWinLoseTombstone always uses slot 0's tomb.
 */
static int _current_team_to_choose_hat = 0;
static int _teams_to_choose_hat = 0;
static int _chosen_hats[] = new int[5];
static int _chosen_dance[] = new int[5]; /* dance for each team */
static int _chosen_tomb[] = new int[5];
    
    /**
     * Persisted in record 1. SetGameState sets it to 1 once every campaign level has been won; the
     * result screens then route to menu 17 instead of the faction level menus.
     */
    static int _finished_campaign = 0; /* set to 1 once the player finished the campaign */
    
    /**
     * Per-weapon unlock amounts, saved in record 1. LoadGeneralData forces several slots to -1
     * after every load, and UseCrateWeapon never spends crate stock for a weapon whose slot is -1.
     */
    static int[] _unlocked_weapons = new int[36];
    /**
     * Crate-granted weapon stock, also saved. UseCrateWeapon decrements it, and ProcessUnlocks
     * clears entries whose player-team count is negative.
     */
    static int[] _unlocked_crate_weapons = new int[36];
    
    /**
     * Bit k marks campaign island k as unlocked. ProcessUnlocks sets the bit for the active island
     * after a win.
     */
    static int _unlocked_islands = 0;
    /**
     * Wins per island, capped at 5 by ProcessUnlocks. The first bonus amount is multiplied by this
     * count plus one.
     */
    static int[] _island_won_nb = new int[24]; 
/**
 * One bit per faction id (campaign column 10) whose presentation was already shown during a level
 * intro, so each faction is presented only once.
 */
static int _presented_factions = 0;
    
    static int _head_on_screen = 0;
    static int _last_draw_y = 0;
    
static int _yUnlockWeaponScrollbar = 0;    

static int _endgame_text_line = 1;

static boolean _isTutorialFromOptions = false;


    /**
     * Weapon sets and accuracy of the two computer teams of a campaign island, chosen in
     * LoadCurrentIsland. The AccuracyRandom values are signed offsets drawn from the accuracy, and
     * StartNewTurn redraws them for every computer turn.
     */
    static byte[] _team1backpack = null;
    static byte[] _team2backpack = null;
    static short _team1accuracy = 0;
    static short _team2accuracy = 0;
    static int _team1AccuracyRandom=-1;
    static int _team2AccuracyRandom=-1;
    
    /**
     * Faction of the current campaign island, -1 when none. Event messages, health bar labels and
     * the faction message state all key off it.
     */
    static short _currfaction=-1;
    static short _currLevel=0;
    /**
     * Set when selectFactionLevelMenu opens menu 28 for a newly reached faction.
     * FACTION_MAX_BLINK_TIME gives that blink a length of 3000 ms.
     */
    static long _factionBlinkTimer=0;
    static final long FACTION_MAX_BLINK_TIME = 3000;
    
    /**
     * Frame-skip flags. draw paints nothing while _bReUpdate is set, and it skips exactly one
     * frame when _bReDraw is set. update clears _bReUpdate on entry and sets it again whenever the
     * game state changed during that update, so a new state is updated once before it is first
     * painted.
     */
    static boolean _bReUpdate = false; 
    static boolean _bReDraw = false;
    
    /**
     * Copy of the time passed to the last update call.
     */
    static long _lastTime = -1;
    
    // powerups
    static int SUPER_SHEEP_EXPLODE_TIME = 25000;
    
    /**
     * Created in the constructor. update and draw drive it only in game state 16, and
     * appKeyPressed forwards keys to it only there.
     */
    static SDKMoreGames16 _mgInstance;
    /**
     * Shared canvas stored by the constructor. Every getAppTime call in this class reads the clock
     * through it.
     */
    static SDKCanvas canvas;
    public static boolean light = false;
    public static long start_time = 0;
    
    long frame_speed;
    long end_time = 0;
    boolean check = false;
    boolean resumeSound = false;
    boolean requestBackground = true;
    private int soundVolumeBeforeMute = -1;
    /**
     * Tracked by backlightStateChange. While it is false, update runs pause and resume and sends
     * the application to the background on every frame it gets. appResumed then records that a
     * resume is still owed.
     */
    public static boolean bBacklightOn = true;
    public static boolean appResumed = true;
    
    /**
     * Cleared by pause and set again by update and appKeyPressed, so it is false only between a
     * pause and the next update or key press.
     */
    public static boolean inpause = false;
    public static boolean initParticles = false;
    
    /**
     * _nGameTimer counts every update and drives animation frames and blinking. _nGameStateTimer
     * counts updates since the last SetGameState, which sets it to -1 so that the first update in
     * a new state reads 0.
     */
    public static int _nGameTimer;

    public static int _nGameStateTimer;
    
    private static int _nGameSecStateTimer;
    private static int _nGameTriStateTimer;
    
    /**
     * The previous top-level state is recorded by SetGameState before it switches.
     * DEBUG_GetGameStateName names part of the state numbers; update and draw also handle 6, 7, 9,
     * 16, 18 and 19.
     */
    public static int _nPrevGameState;
    public static int _nGameState; // current top-level game state
    private static int _nNextGameState;
    
    // time
    public static long _time; 
    public static long _timer;

    static boolean finishedGame = false; /* true if player finished the campaign */
    
    /** Play substates machine */
    static int _nGamePlayState; // game play state
    /**
     * Previous gameplay substate, kept by SetGamePlayState so MESSAGE and the weapon panel can
     * return to the state they interrupted. The current substate is used only in game states 7, 18
     * and 19, and its timer is reset to -1 on every change.
     */
    static int _nGamePrevPlayState;
    public static int _nGamePlayStateTimer;
    /**
     * Keeps the intro timer when LEVEL_INTRO_VIEW is re-entered from a message; it is -1
     * otherwise.
     */
    public static int _nOldGamePlayStateTimer;

    /**
     * Level intro flags. _bLevelIntroGoToRightEnd switches the intro from hopping between worms to
     * the final scroll; the presentation flags control the faction presentation overlay.
     */
    static boolean _bCampaignMessageShown;
    static boolean _bLevelIntroGoToRightEnd;
    static boolean _bShowEnemyPresentation;
    static boolean _bPresentationWasShown;
    
    /** Provide inner back-buffer and its Graphics */
    static SDKImage       _imgBB;
    /**
     * _imgBB is an off-screen buffer of CDB_W by CDB_H pixels, and _gBB is its graphics. The
     * result screen is composed here and copied to the screen in one drawImage call. _g is the
     * graphics of the current draw call.
     */
    static SDKGraphics    _gBB; // Graphics object used for drawing the back-buffer.
    static SDKGraphics    _g;
        
    /**
     * _bDonePaint is set at the end of every draw call, even when drawing threw.
     */
    static boolean        _bCanPaint;
    static boolean        _bDonePaint;
    /**
     * Step counter shared by both loading screens. SetGameState resets it to 0 and sets the
     * maximum to 18, and PaintMainLoading draws the bar as the ratio of the two.
     */
    static  int  _loadingProgress; 
    static int  _loadingProgressMaxSteps;

    static int _nLoadingTipIdx = -1;
        
    static int _loadingStatus;
        
    /**
     * Shared string buffers. _string is reused by every getString call in this class.
     * _stringMutable (1024 chars, created in setCurrentLanguage) is rebuilt by many draw routines,
     * so neither buffer can hold text across another draw call.
     */
    public static int _numLangs;
    public static int _currentLang = -1;
    public static SDKString _string = null;
    public static SDKString _stringMutable;
    
    /**
     * Line table filled by SDKUtils.wrapString. Every caller here reads entry 0 as the number of
     * wrapped lines and multiplies it by the line height.
     */
    public static short[] _wrapLines = new short[128];
    
    // fonts
    public static Object _fontWorm;
    /**
     * Fonts loaded in InitText. The dark blue, red and green fonts are colour variants derived
     * from the small font image; the menu and more-games fonts are aliases of other fonts.
     */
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
    
    /**
     * Marquee state for Draw_StringHorizontalScroll: the positions of two copies of the text and
     * the negative string width at which a copy restarts.
     */
    static int _horizontalScrollpos = 0;
    static int _horizontalScrollMinXScroll = 0;
    static int _horizontalScrollPosSec = 0;

    // sprite sheets
    static XSprite[] _sprites; // All of the game's sprites.
    public static int _loadingSprites;
    public static int _maxLoadingSprites;

    /**
     * _rect and _vector are scratch arrays. _cosTable holds 91 entries, one per degree from 0 to
     * 90, read from resource 3 during one-time init; Cos, Sin and ArcCos fold every angle onto
     * this quarter.
     */
    static Random _random = new Random();
    static int[] _rect = new int[4];
    static int[] _cosTable= new int[91];

    static int[]  _rgbData;
    static int[] _vector = new int[2]; 
    
    public static long _randomSeed = 0;
    /***** INVALIDATE ******/
    static final int INVALIDATE_FLAG_NONE = 0;
    /**
     * ITEMS and SKBAR share bit 0, the bit SetSoftKeys sets. SetGameState writes 65535, the same
     * value as INVALIDATE_FLAG_ALL, and PaintGamePlay resets the flags to 0 after each frame.
     */
    static final int INVALIDATE_FLAG_ITEMS = (1 << 0);
    static final int INVALIDATE_FLAG_ALL = 0xFFFF;
    static final int INVALIDATE_FLAG_SKBAR = (1 << 0);
    static final int INVALIDATE_FLAG_MENU_SELECTION = (1<<10);
/**************** FACTION MESSAGES ********************/

    static boolean _eventMessageDisplayed = false;
    

    /**
     * Worm whose turn it is. StartNewTurn points it at the entity chosen by
     * Level.GetNextActiveWorm, and most gameplay states read it without a null check.
     */
    static Entity _pCrtWorm;


/**
 * Faction message kinds. Play state 16 combines them with _msgWormIsHuman to pick the string id.
 */
static final byte MSG_TPE_SINKING = 0;
static final byte MSG_TPE_DIED_ON_LAND = 1;
static final byte MSG_TPE_FRIENDLY_FIRE = 2;
static final byte MSG_TPE_DISPLAYED = 3;
static final byte MSG_TPE_NO_MSG = 4;     
static final byte MAX_FACTION_MSG = 10;
    
    /**
     * Set when a faction message is pending; together with _msgType it selects the text in play
     * state 16.
     */
    static boolean _msgWormIsHuman = true;
    static byte _msgType = MSG_TPE_SINKING;
     
    /**
     * Set when FACTION_MESSAGE is entered. The message stays MESSAGE_DURATION milliseconds, then
     * the turn moves on to PENDING_DAMAGE.
     */
    static long _factionMessageTimer;
    static int MESSAGE_DURATION= 2500; // how much it stays on screen in
                                       // milliseconds.
    
    public static int _nLevelType;
    /**
     * _nLevelType 1 is the campaign, which IsTutorial also requires; 0 and 2 take the
     * generated-level path in UpdateLevelLoading. _nGameControls values 50 and 53 are the
     * team-play modes reported by isAPass_N_Play, which show the pass-the-device screen between
     * turns.
     */
    public static int _nGameMode;
    public static int _nGameControls;
      
    /**
     * Tip bookkeeping. _tips_first_use holds one bit per ShowTip selector and is saved.
     * _tips_drawn counts how often each small tip was shown, and _tips_drawn_flag marks the tips
     * drawn now.
     */
    public static int _nPrevLevelActionSelected;
    public static int _tips_first_use = 0;
    public static int[] _tips_drawn = new int[3];
    public static int _tips_drawn_flag = 0;

    static boolean _isFiringRange = false;
    static boolean _isTutorial = false;
static boolean _isLevelDecDisplayed = false;
    
    /**
     * Key masks tested with SDKCanvas.isNewKeyPressed for the binocular and minimap commands.
     */
    static int _nKeyBinoculars = 65536;
    static int _nKeyMinimap = 16384;
    
    /**
     * _drawLifeTimer times the 2000 ms team health overlay; _drawWeaponTimer times the 6000 ms
     * weapon icon slide in UpdateBottomHUD.
     */
    static long _drawWeaponTimer = 0;
    static long _drawLifeTimer = 0;
    
    static boolean _bDrawLife = false;
    static boolean _bDrawWeapon = false;
    static boolean _bShowPowerBar = false; 
    static boolean _bDrawWeaponSoftkey = false;
    
    /**
     * Set while an ion-target shot is fired in SEARCH_ION_TARGET so further input in that state is
     * ignored. Leaving the state clears it.
     */
    static boolean _bDisableUpdateWormControls = false;
    
    /**
     * Controls if pending damage is currently running;
     *
     */
    static boolean _startPendingDamage = false;
    
    /**
     * Dirty flags, using the INVALIDATE constants above.
     */
    static int _invalidate = INVALIDATE_FLAG_NONE;

    
    static int HEALTH_BAR_UNIT_HEIGHT = 9;
    /**
     * Left edge of the health overlay box: 62 pixels left of the screen centre. With the 124-pixel
     * width used by DrawTeamLifeBars, the box is centred.
     */
    static final int MINIMAP_OFFSET_X = GameConstants.SCREEN_WIDTH / 2 - 62;
    static int HUD_TIMER_W = 60;
    static int HUD_TIMER_H = 30;

// ids
static int _nActiveIslandID = -1;
static Entity _campaignArrow;
/**
 * Entity index of the active worm, -1 when none. A value of -1 also makes WORM_CONTROL start a new
 * turn, which is how EndCrtTurnNow hands over.
 */
static int _nActiveWormID = -1;

/**
 * Turns started in this level. StartNewTurnLastPart increments it; crates need at least two
 * earlier turns, and the pass-the-device screen is skipped for turn 0.
 */
static int _currentTurn;

    /** Fuse time of explosion */
    static int _nFusedTimer;
static int _holyTimer = 0;
    /** Which team active in current turn */
    static int _nCurrentActiveTeam; 
    /** Keep in mind which was the last active team */
    static int _nLastActiveTeam = -1;
    /**
     * Team rotation state used by StartNewTurn. It holds the team playing now, the last team that
     * played, and the last non-player team, so the enemy rotation resumes where it stopped.
     */
    static int _nLastActiveEnemyTeam;
   
    /**
     * Living worms per team, for five teams. StartNewTurn skips teams whose count is zero or less.
     * _nPreviousWorm records each team's last active worm id.
     */
    static int[] _nTeamWormCount = new int[5];
    /** Previous worm index for team */
    static int[] _nPreviousWorm = new int[5];
    /**
     * Shots fired in this turn, compared with the weapon's round count in PENDING_DAMAGE.
     * _nShootEndFrames and _minPriorityFrames pace WORM_SHOOT_END.
     */
    static int _shootCounter = 0;
    static int _nShootEndFrames = 0;
    static int _minPriorityFrames = 0;
    
/**
 * Result of CheckWinningTeam as stored by IsGameOver: -2 when no team survives, otherwise a team
 * index. The result screens compare it against 0, the player team.
 */
static int _winningTeam;
    
/**
 * _bRetreating marks the retreat phase after a shot. Weapon selection and several input paths
 * ignore keys while it is set.
 */
static boolean _bRetreating = false;
static boolean _bDontRetreat = false;
static boolean _bDontEndTurn = false;

// Wind control
static int _windSpeedX = 0;
static int _windInterfaceFrame = 0;
static int _windSpeedMin = 0;
/**
 * Wind is in 16.16 fixed point, and the maximum is 1 << 15, half a unit. SetLevelTurnWind draws a
 * new value each turn, and DrawWindInterface maps its size to a small number of strength steps.
 */
static int _windSpeedMax = 1 << 15;
static int _windForceDirection = 0;



    /**
     * Team health for the overlay. _oldTeamsHealth is the value shown; it moves toward
     * _teamsHealth by _teamsHealthDivision per drawn frame. _healthBarMaxValue scales the bars.
     */
    static int[] _teamsHealth = new int[5];
    static int[] _oldTeamsHealth = new int[5];
    static int[] _teamsHealthDivision = new int[5];
    static int _healthBarMaxValue = 0;
    
    /**
     * Weapon counts per team and weapon. DrawWeaponSelect treats nonzero entries as available and
     * prints the count only when it is positive. LoadCurrentIsland clears teams 1 to 4.
     */
    static int[][] _teamsWeapons = new int[5][36];
    
    
    /**
     * Updates without input. WORM_CONTROL shows small tip 1 when the count passes 200, then resets
     * it.
     */
    static int _wormIdleFrames = 0; // How long has the worm been doing nothing
                                    // for?

    // Minimap visualization
    static int _minimapPosY = 0;
    static int[] _minimapRGB;
    static int _minimapRectWidth = 0;
    static int _minimapRectHeight = 0;
    static int _minimapAirOffsetTop = 0;

/**
 * _bForceMinimap is set during LEVEL_INTRO_VIEW and cleared by most other states, and
 * CheckEnabledTips treats it as its own tip case. StartNewLevel sets the two Once flags for the
 * tutorial.
 */
static boolean _bForceMinimap = false;
static boolean _bMinimapTutorialOnce = false;
static boolean _bBinocularTutorialOnce = false;
    
    /**
     * When set, PaintGamePlay draws black bars instead of the HUD. Entering VICTORY_DANCE outside
     * the tutorial sets it.
     */
    static boolean _bDrawCinematicBars = false;
    
    static int _teamIndicatorFrames = 0;

    /**
     * Slide offset of the weapon panel. SetGamePlayState sets it to the full width, and
     * UpdateWeaponSelect moves it toward 0 while _bShowWeaponSelection is set and back out once it
     * is cleared, returning to control when fully out.
     */
    static int _weaponSelectionX = 0;
    static boolean _bShowWeaponSelection = false;
    
    /**
     * Special entities tracked while they are alive. A non-null _sheepEntity also makes entering
     * the in-game menu pause the level timer.
     */
    static Entity _sheepEntity = null;
    static Entity _smokeGenerator = null;
    static Entity _DragonballEntity = null;
    static Entity _gasEntity = null;
    
    /**
     * Y of the sliding weapon icon. It moves between HUD_BACKPACK_TOP_START_Y and
     * HUD_BACKPACK_TOP_END_Y, and DrawBottomHUD draws the icon only at the end position.
     */
    static int _weaponHUDPosY = GameConstants.HUD_BACKPACK_TOP_START_Y;
    static int _sheepExpCounter = 0;
    
    // railgun movement of projectyle
    static Entity _railgunProjectyle = null;
    
    /**
     * Railgun beam start point and per-segment step, in 16.16 world units, read by
     * DrawRailgunLine.
     */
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
    /**
     * Values CheckWinningTeam returns besides a team index, and the two team indices the result
     * screens compare against.
     */
    static final int NO_TEAM_ALIVE = -2;
    static final int YOUR_TEAM = 0;
    static final int ENEMY_TEAM = 1;
    static final int WIN_SCREEN_FINISHED_CAMPAIGN = 999;
    
     /**
      * Crates dropped by StartNewTurnLastPart in this level. Random drops stop after five; game
      * mode 2 drops every turn regardless.
      */
     static int _cratesSpawned = 0;
    
    static Entity _pCrateFocused = null;
    
    static int _crateTimer = 0;
    
     static int _bubbleType = -1;

    /**
     * Start times of timed phases of the turn, read and written outside the methods shown here.
     */
    static int _sheepReleaseTime = 0;
    static int _retreatStartTime = 0;
    static int _gasReleaseTime = 0;

    /**
     * _bSheepJumped is a flag of the sheep entity's behaviour.
     */
    static boolean _bSheepJumped = false;

    /**
     * Axe flags, reset each turn by StartNewTurn.
     */
    static boolean _bAxeHitOnce = false;
    static boolean _bAxeDamageDone = false;

    /**
     * Cursor in the 6 by 6 weapon grid, kept between 0 and 35 by UpdateWeaponSelect.
     */
    static byte _weaponSelected;
    /**
     * Firing range progress: one bit per weapon index fired, saved as a long. _weaponUtilUsedCount
     * is the number of set bits, and reaching 36 unlocks achievement 10.
     */
    static int _weaponUtilUsedCount = 0;
    static long _weaponUtil_msk = 0;
    
    /**
     * Frame counter of the closeup portrait.
     */
    static int _closeupFrame = 0;
    
// closeup
static int _closeup;


/**
 * _taunt and _taunt_timer hold the start of a turn in MOVE_TO_WORM for 3500 ms outside the
 * tutorial. SetCloseup(-1) clears _taunt.
 */
static boolean _taunt;
static long _taunt_timer;
    
    
    /**
     * Per-turn hit bookkeeping, reset in StartNewTurn and StartNewTurnLastPart.
     */
    static int _killed_enemies;
    static boolean _bHitEnemy;
    static boolean _bHitFriend;
    
    
    /**
     * Cursor of DealPendingDamage over the worm entities, -1 between passes. _pendingDamageTimer
     * holds the frame at which the current worm or ion target started, 0 when none.
     * _pendingIonTarget is the entity index where UpdateIonTargets resumes.
     */
    static int _pendingWorm = -1;
static int _pendingDamageTimer;
static int _pendingIonTarget;

    static long _timerEndTurn;

    /**
     * Frames MOVE_TO_POSITION waits, after the camera arrives, before it gives control back.
     */
    static int _timerWaitOnPosition;

     /**
      * True when the level just won had been won before; the result screen then skips the unlock
      * list and shows the dance.
      */
     public static boolean _levelAlreadyWin = false;
     
    static final int SOFT_KEY_NONE = -1;
    
    /**
     * Soft key ids shown now, left and right, -1 for none; _bRedrawSk marks a change.
     * setGamePlaySoftKeys saves the in-game pair when a play state is left.
     */
    static int _nSkTextLeft;
    static int _nSkTextRight;
    static boolean _bRedrawSk;
    static int _inGameSkTextLeft;
    static int _inGameSkTextRight;
    
/**
 * Record id and sizes for persistent data. SaveGeneralData packs fields into the 450-byte
 * _realData buffer. _pos is the read and write cursor shared by every put and get helper, so a
 * save or load must run without other buffer use in between.
 */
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
/**
 * Volume restored by resume after pause mutes it. update changes it in steps of 20 with the volume
 * keys.
 */
static int _volumeLevel;
    
/**
 * Dialog messages (type 0) stack their ids in _aMsgStackMsgId, with _nMessageStackPointer at the
 * top and -1 when empty. The top message (type 1) is one text with its own index, timer and
 * optional replacement index.
 */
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
/**
 * Time the current top message began. UpdateGameMessages removes an untriggered top message 3500
 * ms later; a value of 0 means no running timer.
 */
static long _nMessageTimer; /** The timer for the displayed message */
static boolean _triggered_top_message;
static int _last_message_tip_turn = -3;
static int _drawn_tip_timer = 0;
static int _nMessageStackPointer = -1;
static int _nTopMessageStackPointer = -1;
static int[] _aMsgStackMsgId = new int[20];
static int[][] _aTopMsgStack = new int[20][2];

    /**** CAMPAIGN ****/
    
    static final int CAMPAIGN_SCREEN_MAX_WIDTH = 1000;
    /**
     * Bounds of the campaign map screen in pixels.
     */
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
    
    /**
     * Saved mask of every unlocked achievement, one bit per id from 0 to 14.
     */
    static int _achievements_msk = 0; 
    
    /**
     * Mask of achievements newly unlocked since the game started. SetGameState merges it into the
     * saved mask when the end-level or firing range achievement screen opens.
     */
    static int _ach_unlock_now_msk = 0; 
    
    /**
     * Achievement screen cursor: the index being shown and the selected entry.
     */
    static int _nAchievementMenuIndex;
    static int _nAchievementMenuSelectedAch;
    
    
    // achievements data
    
    public static int _crates_collected;
    /**
     * Lifetime counters saved in record 1 and compared against the achievement thresholds in
     * CheckEndGameAchievements.
     */
    public static int _worms_killed_AI_total;
    public static int _worms_friendlyKilled_total;
    public static int _worms_resurrect_total;
    
    public static boolean _hasFriendlyDamageOccured = false;
    
    // rewards/theme data
    static int _unlockedRewards = 0;
    
    static final byte _UnlockedHats_start = 0;
static final byte _UnlockedTomb_start = 9;
static final byte _UnlockedDance_start = 18;
    static final byte _UnlockedTheme = 24;

    public static GameImpl instance()
    {
        return _theGame;
    }

    /**
     * Stores the canvas in the shared static field and creates the more-games object. Its platform
     * request waits one second, asks the MIDlet to open the link, and waits four more seconds when
     * that call returns false; any exception, including an interrupted sleep, is swallowed. Its
     * background reuses the menu background.
     */
    public GameImpl(SDKCanvas canvas)
    {
        GameImpl.canvas = canvas;
        _mgInstance = new SDKMoreGames16(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT) {
            public void platformRequestImpl(String url)
            {
                try {
                    Thread.sleep(1000);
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
     * Registers for system events so backlightStateChange reaches this object, enters the
     * one-time-init state, and allocates Level._aPoints as 4096 pairs.
     */
    public void init()
    { 
        Application.getApplication().addSystemListener(this);
        
        SetGameState(0);
        
        Level._aPoints = new int[4096][2];
        
    }
    
    /**
     * Gives all five marquee slots the small font except slot 2, which gets the highlighted font.
     * The product data is read with one read call sized by available(). Any failure, such as a
     * missing resource, leaves the product data unset and is ignored.
     */
    public void initMoreGames()
    {
        // Set moregames marquee font
        Object[] fonts = new Object[5];
        for (int i = 0; i < 5; i++) {
            fonts[i] = GameImpl._fontMoreGames;
        }
        fonts[2] = GameImpl._fontMoreGamesSelected;
        _mgInstance.setFonts(fonts);
        
        // Set product data
        try {
            InputStream in = "".getClass().getResourceAsStream("/moregames");
            int total = in.available();
            byte[] data = new byte[total];
            in.read(data, 0, total);
            _mgInstance.setProductData(data);
            in.close();
        } catch (Exception e) {
        }
        SDKInputStream.purgeCache();
    }

    /**
     * Acts only when the application is in the foreground. Forces a full redraw and a back-buffer
     * reset, restarts the logo timer in the three logo states so each logo still gets its full
     * 3000 ms, and restores the volume that pause set to 0. Errors from the sound manager are
     * ignored.
     */
    public void resume()
    {
        if (!((UiApplication)UiApplication.getUiApplication()).isForeground())
        {
            return;
        }
        
        _invalidate = INVALIDATE_FLAG_ALL;
    	
        for (int i = 0; i < 10000; i++)
        {
          for (int j = 0; j < 1000; j++)
          {
          }
        }
        
        Level._bResetCDB = true;
        
        if (_nGameState == 1 ||
            _nGameState == 2 ||
            _nGameState == 17){
            _logo_timer = canvas.getAppTime();
        }
        
        try
        {
            _soundManager.setSoundVolume(_volumeLevel);
        } catch (Exception ex)
        {
        }
    }

    /**
     * During play (states 7, 18 and 19) with the in-game menu allowed, switches to state 5 with
     * menu 7, so play resumes from a paused menu. Sound is muted by volume 0 without changing
     * _volumeLevel, which resume uses to restore it. With the backlight off, the application goes
     * to the background and appResumed is cleared, so the next foreground update calls resume.
     */
    public void pause()
    {
    	inpause = false;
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
		_soundManager.setSoundVolume(0);
	    } catch (Exception ex) 
        {
	    }
        StopSounds();
        
        if (!bBacklightOn)
        {
            appResumed = false;
            ((UiApplication)UiApplication.getUiApplication()).requestBackground();
        }
    }

    /**
     * Saves progress to record 1 before stopping sounds on exit.
     */
    public void exiting()
    {
        SaveGeneralData();
        StopSounds();
    }


  /**
   * Paints the current top-level state. Nothing is painted when the application is in the
   * background, while an update is pending (_bReUpdate), or on the one frame consumed by _bReDraw.
   * Any exception while painting is swallowed, and _bDonePaint is still set.
   */
  public void draw(SDKGraphics graphics)
  {
    if (!((Application)UiApplication.getUiApplication()).isForeground()) {
      StopSounds();

      return;
    }

    _g = graphics;

    if (_bReUpdate) {
      return;
    }

    if (_bReDraw) {
      _bReDraw = false;

      return;
    }

    XSprite.SetGraphics(graphics);
    try
    {
      switch (_nGameState)
      {
      case 0:
        PaintOneTimeInit(graphics);

        break;
      // Logo states 1, 2 and 17 draw one image on a screen filled with 0xFF000000. States 1 and 2
      // centre it with anchor 3; state 17 draws it from the top-left corner with anchor 20.
      case 1:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_ea, GameConstants.SCREEN_WIDTH >> 1, GameConstants.SCREEN_HEIGHT >> 1, 3);

        break;
      case 2:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_team17, GameConstants.SCREEN_WIDTH >> 1, GameConstants.SCREEN_HEIGHT >> 1, 3);

        break;
      // Main loading (3), level loading (6) and state 10 share one painter. PaintMainLoading shows
      // the loading text in state 3 and a help page otherwise.
      case 3:
      case 6:
      case 10:
        PaintMainLoading(graphics);

        break;
      case 4:
      case 5:
        MenuClass.PaintMenu(graphics);

        break;
      case 7:
        PaintGamePlay(graphics);

        break;
      // The result screen is composed in the back buffer, with the clip reset first because
      // gameplay may have narrowed it, and is then copied to the screen in one call.
      case 9:
        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        XSprite.SetGraphics(_gBB);
        SDKUtils.setGraphics(_gBB);
        DrawWinLose(_gBB);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_imgBB, 0, 0, 0);

        break;
      // Help clears the wind-change, pause-block and weapon-panel flags on every frame so they
      // cannot stay set from gameplay.
      case 11:
        MenuClass.PaintHelp(graphics);

        Entity._changingWind = false;
        Entity._bDisablePauseMenu = false;
        Level._isWeaponPanelDisabled = false;

        break;
      case 12:
        PaintAchievements(0, graphics);

        break;
      // End-level (13) and firing range (14) achievement screens reset the clip first because they
      // follow gameplay screens.
      case 13:
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        PaintAchievements(1, graphics);

        break;
      case 14:
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        PaintAchievements(2, graphics);

        break;
      case 16:
        SDKUtils.setGraphics(graphics);
        if (_mgInstance.isActive())
          _mgInstance.paint(graphics);

        break;
      case 17:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_splash, 0, 0, 20);

        break;
      // Dummy placement (state 18). The cursor is hidden, the number of dummies left out of five
      // is drawn in red above the cursor, and the dummy sprite uses frame 4 while its 12 by 16 box
      // overlaps land. It is flipped when the airstrike direction is -1.
      case 18:
        Entity._targetShowCursor = false;

        PaintGamePlay(graphics);

        graphics.setColor(16711680);

        _stringMutable.setLength(0);
        _stringMutable.append(5 - Entity.DummiesCount);
        SDKUtils.setFont(_fontWormRed);
        SDKUtils.drawString(_stringMutable, Level._nCursorPosX - Level._nCamX, Level._nCursorPosY - Level._nCamY - 17, 33);

        _stringMutable.setLength(0);

        int item1_flip = Entity._airstrikeDirection == -1 ? 1 : 0;
        int item1_frame = 0;

        if (Level.RectCollideWithLand(Level._nCursorPosX - 6, Level._nCursorPosY - 20, 12, 16, true))
        {
          item1_frame = 4;
        }

        _sprites[6].DrawFrame(item1_frame, Level._nCursorPosX - Level._nCamX, Level._nCursorPosY - Level._nCamY, item1_flip);

        DrawInGameSoftKeys(graphics, 384, 0);

        Entity._changingWind = false;

        break;
      // Wind change (state 19) draws gameplay plus the wind soft keys; update runs the wind panel
      // itself.
      case 19:
        PaintGamePlay(graphics);
        DrawInGameSoftKeys(graphics, 384, 381);

        break;
      default:
        break;
      }
    } catch (Exception exception) {
    }

    _bDonePaint = true;
  }

  /**
   * Advances one frame. First it handles the background: with the backlight off it runs pause and
   * resume and sends the application back; in the background it does nothing; the first foreground
   * frame after a backlight pause calls resume. Volume keys change _volumeLevel in steps of 20, so
   * 60 goes to 80 and then 100, after which the up key does nothing. Exceptions are swallowed so
   * one bad frame does not stop the loop.
   */
  public void update(long time)
  {
    inpause = true;

    // In the menu (4), and outside menu 7 in help (11) or the achievements screen (12), sound 3 is
    // requested on every update; PlaySound loops it endlessly.
    if ((true != false) && ((_nGameState == 4) || ((_nGameState == 11) || (_nGameState == 12)) && (MenuClass._menuIndex != 7))) {
      PlaySound(3);
    }

    if (!bBacklightOn) {
      light = true;
      pause();
      resume();
      ((Application)UiApplication.getUiApplication()).requestBackground();
    }
    if (!((Application)UiApplication.getUiApplication()).isForeground())
      return;
    if (!appResumed) {
      appResumed = true;
      resume();
    }
    _time = time;

    _lastTime = _time;
    if ((SDKCanvas.isNewKeyPressed(2097152)) && (_volumeLevel < 100)) {
      _volumeLevel += 20;
      _soundManager.setSoundVolume(_volumeLevel);
    }
    if ((SDKCanvas.isNewKeyPressed(4194304)) && (_volumeLevel > 0)) {
      _volumeLevel -= 20;
      _soundManager.setSoundVolume(_volumeLevel);
    }
    try
    {
      _bReUpdate = false;
      _nGameTimer += 1;
      _nGameStateTimer += 1;

      // The old states are kept so the end of update can tell whether this frame changed the
      // state.
      int old_state = _nGameState;
      int old_game_play_state = _nGamePlayState;

      switch (_nGameState)
      {
      // One-time init runs once: it moves to state 1 or to the language menu before the next
      // update.
      case 0:
        UpdateOneTimeInit();
        GameArray.FreeMenuArrays();

        break;
      // Logo sequence: state 1, then 2, then 17, each held for 3000 ms. State 17 then frees all
      // three logo images and starts main loading.
      case 1:
        if (time - _logo_timer >= 3000L) {
          SetGameState(2);

          _logo_timer = time;
        }
        break;
      case 2:
        if (time - _logo_timer >= 3000L) {
          SetGameState(17);

          _logo_timer = time;
        }
        break;
      case 3:
        UpdateMainLoading();

        break;
      case 4:
      case 5:
        // Menu 15 is the language menu, which has its own update.
        if (MenuClass._menuIndex == 15) {
          MenuClass.UpdateLanguageMenu();
        }
        else {
          MenuClass.UpdateMenu();
        }

        break;
      case 6:
        UpdateLevelLoading();

        break;
      case 7:
        UpdateGamePlay();

        break;
      // Result screen. resultCode is the string id of the result: 46 for a draw, 48 for a win, 64
      // when the campaign was finished and 49 for a loss. drawWinLoseTitle titles the screen with
      // the same ids except 64.
      case 9:
        int resultCode;
        if (_winningTeam == -2)
        {
          resultCode = 46;
        } else { if (_winningTeam == 0)
          {
            resultCode = 48;
          }
          else {
            if (finishedGame)
            {
              resultCode = 64;
            }
            else
            {
              resultCode = 49;
            }
          }
        }

        // If any achievement was unlocked during this level, confirm leads to the end-level
        // achievements screen (state 13) instead of retry or continue, and the right soft key is
        // hidden.
        boolean anyAchievement = false;

        for (int i = 0; i <= 14; i++) {
          if (IsAchivementUnlockedNow(i))
          {
            anyAchievement = true;

            break;
          }
        }

        // True for a win or a finished campaign, and also for a loss in team-play modes 50 and 53.
        // In those cases confirm goes on to the menus; otherwise confirm retries the level.
        if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
        {
          if (anyAchievement)
            SetSoftKeys(-1, 380);
          else
            SetSoftKeys(377, 380);
        }
        else {
          if (anyAchievement)
            SetSoftKeys(-1, 380);
          else {
            SetSoftKeys(377, 379);
          }
        }
        Entity._bDisablePauseMenu = false;
Level.UpdateEntities();

        MenuClass.ResetMenuStack();

        // On confirm, campaign level data is freed first. The flow then goes to the achievements
        // screen, to the campaign level menus, to menu 17, or restarts the level.
        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          if (_nLevelType == 1) {
            Level.FreeLevelData();
          }
          if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
          {
            if (anyAchievement)
              SetGameState(13);
            else {
              SetGameState(4);
              if (MenuClass._bCampaignPlay) {
                if (_finished_campaign == 1) {
                  MenuClass.SetMenu(17);
                }
                else {
                  selectFactionLevelMenu();
                }
              }
              else {
                MenuClass.SetMenu(17);
              }
            }
          } else if (anyAchievement)
            SetGameState(13);
          else {
            MenuClass.RestartLevel();
          }
        }

        // The key with mask 9961536 leaves for the faction menu after a campaign loss or draw, and
        // for menu 4 otherwise. It is ignored while achievements are waiting.
        if ((!SDKCanvas.isNewKeyPressed(9961536)) || (anyAchievement))
          break;
        if ((resultCode == 49) || (resultCode == 46)) {
          SetGameState(4);
          if (MenuClass._bCampaignPlay) {
            setCurrentFactionMenu();
          }
          else {
            MenuClass.PushMenu(4);
          }
        }
        else {
          SetGameState(4);
          MenuClass.PushMenu(4);
        }

        break;
      case 11:
        MenuClass.UpdateHelp();

        Entity._changingWind = false;
        Entity._bDisablePauseMenu = false;
        Level._isWeaponPanelDisabled = false;

        break;
      // Achievements screen opened from a menu. The back key returns to the main menu state (4) or
      // the in-game menu state (5), depending on where the screen was opened, and pops the menu
      // stack.
      case 12:
        SetSoftKeys(374, -1);
        UpdateAchievementsScreen();

        if (!SDKCanvas.isNewKeyPressed(9961536))
          break;
        if (MenuClass._bAchievementFromMMenu)
          SetGameState(4);
        else {
          SetGameState(5);
        }

        MenuClass.PopMenu();

        break;
      // End-level achievements. resultCode is recomputed as in state 9 and picks the soft keys and
      // the destination: confirm goes on to the menus or retries, and the back key goes to the
      // faction menu or the main menu.
      case 13:
        if (_winningTeam == -2)
        {
          resultCode = 46;
        } else { if (_winningTeam == 0)
          {
            resultCode = 48;
          }
          else {
            if (finishedGame)
            {
              resultCode = 64;
            }
            else
            {
              resultCode = 49;
            }
          }
        }

        anyAchievement = false;

        for (int i = 0; i <= 14; i++) {
          if (IsAchivementUnlockedNow(i))
          {
            break;
          }
        }

        if (((resultCode != 49) && (resultCode != 46)) || (
          (resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53)))) {
          SetSoftKeys(377, 380);
        }
        else {
          SetSoftKeys(377, 379);
        }
        UpdateEndLevelAchievementsScreen();

        MenuClass.ResetMenuStack();

        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          StopSounds();

          if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
          {
            SetGameState(4);
            if (MenuClass._bCampaignPlay) {
              if (_finished_campaign == 1) {
                MenuClass.SetMenu(17);
              }
              else {
                selectFactionLevelMenu();
              }
            }
            else MenuClass.SetMenu(17);
          }
          else {
            MenuClass.RestartLevel();
          }
        }
        else if (SDKCanvas.isNewKeyPressed(9961536)) {
          if ((resultCode == 49) || (resultCode == 46)) {
            SetGameState(4);
            if (MenuClass._bCampaignPlay) {
              setCurrentFactionMenu();
            }
            else {
              MenuClass.GoToMainMenu();
            }
          }
          else {
            MenuClass.GoToMainMenu();
          }

        }

        break;
      // Firing range achievement screen. Confirm returns straight to gameplay and runs one
      // gameplay update in the same frame.
      case 14:
        SetSoftKeys(-1, 380);

        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          SetGameState(7);
          UpdateGamePlay();
        }

        break;
      // More-games screen: it is updated while active, and once it closes the game returns to menu
      // 4.
      case 16:
        if (_mgInstance.isActive())
        {
          _mgInstance.update();
        }
        else {
          SetGameState(4);
          MenuClass.SetMenu(4);
        }

        break;
      case 17:
        if (time - _logo_timer >= 3000L) {
          SetGameState(3);

          _logo_ea = null;
          _logo_team17 = null;
          _logo_splash = null;
        }

        break;
      // Dummy placement. Confirm adds a dummy at the cursor and ends this update early, skipping
      // the state-change check. The key with mask 32 leaves placement and resumes the turn through
      // WORM_SHOOT_END.
      case 18:
        if (isKeyPressed(50335760)) {
          _pCrtWorm.AddDummy();
          return;
        }
        else if (SDKCanvas.isNewKeyPressed(32)) {
          Entity._bDisablePauseMenu = false;
          Level._isWeaponPanelDisabled = false;

          // keep the utility weapon usage across the play state reset
          long weaponUtil_msk = _weaponUtil_msk;
          int weaponUtilUsedCount = _weaponUtilUsedCount;
          // SetGamePlayState(5) calls updateUsedWeaponUtilCount, which could add a bit for the
          // worm's current weapon; restoring both saved values afterwards undoes that.
          SetGamePlayState(5);
          _weaponUtil_msk = weaponUtil_msk;
          _weaponUtilUsedCount = weaponUtilUsedCount;

          SetGameState(7);
          _bForceMinimap = false;
          SetSoftKeys(385, -1);
        } else {
          UpdateGamePlay();
        }

        Entity._changingWind = false;

        break;
      // Wind change: gameplay updates unless the confirm keys are pressed this frame, and the wind
      // panel is updated on every frame.
      case 19:
        if (!isKeyPressed(50335760))
        {
          UpdateGamePlay();
        }

        Entity2.updateWindPannel();

        break;
      default:
        break;
      }
      // A state change during this update makes the next draw skip, so the new state is updated
      // before it is painted.
      _bReUpdate = (_bReUpdate) || (_nGameState != old_state);
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Called by the platform. update reacts to the stored value on its next frame.
   */
  public void backlightStateChange(boolean on) {
    if (on)
      bBacklightOn = true;
    else
      bBacklightOn = false;
  }

  public void cradleMismatch(boolean mismatch)
  {
  }

  public void fastReset()
  {
  }

  public void powerOffRequested(int reason)
  {
  }

  public void usbConnectionStateChange(int state)
  {
  }

  public void batteryStatusChange(int status)
  {
  }

  public void batteryGood()
  {
  }

  public void batteryLow()
  {
  }

  public void powerOff() {
  }

  public void powerUp() {
  }

  public void setCurrentFactionMenu()
  {
    MenuClass.CheckMenuItems();
    // Six levels per faction. For example, level 5 gives 1, level 12 gives 2, and level 24 gives
    // 4.
    int factionNo = (MenuClass.currentLevel - 1) / 6 + 1;
    // Only level numbers above 24 give 5; they are folded into the last faction.
    if (factionNo > 4)
      factionNo--;
    // Factions 1 to 4 map to menus 18, 25, 26 and 27.
    switch (factionNo) {
    case 1:
      MenuClass.SetMenu(18);
      break;
    case 2:
      MenuClass.SetMenu(25);
      break;
    case 3:
      MenuClass.SetMenu(26);
      break;
    case 4:
      MenuClass.SetMenu(27);
    }
  }

  /**
   * Picks the campaign level menu after a win. factionNo becomes the highest faction whose first
   * four levels are all won, with later checks overriding earlier ones. If the level just played
   * is in the block whose next faction was just reached and is not the block's fifth level, menu
   * 28 opens with the blink timer started and the next faction preselected. For example, winning
   * level 4 with levels 1 to 3 won and 7 to 10 not all won opens menu 28 with selection 1.
   */
  public void selectFactionLevelMenu()
  {
    int factionNo = 1;
    if ((MenuClass.IsWinLevelNo(1)) && (MenuClass.IsWinLevelNo(2)) && (MenuClass.IsWinLevelNo(3)) && (MenuClass.IsWinLevelNo(4)))
    {
      factionNo = 2;
    }

    if ((MenuClass.IsWinLevelNo(7)) && (MenuClass.IsWinLevelNo(8)) && (MenuClass.IsWinLevelNo(9)) && (MenuClass.IsWinLevelNo(10)))
    {
      factionNo = 3;
    }

    if ((MenuClass.IsWinLevelNo(13)) && (MenuClass.IsWinLevelNo(14)) && (MenuClass.IsWinLevelNo(15)) && (MenuClass.IsWinLevelNo(16)))
    {
      factionNo = 4;
    }

    if ((MenuClass.currentLevel >= 1) && (MenuClass.currentLevel <= 6)) {
      if (factionNo == 2) {
        if (MenuClass.currentLevel == 5)
          MenuClass.SetMenu(18);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 1;
        }
      }
      else
        MenuClass.SetMenu(18);
    }
    else if ((MenuClass.currentLevel >= 7) && (MenuClass.currentLevel <= 12)) {
      if (factionNo == 3) {
        if (MenuClass.currentLevel == 11)
          MenuClass.SetMenu(25);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 2;
        }
      }
      else
        MenuClass.SetMenu(25);
    }
    else if ((MenuClass.currentLevel >= 13) && (MenuClass.currentLevel <= 18)) {
      if (factionNo == 4) {
        if (MenuClass.currentLevel == 17)
          MenuClass.SetMenu(26);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 3;
        }
      }
      else
        MenuClass.SetMenu(26);
    }
    else if ((MenuClass.currentLevel >= 19) && (MenuClass.currentLevel <= 24))
      MenuClass.SetMenu(27);
  }

  /**
   * Keys reach the more-games screen only in state 16.
   */
  public void appKeyPressed(int code, long time)
  {
    inpause = true;

    if (_nGameState == 16)
      _mgInstance.processKey(code);
  }

  public void appKeyReleased(int code, long time)
  {
  }

  /**
   * Maps the space (32) and carriage return (13) characters to key codes 1 << 25 and 1 << 24, the
   * two bits that form the 0x3000000 part of the mask isKeyPressed tests for confirm, before
   * passing them to appKeyPressed.
   */
  public void appLetterPressed(int code, long time)
  {
    if (code == 32)
      appKeyPressed(33554432, time);
    else if (code == 13) {
      appKeyPressed(16777216, time);
    }
  }

  public void appLetterReleased(int code, long time) {
    if (code == 32)
      appKeyReleased(33554432, time);
    else if (code == 13)
      appKeyReleased(16777216, time);
  }

  public void appScreenChanged(int width, int height)
  {
  }

  public void appPointerPressed(int x, int y, long time)
  {
  }

  public void appPointerReleased(int x, int y, long time)
  {
  }

  public void appPointerDragged(int x, int y, long time)
  {
  }


  /**
   * Composes the result screen in the back buffer. A draw shows two animations and message 191. In
   * campaign levels, a win or a finished campaign launches fireworks and projectiles and shows the
   * unlocks or the victory dance, and any non-win also shows the tombstone. In other levels the
   * team-play modes always dance, and other modes dance on a win or show the tombstone. Soft keys
   * are drawn last in every branch.
   */
  public void DrawWinLose(SDKGraphics gg) {
    drawWinLoseTitle(gg);

    if (_winningTeam == -2) {   // draw game
      int animCount;
      animCount = _sprites[1].GetAnimLength(52);
      _sprites[1].DrawAnimFrame(52, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_DRAW_ANIM1_X, Constants.MENU_WIN_LOSE_DRAW_ANIM1_Y, 0);
      animCount = _sprites[1].GetAnimLength(53);
      _sprites[1].DrawAnimFrame(53, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_DRAW_ANIM2_X, Constants.MENU_WIN_LOSE_DRAW_ANIM2_Y, 0);

      FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
      DrawWrappedString(191, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
      DrawSoftKeys(gg);
      return;
    } else if (_nLevelType == 1) {
      if (_winningTeam == 0 || finishedGame) {
        if ((_winningTeam == 0) || (finishedGame) || ((_nGameControls == 50) || (_nGameControls == 53))) {
          {
              // fireworks
              int animNo = random(GameArray.WIN_LOSE_FIREWORKS_ANIMS.length);
              // create firework at random spot
              int posX, posY;
              Entity e;
              // The loop bound is a new random value on each pass, so zero to two fireworks start
              // per frame at random points at least 20 pixels from the edges.
              for (int firework_cnt = 0; firework_cnt < random(3); firework_cnt++) {
                posX = random(GameConstants.SCREEN_WIDTH - 40) + 20;
                posY = random(GameConstants.SCREEN_HEIGHT - 70) + 20;
                e = Level.SpawnEntity(5);
                e.Init(5, posX << 16, posY << 16, null, null);
                e.SetSprite(3);
                e.SetCrtAnim(GameArray.WIN_LOSE_FIREWORKS_ANIMS[animNo]); // set firework animation
              }

              // Every 20 frames a projectile starts at the left or right edge, between one third
              // and three fifths of the screen height. It gets random 16.16 velocities of up to 18
              // pixels per step, inward and upward.
              if (_nGameTimer % 20 == 0) {
                // launch projectiles from a screen edge
                int rx = 1;
                int vx = random(65536 * 18);
                if (random(2) == 0) {
                  rx = GameConstants.SCREEN_WIDTH - 1;
                  vx = -vx;
                }

                int vy = random(65536 * 18);
                vy = -vy;
                int ry;
                ry = random(GameConstants.SCREEN_HEIGHT / 3, GameConstants.SCREEN_HEIGHT * 3 / 5);
                e = Level.SpawnEntity(2);
                e._projectileType = 0;
                e._velX = vx;
                e._velY = vy;
                e.Init(2, rx << 16, ry << 16, null, null);
                e._flags |= 0x8000;
              }
          }

          // A level won before gets only the dance. Otherwise the unlock list replaces the dance
          // whenever it has entries.
          if (_levelAlreadyWin) {
            drawWinLoseVictoryDance();
          } else {
            // do not draw victory dance if something was unlocked
            if (!drawWinLoseCampaignUnlocks(gg)) {
              drawWinLoseVictoryDance();
            }
            if (finishedGame) {
              FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
              DrawWrappedString(64, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
            }
          }
        }
      }
      // draw loser
      if (_winningTeam != 0) {
        drawWinLoseTombstone();
      }
    }
    else {
      if ((_nGameControls == 50) || (_nGameControls == 53)) {
        // just test
        drawWinLoseVictoryDance();
      } else {
        if (_winningTeam == 0) {
          drawWinLoseVictoryDance();
        } else {
          drawWinLoseTombstone();
        }
      }
    }
    DrawSoftKeys(gg);
  }

  /**
   * Builds the title in _sTopMessageMutable. In team-play modes, except on a draw, string 113, a
   * space and the 1-based winning team are passed to replaceFirst on string 47, so team index 1
   * appears as 2. The level entities are drawn over the menu background before the banner and
   * title, so fireworks appear behind the text.
   */
  public void drawWinLoseTitle(SDKGraphics gg) {
    // get title
    int titleStringID;

    if (_winningTeam == -2) {
      titleStringID = 46;
    } else if (_winningTeam == 0) {
      titleStringID = 48;
    } else {
      titleStringID = 49;
    }
	    
    SDKString title = null;
    SDKString temp = null;
    _sTopMessageMutable.setLength(0);
    if (((_nGameControls == 50) || (_nGameControls == 53)) && (_winningTeam != -2)) {
      // just test -> insert the team name into the title
      title = SDKUtils.getString(47, null);
      temp = SDKUtils.getString(113, null);
      _sTopMessageMutable.append(temp);
      _sTopMessageMutable.append(" ");
      _sTopMessageMutable.append((_winningTeam + 1));
      temp = title.replaceFirst(_sTopMessageMutable);
      
      _sTopMessageMutable.setLength(0);
      _sTopMessageMutable.append(temp);
      title = null;
    }
    else {
      SDKString str = SDKUtils.getString(titleStringID, null);
      _sTopMessageMutable.append(str);
      str = null;
    }
    temp = null;
    title = _sTopMessageMutable;

    MenuClass.DrawMenuBackground(gg);
    Level.ComputeZorders();
    Level.DrawEntities(gg,false);

    _sprites[16].DrawFrame(2, Constants.MENU_X, 0, 0);

    DrawWrappedString(title, Constants.MENU_X, 10, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
    
    title = null;
  }

  
  /**
   * Lists what this result unlocked, 30 pixels per row, and returns whether anything was listed so
   * the caller can skip the dance. Island bonus weapons appear when both bonus slots are unlocked
   * and an island is active; a bonus present twice is listed once. The next level and faction
   * appear when the first four levels of the current faction's block are won and its last two are
   * not. The last faction lists only the level.
   */
  public boolean drawWinLoseCampaignUnlocks(SDKGraphics gg) {
    boolean ret = false;
    int offsetY = Constants.MENU_WIN_LOSE_UNLOCK_LIST_OFFSET_Y;

    if ((_unlocked_weapons[_island_bonus_1] != 0) && (_unlocked_weapons[_island_bonus_2] != 0)) {
      if (_nActiveIslandID != -1) {

        ret = true;    // we receive something for playing
        if (_island_bonus_1 != _island_bonus_2) {
          DrawUnlockWeapon(gg, offsetY, _island_bonus_1);
          offsetY += 30;
          DrawUnlockWeapon(gg, offsetY, _island_bonus_2);
          offsetY += 30;
        } 
        else {
          DrawUnlockWeapon(gg, offsetY, _island_bonus_1);
          offsetY += 30;
        }
      }
    }
    if (_winningTeam == 0) {
      switch (_currfaction) {
      case 0:
        if (MenuClass.IsWinLevelNo(1) && 
            MenuClass.IsWinLevelNo(2) && 
            MenuClass.IsWinLevelNo(3) && 
            MenuClass.IsWinLevelNo(4) && 
            !MenuClass.IsWinLevelNo(5) && 
            !MenuClass.IsWinLevelNo(6)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      case 1:
        if (MenuClass.IsWinLevelNo(7) && 
            MenuClass.IsWinLevelNo(8) && 
            MenuClass.IsWinLevelNo(9) && 
            MenuClass.IsWinLevelNo(10) &&
            !MenuClass.IsWinLevelNo(11) && 
            !MenuClass.IsWinLevelNo(12)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      case 2:
        if (MenuClass.IsWinLevelNo(13) && 
            MenuClass.IsWinLevelNo(14) && 
            MenuClass.IsWinLevelNo(15) && 
            MenuClass.IsWinLevelNo(16) && 
            !MenuClass.IsWinLevelNo(17) && 
            !MenuClass.IsWinLevelNo(18)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      case 3:
        if (MenuClass.IsWinLevelNo(19) && 
            MenuClass.IsWinLevelNo(20) && 
            MenuClass.IsWinLevelNo(21) && 
            MenuClass.IsWinLevelNo(22) && 
            !MenuClass.IsWinLevelNo(23) && 
            !MenuClass.IsWinLevelNo(24)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          // no new faction available!!
        }
        break;
      }
    }
    if (finishedGame) {
      ret = true;
      DrawUnlockTheame(gg, offsetY);
      offsetY += 30;
    }
    // The header is drawn after the rows: a 26-pixel band with a 22-pixel band over it, and text
    // 180.
    if (ret) {
      FillRect(_gBB, -16777216, 0, Constants.MENU_WIN_LOSE_UNLOCK_RECT_BORDER_Y, GameConstants.SCREEN_WIDTH, 26);
      FillRect(_gBB, -2264576, 0, Constants.MENU_WIN_LOSE_UNLOCK_RECT_FILL_Y, GameConstants.SCREEN_WIDTH, 22);
      DrawWrappedString(180, Constants.MENU_X, Constants.MENU_WIN_LOSE_UNLOCK_RECT_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
    }
    return ret;
  }

  /**
   * Draws one unlocked weapon row: the weapon's icon frame in sprite 10 and its name, string 294
   * plus the weapon id. GetWeaponName uses the same numbering.
   */
  public void DrawUnlockWeapon(SDKGraphics gg, int y, int weapID) {
    int num = 0;
    int bonus = _island_bonus_1;
    int count = _unlocked_weapons[weapID];
    // draw sprite
    _sprites[10].DrawFrame(weapID, 15, y, 0);
    // draw text
    DrawWrappedString(294 + weapID, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void DrawUnlockLevel(SDKGraphics gg, int y) {
    _sprites[16].DrawFrame(28, 15, y, 0);
    DrawWrappedString(181, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void DrawUnlockTheame(SDKGraphics gg, int y) {
    _sprites[16].DrawFrame(19, 45, y, 0);
    DrawWrappedString(86, 80, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  /**
   * Faction row: string 89 plus the faction index, drawn with the same icon as the level row.
   */
  public void DrawUnlockFaction(SDKGraphics gg, int y, final int fact) {
    _sprites[16].DrawFrame(28, 15, y, 0);
    DrawWrappedString(89 + fact, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  /**
   * Draws the winning team's chosen dance four times at fixed positions, advancing one animation
   * frame every two updates. Message 189 is added unless the campaign was finished, which shows
   * its own message.
   */
  public void drawWinLoseVictoryDance() {
    int dance = _chosen_dance[_winningTeam];
    int animCount = _sprites[1].GetAnimLength(dance);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM1_X, Constants.MENU_WIN_LOSE_WINNING_ANIM1_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM2_X, Constants.MENU_WIN_LOSE_WINNING_ANIM2_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM3_X, Constants.MENU_WIN_LOSE_WINNING_ANIM3_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM4_X, Constants.MENU_WIN_LOSE_WINNING_ANIM4_Y, 0);
	if (!finishedGame) {
		FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
		DrawWrappedString(189, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
    }
  }

  /**
   * Draws team 0's chosen tombstone animation with message 190, whichever team lost.
   */
  public void drawWinLoseTombstone() {
    // find dead worm
    int death = _chosen_tomb[0];
    int animCount = _sprites[7].GetAnimLength(death);
    _sprites[7].DrawAnimFrame(death, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_LOSING_ANIM_X, Constants.MENU_WIN_LOSE_LOSING_ANIM_Y, 0);
    FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
    DrawWrappedString(190, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
  }
  /**
   * Spends one crate copy of a weapon, for worms with _bdata[12] == 1 only; StartNewTurn treats 0
   * as a worm not controlled by the player. Nothing is spent when no crate stock is left or the
   * weapon slot is -1.
   */
  static void UseCrateWeapon(Entity e, int weapon){
	    if (e._bdata[12] != 1) {
	      return;
	    }
	    if ((_unlocked_crate_weapons[weapon] <= 0) ||
	        (_unlocked_weapons[weapon] == -1)) return;

	    _unlocked_crate_weapons[weapon]--;
	  };
	  
	  static int GetGameTimer() { return _nGameTimer; };
	  static int GetGameStateTimer() { return _nGameStateTimer; };
	  static int GetGameState() { return _nGameState; };

	  /**
	   * Switches the top-level state. Leaving a play state saves the in-game soft keys, leaving
	   * the result screen clears the entities, and entering a state runs its setup. During the
	   * entry switch _nGameState still holds the old state, so cases 5 and 7 can test where they
	   * came from. The new value and the timer reset to -1 are written only at the end.
	   * Invalidation is forced to 65535 even when the state is unchanged and nothing else happens.
	   */
	  static void SetGameState(int nGameState){
	    // redraw everything
	    int savedInvalidate = _invalidate;
	    _invalidate = 65535;

	    if (_nGameState == nGameState) {
	      return;
	    }
	    _nPrevGameState = _nGameState;
	    switch (_nGameState) {
	      case 7:
	      case 18:
	      case 19: {
	        setGamePlaySoftKeys();
	        break;
	      }
	      case 9: {
	        Level.ClearEntities(); // we cleared entities
	        break;
	      }
	    }
	    // Soft keys are cleared on every transition; entry cases set their own afterwards.
	    SetSoftKeys(-1, -1);

	    switch (nGameState) {
	      case 1: {
	        _logo_timer = _time;
	        break;
	      }
	      // Main loading restarts at step 0 of 18 on a cleared back buffer.
	      case 3: {
	        _loadingProgress = 0;
	        _loadingProgressMaxSteps = 18;
	        ClearBackBuffer();
	        break;
	      }

	      case 4: {
	        if (_gBB != null) {
	          _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        }
	        break;
	      }
	      // In-game menu: sounds stop, queued input commands are dropped and end-game achievements
	      // are checked. The level timer is paused only when coming from play with the timer
	      // running or a sheep active, and _bResumeTimerFromMenu records that the timer must
	      // restart when play resumes.
	      case 5: {
	        StopSounds();
	        Entity._nCommands = 0; // clear input commands when menu shown
	        _invalidate = 65535;
	        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        CheckEndGameAchievements();
	        if (_nGameState == 7
	            || _nGameState == 18
	            || _nGameState == 19) {
	          if ((Level._timerState == 1) || (_sheepEntity != null)) {
	            // pause game timer
	            Level.PauseTimer();
	            Level._bResumeTimerFromMenu = true;
	          }
	        }
	        break;
	      }
	      // Level loading clears queued messages; in the tutorial it also drops the dialog stack
	      // and sets both the play state and _nPrevGameState to 14. The help page shown while
	      // loading is random from 124 to 146, because random excludes its upper bound, and 127 is
	      // replaced by 126.
	      case 6: {
	        StopSounds();
	        ClearMessageStack();
	        if (IsTutorial()) {
	          ResetMessagesStack(0);
	          _sMessageText = null;
	          _nGamePlayState = 14;
	          _nPrevGameState = 14;	
	        }
	        _loadingProgress = 0;
	        _loadingProgressMaxSteps = 18;
	        MenuClass._helpTextFirst = 124;
	        MenuClass._helpTextLast = 147;
	        MenuClass._helpTextId = random(MenuClass._helpTextFirst, MenuClass._helpTextLast);
	        if (MenuClass._helpTextId == 127)
	          MenuClass._helpTextId = 126;
	        break;
	      }
	      // Entering play skips one draw and resets the back buffer. When coming back from the
	      // in-game menu, the timer paused on entry to state 5 is resumed here.
	      case 7:
	      case 18:
	      case 19: {
	        _bReUpdate = true;
	        _bReDraw = true;
	        Level._bResetCDB = true;
	        if (_nGameState == 5) {
	          if (Level._bResumeTimerFromMenu) {
	            // resume game timer
	            Level.ResumeTimer();
	            Level._bResumeTimerFromMenu = false;
	          }
	        }
	        break;
	      }
	      // Result screen. Wins, and any result in the team-play modes, check win achievements. A
	      // campaign island won at most five times before has its unlocks processed unless the
	      // level was already won, and the won-level bits are counted; all 24 set marks the
	      // campaign finished. The scene is then reset to a screen-sized empty level.
	      case 9: {
	        _firstAchivement = -1;
	        if ((_winningTeam == 0) || 
	            (_nGameControls == 50) ||
	            (_nGameControls == 53)) {
	          CheckWinGameAchievements();
	          if (_nLevelType == 1 && _nActiveIslandID != -1) {
	            if (_island_won_nb[_nActiveIslandID] <= 5) {
	              if(!_levelAlreadyWin){
	            	  ProcessUnlocks();
	              }
	              // count won levels
	              int wonLevels = 0;
	              // Counts bits 0 to 23 of winLevelsData; bit n is set by IsGameOver for level n +
	              // 1.
	              for (int i = 0; i < 24; i++) {
	                if ((MenuClass.winLevelsData & (1 << i)) != 0) {
	                  wonLevels++;
	                }
	              }

	              if (wonLevels == 24) {
	                finishedGame = true;
	              }
	              if (finishedGame && _finished_campaign == 0) {
	                _finished_campaign = 1;
	              }
	            }
	          }
	          PlaySound(6);
	        } else {
	          PlaySound(7);
	        }
	        // Screen-sized land bounds and a zero camera make world coordinates equal screen
	        // coordinates while DrawWinLose spawns fireworks and projectiles.
	        Level._nLandMaxWidth = GameConstants.SCREEN_WIDTH;
	        Level._nLandMaxHeight = GameConstants.SCREEN_HEIGHT;
	        Level._sea_level = GameConstants.SCREEN_HEIGHT;
	        _windSpeedX = 0x4000;
	        Level._nCamX = 0;
	        Level._nCamY = 0;
	        Level.DisableAllEntities(); // disable all entities, so they don't get rendered
	        break;
	      }
	      case 11: {
	        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        SetSoftKeys(374, -1);
	        MenuClass._helpTextId = 124; // first of messages
	        break;
	      }
	      case 12:
	    	  _gBB.setClip( 0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	          _firstAchivement = -1;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;
	        break;
	      // End-level achievements: the cursor starts on the first achievement unlocked now. The
	      // new ones are then merged into the saved mask and written to record 1.
	      case 13:
	          _firstAchivement = 0;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;
	          // select the first achievement unlocked in this level
	          for (int k = _firstAchivement; k <= 14; ++k)
	          {
	              if (IsAchivementUnlockedNow(k))
	              {
	                  _nAchievementMenuIndex = k;
	                  _nAchievementMenuSelectedAch = k;
	                  break;
	              }

	          }
	          _achievements_msk |= _ach_unlock_now_msk;
	        SaveGeneralData();
	        break;
	      // The firing range achievement screen starts at achievement 10, the only one it shows.
	      case 14:
	          _firstAchivement = 10;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;

	          _achievements_msk |= _ach_unlock_now_msk;

	          SaveGeneralData();
	          break;
	      default:
	        break;
	    }

	    _nGameState = nGameState;
	    _nGameStateTimer = -1;
	  }
	  
	  private static String DEBUG_GetGameStateName( final int state ){
		  switch(state){
		  case 0:			return "ONE_TIME_INIT";
		  case 17:			return "SPLASH_LOGO";
		  case 1:					return "EA_LOGO";
		  case 2:				return "TEAM17_LOGO";
		  case 3:				return "LOADING_MAIN";
		  case 4:						return "Menu";
		  case 5:				return "MENU_IN_GAME";
		  case 8:						return "EXIT";
		  case 11:						return "Help";
		  case 12:				return "ACHIEVEMENTS_SCREEN";
		  case 13:				return "ENDLEVEL_ACHIEVEMENTS";
		  case 14:		return "FIRINGRANGE_ACHIEVEMENTS";
		  default:									return "!UNKNOWN("+state+")!";
		  }
	  };
	  
	  static int GetGamePlayStateTimer() { return _nGamePlayStateTimer; };


    /**
     * Switches the gameplay substate; re-entering the current state does nothing. Leaving MESSAGE
     * pops the dialog message and resumes the timer, leaving SEARCH_ION_TARGET re-enables worm
     * controls, and leaving LEVEL_INTRO_VIEW forces a re-update and stops the intro camera speed
     * limit. Soft keys are cleared first, so each entry case sets the keys, camera and worm state
     * it needs from nothing.
     */
    public static void SetGamePlayState(int state) {
        if (_nGamePlayState == state) {
            return;
        }
        _nGamePrevPlayState = _nGamePlayState;
        _nGamePlayState = state;
        _nGamePlayStateTimer = -1;
        if (_nGamePrevPlayState == 7 && _nGamePlayState != 7) {
            PopMessage(0);
        }
        SetSoftKeys(-1, -1);

        // leave the previous state
        switch (_nGamePrevPlayState) {
            case 7: // MESSAGE
                Level.ResumeTimer();
                break;
            case 13: // SEARCH_ION_TARGET
                _bDisableUpdateWormControls = false;
                break;
            case 14: // LEVEL_INTRO_VIEW
                _bReUpdate = true;
                _bForceMinimap = false;
                Level._nCamSumSpeedMax = 0;
                break;
            default:
                break;
        }
        // enter the new state
        switch (state) {
            case 1: // MOVE_TO_WORM
                SetSoftKeys(385, -1);
                break;
            case 2: // WORM_CONTROL
                // The weapon soft key appears only when the panel is enabled, the worm is
                // player-controlled and its _bdata[9] is not 1, and no shot was fired yet this
                // turn or the island is 0.
                if ((!Level._isWeaponPanelDisabled && (_pCrtWorm != null && _pCrtWorm._bdata[9] != 1 && _pCrtWorm._bdata[12] != 0) && (_shootCounter <= 0 || _nActiveIslandID == 0))) {
                    SetSoftKeys(385, 386);
                } else {
                    SetSoftKeys(385, -1);
                }
                if (_windSpeedX != 0) {
                    ShowTip(1);
                }
                // With a fixed camera the follow target is set directly and camera state 4 is
                // used; otherwise the camera follows the active worm.
                if (Level._fixCamera) {
                    Level._followEntityPointer = _nActiveWormID;
                    Level.SetCameraState(4);
                } else {
                    Level.DoFollowEntity(_nActiveWormID);
                }
                // Draw order: worms get z-order 2, or 1 in state 15, and the active worm gets 3 so
                // it is drawn above the others.
                for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
                    if (Level._entities[i] == null || Level._entities_usage[i] != 1 || Level._entities[i]._type != 1) {
                        continue;
                    }
                    if (Level._entities[i]._nState != 15) {
                        Level._entities[i]._z_order = 2;
                    } else {
                        Level._entities[i]._z_order = 1;
                    }
                }
                if (_nActiveWormID != -1) {
                    Level._entities[_nActiveWormID]._z_order = 3;
                }
                break;
            // Target selection starts with the cursor at the view centre. When the worm is in
            // state 17 or holds weapon 14, the view scrolls up 80 pixels and the weapon soft key
            // depends only on the shot count.
            case 3: // CAMERA_SCROLL
                Level._nCursorPosX = Level._nCamX + SV_W / 2;
                Level._nCursorPosY = Level._nCamY + SV_H / 2;
                if (_pCrtWorm == null || _pCrtWorm._nState != 17 && _pCrtWorm._bdata[15] != 14) {
                    if (Entity._targetShowCursor) {
                        SetSoftKeys(385, 386);
                    } else if (_shootCounter == 0) {
                        SetSoftKeys(385, -1);
                    }
                    Level.DoScroll(Level._nCamX, Level._nCamY);
                } else {
                    Level.DoScroll(Level._nCamX, Level._nCamY - 80);
                    if (_shootCounter == 0) {
                        SetSoftKeys(385, 386);
                    } else {
                        SetSoftKeys(385, -1);
                    }
                }
                break;
            // Opening the weapon panel hides the health overlay, takes the worm out of state 17
            // into state 3, puts the cursor on slot 0, and starts the panel fully off-screen so
            // UpdateWeaponSelect slides it in.
            case 4: // WEAPON_SELECT
                _drawLifeTimer = canvas.getAppTime() + 2000 + 1L;
                _bDrawLife = false;
                _bForceMinimap = false;

                SetSoftKeys(385, 374);
                if (_pCrtWorm != null && _pCrtWorm._nState == 17) {
                    _pCrtWorm.Worm_SetState((byte) 3);
                }
                _weaponSelected = 0;
                _weaponSelectionX = GameConstants.WEAPON_SELECTION_WIDTH;
                _bShowWeaponSelection = true;
                break;
            // End of shot: axe damage is applied first. In real-time levels, weapons 6 and 28 are
            // put away at once and the worm leaves targeting. The weapon is then recorded for the
            // firing range count.
            case 5: // WORM_SHOOT_END
                Level.DealAxeDamage();
                if (Level._isRealTime) {
                    if (_pCrtWorm._bdata[15] == 6 || _pCrtWorm._bdata[15] == 28) {
                        _pCrtWorm._bdata[15] = -1;
                        _pCrtWorm.Worm_SetState((byte) 0);
                    }
                    _pCrtWorm._bdata[9] = 0;
                    Entity._targetShowCursor = false;
                }
                SetSoftKeys(385, -1);
                updateUsedWeaponUtilCount(_pCrtWorm._bdata[15]);
                break;
            case 6:
            case 11: // MOVE_TO_POSITION
                SetSoftKeys(385, -1);
                break;
            case 7: // MESSAGE
                Level.PauseTimer();
                SetSoftKeys(385, -1);
                break;
            // Pending damage: the power bar and particle generators go away. In the firing range,
            // except with weapon 32, all worms' hit flags are reset and the active worm is marked
            // as hit by railgun and punch.
            case 9: // PENDING_DAMAGE
                SetSoftKeys(385, -1);
                _bShowPowerBar = false;
                Level.ClearParticleGenerators();
                if (GameImpl._isFiringRange && _pCrtWorm._bdata[15] != 32) { // only in firing range
                    ResetWormsStates();
                    _pCrtWorm._bHitByRailgun = true;
                    _pCrtWorm._bHitByPunch = true;
                }

                break;
            // Victory dance: outside the tutorial the pause menu is blocked and cinematic bars
            // replace the HUD. Every living worm dances, and the camera follows the last one
            // found, or the first worm slot when none lives.
            case 12: { // VICTORY_DANCE
                int dancingWorm = Level._nFirstWormIndex;
                _bForceMinimap = false;
                int eid;
                if (IsTutorial()) {
                    Entity._bDisablePauseMenu = false;
                    Entity._targetShowCursor = false;
                } else {
                    Entity._bDisablePauseMenu = true;
                    Entity._targetShowCursor = true;
                    _bDrawCinematicBars = true;
                }

                // every living worm starts dancing; the camera follows the last one
                for (eid = Level._nFirstWormIndex; eid < Level._nFirstWormIndex + Level._nWormsEntities; eid++) {
                    if (Level._entities_usage[eid] != 1 || Level._entities[eid]._type != 1) {
                        continue;
                    }

                    if (!Level._entities[eid].Worm_IsDyingOrDead()) {
                        Level._entities[eid].Worm_SetState((byte) 26);
                        dancingWorm = eid;
                    }
                }

                Level.DoFollowEntity(dancingWorm);
                break;
            }
            // Ion target selection. Normally the target starts at the next worm in direction 0,
            // falling back to direction 1. From state 17 the worm returns to state 1 and the
            // target is the object nearest the cursor. The camera and the target position then
            // follow that target.
            case 13: { // SEARCH_ION_TARGET
                SetSoftKeys(385, 386);
                if (_pCrtWorm._nState != 17) {
                    Entity._targetWorm = _pCrtWorm;
                    Entity._targetWorm = Level.GetNextTargetWorm(0);
                    if (Entity._targetWorm == null) {
                        Entity._targetWorm = _pCrtWorm;
                        Entity._targetWorm = Level.GetNextTargetWorm(1);
                    }
                } else {
                    _pCrtWorm.Worm_SetState((byte) 1);
                    int eid = Level.FindClosestObject(Level._nCursorPosX << 16, Level._nCursorPosY << 16, 1);
                    Entity._targetWorm = Level._entities[eid];
                }
                Level.DoFollowEntity(Entity._targetWorm._id);
                Entity._targetSelectPosX = Entity._targetWorm._pos_x;
                Entity._targetSelectPosY = Entity._targetWorm._pos_y;
            }
            break;
            // Level intro. The minimap is forced on and enemy worms get their intro pose. Coming
            // back from a message keeps the intro timer; otherwise the campaign message flag is
            // reset. Campaign levels outside the tutorial show message 112 with the faction name
            // as the top message, marked triggered so it does not time out, and the camera speed
            // is capped at 8.
            case 14: // LEVEL_INTRO_VIEW
                _bForceMinimap = true;
                LevelIntroSetEnemyWorms();

                if (_nGamePrevPlayState == 7) {
                    _nOldGamePlayStateTimer = _nGamePlayStateTimer;
                } else {
                    _bCampaignMessageShown = false;
                    _nOldGamePlayStateTimer = -1;
                }

                if (_nLevelType == 1 && !IsTutorial()) {
                    SetMessage(112, 88 + Entity.presentFaction, 1);
                    _triggered_top_message = true;
                }
                _bLevelIntroGoToRightEnd = false;
                Level._nCamMaxSpd = 8;
                Level._nCamSumSpeedMax = 8;
                _bShowEnemyPresentation = false;
                _bPresentationWasShown = false;
                SetCloseup(-1);
                break;
            // Faction message: the power bar is hidden; play state 16 chooses the message text on
            // each update.
            case 16: { // FACTION_MESSAGE
                SetSoftKeys(385, -1);
                _bShowPowerBar = false;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Applies the rewards of a won campaign island, then saves. Crate stock is cleared for weapons
     * whose player-team count is negative. The first bonus amount scales with earlier wins, so
     * amount 2 on the second win (won count 1) unlocks 4. The second bonus uses its plain amount
     * and is skipped when it equals the first. The island's won count then rises, up to 5.
     */
    public static void ProcessUnlocks() {
        for (int i = 0; i < 36; i++) {
            if (_teamsWeapons[0][i] < 0) {
                _unlocked_crate_weapons[i] = 0;
            } else if (_unlocked_crate_weapons[i] <= 0) {
            }
        }
        _unlocked_islands |= (1 << _nActiveIslandID);
        if (_island_bonus_1 >= 0 && _island_bonus_1 < 36) {
            if (_nActiveIslandID > -1) {
                if (!IsTutorial() && !_isFiringRange) {
                    _unlocked_weapons[_island_bonus_1] = (_island_bonus_amt_1 * (1 + _island_won_nb[_nActiveIslandID]));
                }
                _firstAchivement = 0;
            }
        }
        if (_island_bonus_2 != _island_bonus_1 && _island_bonus_2 >= 0 && _island_bonus_2 < 36) {
            _unlocked_weapons[_island_bonus_2] = (_island_bonus_amt_2);
            _firstAchivement = 0;
        }
        if (_nActiveIslandID != -1) {
            if (_island_won_nb[_nActiveIslandID] < 5) {
                _island_won_nb[_nActiveIslandID]++;
            }
        }
        SaveGeneralData();
    }

    /**
     * Debug names of the play state numbers that SetGamePlayState and UpdateGamePlay switch on.
     */
    public static SDKString GetDbgPlayStatesName(int pStateIdx) {
        switch (pStateIdx) {
            case 1:
                return new SDKString("state MOVE_TO_WORM");
            case 2:
                return new SDKString("state WORM_CONTROL");
            case 3:
                return new SDKString("state CAMERA_SCROLL");
            case 4:
                return new SDKString("state WEAPON_SELECT");
            case 5:
                return new SDKString("state WORM_SHOOT_END");
            case 7:
                return new SDKString("state MESSAGE");
            case 8:
                return new SDKString("state ENDING_TURN");
            case 9:
                return new SDKString("state PENDING_DAMAGE");
            case 12:
                return new SDKString("state VICTORY_DANCE");
            case 11:
                return new SDKString("state MOVE_TO_POSITION");
            case 10:
                return new SDKString("state UPDATE_ION_TARGETS");
            case 13:
                return new SDKString("state SEARCH_ION_TARGET");
            case 14:
                return new SDKString("state LEVEL_INTRO_VIEW");
            case 16:
                return new SDKString("state FACTION_MESSAGE");
        }
        return new SDKString("undefined");
    }

    /**
     * Widens the clip to the whole back buffer, not just the viewport, then fills it with colour
     * 0.
     */
    public static void ClearBackBuffer() {
        _gBB.setClip(0, 0, CDB_W, CDB_H);
        _gBB.setColor(0);
        _gBB.fillRect(0, 0, CDB_W, CDB_H);
    }

    /**
     * Runs once from state 0. The back buffer and its graphics must exist before sprites, text and
     * menus load, and LoadGeneralData must run before chooseLanguage so a saved language is
     * honoured. With no language known (-1), play opens language menu 15 as the only stacked menu;
     * otherwise the language is applied and the logo sequence starts. The cosine table read
     * swallows errors, leaving any unread entries at 0.
     */
    private void UpdateOneTimeInit() {
        _rgbData = new int[GameConstants.SCREEN_WIDTH];
        try {
            SDKInputStream binaryReader = new SDKInputStream(3);
            for (int i = 0; i < _cosTable.length; i++) {
                _cosTable[i] = binaryReader.readInt() >> 0;
            }
            binaryReader.close();
            binaryReader = null;
        } catch (Exception e) {
        }

        _imgBB = SDKUtils.createImage(CDB_W, CDB_H);
        _gBB = _imgBB.getGraphics();
        ResetBBClip();

        InitSprites();
        InitText();

        MenuClass.InitMenu();
        InitSound();
        InitStory();
        SetSoftKeys(-1, -1);

        LoadGeneralData();
        //language
        _currentLang = SDKUtils.chooseLanguage(_currentLang);
        SDKUtils.loadStringsChunk(1);
        SDKUtils.loadStringsChunk(2);
        SDKUtils.loadStringsChunk(3);
        _logo_ea = SDKInputStream.loadImageObject(0);
        _logo_team17 = SDKInputStream.loadImageObject(1);
        _logo_splash = SDKInputStream.loadImageObject(2);
        // if manual language selection check
        if (_currentLang < 0) {
            _currentLang = 0;
            _bRedrawSk = true;
            SetGameState(4);
            MenuClass.ResetMenuStack();
            MenuClass.PushMenu(15);
            MenuClass.SetMenu(15);
        } else {
            setCurrentLanguage(_currentLang);
            SetGameState(1);
        }
        initMoreGames();
        SDKInputStream.purgeCache();
    }

    /**
     * Applies a language and recreates the two mutable buffers in the encoding of string 43. Every
     * caller that appends to _stringMutable or _sTopMessageMutable needs this to have run at least
     * once.
     */
    static void setCurrentLanguage(int _currentLang) {
        SDKUtils.setCurrentLanguage(_currentLang);
        _string = SDKUtils.getString(43, _string);
        _stringMutable = new SDKString(1024, _string.getEncoding());
        _sTopMessageMutable = new SDKString(512, _string.getEncoding());
    }

    /**
     * Clears the screen to 0xFF000000 while one-time init runs.
     */
    private static void PaintOneTimeInit(SDKGraphics g) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(-16777216);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Builds a level over several frames, one step per update. Step 1 frees the old level and
     * creates the new one, generated from the island id or fixed from _island_start_level. Steps 2
     * to 16 run FloodOutline passes 0 to 14, step 17 applies the tileset, and step 18 finishes
     * creation, starts the level and enters play. The increment is inside the try, so a step that
     * throws is retried on the next frame.
     */
    private static void UpdateLevelLoading() {
        try {
            if (_loadingProgress == 0) {
            }

            // create new level
            if (_loadingProgress == 1) {
                Level.FreeLevelData();
                if (_nLevelType == 0 || _nLevelType == 2
                        || (_nLevelType == 1 && _island_start_level == -1)) {
                    Level.CreateLevel(true, _nActiveIslandID, 0, _gen_lvl_style, _gen_lvl_seed, _gen_lvl_tileset, _nLevelType);
                } else {
                    Level.CreateLevel(false, _island_start_level, 0, _gen_lvl_style, -1, _gen_lvl_tileset, _nLevelType);
                }
            }
            // process new created level
            if (_loadingProgress >= 2 && _loadingProgress < 17) {
                Level.FloodOutline(_loadingProgress - 2);
            }
            if (_loadingProgress == 17) {
                Level.ApplyTilesetAndTileFlags(_gen_lvl_tileset);
            }
            // do the end level and start the game
            if (_loadingProgress >= _loadingProgressMaxSteps) {
                if (_nLevelType == 0 || _nLevelType == 2
                        || (_nLevelType == 1 && _island_start_level == -1)) {
                    Level.EndCreateLevel(true, _nActiveIslandID, 0, _gen_lvl_style, _gen_lvl_seed, _gen_lvl_tileset, _nLevelType);
                } else {
                    Level.EndCreateLevel(false, _island_start_level, 0, _gen_lvl_style, -1, _gen_lvl_tileset, _nLevelType);
                }
                StartNewLevel();
                SDKInputStream.purgeCache();
                System.gc();
                SetGameState(7);
                // AI sensors are spawned only for real matches, not in the firing range or the
                // tutorial.
                if (!_isFiringRange && !IsTutorial()) {
                    Level.SpawnAISensors(20);
                }
            }
            _loadingProgress++;
        } catch (Exception e) {
        }
    }

    /**
     * Loads game resources one step per update. Step 1 loads sounds and five circle masks of sizes
     * 8 to 60, step 3 reads campaign data, and every step below 18 loads the sprite with the
     * step's number, so sprites 0 to 17 exist when the menu opens. A failing step is retried
     * because its increment is skipped.
     */
    private static void UpdateMainLoading() {

        try {
            if (_loadingProgress == 1) {
                LoadAllSounds();

                Level.GenerateCircleMask(Level.pMaskSmaller, 8);
                Level.GenerateCircleMask(Level.pMaskSmall, 16);
                Level.GenerateCircleMask(Level.pMaskMed, 32);
                Level.GenerateCircleMask(Level.pMaskBig, 48);
                Level.GenerateCircleMask(Level.pMaskBiggest, 60);
            } else if (_loadingProgress == 3) {
                try {
                    LoadCampaignData();
                } catch (Exception pException) {
                    pException.printStackTrace();
                }
            }
            if (_loadingProgress < _loadingProgressMaxSteps) {
                LoadSprite(0 + _loadingProgress);
            }
            if (_loadingProgress >= _loadingProgressMaxSteps) {
                SDKInputStream.purgeCache();
                System.gc();
                SetGameState(4);
                MenuClass.SetMenu(0);
            }
            _loadingProgress++;

        } catch (Exception e) {
        }
        System.gc();
    }

    /**
     * Draws both loading screens. Sprite 0 is loaded on demand because painting can come before
     * the first loading step. The bar width is progress times screen width over the step count, so
     * step 9 of 18 on a 240-pixel screen gives 120 pixels. Without sprite 0 a plain bar is drawn;
     * with it, a four-frame animated icon rides the end of the bar.
     */
    private static void PaintMainLoading(SDKGraphics g) {
        if (_sprites[0] == null) {
            try {
                LoadSprite(0);
            } catch (Exception pException) {
                pException.printStackTrace();
            }
        }
        XSprite.SetGraphics(g);
        SDKUtils.setGraphics(g);
        g.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        MenuClass.DrawMenuBackground(g);
        int loadingBarY = GameConstants.LOADING_BAR_Y;

        SDKUtils.setFont(_fontWormSmall);
        _string = SDKUtils.getString(43, _string);
        int lenght = GameConstants.SCREEN_WIDTH / 2 + SDKUtils.getStringSize(_string) / 2;
        if (_nGameState != 3) {
            MenuClass.InitHelp();
            MenuClass.PaintHelpPage(g, MenuClass._helpTextId);
        } else {
            //draw loading
            DrawString(43, GameConstants.SCREEN_WIDTH / 2, GameConstants.SCREEN_HEIGHT / 2, 17);
        }

        if (_loadingProgress <= _loadingProgressMaxSteps) {
            g.setColor(0xa8ff);
            g.fillRect(0, loadingBarY, GameConstants.SCREEN_WIDTH, 10);

            int progress = (_loadingProgress * GameConstants.SCREEN_WIDTH / _loadingProgressMaxSteps);
            if (_sprites[0] == null) {
                g.setColor(0x27d9);
                g.fillRect(0, loadingBarY + 1, progress, 7);
            } else {
                if (_loadingProgress > 0) {
                    if (_nGameState == 3) {
                        if (_sprites[15] == null) {
                            try {
                                LoadSprite(15);
                            } catch (Exception pException) {
                                pException.printStackTrace();
                            }
                        }
                        _sprites[15].DrawFrame(1, Constants.MENU_X, 38, 0);
                    }
                    _sprites[0].DrawAnimFrame(
                            0,
                            _loadingProgress % 4,
                            progress,
                            loadingBarY + 1 + 5,
                            1);
                }
            }
        }
    }

    private static void UpdateMenuLoading() {
    }

    // method to init the text strings
    public void InitText() {
        // Loads the text header and the fonts. The header is read with a single read into a
        // 1024-byte buffer. Colour variants of the small font come from setFontImage applied to
        // the current font, which is why the small font is made current before each variant; the
        // menu and more-games fonts are aliases.
        byte[] data = new byte[1024];
        try {
            InputStream fis = getClass().getResourceAsStream("/hdr");
            fis.read(data);
            fis.close();
            fis = null;
        } catch (IOException pException) {
        }
        _numLangs = SDKUtils.loadTextHeader(data);
        data = null;

        //read the font data
        // main font
        byte[] fontData = SDKInputStream.loadResourceAsByteArray(5);
        _fontWormImg = SDKInputStream.loadImageObject(6);
        _fontWorm = SDKUtils.loadFont(_fontWormImg, fontData);
        fontData = null;
        // small font in four colours
        fontData = SDKInputStream.loadResourceAsByteArray(10);
        _fontWormSmallImg = SDKInputStream.loadImageObjectWithPalette(11, GameArray._fontWormPal);
        _fontWormSmall = SDKUtils.loadFont(_fontWormSmallImg[0], fontData);
        SDKUtils.setFont(_fontWormSmall);
        _fontWormDarkBlue = SDKUtils.setFontImage(_fontWormSmallImg[1]);
        SDKUtils.setFont(_fontWormSmall);
        _fontWormRed = SDKUtils.setFontImage(_fontWormSmallImg[2]);
        SDKUtils.setFont(_fontWormSmall);
        _fontWormGreen = SDKUtils.setFontImage(_fontWormSmallImg[3]);
        fontData = null;

        // hud inventory font
        fontData = SDKInputStream.loadResourceAsByteArray(14);
        _fontInventoryImg = SDKInputStream.loadImageObject(15);
        _fontInventory = SDKUtils.loadFont(_fontInventoryImg, fontData);
        fontData = null;

        // medium font
        fontData = SDKInputStream.loadResourceAsByteArray(12);
        _fontMediumImg = SDKInputStream.loadImageObject(13);
        _fontMedium = SDKUtils.loadFont(_fontMediumImg, fontData);
        fontData = null;
        _fontMenu = _fontMedium;

        _fontMoreGames = _fontWormSmall;
        _fontMoreGamesSelected = _fontWormRed;


    }


    /**
     * Draws string i in the current font, reusing _string as the lookup buffer.
     */
    public static void DrawString(int i, int x, int y, int anchor) {
        _string = SDKUtils.getString(i, _string);
        SDKUtils.drawString(_string, x, y, anchor);
    }

    public static void DrawString(int i, int x, int y, int anchor, Object f) {
        SDKUtils.setFont(f);
        _string = SDKUtils.getString(i, _string);
        SDKUtils.drawString(_string, x, y, anchor);
    }

    public static void DrawString(SDKString s, int x, int y, int anchor) {
        SDKUtils.drawString(s, x, y, anchor);
    }

    public static void DrawString(SDKString s, int x, int y, int anchor, Object f) {
        SDKUtils.setFont(f);
        SDKUtils.drawString(s, x, y, anchor);
    }
    
    /**
     * Wrapping draw by string id. The returned value is the height used, wrapped lines times line
     * height, so callers can stack text.
     */
    public static int DrawWrappedString(int i, int x, int y, int width, int anchor, Object f) {
        _string = SDKUtils.getString(i, _string);
        return DrawWrappedString(_string, x, y, width, anchor, f);
    }
    
    public static int DrawWrappedString(int i, int x, int y, int width, int anchor) {
        _string = SDKUtils.getString(i, _string);
        return DrawWrappedString(_string, x, y, width, anchor);
    }

    public static int DrawWrappedString(SDKString s, int x, int y, int width, int anchor, Object f) {
        SDKUtils.setFont(f);
        return DrawWrappedString(s, x, y, width, anchor);
    }

    public static int DrawWrappedString(SDKString s, int x, int y, int width, int anchor) {
        _wrapLines = SDKUtils.wrapString(s, _wrapLines, width, (short) 124);
        SDKUtils.drawWrappedString(s, _wrapLines, 1, _wrapLines[0], x, y, anchor);
        return _wrapLines[0] * SDKUtils.getLineSize();
    }

    /**
     * Draws text that scrolls horizontally inside a clip column when it is wider than clipW, or
     * wrapped and still when it fits or scrolling is off. Two copies move 2 pixels left per call.
     * When one passes minus the text width, it restarts behind the other at the other's position
     * plus the width plus 50, so the copies stay width plus 50 pixels apart. The caller's clip is
     * saved and restored.
     */
    static void Draw_StringHorizontalScroll(SDKGraphics g, SDKString ss, int x, int y, int clipX, int clipW, int anchor, boolean bHorizontalScroll) {
        if(bHorizontalScroll) {
            _horizontalScrollMinXScroll = -SDKUtils.getStringSize(ss);
            if (SDKUtils.getStringSize(ss)<clipW){
                 GameImpl.DrawWrappedString(ss, x, y, GameConstants.SCREEN_WIDTH, anchor);
                return;
            }
            _wrapLines = SDKUtils.wrapString(ss, _wrapLines, GameConstants.SCREEN_WIDTH, (short) 124);
            if (_horizontalScrollpos==0)
                _horizontalScrollPosSec = _horizontalScrollpos - _horizontalScrollMinXScroll + 50;
            if (_horizontalScrollpos > _horizontalScrollMinXScroll)
                _horizontalScrollpos -= 2;
            else
                _horizontalScrollpos = _horizontalScrollPosSec - _horizontalScrollMinXScroll + 50;
            if (_horizontalScrollPosSec > _horizontalScrollMinXScroll)
                _horizontalScrollPosSec -= 2;
            else
                _horizontalScrollPosSec = _horizontalScrollpos - _horizontalScrollMinXScroll + 50;
            final int[] clipRect = new int[4];
            clipRect[0] = g.getClipX();
            clipRect[1] = g.getClipY();
            clipRect[2] = g.getClipWidth();
            clipRect[3] = g.getClipHeight();
            g.setClip(clipX, 0, clipW, GameConstants.SCREEN_HEIGHT);
              SDKUtils.drawWrappedString(ss, _wrapLines, 1, _wrapLines[0], clipX+_horizontalScrollpos, y, anchor);
            SDKUtils.drawWrappedString(ss, _wrapLines, 1, _wrapLines[0], clipX+_horizontalScrollPosSec , y, anchor);
            g.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
            ss = null;
        }
        else
            GameImpl.DrawWrappedString(ss, x, y, GameConstants.SCREEN_WIDTH, anchor);
    }

    /**
     * Allocates 54 empty sprite slots; LoadSprite fills them on demand.
     */
    public static void InitSprites() {
        _sprites = new XSprite[54];
    }

    /**
     * Creates sprite i once; later calls keep the loaded one.
     */
    public static void LoadSprite(int i) throws Exception {
        if (_sprites[i] != null) {
            return;
        }
        _sprites[i] = new XSprite(i);
    }

    public static void ResetBBClip() {
        SetBBClip(0, 0, CDB_W, CDB_H);
    }

    public static void SetBBClip(int x, int y, int w, int h) {
        if (_gBB != null) {
            _gBB.setClip(x, y, w, h);
        }
    }

    public static void ClearBBClip() {
        SetBBClip(0, 0, CDB_W, CDB_H);
    }

    /**
     * Fills the array by doubling: after a[0] is set, each pass copies the filled prefix after
     * itself. For length 10 the passes copy 1, 2, 4 and then the last 2 elements, so four
     * arraycopy calls fill it.
     */
    public static void MemSet(int[] a, int v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    public static void MemSet(short[] a, short v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    public static void MemSet(byte[] a, byte v) {
        int length = a.length;
        if (length > 0) {
            a[0] = v;
        }
        for (int i = 1; i < length; i += i) {
            System.arraycopy(a, 0, a, i, ((length - i) < i) ? (length - i) : (i));
        }
    }

    /**
     * The rectangle helpers restore the previous colour, so the caller's colour is unchanged
     * afterwards.
     */
    static void DrawRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        int preCol = g.getColor();
        g.setColor(nCol);

        g.drawRoundRect(pX, pY, pWidth, pHeight, 10, 10);

        g.setColor(preCol);
    }

    //--------------------------------
    static void FillRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        int preCol = g.getColor();
        g.setColor(nCol);

        g.fillRect(pX, pY, pWidth, pHeight);

        g.setColor(preCol);
    }

    static void FillRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        int preCol = g.getColor();
        g.setColor(nCol);

        g.fillRoundRect(pX, pY, pWidth, pHeight, 10, 10);

        g.setColor(preCol);
    }

    //---------------------------------
    static void FillAlphaRoundRect(SDKGraphics g, int nCol, int pX, int pY, int pWidth, int pHeight) {
        // Draws a plain filled rectangle; this helper applies no alpha and no rounding.
        FillRect(g, nCol, pX, pY, pWidth, pHeight);
    }

    //---------------------------------
    public static int[] Rect(final int[] rect, final int x, final int y, final int width, final int height) {
        // Rectangles are stored as left, top, right, bottom, with right and bottom computed as x
        // plus width and y plus height.
        rect[0] = x;
        rect[1] = y;
        rect[2] = (x + width);
        rect[3] = (y + height);
        return rect;
    }

    /**
     * Smallest rectangle containing both. Starting from ResetRect, the first union with a
     * rectangle gives that rectangle.
     */
    public static void RectUnion(final int[] result, final int[] rect1, final int[] rect2) {
        result[0] = Math.min(rect1[0], rect2[0]);
        result[1] = Math.min(rect1[1], rect2[1]);
        result[2] = Math.max(rect1[2], rect2[2]);
        result[3] = Math.max(rect1[3], rect2[3]);
    }

    public static void RectExpand(final int[] result, final int[] rect, final int nOffset) {
        result[0] = (rect[0] - nOffset);
        result[1] = (rect[1] - nOffset);
        result[2] = (rect[2] + nOffset);
        result[3] = (rect[3] + nOffset);
    }

    /**
     * Both edges count as inside.
     */
    public static boolean IsPointInRect(int[] Rect, int nX, int nY) {
        return (nX >= Rect[0] && nX <= Rect[2] && nY >= Rect[1] && nY <= Rect[3]);
    }

    /**
     * Reads nLen bytes into aToArray from index nToIndex on. A new array of nLen + nToIndex is
     * made only when none is given, so a given array must be long enough. With nLen 0 or less
     * nothing is read and the argument is returned.
     */
    public static byte[] ReadByteArray(SDKInputStream in, int nLen, byte[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                aToArray = new byte[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (byte) in.read();
            }
        }
        return aToArray;
    }

    public static short[] ReadShortArray(SDKInputStream in, int nLen, short[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                aToArray = new short[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (short) in.readShort();
            }
        }
        return aToArray;
    }

    public static int[] ReadIntArray(SDKInputStream in, int nLen, int[] aToArray, int nToIndex) throws IOException {
        if (nLen > 0) {
            if (aToArray == null) {
                aToArray = new int[nLen + nToIndex];
            }
            for (int i = nToIndex; i < (nToIndex + nLen); i++) {
                aToArray[i] = (int) in.readInt();
            }
        }
        return aToArray;
    }

    /**
     * Reads a 2D array: a short count, then for each row a short length and its values. Rows of
     * length 0 keep their old value, which is null in a new array.
     */
    public static byte[][] ReadByteArray(SDKInputStream in, byte[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadByteArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    public static short[][] ReadShortArray(SDKInputStream in, short[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadShortArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    public static int[][] ReadIntArray(SDKInputStream in, int[][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                int nChildLen = in.readShort();
                if (nChildLen > 0) {
                    aToArray[nInd] = ReadIntArray(in, nChildLen, aToArray[nInd], 0);
                }
            }
        }
        return aToArray;
    }

    /**
     * Higher dimensions nest: each element is read by the next lower overload, which reads its own
     * count, so only the outer count is read here.
     */
    public static byte[][][] ReadByteArray(SDKInputStream in, byte[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadByteArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static short[][][] ReadShortArray(SDKInputStream in, short[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadShortArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static int[][][] ReadIntArray(SDKInputStream in, int[][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadIntArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static byte[][][][] ReadByteArray(SDKInputStream in, byte[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new byte[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadByteArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static short[][][][] ReadShortArray(SDKInputStream in, short[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new short[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadShortArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    public static int[][][][] ReadIntArray(SDKInputStream in, int[][][][] aToArray) throws IOException {
        int nInd;
        short length;
        length = in.readShort();
        if (length > 0) {
            if (aToArray == null) {
                aToArray = new int[length][][][];
            }
            for (nInd = 0; nInd < length; nInd++) {
                aToArray[nInd] = ReadIntArray(in, aToArray[nInd]);
            }
        }
        return aToArray;
    }

    /**
     * Releases sprite i and empties its slot so LoadSprite can load it again.
     */
    public static void FreeSprite(int i) {
        if (_sprites[i] == null) {
            return;
        }
        _sprites[i].Release();
        _sprites[i] = null;
    }
    //-----------------------------------

    public static void SaveShort(byte[] buf, short v, int i) {
        // Stores a short little-endian at i and i + 1, so 0x1234 becomes 0x34 then 0x12; LoadShort
        // reads it back.
        buf[i++] = (byte) (v & 0xFF);
        buf[i++] = (byte) ((v >> 8) & 0xFF);
    }

    public static short LoadShort(byte[] buf, int i) {
        return (short) (((buf[i]) & 0xFF) + (((buf[i+1]) & 0xFF) << 8));
    }

    /**
     * Cosine in the table's fixed-point units for an angle in degrees, folded onto 0 to 90: 120
     * gives -table[60] and 300 gives table[60]. A negative angle is mirrored, so -30 becomes 390
     * and then 30, which has the same cosine.
     */
    public static int Cos(int angle) {
        if (angle < 0) {
            angle = 360 - (angle % 360);
        }
        if (angle > 360) {
            angle = angle % 360;
        }
        if (angle <= 90) {
            return _cosTable[(angle)];
        } else if (angle <= 180) {
            return -_cosTable[(180 - angle)];
        } else if (angle <= 270) {
            return -_cosTable[(angle - 180)];
        } else {
            return _cosTable[(360 - angle)];
        }
    }

    /**
     * Sine from the same table, read as the cosine of 90 minus the angle in the first quadrant. So
     * 30 gives table[60], and -30 becomes 330 and returns -table[60].
     */
    public static int Sin(int angle) {
        if (angle < 0) {
            angle = 360 + (angle % 360);
        }
        if (angle > 360) {
            angle = angle % 360;
        }

        if (angle <= 90) {
            return _cosTable[(90 - angle)];
        } else if (angle <= 180) {
            return _cosTable[(angle - 90)];
        } else if (angle <= 270) {
            return -_cosTable[(270 - angle)];
        } else {
            return -_cosTable[(angle - 270)];
        }
    }

    /**
     * Value from 0 to max - 1 from the shared generator.
     */
    public static final int random(int max) {
        return Math.abs(_random.nextInt()) % max;
    }

    /**
     * Inclusive range: (2, 4) can give 2, 3 or 4. random(rmin, rmax) below excludes rmax, so (124,
     * 147) gives 124 to 146.
     */
    public static int randomIncludelowHigh(int rmin, int rmax) {
        if(rmax == rmin) {
            return rmin;
        }
        return rmin + Math.abs(_random.nextInt()) % ((rmax - rmin) + 1);
    }

    public static int random(int rmin, int rmax) {
        if(rmax == rmin) {
            return rmin;
        }
        return rmin + Math.abs(_random.nextInt()) % (rmax - rmin);
    }

    /**
     * Writes the overlap of a and b into result; it may be empty, with left greater than right.
     */
    public static void RectIntersect(final int[] result, final int[] a, final int[] b) {
        result[0] = Math.max(a[0], b[0]);
        result[1] = Math.max(a[1], b[1]);
        result[2] = Math.min(a[2], b[2]);
        result[3] = Math.min(a[3], b[3]);
    }

    //--------------------------------
    public static boolean RectIntersect(final int[] a, final int[] b) {
        final int minx = Math.max(a[0], b[0]);
        final int miny = Math.max(a[1], b[1]);
        final int maxx = Math.min(a[2], b[2]);
        final int maxy = Math.min(a[3], b[3]);

        // Rectangles that only touch along an edge still count as intersecting, because only a
        // strictly larger minimum fails.
        if (minx > maxx) {
            return false;
        }
        if (miny > maxy) {
            return false;
        }
        return true;
    }

    //--------------------------------
    public static void RectDraw(final int[] rect, final boolean correctCamera, final int col, final SDKGraphics g) {
        g.setColor(col);
        // With correctCamera the rectangle is shifted by the camera, turning world coordinates
        // into screen ones.
        if (correctCamera) {
            g.drawRect(rect[0] - Level._nCamX, rect[1] - Level._nCamY, rect[2] - rect[0], rect[3] - rect[1]);
        } else {
            g.drawRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
        }
    }

    //--------------------------------
    public static void RectFill(final int[] rect, final boolean correctCamera, final int col, final SDKGraphics g) {
        g.setColor(col);
        if (correctCamera) {
            g.fillRect(rect[0] - Level._nCamX, rect[1] - Level._nCamY, rect[2] - rect[0], rect[3] - rect[1]);
        } else {
            g.fillRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
        }
    }

    public static void RectFill(final int[] rect, final int col, final SDKGraphics g) {
        g.setColor(col);
        g.fillRect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
    }

    //--------------------------------
    public static boolean IsRectNotVisible(final int[] rect) {
        // True when the rectangle, shifted by the camera, lies fully outside the viewport shrunk
        // by 10 pixels on each side.
        return ((rect[2] - Level._nCamX < GameImpl.SV_X + 10) || (rect[0] - Level._nCamX > GameImpl.SV_X + GameImpl.SV_W - 10) || (rect[3] - Level._nCamY < GameImpl.SV_Y + 10) || (rect[1] - Level._nCamY > GameImpl.SV_Y + GameImpl.SV_H - 10));
    }

    /**
     * Makes an inverted rectangle, left and top 1024 and right and bottom -1024, so the first
     * RectUnion with any rectangle inside that range yields that rectangle.
     */
    public static void ResetRect(final int[] rect) {
        rect[0] = 1 << 10;
        rect[1] = 1 << 10;
        rect[2] = -1 << 10;
        rect[3] = -1 << 10;
    }

    public static int Clamp(final int v, final int lower, final int upper) {
        if (v < lower) {
            return lower;
        }
        if (v > upper) {
            return upper;
        }
        return v;
    }

    /**
     * Normalizes a 16.16 vector in place to unit length in 16.16 and returns its old length; a
     * zero vector is left unchanged. For (3.0, 4.0) the length is 5.0, and x becomes 3 * 65536 / 5
     * = 39321.
     */
    public static int Normalize(final int[] vec) {
        final int len = Length(vec[0], vec[1]);
        if (len != 0) {
            vec[0] = (int) ((long) ((long) vec[0] << 16) / len);
            vec[1] = (int) ((long) ((long) vec[1] << 16) / len);
        }
        return len;
    }

    /**
     * Length of a 16.16 vector using whole units only: fractions are dropped before squaring, so
     * (1.9, 0) gives 1.0.
     */
    public static int Length(int x, int y) {
        x >>= 16;
        y >>= 16;
        return Sqrt(x * x + y * y) << 16;
    }

    //long version
    public static int PrecisionLength(int x, int y) {
        // Squares in long so large components do not overflow; the result keeps the input's units.
        return (int) Sqrt(((long) x * x) + ((long) y * y));
    }

    //long version
    public static long Sqrt(final long num) {
        if (num == 0) {
            return 0;
        }
        // Newton iteration that stops when a step no longer shrinks. For 25 the guesses go 13, 7,
        // 5, 5; the step 0 that repeats is not smaller than the one before, so 5 is returned.
        long result = (1 + num) >> 1;
        long neps = result;
        for (;;) {
            if (result == 0) {
                result = 1;
            }
            final long next = (result + num / result) >> 1;
            final long eps = Math.abs(next - result);
            // stop once the step no longer shrinks
            if (eps >= neps) {
                return result;
            }
            neps = eps;
            result = next;
        }
    }

    //int version
    public static int Sqrt(final int num) {
        if (num == 0) {
            return 0;
        }
        int result = (1 + num) >> 1;
        long neps = result;
        for (;;) {
            if (result == 0) {
                result = 1;
            }
            final int next = (result + num / result) >> 1;
            final int eps = Math.abs(next - result);
            // stop once the step no longer shrinks
            if (eps >= neps) {
                return result;
            }
            neps = eps;
            result = next;
        }
    }

    //----------------------------------------------------------
    public static int Atan2Precision(int x, final int y) {
        int angle;
        // Degrees of the 16.16 vector (x, y), from -180 to 180, found with ArcCos of |x| over the
        // length and signed by y. y == 0 gives 0 or 180 without the lookup.
        if (y == 0) {
            if (x >= 0) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }
        final int len = Length(x, y);
        if (len == 0) {
            return 0;
        }
        if (y > 0) {
            if (x >= 0) {
                angle = ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            } else {
                angle = 180 - ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            }
        } else {
            if (x >= 0) {
                angle = -ArcCos(Math.abs((int) ((long) ((long) x << 16) / len)));
            } else {
                angle = ArcCos(Math.abs((int) ((long) ((long) x << 16) / len))) - 180;
            }
        }
        return angle;
    }

    //----------------------------------------------------------
    //int version
    public static int Atan2(int x, final int y) {
        // Degrees measured from the y axis. x == 0 gives 0 for y at or above zero and 180 below.
        // Otherwise ArcCos of |y| over the approximate Distance gives the angle, negated for
        // negative x, so a vector along +x gives 90 and along -x gives -90.
        int angle;
        if (x == 0) {
            if (y >= 0) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }

        final int len = (int) Distance(y, x);
        if (len == 0) {
            return 0;
        }
        if (x > 0) {
            if (y >= 0) {
                angle = ArcCos(Math.abs((y << 16) / len));
            } else {
                angle = 180 - ArcCos(Math.abs((y << 16) / len));
            }
        } else {
            if (y >= 0) {
                angle = -ArcCos(Math.abs((y << 16) / len));
            } else {
                angle = ArcCos(Math.abs((y << 16) / len)) - 180;
            }
        }
        return angle;
    }

    // Approximate vector length without a square root
    public static int Distance(int x, int y) {
        if (x < 0) {
            x = -x;
        }
        if (y < 0) {
            y = -y;
        }
        int n, m;
        if (x < y) {
            n = x;
            m = y;
        } else {
            n = y;
            m = x;
        }
        // Approximates the length without a square root as about 0.96 times the larger component
        // plus 0.4 times the smaller, using shifts. For (3, 4) this gives (4 * 246 + 3 * 102) >> 8
        // = 5.
        m = (m << 8) + (m << 3) - (m << 4) - (m << 1) + (n << 7) - (n << 5) + (n << 3) - (n << 1);
        return m >> 8;
    }

    /**
     * Inverse cosine in whole degrees of a 16.16 value. 1.0 or more gives 0 and 0 or less gives
     * 90; otherwise the result is the first degree whose neighbours in the table bracket the
     * value.
     */
    public static int ArcCos(long x) {
        //--------------------------------
        if (x >= 65536) {
            //-1<=cos(x)<=1    =>   -65536<=x<=65536
            return 0; //cos(0.0f)=1.0;
        }
        if (x <= 0) {
            return 90; //cos(90)=0.0f
        }
        //--------------------------------
        final int count = _cosTable.length - 1;
        for (int i = 1; i < count; i++) {
            if ((_cosTable[i - 1] > x) && (_cosTable[i + 1] < x)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean IntersectsPointRect(int x, int y, int rx, int ry, int rw, int rh) {
        if (x < rx) {
            return false;
        }
        if (x > (rx + rw)) {
            return false;
        }

        if (y < ry) {
            return false;
        }
        if (y > (ry + rh)) {
            return false;
        }
        return true;
    }

    /**
     * Compares squared distances, so no square root is needed; the boundary counts as inside.
     */
    public static boolean IntersectsPointCircle(int pX, int pY, int cX, int cY, int cRadius) {
        int squaredDistance = (pX - cX) * (pX - cX) + (pY - cY) * (pY - cY);
        return squaredDistance <= cRadius * cRadius;
    }

    /**
     * Uses the squared distance from the circle centre to the nearest point of the rectangle,
     * adding a term only for each axis on which the centre lies outside.
     */
    public static boolean IntersectsRectCircle(int rX, int rY, int rW, int rH, int cX, int cY, int cRadius) {
        int squaredDistance = 0;
        if (cX > rX+rW) {
            squaredDistance += (cX - (rX+rW))*(cX - (rX+rW));
        } else if (cX < rX) {
            squaredDistance += (cX - rX)*(cX - rX);
        }
        if (cY > rY+rH) {
            squaredDistance += (cY - (rY+rH))*(cY - (rY+rH));
        } else if (cY < rY) {
            squaredDistance += (cY - rY)*(cY - rY);
        }
        return squaredDistance <= cRadius * cRadius;
    }


	/**
	 * Paints the level and the overlay for the current play state. In dummy placement (game state
	 * 18), only the level and play-state overlays without HUD are drawn. Weapon selection draws
	 * the panel under the HUD. DrawSoftKeys returns at once in every game state that reaches here,
	 * so in-game soft keys come from DrawInGameSoftKeys; the invalidate flags are cleared after
	 * the frame.
	 */
	private void PaintGamePlay(SDKGraphics g) {
		switch (_nGamePlayState) {
		case 14:
			PaintLevelIntroView(g);
			break;
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
			Level.DrawLevel(g);

			// Stop drawing the HUD before the intro camera has stopped
			if (GetGameState() != 18) {

				if ( _bDrawCinematicBars == true ) {
					DrawCinematicBars( g );
				} else  {
					DrawHud(g);
				}

				if (_nGamePlayState == 7) // draw the pending message
					PaintMessage(g);

				// The target marker for weapon 24 uses frame 3 plus the target's team.
				if (_nGamePlayState == 13)
					if ( _pCrtWorm._bdata[15] == 24 && Entity._targetShowCursor == true &&  Entity._targetWorm != null ) {
						_sprites[ 6 ].DrawFrame( 3 + Entity._targetWorm._bdata[3], (Entity._targetSelectPosX>>16)- Level._nCamX, (Entity._targetSelectPosY >> 16) - Level._nCamY ,0);
					}

				if ( _nGamePlayState == 15) {
					PaintPassThePhone( g );
				}

				if (_nGamePlayState == 2) {
					DrawTips(g);
				}
			}
			break;

		case 4:
			Level.DrawLevel(g);
			DrawWeaponSelect(g);
			DrawHud(g);
			break;

		default:
			break;
		}

		DrawSoftKeys(g);
		_invalidate = 0;
	}

	/**
	 * Advances the gameplay substate by one frame. Unless a case returns early, the level, bottom
	 * HUD, timer and tips are then updated and the pause key is checked. Queued dialog messages
	 * are handled first, so a new message switches to MESSAGE before the switch runs.
	 */
	private void UpdateGamePlay() {
		_nGamePlayStateTimer++;
		UpdateGameMessages();
		_bDontEndTurn = false;
		switch (_nGamePlayState) {
		// after drawing the level intro, this state will handle the level intro
		// view
		case 14:
			UpdateLevelIntroView();
			return;

		// camera follow worm
		case 1:
			// MOVE_TO_WORM: once the camera arrives it must be following the active worm; if not,
			// it is retargeted and the state waits again. Then the timer restarts and, outside the
			// tutorial, the turn is held while a taunt started less than 3500 ms ago. Computer
			// worms get AI state 50 when control begins.
			if(Level._camAtDestination){
			if(Level._followEntityPointer != _nActiveWormID){
				Level.SetCameraState(4);
				Level._camAtDestination = false;
				Level.DoFollowEntity(_nActiveWormID);
				return;
			}
			Level.ResetTimer();
			Level.StartTimer();
			_teamIndicatorFrames = _nGameTimer;

			// hold the turn start while a taunt is still playing
			if( !IsTutorial() && _taunt && (!_taunt || canvas.getAppTime() - _taunt_timer <= 3500L )) {
				return;
			}

			SetCloseup( -1 );
			SetGamePlayState(2);

			if (_pCrtWorm != null && _pCrtWorm._type == 1 &&  _pCrtWorm._bdata[12] == 0) {
				_pCrtWorm.Worm_SetAIState((byte) 50);
			}

			}

			break;

		// wait for the focused crate to land
		case 6: {

			// Crate drop: the focused crate loses flag 8 once the camera arrives. When it touches
			// land one pixel below, play returns to WORM_CONTROL if a shot was already fired this
			// turn, or to MOVE_TO_WORM otherwise.
			if (Level._camAtDestination && _pCrateFocused != null) {
				_pCrateFocused._flags &= ~8;
			}

			boolean pCollided = _pCrateFocused.CollideWith(Level._entLevel, _pCrateFocused._pos_x, _pCrateFocused._pos_y + 1 * 65536);

			if (_pCrateFocused != null && pCollided) {
				_pCrateFocused = null;

				if (_shootCounter > 0) {
					Level.ResumeTimer();
					SetGamePlayState(2);
				} else
					SetGamePlayState(1);
			}

		}
			break;

		// WORM_CONTROL, skipped while the wind is being changed or armageddon is in use. A missing
		// active worm starts a new turn, and 200 idle updates show small tip 1.
		case 2: {
			if ( !Entity._changingWind && !Entity.ArmageddonInUse ) {
				SetCloseup( -1 );
			if ( _nActiveWormID == -1 ) {
				StartNewTurn();
			}

			if(_wormIdleFrames > 200){
				SetDrawTip(1);
				_wormIdleFrames=0;
			}

			UpdateWormControls();
				}

			break;
		}
		// Pass-the-device screen: confirm starts the next team's turn unless the game is over.
		case 15:{

			_bForceMinimap = false;

			if (isKeyPressed(50335760) && IsGameOver() == false ) {

				StartNewTurnLastPart();
			}

			break;
		}

		// target selection for the current weapon
		case 3:{

			// Target selection. Confirm places the target: weapon 6 spawns a marker entity, a worm
			// in state 17 returns to control with the camera fixed when the cursor is within half
			// a screen of it, and other weapons put the worm in state 3 or 4. Keys 2052 and 8200
			// set the airstrike direction for weapons other than 28, 17, 14 and 6. The binocular
			// key returns to control, and the weapon key opens the panel if nothing was fired yet.
			if ( _bRetreating ) {
				UpdateCurrentWormControl();
				break;
			}

			if ( isKeyPressed(50335760) ) {

				if (_pCrtWorm != null && _pCrtWorm._type == 1) {
					Entity._targetSelectPosX = Level._nCursorPosX;
					Entity._targetSelectPosY = Level._nCursorPosY;

					if( _pCrtWorm._bdata[15] == 6 &&  Entity._targetEntity == null) {
						Entity._targetEntity = Level.SpawnEntity( 4 );
						Entity._targetEntity.Init( 4, Entity._targetSelectPosX << 16, Entity._targetSelectPosY<< 16, null, null);
						Entity._targetEntity.SetSprite( 6 );

						Entity._targetShowCursor = false;
						_pCrtWorm.ResetCommands();
					}

					if ( _pCrtWorm._nState == 17 ) {
						if ( (Math.abs( Entity._targetSelectPosX - (_pCrtWorm._pos_x >> 16) ) < (GameConstants.SCREEN_WIDTH>>1))
										&& ( Math.abs( Entity._targetSelectPosY - (_pCrtWorm._pos_y >> 16) ) < (GameConstants.SCREEN_HEIGHT>>1)) ) {
							Level._fixCamera = true;
							SetGamePlayState( 2 );
						} else {
							Level._fixCamera = false;
							SetGamePlayState( 2 );
						}
						return;
					}

					if (  _pCrtWorm._bdata[15] == 6 ) {
						_pCrtWorm.Worm_SetState( (byte) 3 );
					} else
						_pCrtWorm.Worm_SetState( (byte) 4 );

					if (_pCrtWorm._bdata[15] != 14
							&& _pCrtWorm._bdata[15] != 17 && _pCrtWorm._bdata[15] != 28)
						SetGamePlayState( 2 );

					return;
				}
			} else if ( (SDKCanvas.isNewKeyPressed(2052) || SDKCanvas.isNewKeyPressed(8200)) && _pCrtWorm._nState == 3 ) {
				if ( _pCrtWorm._bdata[15] != 28 && _pCrtWorm._bdata[15] != 17 && _pCrtWorm._bdata[15] != 14
						&& _pCrtWorm._bdata[15] != 6 ) {
					if ( SDKCanvas.isNewKeyPressed(2052) ) {
						Entity._airstrikeDirection = 1;
					} else if ( SDKCanvas.isNewKeyPressed(8200) ) {
						Entity._airstrikeDirection = -1;
					}
				} else {
					Entity._airstrikeDirection = 1;
				}
			}

			if (( SDKCanvas.isNewKeyPressed( _nKeyBinoculars ) && Entity._targetShowCursor != true && _pCrtWorm != null && _pCrtWorm._bdata[ 12] == 1 ) && !SDKCanvas.isNewKeyPressed(256)  && !SDKCanvas.isNewKeyPressed(1024) && !( _nGameState == 18 ) ) {
				_wormIdleFrames = 0;//Reset idle time
				SetGamePlayState( 2 );
				_bForceMinimap = false;

			} else if (SDKCanvas.isNewKeyPressed(32) && ( !IsTutorial() || _pCrtWorm._nState != 17 ) && !( _nGameState == 19 ) && !( _nGameState == 18 ) ) {
				// open the weapon menu
				_wormIdleFrames = 0;//Reset idle time
				if ( _shootCounter == 0 && _pCrtWorm != null && _pCrtWorm._type == 1 &&  _pCrtWorm._bdata[ 12 ] == 1 && !Entity.ArmageddonInUse)
					SetGamePlayState( 4 );

			}

			break;
		}

		// we are selecting a weapon
		case 4: {
			_bDrawWeapon = false;
			UpdateWeaponSelect();
			break;
		}

		// WORM_SHOOT_END. After three frames, the entity with the lowest ShouldBeFollowed priority
		// below 200, other than entity 0, is followed and the wait restarts. Priority 6 or more
		// means pending damage runs. When nothing needs following for 10 frames and the damage
		// pass has finished, play moves to the faction message in campaign levels with an event,
		// or to PENDING_DAMAGE.
		case 5: {
			UpdateCurrentWormControl();
			// try to wait a number of frames before switching from shooting to
			// something else
			_nShootEndFrames++;
			if (_nShootEndFrames > 2) {

				// get next entity to follow and check its priority
				int nNextEntityPriority = 200;
				int nNextEntityFollow = 0;
				int nPriority;
				boolean pending = false;

				// Entities with flag bits 0x18 set are skipped; a tie goes to the later index
				// because the test uses <=.
				for (int i = 0; i < Level._nMaxUsedEntities; i++) {
					if ((Level._entities[i]._flags & 0x18) == 0x00000000) {
						nPriority = Level._entities[i].ShouldBeFollowed();
						if (nPriority <= nNextEntityPriority) {
							nNextEntityPriority = nPriority;
							nNextEntityFollow = i;
						}
					}
				}

				if (nNextEntityPriority >= 6)
					_startPendingDamage = true;
				else
					_startPendingDamage = false;

				if (_startPendingDamage)
					pending = DealPendingDamage();

				if ( nNextEntityPriority < 200 && nNextEntityFollow != 0 ) {
					Level.DoFollowEntity(nNextEntityFollow);
					_nShootEndFrames = 0;
					_bDontEndTurn = true;
					_minPriorityFrames = 0;
				} else {
					_minPriorityFrames++;
					if(_minPriorityFrames >= 10 && pending == true && !_bRetreating) {
						if( _eventMessageDisplayed == true && _nLevelType != 0 && _nLevelType != 2) {

							_factionMessageTimer = canvas.getAppTime();
							SetGamePlayState( 16 );
						} else {
							SetGamePlayState(9);
						}
					}
				}
			}

		}
			break;
		// MOVE_TO_POSITION returns control once the camera has arrived and the state timer has
		// passed _timerWaitOnPosition.
		case 11: {

			if (Level._camAtDestination && GetGamePlayStateTimer() > _timerWaitOnPosition) {
				_timerWaitOnPosition = 0;
				SetGamePlayState(2);
			}
		}
			break;

		// wait, then leave for the stats screen
		case 12: {
			// VICTORY_DANCE lasts 120 updates, then opens the result screen, or in the tutorial
			// returns to menu 2.
			_bForceMinimap = false;

			if ( _nGamePlayStateTimer > 120 ) {

				if( IsTutorial() ){
					SetGameState( 4 );
					MenuClass.PushMenu(2);
					break;
				}

				SetGameState( 9 );
			}

			break;
		}

		// PENDING_DAMAGE. Health bars update while the overlay is off. The turn ends when the
		// rounds are used up, time ran out, the worm is gone or dying, or still has pending
		// damage; otherwise control returns with the timer running. In the firing range and the
		// tutorial this check waits until the health overlay is off and the game is not over.
		case 9: {
			// Wait a bit, then check whether the turn goes on
			if (!_bDrawLife && !_isFiringRange) {
				Level.UpdateHealthBars();
			}

			if (canvas.getAppTime() - _drawLifeTimer > 2000L ) {
				_bDrawLife = false;
			}

			if (!_isFiringRange && !IsTutorial() || !IsGameOver() && !_bDrawLife) {
				if (_shootCounter >= _pCrtWorm.GetCurrentWeaponNoRounds() || Level._turnTimeLeft <= 0L
						|| _pCrtWorm == null || _pCrtWorm._type != 1 || _pCrtWorm._idata[9] != 0
						|| _pCrtWorm.Worm_IsDyingOrDead() || Level._entities_usage[_pCrtWorm._id] != 1) {
					SetGamePlayState(10);
					EndCrtTurnNow();
					break;
				}
				if (!IsGameOver()) {
					Level.ResumeTimer();
					SetGamePlayState(2);
				}
			}
		}
			break;

		// UPDATE_ION_TARGETS: the power bar hides, and once every ion target has fired the turn
		// ends. The game-over check runs after the 2000 ms health overlay.
		case 10: {
			_bShowPowerBar = false;
			if (UpdateIonTargets()) {
				EndCrtTurnNow();
				if (canvas.getAppTime() - _drawLifeTimer > 2000L) {
					IsGameOver();
				}
			}
			break;
		}

		// MESSAGE: confirm returns to the state that was active before the message.
		case 7:{
			_bForceMinimap = false;

			if (isKeyPressed(50335760) && _nGamePlayState == 7) {
				SetGamePlayState(_nGamePrevPlayState);
			}

			break;
		}

		// pick a target worm for the current weapon
		case 13: {
			// SEARCH_ION_TARGET. Keys 8200 and 2052 move to the next target in directions 0 and 1.
			// Confirm fires once, puts the worm in state 29 and locks input until the state is
			// left, and the weapon key reopens the panel unless armageddon is in use. Running out
			// of time ends the turn outside the firing range.
			if (_bDisableUpdateWormControls) {
				break;
			}
			if (Level._turnTimeLeft <= 0L && !_isFiringRange) {
				EndCrtTurnNow();
			}
			if (SDKCanvas.isNewKeyPressed(8200)) {
				Entity pTarget = Level.GetNextTargetWorm(0);
				if (pTarget != null) {
					Entity._targetWorm = pTarget;
					Entity._targetSelectPosX = Entity._targetWorm._pos_x;
					Entity._targetSelectPosY = Entity._targetWorm._pos_y;
					Level.DoFollowEntity(Entity._targetWorm._id);
				}
				break;
			}
			if (SDKCanvas.isNewKeyPressed(2052)) {
				Entity pTarget = Level.GetNextTargetWorm(1);
				if (pTarget != null) {
					Entity._targetWorm = pTarget;
					Entity._targetSelectPosX = Entity._targetWorm._pos_x;
					Entity._targetSelectPosY = Entity._targetWorm._pos_y;
					Level.DoFollowEntity(Entity._targetWorm._id);
				}
				break;
			}
			if (isKeyPressed(50335760)) {
				if (_pCrtWorm != null && _pCrtWorm._type == 1) {
					_pCrtWorm.UseCurrentWeaponOnce();
					_pCrtWorm.Worm_SetState((byte) 29);
					_bDisableUpdateWormControls = true;
					Level.DoFollowEntity(_pCrtWorm._id);
				}
				Entity._targetShowCursor = false;
				break;
			}
			if (SDKCanvas.isNewKeyPressed(32) && !Entity.ArmageddonInUse) {
				_bForceMinimap = false;
				SetGamePlayState(4);
			}
			break;
		}

		// show the faction message for its duration
		case 16: {
			// FACTION_MESSAGE. The string lies in 214 to 253, ten ids per faction, chosen by
			// whether the worm was human and by the message type; SetEventMessage ignores a group
			// that is already shown. After MESSAGE_DURATION the turn moves to PENDING_DAMAGE;
			// without a faction it moves at once.
			if (_currfaction == -1) {
				SetGamePlayState(9);
				break;
			}
			if (_msgWormIsHuman) {
				switch (_msgType) {
				case 1:
					SetEventMessage(214 + _currfaction * 10);
					break;
				case 2:
					SetEventMessage(223 + _currfaction * 10);
					break;
				default:
					break;
				}
			} else {
				switch (_msgType) {
				case 0:
					SetEventMessage(219 + _currfaction * 10);
					break;
				case 1:
					SetEventMessage(216 + _currfaction * 10);
					break;
				case 2:
					SetEventMessage(222 + _currfaction * 10);
					break;
				default:
					break;
				}
			}
			if (canvas.getAppTime() - _factionMessageTimer > MESSAGE_DURATION) {
				SetGamePlayState(9);
			}
			break;
		}

		default:
			break;
		}

		// These steps run for every state that did not return early, so the level keeps simulating
		// during messages and weapon selection.
		Level.UpdateLevel();

		UpdateBottomHUD();

		// _______________ Update Timer_______________
		Level.UpdateTimer();

		//Hide tips
		UpdateDrawnTips();

		//Pause menu handling
		  if ( SDKCanvas.isNewKeyPressed(9961536)  && MenuClass.IsInGameMenuAvailable() && !(_nGameState == 19) && !(Entity._bDisablePauseMenu == true ) ) {
			     // The pause key opens in-game menu 7 unless the menu is unavailable, the
			     // wind-change state is active, or pausing is blocked.
			     SetGameState( 5 );
			      MenuClass.SetMenu( 7 );
		  }

	}

	/**
	 * Overlap test for rectangles given as position and size. Rectangles that only touch do not
	 * overlap, unlike IntersectsPointRect, where edges count.
	 */
	public static boolean IntersectsRectRect(int x1, int y1, int cx1, int cy1,
			int x2, int y2, int cx2, int cy2) {
		int r1 = x1 + cx1; // right
		int t1 = y1; // top
		int l1 = x1; // left
		int b1 = y1 + cy1; // bottom

		int r2 = x2 + cx2; // right
		int t2 = y2; // top
		int l2 = x2; // left
		int b2 = y2 + cy2; // bottom

		if (b2 <= t1)
			return false;
		if (t2 >= b1)
			return false;
		if (r1 <= l2)
			return false;
		if (l1 >= r2)
			return false;
		return true;
	}

	/**
	 * Two circles overlap when the squared centre distance is at most the squared sum of the
	 * radii.
	 */
	static boolean IntersectsCircles(int x1, int y1, int r1, int x2, int y2,
			int r2) {
		int d1 = x1 - x2;
		int d2 = y1 - y2;
		int dsq = d1 * d1 + d2 * d2;
		r1 += r2;

		return dsq <= r1 * r1;
	}

	/**
	 * Packs 24-bit RGB into 5-6-5 bits by keeping the top bits of each channel, so 0xFFFFFF
	 * becomes 0xFFFF.
	 */
	static short Color8888ToShort565(int color) {
		return (short) (((int) (color & 0xF80000) >> 8) // red
				| ((int) (color & 0x00FC00) >> 5) // green
				| ((int) (color & 0x0000F8) >> 3)); // blue
	}

	/**
	 * Widens 5-6-5 back to 24 bits by shifting. The dropped low bits come back as zero, so 0xFFFF
	 * becomes 0xF8FCF8.
	 */
	static int Color565To888(short color) {
		return (int) ((color & 0xF800) << 8 /* Red */)
				| (int) ((color & 0x7E0) << 5 /* Green */)
				| (int) ((color & 0x1F) << 3); /* Blue */
	}

	/**
	 * Arctangent of a 16.16 ratio in 16-bit angle units, where 16384 is a quarter turn and results
	 * wrap at 65536. Ratios beyond ±1.0 use atan(r) = ±quarter − atan(1/r), with 1/r computed as
	 * 2^32 / r, so PrecisionAtan always receives a ratio within ±1.0.
	 */
	static int PrecisionA1tan(int r3) {
		int a1 = 0;
		if (r3 > 65536) {
			r3 = (int) (0x100000000L / (long) r3);
			a1 = 16384 - PrecisionAtan(r3);
		} else {
			if (r3 < -65536) {
				r3 = (int) (0x100000000L / (long) r3);
				a1 = -16384 - PrecisionAtan(r3);
			} else
				a1 = PrecisionAtan(r3);
		}
		a1 &= 0xffff; // wrap to the 16-bit angle range
		return a1;
	}

	/**
	 * Angle of (Dx, Dy) in 16-bit units, 0 along +Dy. The smaller component is divided by the
	 * larger so the ratio stays within ±1.0, and quarter or half turns are added for the other
	 * octants. Vectors with |Dx| + |Dy| below 6 return 0.
	 */
	static int PrecisionA2tan(int Dx, int Dy) {
		int r1, r4;

		if ((Math.abs(Dx) + Math.abs(Dy)) < 6)
			return 0;
		else {
			if (Dy >= 0) {
				if (Math.abs(Dy) >= Math.abs(Dx)) {
					r4 = (int) (((long) Dx << 16) / (long) Dy);
					r1 = PrecisionA1tan(r4);
				} else {
					r4 = (int) (((long) Dy << 16) / (long) Dx);
					r1 = -PrecisionA1tan(r4);
					r1 += (Dx < 0 ? -16384 : +16384);
				}
			} else {
				if (Math.abs(Dy) >= Math.abs(Dx)) {
					r4 = (int) (((long) Dx << 16) / (long) Dy);
					r1 = PrecisionA1tan(r4);
					r1 += 32768;
				} else {
					r4 = (int) (((long) Dy << 16) / (long) Dx);
					r1 = -PrecisionA1tan(r4);
					r1 += (Dx < 0 ? -16384 : +16384);
				}
			}
		}
		r1 &= 0xffff; // wrap to the 16-bit angle range
		return r1;
	}

	/**
	 * Polynomial in 16.16 evaluated Horner style on val squared, multiplied by val, and then
	 * divided by 411774 in 16.16 to give the units PrecisionA1tan works in.
	 */
	static int PrecisionAtan(int val) {
		int alpha1 = (int) (((long) val * (long) val) >> 16);
		int alpha2 = (int) (((long) alpha1 * (long) 1363) >> 16);
		alpha2 -= 5577;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 += 11803;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 -= 21639;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 += 65522;
		alpha2 = (int) (((long) val * (long) alpha2) >> 16);
		alpha2 = (int) (((long) alpha2 << 16) / (long) 411774);
		return alpha2;
	}

	/**
	 * With bSwapXY each point (x, y) is rotated to (SV_H - y, x) before drawing.
	 */
	public static void DrawLine(SDKGraphics g, int x1, int y1, int x2, int y2,
			boolean bSwapXY) {
		if (bSwapXY) {
			int temp = y1;
			y1 = x1;
			x1 = SV_H - temp;
			temp = y2;
			y2 = x2;
			x2 = SV_H - temp;
		}

		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Tests key groups. Each group is true on a new press of one bit or while another bit is held;
	 * a mask containing 0x804, for example, checks a new press of 4 or a hold of 2048. Groups are
	 * tried in order and the first match decides, so a mask spanning groups tests only the first.
	 * The non-short-circuit | polls both calls.
	 */
	public static boolean isKeyPressed(int key) {
		if ((key & 0x804) != 0) {
			return SDKCanvas.isNewKeyPressed(4)
					| SDKCanvas.isKeyPressed(2048);
		} else if ((key & 0x201) != 0) {
			return SDKCanvas.isNewKeyPressed(1)
					| SDKCanvas.isKeyPressed(512);
		} else if ((key & 0x2008) != 0) {
			return SDKCanvas.isNewKeyPressed(8)
					| SDKCanvas.isKeyPressed(8192);
		} else if ((key & 0x8002) != 0) {
			return SDKCanvas.isNewKeyPressed(2)
					| SDKCanvas.isKeyPressed(32768);
		} else if ((key & 0x3001010) != 0) {
			return SDKCanvas.isNewKeyPressed(50335760);
		}
		return false;
	}

	/**
	 * Only the 0x3001010 group is supported; any other key returns false.
	 */
	public static boolean isKeyReleased(int key) {
		if ((key & 0x3001010) != 0) {
			return SDKCanvas.isNewKeyReleased(50335760);
		}
		return false;
	}




	/**
	 * Records a weapon fired in the firing range while achievement 10 is still locked. The switch
	 * sets bit weaponIndex for 0 to 35 and ignores anything else, such as -1. The used count is
	 * recounted from the mask, and at 36 the achievement unlocks and the firing range achievement
	 * screen opens.
	 */
	public static void updateUsedWeaponUtilCount(int weaponIndex)
	{
		if(_isFiringRange && IsAchivementUnlocked(10) == false)
		   {
		    switch(weaponIndex)
		     {
		    	 case 0:_weaponUtil_msk|=(1L<<0);
		    		 break;
		    	 case 1:_weaponUtil_msk|=(1L<<1);
		    		 break;
		    	 case 2:_weaponUtil_msk|=(1L<<2);
		    		 break;
		    	 case 3:_weaponUtil_msk|=(1L<<3);
		    		 break;
		    	 case 4:_weaponUtil_msk|=(1L<<4);
			 		 break;
		    	 case 5:_weaponUtil_msk|=(1L<<5);
			 		 break;
		    	 case 6:_weaponUtil_msk|=(1L<<6);
			 		 break;
		    	 case 7:_weaponUtil_msk|=(1L<<7);
			 		 break;
		    	 case 8:_weaponUtil_msk|=(1L<<8);
			 		 break;
		    	 case 9:_weaponUtil_msk|=(1L<<9);
			 		 break;
		    	 case 10:_weaponUtil_msk|=(1L<<10);
			 		 break;
		    	 case 11:_weaponUtil_msk|=(1L<<11);
			 		 break;
		    	 case 12:_weaponUtil_msk|=(1L<<12);
			 		 break;
		    	 case 13:_weaponUtil_msk|=(1L<<13);
			 		 break;
		    	 case 14:_weaponUtil_msk|=(1L<<14);
			 		 break;
		    	 case 15:_weaponUtil_msk|=(1L<<15);
			 		 break;
		    	 case 16:_weaponUtil_msk|=(1L<<16);
			 		 break;
		    	 case 17:_weaponUtil_msk|=(1L<<17);
			 		 break;
		    	 case 18:_weaponUtil_msk|=(1L<<18);
			 		 break;
		    	 case 19:_weaponUtil_msk|=(1L<<19);
			 		 break;
		    	 case 20:_weaponUtil_msk|=(1L<<20);
			 		 break;
		    	 case 21:_weaponUtil_msk|=(1L<<21);
			 		 break;
		    	 case 22:_weaponUtil_msk|=(1L<<22);
			 		 break;
		    	 case 23:_weaponUtil_msk|=(1L<<23);
			 		 break;
		    	 case 24:_weaponUtil_msk|=(1L<<24);
			 		 break;
		    	 case 25:_weaponUtil_msk|=(1L<<25);
			 		 break;
		    	 case 26:_weaponUtil_msk|=(1L<<26);
			 		 break;
		    	 case 27:_weaponUtil_msk|=(1L<<27);
			 		 break;
		    	 case 28:_weaponUtil_msk|=(1L<<28);
			 		 break;
		    	 case 29:_weaponUtil_msk|=(1L<<29);
			 		 break;
		    	 case 30:_weaponUtil_msk|=(1L<<30);
			 		 break;
		    	 case 31:_weaponUtil_msk|=(1L<<31);
			 		 break;
		    	 case 32:_weaponUtil_msk|=(1L<<32);
			 		 break;
		    	 case 33:_weaponUtil_msk|=(1L<<33);
			 		 break;
		    	 case 34:_weaponUtil_msk|=(1L<<34);
			 		 break;
		    	 case 35:_weaponUtil_msk|=(1L<<35);
			 		 break;
		    	 default:
		    		 break;
		     }
                _weaponUtilUsedCount = 0;
		    for (int x = 0; x < 36; x++) // count number of set bits
			{			                                        
				if ((_weaponUtil_msk & (1L << x)) != 0)
					_weaponUtilUsedCount ++;
			}
		    if(_weaponUtilUsedCount==36)
		    {
		    	UnlockAchievement(10);
		    	SetGameState(14);
		    	
		    }
		   }
		
	}
	/**
	 * Per-frame worm input in WORM_CONTROL. Outside the retreat, the binocular key enters state
	 * 17, which in the tutorial also fires trigger 63 and clears top messages. The weapon key
	 * opens the panel when the worm is player-controlled, in a selectable state, and has not fired
	 * yet or plays in real time.
	 */
	public static void UpdateWormControls()
	{
		UpdateCurrentWormControl();
		
		if(!_bRetreating)
		{
			if (SDKCanvas.isNewKeyPressed(_nKeyBinoculars) && !Entity._targetShowCursor && _pCrtWorm != null && _pCrtWorm._bdata[12] == 1 
		    	&& !Level._isBinocularDisbaled && _nGameState != 18)
			{
				_wormIdleFrames = 0;
				if(IsTutorial())
				{
					Level.CheckTriggers((short) 63,_pCrtWorm,true);
					// clear pending top messages
					while(_nTopMessageStackPointer>=0)
						PopMessage(1);
					_sTopMessageText = null;
				}
				
				if(_pCrtWorm._nState == 34 ||_pCrtWorm._nState == 27 ||  (_shootCounter < _pCrtWorm.GetCurrentWeaponNoRounds() && 
				   (_pCrtWorm._nState == 1 || 
				   _pCrtWorm._nState == 3 )))
				   	_pCrtWorm.Worm_SetState((byte) 17);
				
	   		}
			
			if (SDKCanvas.isNewKeyPressed(32))
			{
				_wormIdleFrames = 0;
				if (!Level._isWeaponPanelDisabled && ((_pCrtWorm._nState == 1 || _pCrtWorm._nState == 3 || _pCrtWorm._nState == 27 || _pCrtWorm._nState == 34 || (_pCrtWorm._nState == 17 && _shootCounter == 0)) && (_shootCounter == 0 || Level._isRealTime) && _pCrtWorm._bdata[12] == 1))
					SetGamePlayState(4);
				
	 		}
		}
	}

	/**
	 * Feeds input only to the active, player-controlled worm. Commands are cleared each frame and
	 * rebuilt from keys in the movement states. In state 4 during WORM_CONTROL, releasing the
	 * confirm keys sets command 0x20.
	 */
	public static void UpdateCurrentWormControl()
	{
		if (_pCrtWorm == null || _pCrtWorm._id != _nActiveWormID || _pCrtWorm._bdata[12] == 0)
			return;
		
		_pCrtWorm.ResetCommands();
		switch(_pCrtWorm._nState)
		{
			case 1 :
			case 2 :
			case 3 :
			case 5 :
			case 23 :
			case 24 :
			case 25 :
			case 27 :
			case 34 :
				_pCrtWorm.UpdateInputCommands();
				break;
			case 4 :
				if (_nGamePlayState == 2)
				{
					if ( isKeyReleased(50335760) )
					{
						_pCrtWorm._nCommands |= 0x20;
					}
				}
				break;
		}
	}
	
	/**
	 * Both overloads switch to WORM_SHOOT_END and take a worm out of state 25 into state 7.
	 */
	public static void EndCurrentTurn(){
		EndCurrentTurn(true);
	}
	
	public static void EndCurrentTurn(boolean now)
	{
		SetGamePlayState(5);

		if(_pCrtWorm._nState == 25)
		{
			_pCrtWorm.Worm_SetState((byte) 7);
		}
	}

	/**
	 * Ends the turn now, unless the match is decided outside the firing range and tutorial or ion
	 * targets are still pending. Real-time levels only return to control. Otherwise the timer
	 * stops, a taunt starts, the team and worm are recorded for the rotation, target markers go
	 * away, and the worm drops its weapon into state 7. _nActiveWormID becomes -1, which makes
	 * WORM_CONTROL start the next turn.
	 */
	public static void EndCrtTurnNow()
	{
		if (CheckWinningTeam() != -1 && !_isFiringRange && !IsTutorial())
			return;

		if (UpdateIonTargets() == false)
			return;

		if (Level._isRealTime)
		{
			if (_nGamePlayState != 2)
				SetGamePlayState(2);

			return;
		}

		Level.StopTimer();
		_taunt = true;
		_taunt_timer = canvas.getAppTime();
		_nLastActiveTeam = _pCrtWorm._bdata[3];

		// The enemy rotation point moves for every team except the player's in single-player
		// control, so StartNewTurn can alternate player and enemy turns.
		if (_nLastActiveTeam != 0 || _nGameControls != 0)
			_nLastActiveEnemyTeam = _nLastActiveTeam;
		
		_nPreviousWorm[_nLastActiveTeam] = _nActiveWormID;

		Entity._targetShowCursor = false;
		_pCrtWorm._bdata[15] = 0;

		if (Entity._targetEntity != null)
		{
			Level.DisableEntity(Entity._targetEntity._id);
			Entity._targetEntity = null;
		}

		if ( _nGamePlayState != 2 )
			SetGamePlayState(2);

		if (_pCrtWorm != null && _pCrtWorm._type == 1 && !_pCrtWorm.Worm_IsDyingOrDead())
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm._bdata[15] = -1;
			_pCrtWorm.Worm_SetState((byte) 7);
		}
		
		_nActiveWormID = -1;
		Level.HideTimer();
	}
	
	
	// --------------------------------- level startup
	public static void StartNewLevel()
	{
		initParticles = false;
		_hasFriendlyDamageOccured = false;
		_isLevelDecDisplayed = false;
		_nActiveWormID = -1;
		Entity._targetShowCursor = false;
		Entity.ArmageddonInUse = false;
		_railgunProjectyle = null;
		_shootCounter = 0;
		if((_nGameControls == 50)||(_nGameControls == 53))
			_nLastActiveEnemyTeam = -1;
		else
			_nLastActiveEnemyTeam = 0;
		
		if (_nLevelType == 1 && _currfaction == 0)
			Level._isWindDisabled = true;
		else
			Level._isWindDisabled = false;
		
		
		_bShowEnemyPresentation = false;
		Level._lightningStrikeSpawned = false;
		_pCrtWorm = null;
		Level.SetCameraState(1);

		if(IsTutorial())
		{
			// enable tutorial hints
			_bMinimapTutorialOnce = true;
			_bBinocularTutorialOnce = true;
		}
		
		if (_nLevelType == 1 && IsTutorial())
		{
			if(!_isFiringRange)
				StartNewTurn(); // don't do this for firing range
			
			if(_nGameMode!=2)
				SetGamePlayState(1);
			
			Level.StartTimer();
		}
		else
		{
			Level._nCamX = Level._extraPixelsWidth - SV_W / 2;
			Level._nCamY = Level._extraPixelsHeightTop + (Level._nLandMaxHeight - Level._extraPixelsHeightTop - Level._extraPixelsHeightBottom - SV_H) / 2;
			Level._nCursorPosX = Level._nCamX + GameConstants.SCREEN_WIDTH/2;
			Level._nCursorPosY = Level._nCamY+GameConstants.SCREEN_HEIGHT/2;
			SetGamePlayState(14);
			SetLevelTurnWind();
			Level.SetTimerState(0);
		}
		
		Level.UpdateCamera();
		_taunt = true;
		_taunt_timer = canvas.getAppTime();
		_bCampaignMessageShown = false;
		Entity.mineTimer = 0;
		Entity.mineplaced = false;
	}

	static boolean isAPass_N_Play()
	{
		return _nGameControls == 50 || _nGameControls == 53 || _isFiringRange || IsTutorial();
	}
	
	static void ResetGameState()
	{
		for (int i = 0; i < Level._nMaxUsedEntities; ++i)
		{
			final Entity en = Level._entities[i];

			if (en == null || Level._entities_usage[i] == 0)
				continue;

			if (Level._entities_usage[i] == 1 && 
				(en._type == 1 || en._type == 6 || en._type == 7) )
					continue;

			Level.DisableEntity(en._id);
		}

		_railgunProjectyle = null;

		_nShootEndFrames = 2;
			
		SetGamePlayState(9);

		_pCrtWorm.Worm_SetState((byte) 7);

		Entity.ArmageddonInUse = false;
	}
	public static void StartNewTurn()
	{
		_eventMessageDisplayed = false;
		Entity.isSinking = false;
		_shootCounter = 0;

		if (_pCrtWorm != null)
		{
			_pCrtWorm._bdata[15] = -1;
			_pCrtWorm._bdata[21] = 0;
			
			if(_pCrtWorm._nState == 25 )
			{
				_pCrtWorm._idata[7] =  0;
				_pCrtWorm.Worm_SetState((byte) 7);
				_pCrtWorm.ResetCommands();
			}
		}

		_bRetreating = false;
		_startPendingDamage = false;
		_windSpeedX = 0;
		SetCloseup(-1); // deactivate
		
		RemoveWormsSelections();
		
		ResetWormsStates();

		if (IsTutorial() && IsGameOver())
			return;

		
		if(CheckWinningTeam() != -1 && !_isFiringRange && !IsTutorial())
			return;
		
		int beginTeam = 1;
		if(_nGameControls != 0)
			beginTeam = 0;
		
		if (_nLastActiveTeam != 0 && _nGameControls == 0)
			_nCurrentActiveTeam = 0;
		else
		{
			_nCurrentActiveTeam = _nLastActiveEnemyTeam + 1;
			if(_nCurrentActiveTeam >= 5)
				_nCurrentActiveTeam = beginTeam;

			if(!_isFiringRange)
			{
				while (_nTeamWormCount[_nCurrentActiveTeam] <= 0)
				{
					_nCurrentActiveTeam++;
					if(_nCurrentActiveTeam >= 5)
						_nCurrentActiveTeam = beginTeam;
				}
			}
			else
				_nCurrentActiveTeam = 0;
		}

		_nActiveWormID = Level.GetNextActiveWorm();

		if ( _pCrtWorm != null && _pCrtWorm._type == 1 && !_pCrtWorm.Worm_IsDyingOrDead() && 
			(_pCrtWorm._nState == 45 ||
			_pCrtWorm._nState == 8 ||
			_pCrtWorm._nState == 44 ||
			_pCrtWorm._nState == 2 ||
			_pCrtWorm._nState == 3 ||
			_pCrtWorm._nState == 39 ||
			_pCrtWorm._nState == 4 ||
			_pCrtWorm._nState == 27 ||
			_pCrtWorm._nState == 5 ||
			_pCrtWorm._nState == 38 ||
			_pCrtWorm._nState == 41 ||
			_pCrtWorm._nState == 40 ||
			_pCrtWorm._nState == 17))
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm.Worm_SetState((byte) 1);
		}	
		_pCrtWorm = Level._entities[_nActiveWormID];
		_pCrtWorm._z_order = 3;
		_pCrtWorm._bdata[9] = 0;
		_pCrtWorm._bHitByRailgun = true;
		_pCrtWorm._bHitByPunch = true;

		_bRetreating = false;
		_bDontRetreat = false;
		_bHitEnemy = false;
		_bHitFriend = false;
		
		_bAxeHitOnce = false;

		SetLevelTurnWind();
		
		Level.ResetTimer();
		Level.HideTimer();
		
		if ((_nGameControls == 50 || _nGameControls == 53) && _currentTurn > 0)
		{
			SetGamePlayState(15);
		}
		else
		{
			StartNewTurnLastPart();
		}

		_bAxeDamageDone = false;
		
		if(_nGameMode == 5)
		{
			_pCrtWorm.SelectWeapon((byte) 3);
		}
		
		if(_isFiringRange == false && IsTutorial() == false)
			Entity2.makeSensorAdjustments(1);

		// worm not controlled by the player
		if(_pCrtWorm._bdata[12] == 0)
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm.Worm_SetState((byte) 1);

			Level._turnTimeLeft = 45*1000;

			short x = 0;

			// calc wind misfire
			if(_team1accuracy >= 80)
			{
				x = (short) (100 - _team1accuracy);

				_team1AccuracyRandom = randomIncludelowHigh(x/2,x);

			}
			else
			{
	           x = (short) (80 - _team1accuracy);

	            _team1AccuracyRandom = randomIncludelowHigh(x/2,x);
			}

			if( (_team1AccuracyRandom % 2) != 1)
			   _team1AccuracyRandom = 0-_team1AccuracyRandom;


			// calc wind misfire
			       			
			if(_team2accuracy >= 80)
			{
				x = (short) (100 - _team2accuracy);

				_team2AccuracyRandom = randomIncludelowHigh(x/2,x);

			}
			else
			{
	           x = (short) (80 - _team2accuracy);

	            _team2AccuracyRandom = randomIncludelowHigh(x/2,x);
			}
			
			if( (_team2AccuracyRandom % 2) != 1)
			   _team2AccuracyRandom = 0-_team2AccuracyRandom;
		}



		if(_pCrtWorm._bdata[12] == 1 && !IsTutorial()  && _nGameMode != 5)
		{
			_pCrtWorm._bdata[15] = 0;
			_pCrtWorm.Worm_SetState((byte) 3);
		}
		
		Entity.shouldShoot = false;
		Entity.stopMovement = true;
		Entity.mineTimer = 0;
		Entity.mineplaced = false;
		Entity.pShotCtr = 0;
		Entity.meleeCtr = 0;
		Entity.noMovement = 0;
		Entity.jumpCounter = 0;
		_pCrtWorm._velX = 0;
		_pCrtWorm._velY = 0;
	}

	// ------------------------ gameplay
	public static int CheckWinningTeam()
	{
		byte team;
		byte winningTeam = -1;

		for (int i = 0; i < Level._nMaxUsedEntities; ++i)
		{
			if ((Level._entities[i]._flags & 0x18) != 0)
				continue;

			if (Level._entities[i]._type != 1 && Level._entities[i]._type != 19)
				continue;

			if (Level._entities[i].Worm_IsDyingOrDead())
				continue;

			team = Level._entities[i]._bdata[3];
			if (winningTeam == -1)
				winningTeam = team;
			else if (Entity2.AreOpposingTeams(winningTeam, team))
				return -1;
		}

		if (winningTeam == -1)
			return -2;

		return winningTeam;
	}
	
	static int GetBulletMaxSpeed(int weaponId)
	{
		switch(weaponId)
		{
		case 0							:
		case 6							: return 18*65536;
		case 1							: return 16*65536;
		case 4							:
		case 31							: return 0;
		case 7							: return 16*65536;
		case 12							:
		case 30							: return 4*65536;
		case 13							: return 16*65536;
		case 18							: return 30*65536;
		case 19							: return 18*65536;
		case 25							: return 18*65536;
		default:
			return 65536;
		}
	}
	
	static boolean IsFusedWeapon(byte _active)
	{
		if(_active == 1
			|| _active == 13
			|| _active == 7
			|| _active == 25
			|| _active == 31)
			return true;

		return false;
	}
	
	static boolean IsPowerWeapon(int weaponId)
	{
		if(weaponId == 0
			|| weaponId == 13
			|| weaponId == 1
			|| weaponId == 7
			|| weaponId == 25
			|| weaponId == 19
			|| weaponId == 6
				)
			return true;

		return false;
	}

	static boolean IsAimedWeapon(byte _active)
	{
		if(_active == -1
			|| _active == 10
			|| _active == 22
			|| _active == 27
			|| _active == 16
			|| _active == 3
			|| _active == 11
			|| _active == 5
			|| _active == 11
			|| _active == 24

			|| _active == 102
			|| _active == 14
			|| _active == 17
			|| _active == 28
			|| _active == 15
			|| _active == 20
			|| _active == 9
			|| _active == 31
			|| _active == 4
			|| _active == 2

			|| _active == 8
			|| _active == 29
			)
			return false;

		return true;
	}
	
	// --------------------------------- wind -------------------------------------------------------
	static void DrawWindInterface(SDKGraphics g)
	{
		int windForce = Math.abs(_windSpeedX*4)/32768;
		_sprites[9].SetCurrentPalette(0);

		int windDirection = _windSpeedX > 0 ? 1 : -1;
		int flags;
		if ((_nGameStateTimer % (1<<(3-windForce))) == 0)
			_windInterfaceFrame++;

		int wnd_x = WIND_INTERFACE_X;
		int wnd_y = WIND_INTERFACE_Y;
		if (Entity._changingWind)
			wnd_y /= 2;

		int wnd_leaves_x = WIND_INTERFACE_X + (windDirection == 1 ? -1 : 18);
		int wnd_leaves_y = wnd_y;
		flags = 0;

		if (windForce == 0 && Math.abs(_windSpeedX) >= _windSpeedMax/10)
			windForce = 1;


		if (windForce != 0)
		{
			final int wnd_anim = 4 + windForce-1;
			final int wnd_f = windDirection == 1 ? 4 : 7;

			_sprites[9].DrawAnimFrame(  wnd_f + windForce-1, _nGameTimer % _sprites[9].GetAnimLength(wnd_anim), wnd_x, wnd_y,flags);

			final int wnd_anim2 = 1 + windForce-1;

			int leaves_flags = windDirection == 1 ? 0 : 1;
			_sprites[9].DrawAnimFrame( wnd_anim2, _windInterfaceFrame % _sprites[9].GetAnimLength(wnd_anim2), wnd_leaves_x- 2, wnd_leaves_y,leaves_flags | flags);
		}
		else
			_sprites[9].DrawFrame(0, wnd_x, wnd_y, flags);
	}
	
	static void DrawHud(SDKGraphics g)
	{
		DrawBottomHUD(g);
	}


    static void DrawInGameSoftKeys(SDKGraphics graphics, int leftSoftKeyNr, int rightSoftKeyNr) {

        int frameID;
        int count = 0;
        _bRedrawSk = false;

        int left = 0;
        int right = SV_W;

        SDKUtils.setGraphics(graphics);
        XSprite.SetGraphics(graphics);
        SDKUtils.setFont(_fontWormSmall);
        int sf_x = 0;

        if (leftSoftKeyNr != 0) {
            _sprites[16].DrawFrame(6, 0, SOFT_KEY_FRAME_Y, 0);

            frameID = GetSoftKeyFrame(leftSoftKeyNr);
            if (frameID != -1) {
                _sprites[16].DrawFrame(frameID, 10, SOFT_KEY_ICON_Y, 0);
            }
        }

        SDKUtils.setFont(_fontWormSmall);

        if (rightSoftKeyNr != 0) {
            _sprites[16].DrawFrame(4, GameConstants.SCREEN_WIDTH, SOFT_KEY_FRAME_Y, 0);

            frameID = GetSoftKeyFrame(rightSoftKeyNr);
            if (frameID != -1) {

                _sprites[16].DrawFrame(frameID, SOFT_KEY_ICON_RIGHT_X, SOFT_KEY_ICON_Y, 0);
            }

        }

    }

    static void DrawBottomHUD(final SDKGraphics g) {
        int posLeft;
        int posTop;
        int d;
        int centralize = 0;

        DrawWindInterface(g);
        if (Entity._changingWind) {
            if (_windSpeedX > -_windSpeedMax + 20) {
                _sprites[16].DrawFrame(53, WIND_INTERFACE_X - 50, WIND_INTERFACE_Y / 2, 0);
            }
            if (_windSpeedX < _windSpeedMax - 20) {
                _sprites[16].DrawFrame(51, WIND_INTERFACE_X + 50, WIND_INTERFACE_Y / 2, 0);
            }
            return;
        }

        SDKUtils.setFont(_fontInventory);

        posLeft = HUD_BACKPACK_X;
        posTop = HUD_BACKPACK_BOTTOM_Y;
        int centerY = posTop;

        d = HUD_BACKPACK_X;

        final int newTopBackpack = _weaponHUDPosY + HUD_WEAPON_OFF_Y;

        posLeft = 37;
        posTop = HUD_TIMER_Y;

        centralize += (HUD_TIMER_X_REVERSED);
        int x1 = 19;
        int drawBackpack = 0, x2 = 19;

        if (((_nCurrentActiveTeam == 0) && !Level._isWeaponPanelDisabled) || (_nGameControls != 0)) {
            drawBackpack = 1;

            // Flash the backpack for a while after it was refilled
            if (((_nGameTimer - Level._flashBackpackTimer) < 120) && ((_nGameTimer % 8) < 4)) {
                drawBackpack = 0;
            }
        } else if ((_nCurrentActiveTeam == 0) && Level._isWeaponPanelDisabled && Level._bHaveBackpack) {
            drawBackpack = 1;
        }

        if (drawBackpack != 0) {
            if ((_nSkTextLeft != -1) || _isFiringRange) {
                _sprites[9].DrawFrame(24, x1, centerY, 0);
            }

        }

        DrawCloseups(g);

        if (!(((_nGameControls != 50) && (_nGameControls != 53) && (_nCurrentActiveTeam != 0)) || (_closeup != -1))) {

            if ((_pCrtWorm != null) && !Level._isWeaponPanelDisabled && ((_nSkTextLeft != -1) || _isFiringRange)) {

                if ((_pCrtWorm._bdata[12] == 1)) {
                    if ((_pCrtWorm._bdata[12] == 1) && (_bDrawWeapon && !(_weaponHUDPosY > HUD_BACKPACK_TOP_END_Y))) {
                        if (_pCrtWorm._nState == 17) {
                            _sprites[10].DrawFrame(33, x2, newTopBackpack, 0);
                        } else if ((_pCrtWorm._bdata[15] != -1)
                                && _teamsWeapons[_pCrtWorm._bdata[3]][_pCrtWorm._bdata[15]] != 0) {
                            _sprites[10].DrawFrame(_pCrtWorm._bdata[15], x2, newTopBackpack, 0);
                        }
                    }
                }
            }
        }


        _sprites[9].SetCurrentPalette(0);
        _sprites[9].DrawFrame(20, centralize - 4, posTop, 0);

        DrawTimer(g, centralize - 24, posTop);
        DrawTeamLifeBars(g);
    }

    static void DrawTeamLifeBars(final SDKGraphics g) {
        if (_bDrawLife) {
            if (canvas.getAppTime() - _drawLifeTimer > 2000) {
                _bDrawLife = false;
            }
        }
        int teamId, bar,
                posX, posY, length, centralize, i;
        int base = 0;
        if ((_bDrawLife) && !IsTutorial()) {
            FillRoundRect(g, 0x4D7EBC,
                    MINIMAP_OFFSET_X,
                    0,
                    124, 56);

            DrawRoundRect(g, 0xFFFFFFFF,
                    MINIMAP_OFFSET_X,
                    0,
                    124, 56);

            centralize = 0;

            for (teamId = 0; teamId < Level._maxTeamInLevel; teamId++) {
                posX = SV_W / 2 + 57;
                posY = 5 + (16 * teamId);
                length = 0;

                _sprites[9].SetCurrentPalette(0);
                bar = 3 + teamId * 3;

                if (_healthBarMaxValue > 0) {
                    length = (_oldTeamsHealth[teamId] * 50) / (_healthBarMaxValue * 1);
                    if ((_teamsHealth[teamId] > 0) && (length == 0)) {
                        length = 2;
                    }

                }

                if (length > 50) {
                    length = 50;
                }

                if (length != 0) {
                    _sprites[9].DrawFrame(2 + teamId * 3, posX, posY, 0);
                }

                // Move the displayed health one step towards the real value
                if ((_oldTeamsHealth[teamId] > (_teamsHealth[teamId] + _teamsHealthDivision[teamId])) && (_teamsHealthDivision[teamId] > 0)) {
                    _oldTeamsHealth[teamId] -= _teamsHealthDivision[teamId];
                } else {
                    if ((_oldTeamsHealth[teamId] < (_teamsHealth[teamId] + _teamsHealthDivision[teamId])) && (_teamsHealthDivision[teamId] < 0)) {
                        _oldTeamsHealth[teamId] -= _teamsHealthDivision[teamId];

                    } else {
                        _oldTeamsHealth[teamId] = _teamsHealth[teamId];
                    }
                }

                for (i = 0; i < length; i++) {
                    posX--;

                    _sprites[9].DrawFrame(bar, posX, posY, 0);
                }

                posX -= 2;

                if (length != 0) {
                    _sprites[9].DrawFrame(1 + teamId * 3, posX, posY, 0);
                }

                base = 0;
                centralize = 0;

                if (_nLevelType == 1) {
                    switch (teamId) {
                        case 0:
                            centralize = 330;
                            break;
                        case 1:
                            centralize = 330 + _currfaction + 1;
                            break;
                        case 2:
                            centralize = 330 + Entity.presentGuestFaction + 1;
                            break;
                    }
                    SDKUtils.setFont(_fontWormSmall);

                    DrawString(centralize, (SV_W / 2 - 57) - base, posY, 6);

                } else {
                    SDKUtils.setFont(_fontWormSmall);
                    _string = SDKUtils.getString(113, _string);
                    _stringMutable.setLength(0);
                    _stringMutable.append(_string);
                    _stringMutable.append(" ");
                    _stringMutable.append(teamId + 1);
                    DrawWrappedString(_stringMutable, (SV_W / 2 - 57) - (base), posY + 5, GameConstants.SCREEN_WIDTH >> 1, 6);
                }
            }
        }
    }

    static void DrawTimer(final SDKGraphics g, int x, int y) {
        final int value;
        int id;

        if ((Level._isTimerDisabled) || (_isFiringRange)) {
            return;
        }

        SDKUtils.setGraphics(g);

        if ((Level._followEntityPointer != -1) && ((Level._entities[Level._followEntityPointer]._type == 11) || (Level._entities[Level._followEntityPointer]._type == 20))) {

            id = 5000;

            if (_sheepEntity != null) {
                if ((_sheepEntity._bdata[2]) == 1) {
                    id = SUPER_SHEEP_EXPLODE_TIME;
                }
            }

            value = (int) ((id + Level._entities[Level._followEntityPointer]._timer + Level._timeDiff - canvas.getAppTime()) / 1000);
        } else {
            if (Level._timerState == 0) {
                return;
            }

            if (!_bRetreating) {
                value = (int) (Level._turnTimeLeft / 1000);
            } else {
                value = (int) ((Level._currentRetreatTime - (canvas.getAppTime() - (Level._retreatTimer + Level._timeDiff))) / 1000);
            }
        }

        if ((value < 0) || (value > 999)) {
            return;
        }

        _stringMutable.setLength(0);
        _stringMutable.append(value);

        x += 25;
        y += 0;

        // Below six seconds the timer blinks
        boolean draw = false;
        if (value >= 6) {
            SDKUtils.setFont(_fontInventory);
            draw = true;
        } else {
            if (_nGameTimer % 20 <= 10) {
                SDKUtils.setFont(_fontInventory);
                draw = true;
            }
        }

        if (draw) {
            DrawWrappedString(_stringMutable, x, y, SCREEN_WIDTH, 10);
        }
    }

    static void DrawWeaponSelect(final SDKGraphics g) {
        int posX = 0, posY;
        int x = 0;
        int y = 0;
        int selectY = 0;

        Object oldFont = null;
        int top = WEAPON_SELECTION_NAMEBAR_Y;

        MenuClass.DrawMenuBackground(g);

        MenuClass.DrawMenuContainer(g, 4, MENU_X, MENU_Y);

        for (int weapon = 0; weapon <= 35; weapon++) {
            posX = WEAPON_SELECTION_FIRST_BOX_X + ((weapon % 6) * 30) + 1;
            posY = (WEAPON_SELECTION_FIRST_BOX_Y + selectY + ((weapon / 6) * 30));

            _sprites[10].DrawFrame(36, posX, posY, 0);

            if (_weaponSelected == weapon) {
                x = posX;
                y = posY;
            }


            if (((_teamsWeapons[_nCurrentActiveTeam][weapon] != 0) && !IsDisabledWeapon(weapon))) {
                if (((_pCrtWorm == null) || (_pCrtWorm._nState != 25) || (IsWeaponSelectableInJetPack((byte) weapon)))) {
                    _sprites[10].DrawFrame(weapon, posX, posY, 0);

                    _stringMutable.setLength(0);
                    _stringMutable.append(" x");

                    if (_teamsWeapons[_nCurrentActiveTeam][weapon] > 0) {
                        _stringMutable.append(_teamsWeapons[_nCurrentActiveTeam][weapon]);
                        DrawString(_stringMutable, posX - 16, posY - 16, 0, _fontInventory);
                    }
                }

                if (_weaponSelected == weapon) {
                    _stringMutable.setLength(0);
                    _stringMutable.append(GetWeaponName(weapon));
                    DrawString(_stringMutable, SCREEN_WIDTH / 2, top, 1, _fontMenu);
                }
            }
        }

        if (((_teamsWeapons[_nCurrentActiveTeam][_weaponSelected] != 0) && !IsDisabledWeapon(_weaponSelected))) {
            _sprites[10].DrawFrame(37, x, y, 0);
            _sprites[10].DrawFrame(_weaponSelected, x, y, 0);

            _stringMutable.setLength(0);
            _stringMutable.append(" x");

            if (_teamsWeapons[_nCurrentActiveTeam][_weaponSelected] > 0) {
                _stringMutable.append(_teamsWeapons[_nCurrentActiveTeam][_weaponSelected]);
                DrawString(_stringMutable, x - 16, y - 16, 0, _fontInventory);
            }
        } else {
            _sprites[10].DrawFrame(38, x, y, 0);
        }
    }

    static void UpdateWeaponSelect() {
        if (_bRetreating) {
            return;
        }

        if ((_weaponSelectionX > 0) && _bShowWeaponSelection) {
            _weaponSelectionX -= WEAPON_SELECTION_SCROLLING_RATE_EXPAND;

            if (_weaponSelectionX < 0) {
                _weaponSelectionX = 0;

            }
        } else {
            if ((_weaponSelectionX < WEAPON_SELECTION_WIDTH) && !_bShowWeaponSelection) {
                _weaponSelectionX += WEAPON_SELECTION_SCROLLING_RATE_COMPRESS;

                if (_weaponSelectionX >= WEAPON_SELECTION_WIDTH) {
                    SetGamePlayState(2);
                }
            }
        }

        if (SDKCanvas.isNewKeyPressed(2052)) {
            if ((_weaponSelected % 6) == 0) {
                _weaponSelected += 6 - 1;
            } else {
                _weaponSelected--;
            }
        } else if (SDKCanvas.isNewKeyPressed(8200)) {
            if (!((_weaponSelected % 6) == 0) && (((_weaponSelected - (_weaponSelected / 6)) % (6 - 1)) == 0)) {
                _weaponSelected -= 6 - 1;
            } else {
                _weaponSelected++;
            }
        } else if (SDKCanvas.isNewKeyPressed(32770)) {
            _weaponSelected += 6;
        } else if (SDKCanvas.isNewKeyPressed(513)) {
            _weaponSelected -= 6;
        }

        if (_weaponSelected < 0) {
            _weaponSelected += 36;
        } else {
            if (_weaponSelected >= 36) {
                _weaponSelected -= 36;
            }
        }

        if (isKeyPressed(50335760)) {
            _wormIdleFrames = 0;

            if (_pCrtWorm._nState == 25) {
                if (_pCrtWorm.SelectJetPackWeapon(_weaponSelected)) {
                    if (_nGamePlayState == 4) {
                        SetGamePlayState(2);
                    }
                }
            } else {
                if (_pCrtWorm.SelectWeapon(_weaponSelected) && !IsDisabledWeapon(_weaponSelected)) {
                    if (_nGamePlayState == 4) {
                        if ((_weaponSelected == 5) || (_weaponSelected == 14) || (_weaponSelected == 102) || (_weaponSelected == 24)) {
                            Level._fixCamera = true;
                        }

                        SetGamePlayState(2);
                    }

                    if ((_pCrtWorm._nState == 27) && (_pCrtWorm._bdata[15] != 34)) {
                        _pCrtWorm.Worm_SetState((byte) 1);
                    } else {
                        if ((_pCrtWorm._nState == 34) && (_pCrtWorm._bdata[15] != 35)) {
                            _pCrtWorm.Worm_SetState((byte) 1);
                        }
                    }
                }
            }

            if (_pCrtWorm != null) {
                if (IsFusedWeapon(_weaponSelected)) {
                    _pCrtWorm._bdata[22] = 40;
                }
            }

            CheckEnabledTips();
        } else {
            if (SDKCanvas.isNewKeyPressed(32)) {
                _bShowWeaponSelection = false;

                if ((_pCrtWorm == null) || ((_pCrtWorm._bdata[15] == 14) || (_pCrtWorm._bdata[15] == 5) || (_pCrtWorm._bdata[15] == 11) || (_pCrtWorm._bdata[15] == 24) || (_pCrtWorm._bdata[15] == 17) || (_pCrtWorm._bdata[15] == 28) || (_pCrtWorm._bdata[15] == 6))) {
                    SetGamePlayState(_nGamePrevPlayState);
                } else {
                    SetGamePlayState(2);
                }
            }
        }

    }

    static void UpdateBottomHUD() {
        int diff;

        diff = 5;

        if (_bDrawWeapon) {

            if (canvas.getAppTime() - _drawWeaponTimer > 6000) {
                _weaponHUDPosY += diff;

                if (_weaponHUDPosY > HUD_BACKPACK_TOP_START_Y) {
                    _weaponHUDPosY = HUD_BACKPACK_TOP_START_Y;
                    _bDrawWeapon = false;
                }
            } else {
                _weaponHUDPosY -= diff;

                if (_weaponHUDPosY < HUD_BACKPACK_TOP_END_Y) {
                    _weaponHUDPosY = HUD_BACKPACK_TOP_END_Y;
                }
            }
        }

    }

    static void DrawRailgunLine(final SDKGraphics g, final int weaponType) {
        int i;
        g.setColor(0xFFFFFFFF);
        int x = _railgun_x1;
        int y = _railgun_y1;

        for (i = 0; i < Level._nLandMaxWidth / 30; i++) {
            if (((((x + _railgun_dx) >> 16) - Level._nCamX) > 0) && ((((x + _railgun_dx) >> 16) - Level._nCamX) < SV_W) && ((((y + _railgun_dy) >> 16) - Level._nCamY) > 0) && ((((y + _railgun_dy) >> 16) - Level._nCamY) < SV_H) || (((x >> 16) - Level._nCamX) > 0) && (((x >> 16) - Level._nCamX) < SV_W) && (((y >> 16) - Level._nCamY) > 0) && (((y >> 16) - Level._nCamY) < SV_H)) {
                if (Math.abs(_railgun_dx) > Math.abs(_railgun_dy)) {
                    drawLineRGB_DX(x >> 8, y >> 8, (x + _railgun_dx) >> 8, (y + _railgun_dy) >> 8, weaponType);
                } else {
                    drawLineRGB_DY(x >> 8, y >> 8, (x + _railgun_dx) >> 8, (y + _railgun_dy) >> 8, weaponType);
                }
            }
            x += _railgun_dx;
            y += _railgun_dy;
        }
    }

    static void DrawWater(final SDKGraphics g) {
        final int y;
        y = Level._sea_level - Level._nCamY;

        if (SV_H < y) {
            return;
        }
        FillAlphaRoundRect(g, 0xFF007BE8, 0, y + 21 - 4, SV_W, 64);
        _sprites[11].DrawAnimFrame(0, (((_nGameTimer / 3) % 10)), 0, y, 0);
    }

    // Coordinates are 8.8 fixed point; one frame is drawn per whole x step
    static void drawLineRGB_DX(final int x1, final int y1, final int x2, final int y2, final int weaponType) {
        int inc, div, fpos, fpos_inc, len, index, inc2;
        int x1_, y1_, x2_, y2_;
        final int midCellSize = 128;

        x1_ = x1;
        x2_ = x2;
        index = (x1_ + midCellSize - 1) >> 8;
        inc2 = (x2_ + midCellSize - 1) >> 8;
        if (index == inc2) {
            return;
        }
        y1_ = y1 << 8;
        y2_ = y2 << 8;

        inc = (y2_ - y1_) / (x2_ - x1_);
        y1_ = y1_ + inc * (((index << 8) + midCellSize) - x1_);
        y2_ = y2_ + inc * (((inc2 << 8) + midCellSize) - x2_);

        div = (inc2 - index);
        inc = (y2_ - y1_);
        len = Math.abs(div);

        if (div < 0) {
            div = -1;
        } else {
            div = 1;
        }
        fpos = (y1_ + (1 << 16) / 2);
        fpos_inc = inc / len;
        while (len-- > 0) {
            _sprites[5].DrawFrame(weaponType, index - Level._nCamX, (fpos >> 16) - Level._nCamY, 0);
            index += div;
            fpos += fpos_inc;
        }
    }

    // Coordinates are 8.8 fixed point; one frame is drawn per whole y step
    static void drawLineRGB_DY(final int x1, final int y1, final int x2, final int y2, final int weaponType) {
        int inc, div, fpos, fpos_inc, len, index, inc2;
        int x1_, y1_, x2_, y2_;
        final int midCellSize = 128;

        y1_ = y1;
        y2_ = y2;
        index = (y1_ + midCellSize - 1) >> 8;
        inc2 = (y2_ + midCellSize - 1) >> 8;
        if (index == inc2) {
            return;
        }
        x1_ = x1 << 8;
        x2_ = x2 << 8;

        inc = (x2_ - x1_) / (y2_ - y1_);
        x1_ = x1_ + inc * (((index << 8) + midCellSize) - y1_);
        x2_ = x2_ + inc * (((inc2 << 8) + midCellSize) - y2_);

        div = (inc2 - index);
        inc = (x2_ - x1_);
        len = Math.abs(div);

        if (div < 0) {
            div = -1;
        } else {
            div = 1;
        }
        fpos = (x1_ + (1 << 16) / 2);
        fpos_inc = inc / len;
        while (len-- > 0) {
            _sprites[5].DrawFrame(weaponType, (fpos >> 16) - Level._nCamX, index - Level._nCamY, 0);
            index += div;
            fpos += fpos_inc;
        }
    }


	static void DrawFusedWeaponIconAndTimer(SDKGraphics g, int crtWpn, int lx, int ly)
	{
		if (!IsFusedWeapon((byte) crtWpn))
		{
			return;
		}

		// only while the camera follows the active worm
		if (Level._followEntityPointer != _nActiveWormID)
		{
			return;
		}

		if ((_tips_drawn_flag & 0x01) != 0)
		{
			return;
		}

		if (_pCrtWorm != null && _pCrtWorm._bdata[19] != 1)
		{
			// decrease timer
			if (_pCrtWorm._bdata[22] <= 0)
			{
				return;
			}
			else
			{
				_pCrtWorm._bdata[22]--;
			}

			// build the timer text
			SDKUtils.setFont(_fontWormSmall);
			_stringMutable.setLength(0);
			_stringMutable.append(" ");
			_stringMutable.append(_nFusedTimer);
			_stringMutable.append(" ");
			_stringMutable.append(SDKUtils.getString(213, _string));
				
			// bkg rect dimension
			int crtW = SDKUtils.getStringSize(_stringMutable);
			if (crtW < 31)
			{
				crtW = 31;
			}
			int crtH = 31 + SDKUtils.getLineSize();

			// check to not cut edges
			if (lx - crtW / 2 < 0)
			{
				lx = crtW / 2;
			}
			if (ly - 85 < 0)
			{
				ly = 85;
			}
			if (lx - crtW / 2 + crtW > SCREEN_WIDTH)
			{
				lx = SCREEN_WIDTH + crtW / 2 - crtW;
			}
			if (ly - 85 + crtH > SCREEN_HEIGHT)
			{
				ly = SCREEN_HEIGHT + 85 - crtH;
			}

			_sprites[10].DrawFrame(crtWpn, lx, ly - 70, 0);

			DrawWrappedString(_stringMutable, lx, ly - 85 + 40, SCREEN_WIDTH, 3, _fontWormSmall);
		}
	}

	static void DrawCloseups(SDKGraphics g)
	{
		if (_isFiringRange)
		{
			return;
		}

		if (_sTopMessageText == null)
		{
			return;
		}

		if (_nGamePlayState == 7)
		{
			return;
		}
		int lx = 5;
		int ly = SV_H - 71;

		if (IsTutorial())
		{
			if (_sTopMessageText == null)
			{
				_closeup = -1;
			}
			else
			{
				_closeup = -1;
				ly = 60;
			}
		}

		int crt_cl = _closeup;

		if (crt_cl != -1 || IsTutorial())
		{
			if (IsTutorial())
			{
				DrawCloseupText(g, _sTopMessageText, crt_cl, lx, ly, false, false);
			}
			else
			{
				DrawCloseupText(g, _sTopMessageText, crt_cl, lx, ly, true, false);
			}
		}
	}

	public static void DealInstantDamage()
	{
	}

	public static boolean DealPendingDamage()
	{
		if (_pendingWorm == -1)
		{
			_pendingWorm = Level._nFirstWormIndex;
		}
			
		if ((Level._entities[_pendingWorm]._flags & 0x18) != 0 || Level._entities[_pendingWorm]._type != 1 ||
			Level._entities[_pendingWorm]._idata[9] <= 0 || Level._entities[_pendingWorm].Worm_IsDyingOrDead())
		{
			if (_nGameTimer - _pendingDamageTimer > 10)
			{
				if(Level._entities[_pendingWorm]._nState != 15)
				Level._entities[_pendingWorm]._z_order = 2;
				else
					Level._entities[_pendingWorm]._z_order = 1;
				_pendingWorm++;
				_pendingDamageTimer = 0;
			}
		}
		else
		{
			if (_pendingDamageTimer == 0)
			{
				_pendingDamageTimer = _nGameTimer;
				Level._entities[_pendingWorm]._z_order = 3;
			}
			else
			{
				if (_nGameTimer - _pendingDamageTimer > 5)
				{
					if (_nGameMode == 3 || ((MenuClass.currentLevel - _currfaction) % 5 == 0 && _nLevelType == 1))
					{
						Level._entities[_pendingWorm]._health = 0;
					}
					else
					{
						Level._entities[_pendingWorm]._health -= Level._entities[_pendingWorm]._idata[9];
					}
					
					if(Level._entities[_pendingWorm]._health <= 0)
						Level._entities[_pendingWorm]._health = 0;
					else
					{
						if(Level._entities[_pendingWorm]._bdata[17] == 1)
						Level._entities[_pendingWorm]._bdata[17] = (byte) 0;
					}
					Entity pParticle = Level.SpawnText((byte) 1, Level._entities[_pendingWorm]._pos_x >> 16, Level._entities[_pendingWorm]._pos_y >> 16);
					pParticle._idata[0] = Level._entities[_pendingWorm]._idata[9];
					Level._entities[_pendingWorm]._idata[9] = 0;
				}
			}
		}

		if (_pendingWorm >= (Level._nFirstWormIndex + Level._nWormsEntities))
		{
			_pendingWorm = -1;
			for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
			{
				if ((Level._entities[i]._flags & 0x18) != 0 || Level._entities[i]._type != 1 ||
					Level._entities[i]._idata[9] <= 0 || Level._entities[i].Worm_IsDyingOrDead())
				{
					continue;
				}
				else
				{
					return false;
				}
			}
			return true;
		}

		return false;
	}

	public static boolean UpdateIonTargets()
	{
		// if level is realtime we don t do anything
		if (Level._isRealTime)
		{
			return true;
		}

		// count down the ion targets one at a time
		boolean crtState = true;
		for (int i = _pendingIonTarget; i < Level._nMaxUsedEntities; i++)
		{
			if ((Level._entities[i]._flags & 0x18) == 0 && Level._entities[i]._timer > 0)
			{
				if (_pendingDamageTimer == 0)
				{
					Level.DoFollowEntity(i);
					_pendingDamageTimer = _nGameTimer;
					_pendingIonTarget = i;
					crtState = false;
					break;
				}
				else
				{
					if (_nGameTimer - _pendingDamageTimer > 5)
					{
						Level._entities[i]._timer -= 1;
						_pendingDamageTimer = 0;

						if (Level._entities[i]._timer == 0)
						{
							Level._entities[i].FireProjectyle(Level._entities[i]._pos_x, Level._entities[i]._pos_y, 0, 0, (byte) 30, true);
							Level.DisableEntity(i);
							SetGamePlayState(5);
						}
						_pendingIonTarget++;
					}
					crtState = false;
					break;
				}
			}
		}

		return crtState;
	}

	static SDKString GetWeaponName(int wpn)
	{
		if (wpn >= 0 && wpn < 36)
		{
			_string = SDKUtils.getString(294 + wpn, _string);
			return _string;
		}
		else
		{
			_stringMutable.setLength(0);
			return _stringMutable;
		}
	}

	static boolean IsTutorial()
	{
		return _nLevelType == 1 && _isTutorial;
	}

	static boolean IsGameOver()
	{
		if (_isFiringRange || Level._isRealTime || Entity.ArmageddonInUse)
		{
			return false;
		}
	
		// check if team won
		_winningTeam = CheckWinningTeam();
		
		if (_winningTeam == 0 && MenuClass._bCampaignPlay)//level won
		{
			if(!MenuClass.IsWinLevelNo(MenuClass.currentLevel))
			{
				MenuClass.winLevelsData|= (1<<(MenuClass.currentLevel-1));
				_levelAlreadyWin = false;
			}
			else
			{
				_levelAlreadyWin = true;	
			}
			
			SaveGeneralData();
		}
		
		if (_winningTeam != -1)
		{
			if (_winningTeam == -2)
			{
				SetGameState(9);
			}
			else
			{
				SetGamePlayState(12);
			}
			CheckEndGameAchievements();
			return true;
		}
		return false;
	}

	
	static boolean IsExplodingProjectyle(int type)
	{
		return type == 0
		|| type == 11
		|| type == 22
		|| type == 1
		|| type == 4
		|| type == 9
		|| type == 15
		|| type == 24
		|| type == 28
		|| type == 3
		|| type == 29
		|| type == 5
		|| type == 6
		|| type == 7
		|| type == 17
		|| type == 18;
	}
	
	void UpdateLevelIntroView()
	{
		_bShowEnemyPresentation = false;
		_bPresentationWasShown = true;
	
		if (_isFiringRange)
		{
			_bShowEnemyPresentation = false;
			_bPresentationWasShown = true;
		}
	
		if (_bShowEnemyPresentation)
		{
			Entity elem = null;
			if (Level._followEntityPointer != -1)
			{
				elem = Level._entities[Level._followEntityPointer];
			}
			if (elem != null)
			{
				elem.Update();
			}
			
			if (isKeyPressed(50335760))
			{
				_bShowEnemyPresentation = false;
			}
		}
		else
		{
			Level.CDB_Update();
			Level.CDB_Invalidator_Update();
	
			if (!isKeyPressed(50335760) && !_isFiringRange) 
			{
				int nCrtX = 0;
				int elem = 0;
				int nLeastEntID = -1;
				int nLeastX = 0;
	
				for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
				{
					if (Level._entities_usage[i] == 1)
					{
						elem = i;
						Entity pWorm = Level._entities[elem];
						if (pWorm == null || pWorm._type != 1)
						{
							continue;
						}
	
						// start the landing countdown once the followed worm is on screen
						if (elem == Level._followEntityPointer && ((pWorm._flags & 0x18) == 0x10) && pWorm.IsOnScreen() && pWorm._bdata[20] == 0)
						{
							pWorm._bdata[20] = 6;
						}
	
						if (pWorm._bdata[20] > 1)
						{
							pWorm._bdata[20]--;
						}
						else
						{
							if (pWorm._bdata[20] == 1)
							{
								pWorm._flags &= ~0x10;
								pWorm.Worm_SetCrtAnim(48);
								pWorm._bdata[20] = -1;
							}
						}
					}
				}
	
				if (!_bLevelIntroGoToRightEnd)
				{
					if ((Level._followEntityPointer == -1) || (Level._camAtDestination))
					{
						if (Level._followEntityPointer != -1)
						{
							nLeastX = Level._entities[Level._followEntityPointer]._pos_x;
		
							if (_nLevelType == 1)
							{
								// present each enemy faction only once
								if (!_bPresentationWasShown && Level._entities[Level._followEntityPointer]._bdata[3] != 0)
								{
									if (_nActiveIslandID != -1 && (_presented_factions & (1 << _campaignData[_nActiveIslandID][10])) == 0)
									{
										_bShowEnemyPresentation = true;
										_bPresentationWasShown = true;
										_presented_factions |= (1 << _campaignData[_nActiveIslandID][10]);
										return;
									}
								}
							}
						}
		
						// find the nearest worm to the right of the current one
						for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
						{
							if (Level._entities_usage[i] == 1)
							{
								nCrtX = Level._entities[i]._pos_x;
		
								if (nCrtX > nLeastX)
								{
									if (nLeastEntID == -1 || nCrtX - nLeastX < Level._entities[nLeastEntID]._pos_x - nLeastX)
									{
										nLeastEntID = i;
									}
								}
							}
						}
		
						Entity pEntBefore = null;
		
						if (Level._followEntityPointer != -1)
						{
							pEntBefore = Level._entities[Level._followEntityPointer];
						}
		
						if (nLeastEntID != -1)
						{
							if ((pEntBefore == null) || ((pEntBefore._crt_anim != 48 || pEntBefore.IsCrtAnimEnded()) && ((pEntBefore._flags & 0x10) == 0)))
							{
								Level.DoFollowEntity(nLeastEntID);
							}
						}
						else
						{
							Level._followEntityPointer = -1;
							Level._camAtDestination = false;
							_bLevelIntroGoToRightEnd = true;
						}
					}
				}
	
				if (_bLevelIntroGoToRightEnd)
				{
					Level.DoScroll(Level._nLandMaxWidth - Level._extraPixelsWidth - SV_W / 2, Level._extraPixelsHeightTop + (Level._nLandMaxHeight - Level._extraPixelsHeightTop - Level._extraPixelsHeightBottom - SV_H) / 2);
				}
	
				Level.UpdateLevel();
	
				if (_bLevelIntroGoToRightEnd && Level._camAtDestination)
				{
					Level._nCamMaxSpd = 20;
					StartNewTurn();
					PopMessage(1); // show the first queued message after the initial scroll
				}
	
				return;
			}
			else
			{
				for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
				{
					if ((Level._entities[i]._flags & 0x18) == 0x10)
					{
						Level._entities[i]._flags &= ~0x10;
					}
				}
	
				Level._nCamMaxSpd = 20;
	
				_pCrtWorm = Level._entities[Level._nFirstWormIndex];
				StartNewTurn();
			}
		}
	}

	void PaintLevelIntroView(SDKGraphics g){
		
		Level.DrawLevel(g);
		
		if (_bShowEnemyPresentation)
		{
			FillRect(g, 0xFF051222, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT >> 2);
			FillRect(g, 0xFF051222, 0, (SCREEN_HEIGHT * 3) >> 2, SCREEN_WIDTH, SCREEN_HEIGHT >> 2);
		}
				
		DrawWrappedString(12, PRESS_5_SKIP_X, PRESS_5_SKIP_Y, PRESS_5_STRING_MAX_W, 3, _fontWormSmall);
		
		if (_bShowEnemyPresentation)
		{
			Entity elem = Level._entities[Level._followEntityPointer];
			int ix = SV_X + (elem._pos_x >> 16) - Level._nCamX;
			int iy = SV_Y + (elem._pos_y >> 16) - Level._nCamY;
	
			g.setClip(0, (SCREEN_HEIGHT >> 2), SCREEN_WIDTH, (SCREEN_HEIGHT >> 1));
			elem.Worm_Draw(g);
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	
			SDKUtils.getStringSize(_string);
			
			_stringMutable.setLength(0);
			_stringMutable.append(" ");
			_string = SDKUtils.getString(88 + Entity.presentFaction, _string);
			_stringMutable.append(_string);
			DrawString(_stringMutable, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 2, 36,_fontWormRed);	
		}
		else if (!_isFiringRange && _sTopMessageText != null)
		{
			FillRect(g, 0xBF051222, 0, TOP_BUBBLE_LEVEL_INTRO_Y, SCREEN_WIDTH, 90);

			SDKUtils.setFont(_fontMedium);
			DrawWrappedString(_sTopMessageText, TOP_BUBBLE_LEVEL_TEXT_X, TOP_BUBBLE_LEVEL_INTRO_Y + 35, TOP_BUBBLE_LEVEL_TEXT_MAX_W, 3);				
		}
	}

	void DrawCinematicBars(SDKGraphics g)
	{
		g.setColor(0x00000000);
		g.fillRect(0, 0, SCREEN_WIDTH, 30);
		g.fillRect(0, SCREEN_HEIGHT - 30, SCREEN_WIDTH, 30);
	}
	
	static void UpdateGameMessages()
	{
		// if we have new message, set front-end as state
		if (_nMessageStackPointer >= 0 && _nGamePlayState != 7)
		{
			SetGamePlayState(7);
		}

		if (_sTopMessageText == null)
		{
			return;
		}
		
		// this command clears the top message
		if ((Entity._nCommands & 0x200) != 0)
		{
			_sTopMessageText = null;
			_nTopMessageStackPointer = -1;
			_nTopMessageIndex = -1;
			SetCloseup(-1);
		}

		if (canvas.getAppTime() - _nMessageTimer > 3500L 
				&& !_triggered_top_message && _nMessageTimer != 0 && _sTopMessageText != null) // message timeout
		{
			PopMessage(1); //process next message in stack
		}
	}

	static void LevelIntroSetEnemyWorms()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];

				if (elem._type != 1)
				{
					continue;
				}

				if (elem._bdata[3] != 0)
				{
					if (_nLevelType == 1 && !IsTutorial())
					{
						elem._bdata[15] = (byte) -1;
						elem.Worm_SetCrtAnim(32);
					}
				}
			}
		}
		elem = null;
	}

	static void RemoveWormsSelections()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];
				if (elem._type != 1)
				{
					continue;
				}
				elem._bdata[19] = 0;
			}
		}
		elem = null;
	}

	static void ResetWormsStates()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];

				if (elem._type != 1)
				{
					continue;
				}
				elem._bHitByRailgun = false;
				elem._bHitByPunch = false;
				elem._bdata[13] = 0;
				elem._bdata[14] = 0;
				elem._bdata[18] = 0;

				if (elem._nState != 15)
				{
					elem._z_order = 2;
				}
				else
				{
					elem._z_order = 1;
				}
			}
		}
		elem = null;
	}

	static void SetLevelTurnWind()
	{
		if (_windForceDirection == 0)
		{
			_windSpeedX = (random(2) == 1 ? 1 : -1) * random(_windSpeedMin, _windSpeedMax);
		}
		else
		{
			_windSpeedX = (_windForceDirection > 0 ? 1 : -1) * random(_windSpeedMin, _windSpeedMax);
		}

		if (Level._isWindDisabled || Math.abs(_windSpeedX) < _windSpeedMax / 10)
		{
			_windSpeedX = 0;
		}
	}

	static boolean IsWeaponSelectableInJetPack(byte wpn)
	{
		return wpn == 0 || wpn == 7 ||
				wpn == 25 || wpn == 19 ||
				wpn == 31 || wpn == 4 ||
				wpn == 23 || wpn == 10;
	}

	static void StartNewTurnLastPart()
	{
		_sTopMessageText = null;
		_nTopMessageStackPointer = -1;
		_nTopMessageIndex = -1;
	
		int rnd = random(101);
	
		if ((_cratesSpawned <= 4 && _currentTurn >= 2 && rnd < 50 || _nGameMode == 2) && !_isFiringRange && _nGameMode != 1 && _nGameMode != 4) // spawn crate		
		{
			_pCrateFocused = Level.SpawnRandomCrate();
			_pCrateFocused._flags |= 8;
			_cratesSpawned++;
			SetGamePlayState(6);
		}
		else
		{
			Level.DoFollowEntity(_nActiveWormID);
	
			if (_currentTurn == 0)
			{
				_taunt = true;
				_taunt_timer = canvas.getAppTime();
			}

			if(_pCrtWorm != null && _pCrtWorm._bdata[12] == 1 && !IsTutorial())
			{ 
			}
			SetGamePlayState(1);
		}
	
		_killed_enemies = 0;
	
		//initialize message
		SetCloseup(-1);
	
		_currentTurn++;
				
		if (!_isLevelDecDisplayed)
		{
			_isLevelDecDisplayed = true;

			if (_isFiringRange)
			{
				SetMessage(354, -1, 0, -1);
			}
			else
			{
				if (_nLevelType == 2)
				{
					switch (_nGameMode)
					{
						case 0:
						{
							SetMessage(355, -1, 0, -1);
						}break;

						case 1:
						{
							SetMessage(359, -1, 0, -1);
						}break;

						case 2:
						{
							SetMessage(358, -1, 0, -1);
						}break;

						case 3:
						{
							SetMessage(356, -1, 0, -1);
						}break;

						case 4:
						{
							SetMessage(357, -1, 0, -1);
						}break;

						case 5:
						{
							SetMessage(360, -1, 0, -1);
						}break;
						default:
						{
						}
					}
				}
			}
		}

		_bShowPowerBar = true;
	}
	
	static boolean IsDisabledWeapon(int wpn)
	{
		switch (wpn)
		{
			case 37:
				return true;
			default:
				return false;
		}
	}

	
	static void setGamePlaySoftKeys()
	{
		_inGameSkTextLeft = _nSkTextLeft;
		_inGameSkTextRight = _nSkTextRight;
	}


	static void resumeGamePlaySoftKeys() {
        _nSkTextLeft = _inGameSkTextLeft;
        _nSkTextRight = _inGameSkTextRight;
	}

	static void SetSoftKeys(int sk_mid, int sk_right) {
	    int nLeft = sk_right;
	    int nRight = sk_mid;
        if( (nLeft != _nSkTextLeft || nRight != _nSkTextRight) ) {
            _bRedrawSk = true;
            _invalidate |= 1;
            _nSkTextLeft = nLeft;
            _nSkTextRight = nRight;
        }
    }

 	static int GetSoftKeyFrame(int sk) {
        int frame = -1;
        switch(sk) {
		    case 376:
		        frame = 64;
		        break;
		    case 374:
		        frame = 65;
		        break;
            case 375:
            case 380:
            case 383:
            case 384:
                frame = 61;
                break;
            case 379:
                frame = 63;
                break;
            case 381:
            case 382:
                frame = 62;
                break;
            case 377:
                frame = 66;
                break;
            case 378:
                frame = 67;
                break;
        }
        return frame;
    }

    static void DrawSoftKeys(SDKGraphics g) {
        if(_sprites[16] == null) {
  			try {
                LoadSprite(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		if(_nGameState == 7 || _nGameState == 18 || _nGameState == 19) {
			return;
		}

		_bRedrawSk = false;

        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);

        SDKUtils.setFont(_fontWormSmall);

		// Draw left soft key
        if(_nSkTextLeft != -1) {
            _sprites[16].DrawFrame(5, 0, SOFT_KEY_FRAME_Y, 0);
            int frame = GetSoftKeyFrame(_nSkTextLeft);
            if (frame != -1) {
                _sprites[16].DrawFrame(frame, 10, SOFT_KEY_ICON_Y, 0);
            }
        }
        // Draw right soft key
		SDKUtils.setFont(_fontWormSmall);
		if(_nSkTextRight != -1) {
		    _sprites[16].DrawFrame(3, SCREEN_WIDTH, SOFT_KEY_FRAME_Y, 0);
            int frame = GetSoftKeyFrame(_nSkTextRight);
            if (frame != -1) {
                _sprites[16].DrawFrame(frame, SOFT_KEY_ICON_RIGHT_X, SOFT_KEY_ICON_Y, 0);
            }
		}
    }

    static void SaveOptionsData() {
    }

    static void SaveGeneralData() {
        int i;
        _pos = 0;

        putByteSaveBuffer((byte) _currentLang);
        putByteSaveBuffer(MenuClass._aGameOptions[3]);

        putIntSaveBuffer(MenuClass.winLevelsData);
        for(i=0; i < 36; i++) {
        	putIntSaveBuffer(_unlocked_weapons[i]);
        }
        for(i=0; i < 36; i++) {
        	putIntSaveBuffer(_unlocked_crate_weapons[i]);
        }

        putIntSaveBuffer(_achievements_msk);
        putIntSaveBuffer(_worms_killed_AI_total);
        putIntSaveBuffer(_crates_collected);
        putIntSaveBuffer(_worms_friendlyKilled_total);
        putIntSaveBuffer(_worms_resurrect_total);
        putLongSaveBuffer(_weaponUtil_msk);
        putIntSaveBuffer(_unlockedRewards);
        putIntSaveBuffer(_finished_campaign);
        putBoolSaveBuffer(true);
        putIntSaveBuffer(_tips_first_use);

        SDKUtils.saveRecord(1, _realData);

        showData();
    }

    static void LoadGeneralData() {
        byte [] data;
        int i;
        _pos = 0;
        if(SDKUtils.isRecordEmpty(1)) {
            _unlocked_islands = 0;
            _achievements_msk = 0;
            _presented_factions = 0;
            _currentLang = -1;
            return;
        }

        data = SDKUtils.loadRecord(1);

        // Copy the loaded record into the save buffer
        System.arraycopy(data, 0, _realData, 0, data.length);

        //
        // Recover saved data and restore important options
        //
        showData();
        _currentLang = getByteSaveBuffer();

        MenuClass._aGameOptions[3] = getByteSaveBuffer();

        MenuClass.winLevelsData = getIntSaveBuffer();

        for(i=0; i < 36; i++) {
        	_unlocked_weapons[i] = getIntSaveBuffer();
        }
        _unlocked_weapons[0]  = -1;
        _unlocked_weapons[1]  = -1;
        _unlocked_weapons[2]  = -1;
        _unlocked_weapons[3]  = -1;
        _unlocked_weapons[4]  = -1;
        _unlocked_weapons[15] = -1;
        _unlocked_weapons[33] = -1;
        _unlocked_weapons[34] = -1;
        _unlocked_weapons[35] = -1;

        _unlocked_weapons[12] = -1;

        for(i=0; i < 36; i++) {
        	_unlocked_crate_weapons[i] = getIntSaveBuffer();
        }

        _achievements_msk = getIntSaveBuffer();
        _worms_killed_AI_total = getIntSaveBuffer();
        _crates_collected = getIntSaveBuffer();
        _worms_friendlyKilled_total = getIntSaveBuffer();
        _worms_resurrect_total = getIntSaveBuffer();
        _weaponUtil_msk = getLongSaveBuffer();
        _weaponUtilUsedCount = 0;
        for(i=0; i < 36; i++) {
            if((_weaponUtil_msk & (1L << i)) != 0) {
                _weaponUtilUsedCount += 1;
            }
        }

        _unlockedRewards = getIntSaveBuffer();

	    _finished_campaign= getIntSaveBuffer();
        MenuClass._tutorial_Answered = getBoolSaveBuffer();
        _tips_first_use = getIntSaveBuffer();
    }

    static boolean LoadOptionsData() {
	    return true;
    }

    static void SaveGameData() {
    }

    static void LoadGameData() {
    }

	static void LoadGame(boolean isMenuActive) {
	}

    public static void rewindSaveBuffer()
    {
        _pos = 0;
    }
    public static void putIntSaveBuffer(int value)
    {
        if(_pos + 4 >= _realData.length) return;
        for (int i = 0; i<4; i++) {
            _realData[_pos++] = (byte) (value & 0xff);
            value >>= 8;
        }
    }
    public static void putBoolSaveBuffer(boolean value) {
        if(_pos >= _realData.length) return;
        _realData[_pos++] = (byte) (value? 1: 0);
    }
    public static void putShortSaveBuffer(short value) {
        if(_pos + 2 >= _realData.length) return;
        for (int i = 0; i<2; i++) {
            _realData[_pos++] = (byte) (value & 0xff);
            value >>= 8;
        }
    }
    public static void putLongSaveBuffer(long value)
    {
        if(_pos + 8 >= _realData.length) return;
        for (int i = 0; i<8; i++) {
            _realData[_pos++]= (byte)(value & 0xff);
            value >>= 8;
        }
    }
    public static void putByteSaveBuffer(byte value) {
        if(_pos >= _realData.length) return;
        _realData[_pos++] = value;
    }

    public static int getIntSaveBuffer() {
        if(_pos + 4 >= _realData.length) return 0;
        int value = 0;
        for (int i = 0; i<4; i++) {
            value += (_realData[_pos++]&0xff) << (i*8);
        }
        return value;
    }
    public static long getLongSaveBuffer() {
        if(_pos + 8 >= _realData.length) return 0;
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value += ((long)(_realData[_pos++]&0xff)) << (i*8);
        }
        return value;
    }
    public static boolean getBoolSaveBuffer() {
        if(_pos >= _realData.length) return false;
        return _realData[_pos++] == 1;
    }
    public static short getShortSaveBuffer() {
        if(_pos + 2 >= _realData.length) return 0;
        short value = 0;
        for (int i = 0; i<2; i++) {
            value += (short)(((int)_realData[_pos++]&0xff) << (i*8));
        }
        return value;
    }
    public static byte getByteSaveBuffer()
    {
        if(_pos >= _realData.length) return 0;
        return _realData[_pos++];
    }

	 private static void showData()
    {
    }

    public static void LoadAllSounds() {
		for(int i = 0; i < 9; i++) {
			LoadSound(i);
		}
        SDKInputStream.purgeCache();
	}

	static void LoadSound(int id) {
		_soundManager.loadSound(126 + id);
	}

    static void InitSound() {
		_soundManager = SDKSoundManager.getManager();
		_soundManager.setPlaybackType(1);

		_soundManager.setLoader(new ResourceLoader() {
			public byte[] loadResource(int id) {
				return SDKInputStream.loadResourceAsByteArray(id);
			}
		});

		_soundManager.setSoundEnabled(false);

		_volumeLevel = _soundManager.getSoundVolume();
    }

	static void PlaySound(int id) {
		if (!_soundManager.isSoundEnabled() ||
			id < 0 || id >= 9) {
			return;
		}
		int loops = (id == 3) ? -1 : 1; // sound 3 loops endlessly
		_soundManager.setCurrentLoop(loops);

		_soundManager.playSound(126 + id);
	}

	public static void StopSounds() {
        _soundManager.stopSounds();
    }

	public static void Vibrate(int duration) {
		if (MenuClass._aGameOptions[3] == 0 && duration > 0) { // 0 is ON in options
			_soundManager.vibrate(duration);
		}
	}

	public static void StopVibrations() {
		_soundManager.vibrate(0);
	}

    static void PushMessage(int message_type) {
       switch (message_type) {
    	   case 0:
	            _nMessageStackPointer++;
	            _aMsgStackMsgId[_nMessageStackPointer] = _nMessageIndex;
	            if (_nGamePlayState != 7) {
	                SetGamePlayState(7);
	            }
    		   break;
        }
    }

    static void PopMessage(int message_type) {
        Level.CheckTriggers((short) 65, null, false);

        switch (message_type) {
    	   case 0:
	            if (_nMessageStackPointer < 0) {
	                _nMessageIndex = -1;
	                _sMessageText = null;
	                return;
	            }

	            _nMessageStackPointer--;

	            if (_nMessageStackPointer >= 0) {
	                _nMessageIndex = _aMsgStackMsgId[_nMessageStackPointer];
	                if (_nMessageIndex != -1) {
	                	_sMessageImmutable = SDKUtils.getString(_nMessageIndex, _sMessageImmutable);
	                    _sMessageText = _sMessageImmutable;
	                }
	            } else {
	                _nMessageIndex = -1;
	                _sMessageText = null;
	                SetCloseup(-1);
	            }
    		   break;

           case 1:
                _sTopMessageText = null;
                _nMessageTimer = 0L;
                _nTopMessageIndex = -1;
                SetCloseup(-1);
            break;
        }
    }

    static void ClearMessageStack() {
        _nMessageIndex = -1;

        _nTopMessageIndex = -1;
        _nTopMessageReplaceIndex = -1;

        _nMessageStackPointer = -1;
        _nTopMessageStackPointer = -1;
    }

    static void ResetMessagesStack(int message_type) {
        switch (message_type) {
    	   case 0:
    		   _nMessageStackPointer = -1;
    		   	break;
        }
    }


    // ------------------------------------------------------------------------
    // This function sets message depending from the event
    // (few different message)
    // ------------------------------------------------------------------------
    static void SetEventMessage(int str_id) {
        if (_nGamePlayState == 7) {
            return;
        }

        int idx = 0;
        switch (str_id) {
            case 214:
            case 224:
            case 234:
            case 244: {
                idx = random(2); // pick one of the first 2 variants
                break;
            }

            case 222:
            case 223:
            case 232:
            case 233:
            case 242:
            case 243:
            case 252:
            case 253: {
                idx = 0; // use the first variant only
                break;
            }

            default: {
                idx = random(3); // pick one of all 3 variants
                break;
             }
        }

        // check for currently active
        boolean active = false;
        for (int i = 0; i < 3; i ++) {
            if (_nTopMessageIndex == (str_id + i) ) {
                active = true;
                break;
            }
        }

        if (!active) {
            SetCloseup(GetMessageCloseup(str_id));
            SetMessage(str_id + idx, -1, 1);
        }
    }

    // ------------------------------------------------------------------------
    // This function sets message according to message type
    // ------------------------------------------------------------------------
    static void SetMessage(int msg_id, int replace_id, int message_type) {
        SetMessage(msg_id, replace_id, message_type, -1);
    }

    static void SetMessage(int msg_id, int replace_id, int message_type, int replaceInText_id) {
        switch (message_type) {
             case 0: {
                 _nMessageIndex = msg_id;

                 if (_nMessageIndex == -1) {
                     return;
                 }
                 SDKString dialog_txt = null;
                 SDKString worm_name = null;
                 SDKString aux;

                 _sTopMessageMutable.setLength(0);

                 aux = SDKUtils.getString(msg_id,dialog_txt);
                 _sTopMessageMutable.append(aux);

                 aux = SDKUtils.getString(12, worm_name);
                 _sTopMessageMutable.append("||");//multiline
                 _sTopMessageMutable.append(aux);

                 _sMessageText = _sTopMessageMutable;
                 break;
            }

            case 1: {
                _nMessageTimer = canvas.getAppTime();

                _nTopMessageIndex = msg_id;
                _nTopMessageReplaceIndex = replace_id;

                if (_nTopMessageIndex != -1) {
                    if (_nTopMessageReplaceIndex == -1) {
                    	_sTopMessageImmutable = SDKUtils.getString(_nTopMessageIndex, _sTopMessageImmutable);
                        _sTopMessageText = _sTopMessageImmutable;
                    } else {
                        SDKString t = null, replace = null, top_txt = null;

                        top_txt = SDKUtils.getString(_nTopMessageIndex,t);
                        replace = SDKUtils.getString(_nTopMessageReplaceIndex, replace);
                        top_txt = top_txt.replaceFirst(replace);
	                    _sTopMessageMutable.setLength(0);
	                    _sTopMessageMutable.append(top_txt);
	 	                _sTopMessageText = _sTopMessageMutable;
                    }

                    if (msg_id >= 214 && msg_id <= 253) {
                    	SDKString t = null, top_txt = null;

                        top_txt = SDKUtils.getString(msg_id,t);
                        _sTopMessageMutable.setLength(0);
                        _sTopMessageMutable.append(top_txt);
 	                    _sTopMessageText = _sTopMessageMutable;
                    }
                    _triggered_top_message = false;
                }
                break;
            }
        }

        PushMessage(message_type);
    }

    static void ShowTip(int tips_selector) {
        if ((_tips_first_use & tips_selector) != 0) {
            return;
        }

        if (Level._isRealTime || (_nCurrentActiveTeam != 0) ) {
        	//show tutorial message only at player turn
            return;
        }

        _tips_first_use |= tips_selector;

        // remember the turn in which the tip was shown
    	_last_message_tip_turn = _currentTurn;

        switch (tips_selector) {
            case 1:
                SetMessage(201, -1, 0);
                break;
            case 2:
                SetMessage(200, -1, 1);
                break;
            case 4:
                SetMessage(198, -1, 0);
                break;
            case 8:
                SetMessage(196, -1, 0);
                break;
            case 16:
                SetMessage(199, -1, 0);
                break;
            case 64:
                SetMessage(194, -1, 0);
                break;
            case 128:
                SetMessage(193, -1, 0);
                break;
            case 256:
                SetMessage(197, -1, 0);
                break;
            case 512:
                SetMessage(206, -1, 0);
                break;
        }
        // tip selected - remove avatar
        SetCloseup(-1);
    }


    static void SetDrawTip(int tip_idx) {
        if (_tips_drawn[tip_idx] > 3) {
            return;
        }
        if (Level._isRealTime) {
            return;
        }

        // allow tips to draw events if no tutorial message on screen
        if (_sTopMessageText != null || _sMessageText != null) {
            return;
        }
        _tips_drawn_flag |= (1 << tip_idx);
        _drawn_tip_timer = _nGameTimer;
        _tips_drawn[tip_idx] += 1;
    }

    static void UpdateDrawnTips() {
        if (_nGameTimer - _drawn_tip_timer > 50) {
            _tips_drawn_flag = 0;
        }
    }

    static void DrawTips(SDKGraphics g) {
        int x_o = 0;
        int y_o = 0;
        int y_low_bound_flip = 34;
        int W = 100;
        int H = 0;
        SDKUtils.setFont(_fontWormSmall);
        for (int i = 0; i < 3 ; i++) {
            // draw only selected tips- not all tips ...
            if ((_tips_drawn_flag & (1 << i)) == 0) {
                continue;
            }
            if (i == 1 && _nGamePlayState == 12) {
                continue;
            }
            if (i == 2 && _windSpeedX == 0) {
                continue;
            }

            // draw current tip
            switch (i) {
                case 0: {
                    x_o = ((_pCrtWorm._pos_x >> 16) - Level._nCamX);
                    y_o = (_pCrtWorm._pos_y >> 16) - Level._nCamY - 24 - y_low_bound_flip;
                    break;
                }
                case 1: {
                    x_o = HUD_TIMER_X_REVERSED - 10;
                    y_o = HUD_TIMER_Y - 6;
                    break;
                }
                case 2: {
                    x_o = (WIND_INTERFACE_X);
                    y_o = WIND_INTERFACE_Y - 7;
                    break;
                }
            }

            _string = SDKUtils.getString(207 + i, _string);
            int text_w = SDKUtils.getStringSize(_string);
            _wrapLines = SDKUtils.wrapString(_string, _wrapLines, W, (short) 124);
            int text_h = _wrapLines[0] * SDKUtils.getLineSize();
            H = text_h + 30;
            int y_tip = y_o - H;
            if (text_w < W) {
                if (x_o - text_w / 2 < 0) x_o = text_w / 2;
                if (y_tip - text_h / 2 < 0) y_tip = text_h / 2;
                if (x_o - text_w / 2 + text_w > SCREEN_WIDTH) x_o = SCREEN_WIDTH - text_w / 2;
                if (y_tip - text_h / 2 + H > SCREEN_HEIGHT) y_tip = SCREEN_HEIGHT + text_h / 2 - H;

                DrawWrappedString(_string, x_o, y_tip + 7, W, 3);
                y_o = y_tip + 7 + 2*SDKUtils.getLineSize();
                _sprites[9].DrawFrame(51, x_o, y_o, 0);
            } else {
                if (x_o - W / 2 < 0) x_o = W / 2;
                if (y_tip - text_h / 2 < 0) y_tip = text_h / 2;
                if (x_o - W / 2 + W > SCREEN_WIDTH) x_o = SCREEN_WIDTH - W / 2;
                if (y_tip - text_h / 2 + H > SCREEN_HEIGHT) y_tip = SCREEN_HEIGHT + text_h / 2 - H;

                DrawWrappedString(_string, x_o, y_tip+7, W, 3);
                y_o = y_tip + 7 + text_h + 8;
                _sprites[9].DrawFrame(51, x_o, y_o, 0);
            }
        }
    }

    // paints message on top left
    static void PaintMessage(SDKGraphics g) {
        if (_sMessageText == null) {
            return;
        }

        int x = _closeup;

        DrawCloseupText(g, _sMessageText, x, 5, 110, false, true);
   }

    /**
     *   Get message rectangle height
     */
   static int GetMessageRectHeight(Object the_font, SDKString the_text, int the_procent_width) {
       int h = 0;
       SDKUtils.setFont(the_font);
       if (the_text != null) {
           int w = the_procent_width;
           _wrapLines = SDKUtils.wrapString(the_text, _wrapLines, w, (short) 124);
           h = _wrapLines[0] * SDKUtils.getLineSize() + (10);
       }
       return h;
   }


    static void DrawCloseupText(SDKGraphics graphics, SDKString text, int closeupFrame, int x, int y, boolean bMirrored,
            boolean clipInit) {
        SDKUtils.setFont(_fontWormSmall);
        int closeupW = 43;
        int txtW;
        int closeupH = 0;
        if (IsTutorial()) {
            txtW = SV_W - (x + 10);
        } else {
            if (closeupFrame != -1) {
                txtW = SV_W - (x + closeupW + 10);
            } else {
                txtW = SV_W - (x + 10);
            }
        }
        if (text != null) {
            _wrapLines = SDKUtils.wrapString(text, _wrapLines, txtW, (short) 124);
            closeupH = _wrapLines[0] * SDKUtils.getLineSize() + 10;
            if (closeupH < closeupW) {
                closeupH = closeupW;
            }

            if (y - closeupH < 4) {
                y -= y - closeupH;
            }

            FillRect(graphics, 0xBF051222, 0, y - closeupH, SV_W, closeupH);
        }

        int spriteTransform = 0;
        int spriteFrame = 0;
        int txtX;
        if (IsTutorial()) {
            txtX = x + 5 + txtW / 2;
        } else {
            if (closeupFrame != -1) {
                txtX = x + closeupW + 5 + txtW / 2;
            } else {
                txtX = x + 5 + txtW / 2;
            }
        }

        if (bMirrored) {
            txtX = GameConstants.SCREEN_WIDTH - x - (closeupW + 5 + txtW / 2);

            x = GameConstants.SCREEN_WIDTH - closeupW;
        }

        if (closeupFrame != -1 && !IsTutorial()) {
            _sprites[13].DrawFrame(closeupFrame, x, y, spriteTransform);
        }

        if (text != null) {
            DrawWrappedString(text, txtX, y - closeupH / 2, txtW, 3);
        }
    }

    static int GetMessageCloseup(int messageID) {
        switch (messageID) {
        case 214:
        case 215:
        case 223:
            return 0;

        case 216:
        case 217:
        case 218:
        case 219:
        case 220:
        case 221:
        case 222:
            return 1;

        case 224:
        case 225:
        case 233:
            return 2;

        case 226:
        case 227:
        case 228:
        case 229:
        case 230:
        case 231:
        case 232:
            return 3;

        case 234:
        case 235:
        case 243:
            return 4;

        case 236:
        case 237:
        case 238:
        case 239:
        case 240:
        case 241:
        case 242:
            return 5;

        case 244:
        case 245:
        case 253:
            return 6;

        case 246:
        case 247:
        case 248:
        case 249:
        case 250:
        case 251:
        case 252:
            return 7;
        }
        return -1;
    }

    static void ResetCloseupTimer() {
        _taunt_timer = canvas.getAppTime();
        _nMessageTimer = canvas.getAppTime();
        _taunt = true;
    }

    static void SetCloseup(int nCloseup) {
        SetCloseup(nCloseup, true);
    }

    static void SetCloseup(int nCloseup, boolean bResetTimer) {
        _closeup = nCloseup;

        if (_closeup == -1) {
            _taunt = false;
        } else {
            if (bResetTimer) {
                ResetCloseupTimer();
            }
        }
    }

    static void PaintPassThePhone(SDKGraphics graphics) {
        SDKUtils.setFont(_fontWormSmall);
        int lineSize = SDKUtils.getLineSize();
        int rectH = 60 + 60 + lineSize;
        int rectY = PASS_THE_PHONE_CENTER - 60;
        FillRect(graphics, 0xBF051222, 0, rectY, GameConstants.SCREEN_WIDTH, rectH);
        DrawWrappedString(211,
                GameConstants.SCREEN_WIDTH >> 1, PASS_THE_PHONE_CENTER, PRESS_5_STRING_MAX_W, 3,
                _fontWorm);
        DrawWrappedString(12,
                GameConstants.SCREEN_WIDTH / 2, rectY + rectH - lineSize, PRESS_5_STRING_MAX_W, 3,
                _fontWormSmall);

        SDKUtils.setFont(_fontWormSmall);
        _string = SDKUtils.getString(114, _string);
        _stringMutable.setLength(0);
        _stringMutable.append(_string);
        _stringMutable.append(" ");
        _stringMutable.append(_nLastActiveTeam + 1);
        DrawString(_stringMutable,
                GameConstants.SCREEN_WIDTH >> 1, PASS_THE_PHONE_CENTER - 30, 3);
        _stringMutable.setLength(0);
        _stringMutable.append(_string);
        _stringMutable.append(" ");
        _stringMutable.append(_nCurrentActiveTeam + 1);
        DrawString(_stringMutable, GameConstants.SCREEN_WIDTH >> 1, PASS_THE_PHONE_CENTER + 15, 3);
    }

    static void CheckEnabledTips() {
        if (_pCrtWorm == null) {
            return;
        }
        byte state = _pCrtWorm._bdata[15];

        if (_pCrtWorm._nState == 17) {
            state = 33;
        } else if (_bForceMinimap) {
            state = 37;
        }

        switch (state) {
        case 0:
            SetDrawTip(2);
            break;
        case 1:
            ShowTip(4);
            break;
        case 2:
            ShowTip(512);
            break;
        case 5:
            ShowTip(256);
            break;
        case 7:
        case 25:
            ShowTip(8);
            break;
        case 8:
            SetDrawTip(2);
            break;
        case 20:
        case 26:
            ShowTip(128);
            break;
        case 33:
            ShowTip(64);
            break;
        default:
        }

        if (IsPowerWeapon(state)) {
            SetDrawTip(0);
        }
    }

    private static void InitStory() {
        for (int i = 0; i < 36; i++) {
            _unlocked_crate_weapons[i] = 0;
        }
    }

    static void LoadCampaignData() throws IOException {

        SDKInputStream ci = new SDKInputStream(135);

        int crt = 0;
        for (int k = 0; k < 24; k++) {

            crt = (ci.read() & 0xFF);
            ci.readShort();
            _campaignData[k][0] = (short) (byte) (ci.read() & 0xFF);
            _campaignData[k][1] = (short) (byte) (ci.read() & 0xFF);
            _campaignData[k][2] = (short) (byte) (ci.read() & 0xFF); // level style
            _campaignData[k][3] = (short) (byte) (ci.read() & 0xFF); // bonus weapon 1
            _campaignData[k][4] = (short) (byte) ci.read(); // bonus weapon 1 quantity
            _campaignData[k][5] = (short) (byte) (ci.read() & 0xFF); // bonus weapon 2
            _campaignData[k][6] = (short) (byte) ci.read(); // bonus weapon 2 quantity
            _campaignData[k][7] = (short) (byte) ci.read();
            _campaignData[k][8] = (short) (byte) ci.read();
            _campaignData[k][9] = (short) (byte) ci.read();
            _campaignData[k][10] = (short) (byte) (ci.read() & 0xFF); // faction
            _campaignData[k][11] = _campaignData[k][10]; // island faction
            _campaignData[k][12] = (short) (byte) (ci.read() & 0xFF); // guest faction
            _campaignData[k][13] = (short) (byte) (ci.read() & 0xFF);
            _campaignData[k][14] = (short) (byte) (ci.read() & 0xFF);
            _campaignData[k][15] = (short) (byte) ci.read(); // Team 1 accuracy
            _campaignData[k][16] = (short) (byte) ci.read(); // Team 2 accuracy
            _campaignData[k][18] = 0;

            if ((_unlocked_islands & (1 << k)) != 0) {
                _campaignData[k][18] = 0;
            }
            _islandsNo++;

        }

        ci.close();
    }

    static void LoadCurrentIsland(int crtIsland) {
        int crt = 0;
        int island = 0;

        island = crtIsland;
        // each faction owns a block of 6 islands
        crt = _currfaction * 6 + island - 1;

        MenuClass.currentLevel = crt + 1;

        for (int i = 0; i < 36; i++) {
            for (int j = 1; j < 5; j++) {
                _teamsWeapons[j][i] = 0;

            }
        }

        if (!_isFiringRange && !_isTutorial) {
            _island_bonus_1 = _campaignData[crt][3];
            _island_bonus_amt_1 = _campaignData[crt][4];
            _island_bonus_2 = _campaignData[crt][5];
            _island_bonus_amt_2 = _campaignData[crt][6];
            _island_faction = _campaignData[crt][11];
            _gen_lvl_seed = -1;
            _island_teams[0] = _campaignData[crt][7];
            _island_teams[1] = _campaignData[crt][8];
            _island_teams[2] = _campaignData[crt][9];
            _team_worms = _island_teams;

            _currfaction = (byte) _campaignData[crt][10];

            Level._isRealTime = false;
            _nLevelType = 1;

            _nActiveIslandID = crt;

            MenuClass._bCampaignPlay = true;
            _nGameMode = 0;

            _gen_lvl_style = _campaignData[crt][2];
            switch (_campaignData[crt][10]) {
                case 0:

                     switch(island) {

                          case 1:
                          case 2:

                                _team1backpack =waartans_campaign_level1_weapons;
                                break;
                          case 3:
                          case 4:
                              _team1backpack=waartans_campaign_level2_weapons;
                                break;

                          case 5:
                          case 6:
                                _team1backpack=waartans_campaign_level3_weapons ;
                              if(_campaignData[crt][9]>0){
                                _team2backpack=touchdrowners_campaign_level1_weapons;
                              }
                              break;
                       }

                                               break;
                case 1:
                    switch(island){
                            case 1:
                          case 2:
                                _team1backpack=touchdrowners_campaign_level1_weapons;
                                break;
                          case 3:
                          case 4:
                                    _team1backpack=touchdrowners_campaign_level2_weapons;
                                break;
                          case 5:
                          case 6:
                             _team1backpack=touchdrowners_campaign_level3_weapons;
                             if(_campaignData[crt][9]>0){
                                _team2backpack=rratatat_campaign_level1_weapons;
                              }
                              break;
                       }

                    break;

                case 2:

                     switch(island) {

                          case 1:
                          case 2:

                            _team1backpack=rratatat_campaign_level1_weapons;
                                break;

                          case 3:
                          case 4:
                             _team1backpack=rratatat_campaign_level2_weapons ;
                                break;
                          case 5:
                          case 6:
                            _team1backpack=rratatat_campaign_level3_weapons ;
                            if(_campaignData[crt][9]>0){
                                _team2backpack=choke_campaign_level1_weapons;
                              }
                              break;
                       }
                    break;
                case 3:

                     switch(island) {

                          case 1:
                          case 2:
                            _team1backpack=choke_campaign_level1_weapons;
                                break;

                          case 3:
                          case 4:
                          _team1backpack=choke_campaign_level2_weapons;
                                break;

                          case 5:
                          case 6:
                            _team1backpack=choke_campaign_level3_weapons;
                               if(_campaignData[crt][9]>0){
                                                _team2backpack=rratatat_campaign_level3_weapons;
                              }
                              break;
                       }

                    break;

            }

            _team1accuracy=_campaignData[crt][15];
            int vr_1=0;
            if (_team1accuracy >=80) {
                int prc = 100 - _team1accuracy;
                _team1AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            } else {
                int prc = 80 - _team1accuracy;
                _team1AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            }

            vr_1 = _team1AccuracyRandom % 2;
            if (vr_1 != 1) {
                _team1AccuracyRandom = (0 - _team1AccuracyRandom);
            }

            if(_campaignData[crt][9]>0) {
                _team2accuracy=_campaignData[crt][16];
            int vr_2=0;
            if (_team2accuracy >=80) {
                int prc = 100 - _team2accuracy;
                _team2AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            } else {
                int prc = 80 - _team2accuracy;
                 _team2AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            }

            vr_2 = _team2AccuracyRandom % 2;
            if (vr_2 != 1) {
                _team2AccuracyRandom = (0 - _team2AccuracyRandom);
            }
            }

            _gen_lvl_tileset = 43 + _campaignData[crt][10];

            _island_start_level = -1;

            Entity.presentFaction = _campaignData[crt][10];
            if (_campaignData[crt][9] > 0) {
                Entity.presentGuestFaction = _campaignData[crt][12];
            } else {
                Entity.presentGuestFaction = -1;
            }

        } else {
            _gen_lvl_tileset = 43;
            _island_start_level = island;
            _gen_lvl_seed = -1;
        }

        _nGameControls = 0;
        SetGameState(6);
    }

    static void InsertReward(int nReward) {
        _unlockedRewards |= 1 | 0x200;
        _unlockedRewards |= 0x40000;

        switch (nReward) {
        case 0: //reward 1
            _unlockedRewards |= 2;
            _unlockedRewards |= 0x400;
            break;
        case 1: //reward 2
            _unlockedRewards |= 0x80000;
            break;
        case 2: //reward 3
            _unlockedRewards |= 4;
            _unlockedRewards |= 0x800;
            break;
        case 3: //reward 4
            _unlockedRewards |= 0x100000;
            break;
        case 4: //reward 5
            _unlockedRewards |= 8;
            _unlockedRewards |= 0x1000;
            break;
        case 5: //reward 6
            _unlockedRewards |= 0x200000;
            break;
        case 6: //reward 7

            _unlockedRewards |= 0x10;
            _unlockedRewards |= 0x2000;
            break;
        case 7: //reward 8
            _unlockedRewards |= 0x400000;
            break;
        case 8: //reward 9
            _unlockedRewards |= 0x1000000;

            break;
        case 9: //reward 10
            _unlockedRewards |= 0x4000;
            break;
        case 10: //reward 11
            _unlockedRewards |= 0x20;
            break;
        case 11: //reward 12
            _unlockedRewards |= 0x40;
            break;
        case 12: //reward 13
            _unlockedRewards |= 0x8000;
            break;
        case 13: //reward 14
            _unlockedRewards |= 0x80;
            break;
        case 14: //reward 15
            _unlockedRewards |= 0x10000;
            break;
        }
    }

    static void PaintAchievements(int nState, SDKGraphics graphics) {
        boolean bSelected;
        int nAchs;
        int nIndx;
        int showAchs = 0;

        if ((_nGameTimer % 11) % 11 <= 5) {
            bSelected = true;
        } else {
            bSelected = false;
        }

        Object textfont = _fontWorm;
        int resH = 21;

        int firstAch = _firstAchivement;

        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);

        switch (nState) {
        case 0:
            nAchs = 14;
            showAchs = 14;
            break;
        case 1:
            nAchs = 14;
            firstAch = -1;
            _nAchievementMenuSelectedAch=-1;
            for (int i = 0; i <=14; i++) {
             if(IsAchivementUnlockedNow(i)){
                  if(firstAch==-1)firstAch=i;
                  showAchs++;
                }
            }
            break;
        case 2:
            firstAch = 10;
            nAchs = 1;
            break;
        default:
            nAchs = 0;
            break;
        }

        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);

        MenuClass.DrawMenuBackground(graphics);

        _sprites[16].DrawFrame(2, Constants.MENU_X, 0,
                0);
        DrawWrappedString(resH, Constants.MENU_X,
                10,
                GameConstants.SCREEN_WIDTH, 3,
                textfont);

        int nRow = 0;
        if (_nAchievementMenuIndex > firstAch) {
            _sprites[16].DrawFrame(
                    SDKCanvas.isKeyPressed(2052) ? 52 :
                    53, 8, MENU_ACHIEVEMENT_ARROWS_Y, 0);

        }

        // achievement k uses title string 163 + k and text string 148 + k
        int nMenuIdx = 0;
        for (int i = 0; i < nAchs; i++) {

            nIndx = _nAchievementMenuIndex + i;
            if (nRow >= 1) {
                break;
            }

            switch (nState) {
            case 0:
                nMenuIdx = nIndx + 1;
                switch (nMenuIdx) {
                case 0:
                    DrawAchScreen(163, 148, 0, graphics);
                    break;
                case 1:
                    DrawAchScreen(164, 149, 1, graphics);
                    break;
                case 2:
                    DrawAchScreen(165, 150, 2, graphics);
                    break;
                case 3:
                    DrawAchScreen(166, 151, 3, graphics);
                    break;
                case 4:
                    DrawAchScreen(167, 152, 4, graphics);
                    break;
                case 5:
                    DrawAchScreen(168, 153, 5, graphics);
                    break;
                case 6:
                    DrawAchScreen(169, 154, 6, graphics);
                    break;
                case 7:
                    DrawAchScreen(170, 155, 7, graphics);
                    break;
                case 8:
                    DrawAchScreen(171, 156, 8, graphics);
                    break;
                case 9:
                    DrawAchScreen(172, 157, 9, graphics);
                    break;
                case 10:
                    DrawAchScreen(173, 158, 10, graphics);
                    break;
                case 11:
                    DrawAchScreen(174, 159, 11, graphics);
                    break;
                case 12:
                    DrawAchScreen(175, 160, 12, graphics);
                    break;
                case 13:
                    DrawAchScreen(176, 161, 13, graphics);
                    break;
                case 14:
                    DrawAchScreen(177, 162, 14, graphics);
                    break;
                }
                nRow++;

                break;

            case 1:

                if (_island_bonus_1 == -1 && _island_bonus_2 == -1) {
                    break;
                }
                nIndx = _nAchievementMenuIndex + i;

                if(IsAchivementUnlockedNow(nIndx)) {

                    switch (nIndx) {
                case 0:
                    DrawAchScreen(163, 148, 0, graphics);
                    break;
                case 1:
                    DrawAchScreen(164, 149, 1, graphics);
                    break;
                case 2:
                    DrawAchScreen(165, 150, 2, graphics);
                    break;
                case 3:
                    DrawAchScreen(166, 151, 3, graphics);
                    break;
                case 4:
                    DrawAchScreen(167, 152, 4, graphics);
                    break;
                case 5:
                    DrawAchScreen(168, 153, 5, graphics);
                    break;
                case 6:
                    DrawAchScreen(169, 154, 6, graphics);
                    break;
                case 7:
                    DrawAchScreen(170, 155, 7, graphics);
                    break;
                case 8:
                    DrawAchScreen(171, 156, 8, graphics);
                    break;
                case 9:
                    DrawAchScreen(172, 157, 9, graphics);
                    break;
                case 10:
                    DrawAchScreen(173, 158, 10, graphics);
                    break;
                case 11:
                    DrawAchScreen(174, 159, 11, graphics);
                    break;
                case 12:
                    DrawAchScreen(175, 160, 12, graphics);
                    break;
                case 13:
                    DrawAchScreen(176, 161, 13, graphics);
                    break;
                case 14:
                    DrawAchScreen(177, 162, 14, graphics);
                    break;
                }

                nRow++;
              }
                break;

            case 2: {
                if (IsAchivementUnlockedNow(10)) {
                    DrawAchScreen(173, 158, 10, graphics);
                    nRow++;
                }
            }
            break;

            }
        }
        switch (nState) {
        case 0:
          if( _nAchievementMenuIndex + 1 < showAchs) {
              _sprites[16].DrawFrame(
                SDKCanvas.isKeyPressed(8200) ? 50 :
                51, MENU_ACHIEVEMENT_ARROW_RIGHT_X, MENU_ACHIEVEMENT_ARROWS_Y, 0);
          }
            break;
        case 1:

             int achCount = 0;
             for(int i=_nAchievementMenuIndex+1;i<=14;i++){
                  if(IsAchivementUnlockedNow(i)){
                      achCount++;
                  }
                }
           if (achCount >= 1 ) {
                _sprites[16].DrawFrame(
                    SDKCanvas.isKeyPressed(8200) ? 50 :
                    51, MENU_ACHIEVEMENT_ARROW_RIGHT_X, MENU_ACHIEVEMENT_ARROWS_Y, 0);

            }
           break;
        }

        DrawSoftKeys(graphics);
    }

    
    static void DrawAchScreen(int iStringDescription, int iStringDescriptionMultiple, int iAchID, SDKGraphics gc)
    {
      //DESCRIPTION
      final int width = MENU_ACHIEVEMENT_BOX_WIDTH;
      SDKUtils.setFont(_fontWormSmall);
      
      _string = SDKUtils.getString(iStringDescriptionMultiple, _string);
      _wrapLines = SDKUtils.wrapString(_string, _wrapLines, width, (short)124);
    
      DrawWrappedString(iStringDescription,MENU_X, MENU_ACHIEVEMENT_SEL_ACH_Y, width, 3, _fontMedium);
      DrawWrappedString(iStringDescriptionMultiple,MENU_X, MENU_ACHIEVEMENT_DESC_Y, width, 3, _fontWormSmall);

      //REWARDS
      int nRewardsHeight         = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y;
      int nOffsetTitleRewards    = GetMessageRectHeight(_fontWorm, SDKUtils.getString(179, _string), width);
      
      FillRect(gc, 0xff1c72a4, 0, nRewardsHeight, SCREEN_WIDTH, 115);
      FillRect(gc, 0xff000000, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2 -1, SCREEN_WIDTH, nOffsetTitleRewards +2);	  
      SDKUtils.setFont(_fontWorm);
      _string = SDKUtils.getString(179, _string);
      int iStringSize = SDKUtils.getStringSize(_string);
      if(IsAchivementUnlocked(iAchID))
      {
          FillRect(gc, 0xffdd7200, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2, SCREEN_WIDTH, nOffsetTitleRewards);
          _sprites[16].DrawFrame(54, SCREEN_WIDTH/2+iStringSize/2+10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(54, SCREEN_WIDTH/2-iStringSize/2-10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
      }
      else
      {
          FillRect(gc, 0xff6e6e6e, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2, SCREEN_WIDTH, nOffsetTitleRewards);
          _sprites[16].DrawFrame(55, SCREEN_WIDTH/2+iStringSize/2+10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(55, SCREEN_WIDTH/2-iStringSize/2-10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(58,SCREEN_WIDTH /2, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);           
      } 
      DrawWrappedString(179,MENU_X, MENU_ACHIEVEMENT_TITLE_REWARDS_Y, width, 3, _fontWorm);     
      
      switch(iAchID)
      {
          case 0:
			  int animLength;
              if(IsAchivementUnlocked(0))
              {
                  animLength = _sprites[7].GetAnimLength(3);
                  _sprites[7].DrawAnimFrame(3,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(4, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
				  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;
          case 1:
              if(IsAchivementUnlocked(1))
              {  
                  animLength = _sprites[1].GetAnimLength(83);
                  _sprites[1].DrawAnimFrame(83, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 2:
              if(IsAchivementUnlocked(2))
              {
                  animLength = _sprites[7].GetAnimLength(0);
                  _sprites[7].DrawAnimFrame(0,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(8, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;

          case 3:
              if(IsAchivementUnlocked(3))
              {  
                  animLength = _sprites[1].GetAnimLength(73);
                  _sprites[1].DrawAnimFrame(73, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 4:
              if(IsAchivementUnlocked(4))
              {
                  animLength = _sprites[7].GetAnimLength(6);
                  _sprites[7].DrawAnimFrame(6,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(12, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;

          case 5:
              if(IsAchivementUnlocked(5))
              {  
                  animLength = _sprites[1].GetAnimLength(84);
                  _sprites[1].DrawAnimFrame(84, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 6:
              if(IsAchivementUnlocked(6))
              {
                  animLength = _sprites[7].GetAnimLength(5);
                  _sprites[7].DrawAnimFrame(5,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(16, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }  
              break;
              
          case 7:
              if(IsAchivementUnlocked(7))
              {
                  animLength = _sprites[1].GetAnimLength(74);
                  _sprites[1].DrawAnimFrame(74,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;
              
          case 8:
              if(IsAchivementUnlocked(8))
              {
                  _sprites[16].DrawFrame(19, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(86,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;        
              
          case 9:
              if(IsAchivementUnlocked(9))
              {
                  animLength = _sprites[7].GetAnimLength(4);
                  _sprites[7].DrawAnimFrame(4,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;                    
              
          case 10:
              if(IsAchivementUnlocked(10))
              {
                  _sprites[4].DrawFrame(20, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;
              
          case 11:
              if(IsAchivementUnlocked(11))
              {
                  _sprites[4].DrawFrame(24, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;   
              
          case 12:
              if(IsAchivementUnlocked(12))
              {  
                  animLength = _sprites[7].GetAnimLength(7);
                  _sprites[7].DrawAnimFrame(7,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;              

          case 13:
              if(IsAchivementUnlocked(13))
              {
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  _sprites[4].DrawFrame(28, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);                  
              }
              break;      
              
          case 14:
              if(IsAchivementUnlocked(14))
              {
                  animLength = _sprites[7].GetAnimLength(2);
                  _sprites[7].DrawAnimFrame(2,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;  

          default:
              break;
      }
      if(!IsAchivementUnlocked(iAchID))
      {
          int iProgress = checkProgress(iAchID);
        _stringMutable.setLength(0);
          //DRAW MISSION PROGRESS    
        DrawString(_stringMutable, MENU_X, MENU_TITLE_Y_MENU_BIG, 17, _fontWorm);
          // label, current progress and target for the locked achievement
          switch(iAchID)
          {
              case 0:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);                   
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress);		                 
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 1:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress);		                 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 2:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress);		                
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 3:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 4:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 5:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 6:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);           
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/4");
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);								
              }
              break;
              case 7:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);           
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6");
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 8:
              {
                _string = SDKUtils.getString(182, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(24);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 9:
              {
                _string = SDKUtils.getString(185, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(5);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 10:
              {
                _string = SDKUtils.getString(182, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/36");
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 11:
              {
                _string = SDKUtils.getString(184, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(300);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 12:
              {
                _string = SDKUtils.getString(186, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(100);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 13:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append("0/1"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 14:
              {
                _string = SDKUtils.getString(184, _string);      
                _stringMutable.append(_string); 
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress);
                _stringMutable.append("/");
                _stringMutable.append(10);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);								
              }
              break;
              
              default:break;
          }
      }
    }




	static int checkProgress(int category) {
		int iLastLevel;
		int iFirstLevel;
		int count = 0;

		switch (category) {
			case 0:
				iFirstLevel = 1;
				iLastLevel = 4;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 1:
				iFirstLevel = 1;
				iLastLevel = 6;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;

			case 2:
				iFirstLevel = 7;
				iLastLevel = 10;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 3:
				iFirstLevel = 7;
				iLastLevel = 12;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 4:
				iFirstLevel = 13;
				iLastLevel = 16;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 5:
				iFirstLevel = 13;
				iLastLevel = 18;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 6:
				iFirstLevel = 19;
				iLastLevel = 22;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 7:
				iFirstLevel = 19;
				iLastLevel = 24;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 8:
				iFirstLevel = 1;
				iLastLevel = 24;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 9:
				count = _worms_resurrect_total;
				break;
			case 10:
				count = _weaponUtilUsedCount;
				break;
			case 11:
				count = _worms_killed_AI_total;
				break;
			case 12:
				count = _crates_collected;
				break;
			case 14:
				count = _worms_friendlyKilled_total;
				break;
		}


		return count;
	}


	static void UpdateEndLevelAchievementsScreen() {
		int iUnlocked;
		if (SDKCanvas.isNewKeyPressedOrRepeated(2052)) {
			for (int i = _nAchievementMenuIndex - 1; i >= _firstAchivement; i--) {
				if (IsAchivementUnlockedNow(i)) {
					_nAchievementMenuIndex = i;
					break;
				}
			}
		} else if (SDKCanvas.isNewKeyPressedOrRepeated(8200)) {
			iUnlocked = 0;
			for (int i = _nAchievementMenuIndex + 1; i <= 14; i++) {
				if (IsAchivementUnlockedNow(i)) {
					iUnlocked++;
				}
			}
			if (iUnlocked >= 1) {
				for (int i = _nAchievementMenuIndex + 1; i <= 14; i++) {
					if (IsAchivementUnlockedNow(i)) {
						_nAchievementMenuIndex = i;
						break;
					}
				}
			}
		}
	}


	static void UpdateAchievementsScreen() {
		if (SDKCanvas.isNewKeyPressedOrRepeated(2052)) {
			_nAchievementMenuSelectedAch--;
			if (_nAchievementMenuSelectedAch < _firstAchivement) {
				_nAchievementMenuSelectedAch = _firstAchivement;
			}
			_nAchievementMenuIndex = _nAchievementMenuSelectedAch;
		} else if (SDKCanvas.isNewKeyPressedOrRepeated(8200)) {

			_nAchievementMenuSelectedAch++;

			if (_nAchievementMenuSelectedAch >= 14) {
				_nAchievementMenuSelectedAch = 13;
			}

			_nAchievementMenuIndex = _nAchievementMenuSelectedAch;
		}
	}


	static boolean IsAchivementUnlocked(int a) {
		return (_achievements_msk & (1 << a)) != 0;
	}


	static boolean IsAchivementUnlockedNow(int a) {
		return (_ach_unlock_now_msk & (1 << a)) != 0;
	}


	static void CheckEndGameAchievements() {

		if (_worms_friendlyKilled_total >= 10) {
			UnlockAchievement(14);
		}
		if (_worms_killed_AI_total >= 300) {
			UnlockAchievement(11);
		}
		if (_worms_resurrect_total >= 5) {
			UnlockAchievement(9);
		}
		if (_crates_collected >= 100) {
			UnlockAchievement(12);
		}
		if (MenuClass.IsWinLevelNo(1) && MenuClass.IsWinLevelNo(2) && MenuClass.IsWinLevelNo(3) && MenuClass.IsWinLevelNo(4)) {
			UnlockAchievement(0);
		}
		if (MenuClass.IsWinLevelNo(1) && MenuClass.IsWinLevelNo(2) && MenuClass.IsWinLevelNo(3) && MenuClass.IsWinLevelNo(4) &&
						MenuClass.IsWinLevelNo(5) && MenuClass.IsWinLevelNo(6)) {
			UnlockAchievement(1);
		}
		if (MenuClass.IsWinLevelNo(7) && MenuClass.IsWinLevelNo(8) && MenuClass.IsWinLevelNo(9) && MenuClass.IsWinLevelNo(10)) {
			UnlockAchievement(2);
		}
		if (MenuClass.IsWinLevelNo(7) && MenuClass.IsWinLevelNo(8) && MenuClass.IsWinLevelNo(9) && MenuClass.IsWinLevelNo(10) &&
						MenuClass.IsWinLevelNo(11) && MenuClass.IsWinLevelNo(12)) {
			UnlockAchievement(3);
		}
		if (MenuClass.IsWinLevelNo(13) && MenuClass.IsWinLevelNo(14) && MenuClass.IsWinLevelNo(15) && MenuClass.IsWinLevelNo(16)) {
			UnlockAchievement(4);
		}
		if (MenuClass.IsWinLevelNo(13) && MenuClass.IsWinLevelNo(14) && MenuClass.IsWinLevelNo(15) && MenuClass.IsWinLevelNo(16) &&
						MenuClass.IsWinLevelNo(17) && MenuClass.IsWinLevelNo(18)) {
			UnlockAchievement(5);
		}
		if (MenuClass.IsWinLevelNo(19) && MenuClass.IsWinLevelNo(20) && MenuClass.IsWinLevelNo(21) && MenuClass.IsWinLevelNo(22)) {
			UnlockAchievement(6);
		}
		if (MenuClass.IsWinLevelNo(19) && MenuClass.IsWinLevelNo(20) && MenuClass.IsWinLevelNo(21) && MenuClass.IsWinLevelNo(22) &&
						MenuClass.IsWinLevelNo(23) && MenuClass.IsWinLevelNo(24)) {
			UnlockAchievement(7);
		}

		// Counts only the boss levels: 5-6, 11-12, 17-18 and 23-24
		if (MenuClass.IsWinLevelNo(5) && MenuClass.IsWinLevelNo(6) && MenuClass.IsWinLevelNo(11) && MenuClass.IsWinLevelNo(12) &&
						MenuClass.IsWinLevelNo(17) && MenuClass.IsWinLevelNo(18) && MenuClass.IsWinLevelNo(23) && MenuClass.IsWinLevelNo(24)) {
			UnlockAchievement(8);
		}

		SaveGeneralData();
	}


	static void CheckWinGameAchievements() {
		if (!_hasFriendlyDamageOccured) {
			UnlockAchievement(13);

			SaveGeneralData();
		}

		int iWormsJustKilled = 0;
		for (int iI = Level._nFirstWormIndex; iI < Level._nFirstWormIndex + Level._nWormsEntities; iI++) {
			if (Level._entities[iI]._bdata[3] == 0
							&& Level._entities[iI]._type == 1
							&& !Level._entities[iI].Worm_IsDyingOrDead()) {
				iWormsJustKilled++;
			}
		}
	}


	static boolean UnlockAchievement(int Achievement) {
		if (IsTutorial()) {
			return false;
		}
		InsertReward(Achievement);

		boolean bNew = false;

		if ((_achievements_msk & (1 << Achievement)) == 0) {
			_ach_unlock_now_msk |= (1 << Achievement);
			bNew = true;
		} else {
			bNew = false;
		}


		return bNew;
	}
} ////END CLASS
