/*
 * Static tables for weapons, factions, event and action sizes and menus, plus FreeMenuArrays,
 * which clears several menu arrays. _kWeaponsInfo has 36 one-element rows, each holding a value
 * from 0 to 31, so each is a valid row of the 36-row, seven-column _kProjectilesInfo. In every
 * _kProjectilesInfo row the first value is at most the second, the third is at most the fourth,
 * and the last is 0 or 1. AIWEAPONS also has 36 entries, -1 at six of them. Menus are short id
 * arrays gathered by reference into _menuItems.
 */
package com.ea.game;

/**
 * Used main game variables and constants.
 */
public class GameArray implements Constants, IStringConstants, GameConstants
{
    /** General defines */
    static final int DEFAULT_WEAPON_USES_ION_CANNON = -1;
    static final int DEFAULT_WEAPON_USES_MINIMAP = 0;
    static final int REDUCED_WEAPON_USES_MINIMAP = 0;
    static final int NO_LEVELS = 24;
    static final int BATTLE_AXE_INIT_DAMAGE = 25;

    /** Worms projectiles constants, one row of seven values per projectile */
    static final int[][] _kProjectilesInfo =
    {
        { 1, 45, 40, 60, 65536, 65536, 0 },
        { 1, 45, 45, 67, 65536, 0, 1 },
        { 30, 30, 10, 20, 0, 0, 0 },
        { 1, 45, 40, 60, 65536, 65536, 1 },
        { 1, 30, 40, 60, 0, 0, 0 },
        { 1, 45, 40, 60, 32768, 65536, 0 },
        { 5, 16, 30, 45, 65536, 0, 1 },
        { 1, 16, 30, 45, 65536, 0, 0 },
        { 30, 30, 10, 20, 0, 0, 0 },
        { 1, 65, 60, 90, 65536, 0, 1 },
        { 25, 25, 20, 20, 0, 0, 0 },
        { 15, 25, 45, 67, 65536, 0, 1 },
        { 5, 5, 0, 20, 0, 0, 0 },
        { 30, 30, 6, 24, 16384, 0, 0 },
        { 30, 30, 6, 24, 0, 0, 0 },
        { 1, 75, 70, 105, 65536, 0, 1 },
        { 30, 30, 0, 20, 0, 0, 0 },
        { 20, 30, 60, 90, 65536, 0, 1 },
        { 1, 30, 60, 90, 65536, 0, 0 },
        { 1, 1, 0, 0, 0, 0, 0 },
        { 10, 10, 10, 10, 0, 0, 0 },
        { 50, 80, 6, 60, 32768, 0, 0 },
        { 5, 50, 60, 90, 65536, 0, 0 },
        { 8, 8, 10, 10, 0, 0, 0 },
        { 1, 65, 60, 90, 0, 0, 1 },
        { 5, 5, 20, 20, 0, 0, 0 },
        { 40, 40, 0, 0, 0, 0, 0 },
        { 40, 40, 0, 0, 0, 0, 0 },
        { 1, 50, 40, 60, 65536, 65536, 0 },
        { 25, 25, 20, 30, 0, 0, 0 },
        { 25, 25, 40, 40, 0, 0, 0 },
        { 10, 10, 10, 10, 65536, 0, 0 },
        { 30, 90, 10, 10, 65536, 0, 0 },
        { 5, 50, 40, 60, 65536, 65536, 0 },
        { 10, 50, 45, 67, 0, 0, 0 },
        { 8, 8, 10, 10, 0, 0, 0 }
    };

    /** WEAPONS projectile class corresponding to _kProjectilesInfo */
    static final int[][] _kWeaponsInfo =
    {
        {0},
        {1},
        {0},
        {2},
        {3},
        {0},
        {0},
        {6},
        {0},
        {8},
        {9},
        {0},
        {25},
        {1},
        {0},
        {12},
        {9},
        {0},
        {14},
        {15},
        {0},
        {16},
        {9},
        {9},
        {0},
        {17},
        {19},
        {20},
        {31},
        {0},
        {23},
        {24},
        {0},
        {0},
        {0},
        {0}
    };

    /** AI WEAPONS */
    static int AIWEAPONS[] =
    {
        -1, -1, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1
    };

    /**
     * Five rows of bytes with the first and last empty; a row may repeat a value, as row 2 lists
     * 12 twice.
     */
    static final byte[][] _factionPreferedWeapons =
    {
        {},
        {3, 9},
        {12, 12, 27, 30},
        {0, 1, 25, 19},
        {}
    };

    /**
     * Paired by index with SDATA_SIZE_EVENTS; both hold six entries, so any index from 0 to 5
     * reads one value from each.
     */
    static final int BDATA_SIZE_EVENTS[] =
    {
        3, 1, 1, 2, 2, 1
    };
    static final int SDATA_SIZE_EVENTS[] =
    {
        6, 6, 1, 1, 1, 2
    };

    /* Action */
    static final int BDATA_SIZE_ACTIONS[] =
    {
        0, 3, 0, 0, 2, 0, 6, 0, 1, 1, 0, 0, 0, 2, 1, 0, 1
    };
    /**
     * Pairs with BDATA_SIZE_ACTIONS; both have 17 entries and share an index, e.g. index 6 reads 6
     * there and 2 here.
     */
    static final int SDATA_SIZE_ACTIONS[] =
    {
        3, 3, 9, 8, 3, 3, 2, 5, 3, 3, 5, 3, 2, 3, 5, 2, 2
    };

    /**
     * Nine values, all below 36, the number of rows in _kWeaponsInfo.
     */
    static final int CRATE_WEAPONS[] =
    {
        19,
        7,
        30,
        6,
        16,
        27,
        5,
        31,
        21
    };
    /**
     * Declared after CRATE_WEAPONS so it reads the filled array; it is 9 and follows any added or
     * removed entry.
     */
    static final int CRATE_WEAPONS_NO = CRATE_WEAPONS.length;

    /**
     * Differs from TEAMS_3x3 only in its third slot, 0 here where that array holds 4.
     */
    static final int QUICK_PLAY_TEAMS[] = {4, 4, 0};
    static final int TEAMS_3x3[] = {4, 4, 4};

    static final int MINIMAP_CORNERS_PIXELS[] =
    {
        5, 3, 2, 2, 1, 1
    };
    /**
     * Five entries, one per row of _factionPreferedWeapons; each equals its own index, so a lookup
     * returns the index unchanged. Not final, so it can be reassigned.
     */
    static int _kFactionsHats[] =
    {
        0,
        1,
        2,
        3,
        4
    };

    static int _kFactionsDance[] =
    {
        'A',
        'S',
        'I',
        'T',
        'J'
    };

    static int _kFactionsTomb[] =
    {
        1,
        3,
        0,
        6,
        5
    };

    /**
     * Index 0 is a win, 1 a loss and 2 a draw, per the inner comment; loss and draw share the
     * value 5.
     */
    static final int WIN_LOSE_FIREWORKS_ANIMS[] =
    {
        /* WIN,LOSE,DRAW */
        0, 5, 5
    };

    static final int FNT_WORM = 0;
    static final int FNT_WORM_BLUE = 1;
    static final int FNT_WORM_RED = 2;
    static final int FNT_WORM_GREEN = 3;

    /**
     * Indexed by the FNT_ constants 0 to 3: FNT_WORM maps to -1, while the blue, red and green
     * variants map to 7, 8 and 9.
     */
    public static final int _fontWormPal[] = { -1, 7, 8, 9 };

    /** Releases the menu arrays that are no longer needed. */
    static void FreeMenuArrays()
    {
        // Only these static fields are cleared: _menuItems keeps the references it took at class
        // initialization, so menus read through it still resolve, while later reads of these names
        // get null. MENU_INGAME is not cleared.
        MENU_MAIN = null;
        MENU_PLAY = null;
        MENU_TRAINING = null;
        MENU_OPTIONS = null;
        MENU_ABOUT = null;
        MENU_FACTION1_LEVEL_SELECTION = null;
        FRACTION_LOCKED = null;
        MENU_FACTION2_LEVEL_SELECTION = null;
        MENU_FACTION3_LEVEL_SELECTION = null;
        MENU_FACTION4_LEVEL_SELECTION = null;
    }

    /**
     * Final, unlike the main menu arrays below, so FreeMenuArrays cannot clear it.
     */
    static final short MENU_LANGUAGE[] =
    {
        24618,
        374,
        375
    };
    static short MENU_MAIN[] =
    {
        13,
        8,
        29,
        21,
        24,
        16,
        22,
        11,
        378,
        375
    };
    static short MENU_PLAY[] =
    {
        17,
        70,
        69,
        34,
        35,
        13,
        374,
        375
    };

    static short MENU_TRAINING[] =
    {
        20,
        10,
        8,
        374,
        375
    };

    static short MENU_OPTIONS[] =
    {
        18,
        19,
        30,
        66,
        24,
        374,
        375
    };

    /**
     * Ends with -1 instead of 375, as FRACTION_LOCKED also does.
     */
    static short MENU_ABOUT[] =
    {
        45,
        374,
        -1
    };

    /**
     * Not final but left untouched by FreeMenuArrays, so it outlives the other cleared menus.
     */
    static short MENU_INGAME[] =
    {
        14,
        32,
        21,
        6,
        7,
        9,
        24,
        16,
        11,
        33,
        374,
        375
    };

    /**
     * The four faction level menus differ only in their seventh entry, 88 to 91, the same four ids
     * that open MENU_FACTION_SELECTION.
     */
    static short MENU_FACTION1_LEVEL_SELECTION[] =
    {
        387,
        388,
        389,
        390,
        391,
        392,
        88,
        374,
        375
    };
    static short FRACTION_LOCKED[] =
    {
        178,
        17,
        374,
        -1
    };
    static short MENU_FACTION2_LEVEL_SELECTION[] =
    {
        387,
        388,
        389,
        390,
        391,
        392,
        89,
        374,
        375
    };
    static short MENU_FACTION3_LEVEL_SELECTION[] =
    {
        387,
        388,
        389,
        390,
        391,
        392,
        90,
        374,
        375
    };
    static short MENU_FACTION4_LEVEL_SELECTION[] =
    {
        387,
        388,
        389,
        390,
        391,
        392,
        91,
        374,
        375
    };
    /**
     * Its first four ids match, in order, the seventh entry of the four faction level menus.
     */
    static final short MENU_FACTION_SELECTION[] =
    {
        88,
        89,
        90,
        91,
        17,
        374,
        375
    };
    /**
     * This simple page omits 73 and 74, which open the simple second page; neither simple page is
     * listed in _menuItems.
     */
    static final short MENU_SIMPLE_CUSTOM_GAME_OPTIONS_P1[] =
    {
        72,
        75,
        77,
        87,
        35,
        374,
        376
    };
    static final short MENU_SIMPLE_CUSTOM_GAME_OPTIONS_P2[] =
    {
        73,
        74,
        35,
        374,
        376
    };

    static final short MENU_CUSTOM_GAME_OPTIONS_P1[] =
    {
        72,
        73,
        74,
        75,
        77,
        87,
        35,
        374,
        376
    };
    static final short MENU_CUSTOM_GAME_OPTIONS_P2[] =
    {
        76,
        105,
        106,
        123,
        374,
        376
    };

    /**
     * Also the initial value of selected_option_menu at the end of the class.
     */
    static final short CUSTOM_GAME_CHOOSE_MODE[] =
    {
        107,
        40,
        41,
        108,
        109,
        110
    };

    static final short CUSTOM_GAME_CHOOSE_TILESET[] =
    {
        82,
        84,
        83,
        85,
        86
    };

    static final short CUSTOM_GAME_CHOOSE_STYLE[] =
    {
        58,
        59,
        60,
        61
    };

    static final short CUSTOM_GAME_CHOOSE_CONTROLS[] =
    {
        51,
        52,
        50,
        53
    };

    /**
     * CUSTOM_GAME_CHOOSE_AI_2 holds the same four ids but is a separate array, so editing one
     * leaves the other unchanged.
     */
    static final short CUSTOM_GAME_CHOOSE_AI_1[] =
    {
        78,
        79,
        80,
        81
    };

    static final short CUSTOM_GAME_CHOOSE_AI_2[] =
    {
        78,
        79,
        80,
        81
    };

    static final short CUSTOM_GAME_CHOOSE_HATS[] =
    {
        115,
        116,
        117,
        118,
        119,
        120,
        121,
        122
    };

    static final short CUSTOM_GAME_CHOOSE_GRAVESTONE[] =
    {
        92,
        93,
        94,
        95,
        96,
        97,
        98,
        99
    };

    /* Available Types for DANCE option */
    static final short CUSTOM_GAME_CHOOSE_DANCE[] =
    {
        100,
        101,
        102,
        103,
        104
    };

    /**
     * Four entries, a prompt id then 23, 382, 383; the six-entry questions below put 383, 382
     * before the same layout.
     */
    static final short MENU_SOUND_QUESTION[] =
    {
        27,
        23,
        382,
        383
    };

    static final short MENU_RESTART_GAME_QUESTION[] =
    {
        62,
        23,
        382,
        383
    };

    /**
     * Among the six-entry questions only the third entry differs: 28 here, then 25, 67, 71, 26 and
     * 353.
     */
    static final short MENU_MAIN_EXIT_QUESTION[] =
    {
        383,
        382,
        28,
        23,
        382,
        383
    };

    static final short MENU_EXIT_QUESTION[] =
    {
        383,
        382,
        25,
        23,
        382,
        383
    };

    static final short MENU_RESET_GAME_QUESTION[] =
    {
        383,
        382,
        67,
        23,
        382,
        383
    };

    static final short MENU_NEW_COMPAIGN_QUESTION[] =
    {
        383,
        382,
        71,
        23,
        382,
        383
    };

    static final short MENU_TUTORIAL_QUESTION[] =
    {
        383,
        382,
        26,
        23,
        382,
        383
    };

    static final short MENU_TUTORIAL_OVER_QUESTION[] =
    {
        383,
        382,
        353,
        23,
        382,
        383
    };

    /**
     * Must stay below every array it lists, since static fields initialize in textual order and a
     * simple-name forward reference here does not compile. Its 32 rows hold the references taken
     * at that point; add new menus at the end to keep existing positions.
     */
    static final short _menuItems[][] =
    {
        MENU_SOUND_QUESTION,
        MENU_TUTORIAL_QUESTION,
        MENU_TUTORIAL_OVER_QUESTION,
        MENU_TRAINING,
        MENU_MAIN,
        MENU_OPTIONS,
        MENU_ABOUT,
        MENU_INGAME,
        CUSTOM_GAME_CHOOSE_MODE,
        CUSTOM_GAME_CHOOSE_TILESET,
        CUSTOM_GAME_CHOOSE_STYLE,
        CUSTOM_GAME_CHOOSE_CONTROLS,
        CUSTOM_GAME_CHOOSE_HATS,
        MENU_MAIN_EXIT_QUESTION,
        MENU_EXIT_QUESTION,
        MENU_LANGUAGE,
        MENU_RESTART_GAME_QUESTION,
        MENU_PLAY,
        MENU_FACTION1_LEVEL_SELECTION,
        MENU_RESET_GAME_QUESTION,
        MENU_NEW_COMPAIGN_QUESTION,
        MENU_CUSTOM_GAME_OPTIONS_P1,
        MENU_CUSTOM_GAME_OPTIONS_P2,
        CUSTOM_GAME_CHOOSE_AI_1,
        CUSTOM_GAME_CHOOSE_AI_2,
        MENU_FACTION2_LEVEL_SELECTION,
        MENU_FACTION3_LEVEL_SELECTION,
        MENU_FACTION4_LEVEL_SELECTION,
        MENU_FACTION_SELECTION,
        CUSTOM_GAME_CHOOSE_GRAVESTONE,
        CUSTOM_GAME_CHOOSE_DANCE,
        FRACTION_LOCKED
    };

    /**
     * Use for faster access to the lastly edited Menu.
     */
    public static short[] selected_option_menu = CUSTOM_GAME_CHOOSE_MODE;
}
