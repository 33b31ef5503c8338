/*
 * Assigns fixed integer ids to every localized text string and to the four chunks those strings
 * are grouped into, all as compile-time constants. String ids run consecutively from 0 to 371 with
 * no gaps or repeats. Each chunk constant is placed just before the run of strings that belongs to
 * it: header 0 to 5, menu 6 to 192, game 193 to 360 and the last chunk 361 to 371. Chunk ids and
 * string ids are separate number spaces, so CHUNK_MENU and LANGUAGE_CODE can both equal 1 without
 * clashing, and the two trailing constants give the size of each space.
 */
package com.ea.game;

/**
 * Interface fields are implicitly public, static and final, so any class implementing this
 * interface can use these names unqualified. Every value is a literal, so inserting a string in
 * the middle leaves a duplicate until each later literal, and MAX_STRING_ARRAY_SIZE, is raised by
 * one by hand.
 */
public interface IStringConstants {
	/**
	 * Chunk ids run 0 to 3 in the same order as the string ranges they head, so a lower chunk id
	 * always owns lower string ids.
	 */
	static final int CHUNK_HDR = 0;

	/**
	 * The six header strings take ids 0 to 5, which is why the menu chunk's first string below
	 * starts at 6 rather than 0.
	 */
	static final int LANGUAGE_ENCODING = 0;
	static final int LANGUAGE_CODE = 1;
	static final int LANGUAGE_NAME_DISPLAYED = 2;
	static final int LANGUAGE_NAME_CAPS = 3;
	static final int LANGUAGE_ENGLISH_NAME_CAPS = 4;
	static final int LANGUAGE_FONT_BYTE = 5;

	/**
	 * CHUNK_MENU is a chunk number, not a string id; its strings run from TXTID_ADD_DUMMIES at 6
	 * through SURRENDER_CAPTION at 192, which is 187 ids.
	 */
	static final int CHUNK_MENU = 1;

	static final int TXTID_ADD_DUMMIES = 6;
	static final int TXTID_REMOVE_DUMMIES = 7;
	static final int TXTID_TRAINING = 8;
	static final int TXTID_ADJUST_WIND = 9;
	static final int TXTID_MENU_FIRING_RANGE = 10;
	static final int TXTID_MAIN_MENU = 11;
	static final int TXTID_PRESS_SELECT_TO_SKIP = 12;
	static final int MENU_ITEM_PLAY = 13;
	static final int MENU_ITEM_RESUME = 14;
	static final int MENU_ITEM_RESTART = 15;
	static final int MENU_ITEM_HELP = 16;
	static final int MENU_CAMPAIGN_TITLE = 17;
	static final int MENU_ITEM_SOUND = 18;
	static final int MENU_ITEM_VIBRATION = 19;
	static final int MENU_ITEM_TUTORIAL = 20;
	static final int MENU_ITEM_ACHIEVEMENTS = 21;
	static final int MENU_ITEM_ABOUT = 22;
	static final int MENU_CONFIRMATION = 23;
	static final int MENU_ITEM_OPTIONS = 24;
	static final int MENU_TITLE_EXIT_QUESTION = 25;
	static final int MENU_TUTORIAL_QUESTION = 26;
	static final int MENU_TITLE_SOUND_QUESTION = 27;
	static final int MENU_MAIN_QUESTION = 28;
	static final int MENU_ITEM_MORE_GAMES = 29;
	static final int MENU_ITEM_LANGUAGE = 30;
	static final int MENU_START = 31;
	static final int MENU_ITEM_RESTART_LEVEL = 32;
	static final int MENU_GAME_PAUSED = 33;

	static final int MENU_ITEM_QUICK_PLAY = 34;
	static final int MENU_ITEM_CUSTOM_GAME = 35;
	static final int MENU_ITEM_GAME_TYPE = 36;
	static final int MENU_ITEM_HOT_SEAT = 37;

	/**
	 * ON and OFF sit side by side at 38 and 39, so OFF is always ON plus one.
	 */
	static final int MENU_OPTION_ON = 38;
	static final int MENU_OPTION_OFF = 39;

	static final int MENU_ITEM_INSTANT_GIB = 40;
	static final int MENU_ITEM_GOD_MODE = 41;

	static final int MENU_ITEM_CHOOSE_LANG = 42;

	static final int TXTID_LOADING = 43;
	static final int TXTID_PRESS_ANY_KEY = 44;
	static final int ABOUT_DESC = 45;

	/**
	 * The four victory-screen strings take 46 to 49; the shorter caption set for the same outcomes
	 * is a separate run at 189 to 192.
	 */
	static final int VICTORY_SCREEN_DRAW = 46;
	static final int VICTORY_SCREEN_TEAM_WIN = 47;
	static final int VICTORY_SCREEN_WIN = 48;
	static final int VICTORY_SCREEN_LOSE = 49;

	static final int MENU_CONTROLS_HUMAN_VS_HUMAN = 50;
	static final int MENU_CONTROLS_HUMAN_VS_AI = 51;
	static final int MENU_CONTROLS_HUMAN_VS_2_AI = 52;
	static final int MENU_CONTROLS_3_HUMAN = 53;

	static final int MENU_CATEGORY_MODE = 54;
	static final int MENU_CATEGORY_TERRAIN = 55;
	static final int MENU_CATEGORY_PLAYERS = 56;

	static final int VERSUS_STRING = 57;

	static final int MENU_LEVEL_STYLE_SINGLE_LANDMASS = 58;
	static final int MENU_LEVEL_STYLE_SINGLE_LOW_LANDMASS = 59;
	static final int MENU_LEVEL_STYLE_TWO_PEAKS_NO_WATER = 60;
	static final int MENU_LEVEL_STYLE_TWO_PEAKS_WATER = 61;

	static final int MENU_ITEM_RESTART_QUESTION = 62;
	static final int MENU_SEPARATOR = 63;

	static final int END_GAME_TITLE = 64;

	static final int TXTID_PRESS_SELECT_TO_SKIP_LOW = 65;

	static final int MENU_ITEM_RESET_GAME_DATA = 66;
	static final int MENU_ITEM_RESET_GAME_QUESTION = 67;
	static final int MENU_REPLAY_QUESTION = 68;

	static final int MENU_ITEM_NEW_CAMPAIGN_TITLE = 69;
	static final int MENU_ITEM_CONTINUE_CAMPAIGN_TITLE = 70;
	static final int MENU_NEW_CAMPAIGN_QUESTION = 71;

	static final int MENU_ITEM_GAME_MODE = 72;
	static final int MENU_ITEM_TERRAIN = 73;
	static final int MENU_ITEM_LANDMASS = 74;
	static final int MENU_ITEM_PLAYERS = 75;
	static final int MENU_ITEM_HAT = 76;

	/**
	 * The behaviour header at 77 is followed by four behaviour values at 78 to 81;
	 * MENU_ITEM_AI_BEHAVIOR_2 is not part of that run and sits at 87, after the five tilesets at
	 * 82 to 86.
	 */
	static final int MENU_ITEM_AI_BEHAVIOR = 77;
	static final int MENU_ITEM_AI_RECKLESS = 78;
	static final int MENU_ITEM_AI_VENGEFUL = 79;
	static final int MENU_ITEM_AI_COCKY = 80;
	static final int MENU_ITEM_AI_STRATEGIC = 81;

	static final int MENU_ITEM_TILESET_MEDIEVAL = 82;
	static final int MENU_ITEM_TILESET_SPORTS = 83;
	static final int MENU_ITEM_TILESET_CHEESE = 84;
	static final int MENU_ITEM_TILESET_CONSTRUCTION = 85;
	static final int MENU_ITEM_TILESET_MANHATTAN = 86;
	static final int MENU_ITEM_AI_BEHAVIOR_2 = 87;

	/**
	 * Only four faction name ids exist here, 88 to 91, while the worm-name blocks in the game
	 * chunk cover ten factions.
	 */
	static final int TXTID_FACTION1 = 88;
	static final int TXTID_FACTION2 = 89;
	static final int TXTID_FACTION3 = 90;
	static final int TXTID_FACTION4 = 91;

	/**
	 * Eight GS ids take 92 to 99 and five VD ids follow at 100 to 104, with the remaining items
	 * continuing the same run up to 110.
	 */
	static final int MENU_ITEM_GS_CROSS = 92;
	static final int MENU_ITEM_GS_WAARTANS = 93;
	static final int MENU_ITEM_GS_TOUCH_DROWNERS = 94;
	static final int MENU_ITEM_GS_RRATATAT = 95;
	static final int MENU_ITEM_GS_CHOKE_SHINK = 96;
	static final int MENU_ITEM_GS_MARTYR = 97;
	static final int MENU_ITEM_GS_SHOPPER = 98;
	static final int MENU_ITEM_GS_WORM_STONE = 99;
	static final int MENU_ITEM_VD_BREAK_DANCE = 100;
	static final int MENU_ITEM_VD_WAARTANS = 101;
	static final int MENU_ITEM_VD_TOUCH_DROWNERS = 102;
	static final int MENU_ITEM_VD_RRATATAT = 103;
	static final int MENU_ITEM_VD_CHOKE_SHINK = 104;
	static final int MENU_ITEM_GRAVESTONE = 105;
	static final int MENU_ITEM_DANCE = 106;
	static final int MENU_ITEM_DEATH_MATCH = 107;
	static final int MENU_ITEM_BAZOOKA = 108;
	static final int MENU_ITEM_CRAZY_CRATES = 109;
	static final int MENU_ITEM_BRAWLING_BRATS = 110;

	static final int MENU_ITEM_PLAY_TUTORIAL = 111;

	static final int CAMPAIGN_VS_TEAM = 112;
	static final int TXTID_TEAM = 113;

	static final int PLAYER_STRING = 114;

	/**
	 * Eight hat ids take 115 to 122, directly before MENU_ITEM_PLAYER at 123.
	 */
	static final int HAT_SOCCER_BALL = 115;
	static final int HAT_WAARTANS = 116;
	static final int HAT_TOUCH_DROWNERS = 117;
	static final int HAT_RRATATAT = 118;
	static final int HAT_CHOKE_N_SINK = 119;
	static final int HAT_AFRO = 120;
	static final int HAT_WORMINATOR = 121;
	static final int HAT_HALO_HAT = 122;

	static final int MENU_ITEM_PLAYER = 123;

	// Help pages
	static final int HELP_PAGE_1_RIM = 124;
	static final int HELP_PAGE_2 = 125;
	static final int HELP_PAGE_3_RIM = 126;
	static final int HELP_PAGE_3_SWAP_KEY = 127;
	static final int HELP_PAGE_4_RIM = 128;
	static final int HELP_PAGE_5 = 129;
	static final int HELP_PAGE_6 = 130;
	static final int HELP_PAGE_7 = 131;
	static final int HELP_PAGE_8 = 132;
	static final int HELP_PAGE_9_RIM = 133;
	/**
	 * The names skip a page 10, but the values stay consecutive: HELP_PAGE_9_RIM is 133 and
	 * HELP_PAGE_11 is 134, giving 24 help ids from 124 to 147.
	 */
	static final int HELP_PAGE_11 = 134;
	static final int HELP_PAGE_12 = 135;
	static final int HELP_PAGE_13 = 136;
	static final int HELP_PAGE_14 = 137;
	static final int HELP_PAGE_15 = 138;
	static final int HELP_PAGE_16 = 139;
	static final int HELP_PAGE_17 = 140;
	static final int HELP_PAGE_18 = 141;
	static final int HELP_PAGE_19 = 142;
	static final int HELP_PAGE_20_LOW = 143;
	static final int HELP_PAGE_21_LOW = 144;
	static final int HELP_PAGE_22_LOW = 145;
	static final int HELP_PAGE_23_LOW = 146;
	static final int HELP_PAGE_24 = 147;

	/**
	 * Description k takes 147 plus k for k from 1 to 15; for example ACHIEVEMENT_DES_9 is 147 + 9
	 * = 156.
	 */
	static final int ACHIEVEMENT_DES_1 = 148;
	static final int ACHIEVEMENT_DES_2 = 149;
	static final int ACHIEVEMENT_DES_3 = 150;
	static final int ACHIEVEMENT_DES_4 = 151;
	static final int ACHIEVEMENT_DES_5 = 152;
	static final int ACHIEVEMENT_DES_6 = 153;
	static final int ACHIEVEMENT_DES_7 = 154;
	static final int ACHIEVEMENT_DES_8 = 155;
	static final int ACHIEVEMENT_DES_9 = 156;
	static final int ACHIEVEMENT_DES_10 = 157;
	static final int ACHIEVEMENT_DES_11 = 158;
	static final int ACHIEVEMENT_DES_12 = 159;
	static final int ACHIEVEMENT_DES_13 = 160;
	static final int ACHIEVEMENT_DES_14 = 161;
	static final int ACHIEVEMENT_DES_15 = 162;

	/**
	 * Title k takes 162 plus k, so every title id is its description id plus 15;
	 * ACHIEVEMENT_TITLE_4 is 166, which is ACHIEVEMENT_DES_4 (151) + 15.
	 */
	static final int ACHIEVEMENT_TITLE_1 = 163;
	static final int ACHIEVEMENT_TITLE_2 = 164;
	static final int ACHIEVEMENT_TITLE_3 = 165;
	static final int ACHIEVEMENT_TITLE_4 = 166;
	static final int ACHIEVEMENT_TITLE_5 = 167;
	static final int ACHIEVEMENT_TITLE_6 = 168;
	static final int ACHIEVEMENT_TITLE_7 = 169;
	static final int ACHIEVEMENT_TITLE_8 = 170;
	static final int ACHIEVEMENT_TITLE_9 = 171;
	static final int ACHIEVEMENT_TITLE_10 = 172;
	static final int ACHIEVEMENT_TITLE_11 = 173;
	static final int ACHIEVEMENT_TITLE_12 = 174;
	static final int ACHIEVEMENT_TITLE_13 = 175;
	static final int ACHIEVEMENT_TITLE_14 = 176;
	static final int ACHIEVEMENT_TITLE_15 = 177;

	static final int TXTID_FACTION_LOCK = 178;
	static final int TXTID_REWARD = 179;
	static final int UNLOCKED = 180;
	static final int UNLOCKED_LEVELS = 181;

	/**
	 * Five TXT_ ids run 182 to 186, followed by the two customization ids at 187 and 188.
	 */
	static final int TXT_COMPLETED = 182;
	static final int TXT_TRIED = 183;
	static final int TXT_KILLED = 184;
	static final int TXT_RESURRECTED = 185;
	static final int TXT_COLLECTED = 186;

	static final int TXTID_CUSTOMIZATION = 187;
	static final int TXT_AVAILABLE = 188;

	/**
	 * The four captions take 189 to 192; SURRENDER_CAPTION is the last id of the menu chunk, and
	 * the game chunk's first string follows at 193.
	 */
	static final int WIN_CAPTION = 189;
	static final int LOSE_CAPTION = 190;
	static final int DRAW_CAPTION = 191;
	static final int SURRENDER_CAPTION = 192;

	/**
	 * CHUNK_GAME is chunk number 2; its strings run from TIPS_BLOWTORCH at 193 through CG_BB_INTRO
	 * at 360, which is 168 ids.
	 */
	static final int CHUNK_GAME = 2;

	/**
	 * The fourteen tip ids run 193 to 206 even though the names mix the TIPS_ and TIP_ prefixes.
	 */
	static final int TIPS_BLOWTORCH = 193;
	static final int TIPS_BINOCULAR = 194;
	static final int TIPS_MINIMAP = 195;
	static final int TIPS_CLUSTER = 196;
	static final int TIPS_AIRSTRIKE_RIM = 197;
	static final int TIPS_GRENADE = 198;
	static final int TIPS_HEALTH_BAR = 199;
	static final int TIPS_FALLING_DAMAGE = 200;
	static final int TIPS_WIND = 201;
	static final int TIP_PUNCH = 202;
	static final int TIP_SHOTGUN = 203;
	static final int TIP_DYNA = 204;
	static final int TIP_TORCH = 205;
	static final int TIPS_JETPACK_RIM = 206;

	/**
	 * The three drawn-tip ids continue the tip run directly, at 207 to 209.
	 */
	static final int POWER_DRAWN_TIP = 207;
	static final int TIMER_DRAWN_TIP = 208;
	static final int WIND_DRAWN_TIP = 209;

	/**
	 * Four in-game message ids run 210 to 213, right before the event message groups.
	 */
	static final int MESSAGE_YOUR_TURN = 210;
	static final int PASS_THE_PHONE_STRING = 211;
	static final int HEALTH_STRING = 212;
	static final int TXTID_SECONDS = 213;

	/**
	 * Event messages form four runs of ten, in the order WAR, TD, R, CNS; message k of group g,
	 * counting g from 0, is 214 + 10g + (k - 1), so EVENT_MESSAGE_R_7 is 214 + 20 + 6 = 240.
	 */
	static final int EVENT_MESSAGE_WAR_1 = 214;
	static final int EVENT_MESSAGE_WAR_2 = 215;
	static final int EVENT_MESSAGE_WAR_3 = 216;
	static final int EVENT_MESSAGE_WAR_4 = 217;
	static final int EVENT_MESSAGE_WAR_5 = 218;
	static final int EVENT_MESSAGE_WAR_6 = 219;
	static final int EVENT_MESSAGE_WAR_7 = 220;
	static final int EVENT_MESSAGE_WAR_8 = 221;
	static final int EVENT_MESSAGE_WAR_9 = 222;
	static final int EVENT_MESSAGE_WAR_10 = 223;
	static final int EVENT_MESSAGE_TD_1 = 224;
	static final int EVENT_MESSAGE_TD_2 = 225;
	static final int EVENT_MESSAGE_TD_3 = 226;
	static final int EVENT_MESSAGE_TD_4 = 227;
	static final int EVENT_MESSAGE_TD_5 = 228;
	static final int EVENT_MESSAGE_TD_6 = 229;
	static final int EVENT_MESSAGE_TD_7 = 230;
	static final int EVENT_MESSAGE_TD_8 = 231;
	static final int EVENT_MESSAGE_TD_9 = 232;
	static final int EVENT_MESSAGE_TD_10 = 233;
	static final int EVENT_MESSAGE_R_1 = 234;
	static final int EVENT_MESSAGE_R_2 = 235;
	static final int EVENT_MESSAGE_R_3 = 236;
	static final int EVENT_MESSAGE_R_4 = 237;
	static final int EVENT_MESSAGE_R_5 = 238;
	static final int EVENT_MESSAGE_R_6 = 239;
	static final int EVENT_MESSAGE_R_7 = 240;
	static final int EVENT_MESSAGE_R_8 = 241;
	static final int EVENT_MESSAGE_R_9 = 242;
	static final int EVENT_MESSAGE_R_10 = 243;
	static final int EVENT_MESSAGE_CNS_1 = 244;
	static final int EVENT_MESSAGE_CNS_2 = 245;
	static final int EVENT_MESSAGE_CNS_3 = 246;
	static final int EVENT_MESSAGE_CNS_4 = 247;
	static final int EVENT_MESSAGE_CNS_5 = 248;
	static final int EVENT_MESSAGE_CNS_6 = 249;
	static final int EVENT_MESSAGE_CNS_7 = 250;
	static final int EVENT_MESSAGE_CNS_8 = 251;
	static final int EVENT_MESSAGE_CNS_9 = 252;
	static final int EVENT_MESSAGE_CNS_10 = 253;

	/**
	 * Worm names come in ten blocks of four, so FACTION_n_WORMk is 254 + 4(n - 1) + (k - 1);
	 * FACTION_3_WORM2 is 254 + 8 + 1 = 263, and the last, FACTION_10_WORM4, is 254 + 36 + 3 = 293.
	 */
	static final int FACTION_1_WORM1 = 254;
	static final int FACTION_1_WORM2 = 255;
	static final int FACTION_1_WORM3 = 256;
	static final int FACTION_1_WORM4 = 257;

	static final int FACTION_2_WORM1 = 258;
	static final int FACTION_2_WORM2 = 259;
	static final int FACTION_2_WORM3 = 260;
	static final int FACTION_2_WORM4 = 261;

	static final int FACTION_3_WORM1 = 262;
	static final int FACTION_3_WORM2 = 263;
	static final int FACTION_3_WORM3 = 264;
	static final int FACTION_3_WORM4 = 265;

	static final int FACTION_4_WORM1 = 266;
	static final int FACTION_4_WORM2 = 267;
	static final int FACTION_4_WORM3 = 268;
	static final int FACTION_4_WORM4 = 269;

	static final int FACTION_5_WORM1 = 270;
	static final int FACTION_5_WORM2 = 271;
	static final int FACTION_5_WORM3 = 272;
	static final int FACTION_5_WORM4 = 273;

	static final int FACTION_6_WORM1 = 274;
	static final int FACTION_6_WORM2 = 275;
	static final int FACTION_6_WORM3 = 276;
	static final int FACTION_6_WORM4 = 277;

	static final int FACTION_7_WORM1 = 278;
	static final int FACTION_7_WORM2 = 279;
	static final int FACTION_7_WORM3 = 280;
	static final int FACTION_7_WORM4 = 281;

	static final int FACTION_8_WORM1 = 282;
	static final int FACTION_8_WORM2 = 283;
	static final int FACTION_8_WORM3 = 284;
	static final int FACTION_8_WORM4 = 285;

	static final int FACTION_9_WORM1 = 286;
	static final int FACTION_9_WORM2 = 287;
	static final int FACTION_9_WORM3 = 288;
	static final int FACTION_9_WORM4 = 289;

	static final int FACTION_10_WORM1 = 290;
	static final int FACTION_10_WORM2 = 291;
	static final int FACTION_10_WORM3 = 292;
	static final int FACTION_10_WORM4 = 293;

	/**
	 * Weapon names fill 34 consecutive ids from 294 to 327; WEAPON_SPART_PUNCH at 303 does not
	 * share the WEAPON_NAME_ prefix but still sits inside the run.
	 */
	static final int WEAPON_NAME_BAZOOKA = 294;
	static final int WEAPON_NAME_GRENADE = 295;
	static final int WEAPON_NAME_JET_PACK = 296;
	static final int WEAPON_NAME_PUNCH = 297;
	static final int WEAPON_NAME_MINE = 298;
	static final int WEAPON_NAME_AIRSTRIKE = 299;
	static final int WEAPON_NAME_HOMING_MISSILE = 300;
	static final int WEAPON_NAME_CLUSTER_GRENADE = 301;
	static final int WEAPON_NAME_PARACHUTE = 302;
	static final int WEAPON_SPART_PUNCH = 303;
	static final int WEAPON_NAME_SHEEP = 304;
	static final int WEAPON_NAME_NAPALM_STRIKE = 305;
	static final int WEAPON_NAME_SHOTGUN = 306;
	static final int WEAPON_NAME_PETROLBOMB = 307;
	static final int WEAPON_NAME_TELEPORT = 308;
	static final int WEAPON_NAME_BATTLEAXE = 309;
	static final int WEAPON_NAME_SUPER_SHEEP = 310;
	static final int WEAPON_NAME_BUNKER_BUSTER = 311;
	static final int WEAPON_NAME_RAILGUN = 312;
	static final int WEAPON_NAME_HOLY_GRENADE = 313;
	static final int WEAPON_NAME_DRILL = 314;
	static final int WEAPON_NAME_BASEBALL_BAT = 315;
	static final int WEAPON_NAME_BOL = 316;
	static final int WEAPON_NAME_GAS_PUMP = 317;
	static final int WEAPON_NAME_LIGHTENING_STRIKE = 318;
	static final int WEAPON_NAME_BANANA_BOMB = 319;
	static final int WEAPON_NAME_BLOWTORCH = 320;
	static final int WEAPON_NAME_MINIGUN = 321;
	static final int WEAPON_NAME_CONCRETE_DONKEY = 322;
	static final int WEAPON_NAME_ARMAGEDDON = 323;
	static final int WEAPON_NAME_UZI = 324;
	static final int WEAPON_NAME_DYNAMITE = 325;
	static final int WEAPON_NAME_KAMIKAZE = 326;
	static final int WEAPON_NAME_BINOCULAR = 327;

	/**
	 * Skip and surrender take 328 and 329, directly after the last weapon name at 327.
	 */
	static final int WEAPON_NAME_SKIP = 328;
	static final int WEAPON_NAME_SURRENDER = 329;

	/**
	 * Five minimap ids run 330 to 334: one player entry, then WAR, TD, RAT and CNS in the same
	 * order as the event message groups.
	 */
	static final int MINIMAP_PLAYER = 330;
	static final int MINIMAP_WAR = 331;
	static final int MINIMAP_TD = 332;
	static final int MINIMAP_RAT = 333;
	static final int MINIMAP_CNS = 334;

	/**
	 * Three tutorial ids at 335 to 337 come ahead of the longer tutorial run that starts at 338.
	 */
	static final int TUTORIAL = 335;
	static final int TUT_MONK_5_MT_RIM = 336;
	static final int TUT_MONK_FOUND = 337;

	/**
	 * Tutorial texts run 338 to 353, then FIRING_RANGE_INTRO at 354 and six CG_ intros at 355 to
	 * 360, the last of which closes the game chunk.
	 */
	static final int TUTORIAL_INTRODUCTION = 338;
	static final int TUTORIAL_MOV_RIM = 339;
	static final int TUTORIAL_JUMP_1 = 340;
	static final int TUTORIAL_JUMP_2 = 341;
	static final int TUTORIAL_JUMP_3 = 342;
	static final int TUTORIAL_ACCESS_1 = 343;
	static final int TUTORIAL_ACCESS_3 = 344;
	static final int TUTORIAL_BACKPACK_1_RIM = 345;
	static final int TUTORIAL_BACKPACK_2_RIM = 346;
	static final int TUTORIAL_WEAPON_1_RIM = 347;
	static final int TUTORIAL_WEAPON_2_RIM = 348;
	static final int TUTORIAL_WEAPON_3_RIM = 349;
	static final int TUTORIAL_WEAPON_4_RIM = 350;
	static final int TUTORIAL_WEAPON_5_RIM = 351;
	static final int TUTORIAL_WEAPON_6_RIM = 352;
	static final int TUTORIAL_WEAPON_7 = 353;
	static final int FIRING_RANGE_INTRO = 354;
	static final int CG_DEATH_INTRO = 355;
	static final int CG_INSTANT_INTRO = 356;
	static final int CG_GOD_INTRO = 357;
	static final int CG_SHOPPER_INTRO = 358;
	static final int CG_BNG_INTRO = 359;
	static final int CG_BB_INTRO = 360;

	/**
	 * CHUNK_MG is chunk number 3, the last chunk; its strings run from MG_STATIC at 361 through
	 * MG_BUY at 371, which is eleven ids.
	 */
	static final int CHUNK_MG = 3;

	static final int MG_STATIC = 361;
	static final int MG_GENERIC = 362;
	static final int MG_GENERIC_NAME = 363;
	static final int MG_GENERIC_BTN = 364;

	static final int MG_CONFIRM = 365;
	static final int MG_SELECT = 366;
	static final int MG_BACK = 367;
	static final int MG_YES = 368;
	static final int MG_NO = 369;
	static final int MG_TITLE = 370;
	static final int MG_BUY = 371;

	/**
	 * 372 is one more than the highest string id, MG_BUY at 371, so an array of this length has an
	 * index for every id from 0 upward; a string added after MG_BUY needs this raised to stay in
	 * range.
	 */
	static final int MAX_STRING_ARRAY_SIZE = 372;
	/**
	 * 4 is the highest chunk id, CHUNK_MG at 3, plus one, so every chunk constant is a valid index
	 * into an array of this length.
	 */
	static final int NUM_CHUNKS = 4;

} // End of IStringConstants interface
