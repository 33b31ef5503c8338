/*
 * Gathers the game's fixed numbers in one interface: fixed-point scales, screen and HUD layout
 * positions, key bit masks, sprite and sound resource ids, physics tuning values, and the id sets
 * for menus, game states, play states and worm states. Fields derived from SCREEN_WIDTH or
 * SCREEN_HEIGHT are computed once, when the interface is first initialized, from SDKAutoConstants.
 * Fields set from literals or other constant expressions are compile-time constants, which Java
 * copies into every class that reads them, so changing one means recompiling all of its users.
 * Several id groups have FIRST, LAST or count fields computed from them, so those ids have to stay
 * consecutive.
 */
package com.ea.game;

import com.ea.sdk.SDKAutoConstants;

/**
 * Every field declared in an interface is implicitly public, static and final, so the mixed
 * modifiers below all mean the same thing. A class implementing GameConstants, or an interface
 * extending it, reads these names unqualified, together with those inherited from Config.
 */
public interface GameConstants extends Config
{
    /**
     * With 6 fraction bits one whole unit is 64. This scale is separate from the 16-bit
     * ONE_PRECISION scale used in the logic further down, so converting a value between the two
     * takes a 10-bit shift.
     */
    final static int FRAC_BITS = 6;												//Bits after the comma (must be exactly the same as SDK constants)
	/**
	 * 1 << 5 = 32, half of the 64 that stands for 1.0. Adding it before shifting right by
	 * FRAC_BITS rounds to the nearest whole: (100 + 32) >> 6 = 2, while 100 >> 6 alone truncates
	 * to 1.
	 */
	final static int HALF = 1 << (GameConstants.FRAC_BITS - 1);					//0.5 in fixed point, used for FixedToInt and some calculation time savers (values of 0.5*x)
	/**
	 * 63 keeps the low six bits, so x & FRAC_MASK leaves only the fraction; for example 100 & 63 =
	 * 36, which is 36/64 of a unit.
	 */
	final static int FRAC_MASK = (1 << GameConstants.FRAC_BITS) - 1; 			//Used to copy fractional part of a number to the following calculations	

    /**
     * An unsigned shift right by 16 keeps the upper 16 bits of the phase, so the index ranges from
     * 0 to 65535, and a phase with its sign bit set still gives a non-negative index.
     */
    final static int COS_TABLE_PREC = 16;                                       //cos tab table precision for GU_FixedCos = this.physics.SIN_LUT[ phase >>> COS_TABLE_PREC]


	public static final int 	 LEVEL_TYPE_QUICK_PLAY       = 0;
	public static final int 	 LEVEL_TYPE_CAMPAIGN         = 1;
	public static final int 	 LEVEL_TYPE_CUSTOM           = 2;

    /**
     * 2^30 is the largest power of two that fits in an int. Adding two positions of this size
     * gives 2^31, which already overflows to a negative number, so sums of positions have to stay
     * within that headroom.
     */
    final static int MAX_POSITION_VALUE = 1 << 30;  // the biggest number movable entities positions can attain

	//transformation masks
	final static int NONE = 0;
	/**
	 * FLIP_X, FLIP_Y and ROT_90 each occupy their own bit, so they can be combined with OR: FLIP_X
	 * | ROT_90 = 5. A test such as (t & FLIP_Y) != 0 detects one flag whatever the others are, and
	 * NONE, zero, has no bits set.
	 */
	final static int FLIP_X = 1;
	final static int FLIP_Y = 2;
	final static int ROT_90 = 4;

	static final int XSPRITE_TYPE_SINGLE_IMAGE = 0;

	static final int XSPRITE_TYPE_MODULES = 1;

	/**
	 * This value is read from the SDK when the interface is initialized, so it and every field
	 * computed from it are run-time values rather than compile-time constants. None of them can be
	 * used as a case label in a switch.
	 */
	final static int SCREEN_WIDTH = SDKAutoConstants.getScreenWidth();
	final static int SCREEN_HEIGHT = SDKAutoConstants.getScreenHeight();

	/**
	 * The time that the splash will be drawn, in milliseconds
	 */
	final static int SPLASH_TIME = 3000;

	/**
	 * Colours are packed as 0xAARRGGBB, with alpha in the top byte; 0xff there means fully opaque.
	 */
	public static final int COLOR_BLACK = 0xff000000;
	public static final int COLOR_WHITE = 0xffffffff;
	/**
	 * This colour differs from BUBBLES_FILL_COLOR_NO_TRANSP only in its alpha byte. 0xbf is 191 of
	 * 255, about 75% opaque, against the 0xff of the opaque version.
	 */
	public static final int BUBBLES_FILL_COLOR = 0xbf051222;
	public static final int BUBBLES_FILL_COLOR_NO_TRANSP = 0xff051222;


	public static final int COLOR_ORANGE = 0xffdd7200;
	public static final int COLOR_GRAY = 0xff6e6e6e;
	/**
	 * Holds the same value as BUBBLES_FILL_COLOR.
	 */
	public static final int COLOR_TRANS_GRAY = 0xbf051222;
	public static final int COLOR_DARKBLUE = 0xff1c72a4;
	


	/**
	 * 36 = WEAPON_SELECTION_BOXES_PER_LINE × WEAPON_SELECTION_BOXES_LINES = 6 × 6. Changing one of
	 * the three without the others breaks that product.
	 */
	final static int WEAPON_SELECTION_BOXES_NO = 36;
	final static int WEAPON_SELECTION_BOXES_PER_LINE = 6;
	final static int WEAPON_SELECTION_BOXES_LINES = 6;

	/**
     * Constant for average FPS that device can obtain
     */
	final static int AVERAGE_FPS = 20;
    /**
     * Average frame time determined by AVERAGE_FPS
     */
	final static int AVG_FRAME_TIME = 1000 / GameConstants.AVERAGE_FPS;

    /**
     * Factor for frame rate used to calculate data updates related to time (faster device make more updates)
     */
	final static int FRAMERATE_FACTOR = 1;

	/**
	 * Factor for inverse of desired framerate for set framerate used to calculate data updates related to time (faster device make more updates)
     * can be only one because we have a fixed time step
     */
	final static int FRAMERATE_FACTOR_INV = 1;

	final static int WORM_POWERUP_STEPS = 75;

	
	final static int MAX_PLAY_STATES_STACK_SIZE = 50;	 		//no. of states at one time can exist
	
	final static int TEAMS_NO = 5;								//Number of teams that can be customized on the game (1 player team, rest max of 4)
	final static int DEFAULT_WORMS_PER_TEAM = 4;

	final static int WORM_SHOOT_END_MAX_FRAMES = 2; 			//maximum number of frames for action that happens at the end of a shot
	
	final static int WORM_PENDING_DAMAGE_FRAMES = 5; 			//maximum number of frames that pending damage be drawn on each turn

	// Fix point used in logic 
	final static int ONE_PRECISION = 1 << 16;					//representation of 1 in fixed point math
	
	// MISc
	final static int MAX_PROBABILITY = 100;														//denominator value for 0 to 1 probabilities
	
	
	/**
	 * Pi on the 16-bit ONE_PRECISION scale, not the 6-bit FRAC_BITS scale: 3.14159265 × 65536 ≈
	 * 205887.4, truncated to 205887.
	 */
	final static int M_PI = 205887;  								// 3.14159265f
	
	final static int MAX_MUTABLE_STRING_LENGTH = 1024;
	final static int MAX_MSG_STACK_SIZE = 20;
	/**
	 * Same limit as MAX_MUTABLE_STRING_LENGTH, 1024 characters; text for the top bubble is capped
	 * at half that, 512.
	 */
	final static int MAX_MESSAGE_LENGTH = 1024;		//maximum value needed for database strings
	final static int MAX_TOP_MESSAGE_LENGTH = 512; 			//maximum value needed for database strings to be drawn in top bubble
	
	
	/*
	 * CLOSEUPS
	 */
	
	final static int MESSAGE_CLOSEUP_BORDER_X	= 5;
	final static int MESSAGE_CLOSEUP_MAX_W = 43;
	/**
	 * Closeups start at the left border, 5 pixels in, so at MESSAGE_CLOSEUP_MAX_W of 43 they end
	 * at x = 48.
	 */
	final static int MESSAGE_CLOSEUP_X	= MESSAGE_CLOSEUP_BORDER_X;		//position where closeups are drawn on the X axis
	final static int MESSAGE_CLOSEUP_Y	= 110;					//position where closeups are drawn on the Y axis
	final static int PRESS_5_ANIM_SPEED = 5;
	final static int MESSAGE_CLOSEUP_BGK_BORDER_Y = 5;
	
	

	/*
	 * TEXT BUBBLE DEFINES
	 */
	
	final static int MESSAGE_TEXT_MIN_HEIGHT = 43;				//min value  of text bubble
	/**
	 * Shares the y of 110 with MESSAGE_CLOSEUP_Y.
	 */
	final static int MESSAGE_TEXT_Y	= 110;
	final static int MESSAGE_TEXT_BORDER_W = 5;
	/**
	 * Leaves 58 pixels of the screen width unused; on a 240-pixel-wide screen the text may be 182
	 * pixels wide.
	 */
	final static int MESSAGE_TEXT_MAX_WIDTH = GameConstants.SCREEN_WIDTH - 58;
	/**
	 * The centre x is 53 plus half the maximum width. On a 240-pixel screen that is 53 + 91 = 144,
	 * so centred text of full width spans x = 53 to 235.
	 */
	final static int MESSAGE_TEXT_X	= 53 + (GameConstants.MESSAGE_TEXT_MAX_WIDTH / 2);  	//text bubble starting point on X axis (texts are always centered)
	final static int MESSAGE_TEXT_LAND_OFF_X = 40;
	final static int FRAMES_PER_CLOSEUP_ANIM = 3;
	final static int TAUNT_FREQUENCY = 2;
	/**
	 * MESSAGE_TYPE_STOP and MESSAGE_TYPE_CONTINUOUS are the only two message types, 0 and 1.
	 */
	final static int MESSAGE_TYPE_STOP = 0;
	final static int MESSAGE_TYPE_CONTINUOUS = 1;



	public static final int BUBBLE_TEXT_CLOSEUP_OFFSET_X = 5;

	final static int BUBBLE_TYPE_TOP_MESSAGE_NO_TEXTS = 2;

	final static int MESSAGE_TIPS_TURNS_DELAY = 3;

	
	
	/*
	 * PASS THE PHONE DEFINES
	 */
    /**
     * textbox will be centrated on X axis and near center of Y axis
     */
	final static int PASS_THE_PHONE_CENTER = (GameConstants.SCREEN_HEIGHT >> 1) - 10;

	/**
	 * The centre defined just above is half the screen height less 10, for example 150 on a
	 * 320-pixel-high screen.
	 */
	final static int PASS_THE_PHONE_LINE_OFFSET_Y = 30;

	final static int PASS_THE_PHONE_LINES = 4;

	final static int DRAWN_HAT_WIDTH = 35;
	final static int DRAWN_HAT_HEIGHT = 30;
	
	

	// TURN PLAN
	
	final static long TIMER_TAUNT_WAIT = 3500;

	/**
	 * Zero, so the wait after a shot described in the note has no length.
	 */
	final static long END_TURN_TIMER = 0;   	 //time that will be waited after a shot is done (and ignored for movements)

	// BUBBLES
	
	final static long TOP_BUBBLE_SHOW_TIMER = 3500;								//top bubble timer until it will disappear on screen
		

	
	

	//	 Collision defines

    final static int TILE_W = 64;

    final static int TILE_H = 64;

    /**
     * 32, half of the 64-pixel tile. Because it is derived from TILE_W, it follows that width if
     * it changes; TILE_HALF_H does the same for height.
     */
    final static int TILE_HALF_W = GameConstants.TILE_W / 2;

    final static int TILE_HALF_H = GameConstants.TILE_H / 2;

    final static int COLLISION_TILE_W = 8;

    final static int COLLISION_TILE_H = 8;

    /**
     * 0x1f = 31, so x & 0x1f gives 0 to 31, the offset inside a span of 32. That span equals
     * COLLISION_TILE_W × COLLISION_TILES_RATIO_X = 8 × 4; for example 70 & 31 = 6.
     */
    final static int COLLISION_BIG_TILE_MASK = 0x1f;

    final static int COLLISION_TILES_RATIO_X = 4;

    final static int COLLISION_TILES_RATIO_Y = 4;
	
	
	final static int RGB_BUFFER_SIZE = 81920;
	
	final static int CDB_AX = 2;				        //each cdb accuracy
	final static int CDB_AY = 2;


    /**
     * Zero selects none of the levels listed in the note, which gives meanings only to 1, 2 and 3.
     */
    final static int DEBUG_LEVEL_CDB	= 0;	//	1:boundary, 2:entity, 3: particles and tiles

    //RECTS
    final static int RECT_LEFT = 0;

    /**
     * The RECT_* indices equal Rect.LEFT through Rect.BOTTOM below, 0 to 3, so an int[4] rectangle
     * reads the same through either set.
     */
    final static int RECT_TOP = 1;

    final static int RECT_RIGHT = 2;

    final static int RECT_BOTTOM = 3;


	// Camera Vars
	final static int CAMERA_STATE_CURSOR = 0;
	/**
	 * The five camera states, 0 to 4, are all distinct; CAMERA_STATE_CURSOR is 0.
	 */
	final static int CAMERA_STATE_SCROLL = 1;
	final static int CAMERA_STATE_CURSOR_CENTER = 2;
	final static int CAMERA_STATE_FOLLOW_ENTITY = 3;
	final static int CAMERA_STATE_FIXED = 4;
	final static int CAMERA_STEP = 6;							//step at which camera moves
	final static int CAMERA_DEST_TOLERANCE = 0;



	// smaller means slower
	final static int CAMERA_INTRO_VIEW_MAX_SPEED = 8;
	/**
	 * From 8, adding CAMERA_ACC of 4 three times reaches CAMERA_MAX_SPEED of 20 exactly.
	 * CAMERA_MIN_SPEED also equals CAMERA_INTRO_VIEW_MAX_SPEED.
	 */
	final static int CAMERA_MIN_SPEED = 8;
	final static int CAMERA_ACC = 4;
	final static int CAMERA_MAX_SPEED = 20;
	
    // Screen Flash
    
    final static int SCREEN_FLASH_STEP_DEFAULT = 40;
    
    final static int CURSOR_BORDER = 80;											//value of camera-crosshair border
	
		
	final static boolean CUSTOM_DRAW_CDB	= true;
    final static boolean USE_SMALL_CDB = false;
	
	//state of the level
	
	final static int LEVEL_RUNNING = 0;
	/**
	 * LEVEL_RUNNING and LEVEL_PAUSED, 0 and 1, are the only two level states.
	 */
	final static int LEVEL_PAUSED = 1;
	

	final static int SPRITE_MARGIN_LEFT = 100;
	final static int SPRITE_MARGIN_RIGHT = 100;
	final static int SPRITE_MARGIN_BOTTOM = 80;
	final static int SPRITE_MARGIN_TOP = 80;


    // key codes

    static final int KEY_SOFT_LEFT = 0x980040;

    static final int KEY_SOFT_RIGHT = 0x20;

    /**
     * 0x1030 contains the 0x20 bit of KEY_SOFT_RIGHT, plus 0x1000 and 0x10; GAME_KEY_FIRE also
     * contains those last two bits.
     */
    static final int MENU_KEY_SELECT = 0x1030;

    /**
     * Same value as KEY_SOFT_LEFT, so a test for one of them also matches the other.
     */
    static final int MENU_KEY_BACK = 0x980040;

    /**
     * KEY_UP, KEY_DOWN, KEY_LEFT and KEY_RIGHT each hold two bits (0x201, 0x8002, 0x804, 0x2008).
     * So (keys & KEY_UP) != 0 is true when either of its two bits is set.
     */
    static final int KEY_UP = 0x201;

    static final int KEY_DOWN = 0x8002;

    static final int KEY_LEFT = 0x804;

    static final int KEY_RIGHT = 0x2008;

    static final int GAME_KEY_MINIMAP = 0x4000;

    /**
     * Same value, 0x100, as GAME_JUMP_LEFTKEY. GAME_KEY_BINOCULARS_LANDSCAPE likewise equals
     * GAME_KEY_MINIMAP at 0x4000.
     */
    static final int GAME_KEY_MINIMAP_LANDSCAPE = 0x100;

    static final int GAME_KEY_BINOCULARS = 0x10000;

    static final int GAME_KEY_BINOCULARS_LANDSCAPE = 0x4000;

    static final int DEL = 0x800000;

    static final int ENTER = 0x1000000;

    static final int SPACE = 0x2000000;

    /**
     * 0x3001010 covers the ENTER bit 0x1000000, the SPACE bit 0x2000000, and 0x1000 and 0x10. A
     * test with & matches when any one of those four bits is set.
     */
    static final int GAME_KEY_FIRE = 0x3001010;

    static final int GAME_KEY_SWITCH = 0x20000;

    static final int GAME_JUMP_LEFTKEY = 0x100;

    static final int GAME_JUMP_RIGHTKEY = 0x400;

    /**
     * GAME_JUMP_LEFTKEY_LANDSCAPE, 0x400, equals GAME_JUMP_RIGHTKEY, and
     * GAME_JUMP_RIGHTKEY_LANDSCAPE, 0x10000, equals GAME_KEY_BINOCULARS. The same bit therefore
     * plays a different role in the landscape set than in the other set.
     */
    static final int GAME_JUMP_LEFTKEY_LANDSCAPE = 0x400;

    static final int GAME_JUMP_RIGHTKEY_LANDSCAPE = 0x10000;

    /**
     * 128 is the single bit 0x80, which no other key mask here sets except ANY_KEY_PRESSED.
     */
    static final int GAME_KEY_FUSE = 128;

    /**
     * 0x9fffff sets bits 0 to 20 and bit 23, so it covers DEL (0x800000) and every other mask
     * above. It leaves out bits 24 and 25, which are the ENTER and SPACE bits and the top two bits
     * of GAME_KEY_FIRE.
     */
    static final int ANY_KEY_PRESSED = 0x9fffff;

	
	/*
	 * Control Mode
	 */
	final static int CONTROL_MODE_WALK = 0;
	/**
	 * CONTROL_MODE_WALK and CONTROL_MODE_SHOOT, 0 and 1, are the only two control modes.
	 */
	final static int CONTROL_MODE_SHOOT = 1;
	
	
	
	/** those satndart IDS must be followed in game also - order of loading */
   /**
    * Map Sprite ID 
	*/
	final static  int SPRITE_MAP 						= 0;
	
	/**
	 * Worm Sprite ID 
     */
	final static  int SPRITE_WORM 						= 1;
	
	/**
	 * Weapond Sprite ID 
     */
	final static  int SPRITE_WEAPONS 					= 2;


	final static  int SPRITE_WEAPONS_EXPLOSION 			= 3;

    /**
     * hats sprite ID 
     */
	final static int SPRITE_HATS = 4;

	final static int SPRITE_RAIL_FIRE = 5;

    /**
     * Target Sprite ID
     */
	final static int SPRITE_TARGET = 6;

    /**
     * Tombstone Sprite
     */
	final static int SPRITE_TOMBSTONE = 7;
	
	/**
	 * Weapond Binocular
    */
	final static int SPRITE_BINOCULAR = 8;


	final static int SPRITE_WIND_INTERFACE = 9;
	final static int SPRITE_WEAPONS_ICONS 				= 10;
	final static int SPRITE_WATER 						= 11;
	final static int SPRITE_CRATES 						= 12;
	final static int SPRITE_CLOSEUPS 					= 13;

	final static  int SPRITE_WIND_PARTICLES             = 14;

	
	//BOOT SPRITES
	final static int SPRITE_MENU_MAIN = 15;
	final static int SPRITE_MENU_INGAME = 16;
	/**
	 * At 17 this id closes the main-loading range that LAST_MAIN_LOADING_SPRITE ends on.
	 */
	final static int SPRITE_MENU_FACTION_MAP = 17;
	
	//FIRST WORLD SPRITES
	//MIDIEVAL
	final static int SPRITE_DECORATOR_CREEPER = 18;
	/**
	 * The five decorator themes take five consecutive ids each, 18 to 42 in all: 18–22, 23–27,
	 * 28–32, 33–37 and 38–42.
	 */
	final static int SPRITE_DECORATOR_MUSHROOM = 19;
	final static int SPRITE_DECORATOR_TREE = 20;
	final static int SPRITE_DECORATOR_WEAPON = 21;
	final static int SPRITE_DECORATOR_TOWER = 22;
	
	//SPORTS
	final static int SPRITE_DECORATOR_FOOTBALL = 23;
	final static int SPRITE_DECORATOR_WHISTLE = 24;
	final static int SPRITE_DECORATOR_SHOE = 25;
	final static int SPRITE_DECORATOR_HELMET = 26;
	final static int SPRITE_DECORATOR_PODIUM = 27;

	//CHEESE
	final static int SPRITE_DECORATOR_SPACEGUN = 28;
	final static int SPRITE_DECORATOR_SPACEPLANT = 29;
	final static int SPRITE_DECORATOR_FLOWER = 30;
	final static int SPRITE_DECORATOR_SPACESHIP = 31;
	final static int SPRITE_DECORATOR_SATELLITE = 32;
	
	//CONSTRUCTION
	final static int SPRITE_DECORATOR_BRICK = 33;
	final static int SPRITE_DECORATOR_CRANE = 34;
	final static int SPRITE_DECORATOR_CONE = 35;
	final static int SPRITE_DECORATOR_IRONBEAM = 36;
	final static int SPRITE_DECORATOR_REEL = 37;

	//MANHATTAN
	final static int SPRITE_DECORATOR_HOTDOG = 38;
	final static int SPRITE_DECORATOR_HYDRANT = 39;
	final static int SPRITE_DECORATOR_SIGNAL = 40;
	final static int SPRITE_DECORATOR_TAXI = 41;
	final static int SPRITE_DECORATOR_MAILBOX = 42;
	
	
	/**
	 * The five foreground tilesets take 43 to 47, and the backgrounds take 48 to 52 in the same
	 * theme order. A theme's background id is therefore its foreground id plus 5.
	 */
	final static int SPRITE_MIDIEVAL_FOREGROUND 			= 43;
	final static int SPRITE_SPORTS_FOREGROUND 			= 44;
	final static int SPRITE_CHEESE_FOREGROUND 			= 45;
	final static int SPRITE_CONSTRUCTION_FOREGROUND 			= 46;
	final static int SPRITE_MANHATTAN_FOREGROUND 			= 47;
	final static int SPRITE_MIDIEVAL_BACKGROUND 				= 48;
	final static int SPRITE_SPORTS_BACKGROUND 				= 49;
	final static int SPRITE_CHEESE_BACKGROUND 				= 50;
	final static int SPRITE_CONSTRUCTION_BACKGROUND 		= 51;
	final static int SPRITE_MANHATTAN_BACKGROUND 					= 52;

	/**
	 * At 53 this is the highest sprite id. The ids from SPRITE_MAP up run 0 to 53 with no gaps,
	 * which the FIRST, LAST and NUM ranges below depend on.
	 */
	final static int SPRITE_MENU_BG = 53;

	//END
	
	//DECORATORS HELP
	final static int FIRST_DECORATOR_SPRITE				= SPRITE_DECORATOR_CREEPER;
	/**
	 * Both ends of each decorator range are inclusive, so a membership test is first <= id && id
	 * <= last. This end is the same id, 42, as LAST_COMMON_MANHATTAN_DECORATOR_SPRITE.
	 */
	final static int LAST_DECORATOR_SPRITE				= SPRITE_DECORATOR_MAILBOX;
	
	final static int FIRST_COMMON_MIDIEVAL_DECORATOR_SPRITE	= SPRITE_DECORATOR_CREEPER;
	final static int LAST_COMMON_MIDIEVAL_DECORATOR_SPRITE	= SPRITE_DECORATOR_TOWER;
	
	final static int FIRST_COMMON_SPORTS_DECORATOR_SPRITE	= SPRITE_DECORATOR_FOOTBALL;
	final static int LAST_COMMON_SPORTS_DECORATOR_SPRITE	= SPRITE_DECORATOR_PODIUM;
	
	final static int FIRST_COMMON_CHEESE_DECORATOR_SPRITE	= SPRITE_DECORATOR_SPACEGUN;
	final static int LAST_COMMON_CHEESE_DECORATOR_SPRITE	= SPRITE_DECORATOR_SATELLITE;
	
	final static int FIRST_COMMON_CONSTRUCTION_DECORATOR_SPRITE	= SPRITE_DECORATOR_BRICK;
	final static int LAST_COMMON_CONSTRUCTION_DECORATOR_SPRITE	= SPRITE_DECORATOR_REEL;
	
	final static int FIRST_COMMON_MANHATTAN_DECORATOR_SPRITE	= SPRITE_DECORATOR_HOTDOG;
	final static int LAST_COMMON_MANHATTAN_DECORATOR_SPRITE	= SPRITE_DECORATOR_MAILBOX;
	
	
	final static int FIRST_MAIN_LOADING_SPRITE			= SPRITE_MAP;
	final static int LAST_MAIN_LOADING_SPRITE			= SPRITE_MENU_FACTION_MAP;
	/**
	 * 18, the first sprite after the main-loading range 0 to 17; it is also the value of
	 * FIRST_DECORATOR_SPRITE.
	 */
	final static int FIRST_RES_SPRITE_FILE				= LAST_MAIN_LOADING_SPRITE + 1;
	/**
	 * 53 + 1 = 54, the count of ids 0 to 53, which is the length an array indexed by sprite id
	 * needs.
	 */
	final static int NUM_SPRITES             			= SPRITE_MENU_BG	+ 1;

	final static int FIRST_OPEN_LEVEL_TILESET 	= SPRITE_MIDIEVAL_FOREGROUND ; 
	/**
	 * Five tilesets starting at 43 give ids 43 to 47, exactly the five foregrounds.
	 */
	final static int OPEN_LEVEL_TILESETS_NO = 5;
	
	/**
	 * Same id, 43, as FIRST_OPEN_LEVEL_TILESET.
	 */
	final static int FIRST_LEVEL_TILESET_SPRITE 	= SPRITE_MIDIEVAL_FOREGROUND ;


	// WEAPON IDs
	
	//dummy ids for modules

    public final static int
            MODULE_WEAPON_FIRST = 0,
            MODULE_WEAPON_LAST  = 10,
            MODULE_WEAPON_NB    = MODULE_WEAPON_LAST - MODULE_WEAPON_FIRST + 1;

    // worm constants
    final static int BACKFLIP_MIDDLE_FRAME = 3;

    final static int ANIM_FLYING_NO_ANIMS = 7;


    /**
     * frame for the punch animation 
     */
	final static int ANIM_PUNCH_JUMP_FRAME = 10;




















	/*
	 * Animations information..
	 */
	
	final static int ANIM_SHOOT_STEPS = 11;

	final static int ANIM_DBALL_THROW_FRAME = 7;
	
	
	/**
	 * MODULE ID FOR BAZOOKA
	 */
	final static  int MODULE_BAZOOKA_FIRST	= 0;

     /**
      * MODULE ID FOR RAILGUN
      */
     final static  int MODULE_RAILGUN_FIRST = 57;

     final static  int MODULE_GRENADE_WITH_HAND_FIRST = 68;

     /**
      * MODULE ID FOR DYNAMITE
      */
     final static int MODULE_DYNAMITE_HAND = 108;

	//MOD RES IDS
	final static  int F_BAZOOKA_MISSILE_NO_FRAMES = 11 ; 

	//animals data
  	final static int SHEEP_RUN_NO_FRAMES = 3;
  	final static int SHEEP_OFFSET_X = -10;
  	final static int SHEEP_OFFSET_Y = 8;


     /**
      * number of orientations for the super sheep
      */
     final static int SUPER_SHEEP_ANIM_FRAMES = 2;
	 final static int SUPER_SHEEP_ANIM_DIRECTIONS = 5;
     final static int FIRST_SUPER_SHEEP_FRAME = 148 - 1;

	
	final static  int DYNAMITE_NO_FRAMES = 3;

	final static int MAX_WIND_ARROWS 		= 3;
	final static int WIND_INTERFACE_PALLETE_NONE = 0;
	final static int WIND_INTERFACE_PALLETE_WHITE = 1;
	final static int WIND_INTERFACE_PALLETE_DARK = 2;

	final static int WIND_ARROW_WIDTH    = 18;

	final static int FIRST_WIND_ARROW_OFFSET_RIGHT  = -1;

	final static int FIRST_WIND_ARROW_OFFSET_LEFT = 18;


	final static int NO_ANIMATED_WIND_ARROWS = 5;

	
	final static int FRAME_POWER_BAR_CENTER_OFFSET = 34;
	final static int FRAME_POWER_BAR_WIDTH = 60;

	
	final static  int POWER_UNIT_FRAMES_NO = 4;
	final static  int POWER_UNIT_WIDTH  = 1;

     /**
     * frames and width for the team selected above power bar
      */
     final static  int FRAME_TEAM_UNIT_WIDTH = 1;

	
	/** .. frames for mini map selection anim**/
	final static int FRAMES_MINIMAP_SELECTION_NO = 3;

	final static  int WIND_PARTICLES_NO_ANIMS = 2;

	final static  int MAX_WIND_PARTICLES_ANIM_FRAMES = 9;

	/**
	 * Up to ten wind particles. WIND_PARTICLES_IN_BKG_PROB below is a chance out of 100, so 50
	 * gives even odds.
	 */
	final static  int MAX_WIND_PARTICLES		 = 10;
    /**
     * from 0 - 100 probability for a particle to spawn below the background instead of above
      */
    final static  int WIND_PARTICLES_IN_BKG_PROB  = 50;	//50 as an avergae
	final static int NO_RAIL_EFFECT_FRAMES = 3;
	
	// hats data constants (notice these must correlate with the ones in the hats sprite)
	
	final static int FACTION_YOURS_HAT = 0;
	/**
	 * The faction hats take 0 to 4, one per faction, followed by AFRO 5, WORMINATOR 6 and ANGEL 7.
	 */
	final static int FACTION_ENEMY1_HAT = 1;
	final static int FACTION_ENEMY2_HAT = 2;
	final static int FACTION_ENEMY3_HAT = 3;
	final static int FACTION_ENEMY4_HAT = 4;
	
	final static int FACTION_HAT_AFRO = 5;
	final static int FACTION_HAT_ANGEL = 7;
	final static int FACTION_HAT_WORMINATOR = 6;

	/**
	 * AXE_LEFT_HAT and AXE_RIGHT_HAT, 6 and 7, share their values with FACTION_HAT_WORMINATOR and
	 * FACTION_HAT_ANGEL.
	 */
	final static int AXE_LEFT_HAT = 6;
	final static int AXE_RIGHT_HAT = 7;

	final static int FACTION_HATS_NUMBER = 4;

	final static  int FACTION_NAMES_NUMBER = 5;


	final static int FIRST_HAT_FRAME = 0;
	final static int FRAMES_PER_HAT = 4;

	final static int WORM_NAMES_PER_HAT = 4;
	
	/**
	 * Eight entries: hats 0 to 4 written as literals, then 5, 6 and 7 through the named constants,
	 * listed AFRO, WORMINATOR, ANGEL so that the array ends in ascending order. The reference is
	 * final but the elements are not, so a write to any element changes it for every reader.
	 */
	final static int[] _selectableHats =
	{
		  0, 1, 2, 3, 4
	    
		, FACTION_HAT_AFRO
		, FACTION_HAT_WORMINATOR
		, FACTION_HAT_ANGEL		

	};
	
	
	/**
	 * The char literals widen to their int codes, 'A' being 65. 'A' appears at index 0 and again
	 * at index 5, so the six slots hold five distinct values.
	 */
	final static int[] _selectableDance =
	{ 
	    'A', 'S', 'I', 'T', 'J', 'A'
	};
	
	
	/**
	 * A permutation of 0 to 7 in which each value appears exactly once, so stepping through the
	 * array visits all eight in a fixed, shuffled order.
	 */
	final static int[] _selectableTomb =
	{ 
	    1, 7, 3, 0, 6, 5, 4, 2
	};
	
	
	/**
	 * Holds two separate groups: single-bit tip flags that combine with OR, and small indices
	 * numbered from 0.
	 */
	public interface TipsFlags
	{
		/**
		 * The tip flags take bits 0 to 9, one per tip, so a set of tips fits in one int. For
		 * example WIND | GRENADE = 5, and (set & CLUSTER) != 0 tests a single tip.
		 */
		final static int WIND = 1 << 0;
		final static int FALLING_DAMAGE = 1 << 1;
		final static int GRENADE = 1 << 2;
		final static int CLUSTER = 1 << 3;
		final static int HEALTH = 1 << 4;
		final static int MINIMAP	= 1 << 5;
		final static int BINOCULAR	= 1 << 6;
		final static int BLOWTORCH	= 1 << 7;
		final static int AIRSTRIKE	= 1 << 8;
		final static int JETPACK	= 1 << 9;

    	/**
    	 * Indices 0 to 2. DRAWN_TIPS_SIZE, 3, is their count and so the length an array indexed by
    	 * them needs.
    	 */
    	static final int DRAWN_POWER	= 0;
    	static final int DRAWN_TIMER = 1;
    	static final int DRAWN_WIND = 2;
    	
    	static final int DRAWN_TIPS_SIZE	= 3;
	}
	
	
	final static int DRAWN_TIPS_MAX_TIMES_SHOWN	= 3;
	final static int DRAWN_TIPS_FRAMES	= 50;
	final static int FIRST_DRAWN_STRING	= 207;
	final static int DRAWN_TIPS_MAX_WIDTH	= 100;
	/**
	 * ARGB with alpha 0xbf, about 75% opaque.
	 */
	final static int DRAWN_TIPS_COLOR = 0xbf001e61;
	final static int NO_FRAMES_DRAW_TIMER_TIP = 200;
	final static int TEXT_BUBBLE_MIN_OFF_Y = 4;


	final static int EXPLODE_ANIM_TIMES_DYNAMITE = 3;
	final static int EXPLODE_ANIM_TIMES_BAZOOKA = 3;

	final static int LEVEL_INTRO_VIEW_WAIT_FRAMES = 0;

     /**
     * start level intro view bars
      */
     final static int  CINEMATIC_BAR_HEIGHT_TOP	= 30;
     final static int  CINEMATIC_BAR_HEIGHT_BOTTOM	= 30;


    final static int MESSAGE_W = 200;
    final static int MESSAGE_H = 100;

    final static int USED_LEAVES_PARTICLES = 4;
    
    /**
     * A chance out of MAX_PROBABILITY, 100, so 25 is a 25% chance.
     */
    final static int CRATE_HELTH_PROBABILITY = 25;
    
    final static int MAX_WRAP_LINES = 128;
    
    final static int MAX_HELP_ENTITIES = 100;
    
    final static int MAX_HELP_PAGES = 23;
    
    final static int HELP_TEXT_BORDER_W = 10;
	/**
	 * The screen width less a 10-pixel border on each side, for example 220 on a 240-pixel-wide
	 * screen.
	 */
	final static int HELP_TEXT_MAX_W = GameConstants.SCREEN_WIDTH - (2 * GameConstants.HELP_TEXT_BORDER_W);
	
	final static int HELP_TITLE_TEXT_Y = 30;
	final static int HELP_TITLE_TEXT_BACK_H = 34;
	final static int HELP_DESC_TEXT_BACK_H = 40;

    final static int CLOSEUP_FLASH_ANIM_SPEED	= 5;


    /**
     * probability seed for explode barrel object when doing random movement
      */
     final static int EXPLODE_BARELL_RANDOM_VALUE  	= 8;


     /**
     * wind particles times weather speed when blow in wind direction
      */
     final static int WIND_PARTICLES_MULTIPLY_SPPED_VALUE  = 10;

     /**
     * probability 0 to 10 of wind particles to fall down instead of being emited sidewards
      */
     final static int WIND_PARTICLES_FALL_PROBABILITY  = 2;

    /**
     * The vibration strengths fall into three levels, 32, 80 and 128; VIBRATION_ON sits between
     * them at 100.
     */
    final static int VIBRATION_AIRSTRIKE = 128;

     final static int VIBRATION_DYNAMITE = 128;
     final static int VIBRATION_GRENADE = 80;
     final static int VIBRATION_CLUSTER_SMALL = 32;
     final static int VIBRATION_CLUSTER_GRENADE = 128;
     final static int VIBRATION_BANANA_BOMB_BIG	 = 128;
     final static int VIBRATION_BANANA_BOMB_SMALL = 32;
    final static int VIBRATION_MINE				= 80;
    final static int VIBRATION_MINIGUN			= 128;
    final static int VIBRATION_ON				= 100;

    /**
     * x wind speed for win\loose screen
      */
     final static int WIN_LOOSE_SCREEN_WIND_SPEED_X  = GameConstants.ONE_PRECISION / 4; 

    final static int START_TURN_WORM_FRAMES_HIGHLIGHT = 100;

    /**
     * LEVEL_TUTORIAL and LEVEL_FIRING_RANGE, 0 and 1, are distinct level numbers.
     */
    final static int LEVEL_TUTORIAL = 0;
    final static int LEVEL_FIRING_RANGE = 1;
    final static int AI_SHOT_SEARCH_FREQV = 0;
    final static int CURSOR_MIN_Y = 0;


    /**
     * loading bar
     */
    final static int LOADING_BAR_HEIGHT         = 10;
    /**
     * 10 - 3 = 7 pixels of fill inside the 10-pixel bar.
     */
    final static int LOADING_BAR_FILL_HEIGHT    = LOADING_BAR_HEIGHT - 3;
    /**
     * The bar sits flush with the bottom edge: SCREEN_HEIGHT - 10, for example 310 on a
     * 320-pixel-high screen.
     */
    final static int LOADING_BAR_Y              = SCREEN_HEIGHT - LOADING_BAR_HEIGHT;
    final static int LOADING_BAR_FILL_Y         = 1;


    /**
     * -10 - 26 = -36. The value is negative, so it places the text 36 pixels above whatever y it
     * is added to.
     */
    final static int LOADING_TEXT_Y = - LOADING_BAR_HEIGHT - 26;

    /**
     * These bar colours are written as 0xRRGGBB with a zero top byte, unlike the 0xff-prefixed
     * ARGB colours above.
     */
    final static int LOADING_BAR_BACKGROUND_COLOR = 0x00A8FF;
    final static int LOADING_BAR_FILL_COLOR = 0x0027D9;






	/**
	 * -1 cannot be an array index, so it can mark the absence of a text without clashing with a
	 * real id.
	 */
	final static int TEXT_ID_NONE = -1;

	
	/*																Game Options	*/
	
	/**
	 * Index of the first sound option in LEVEL_GUI_FRAMES 
	 */
	final static int FIRST_SOUND_OPTION_IDX = 38;
	
	/**
	 * Index of the language option in LEVEL_GUI_FRAMES 
	 */
	final static int GAME_OP_LANGUAGE_IDX		= 0;
	/**
	 * Index of the sound option in LEVEL_GUI_FRAMES 
	 */
	final static int GAME_OP_SOUND_IDX		= 1;
	/**
	 * Index of the oriantation option in LEVEL_GUI_FRAMES 
	 */
	final static int GAME_OP_LANDSCAPE_IDX = 2;
	/**
	 * Index of the vibration option in LEVEL_GUI_FRAMES 
	 */
	final static int GAME_OP_VIBRATIONS_IDX = 3;
	
	/**
	 * the number of options that can be changed
	 */
	final static int GAME_OPTIONS_NO		= 4;
	
	
	/**
	 * number of vibtation options
	 */
	final static int VIBRATIONS_OPTIONS_NO		= 2;
	
	/**
	 * number of sound options
	 */
	final static int SOUND_OPTIONS_NO 		= 2;
	
	
	
	
	/**
	 * Sound ids run from 126 to SOUND_LAST_SND, 126 + 8 = 134.
	 */
	public final static int SOUND_FIRST_SND = 126;
	
	
	public final static int SOUND_LAST_SND = SOUND_FIRST_SND + 8;

	/**
	 * The indices SOUND_JUMP through SOUND_HOLY_HAND run 0 to 8, nine values matching SOUNDS_NB.
	 * SOUND_FIRE, -1, lies outside that range, and so does SOUND_SPLASH_MUSIC_IDX, which copies
	 * it.
	 */
	public static final int SOUND_FIRE = -1;

	public static final int SOUND_JUMP = 0;

	public static final int SOUND_EXPLOSION = 1;

	public static final int SOUND_WALK_EXPAND = 2;

	public static final int SOUND_MAIN = 3;

	public static final int SOUND_ROCKET = 4;

	public static final int SOUND_DONKEY_LAUNCH = 5;
	public static final int SOUND_WIN_SCREEN = 6;

	public static final int SOUND_LOSE_SCREEN = 7;

	public static final int SOUND_HOLY_HAND = 8;
	
	public final static int SOUND_SPLASH_MUSIC_IDX = SOUND_FIRE;
	
	public final static int SOUND_ON_IDX = 0;
	
	/**
	 * 134 - 126 + 1 = 9; the +1 counts both ends of the range.
	 */
	public final static int SOUNDS_NB              = SOUND_LAST_SND - SOUND_FIRST_SND + 1;

    public static final int MAX_DECODE_BUFFER_SIZE = 4096;

    public final static int F_CACHE_MODULES = 0x01;

    /**
     * 3 × 4 + 1 = 13, and CURSOR_MAX_SPEED is twice that, 26.
     */
    public final static int CURSOR_ACC = 3 * 4 + 1;

    public final static int CURSOR_MAX_SPEED = CURSOR_ACC << 1;


    /**
     * Position on X and Y axis for the string 'Press 5 to skip' that can be drawn on screen
     */
    public final static int PRESS_5_SKIP_X = GameConstants.SCREEN_WIDTH/2;
    /**
     * 10 pixels above the bottom edge. The x just above is mid-screen, for example 120 on a
     * 240-pixel-wide screen.
     */
    public final static int PRESS_5_SKIP_Y = GameConstants.SCREEN_HEIGHT - 10;


    /**
     * Width of the string 'Press 5 to skip' that can be drawn on screen
     */
    public final static int PRESS_5_STRING_MAX_W = GameConstants.SCREEN_WIDTH - 20;


    public final static int BINOCULAR_TUT_WORM_X 			= 108;
    public final static int BINOCULAR_TUT_WORM_Y			= 103;
    public final static int BINOCULAR_TUT_Y_DIFF			= 50;
    public final static int BINOCULAR_JUMP_DISTANCE			= 80;

    public final static int HUD_TIMER_X                		= 37;
    /**
     * The screen width less 19, for example 221 on a 240-pixel-wide screen.
     */
    public final static int HUD_TIMER_X_REVERSED			= GameConstants.SCREEN_WIDTH - 19;
    
    
    public final static int TIP_DRAW_TIMER_OFF_X 			= -10;
    public final static int TIP_DRAW_TIMER_OFF_Y 			= -6;


    public final static int HUD_TIMER_LAND_X = 38;
    public final static int HUD_TIMER_LAND_X_REVERSED = GameConstants.SCREEN_WIDTH - 70;

    public final static int HUD_TIMER_LAND_Y = GameConstants.SCREEN_HEIGHT - 69;
    public final static int HUD_TIMER_LAND_OFF_Y = -12;
    public final static int HUD_BACKPACK_LAND_OFF_X = 7;

    public final static int WORM_CLOSEUP_BOX_WIDTH				= 42;
    public final static int WORM_CLOSEUP_BOX_HEIGHT				= 42;
    public final static int WORM_CLOSEUP_BOX_X					= 6;
    public final static int WORM_UP_CLOSEUP_BOX_Y				= 60;
    
        
    public final static int CLOSEUP_TEXT_BORDER_X =  5;
    public final static int WORM_CLOSEUP_TEXT_MAX_W = GameConstants.SCREEN_WIDTH - GameConstants.WORM_CLOSEUP_BOX_X - 10;
    /**
     * With the box at x = 6, the text may be SCREEN_WIDTH - 16 wide. On a 240-pixel screen that is
     * 224, so the text is centred at 6 + 112 = 118.
     */
    public final static int WORM_CLOSEUP_TEXT_X = GameConstants.WORM_CLOSEUP_BOX_X + (GameConstants.WORM_CLOSEUP_TEXT_MAX_W / 2);

    /**
     * SCREEN_WIDTH - 48 + 22 = SCREEN_WIDTH - 26, for example 214 on a 240-pixel-wide screen.
     */
    public final static int HUD_BACKPACK_X = GameConstants.SCREEN_WIDTH - 48 + 22;
    public final static int HUD_BACKPACK_X_REVERSED = 19;
    public final static int HUD_BACKPACK_BOTTOM_Y = GameConstants.SCREEN_HEIGHT - 16;
    public final static int HUD_BACKPACK_TOP_START_Y = HUD_BACKPACK_BOTTOM_Y;
    /**
     * The start equals the bottom y, and the end is 24 pixels higher, at SCREEN_HEIGHT - 40.
     */
    public final static int HUD_BACKPACK_TOP_END_Y = HUD_BACKPACK_BOTTOM_Y - 24;
    
    public final static int HUD_BACKPACK_SCROLL_UPDATE = 5;
    public static final int NO_FRAMES_BACKPACK_FLASH = 120;

    public static final int WIND_INTERFACE_X = GameConstants.SCREEN_WIDTH / 2 - 3;
    public static final int WIND_INTERFACE_Y = GameConstants.SCREEN_HEIGHT - 16;

    public final static int HEALTH_BAR_MAX_WIDTH              = 50;
    public final static int HEALTH_BAR_MIN_WIDTH              = 2;
    public final static int HEALTH_BAR_RIGHTMOST_OFF_X    = 57;
    public final static int HEALTH_BAR_FIRST_Y            = 5;
    public final static int HEALTH_BAR_HEIGHT             = 9;
    public final static int HEALTH_BAR_DISTANCE_Y         = 7;   
    public final static int HEALTH_BAR_DELIM_WIDTH        = 2;    

    public final static int HEALTH_BAR_UNIT_WIDTH        = 1;

    public final static int HEALTH_ARROW_OFFSET_Y = -1;


    public final static int HEALTH_BOX_X = 2;
    public final static int HEALTH_BOX_Y = 6;

    public final static int MINIMAP_AREA_START_Y              = 0;
    public final static int MINIMAP_AREA_HEIGHT               = 56;
    public final static int MINIMAP_CENTER_PIECES_NO          = 16;  
    public final static int MINIMAP_LEFT_PIECE_W              = 10;
    public final static int MINIMAP_CENTER_PIECE_W            = 7;
    public final static int MINIMAP_RIGHT_PIECE_W             = 10;
    public final static int MINIMAP_SCROLLING_UPDATE          = 14;
    /**
     * ARGB with alpha 0xB0, 176 of 255, about 69% opaque.
     */
    public final static int MINIMAP_TERRAIN_PIXEL = 0xB0122763;
    public final static int MINIMAP_CORNERS_OFFSET            = 5;
    public final static int MINIMAP_BORDER_WIDTH			= 7;
	public final static int MINIMAP_SELECTION_SLOWDOWN    		= 3;

    public final static int MINIMAP_TEXT_FRAMES		= 0;
	public final static int MINIMAP_TEXT_FRAMES_DELAY  = 50;

    public final static int MINIMAP_TEAMS_STRING_OFF_X = 0;

    public static final int MINIMAP_TEAMS_STRING_OFF_Y = 5;
    public static final int MINIMAP_AREA_WIDTH = 124;

	/**
	 * Centres the 124-pixel area, then moves left by the 7-pixel border. On a 240-pixel screen,
	 * (240 - 124) / 2 - 7 = 51.
	 */
	public final static int MINIMAP_OFFSET_X            	= ((GameConstants.SCREEN_WIDTH - MINIMAP_AREA_WIDTH) / 2) - MINIMAP_BORDER_WIDTH;

	/**
	 * 33 pixels right of MINIMAP_OFFSET_X, for example 84 on a 240-pixel-wide screen.
	 */
	public final static int MINIMAP_OFFSET_X_TUTORIAL		= MINIMAP_OFFSET_X + 33;

    public static final int DRAW_WEAPON_TIMER = 6000;

    public static final int DRAW_LIFE_TIMER = 2000;
    
    
    public final static int TEAM_INDICATOR_FRAMES_DELAY      	= 130;

    /**
     * widht of the waves surface tile
     */
    public final static int WATER_WAVES_WIDTH 				= 225;
    public final static int WAVES_ANIM_SLOWDOWN             = 4;
    public final static int WAVES_ROWS_OFFSET               = 10;

    public final static int WATER_BUBBLE_RANDOM_SPAWN_NUMBER = 3;

    public final static int BUBBLE_MAX_SPEED = 2;
    public final static int FISH_MIN_SPEED = 1;
    public final static int FISH_MAX_SPEED = 4;
	
	 /**
     * maximum number of fish entities in a level
     */
	public final static int MAX_FISH_ENTITIES 				= 10;
	
	public final static int NO_FRAMES_HELLO_SOUND		= 60;
	public final static int NO_FRAMES_COMEON_SOUND		= 120;








    //controls defines!!!!!

    public final static int WEAPON_SELECTION_BACKGROUND_COLOR            = 0x0788FF;
    public final static int WEAPON_SELECTION_BACKGROUND_COLOR_DARK       = 0x054F77;
	/**
	 * ARGB black with alpha 0x99, 153 of 255, 60% opaque. The two colours above it carry no alpha
	 * byte.
	 */
	public final static int WEAPON_SELECTION_BOXES_BACKGROUND_COLOR   = 0x99000000;
    public final static int WEAPON_SELECTION_BOXES_WH = 31;
	/**
	 * Adding 0 keeps the icon box at the same 31 as WEAPON_SELECTION_BOXES_WH.
	 */
	public final static int WEAPON_SELECTION_ICON_BOXES_WH = (GameConstants.WEAPON_SELECTION_BOXES_WH + 0);
	public final static int WORM_FUSE_TIMER_OFF_Y = 85;
	public final static int WORM_FUSE_TIMER_ICON_OFF_Y = 70;
	public final static int WORM_FUSE_TIMER_FUSE_TEXT_OFF_Y = 40;
    public final static int WORM_FUSE_TIMER_OFF_X = 0;
	public final static int WEAPON_SELECTION_WIDTH = (GameConstants.SCREEN_WIDTH - 8);
	
	/**
	 * A fifth of the width, rounded down by integer division: on a 240-pixel screen the width is
	 * 232 and the rate is 232 / 5 = 46. The compress rate copies this value.
	 */
	public final static int WEAPON_SELECTION_SCROLLING_RATE_EXPAND    = (1 * GameConstants.WEAPON_SELECTION_WIDTH) / 5;
	public final static int WEAPON_SELECTION_SCROLLING_RATE_COMPRESS    = WEAPON_SELECTION_SCROLLING_RATE_EXPAND;

    public final static int TOP_BUBBLE_LEVEL_TEXT_X = GameConstants.SCREEN_WIDTH / 2;

    public final static int TOP_BUBBLE_LEVEL_INTRO_Y = GameConstants.SCREEN_HEIGHT - 115;
    public final static int TOP_BUBBLE_LEVEL_INTRO_H = 90;
    public final static int TOP_BUBBLE_LEVEL_TEXT_MAX_W = SCREEN_WIDTH - 20;

    public final static int WORM_BUBBLE_OFFSET_X = 25;
    public final static int WORM_BUBBLE_OFFSET_Y = -34;

    final static int FIRST_LEVEL_RES = 136;

    /**
     * 136 - 1 = 135, the resource id just before FIRST_LEVEL_RES.
     */
    final static int LOADING_ANIM_RES = FIRST_LEVEL_RES - 1;

    public final static int CLOSEUP_NONE                                   = -1;
    /**
     * Closeup ids run 0 to 7, and CLOSEUP_NONE, -1, sits outside that range.
     */
    public final static int CLOSEUP_WAR_HAPPY                              = 0;
    public final static int CLOSEUP_WAR_SAD                                = 1;
    public final static int CLOSEUP_TD_HAPPY                               = 2;
    public final static int CLOSEUP_TD_SAD                                 = 3;
    public final static int CLOSEUP_RT_HAPPY                               = 4;
    public final static int CLOSEUP_RT_SAD                                 = 5;
    public final static int CLOSEUP_CNS_HAPPY                              = 6;
    public final static int CLOSEUP_CNS_SAD                                = 7;

    /**
     * CLOSEUP_TD_HAPPYER shares 2 with CLOSEUP_TD_HAPPY, and CLOSEUP_DRUMS shares 3 with
     * CLOSEUP_TD_SAD. Java rejects duplicate case labels, so a single switch cannot list both
     * names of either pair.
     */
    public final static int CLOSEUP_TD_HAPPYER = 2; //only one anim
    public final static int CLOSEUP_DRUMS            = 3;

    /**
     * 3, the same value as CLOSEUP_DRUMS.
     */
    public final static int CLOSEUP_MAX_NUM                                = CLOSEUP_DRUMS;

    /**
     * maximum number of bubbles in the gauge
     */
    public final static int MAX_NO_BUBBLES_GAUGE = 7;

    public final static int MESSAGE_TYPE_MAX_TEXT_WIDTH = 100;

    public final static int MESSAGE_GIVE_WEAP_OFF_X = 0;
    public final static int MESSAGE_GIVE_WEAP_OFF_Y = -15;
    
    public final static int ION_CAN_TARGET_TEXT_OFF_Y = 10;
    
    public final static int FUSED_WEAPONS_MAX_DRAW_TIMER = 40;

    /**
     * Volume starts at full, 100. Steps of 20 mean five increments take it from 0 back up to
     * MAX_SOUND_VOL.
     */
    public final static int DEFAULT_SOUND_VOL               = 100;
    public final static int MAX_SOUND_VOL                   = 100;
    public final static int INCREMENT_VOL                   = 20;

    
    //PHYSICS DEFINES
    
    public final static int MINE_CHECK_RADIUS = 28;

    public final static int OCEAN_CHECK_RADIUS = 8;
    
    /**
     * Half a unit on the 16-bit scale, where ONE_PRECISION is 1 << 16 = 65536, so the value is
     * 32768.
     */
    public final static int GRAVITY_FORCE = (GameConstants.ONE_PRECISION / 2);

    public static final int GRAVITY_FACTOR_DEFAULT = GameConstants.ONE_PRECISION;
    /**
     * The default shifted right by 2 is 16384, a quarter. The parachute factor is a tenth, 65536 /
     * 10 = 6553 after truncation.
     */
    public static final int GRAVITY_FACTOR_AISTRIKE_PROJECTYLE = GameConstants.GRAVITY_FACTOR_DEFAULT >> 2;
    public static final int GRAVITY_FACTOR_PARACHUTE = (GameConstants.GRAVITY_FACTOR_DEFAULT / 10);

    final public static int WIND_FACTOR_DEFAULT                            = GameConstants.ONE_PRECISION;
    /**
     * 32768, half a unit; the trailing * 1 leaves it unchanged.
     */
    public final static int WIND_FORCE_MAX = (GameConstants.ONE_PRECISION >> 1) * 1;

    public static final int WIND_PARTICLE_FORCE_MIN	= 0;
    /**
     * 0 + 7 × 65536 / 1 = 458752, seven units.
     */
    public static final int WIND_PARTICLE_FORCE_MAX	= (WIND_PARTICLE_FORCE_MIN + ((7 * GameConstants.ONE_PRECISION) / 1));

    //relates to wind constant!!!
    public static final int WIND_SPEED_ROUND_TO_ZERO_FACTOR = 10;

    /**
     * counterwind effect for the particles
     */
    public static final int WIND_PARTICLE_RANDOM_FORCE = 3 * GameConstants.ONE_PRECISION;

    /**
     * 3 × 65536 / 2 = 98304, or 1.5 units. The parachute factor below is 20 × 65536 / 100 = 13107,
     * about 0.2.
     */
    public static final int WIND_PARTICLE_GRAVITY = (3 * GameConstants.ONE_PRECISION) / 2;
    public static final int WIND_PARACHUTE_FACTOR = (20 * GameConstants.ONE_PRECISION) / 100;

    public final static int MASS_WORM                                      = 1 * GameConstants.ONE_PRECISION;
    public final static int MASS_PROJECTYLE                               = 1 * GameConstants.ONE_PRECISION;
    /**
     * The donkey mass is two units, 131072, double the 65536 used for worms and projectiles.
     */
    public final static int MASS_DONKEY                                     = 2 * GameConstants.ONE_PRECISION;

    /**
     * 40 whole units, 2621440 on the 16-bit scale.
     */
    public final static int MAXIMUM_DISTANCE_CRATE_SEARCH   = 40 * GameConstants.ONE_PRECISION;


    /**
     * contants used for the directions in physics - entity collision algorithm
     */

    final static public int COL_DIR_LEFT                                        = 0;
    /**
     * Together with COL_DIR_LEFT these give four directions, 0 to 3.
     */
    final static public int COL_DIR_RIGHT                                      = 1;
    final static public int COL_DIR_UP                                          = 2;
    final static public int COL_DIR_DOWN                 										=3;

    /**
     * Multiplying before dividing keeps precision: 30 × 65536 / 50 = 39321, about 0.6, whereas
     * 65536 / 50 × 30 would give 1310 × 30 = 39300. The largest product in this block, 50 × 65536
     * = 3276800, is far inside the int range.
     */
    final static public int MIN_SPEED                      								  =  ((30 * GameConstants.ONE_PRECISION) / 50);
    final static public int MAX_SPEED                    								    =  (32 * GameConstants.ONE_PRECISION);
    final static public int DEFAULT_LAND_DRAG										  =  ((50 * GameConstants.ONE_PRECISION) / 100);
    /**
     * 50 × 65536 / 75 = 43690, about 0.667; DEFAULT_YBOUNCE has the same value.
     */
    final static public int DEFAULT_XBOUNCE									  =  ((50 * GameConstants.ONE_PRECISION) / 75);
    final static public int DEFAULT_YBOUNCE										  =  ((50 * GameConstants.ONE_PRECISION) / 75);
    /**
     * 80 × 65536 / 100 = 52428, about 0.8 of a unit.
     */
    final static public int WORM_LAND_DRAG										  =  ((80 * GameConstants.ONE_PRECISION) / 100);
    /**
     * The sliding bounces are 30 × 65536 / 150 = 13107 (0.2) for x and 50 × 65536 / 150 = 21845
     * (about 0.333) for y.
     */
    final static public int WORM_XBOUNCE_SLIDING									  =  ((30 * GameConstants.ONE_PRECISION) / 150);
    final static public int WORM_YBOUNCE_SLIDING									  =  ((50 * GameConstants.ONE_PRECISION) / 150);

    /**
     * The horizontal values 0 to 2 stay below 16, while the vertical ones are 0, 16 or 32, all
     * multiples of 16. OR therefore joins one of each without overlap: CENTER = 16 | 1 = 17,
     * BOTTOM_RIGHT = 32 | 2 = 34.
     */
    public interface FrameAlign
    {
	    int LEFT                         = 0;
	    int HCENTER                      = 1;
	    int RIGHT                        = 2;

	    int TOP                          = 0;
	    int VCENTER                      = 16;
	    int BOTTOM                       = 32;

		/**
		 * TOP and LEFT are both 0, so TOP_LEFT is also 0, the same as an int field that was never
		 * assigned.
		 */
		int TOP_LEFT                     = GameConstants.FrameAlign.TOP | GameConstants.FrameAlign.LEFT;     //up
		int TOP_RIGHT                    = GameConstants.FrameAlign.TOP | GameConstants.FrameAlign.RIGHT;

	    int CENTER                       = GameConstants.FrameAlign.VCENTER | GameConstants.FrameAlign.HCENTER;
		int BOTTOM_LEFT                  = GameConstants.FrameAlign.BOTTOM | GameConstants.FrameAlign.LEFT;     //down
		int BOTTOM_RIGHT                 = GameConstants.FrameAlign.BOTTOM | GameConstants.FrameAlign.RIGHT;
    }


    /**
     * Three operation modes, 0 to 2.
     */
    public interface OperationMode
    {
        int DRAW				= 0;
		int COMPUTE_RECT 		= 1;
	    int DRAW_BUFFER			= 2;

    }


	/** GAME MODES */
	interface GameMode
	{
		int NORMAL = 0;// original game mode
		int B_N_G = 1;// balls and biggs game mode

		int CRAZY_CRATES = 2;

		int INSTANT_GIB = 3;

		int GOD_MODE = 4;

		int BRAWLING_BRAT = 5;
	}

    /**
     * Slots of an int[4] holding x, y, width and height. Unlike Rect below, slots 2 and 3 hold a
     * size rather than a right and bottom edge, so the two layouts do not mean the same even
     * though their indices match.
     */
    public interface SizeRect
    {
    	int X = 0;
	    int Y = 1;
	    int W = 2;
	    int H = 3;
    }

    public interface Rect
    {
        int LEFT		= 0;
	    int TOP			= 1;
	    int RIGHT		= 2;
	    int BOTTOM		= 3;
    }

	public interface Menu
	{
		/**
		 * Menu ids run 0 to 31 with no gaps. NO, 32, is their count, so an array indexed by menu
		 * id needs 32 slots.
		 */
		int
				MENU_SOUND_QUESTION                    = 0,
				MENU_TUTORIAL_QUESTION                 = 1,
				MENU_TUTORIAL_OVER_QUESTION            = 2,
				MENU_TRAINING	                       = 3,
				MENU_MAIN	                           = 4, //first menu actually
				MENU_OPTIONS	                       = 5,
				MENU_ABOUT                             = 6,
				MENU_INGAME	                           = 7,

				CUSTOM_GAME_CHOOSE_MODE	   		   = 8,// Mode selection
				CUSTOM_GAME_CHOOSE_TILESET         = 9,// Tileset selection
				CUSTOM_GAME_CHOOSE_STYLE           = 10,// Theme selection
				CUSTOM_GAME_CHOOSE_CONTROLS        = 11,// Control selection
				CUSTOM_GAME_CHOOSE_HATS            = 12,// Hat selection

				MENU_MAIN_EXIT_QUESTION            = 13,
				MENU_EXIT_QUESTION	                   = 14,
				MENU_LANGUAGE	                   = 15,

				MENU_RESTART_GAME_QUESTION             = 16,
				MENU_PLAY	                   			= 17,	//assigned to faction null (initial play button) 
				MENU_FACTION1_LEVEL_SELECTION    		= 18,
				MENU_RESET_GAME_QUESTION               = 19,
				MENU_NEW_COMPAIGN_QUESTION             = 20,
				
				MENU_CUSTOM_GAME_OPTIONS_P1            = 21,
				MENU_CUSTOM_GAME_OPTIONS_P2            = 22,
				
				CUSTOM_GAME_CHOOSE_AI_1 				  = 23,
				CUSTOM_GAME_CHOOSE_AI_2 				  = 24,
				MENU_FACTION2_LEVEL_SELECTION    		= 25,
				MENU_FACTION3_LEVEL_SELECTION    		= 26,
				MENU_FACTION4_LEVEL_SELECTION    		= 27,
				MENU_FACTION_SELECTION					 = 28,
				CUSTOM_GAME_CHOOSE_GRAVESTONE			  = 29,
				CUSTOM_GAME_CHOOSE_DANCE			  	  = 30,
				FRACTION_LOCKED						 	   = 31,



				NO = 32;
	}

	// Worm States
	interface WormState
	{

		// General Actions
		byte
				None = 0,
				Standing = 1,
				Walking = 2,
				Aiming = 3,
				Shooting = 4,
				ContShooting = 5,
				Rolling = 6,
				Falling = 7,
				Landing = 8,


				// Jumping
				PrepareJumping = 9,
				Jumping = 10,


				// Flying
				Flying = 11,
				Sliding = 12,


				// Dying
				DyingOnLand = 13,
				Sinking = 14,
				Dead = 15,

				// Tools
				Teleporting = 16,
				Binocular = 17,

				// Animation States
				Punching = 18,
				SpartanPunching = 19,
				SpartanProjectiled = 20,
				BaseBalling = 21,
				Axing = 22,
				Parachute = 23,
				Drilling = 24,
				JetPacking = 25,
				Dancing = 26,
				Skip = 27,
				DragonBall = 28,
				TransmitCall = 29,
				ReceiveCall = 30,
				Electrocuted = 31,
				bunkerBuster = 32,
				ConcreteDonkey = 33,
				Surrender = 34,
				BattelAxeHit = 35,

//AI States

		AIInitialize = 36,
		AIEvaluate = 37,
		AISelectWeapon = 38,
		AIAim = 39,
		AIShoot = 40,
		AISkipGo = 41,
				AIPerformMovement = 42,
				AITeleporting = 43,
				AIWalking = 44,
				AIJumping = 45,
				AIWeaponSelection = 46,
				AIBlowTorch	= 47,
				AIDrilling = 48,
				AITeleport = 49,
				AIWait	   = 50,
				waitForShoot = 51;






	}




    // Game Play States
   public interface GamePlayStates
   {
	   /**
	    * Play state ids run from 1 to 16 without gaps. None of them is 0, so an int field still at
	    * its default of 0 matches no play state.
	    */
	   static final int MOVE_TO_WORM 		= 1;
	   static final int WORM_CONTROL        = 2;
	   static final int CAMERA_SCROLL       = 3;
	   static final int WEAPON_SELECT       = 4;
	   static final int WORM_SHOOT_END      = 5;
	   static final int MOVE_TO_CRATE       = 6;
	   static final int MESSAGE             = 7;
	   static final int ENDING_TURN         = 8;
	   static final int PENDING_DAMAGE      = 9;
	   static final int UPDATE_ION_TARGETS      = 10;
	   static final int MOVE_TO_POSITION	= 11;
	   static final int VICTORY_DANCE		= 12;
	   static final int SEARCH_ION_TARGET	= 13;
	   static final int LEVEL_INTRO_VIEW	= 14;
	   static final int PASS_THE_PHONE		= 15;
	   static final int FACTION_MESSAGE		= 16;
   }  

	/**
	 * Game state ids run 0 to 19, except 15, which no state uses.
	 */
	public interface GameState
    {

		// Basic states
	    int ONE_TIME_INIT			= 0;
	    int EA_LOGO				= 1;
	    int TEAM17_LOGO			= 2;

		// Game States
	    int LOADING_MAIN			= 3;
		//Big Main Menu Screen
	    int MENU					= 4;
		//Menu fullscreen
	    int MENU_IN_GAME			= 5;

	    int LEVEL_LOADING			= 6;
	    int PLAY					= 7;
	    int EXIT					= 8;
		int WIN_SCREEN			= 9;
		int LOAD_STORY			= 10;


    //	BOOT
	    int HELP		    		= 11;
	    int ACHIEVEMENTS_SCREEN     = 12;
	    int ENDLEVEL_ACHIEVEMENTS   = 13;
	    int FIRINGRANGE_ACHIEVEMENTS= 14;

		/**
		 * 16, following 14 because 15 is skipped.
		 */
		int MORE_GAMES					= 16;
	
	//END


	    int SPLASH_LOGO			= 17;
	    int ADD_DUMMIES = 18;
	    int ADJUST_WIND = 19;

    }




}
