/*
 * Defines the game's shared compile-time values: menu, help, achievement, win/lose and soft-key
 * layout, fixed-point movement and weapon tuning, entity type and flag codes, index layouts for
 * per-entity state arrays, terrain generation and colour settings, and the codes and slot layouts
 * of level trigger events and actions. Classes get these names by implementing the interface,
 * which also brings in whatever Config declares, since it extends Config. Most layout values
 * derive from GameConstants.SCREEN_WIDTH and SCREEN_HEIGHT or from MENU_X and MENU_Y, so changing
 * one base value moves every position built on it. Many speeds, sizes and distances are 16.16
 * fixed point, written as n << 16 or (int)(f * (1 << 16)), while offsets, times and counts are
 * plain ints, so the two scales must not be mixed without a shift by 16.
 */
package com.ea.game;

import com.ea.sdk.SDKString;

/**
 * Every field here is implicitly public, static and final because it is an interface member, even
 * where a modifier is left out. javac copies fields whose initialisers are constant expressions
 * into each class that reads them, so a changed value only takes effect in classes that are
 * compiled again.
 */
public interface Constants extends Config
{
    // SOFT KEYS MENU CONSTANTS
    public static final int SOFTKEY_BAR_H          = 15;
    /**
     * MENU_X is half the screen width by integer division, so an odd width rounds down. Most menu
     * x positions below are fixed offsets from it, so they stay centred on any width.
     */
    public static final int MENU_X = GameConstants.SCREEN_WIDTH / 2;
    /**
     * MENU_Y centres vertically in the area above a 15-high strip: (SCREEN_HEIGHT - SOFTKEY_BAR_H)
     * / 2, floored. Nearly every menu y value below is MENU_Y plus or minus a fixed amount, so
     * changing either term shifts all of them together.
     */
    public static final int MENU_Y = (GameConstants.SCREEN_HEIGHT - SOFTKEY_BAR_H) / 2;

    // Text IDs 
    public static final int TXTID_SKIP                 = 373;
    /**
     * The text ids in this block, the two soft-key ids and the six level ids run consecutively
     * from 373 to 392, with no gaps or repeats. A new id inserted in the middle would collide with
     * a neighbour unless the later ones are renumbered.
     */
    public static final int TXTID_BACK                 = 374; //previous screen
    public static final int TXTID_SELECT               = 375;
    public static final int TXTID_NEXT                 = 376;
    public static final int TXTID_MENU                 = 377; //to go to pause menu
    public static final int TXTID_EXIT                 = 378;
    public static final int TXTID_REPLAY               = 379;
    public static final int TXTID_CONTINUE             = 380;
    public static final int TXTID_CANCEL               = 381;
    /**
     * MENU_OPTION_NO and MENU_OPTION_YES take 382 and 383 within the same consecutive run, despite
     * their different prefix.
     */
    public static final int MENU_OPTION_NO             = 382;
    public static final int MENU_OPTION_YES            = 383;
    public static final int TXTID_DONE                 = 384;
    /**
     * SK_PAUSE and SK_WEAPON continue the run at 385 and 386, straight after TXTID_DONE.
     */
    public static final int SK_PAUSE                   = 385;
    public static final int SK_WEAPON                  = 386;

    // Achievements texstIDs
    public static final int TXTID_LEVEL1             = 387;
    /**
     * The six level ids take 387 to 392, so level n maps to 386 + n; for example TXTID_LEVEL4 =
     * 386 + 4 = 390.
     */
    public static final int TXTID_LEVEL2             = 388;
    public static final int TXTID_LEVEL3             = 389;
    public static final int TXTID_LEVEL4             = 390;
    public static final int TXTID_LEVEL5             = 391;
    public static final int TXTID_LEVEL6             = 392;

    //main menu constants
    public static final int GAME_TITLE_HEIGHT               = 55;
    /**
     * GAME_TITLE_HEIGHT appears halved in the expressions below, and 55 / 2 floors to 27 each
     * time, so an odd height loses one unit at every use.
     */
    public static final int GAME_TITLE_OFFSET_Y             = 38;
    public static final int MENU_BIG_HEIGHT                 = 182;
    public static final int MENU_MID_HEIGHT                 = 132;
    public static final int MENU_SMALL_HEIGHT               = 150;
    public static final int MENU_HEADER_HEIGHT              = 30;
    public static final int MENU_BOTTOM_BORDER_HEIGHT       = 12;

    /**
     * The big container centre sits just below MENU_Y: MENU_Y + 30 / 2 - 12 / 4 = MENU_Y + 15 - 3
     * = MENU_Y + 12.
     */
    public static final int MENU_BIG_CONTAINER_CENTER       = MENU_Y + (MENU_HEADER_HEIGHT / 2) - (MENU_BOTTOM_BORDER_HEIGHT / 4);
    /**
     * The mid container centre also clears half the game title: MENU_Y + 15 + 27 + 3 = MENU_Y +
     * 45, which is 33 lower than the big container centre.
     */
    public static final int MENU_MID_CONTAINER_CENTER       = MENU_Y + (MENU_HEADER_HEIGHT / 2) + (GAME_TITLE_HEIGHT / 2) + (MENU_BOTTOM_BORDER_HEIGHT / 4);

    public static final int MENU_TITLE_Y_OFFSET             = 5;
    /**
     * A title sits 5 below the top edge of its centred box, and that edge is MENU_Y minus half the
     * box height. For the big box this gives MENU_Y - 182 / 2 + 5 = MENU_Y - 91 + 5 = MENU_Y - 86.
     */
    public static final int MENU_TITLE_Y_MENU_BIG           = MENU_Y - MENU_BIG_HEIGHT / 2 + MENU_TITLE_Y_OFFSET;
    /**
     * The mid title is also pushed down by half the game title: MENU_Y - 132 / 2 + 5 + 27 = MENU_Y
     * - 66 + 32 = MENU_Y - 34.
     */
    public static final int MENU_TITLE_Y_MENU_MID           = MENU_Y - MENU_MID_HEIGHT / 2 + MENU_TITLE_Y_OFFSET + GAME_TITLE_HEIGHT / 2;
    /**
     * The small title follows the same rule without the title shift: MENU_Y - 150 / 2 + 5 = MENU_Y
     * - 75 + 5 = MENU_Y - 70.
     */
    public static final int MENU_TITLE_Y_MENU_SMALL         = MENU_Y - MENU_SMALL_HEIGHT / 2 + MENU_TITLE_Y_OFFSET;

    /**
     * Body text in the big menu starts 60 below the big title, at MENU_Y - 86 + 60 = MENU_Y - 26,
     * so it moves with that title.
     */
    public static final int MENU_TEXT_Y_MENU_BIG            = MENU_TITLE_Y_MENU_BIG + 60;

    public static final int MENU_MID_ARROW_Y_OFFSET         = 40;
    public static final int MENU_BIG_ARROW_Y_OFFSET         = 63;
    public static final int MENU_ARROWS_BLINK_SPEED         = 5;
    public static final int MENU_SIMPLE_ARROW_SIZE          = 5;
    
    public static final int MENU_ITEM_HEIGHT                        = 21;
    /**
     * Three visible items of height 21 give a visible list 3 * 21 = 63 high; raising either value
     * makes the list taller.
     */
    public static final int MENU_MAX_VISIBLE_ITEMS                  = 3;
    /**
     * The item width limit follows the screen width, leaving 25 in total unused, so items get
     * narrower on narrower screens.
     */
    public static final int MENU_ITEM_MAX_WIDTH = GameConstants.SCREEN_WIDTH - 25; //mid menu small
    
    public static final int MENU_CUSTOM_GAME_ITEM_HEIGHT              = 25;
    /**
     * Two visible-item limits apply to custom lists: four for the simple variant and three for the
     * other. Four items of the 25 custom height take 100, and three at the 36 spacing take 3 * 36
     * = 108.
     */
    public static final int MENU_SIMPLE_CUSTOM_MAX_VISIBLE_ITEMS      = 4;
    public static final int MENU_CUSTOM_MAX_VISIBLE_ITEMS = 3;    
    public static final int MENU_CUSTOM_MENU_SPACING = 36;    

    //used for confirmation MID_SMALL_MENU
    public static final int MENU_CONFIRMATION_QUESTION_Y_OFFSET             = 40;
    /**
     * Confirmation question tops follow the same rule as the titles but with an offset of 40
     * instead of 5. For the big box: MENU_Y - 91 + 40 = MENU_Y - 51.
     */
    public static final int MENU_CONFIRMATION_QUESTION_Y_MENU_BIG           = MENU_Y - MENU_BIG_HEIGHT / 2 + MENU_CONFIRMATION_QUESTION_Y_OFFSET;
    /**
     * For the mid box: MENU_Y - 66 + 40 + 27 = MENU_Y + 1, so the question starts one unit below
     * MENU_Y.
     */
    public static final int MENU_CONFIRMATION_QUESTION_Y_MENU_MID           = MENU_Y - MENU_MID_HEIGHT / 2 + MENU_CONFIRMATION_QUESTION_Y_OFFSET + GAME_TITLE_HEIGHT / 2;
    /**
     * For the small box: MENU_Y - 75 + 40 = MENU_Y - 35.
     */
    public static final int MENU_CONFIRMATION_QUESTION_Y_MENU_SMALL         = MENU_Y - MENU_SMALL_HEIGHT / 2 + MENU_CONFIRMATION_QUESTION_Y_OFFSET;
    public static final int MENU_CONFIRMATION_QUESTION_TEXT_WIDTH           = 180;

    /**
     * Menu colours here use eight hex digits with a non-zero top byte: 0xFF for most of them, and
     * 0xBF, 0x99 or 0x77 for a few. The terrain and circle colours further down use only six
     * digits.
     */
    public static final int MENU_BKG_COLOR                          = 0xFF0484E4;
    public static final int MENU_QUESTION_BKG_COLOR                 = 0xBF051222;

    public static final int MENU_MAIN_MG_HL_COLOR                   = 0xFF04A2FD;
    /**
     * The main highlight is a fixed 162 by 15, so unlike the item width it does not follow the
     * screen width.
     */
    public static final int MENU_MAIN_MG_HL_WIDTH                   = 162;
    public static final int MENU_MAIN_MG_HL_HEIGHT                  = 15;

    //help menu constants
    public static final int HELP_DISPLAY_WIDTH                    = GameConstants.SCREEN_WIDTH - 20;
    public static final int HELP_DISPLAY_HEIGHT                   = 150;
    public static final int MENU_HELP_TITLE_Y                     = 20;
    public static final int HELP_TEXT_HEIGHT                      = 120;
    /**
     * HELP_DISPLAY_WIDTH is the screen width minus 20, so this works out to (W - (W - 20)) >> 1 =
     * 10 for every width. The help panel therefore always has 10 on each side.
     */
    public static final int HELP_DISPLAY_OFFX                     = (GameConstants.SCREEN_WIDTH - HELP_DISPLAY_WIDTH) >> 1;
    /**
     * The help panel's y origin reuses the big container centre, MENU_Y + 12, so changing the
     * header or border height used there moves the help panel as well.
     */
    public static final int HELP_DISPLAY_OFFY                     = MENU_BIG_CONTAINER_CENTER;

    public static final int MENU_HELP_ARROW_LEFT_X = 9;
    /**
     * The right help arrow mirrors the left one, 9 in from the right edge, so the pair stays
     * symmetric on any width.
     */
    public static final int MENU_HELP_ARROW_RIGHT_X = GameConstants.SCREEN_WIDTH - 9;
    public static final int MENU_HELP_ARROW_Y = 20;
    /**
     * The gradient behind a help page is 155 high, 5 more than HELP_DISPLAY_HEIGHT of 150.
     */
    public static final int HELP_PAGE_GRADIENT_HEIGHT = 155;
    public static final int HELP_GRADIENT_COLOR = 0x7700499C;    

    //customize menu constants
    public static final int MENU_CUSTOM_SELECTED_ITEM_TEXT_Y = MENU_TITLE_Y_MENU_BIG + 10 + 14;
    /**
     * The custom selected-item text sits at MENU_TITLE_Y_MENU_BIG + 24 = MENU_Y - 62, and the
     * option rows start 35 lower at MENU_Y - 27. Both move if the big title moves.
     */
    public static final int MENU_CUSTOM_OPTIONS_Y           = MENU_CUSTOM_SELECTED_ITEM_TEXT_Y + 35;
    /**
     * Option columns are offsets from MENU_X: text at -77, left arrow at +14, icon at +51 and
     * right arrow at +89. The icon sits next to 51.5, the midpoint between the two arrows.
     */
    public static final int MENU_CUSTOM_OPTIONS_X_TEXT       = MENU_X - 77;
    public static final int MENU_CUSTOM_OPTIONS_X_ICON       = MENU_X + 51;
    public static final int MENU_CUSTOM_OPTIONS_X_ARROW_LEFT          = MENU_X + 14;
    public static final int MENU_CUSTOM_OPTIONS_X_ARROW_RIGHT         = MENU_X + 89;

    public static final int MENU_CUSTOM_SELECTOR_X = MENU_X;
    public static final int MENU_CUSTOM_PLAYER_ICON_X = MENU_X + 50;
    /**
     * The player icon is at MENU_Y - 86 + 10 = MENU_Y - 76. Its count is drawn in the same column
     * 6 above it, at MENU_Y - 82.
     */
    public static final int MENU_CUSTOM_PLAYER_ICON_Y = MENU_TITLE_Y_MENU_BIG + 10;
    public static final int MENU_CUSTOM_PLAYER_COUNT_X = MENU_CUSTOM_PLAYER_ICON_X;
    public static final int MENU_CUSTOM_PLAYER_COUNT_Y = MENU_CUSTOM_PLAYER_ICON_Y - 6;
    
    public static final int MENU_CAMPAIGN_ICON_OFFSET_X                = 36;
    /**
     * Campaign icons and arrows use the same vertical offset of 30, with horizontal offsets of 36
     * and 32.
     */
    public static final int MENU_CAMPAIGN_ICON_OFFSET_Y                = 30;
    public static final int MENU_CAMPAIGN_ARROW_OFFSET_X                = 32;
    public static final int MENU_CAMPAIGN_ARROW_OFFSET_Y                = 30;

    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX1_WIDTH      = 180;
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX1_HEIGHT     = 23;
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX2_WIDTH      = 176;
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX2_HEIGHT     = 19;
    /**
     * Faction name box 1 starts at MENU_Y + 12 + 60 = MENU_Y + 72 and at MENU_X - 90. Its width of
     * 180 therefore spans MENU_X - 90 to MENU_X + 90, centred on MENU_X.
     */
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y   = MENU_BIG_CONTAINER_CENTER + 60;
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_X   = MENU_X - 90;
    /**
     * Box 2 is offset by 2 in x and y and is 4 smaller in each dimension (176 by 19 against 180 by
     * 23), so it sits inset by 2 on every side of box 1.
     */
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX2_OFFSET_Y   = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y + 2;
    public static final int MENU_CAMPAIGN_FACTION_NAME_BOX2_OFFSET_X   = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_X + 2;
    /**
     * The faction name shares box 2's y, 2 below the top of box 1.
     */
    public static final int MENU_CAMPAIGN_FACTION_NAME_OFFSET_Y        = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y + 2;

    public static final int MENU_CAMPAIGN_CIRCLE1_DIAMETER             = 100;
    public static final int MENU_CAMPAIGN_CIRCLE2_DIAMETER             = 80;
    /**
     * The faction map is anchored at the same y as box 1, MENU_Y + 72, and moves with it.
     */
    public static final int MENU_CAMPAIGN_FACTION_MAP_OFFSET_Y         = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y;

    public static final int MENU_CAMPAIGN_LEVEL_ICON_OFFSET_X          = 65;
    public static final int MENU_CAMPAIGN_LEVEL_ICON_SPACING           = 20;
    /**
     * Level icons start 40 above MENU_Y, at x offset 65, with 20 between neighbours.
     */
    public static final int MENU_CAMPAIGN_LEVEL_ICON_OFFSET_Y          = MENU_Y - 40;

    public static final int MENU_CAMPAIGN_CIRCLE_ADJ_OFFSET_X          = 20;
    /**
     * The circle colours have six hex digits, so their top byte is zero, unlike the menu colours
     * above.
     */
    public static final int MENU_CAMPAIGN_CIRCLE1_COLOR                = 0x0A5C8C;
    /**
     * Circle 1 x: MENU_X - 100 / 3 + 20 = MENU_X - 33 + 20 = MENU_X - 13. Its y is box 1's y - 100
     * + 10 = MENU_Y - 18, so a diameter of 100 measured from there ends 10 past the top of box 1.
     */
    public static final int MENU_CAMPAIGN_CIRCLE1_OFFSET_X             = MENU_X - MENU_CAMPAIGN_CIRCLE1_DIAMETER/3 + MENU_CAMPAIGN_CIRCLE_ADJ_OFFSET_X;
    public static final int MENU_CAMPAIGN_CIRCLE1_OFFSET_Y             = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y - MENU_CAMPAIGN_CIRCLE1_DIAMETER + (MENU_CAMPAIGN_CIRCLE1_DIAMETER/10);
    public static final int MENU_CAMPAIGN_CIRCLE2_COLOR                = 0x0E6EA5;
    /**
     * Circle 2 x: MENU_X - 80 / 3 + 20 = MENU_X - 26 + 20 = MENU_X - 6, because 80 / 3 floors to
     * 26.
     */
    public static final int MENU_CAMPAIGN_CIRCLE2_OFFSET_X             = MENU_X - MENU_CAMPAIGN_CIRCLE2_DIAMETER/3 + MENU_CAMPAIGN_CIRCLE_ADJ_OFFSET_X;
    /**
     * Circle 2 y: box 1's y - 80 + 7 = MENU_Y - 1. Its diameter of 80 ends 7 past the top of box
     * 1, 3 less than circle 1. This one uses a literal 7 where circle 1 uses diameter / 10.
     */
    public static final int MENU_CAMPAIGN_CIRCLE2_OFFSET_Y             = MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y - MENU_CAMPAIGN_CIRCLE2_DIAMETER + 7;

    //about menu menu constants
    public static final int ABOUT_DISPLAY_WIDTH                   = 180;
    public static final int ABOUT_DISPLAY_HEIGHT                  = 90;
    public static final int ABOUT_TEXT_HEIGHT                     = 63;
    /**
     * The about panel is centred horizontally: (W - 180) >> 1. An odd remainder floors, leaving
     * one unit more on the right.
     */
    public static final int ABOUT_DISPLAY_OFFX                    = (GameConstants.SCREEN_WIDTH - ABOUT_DISPLAY_WIDTH) >> 1;
    /**
     * The about panel's top starts from the vertically centred position, (SCREEN_HEIGHT - 90) >>
     * 1, and is pushed down by 27 + 10 = 37 to clear half the game title.
     */
    public static final int ABOUT_DISPLAY_OFFY                    = ((GameConstants.SCREEN_HEIGHT - ABOUT_DISPLAY_HEIGHT) >> 1) + GAME_TITLE_HEIGHT / 2 + 10;

    //achievements menu constants
    public static final int MENU_ACHIEVEMENT_BOX_WIDTH          = GameConstants.SCREEN_WIDTH - 30;
    public static final int MENU_ACHIEVEMENT_TITLE_Y            = 10;
    /**
     * The selected achievement row is 70 above MENU_Y. The description sits 25 lower at MENU_Y -
     * 45, and the side arrows share the row's y, so all three move together.
     */
    public static final int MENU_ACHIEVEMENT_SEL_ACH_Y          = MENU_Y - 70;

    public static final int MENU_ACHIEVEMENT_DESC_X             = 5;
    public static final int MENU_ACHIEVEMENT_DESC_Y             = MENU_ACHIEVEMENT_SEL_ACH_Y + 10 + 15;

    public static final int MENU_ACHIEVEMENT_ARROW_LEFT_X       = 8;
    /**
     * The right achievement arrow mirrors the left one, 8 in from the right edge.
     */
    public static final int MENU_ACHIEVEMENT_ARROW_RIGHT_X      = GameConstants.SCREEN_WIDTH - 8;
    public static final int MENU_ACHIEVEMENT_ARROWS_Y          = MENU_ACHIEVEMENT_SEL_ACH_Y;

    /**
     * The progress text is tied to the screen bottom, 23 above it, not to MENU_Y.
     */
    public static final int MENU_ACHIEVEMENT_TEXT_PROGRESS_Y      = GameConstants.SCREEN_HEIGHT - 23;
    public static final int REWARD_STAR_OFFSET                  = 10;
    public static final int CUSTOMIZE_PLAYER_ICON_OFFSET        = 10;
    public static final int CUSTOM_MENU_TEXT_MAX_WIDTH          = 90;

    /**
     * All reward values derive from MENU_Y - 15. The border rectangle starts at MENU_Y - 12 and is
     * 26 high, ending at MENU_Y + 14. The fill starts at MENU_Y - 10 and is 22 high, ending at
     * MENU_Y + 12, so it is inset by 2 at top and bottom.
     */
    public static final int MENU_ACHIEVEMENT_REWARDS_OFFSET_Y = MENU_Y - 15;
    public static final int MENU_ACHIEVEMENT_TRANS_RECT_HEIGHT = 115;
    public static final int MENU_ACHIEVEMENT_RECT_BORDER_Y = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y + 3;
    public static final int MENU_ACHIEVEMENT_RECT_FILL_Y = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y + 5;
    public static final int MENU_ACHIEVEMENT_RECT_BORDER_H = 26;
    public static final int MENU_ACHIEVEMENT_RECT_FILL_H = MENU_ACHIEVEMENT_RECT_BORDER_H - 4;
    /**
     * The rewards title sits at border y + 13 = MENU_Y + 1, half of the 26-high border.
     */
    public static final int MENU_ACHIEVEMENT_TITLE_REWARDS_Y        = MENU_ACHIEVEMENT_RECT_BORDER_Y + 13;
    /**
     * The star icons sit at MENU_X - 90 and MENU_X + 90, the same span as the faction name box,
     * and both at MENU_Y + 1.
     */
    public static final int MENU_ACHIEVEMENT_ICON_STAR_LEFT_X = MENU_X - 90;
    public static final int MENU_ACHIEVEMENT_ICON_STAR_RIGHT_X = MENU_X + 90;
    public static final int MENU_ACHIEVEMENT_ICON_STAR_Y        = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y + 16;
    public static final int MENU_ACHIEVEMENT_ICON_REWARDS_X = MENU_X - 40;
    public static final int MENU_ACHIEVEMENT_ICON1_REWARDS_X = MENU_X - 30;
    /**
     * Reward icon rows: the first at MENU_Y + 55, the second 30 lower at MENU_Y + 85, and a single
     * centred icon at MENU_Y + 75.
     */
    public static final int MENU_ACHIEVEMENT_ICON1_REWARDS_Y = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y + 70;
    public static final int MENU_ACHIEVEMENT_ICON2_REWARDS_Y = MENU_ACHIEVEMENT_ICON1_REWARDS_Y + 30;
    public static final int MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y = MENU_ACHIEVEMENT_ICON1_REWARDS_Y + 20;
    public static final int MENU_ACHIEVEMENT_TEXT_REWARDS_X = MENU_X - 5;
    /**
     * Reward text lines are placed from the icon rows: 15 above the first (MENU_Y + 40), 3 above
     * the second (MENU_Y + 82), and 7 above the centred one (MENU_Y + 68).
     */
    public static final int MENU_ACHIEVEMENT_TEXT1_REWARDS_Y = MENU_ACHIEVEMENT_ICON1_REWARDS_Y - 15;
    public static final int MENU_ACHIEVEMENT_TEXT2_REWARDS_Y = MENU_ACHIEVEMENT_ICON2_REWARDS_Y - 3;
    public static final int MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y = MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y - 7;

    //win lose menu constants
    public static final int MENU_WIN_LOSE_TITLE_Y        = 10;
    /**
     * The unlock rectangle uses the same sizes as the reward rectangle, applied from MENU_Y - 60.
     * The border is 26 high, and the fill starts 2 lower at MENU_Y - 58 and is 22 high, so it is
     * inset by 2 at top and bottom.
     */
    public static final int MENU_WIN_LOSE_UNLOCK_RECT_BORDER_Y = MENU_Y - 60;
    public static final int MENU_WIN_LOSE_UNLOCK_LIST_OFFSET_Y  = MENU_Y - 20;
    public static final int MENU_WIN_LOSE_UNLOCK_DELTA = 30;
    public static final int MENU_WIN_LOSE_UNLOCK_RECT_FILL_Y = MENU_WIN_LOSE_UNLOCK_RECT_BORDER_Y + 2;
    public static final int MENU_WIN_LOSE_UNLOCK_RECT_BORDER_H = 26;
    public static final int MENU_WIN_LOSE_UNLOCK_RECT_FILL_H = MENU_WIN_LOSE_UNLOCK_RECT_BORDER_H - 4;
    /**
     * The unlock text y is fill y + 11 = MENU_Y - 47, which is half of the 22-high fill.
     */
    public static final int MENU_WIN_LOSE_UNLOCK_RECT_TEXT_Y = MENU_WIN_LOSE_UNLOCK_RECT_FILL_Y + 11;
    public static final int MENU_WIN_LOSE_UNLOCK_ICON_X = 15;
    /**
     * The unlock text shares the icon's x of 15.
     */
    public static final int MENU_WIN_LOSE_UNLOCK_TEXT_X = MENU_WIN_LOSE_UNLOCK_ICON_X;
    public static final int MENU_WIN_LOSE_MESSAGE_RECT_Y = GameConstants.SCREEN_HEIGHT - 70;
    public static final int MENU_WIN_LOSE_MESSAGE_RECT_H = 50;
    /**
     * The message text y is the midpoint of its rectangle: (SCREEN_HEIGHT - 70) + 50 / 2 =
     * SCREEN_HEIGHT - 45.
     */
    public static final int MENU_WIN_LOSE_MESSAGE_TEXT_Y = MENU_WIN_LOSE_MESSAGE_RECT_Y + MENU_WIN_LOSE_MESSAGE_RECT_H / 2;

    /**
     * Three fireworks are set up, with a spawn x of 20 and a spawn y between 20 and 70.
     */
    public static final int MENU_WIN_LOSE_FIREWORKS_NO = 3;
    public static final int MENU_WIN_LOSE_FIREWORKS_X_SPAWN = 20;
    public static final int MENU_WIN_LOSE_FIREWORKS_Y_SPAWN_TOP = 20;
    public static final int MENU_WIN_LOSE_FIREWORKS_Y_SPAWN_BOT = 70;

    /**
     * Winning animations 1 and 2 sit at MENU_X - 55 and MENU_X + 55, both on MENU_Y + 25.
     * Animations 3 and 4 sit on MENU_X at MENU_Y - 15 and MENU_Y + 15.
     */
    public static final int MENU_WIN_LOSE_WINNING_ANIM1_Y = MENU_Y + 25;
    public static final int MENU_WIN_LOSE_WINNING_ANIM2_Y = MENU_WIN_LOSE_WINNING_ANIM1_Y;
    public static final int MENU_WIN_LOSE_WINNING_ANIM3_Y = MENU_Y - 15;
    public static final int MENU_WIN_LOSE_WINNING_ANIM4_Y = MENU_Y + 15;

    public static final int MENU_WIN_LOSE_WINNING_ANIM1_X = MENU_X - 55;
    public static final int MENU_WIN_LOSE_WINNING_ANIM2_X = MENU_X + 55;
    public static final int MENU_WIN_LOSE_WINNING_ANIM3_X = MENU_X;
    public static final int MENU_WIN_LOSE_WINNING_ANIM4_X = MENU_WIN_LOSE_WINNING_ANIM3_X;

    public static final int MENU_WIN_LOSE_LOSING_ANIM_X   = MENU_X;
    /**
     * The losing animation shares the y of winning animations 1 and 2, MENU_Y + 25.
     */
    public static final int MENU_WIN_LOSE_LOSING_ANIM_Y = MENU_Y + 25;

    /**
     * The draw animations take their x from winning animations 1 and 2 and their y from winning
     * animation 4 (MENU_Y + 15), so editing those winning values also moves the draw layout.
     */
    public static final int MENU_WIN_LOSE_DRAW_ANIM1_X = MENU_WIN_LOSE_WINNING_ANIM1_X;
    public static final int MENU_WIN_LOSE_DRAW_ANIM2_X = MENU_WIN_LOSE_WINNING_ANIM2_X;
    public static final int MENU_WIN_LOSE_DRAW_ANIM1_Y = MENU_WIN_LOSE_WINNING_ANIM4_Y;
    public static final int MENU_WIN_LOSE_DRAW_ANIM2_Y = MENU_WIN_LOSE_WINNING_ANIM4_Y;

    //in game HUD_menu constants
    public static final int SOFT_KEY_BAR_HEIGHT         = 17;
    /**
     * The in-game soft-key bar is 17 high and starts at SCREEN_HEIGHT - 17. This differs from
     * SOFTKEY_BAR_H (15), which MENU_Y is built from.
     */
    public static final int SOFT_KEY_BAR_Y              = GameConstants.SCREEN_HEIGHT - SOFT_KEY_BAR_HEIGHT;
    /**
     * SOFT_KEY_FRAME_Y equals the screen height, the bottom edge itself.
     */
    public static final int SOFT_KEY_FRAME_Y            = GameConstants.SCREEN_HEIGHT;
    public static final int SOFT_KEY_ICON_LEFT_X        = 10;
    /**
     * The right icon sits 10 + 4 = 14 in from the right edge, and the left icon 10 in from the
     * left edge.
     */
    public static final int SOFT_KEY_ICON_RIGHT_X       = GameConstants.SCREEN_WIDTH - 10 - 4;
    /**
     * The icons sit at bar y + 10, which is SCREEN_HEIGHT - 7.
     */
    public static final int SOFT_KEY_ICON_Y             = SOFT_KEY_BAR_Y + 10;

    // general menu item flags
	public static final short MIF_DONT_SHOW = (short) 0x2000;
	/**
	 * Menu item flags occupy bits 13 and 14 of a short (0x2000 and 0x4000). MIF_HIDDEN sets both
	 * bits, 0x6000.
	 */
	public static final short MIF_DONT_UPDATE = (short) 0x4000;
	public static final short MIF_HIDDEN = (short) (0x2000 | 0x4000);
	/**
	 * MIF_MASK is ~0x6000 cast to short: 0x9FFF, or -24577 as a signed short. ANDing with it
	 * clears both flag bits and keeps every other bit; for example 0x6005 & MIF_MASK = 0x0005.
	 */
	public static final short MIF_MASK = (short) ~(0x4000 | 0x2000);

    public static final int MENU_OPTION_SELECT_COLOR        = 0xFFB12A26;
    public static final int MENU_BUTTONS_MARGIN_OFF_X       = 8;
    /**
     * Buttons are at least 40 wide, with a margin of 8 on the x axis.
     */
    public static final int MENU_BUTTONS_MIN_WIDTH          = 40;

    public static final int MENU_OPTION_FILL_COLOR          = 0xFF0C4363;
    public static final int MENU_SELECTION_FILL_COLOR       = 0x9933005D;

    public static final int MENU_TRANSPARENT_BACKG_WIDTH    = GameConstants.SCREEN_WIDTH - 34;
    /**
     * W / 2 - (W - 34) / 2 is 17 for any width of at least 34, because subtracting an even 34
     * lowers the floored half by exactly 17. The transparent background therefore always starts 17
     * from the left.
     */
    public static final int MENU_TRANSPARENT_BACKG_OFF_X    = (GameConstants.SCREEN_WIDTH / 2) - (MENU_TRANSPARENT_BACKG_WIDTH / 2);
    /**
     * The left worm is at 17 + 10 = 27, its electro variant 60 further at 87, and the right worm
     * at SCREEN_WIDTH - 27, mirroring the left. Both worms share a y of 52.
     */
    public static final int MENU_WORM_LEFT_X                = MENU_TRANSPARENT_BACKG_OFF_X + 10;
    public static final int MENU_WORM_LEFT_X_ELECTRO        = MENU_WORM_LEFT_X + 60;
    public static final int MENU_WORMS_LEFT_Y               = 52;
    public static final int MENU_WORM_RIGHT_X               = GameConstants.SCREEN_WIDTH - MENU_TRANSPARENT_BACKG_OFF_X - 10;
    public static final int MENU_WORMS_RIGHT_Y              = 52;
    public static final int SPACE_BTW_START_END             = 50;
    public static final int HORIZONTAL_SCROLL_SPEED         = 2;
    /**
     * The scrolling display is 82 wide, with a horizontal scroll speed of 2 and a start-to-end gap
     * of 50, all plain values.
     */
    public static final int SCROLLING_DISPLAY_WIDTH         = 82;
    //game constants
    //worm teams
    public static final int TEAM_HUMAN          = 0;
    /**
     * Teams are numbered 0 to 4, with the human team at 0 and four others above it.
     */
    public static final int TEAM_1              = 1;
    public static final int TEAM_2              = 2;
    public static final int TEAM_3              = 3;
    public static final int TEAM_4              = 4;    
    //worm bounding box
    public static final int WORM_WIDTH          = 23 << 16;
    /**
     * The worm size and melee radius are 16.16 fixed point: 23 << 16 = 1507328 and 24 << 16 =
     * 1572864. The collision box values just below are plain, unshifted numbers, so combining the
     * two needs a shift by 16.
     */
    public static final int WORM_HEIGHT         = 24 << 16;
    public static final int WORM_RADIUS         = 10 << 16; // used for melee weapon collision
    public static final int WORM_COL_BOX_WIDTH  = 6;
    /**
     * The collision box is 6 by 16, offset by 4 in y, all unshifted.
     */
    public static final int WORM_COL_BOX_HEIGHT = 16;
    public static final int WORM_COL_BOX_OFF_Y  = 4;
    // world boundaries
    public static final int WORM_MAX_Y          = 24 << 16;
    /**
     * WORM_MAX_X is 11.5 * 65536 = 753664, which is exact because 0.5 is representable in 16.16.
     * WORM_MAX_Y is 24 << 16 and WORM_MIN_X is 2 << 16 on the same scale.
     */
    public static final int WORM_MAX_X          = (int) (11.5f * (1 << 16));
    public static final int WORM_MIN_X          = 2 << 16;
    
    public static final int WORM_DRAW_OVER_GROUND_OFF_Y              = 0;

    public static final int WORM_SLIDE_MIN_DIST                     = 10;
    /**
     * The slide thresholds of 10 and 45 are plain numbers, not 16.16.
     */
    public static final int WORM_SLIDE_MIN_ANGLE                    = 45;

    public static final int MAX_COUNT_TO_RESPAWN                    = 100;

    /**
     * The walk and fall steps are plain 1 << 2 = 4 and 2 << 2 = 8, not fixed point. The step
     * increment and walk speed just below are 16.16, 1.0 and 2.0.
     */
    public static final int WORM_WALK_STEP      = 1 << 2;
    public static final int WORM_FALL_STEP      = 2 << 2;
    public static final int WORM_WALK_STEP_INC  = 1 << 16;
    public static final int WORM_WALK_SPEED     = 2 << 16;
    /**
     * AI_JUMP_SEARCH_STEPS is stored shifted, 64 << 16 = 4194304.
     */
    public static final int AI_JUMP_SEARCH_STEPS    = 64 << 16;
    /**
     * The jump and punch speeds are 16.16: 6.0 * 65536 = 393216, the backflip 9.0 gives 589824,
     * and the spartan punch 12.0 gives 786432. The paired angles stay plain integers.
     */
    public static final int WORM_FWD_JUMP_SPEED     = (int) (6.0f * (1 << 16));
    public static final int WORM_FWD_JUMP_ANGLE     = 65;
    public static final int WORM_BACKFLIP_SPEED     = (int) (9.0f * (1 << 16));
    public static final int WORM_BACKFLIP_ANGLE     = 85;
    public static final int WORM_PUNCH_JUMP_SPEED   = (int) (6.0f * (1 << 16));
    public static final int WORM_PUNCH_JUMP_ANGLE   = 90;
    public static final int WORM_SPARTAN_PUNCH_X_SPEED   = (int) (12.0f * (1 << 16));
    public static final int WORM_PUNCH_BLAST_OFFSET_Y   = 15;
    
    /**
     * The jump and slide offsets are 16.16, 15 << 16 and 30 << 16; the slide value is twice the
     * jump value.
     */
    public static final int WORM_JUMP_TO_FALL_OFFSET_Y  = 15 << 16;
    public static final int WORM_SLIDE_TO_FALL_OFFSET_Y  = 30 << 16;
    
    /**
     * WORM_FALL_ACC is 1.0 in 16.16, the same value as WORM_WALK_STEP_INC.
     */
    public static final int WORM_FALL_ACC       = 1 << 16;
    /**
     * The big and huge fall distances are a third and two thirds of the screen height, shifted
     * into 16.16. 2 * SCREEN_HEIGHT / 3 multiplies before dividing, so a height of 300 gives BIG =
     * 100 << 16 and HUGE = 200 << 16.
     */
    public static final int WORM_BIG_FALL_MIN_DISTANCE      = (GameConstants.SCREEN_HEIGHT / 3) << 16;
    public static final int WORM_HUGE_FALL_MIN_DISTANCE     = (2 * GameConstants.SCREEN_HEIGHT / 3) << 16;

    public static final int MAX_FALL_DAMAGE_AMT             = 30;
    /**
     * MIN_FALL_DAMAGE_DIST is HUGE - BIG, so a height of 300 gives 100 << 16. MAX_FALL_DAMAGE_DIST
     * adds 400 << 16, giving 500 << 16. Both follow the screen height through BIG and HUGE.
     */
    public static final int MIN_FALL_DAMAGE_DIST            = WORM_HUGE_FALL_MIN_DISTANCE - WORM_BIG_FALL_MIN_DISTANCE;
    public static final int MAX_FALL_DAMAGE_DIST            = MIN_FALL_DAMAGE_DIST + (400 << 16);

    /**
     * Parachute steering is 0.25 * 65536 = 16384 and the top speed is 4.0 * 65536 = 262144, both
     * 16.16, so the top speed equals sixteen steering steps.
     */
    public static final int WORM_PARACHUTE_CONTROL_SPEED= (int) (0.25f * (1 << 16));
    public static final int WORM_PARACHUTE_MAX_SPEED    = (int) (4.0f * (1 << 16));
    // aiming angle steps
    public static final int WORM_AIM_ANGLE_STEPS = 60;
    public static final int WORM_AIM_ANGLE_STEP = 1092;
    public static final int WORM_HEALTH_DEFAULT = 100;
    public static final int WORM_HEALTH_INSTANT_GIB = 1;
    public static final int WORM_INFINITE_HEALTH = 1000;
    /**
     * The y offsets are 34 for health, 40 for other info and 50 for the name, so other info falls
     * between health and name.
     */
    public static final int WORM_HEALTH_POS_Y_OFF = 34;
    public static final int WORM_NAME_POS_Y_OFF = 50;
    public static final int WORM_OTHER_INFO_Y_OFF = 40;

    /**
     * INFINITE_CHARACTER is implicitly public, static and final because it is an interface field.
     * It is a single SDKString, created when the interface is initialised and shared by every
     * class that reads it.
     */
    public static SDKString INFINITE_CHARACTER = new SDKString("{");

    public static final int WORM_ICON_BUBBLE_X_OFF = 36;
    /**
     * The icon bubble offsets have equal size and opposite sign, +36 in x and -36 in y.
     */
    public static final int WORM_ICON_BUBBLE_Y_OFF = -36;

    /**
     * The target icon, weapon effects and gauge icon offsets are 16.16: 75 << 16, 25 << 16 and 15
     * << 16.
     */
    public static final int WORM_TARGET_ICON_OFFSET =  75 << 16;
    public static final int WORM_WEAPON_EFFECTS_OFFSET =  25 << 16;

    public static final int WORM_GAUGE_ICON_OFFSET =  15 << 16;
    /**
     * Shot power starts at 5 and rises by 5 up to 100, so 19 increments reach the maximum. 100 /
     * WORM_SHOOT_POWERBAR_DIV gives 10.
     */
    public static final int WORM_INITIAL_SHOOT_POWER = 5;
    public static final int WORM_SHOOT_POWER_INC = 5;
    public static final int WORM_SHOOT_POWERBAR_DIV = 10; 
    public static final int WORM_MAX_SHOOT_POWER = 100;
    /**
     * The bazooka radius offset (10 << 16), the dynamite offset (12 << 16) and the sink speed (2
     * << 16) are all 16.16.
     */
    public static final int WORM_BAZOOKA_SHOOT_RADIUS_OFFSET =  10 << 16;
    public static final int WORM_DYNAMITE_SHOOT_OFFSET =  12 << 16;
    public static final int WORM_SINK_SPEED =  2 << 16;

    public static final int DEFAULT_RETREAT_TIME = 6000;

    public static final int VICTORY_DANCE_FRAMES = 120;


    public static final int MIN_PRIORITY_DELAY_FRAMES = 10;

    // Directions
    public static final byte DIRECTION_LEFT = -1;
    /**
     * Left and right are the bytes -1 and 1, so multiplying a magnitude by a direction gives its
     * signed value. The vertical direction and walk-flag triples below likewise use 1, 0 and -1.
     */
    public static final byte DIRECTION_RIGHT = 1;

    public static final int WORM_DIRECTION_UP     = 1;
    public static final int WORM_DIRECTION_HORIZ  = 0;
    public static final int WORM_DIRECTION_DOWN   = -1;

    public static final int WORM_WALK_FLAG_MOVING   = 1;
    public static final int WORM_WALK_FLAG_STOPPING = 0;
    public static final int WORM_WALK_FLAG_FALLING  = -1;

    public static final int AIRSTRIKE_FROM_LEFT  = -1;
    /**
     * The airstrike and armageddon sides reuse -1 for left and 1 for right, matching
     * DIRECTION_LEFT and DIRECTION_RIGHT.
     */
    public static final int AIRSTRIKE_FROM_RIGHT = 1;

    public static final int ARMAGEDDON_FROM_LEFT  = -1;
    public static final int ARMAGEDDON_FROM_RIGHT = 1;

    //worm command bits
    public static final int WORM_MOVE_LEFT_CMD      = 1 << 0;
    /**
     * Each worm command is a single bit from bit 0 to bit 9, so several can be held in one int at
     * once and tested with &. For example, MOVE_LEFT | SHOOT_START = 1 | 16 = 17.
     */
    public static final int WORM_MOVE_RIGHT_CMD     = 1 << 1;
    public static final int WORM_JUMP_LEFT_CMD      = 1 << 2;
    public static final int WORM_JUMP_RIGHT_CMD     = 1 << 3;
    public static final int WORM_SHOOT_START_CMD    = 1 << 4;
    public static final int WORM_SHOOT_END_CMD      = 1 << 5;
    public static final int WORM_AIM_UP_CMD         = 1 << 6;
    public static final int WORM_AIM_DOWN_CMD       = 1 << 7;
    public static final int WORM_SECONDARY_ACTION   = 1 << 8;
    public static final int SKIP_MESSAGE_CMD        = 1 << 9;

    //AI movement search informations
    public static final int MOVES_X_IDX          = 0;
    public static final int MOVES_Y_IDX          = 1;
    public static final int MOVES_DIR_IDX        = 2;
    /**
     * MOVES_NO is 3, the number of index constants before it, one each for x, y and direction.
     */
    public static final int MOVES_NO             = 3;

   //ai movement search info
    public static final int MAX_SEARCH_MOVES     = 1 << 7;
    /**
     * MAX_SEARCH_MOVES is 1 << 7 = 128, the same as MAX_SEARCHED_PATHS. MAX_SEARCH_POINTS is 4096,
     * matching LEVEL_MAX_POINTS.
     */
    public static final int MAX_SEARCH_POINTS   = 4096;
    public static final int ROUTE_RESULT_RATE   = 16;
    public static final int MAX_SEARCHED_PATHS   = 128;
    public static final int MAX_RESULT_MOVES        = 2048;
    public static final int AI_MOVEMENT_MAX_ERROR_STOP = 3;
    /**
     * AI_MOVEMENT_ERROR_STOP is 1 << 16, which is 1.0 in 16.16. AI_MOVEMENT_MAX_ERROR_STOP just
     * above is a plain 3, so the two are on different scales.
     */
    public static final int AI_MOVEMENT_ERROR_STOP = 1 << 16;
    public static final int MAX_AI_PATH_SEARCHES_PER_TURN = 3;
    /**
     * At most three path searches per turn; the skip-turn animation time is 2500.
     */
    public static final int AI_SKIP_TURN_ANIMATION_TIME = 2500;

    public static final int MENU_WORM_SHOT_POWER = 60;
    public static final int MENU_WORM_SHOT_ANGLE = 40632;

    // worm Info Bubble content
    public static final int WORM_IB_AI_STATE               = 0;
    /**
     * Worm info bubble slots run from 0 to 22 with no gaps, and WORM_IB_SIZE of 23 equals the slot
     * count. A new slot must take 23 and raise the size by one. NPC_IB_SIZE is defined from
     * WORM_IB_SIZE and changes with it.
     */
    public static final int WORM_IB_AI_NEXT_STATE       = 1;
    public static final int WORM_IB_STATE_TIMER         = 2;
    public static final int WORM_IB_TEAM                = 3;
    public static final int WORM_IB_IDLE_ANIMS_COUNTER  = 4;
    public static final int WORM_IB_DIRECTION           = 5;
    public static final int WORM_IB_DIRECTION_UP_DOWN   = 6;
    public static final int WORM_IB_JUMP_BACK_FLIP      = 7;
    public static final int WORM_IB_FALL_DISASTRUOUS    = 8;
    public static final int WORM_IB_FIRED               = 9;
    public static final int WORM_IB_START_TELEPORT      = 10;
    public static final int WORM_IB_INITIAL_HEALTH      = 11;
    public static final int WORM_IB_IS_HUMAN            = 12;
    public static final int WORM_IB_HIT_BY_SPARTAN      = 13;
    public static final int WORM_IB_PARACHUTE           = 14;
    public static final int WORM_IB_CRT_WEAPON          = 15;
    public static final int WORM_IB_JETPACK_MOVING      = 16;
    public static final int WORM_IB_THROWN_BY_BASEBALL  = 17;
    public static final int WORM_IB_END_TURN_UPON_LANDING  = 18;
    public static final int WORM_IB_SHOW_ARROW          = 19;
    public static final int WORM_IB_COUNTER             = 20;
    public static final int WORM_IB_START_TURN_HIGHLIGHT_COUNTER  = 21;
    public static final int WORM_IB_FUSE_DRAW_COUNTER   = 22;
    public static final int WORM_IB_SIZE                = 23;

    /**
     * Worm int slots run from 0 to 9, and WORM_I_SIZE is 10. NPC_I_SIZE is defined from it, so a
     * new worm slot also lengthens the NPC arrays.
     */
    public static final int WORM_I_WALK_POS_X        = 0;

    public static final int WORM_I_WALK_POS_Y        = 1;
    public static final int WORM_I_WORM_JUMP_INITIAL_Y         = 2;
    public static final int WORM_I_TELEPORT_POS_X      = 3;
    public static final int WORM_I_TELEPORT_POS_Y      = 4;
    public static final int WORM_I_AIM_ANGLE        = 5;
    public static final int WORM_I_NAME_ID        = 6;
    public static final int WORM_I_WEAPON_QUANTITY  = 7;
    public static final int WORM_I_BTORCH_CHANGED   = 8;
    public static final int WORM_I_PENDING_DAMAGE   = 9;
    public static final int WORM_I_SIZE             = 10;
    
    /**
     * FALSE and TRUE are byte flags 0 and 1, declared together in one statement.
     */
    public static final byte FALSE = 0, TRUE = 1;

    // Idle anims
    public static final int WORM_IS_IDLE_ANIM_DELAY           = 0;
    /**
     * WORM_IS_SIZE is the last index plus one, so it follows WORM_IS_IDLE_ANIM_DELAY if that index
     * changes.
     */
    public static final int WORM_IS_SIZE                      = WORM_IS_IDLE_ANIM_DELAY + 1;

    public static final int WORM_ARROW_ANIMATION_SPEED = 4;
    public static final int WORM_ARROW_OFF_Y = 65;
    /**
     * The arrow is 30 high, drawn 65 up, and animates at speed 4.
     */
    public static final int WORM_ARROW_HEIGHT = 30;

    public static final int WORM_INTRO_ANIM_DELAY = 6;
    /**
     * The intro, shoot and blowtorch delays are 6, 10 and 8, plain numbers.
     */
    public static final int WORM_SHOOT_ANIM_DELAY = 10;
    public static final int WORM_BLOWTORCH_ANGLE_DELAY = 8;

    public static final int CAVE_ROOF_MIN_Y_PROJECTILES = 16;
    
    //Projectile analyze time
    public static final int AI_ANALYZE_PROJ_TIMER_MIN                   = (int) (0.2f * (1 << 16));
    /**
     * The projectile analysis timers are 16.16. MIN and STEP are (int)(0.2 * 65536) = 13107,
     * truncated because 0.2 is not exact in binary. MAX is 768 << 8 = 196608, which is 3 << 16.
     * MIN plus 14 steps gives 196605, just under MAX.
     */
    public static final int AI_ANALYZE_PROJ_TIMER_MAX                   = 768 << 8;
    public static final int AI_ANALYZE_PROJ_TIMER_STEP                  = (int) (0.2f * (1 << 16));

    //entity types
    public static final int ENTITY_NONE_TYPE = 0;
    /**
     * Entity types run from 0 to 30, consecutive and without repeats. ENTITY_AI_SENSOR sits apart
     * at 200, well outside that range.
     */
    public static final int ENTITY_WORM_TYPE = 1;
    public static final int ENTITY_PROJECTYLE_TYPE = 2;
    public static final int ENTITY_AIRSTRIKER_TYPE = 3;
    public static final int ENTITY_X_TARGET_TYPE = 4;
    public static final int ENTITY_ANIMATION_TYPE = 5;
    public static final int ENTITY_WIND_PARTICLE_TYPE = 6;
    public static final int ENTITY_LEVEL_TYPE = 7;
    public static final int ENTITY_BUBBLE_TYPE = 8;
    public static final int ENTITY_CRATE_TYPE = 9;
    public static final int ENTITY_TEXT_TYPE = 10;
    public static final int ENTITY_SHEEP_TYPE = 11;
    public static final int ENTITY_OIL_BARREL_TYPE = 12;
    public static final int ENTITY_MINE_TYPE = 13;
    public static final int ENTITY_TARGET = 14;
    public static final int ENTITY_DYNAMITE_TYPE = 15;
    public static final int ENTITY_ISLAND_TYPE = 16;
    public static final int ENTITY_PARTICLE_GENERATOR = 17;
    public static final int ENTITY_PARTICLE = 18;
    public static final int ENTITY_NPC  = 19;
    public static final int ENTITY_SUPER_SHEEP_TYPE = 20;
    public static final int ENTITY_LOAD_STATIC_SPRITE_TYPE = 21;
    public static final int ENTITY_LOAD_HELP_INFO_TYPE = 22;
    public static final int ENTITY_GAS_PUMP_TYPE = 23;
    public static final int ENTITY_BOL_TYPE = 24;
    public static final int ENTITY_LIGHTNING_TYPE = 25;
    public static final int ENTITY_DRAGONBALL_TYPE = 26;
    public static final int ENTITY_FIRE_TYPE = 27;
    public static final int ENTITY_ARMAGEDDON_EMITTER_TYPE = 28;
    public static final int ENTITY_GAS_PUMP_PARTICLE_TYPE = 29;
    public static final int ENTITY_GAS_PARTICLE = 30;

    public static final int ENTITY_AI_SENSOR = 200; //don't change the value

    // Animation constants
    public static final int ANIMATION_NONE          = -1;

    public static final int GAS_PARTICLE_DIA = 16;
    // Level entity constants
    public static final int MAX_WORMS   = 18;
    // entities Zorder
    public static final int ZORDER_BEHIND_LEVEL = 0;
    /**
     * Z-orders run from 0 to 6 with no gaps. MAX_ZORDERS is derived from the last one, so a new
     * top layer must replace ZORDER_UNDERWATER in that formula.
     */
    public static final int ZORDER_DEFAULT      = 1;
    public static final int ZORDER_WORMS        = 2;
    public static final int ZORDER_FOCUS_WORM   = 3;    // keep this one above ZORDER_WORMS - used by camera to position himself
    public static final int ZORDER_MINE         = 4;
    public static final int ZORDER_ANIMATIONS   = 5;
    public static final int ZORDER_UNDERWATER   = 6;

    /**
     * MAX_ZORDERS = 6 + 1 = 7, the length needed for any array indexed by every z-order.
     */
    public static final int MAX_ZORDERS = ZORDER_UNDERWATER + 1;

    /**
     * Follow priorities run from 1 to 6, and FOLLOW_PRIORITY_MIN sits far outside that range at
     * 200. SEARCH_PENDING_WORMS_PRIORITY below has the same value 6 as
     * FOLLOW_PRIORITY_PENDING_DAMAGE_WORM, but it is a separate constant, so changing one leaves
     * the other as it was.
     */
    public static final int FOLLOW_PRIORITY_CRT_WORM        = 1;
    public static final int FOLLOW_PRIORITY_PROJ            = 2;
    public static final int FOLLOW_PRIORITY_OTHER_WORM      = 3;
    public static final int FOLLOW_PRIORITY_ACTIVE_MINE     = 4;
    public static final int FOLLOW_PRIORITY_AIRPLANE        = 5;
    public static final int FOLLOW_PRIORITY_PENDING_DAMAGE_WORM        = 6;

    public static final int FOLLOW_PRIORITY_MIN             = 200;
    // priority to search for powerup & enemy following
    public static final int SEARCH_PENDING_WORMS_PRIORITY   = 6;

    public static final int CRATE_HEALTH_VALUE      = 25;
    /**
     * Crates first spawn on turn 2, with a spawn probability value of 50, and each crate gives a
     * health value of 25.
     */
    public static final int CRATE_SPAWN_FIRST_TURN  = 2;
    public static final int CRATE_SPAWN_PROBABILITY = 50;
    // this is used with respect to WORM_WIDTH & WORM_HEIGHT
    public static final int CRATE_BOUNDING_BOX_OFFSET   = 2;
    /**
     * Entity caps are 4 crates, 3 oil barrels and 3 mines; a barrel starts with 1 health.
     */
    public static final int MAX_CRATES = 4;
    public static final int OIL_BARRELS_INITIAL_HEALTH = 1;
    public static final int MAX_OIL_BARRELS = 3;
    public static final int MAX_MINES = 3;
    /**
     * MINE_TRIGGER_DISTANCE of 15 is a plain number, not 16.16.
     */
    public static final int MINE_TRIGGER_DISTANCE = 15;

    public static final int MINE_TYPE_NORMAL    = 0;
    /**
     * The mine types are 0 for a normal mine and 1 for a thrown one.
     */
    public static final int MINE_TYPE_THROWN    = 1;

    /**
     * FIRE_MAX_LIFE_TIME and DUMMIES_LIMIT are bytes, so any new value must stay within -128 to
     * 127.
     */
    public static final byte FIRE_MAX_LIFE_TIME = 50;


    public static final int CD_BOUNCING_VELOCITY = 473640;

    public static final byte DUMMIES_LIMIT              = 5;

    /**
     * SWINGING_WORM_DIVISION is 45.0 in 16.16, 45 << 16 = 2949120.
     */
    public static final int SWINGING_WORM_DIVISION         = (int)(45.0f * (1 << 16));
    
    public static final int ENTITY_TEXT_TYPE_TIME = 50;

    /**
     * FACTION_YOURS to FACTION_ENEMY_3 use 0 to 3, the same numbers as FACTION_RECKLESS to
     * FACTION_STRATEGIC further down. A bare faction number therefore does not say which of the
     * two sets it comes from.
     */
    public static final int FACTION_YOURS = 0;
    public static final int FACTION_ENEMY_1 = 1;
    public static final int FACTION_ENEMY_2 = 2;
    public static final int FACTION_ENEMY_3 = 3;
    
    public static final int FLAGS_DELTA_Y = 30;
    /**
     * Flags are spaced 30 apart vertically, and the selection arrow uses a vertical spacing of 1.
     */
    public static final int SELECTION_ARROW_VERT_SPACING = 1;

    //LEVEL Info Bubble content
    public static final int LEVEL_IB_NUMBER             = 0;
    /**
     * Level info bubble slots run from 0 to 18, with LEVEL_IB_SIZE 19. Slots 3 to 6 alternate
     * between a bonus and its amount, and slots 7 to 9 hold one worm count for each of three
     * teams.
     */
    public static final int LEVEL_IB_PLAYER_HEALTH      = 1;
    public static final int LEVEL_IB_STYLE              = 2;
    public static final int LEVEL_IB_BONUS_1              = 3;
    public static final int LEVEL_IB_BONUS_AMT_1         = 4;
    public static final int LEVEL_IB_BONUS_2              = 5;
    public static final int LEVEL_IB_BONUS_AMT_2              = 6;
    public static final int LEVEL_IB_TEAM0_WORMS        = 7;
    public static final int LEVEL_IB_TEAM1_WORMS        = 8;
    public static final int LEVEL_IB_TEAM2_WORMS        = 9;
    public static final int LEVEL_IB_INITIAL_OWNER      = 10;
    public static final int LEVEL_IB_OWNER              = 11;
    public static final int LEVEL_IB_GUEST_FACTION      = 12;
    public static final int LEVEL_IB_ENEMY_HEALTH       = 13;
    public static final int LEVEL_IB_SECOND_ENEMY_HEALTH= 14;
    public static final int LEVEL_IB_ENEMY_ACCURACY     = 15;
    public static final int LEVEL_IB_SECOND_ENEMY_ACCURACY = 16;
    public static final int LEVEL_IB_INDEX              = 17;
    public static final int LEVEL_IB_UNLOCKED           = 18;
    public static final int LEVEL_IB_SIZE               = 19;

    //idivisual screen flash efect
    public static final int SCREEN_FLASH_II_OPACITY = 0;
    /**
     * The screen flash keeps a single int slot for opacity, so its size is 1.
     */
    public static final int SCREEN_FLASH_II_SIZE = 1;

    //generic combat anim
    public static final int CANIM_IB_ANIM = 0;
    public static final int CANIM_IB_SIZE = 1;

    public static final int CANIM_IS_TIMER1 = 0;
    /**
     * Combat animation statics have two timer slots and an activity slot, size 3. The bubble side
     * has a single slot for the animation.
     */
    public static final int CANIM_IS_TIMER2 = 1;
    public static final int CANIM_IS_TIMER_ACTIV = 2;
    public static final int CANIM_IS_SIZE = 3;

    //text messages
    public static final int TEXT_MESSAGE_IB_TYPE            = 0;
    public static final int TEXT_MESSAGE_IB_SIZE            = 1;

    public static final int TEXT_MESSAGE_I_PENDING_DAMAGE   = 0;
    /**
     * Text messages keep one bubble slot for the type and one int slot for pending damage.
     */
    public static final int TEXT_MESSAGE_I_SIZE             = 1;

    /**
     * The feedback message types are bytes 0 to 2.
     */
    public static final byte TEXT_MESSAGE_TYPE_FEEDBACK_GIVE_HEALTH     = 0;
    public static final byte TEXT_MESSAGE_TYPE_FEEDBACK_TAKE_HEALTH     = 1;
    public static final byte TEXT_MESSAGE_TYPE_FEEDBACK_GIVE_WEAPON     = 2;

    //CRATE Info Bubble constants
    public static final int CRATE_II_CONTENT      = 0;
    public static final int CRATE_II_LANDED       = 1;
    /**
     * Crate info has two slots, content and landed, size 2.
     */
    public static final int CRATE_II_SIZE       = 2;


    //ANIMATION Info Bubble constants
    public static final int ANIMATION_IB_LEFT_FRAME      = 0;
    public static final int ANIMATION_IB_RIGHT_FRAME      = 1;
    /**
     * Animation info keeps the left and right frame at slots 0 and 1, size 2.
     */
    public static final int ANIMATION_IB_SIZE       = 2;

    public static final int IDLE_RANDOM_SELECTOR = 2000;
    public static final int IDLE_RANDOM_IDDLE_ANIM_CHANCE = 50; // 50% 

    /**
     * The idle and wave random selectors are 2000 and 2500, plain numbers.
     */
    public static final int WAVE_RANDOM_SELECTOR = 2500;


    //particle generators
    public static final byte PARTICLE_GENERATOR_RADIAL = 0;
    /**
     * The particle generator kinds are bytes 0 to 2: radial, floating and smoke.
     */
    public static final byte PARTICLE_GENERATOR_FLOATING =1; 
    public static final byte PARTICLE_GENERATOR_SMOKE = 2; 

    /**
     * The particle speeds and floating acceleration are 1.0 in 16.16, and the floating offset
     * limit is 20 << 16.
     */
    public static final int PARTICLE_RADIAL_SPEED = 1 << 16;

    public static final int PARTICLE_FLOATING_SPEED = 1 << 16;
    public static final int PARTICLE_FLOATING_ACC = 1 << 16;
    public static final int PARTICLE_FLOATING_MAX_OFFSET = 20 << 16;

    //Skills
    public static final byte NR_PARTICLES_HOLY_HAND = 16;
    /**
     * Skill particle counts are 16, 20 and 24 as bytes, and each has a time of 1.
     */
    public static final byte PARTICLE_HOLY_HAND_TIME = 1;
    public static final byte NR_PARTICLES_TELEPORT = 20;
    public static final byte PARTICLE_TELEPORT_TIME = 1;
    public static final byte NR_PARTICLES_FIRE_PUNCH = 24;
    public static final byte PARTICLE_FIRE_PUNCH_TIME = 1;

    //PARTICLE GENERATOR INFORMATION BUBBLE
    public static final int PARTICLE_GEN_IB_TYPE             = 0;
    /**
     * Particle generator info slots run from 0 to 3 with size 4. Its statics hold one entity id
     * slot, and their size is derived as that index plus one.
     */
    public static final int PARTICLE_GEN_IB_COUNT            = 1;
    public static final int PARTICLE_GEN_IB_TIME             = 2;
    public static final int PARTICLE_GEN_IB_IS_INFINITE      = 3;
    public static final int PARTICLE_GEN_IB_SIZE             = 4;

    //PARTICLE GENERATOR INFORMATION STATICS
    public static final int PARTICLE_GEN_IS_ENTITY_ID        = 0;
    public static final int PARTICLE_GEN_IS_SIZE             = PARTICLE_GEN_IS_ENTITY_ID + 1;



    //SheepGenerator information bubble
    public static final int SHEEP_I_WALK_POS_X        = 0;
    /**
     * Sheep and gas use three int slots each (x, y, fly angle) at the same indices, size 3. Their
     * byte slots differ: sheep have three and gas has two.
     */
    public static final int SHEEP_I_WALK_POS_Y        = 1;
    public static final int SHEEP_I_FLY_ANGLE         = 2;
    public static final int SHEEP_I_SIZE              = 3;

    public static final int SHEEP_IB_DIRECTION        = 0;
    public static final int SHEEP_IB_DIRECTION_UP_DOWN= 1;
    public static final int SHEEP_IB_SHEEP_TYPE       = 2;
    public static final int SHEEP_IB_SIZE             = 3;

    public static final int SHEEP_TYPE_NORMAL       = 0;
    /**
     * The sheep kinds are 0 for normal, 1 for super and 2 for falling bomb.
     */
    public static final int SHEEP_TYPE_SUPER        = 1;
    public static final int SHEEP_TYPE_FALLING_BOMB = 2;

    public static final int GAS_I_BLOW_POS_X         = 0;
    public static final int GAS_I_BLOW_POS_Y         = 1;
    public static final int GAS_I_FLY_ANGLE         = 2;
    public static final int GAS_I_SIZE              = 3;

    public static final int GAS_IB_DIRECTION        = 0;
    public static final int GAS_IB_GAS_TYPE       = 1;
    public static final int GAS_IB_SIZE             = 2;

    public static final int MINE_IB_MINE_TYPE   = 0;
    /**
     * Mines keep a single bubble slot for their type.
     */
    public static final int MINE_IB_SIZE             = 1;

    //NPC information bubble
    public static final int NPC_IB_START_TELEPORT                 =0;
    /**
     * NPC bubble indices are 0, 1, 3 and 4; index 2 has no constant. NPC_IB_SIZE equals
     * WORM_IB_SIZE (23), so NPC arrays are as long as worm arrays and far longer than the highest
     * NPC index.
     */
    public static final int NPC_IB_ANIM                           =1;
    public static final int NPC_IB_TEAM                           =3;
    public static final int NPC_IB_INITIAL_HEALTH                 =4;

    public static final int NPC_IB_SIZE                 = WORM_IB_SIZE;

    public static final int NPC_I_TELEPORT_POS_X      = 0;
    /**
     * The NPC teleport x and y take int slots 0 and 1. NPC_I_SIZE equals WORM_I_SIZE (10), so NPC
     * int arrays match worm int arrays in length.
     */
    public static final int NPC_I_TELEPORT_POS_Y      = 1;

    public static final int NPC_I_SIZE              = WORM_I_SIZE;

    //FishGenerator information bubble
    public static final int FISH_IB_DIRECTION        = 0;
    /**
     * The fish, projectile bubble and projectile statics layouts each have a single slot and size
     * 1.
     */
    public static final int FISH_IB_SIZE              = 1;

    //projectyle Info Bubble content
    public static final int PROJECTYLE_IB_DIRECTION = 0;
    public static final int PROJECTYLE_IB_SIZE      = 1;

    //projectyle Info Statics content
    public static final int PROJECTYLE_IS_TIMER = 0;
    public static final int PROJECTYLE_IS_SIZE      = 1;
    
    //!!! Projectyle Ids are defined further 
    // Help info bubble
    public static final int HELP_IB_PAGE_ID             = 0;
    public static final int HELP_IB_SIZE                = 1;

    //Help statics
    public static final int HELP_IS_TITLE_ID            = 0;
    /**
     * Help statics hold the title id, the description id, then the description x and y at slots 2
     * and 3, size 4.
     */
    public static final int HELP_IS_DESC_ID             = 1;
    public static final int HELP_DESC_X           = 2;
    public static final int HELP_DESC_Y           = 3;
    public static final int HELP_IS_SIZE                = 4;

    public static final byte WEAPON_NONE = -1;
    /**
     * Weapon and utility ids share one numbering from 0 to 35 as bytes, with no gaps, so one id
     * picks either kind. WEAPON_NONE is -1, outside that range.
     */
    public static final byte WEAPON_BAZOOKA = 0;
    public static final byte WEAPON_GRENADE = 1;
    public static final byte UTILITY_JETPACK = 2;
    public static final byte WEAPON_PUNCH = 3;
    public static final byte WEAPON_MINE = 4;
    public static final byte WEAPON_AIRSTRIKE = 5;
    public static final byte WEAPON_HOMING_MISSILE = 6;
    public static final byte WEAPON_CLUSTER_GRENADE = 7;

    public static final byte UTILITY_PARACHUTE = 8;

    public static final byte WEAPON_SPARTAN_PUNCH = 9;
    public static final byte WEAPON_SHEEP = 10;
    public static final byte WEAPON_NAPALM_STRIKE = 11;
    public static final byte WEAPON_SHOTGUN = 12;
    public static final byte WEAPON_PETROLBOMB = 13;

    public static final byte UTILITY_TELEPORT = 14;

    public static final byte WEAPON_BATTLEAXE = 15;
    public static final byte WEAPON_SUPER_SHEEP = 16;
    public static final byte WEAPON_BUNKER_BUSTER = 17;
    public static final byte WEAPON_RAILGUN = 18;

    public static final byte WEAPON_HOLY_GRENADE = 19;
    public static final byte WEAPON_DRILL = 20;
    public static final byte WEAPON_BASEBALL_BAT = 21;
    public static final byte WEAPON_BOL = 22;
    public static final byte WEAPON_GAS_PUMP = 23;

    public static final byte WEAPON_LIGHTENING_STRIKE = 24;
    public static final byte WEAPON_BANANA_BOMB = 25;
    public static final byte UTILITY_BLOWTORCH = 26;
    public static final byte WEAPON_DRAGONBALL = 27;

    public static final byte WEAPON_CONCRETE_DONKEY = 28;
    public static final byte WEAPON_ARMAGEDDON = 29;
    public static final byte WEAPON_UZI = 30;
    public static final byte WEAPON_DYNAMITE = 31;
    public static final byte WEAPON_KAMIKAZE = 32;

    public static final byte UTILITY_BINOCULAR = 33;
    public static final byte UTILITY_SKIP = 34;
    public static final byte UTILITY_SURRENDER = 35;

    /**
     * WEAPONS_NUMBER is UTILITY_SURRENDER + 1 = 36, so arrays sized by it cover ids 0 to 35.
     */
    public static final byte WEAPONS_NUMBER = UTILITY_SURRENDER + 1;
    
    /**
     * UTILITY_MINIMAP at 37 is above WEAPONS_NUMBER (36), and no constant here takes 36, so the
     * minimap id lies outside any array sized by WEAPONS_NUMBER.
     */
    public static final byte UTILITY_MINIMAP = 37; //KEEP THIS LAST - THIS DOESN'T REALLY HAVE AN ICON EACH

    //do not use theese for now OR AT ALL !!!
    public static final byte UTILITY_WAR_DRUMS = 101;
    /**
     * These ids, 101 to 104, sit well above WEAPONS_NUMBER and fit in a byte.
     */
    public static final byte WEAPON_ION = 102;
    public static final byte WEAPON_BRICK = 103;
    public static final byte WEAPON_HANDGUN = 104;

    public static final int FIRST_WEAPON_TEXTID  = 294;

    /**
     * Top speeds are 16.16: missile 18.0 = 1179648, grenade 16.0 = 1048576, railgun 30.0 =
     * 1966080. The cast to int follows the float multiply, and whole values like these come out
     * exact.
     */
    public static final int SPEED_MAX_MISSILE       = (int)(18.0f * (1 << 16));
    public static final int SPEED_MAX_AIRSTRIKE_MISSILE       = (int)(8.0f * (1 << 16));
    public static final int SPEED_MAX_GRENADE       = (int)(16.0f * (1 << 16));
    public static final int SPEED_MAX_BULLET        = (int)(4.0f * (1 << 16)); //Uzi
    public static final int SPEED_MAX_RAILGUN       = (int)(30.0f * (1 << 16));
    public static final int SPEED_MAX_NINJA         = (int)(12.0f * (1 << 16));
    public static final int SPEED_MAX_SHEEP         = (int)(5.0f * (1 << 16));
    public static final int SPEED_MAX_HOLY_GRENADE  = (int)(18.0f * (1 << 16));
    /**
     * The sheep and BOL jump speeds and the smoke y offset are negated after the cast, giving
     * -327680, -131072 and -65536. Their sign is opposite to the positive speeds around them.
     */
    public static final int SHEEP_JUMP_SPEED        = -(int)(5.0f * (1 << 16));
    public static final int SPEED_MAX_CLUSTER_GRENADE  = (int)(16.0f * (1 << 16));
    public static final int SPEED_MAX_BANANA_BOMB  = (int)(18.0f * (1 << 16));
    public static final int SPEED_MAX_BRICK  = (int)(20.0f * (1 << 16));
    public static final int SPEED_MAX_SMOKE  = (int)(1.0f * (1 << 16));
    public static final int SPEED_SMOKE_YOFFSET  = -(int)(1.0f * (1 << 16));
    public static final int SPEED_MAX_ARMAGEDDON = (int)(5.0f * (1 << 16));
    public static final int BOL_MAX_SHEEP      = (int)(2.0f * (1 << 16));
    public static final int BOL_JUMP_SPEED     = -(int)(2.0f * (1 << 16));
    /**
     * The super sheep moves at a constant 6.0 in 16.16 (393216), with 18 fly-angle steps of 3640.
     */
    public static final int SPEED_CONSTANT_SUPER_SHEEP = (int)(6.0f * (1 << 16));
    public static final int SUPER_SHEEP_FLY_ANGLE_STEPS = 18;
    public static final int SUPER_SHEEP_FLY_ANGLE_STEP = 3640;

    /**
     * The homing missile tracker speed is 5.0 in 16.16, which is 327680.
     */
    public static final int SPEED_HOMING_MISSLE_TRACKER = (int)(5.0f * (1 << 16));

    //projectile types
    public static final byte PROJECTYLE_TYPE_MISSILE = 0;
    /**
     * Projectile types are bytes from 0 to 34, consecutive, but numbered apart from the weapon
     * ids. WEAPON_GRENADE and PROJECTYLE_TYPE_GRENADE are both 1, yet WEAPON_MINE is 4 while
     * PROJECTYLE_TYPE_MINE is 3, so one id cannot stand in for the other.
     */
    public static final byte PROJECTYLE_TYPE_GRENADE = 1;
    public static final byte PROJECTYLE_TYPE_PUNCH = 2;
    public static final byte PROJECTYLE_TYPE_MINE = 3;
    public static final byte PROJECTYLE_TYPE_AIRSTRIKE_MISSILE = 4;
    public static final byte PROJECTYLE_TYPE_HOMING_MISSILE = 5;
    public static final byte PROJECTYLE_TYPE_CLUSTER_GRENADE = 6;
    public static final byte PROJECTYLE_TYPE_CLUSTER_SMALL = 7;
    public static final byte PROJECTYLE_TYPE_SPARTAN_PUNCH = 8;
    public static final byte PROJECTYLE_TYPE_SHEEP = 9;
    public static final byte PROJECTYLE_TYPE_BULLET = 10;
    public static final byte PROJECTYLE_TYPE_PETROL = 11;
    public static final byte PROJECTYLE_TYPE_BATTLE_AXE = 12;
    public static final byte PROJECTILE_TYPE_BUNKER_BUSTER = 13;
    public static final byte PROJECTYLE_TYPE_RAILGUN = 14;
    public static final byte PROJECTYLE_TYPE_HOLY_GRENADE = 15;
    public static final byte PROJECTYLE_TYPE_BASEBALL_BAT = 16;
    public static final byte PROJECTYLE_TYPE_BANANA_BIG = 17;
    public static final byte PROJECTYLE_TYPE_BANANA_SMALL = 18;
    public static final byte PROJECTYLE_TYPE_BLOWTORCH_BURN = 19;
    public static final byte PROJECTYLE_TYPE_MINIGUN = 20;
    public static final byte PROJECTYLE_TYPE_CONCRETE_DONKEY = 21;
    public static final byte PROJECTYLE_TYPE_ARMAGEDDON = 22;
    public static final byte PROJECTYLE_TYPE_UZI = 23;
    public static final byte PROJECTYLE_TYPE_DYNAMITE = 24;
    public static final byte PROJECTYLE_TYPE_HANDGUN_BULLET = 25;
    public static final byte PROJECTYLE_TYPE_FALL = 26;
    public static final byte PROJECTYLE_TYPE_HOOK = 27;
    public static final byte PROJECTYLE_TYPE_BARREL = 28;
    public static final byte PROJECTYLE_TYPE_WORM_EXPLODING = 29;
    public static final byte PROJECTYLE_TYPE_ION_CANNON = 30;
    public static final byte PROJECTYLE_TYPE_DRAGONBALL = 31;
    public static final byte PROJECTYLE_TYPE_KAMIKAZE = 32;
    public static final byte PROJECTYLE_TYPE_BOL = 33;
    public static final byte PROJECTYLE_TYPE_FIRE = 34;
    
    public static final int ROCKET_TAIL_OFFSET_DISTANCE = 9;
    public static final int ROCKET_TAIL_PIXELS_UPDATE = 3;
    public static final int RAILGUN_TAIL_HOLES_DISTANCE = 3;
    /**
     * The railgun tail update is twice the hole distance, 3 * 2 = 6. The start animation runs 3
     * steps of 4 frames, 12 in total.
     */
    public static final int RAILGUN_TAIL_PIXELS_UPDATE = RAILGUN_TAIL_HOLES_DISTANCE * 2;
    public static final int RAILGUN_START_FRAMES_PER_STEP = 4;//used for starting animation
    public static final int RAILGUN_START_TOTAL_FRAMES = RAILGUN_START_FRAMES_PER_STEP * 3;//used for starting animation
    public static final int RAILGUN_SMOKE_DISPLAY_TIME = 100;
    public static final int ION_CANNON_STEP_FRAMES = 10;
    /**
     * The ion cannon ray widths grow as 8, 14 and 30, with 60 extra, 10 frames per step and a
     * bounce speed of 10.
     */
    public static final int ION_CANNON_RAY_WIDTH_1 = 8;
    public static final int ION_CANNON_RAY_WIDTH_2 = 14;
    public static final int ION_CANNON_RAY_WIDTH_3 = 30;
    public static final int ION_CANNON_RAY_EXTRA = 60;
    public static final int ION_CANNON_BOUNCE_SPEED = 10;
    
    /**
     * Five small cluster pieces spawn at speeds of 2.0 in x and 3.0 in y (16.16). Small bananas
     * use 4.0 and 6.0, twice those, also five per spawn.
     */
    public static final int SMALL_CLUSTER_SPEED_X = (int) (2.0f * (1 << 16));
    public static final int SMALL_CLUSTER_SPEED_Y = (int) (3.0f * (1 << 16));
    public static final int SMALL_CLUSTER_SPAWN_NUMBER = 5;
    
    public static final int SMALL_BANANA_SPEED_X = (int) (4.0f * (1 << 16));
    public static final int SMALL_BANANA_SPEED_Y = (int) (6.0f * (1 << 16));
    public static final int SMALL_BANANA_SPAWN_NUMBER = 5;
    
    /**
     * The grenade fuse defaults to 3, inside the range 1 to 5 set by GRENADE_MIN_TIMER and
     * GRENADE_MAX_TIMER.
     */
    public static final int GRENADE_DEFAULT_TIMER = 3;
    public static final int GRENADE_MIN_TIMER = 1;
    public static final int GRENADE_MAX_TIMER = 5;    
    public static final int GRENADE_EXPLODE_TIMER_FRAMES = 60;//1 sec
    
    /**
     * The mine explode timer and the thrown-mine activation delay are both 2000, so changing one
     * does not change the other. The tick sound replays every 4 frames.
     */
    public static final int MINE_EXPLODE_TIMER = 2000;
    public static final int MINE_THROWN_ACTIVATE_DELAY = 2000;
    public static final int MINE_TICK_SOUND_FRAMES_REPLAY = 4;
    
    public static final int TELEPORT_DELAY_TIMER_1 = 2500;//ms of delay since teleport weapon fired before turn ended
    public static final int TELEPORT_DELAY_TIMER_2 = 3500;//ms of delay after switching turns to prevent imediate weapon firing

    //timers
    public static final int BLOWTORCH_TIMER = 3000;
    /**
     * The blowtorch, drill and homing tracker timers are plain ints: 3000, 5000 and 1000.
     * ION_CANNON_TURNS is a count of 1.
     */
    public static final int PNUEMATIC_DRILL_TIMER = 5000;
    public static final int HOMING_MISSILE_TRACKER_TIMER = 1000;
    public static final int ION_CANNON_TURNS = 1;
    
    /**
     * The handgun allows 3 shots and the shotgun 2, the same number as WEAPON_SHOTGUN_NO_BULLETS.
     */
    public static final int MAX_SHOTS_HANDGUN = 3;
    public static final int MAX_SHOTS_SHOTGUN = 2;
    public static final int RETREAT_TIME_SKIP_DELAY = 6;//seconds

    /**
     * The airstriker speed uses integer math, 12 * 65536 = 786432, with no float step.
     * AIRSTRIKER_Y is -(60 * 65536) = -3932160.
     */
    public static final int AIRSTRIKER_SPEED_X = (int) (12 * (1 << 16));
    public static final int AIRSTRIKER_Y = -(int) (60 * (1 << 16));
    /**
     * The airstrike target offset is half the screen width shifted into 16.16. The outer (int)
     * cast changes nothing, because the shifted value is already an int.
     */
    public static final int AIRSTRIKE_TARGET_OFF_X = (int) ((GameConstants.SCREEN_WIDTH / 2) << 16);
    public static final int AIRSTRIKE_MISSILES_ANGLE = 45;    
    public static final int AIRSTRIKE_MISSILES_X_OFF = (int) (30 * (1 << 16));    
    /**
     * Five airstrike missiles, at an angle of 45, an x offset of 30 << 16 and 20 projectile steps.
     */
    public static final int AIRSTRIKE_MISSILES_NO = 5;
    public static final int PROJECTYLE_AIRSTRIKE_STEPS = 20;
    public static final int ARMAGEDDON_ANGLE = 270;
    /**
     * The search sides use 0 for right and 1 for left, not the 1 and -1 of DIRECTION_RIGHT and
     * DIRECTION_LEFT, so one pair cannot be passed where the other is expected.
     */
    public static final int SEARCH_TARGET_RIGHT = 0;
    public static final int SEARCH_TARGET_LEFT = 1;
    public static final int BULLET_RADIUS = 3;
    /**
     * BLOWTORCH_AIM_ANGLE_STEP is 256 << 6 = 16384, a quarter of 1 << 16. BLOWTORCH_OFFSET_X is 23
     * << 16, equal to WORM_WIDTH, while BLOWTORCH_OFFSET_Y is a plain -4.
     */
    public static final int BLOWTORCH_AIM_ANGLE_STEP = 256 << 6;
    public static final int BLOWTORCH_OFFSET_Y = -4;
    public static final int BLOWTORCH_OFFSET_X = (int)(23f * (1 << 16));
    
    /**
     * Jetpack fuel: a full tank is 100.0 in 16.16 (6553600) and each consume step takes 0.5
     * (32768), so a full tank lasts 6553600 / 32768 = 200 steps. Vertical force is 1.0 and
     * sideways force is 0.25 (16384).
     */
    public static final int JETPACK_MAX_FUEL        = (int) (100f * (1 << 16));
    public static final int JETPACK_FUEL_CONSUME     = (int) (0.5f * (1 << 16));
    public static final int JETPACK_FORCE_DY         = (int) (1 * (1 << 16));
    public static final int JETPACK_FORCE_DX         = (int) (0.25f * (1 << 16));
    

    /**
     * The donkey's vertical force is 2.0 in 16.16, 131072, twice the jetpack's vertical force.
     */
    public static final int DONKEY_FORCE_DY         = (int) (2 * (1 << 16));
    // weapons properties
    public static final int WEAPON_SMALLER_PREDEF_RADIUS = 8;
    /**
     * The predefined radii are the plain numbers 8, 16, 32, 48 and 60.
     */
    public static final int WEAPON_SMALL_PREDEF_RADIUS = 16;
    public static final int WEAPON_MEDIUM_PREDEF_RADIUS = 32;
    public static final int WEAPON_BIG_PREDEF_RADIUS = 48;
    public static final int WEAPON_BIGGEST_PREDEF_RADIUS = 60;
    
    /**
     * Each terrain radius here pairs with a blast radius below. For bazooka, grenade, both cluster
     * kinds, banana, sheep, dynamite, holy grenade and exploding worm, the blast is 1.5 times the
     * terrain radius; the grenade's 45 gives 67, floored from 67.5. The railgun goes from 6 to 24,
     * four times.
     */
    public static final int WEAPON_BAZOOKA_MISSILE_RADIUS = 40;
    public static final int WEAPON_HANDGUN_TERRAIN_RADIUS = 10;
    public static final int WEAPON_SHOTGUN_TERRAIN_RADIUS = 20;
    public static final int WEAPON_GRENADE_RADIUS = 45;
    public static final int WEAPON_CLUSTER_GRENADE_RADIUS = 30;
    public static final int WEAPON_CLUSTER_SMALL_RADIUS = 30;
    public static final int WEAPON_BANANA_BIG_RADIUS = 60;
    public static final int WEAPON_RAILGUN_RADIUS = 6;
    public static final int WEAPON_SHEEP_RADIUS = 60;
    public static final int WEAPON_PUNCH_RADIUS = 10;
    public static final int WEAPON_DYNAMITE_RADIUS = 60;
    public static final int WEAPON_HOLY_GRENADE_RADIUS = 70;
    public static final int WORM_EXPLODING_RADIUS = 20;
    public static final int WEAPON_ION_CANNON_RADIUS = 40;
    
    /**
     * The baseball bat and battle axe have a terrain radius of 0 but a blast radius of 20 further
     * down.
     */
    public static final int WEAPON_BASEBALL_BAT_RADIUS = 0;
    public static final int WEAPON_BATTLE_AXE_RADIUS = 0;
    
    public static final int WEAPON_UZI_RADIUS = 10;
    
    public static final int WEAPON_BRICK_RADIUS = 6;
    /**
     * The brick has a terrain radius of 6 and a blast radius of 30. The C4 brick has 70 and 100.
     */
    public static final int WEAPON_BRICK_C4_RADIUS = 70;
    
    public static final int WEAPON_BUNKER_BUSTER_RADIUS = 30;    
 
    public static final int WEAPON_BB_RADIUS = 10;

    public static final int WEAPON_BAZOOKA_MISSILE_BLAST_RADIUS = 60;
    public static final int WEAPON_HANDGUN_BLAST_RADIUS = 10;
    public static final int WEAPON_SHOTGUN_BLAST_RADIUS = 20;
    public static final int WEAPON_GRENADE_BLAST_RADIUS = 67;
    public static final int WEAPON_CLUSTER_GRENADE_BLAST_RADIUS = 45;
    public static final int WEAPON_CLUSTER_SMALL_BLAST_RADIUS = 45;
    public static final int WEAPON_BANANA_BIG_BLAST_RADIUS = 90;
    public static final int WEAPON_HOLY_GRENADE_BLAST_RADIUS = 105;
    public static final int WEAPON_RAILGUN_BLAST_RADIUS = 24;
    public static final int WEAPON_SHEEP_BLAST_RADIUS = 90;
    public static final int WEAPON_PUNCH_BLAST_RADIUS = 20;
    public static final int WEAPON_DYNAMITE_BLAST_RADIUS = 90;
    public static final int WORM_EXPLODING_BLAST_RADIUS = 30;

    public static final int WEAPON_BASEBALL_BAT_BLAST_RADIUS = 20;
    public static final int WEAPON_BATTLE_AXE_BLAST_RADIUS = 20;

    public static final int WEAPON_UZI_BLAST_RADIUS = 10;
    
    public static final int WEAPON_BRICK_BLAST_RADIUS = 30;
    public static final int WEAPON_C4_BRICK_BLAST_RADIUS = 100;

    public static final int WEAPON_CONCRETE_DONKEY_RADIUS = 35;
    /**
     * The blowtorch radius is 12 and its burn radius 13, plain numbers.
     */
    public static final int UTILITY_BLOWTORCH_RADIUS = 12;
    public static final int UTILITY_BLOWTORCH_BURN_RADIUS = 13;
    // weapon properties variables
    public static final int PROJECTILE_MIN_DAMAGE               = 0;
    /**
     * Projectile property slots run from 0 to 6: min and max damage, terrain and blast radius,
     * gravity and wind factor, and fused.
     */
    public static final int PROJECTILE_MAX_DAMAGE               = 1;
    public static final int PROJECTILE_TERRAIN_RADIUS           = 2;
    public static final int PROJECTILE_BLAST_RADIUS             = 3;
    public static final int PROJECTILE_GRAVITY_FACTOR           = 4;
    public static final int PROJECTILE_WIND_FACTOR              = 5;
    public static final int PROJECTILE_FUSED                    = 6;
    
    public static final int WEAPON_PROJECTILE_TYPE = 0;
    
    public static final int BULLET_COLISION_RADIUS = 5;

    
    // weapon levels
    public static final int WEAPON_TYPE_MELEE_1 = 0;
    /**
     * Weapon level codes form three groups of five: melee 0 to 4, instant 5 to 9 and power 10 to
     * 14. Level n of the group starting at b is b + n - 1; for example INSTANT_3 = 5 + 3 - 1 = 7.
     * MAX_WEAPON_LEVELS, 5, is the group width.
     */
    public static final int WEAPON_TYPE_MELEE_2 = 1;
    public static final int WEAPON_TYPE_MELEE_3 = 2;
    public static final int WEAPON_TYPE_MELEE_4 = 3;
    public static final int WEAPON_TYPE_MELEE_5 = 4;

    public static final int WEAPON_TYPE_INSTANT_1 = 5;
    public static final int WEAPON_TYPE_INSTANT_2 = 6;
    public static final int WEAPON_TYPE_INSTANT_3 = 7;
    public static final int WEAPON_TYPE_INSTANT_4 = 8;
    public static final int WEAPON_TYPE_INSTANT_5 = 9;

    public static final int WEAPON_TYPE_POWER_1 = 10;
    public static final int WEAPON_TYPE_POWER_2 = 11;
    public static final int WEAPON_TYPE_POWER_3 = 12;
    public static final int WEAPON_TYPE_POWER_4 = 13;
    public static final int WEAPON_TYPE_POWER_5 = 14;

    public static final int MAX_WEAPON_LEVELS = 5;

    // shot weapon type
    public static final int SHOT_WEAPON_NONE = -1;
    /**
     * SHOT_WEAPON_NONE and SHOT_NONE_TYPE are both -1, just below the shot types 0 to 3.
     */
    public static final int SHOT_NONE_TYPE = -1;
    public static final int SHOT_PROJECTILE_TYPE = 0;
    public static final int SHOT_BULLET_TYPE = 1;
    public static final int SHOT_STRIKE_TYPE = 2;
    public static final int SHOT_COMBAT_TYPE = 3;

    public static final int SHEEP_EXPLODE_TIME = 5000; //5secs
    /**
     * BOL explodes after a count of 6 and runs with 4 frames.
     */
    public static final int BOL_EXPLODE_COUNT = 6;
    public static final int BOL_RUN_NO_FRAMES = 4;

    public static final int SPARTAN_PUNCH_OFF_X = 2;
    /**
     * The spartan punch uses an x offset of 2 and reaches 14 in x and 25 in y.
     */
    public static final int SPARTAN_PUNCH_X_LENGTH = 14;
    public static final int SPARTAN_PUNCH_Y_LENGTH = 25;

    public static final int BASEBALL_BAT_OFF_X = 4; //when switching from BAt mode
    /**
     * The AI shot angles are 16.16. The baseball bat's is (int)(0.55 * 65536) = 36044 after
     * truncation. The battle axe's is 32 << 10 = 32768, exactly 0.5.
     */
    public static final int BASEBALL_BAT_AI_SHOT_ANGLE = (int) (0.55f * (1 << 16));

    public static final int AXE_BAT_OFF_X = 4; //when switching from BAt mode
    public static final int BATTLE_AXE_AI_SHOT_ANGLE = 32 << 10;

    /**
     * The uzi fires 8 bullets and the dragonball 12, both with a frequency value of 5. The uzi
     * recoil angle is 20.
     */
    public static final int WEAPON_UZI_NO_BULLETS       = 8;
    public static final int WEAPON_SHOTGUN_NO_BULLETS       = 2;
    public static final int WEAPON_DRAGONBALL_NO_BULLETS    = 12;
    public static final int UZI_RECUL_ANGLE                 = 20;
    public static final int WEAPON_UZI_SHOT_FREQV           = 5;
    public static final int WEAPON_DRAGONBALL_SHOT_FREQV           = 5;
    
    
    /**
     * Idle animation changes use a range from 40 to 140, 100 wide.
     */
    public static final int WORM_IDLE_ANIM_CHANGE_MIN = 40;
    public static final int WORM_IDLE_ANIM_CHANGE_MAX = 140;

    /**
     * Idle animation ids run from 51 to 56 inclusive, six ids in all.
     */
    public static final int FIRST_WORM_IDLE_ANIM = 51;
    public static final int LAST_WORM_IDLE_ANIM = 56;
    
    public static final int MAX_AI_MOVE_RETRIES = 8;

    /**
     * BASEBALL_BAT_FORCE is 15.0 in 16.16 (983040), while BATTLE_AXE_FORCE is 0.
     */
    public static final int BASEBALL_BAT_FORCE = (int) (15.0f * (1 << 16));
    public static final int BATTLE_AXE_FORCE = 0;
    
    /**
     * The punch force is 2.0 in x (131072) and -12.0 in y (-786432), negated after the cast.
     */
    public static final int PUNCH_FORCE_X = (int) ((2.0f) * (1 << 16));
    public static final int PUNCH_FORCE_Y = -(int) ((12.0f) * (1 << 16));
    
    public static final int WAR_DRUMS_DAMAGE_INCREASE_PERCENT = 50;
    
    /**
     * The AI teleport limits are 16.16: up to 30 << 16 in x, and from 10 << 16 to 40 << 16 in y.
     * The (int) casts change nothing on these int shifts.
     */
    public static final int AI_TELEPORT_MAX_DISTANCE_X = (int) (30 << 16);
    public static final int AI_TELEPORT_MIN_DISTANCE_Y = (int) (10 << 16);
    public static final int AI_TELEPORT_MAX_DISTANCE_Y = (int) (40 << 16);

    /**
     * The grenade and crate collision boxes are plain squares of 8 and 12.
     */
    public static final int GRENADE_COL_BOX_WIDTH = 8;
    public static final int GRENADE_COL_BOX_HEIGHT = 8;
    
    public static final int CRATE_COL_BOX_WIDTH = 12;
    public static final int CRATE_COL_BOX_HEIGHT = 12;

    public static final int PROJECTYLE_RADIUS_DEFAULT_WIDTH = 4;
    
    public static final int CAMERA_SHAKE_SMALL = 1;
    /**
     * Camera shake comes in two strengths, 1 and 10.
     */
    public static final int CAMERA_SHAKE_BIG = 10;
    
    // factions
    public static final int FACTION_RECKLESS    = 0;
    /**
     * The faction styles run from 0 to 3; FACTION_YOURS to FACTION_ENEMY_3 above use the same
     * numbers.
     */
    public static final int FACTION_VENGEFULL    = 1;
    public static final int FACTION_COCKY    = 2;
    public static final int FACTION_STRATEGIC    = 3;
    /**
     * The campaign tables are byte arrays of different lengths. As interface fields only the array
     * references are final; their elements can still be written, and every implementing class sees
     * the same arrays. These three tables hold 9, 10 and 12 entries.
     */
    public static final byte[] waartans_campaign_level1_weapons = {3, 1, 0, 1, 3, 9, 15, 1, 2};
    public static final byte[] waartans_campaign_level2_weapons = {4, 1, 0, 1, 3, 15, 9, 32, 1, 2};
    public static final byte[] waartans_campaign_level3_weapons = {5, 1, 0, 2, 3, 15, 4, 9, 32, 1, 2, 24};
    
    /**
     * These three tables hold 9, 12 and 13 entries.
     */
    public static final byte[] touchdrowners_campaign_level1_weapons = {2, 2, 0, 1, 3, 21, 0, 13, 14};
    public static final byte[] touchdrowners_campaign_level2_weapons = {5, 2, 0, 1, 3, 21, 4, 30, 12, 0, 13, 14};
    public static final byte[] touchdrowners_campaign_level3_weapons = {5, 3, 0, 1, 3, 21, 4, 30, 12, 1, 0, 13, 14};
    
    /**
     * These three tables hold 10, 14 and 15 entries.
     */
    public static final byte[] rratatat_campaign_level1_weapons = {2, 2, 1, 1, 27, 3, 0, 7, 5, 2};
    public static final byte[] rratatat_campaign_level2_weapons = {3, 3, 2, 2, 27, 4, 3, 7, 0, 1, 5, 11, 2, 26};
    public static final byte[] rratatat_campaign_level3_weapons = {2, 4, 3, 2, 27, 3, 7, 0, 19, 1, 5, 18, 11, 2, 26};
    
    /**
     * These tables hold 12, 16 and 18 entries, the longest in the file.
     */
    public static final byte[] choke_campaign_level1_weapons = {2, 2, 1, 3, 23, 4, 0, 7, 17, 14, 24, 2};
    public static final byte[] choke_campaign_level2_weapons = {3, 3, 3, 3, 23, 31, 27, 7, 0, 1, 17, 5, 18, 14, 24, 2};
    public static final byte[] choke_campaign_level3_weapons = {3, 4, 4, 3, 23, 31, 27, 7, 19, 0, 1, 17, 5, 18, 11, 14, 24, 2};
    /**
     * This table has 17 entries against 18 in choke_campaign_level3_weapons. Its first element is
     * 2 instead of 3 and it lacks the 23 that follows the fourth element; the remaining entries
     * match in order.
     */
    public static final byte[] choke_campaign_level3_weapons_God_Mode = {2, 4, 4, 3, 31, 27, 7, 19, 0, 1, 17, 5, 18, 11, 14, 24, 2};
    
    /**
     * The WT_ values are bytes from 1 to 5 and start at 1, not 0.
     */
    public static final byte WT_LOW = 1;
    public static final byte WT_MID = 2;
    public static final byte WT_HIGH = 3;
    public static final byte WT_UTILITIES = 4;
    public static final byte WT_UNDEFINED = 5;
    
    /**
     * power_array holds 33 byte entries, each between 1 and 4. It is shared and its elements can
     * be written like the tables above.
     */
    public static final byte[] power_array = {2, 2, 4, 1, 1, 3, 2, 2, 4, 1, 2, 3, 1, 2, 4, 1, 3, 3, 3, 2, 4, 1, 2, 2, 4, 2, 4, 1, 3, 3, 1,
            1, 2};
        
    /**
     * Both status arrays are shared four-element int arrays that start at zero. Only the
     * references are final, so a write to an element is seen by every class that reads it.
     */
    public static final int[] wormStatusArray = {0, 0, 0, 0};
    public static final int[] wormStatusArray2 = {0, 0, 0, 0};
    
    
    // campaign levels
    public static final int CAMPAIGN_ISLANDS_NO = 24;
    
    /**
     * LEVEL_COUNT follows CAMPAIGN_ISLANDS_NO, so both are 24 and change together.
     */
    public static final int LEVEL_COUNT = CAMPAIGN_ISLANDS_NO;

    public static final int TUTORIAL_LEVEL_ID                   = 0;
    /**
     * Level ids 0 and 1 are taken by the tutorial and the firing range.
     */
    public static final int FIRING_RANGE_LEVEL_ID               = 1;
    
    public static final int SPLINE_SEGMENT_STEPS_NUMBER       = 5;
    public static final int LEVEL_MAX_GENERATED_POINTS = 16;

    public static final int LEVEL_MAX_POINTS = 4096;
    /**
     * SPLINE_STEP is (int)(0.2 * 65536) = 13107, truncated from 13107.2, so five such steps add up
     * to 65535, not 65536.
     */
    public static final int SPLINE_STEP = (int) (0.2f * (1 << 16));
    
    public static final int LEVEL_STYLE_SINGLE_LANDMASS = 0 ;
    /**
     * The open terrain styles run from 0 to 3, counted by OPEN_TERRAIN_STYLES_NO = 4. The cave
     * styles below reuse 0 to 3, so a style number only has meaning together with knowing which
     * set it belongs to.
     */
    public static final int LEVEL_STYLE_SINGLE_LOW_LANDMASS = 1;
    public static final int LEVEL_STYLE_TWO_PEAKS_NO_WATER = 2;
    public static final int LEVEL_STYLE_TWO_PEAKS_WATER = 3;

    /**
     * The landmass heights multiply before dividing, so integer division only drops the final
     * fraction. A height of 300 gives 300 * 63 / 100 = 189, then 141 for mid and 93 for low.
     */
    public static final int SINGLE_LANDMASS_MAX_HEIGHT = GameConstants.SCREEN_HEIGHT * 63 / 100;
    public static final int SINGLE_LANDMASS_MID_HEIGHT = GameConstants.SCREEN_HEIGHT * 47 / 100;
    public static final int SINGLE_LANDMASS_LOW_HEIGHT = GameConstants.SCREEN_HEIGHT * 31/ 100;

    public static final int OPEN_TERRAIN_STYLES_NO = 4;
    public static final int LEVEL_STYLE_SQUARE_CAVE = 0;
    public static final int LEVEL_STYLE_LAYERED_CAVE = 1;
    public static final int LEVEL_STYLE_OPEN_SIDED_CAVE= 2;
    public static final int LEVEL_STYLE_SQUARE_NO_FLOOR_CAVE= 3;

    public static final int MAX_TERRAIN_TYPES = 4;

    public static final int TERRAIN_GENERATION_GRAN_VALUE1 = 101;//don't change this value
    /**
     * The two granularity values are plain ints, 101 and 50.
     */
    public static final int TERRAIN_GENERATION_GRAN_VALUE2 = 50;

    /**
     * Both magic numbers are long literals, so an int combined with either of them in arithmetic
     * is widened and the result is computed in 64 bits.
     */
    public static final long MAGIC_NUMBER_SMALL = 1013904223L;
    public static final long MAGIC_NUMBER_BIG = 2000000000L;

    public static final int LAND_EMPTY_LIMITS_WIDTH = 192;
    public static final int LAND_EMPTY_LIMITS_HEIGHT_TOP = 192;
    /**
     * The empty land limits are 192 in width and at the top, and 64 at the bottom.
     */
    public static final int LAND_EMPTY_LIMITS_HEIGHT_BOTTOM = 64;

    public static final int LAND_MAX_WIDTH = 960;
    public static final int LAND_MAX_HEIGHT = 384;

    public static final int TILESET_TILES_W = 2;
    public static final int TILESET_TILES_H = 2;

    /**
     * LAND_MAX_WIDTH 960 / LEVEL_TW 15 and LAND_MAX_HEIGHT 384 / LEVEL_TH 6 both give 64.
     */
    public static final int LEVEL_TW = 15;
    public static final int LEVEL_TH = 6;

    public static final int BACKGROUND_IMAGE_WIDTH  = 256;
    public static final int BACKGROUND_IMAGE_HEIGHT = 128;
    /**
     * The background image is 256 by 128, with a 64-high rectangle below it.
     */
    public static final int BACKGROUND_BOTTOM_RECT_HEIGHT = 64;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // initial HUD constants
    ////////////////////////////////////////////////////////////////////////////////////////////
    public static final int CACHED_TILES_ADD_X = 2;
    public static final int CURSOR_CAMERA_SCROLL_OFFSET_X = 40;
    /**
     * Cursor camera scrolling uses the same offset, 40, on both axes.
     */
    public static final int CURSOR_CAMERA_SCROLL_OFFSET_Y = 40;

    public static final int CURSOR_Y_UPPER_BORDER = -55;    //used for normal levels
    public static final int CURSOR_Y_UPPER_BORDER_TELEPORT = 25; //used for teleport levels
    /**
     * The cursor's bottom border is 10, and its left and right borders are 15 each.
     */
    public static final int CURSOR_Y_DOWN_BORDER = 10;
    public static final int CURSOR_X_LEFT_BORDER = 15;
    public static final int CURSOR_X_RIGHT_BORDER = 15;

    public static final int CAMERA_TOP_MESSAGE_OFF_Y = 40;

    ///////////////////////////////////////////////////////////
    // turn timer constants
    ///////////////////////////////////////////////////////////
    public static final long TIME_PER_TURN = 46000L;
    /**
     * TIME_PER_TURN is the long 46000. The shorter mode's 16*1000 is computed as an int and then
     * widened to the long 16000, so a larger factor must keep that int product within int range.
     */
    public static final long TIME_PER_TURN_B_N_G = 16*1000; //bazooka & grenade mode
    /**
     * The timer sits 25 in from the right edge and 25 down, with a red period of 6.
     */
    public static final int TIMER_RED_PERIOD = 6;
    public static final int TIMER_X = GameConstants.SCREEN_WIDTH - 25;
    public static final int TIMER_Y = 25;

    /**
     * The sea is 64 deep and its colour carries the 0xFF top byte used by the menu colours.
     */
    public static final int SEA_DEPTH = 64;
    
    public static final int WATER_COLOR = 0xFF007BE8;

    /**
     * The timer states run from 0 to 2: hidden, active and stopped.
     */
    public static final int TIMER_STATE_HIDDEN = 0;
    public static final int TIMER_STATE_ACTIVE = 1;
    public static final int TIMER_STATE_STOPPED = 2;
    
    /**
     * Crates start at y 50, and crate text rises at speed 3.
     */
    public static final int CRATE_START_POS_Y = 50;
    public static final int CRATE_TEXT_SPEED_Y = 3;

    ///////////////////////////////////////////////////////////
    // tiling terrain types
    ///////////////////////////////////////////////////////////
    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR = 0x252E0D;
    /**
     * Terrain border colours are six-digit hex values, and each terrain has five gradient values,
     * GRAD to GRAD4.
     */
    public static final int TERRAIN_SPORTS_BORDER_COLOR = 0x39403B;
    public static final int TERRAIN_CHEESE_BORDER_COLOR = 0x4D3B19;
    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR = 0x743600;
    public static final int TERRAIN_MANHATTAN_BORDER_COLOR = 0x312F2F;

    public static final int TERRAIN_SPORTS_BORDER_COLOR_GRAD = 0xD1EEDA;
    public static final int TERRAIN_SPORTS_BORDER_COLOR_GRAD1 = 0xB1D1BA;
    public static final int TERRAIN_SPORTS_BORDER_COLOR_GRAD2 = 0x9AB8A3;
    public static final int TERRAIN_SPORTS_BORDER_COLOR_GRAD3 = 0x5F6F64;
    public static final int TERRAIN_SPORTS_BORDER_COLOR_GRAD4 = 0x1D1D1D;

    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR_GRAD = 0x5BA410;
    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR_GRAD1 = 0x3F580D;
    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR_GRAD2 = 0x2A3F05;
    /**
     * In the medieval set, GRAD3 and GRAD4 hold the same value, 0x0E1600.
     */
    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR_GRAD3 = 0x0E1600; 
    public static final int TERRAIN_MIDIEVAL_BORDER_COLOR_GRAD4 = 0x0E1600;

    public static final int TERRAIN_CHEESE_BORDER_COLOR_GRAD = 0xFDDC5C;
    public static final int TERRAIN_CHEESE_BORDER_COLOR_GRAD1 = 0xF5C91E;
    public static final int TERRAIN_CHEESE_BORDER_COLOR_GRAD2 = 0xD4A91B;
    public static final int TERRAIN_CHEESE_BORDER_COLOR_GRAD3 = 0x875D12;
    public static final int TERRAIN_CHEESE_BORDER_COLOR_GRAD4 = 0x473617;

    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR_GRAD = 0xC0720D;
    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR_GRAD1 = 0x8B4100;
    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR_GRAD2 = 0x622C00;
    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR_GRAD3 = 0x471A00;
    public static final int TERRAIN_CONSTRUCTION_BORDER_COLOR_GRAD4 = 0x371700;

    public static final int TERRAIN_MANHATTAN_BORDER_COLOR_GRAD = 0x8C8C8C;
    public static final int TERRAIN_MANHATTAN_BORDER_COLOR_GRAD1 = 0x737372;
    public static final int TERRAIN_MANHATTAN_BORDER_COLOR_GRAD2 = 0x616361;
    public static final int TERRAIN_MANHATTAN_BORDER_COLOR_GRAD3 = 0x363838;
    public static final int TERRAIN_MANHATTAN_BORDER_COLOR_GRAD4 = 0x1F1D1D;    

    public static final int BORDER_GRASS_SIZE = 15;
    /**
     * Grass borders are 15 in size. Objects sit 5 from the terrain surface, as stated in the
     * comment on this line.
     */
    public static final int OBJECTS_TERRAIN_OFFSET_Y = 5;//offset  from terrain surface to entity bottom side

    public static final int RANDOM_DECORATORS_PLACEMENT_MAX_ITERATIONS = 2;
    /**
     * Random decorator placement tries at most 2 iterations and places at most 3 decorators per
     * level.
     */
    public static final int MAX_DECORATORS_PER_LEVEL = 3;
    public static final int IN_TERRAIN_OBJECTS_COVERAGE_PERCENT = 50;
    
    //used for placing mainly power ups & barells 
    public static final int OBJECTS_SPAWN_MIN_DISTANCE = 30;
    /**
     * Objects are kept at least 30 apart, and barrels and mines at least 6; both are plain
     * numbers.
     */
    public static final int BARELL_MINE_SPAWN_MIN_DISTANCE = 6;

    public static final int MAX_ENTITIES = 250;    
    /**
     * The trigger event and action capacities are tied to MAX_ENTITIES, so all three are 250 and
     * change together.
     */
    public static final int MAX_TRIGGER_EVENTS = MAX_ENTITIES;
    public static final int MAX_TRIGGER_ACTIONS = MAX_ENTITIES;
    
    /**
     * Up to 10 hats.
     */
    public static final int MAX_HATS_NUMBER = 10;
    
    public static final int MAX_TIMES_ISLAND_UNLOCK = 5;//used to flash island icon faster and faster
    
    public static final int ISLAND_DESCRIPTION_OFFSET_Y = 50;
    /**
     * The island description sits 50 down and is 140 wide.
     */
    public static final int ISLAND_DESCRIPTION_WIDTH = 140;
    
    public static final int CAMPAIGN_ROAD_PIECE_WIDTH = 40;
 
    public static final int CAMPAIGN_FINISH_WIDTH = 32;
    /**
     * Campaign road pieces are 40 wide, with the finish at 32 and the start at 12.
     */
    public static final int CAMPAIGN_START_WIDTH = 12;
    
    public static final int CAMPAIGN_ROAD_PIECES = 4;//how many pieces of flag road exist between two levels
    public static final int CAMPAIGN_ROAD_OFFSET_Y = 30;
    
    /**
     * AIM_OFFSET_X is a quarter of the screen width, SCREEN_WIDTH >> 2, floored.
     */
    public static final int AIM_OFFSET_X = GameConstants.SCREEN_WIDTH >> 2;
   
    public static final int FORCE_TRANSFER_QUOTA = 3;
    /**
     * The force transfer quota is 3, and object spawning gives up after 40 retries per level.
     */
    public static final int SPAWN_OBJETCTS_LEVEL_MAX_RETRIES = 40;
    
    public static final byte LAND_COLLISION_NONE = 0;
    /**
     * LAND_COLLISION_NONE is 0, and every other LAND_COLLISION_ value in this group is 1.
     */
    public static final byte LAND_COLLISION_TERRAIN = 1;
    public static final byte LAND_COLLISION_OIL_BARELL = 1;
    public static final byte LAND_COLLISION_MINE = 1;
    public static final byte LAND_COLLISION_NPC = 1;
    public static final byte LAND_COLLISION_WORM = 1;
    
    public static final int MAIN_LOADING_MAX_STEPS = 18;
    /**
     * Flood-outline loading takes 15 steps from step 2, so counted consecutively they end at step
     * 16, inside MAIN_LOADING_MAX_STEPS of 18. The cache tile progress offset is also 18.
     */
    public static final int FLOOD_OUTLINE_FIRST_LOADING_STEP = 2;
    public static final int FLOOD_OUTLINE_STEPS_NO = 15;
    public static final int CACHE_TILE_LOADING_PROGRESS_OFFSET = 18;
    //new level data - for general level management
    public static final byte FIRST_TRIGGER_EVENT_TYPE = (byte)60;
    //events    
    public static final byte TRIGGER_EVENT_POSITION = (byte)FIRST_TRIGGER_EVENT_TYPE;
    public static final byte TRIGGER_EVENT_WORM_DIE = (byte)(TRIGGER_EVENT_POSITION + 1);
    public static final byte TRIGGER_EVENT_START_LEVEL = (byte)(TRIGGER_EVENT_WORM_DIE + 1);
    public static final byte TRIGGER_EVENT_WEAPON_SELECTED = (byte)(TRIGGER_EVENT_START_LEVEL + 1); 
    public static final byte TRIGGER_EVENT_NPC_COUNT = (byte)(TRIGGER_EVENT_WEAPON_SELECTED + 1);
    public static final byte TRIGGER_EVENT_MESSAGE_FINISH = (byte)(TRIGGER_EVENT_NPC_COUNT + 1);
    
    /**
     * Events take 60 to 65 and actions 80 to 96. The two ranges do not overlap, so the range of a
     * type byte tells an event from an action.
     */
    public static final byte LAST_TRIGGER_EVENT_TYPE = (byte)TRIGGER_EVENT_MESSAGE_FINISH;
    
    //actions    
    public static final byte FIRST_TRIGGER_ACTION_TYPE = (byte)80;
    /**
     * Actions chain the same way from 80: spawn object is 80, message 81, and so on up to
     * TRIGGER_ACTION_SET_WORM_CONTROLS at 96, seventeen types in all. All stay below 127, the
     * largest signed byte value.
     */
    public static final byte TRIGGER_ACTION_SPAWN_OBJECT = (byte)FIRST_TRIGGER_ACTION_TYPE;
    public static final byte TRIGGER_ACTION_MESSAGE = (byte)(TRIGGER_ACTION_SPAWN_OBJECT + 1);    
    public static final byte TRIGGER_ACTION_ENABLE_TRIGGERS = (byte)(TRIGGER_ACTION_MESSAGE + 1);
    public static final byte TRIGGER_ACTION_DISABLE_TRIGGERS = (byte)(TRIGGER_ACTION_ENABLE_TRIGGERS + 1);
    public static final byte TRIGGER_ACTION_SHOW_ANIMATION = (byte)(TRIGGER_ACTION_DISABLE_TRIGGERS + 1);
    public static final byte TRIGGER_ACTION_HIDE_ANIMATION = (byte)(TRIGGER_ACTION_SHOW_ANIMATION + 1);
    public static final byte TRIGGER_ACTION_SET_LEVEL_PARAMS = (byte)(TRIGGER_ACTION_HIDE_ANIMATION + 1);
    public static final byte TRIGGER_ACTION_RESPAWN_DEAD_WORM = (byte)(TRIGGER_ACTION_SET_LEVEL_PARAMS + 1);    
    public static final byte TRIGGER_ACTION_SET_WEAPON = (byte)(TRIGGER_ACTION_RESPAWN_DEAD_WORM + 1);    
    public static final byte TRIGGER_ACTION_DISABLE_WEAPON = (byte)(TRIGGER_ACTION_SET_WEAPON + 1); 
    public static final byte TRIGGER_ACTION_MOVE_CAMERA = (byte)(TRIGGER_ACTION_DISABLE_WEAPON + 1); 
    public static final byte TRIGGER_ACTION_HIDE_OBJECT = (byte)(TRIGGER_ACTION_MOVE_CAMERA + 1); 
    public static final byte TRIGGER_ACTION_WIN_LEVEL = (byte)(TRIGGER_ACTION_HIDE_OBJECT + 1); 
    public static final byte TRIGGER_ACTION_ENABLE_WEAPON = (byte)(TRIGGER_ACTION_WIN_LEVEL + 1); 
    public static final byte TRIGGER_ACTION_MOVE_OBJECT = (byte)(TRIGGER_ACTION_ENABLE_WEAPON + 1); 
    public static final byte TRIGGER_ACTION_CLEAR_MESSAGE_TOP = (byte)(TRIGGER_ACTION_MOVE_OBJECT + 1);
    public static final byte TRIGGER_ACTION_SET_WORM_CONTROLS = (byte)(TRIGGER_ACTION_CLEAR_MESSAGE_TOP + 1);    
    
    /**
     * LAST_TRIGGER_ACTION_TYPE must name the final action in the chain; here that is 96.
     */
    public static final byte LAST_TRIGGER_ACTION_TYPE = (byte)TRIGGER_ACTION_SET_WORM_CONTROLS;
    
    //trigger entity info bubble
    public static final int TE_IB_ONETIME    = 0;

    //trigger event info statics
    public static final int TE_IS_ACTION_ID = 0;
    
    //trigger position events    
    public static final int TE_POSITION_IB_WORM_COUNT    = 1;
    /**
     * Every trigger event keeps bubble slot 0 for TE_IB_ONETIME and statics slot 0 for
     * TE_IS_ACTION_ID, so event-specific slots start at 1. The position event has bubble slots 1
     * and 2 (size 3) and statics 1 to 5 (size 6).
     */
    public static final int TE_POSITION_IB_COUNTER    = 2;
    public static final int TE_POSITION_IB_SIZE    = 3;
    
    //trigger position event statics
    public static final int TE_POSITION_IS_POS_X    = 1;
    public static final int TE_POSITION_IS_POS_Y    = 2;
    public static final int TE_POSITION_IS_WIDTH    = 3;
    public static final int TE_POSITION_IS_HEIGHT    = 4;
    public static final int TE_POSITION_IS_WORM_ID    = 5;
    
    public static final int TE_POSITION_IS_SIZE    = 6;
    
    //trigger worn die events    
    public static final int TE_WORM_DIE_IB_SIZE    = 1;

    //trigger worn die event statics
    public static final int TE_WORM_DIE_IS_POS_X    = 1;
    /**
     * The worm-die statics repeat the position event's layout exactly, slots 1 to 5 and size 6.
     * Its bubble holds only the shared slot 0, size 1.
     */
    public static final int TE_WORM_DIE_IS_POS_Y    = 2;
    public static final int TE_WORM_DIE_IS_WIDTH    = 3;
    public static final int TE_WORM_DIE_IS_HEIGHT    = 4;
    public static final int TE_WORM_DIE_IS_WORM_ID    = 5;
    
    public static final int TE_WORM_DIE_IS_SIZE    = 6;

    //trigger start level events    
    public static final int TE_START_LEVEL_IB_SIZE    = 1;

    //trigger start level event statics
    public static final int TE_START_LEVEL_IS_SIZE    = 1;
    
     //trigger weapon selected events    
    public static final int TE_WEAPON_SELECTED_IB_WEAPON    = 1;
    /**
     * The weapon-selected bubble adds slot 1 for the weapon, size 2. Its statics hold only the
     * shared action-id slot, size 1.
     */
    public static final int TE_WEAPON_SELECTED_IB_SIZE    = 2;

    //trigger weapon selected events statics
    public static final int TE_WEAPON_SELECTED_IS_SIZE    = 1;
    
     //trigger npc count events    
    public static final int TE_NPC_COUNT_IB_COUNT    = 1;
    /**
     * The NPC count event follows the same pattern: bubble slot 1 for the count, size 2, and only
     * the shared statics slot.
     */
    public static final int TE_NPC_COUNT_IB_SIZE    = 2;

     //trigger npc count events statics
    public static final int TE_NPC_COUNT_IS_SIZE    = 1;
    
     //trigger message finish events    
    public static final int TE_MESSAGE_FINISH_IB_SIZE    = 1;
    
     //trigger message finish events statics
    public static final int TE_MESSAGE_FINISH_IS_TEXT_ID    = 1;
    /**
     * The message-finish statics add the text id at slot 1, size 2. Its bubble holds only the
     * shared slot, size 1.
     */
    public static final int TE_MESSAGE_FINISH_IS_SIZE    = 2;
    
    //trigger action info statics
    public static final int TA_IS_TIMER       = 0;
    /**
     * Every trigger action keeps statics slot 0 for the timer and slot 1 for the wait time, so
     * action-specific statics start at 2. Action bubbles have no shared slot and start at 0, with
     * size 0 for actions that need none.
     */
    public static final int TA_IS_WAIT_TIME   = 1;
    
    //spawn object actions    
    public static final int TA_SPAWN_OBJECT_IB_SIZE    = 0;

    //spawn object action statics
    public static final int TA_SPAWN_OBJECT_IS_OBJECT_ID    = 2;
    /**
     * The spawn action keeps the object id at statics slot 2, size 3, and has an empty bubble.
     */
    public static final int TA_SPAWN_OBJECT_IS_SIZE  = 3;
    
    //messages actions info bubble    
    public static final int TA_MESSAGE_IB_CLOSEUP    = 0;
    /**
     * The message bubble has closeup, type and neverending at slots 0 to 2, size 3. The text id
     * goes in statics slot 2.
     */
    public static final int TA_MESSAGE_IB_TYPE    = 1;
    public static final int TA_MESSAGE_IB_NEVERENDING    = 2;
    public static final int TA_MESSAGE_IB_SIZE    = 3;

    //messages action statics
    public static final int TA_MESSAGE_IS_TEXT_ID    = 2;
    public static final int TA_MESSAGE_IS_SIZE  = 3;
    
    //triggers enable actions    
    public static final int TA_ENABLE_TRIGGERS_IB_SIZE    = 0;

    //triggers enable action statics
    public static final int TA_ENABLE_TRIGGERS_IS_ID1    = 2;
    /**
     * Enable-triggers statics hold up to seven trigger ids in slots 2 to 8, size 9.
     */
    public static final int TA_ENABLE_TRIGGERS_IS_ID2    = 3;
    public static final int TA_ENABLE_TRIGGERS_IS_ID3    = 4;
    public static final int TA_ENABLE_TRIGGERS_IS_ID4    = 5;
    public static final int TA_ENABLE_TRIGGERS_IS_ID5   = 6;
    public static final int TA_ENABLE_TRIGGERS_IS_ID6   = 7;
    public static final int TA_ENABLE_TRIGGERS_IS_ID7   = 8;
    public static final int TA_ENABLE_TRIGGERS_IS_SIZE   = 9;
    
    //triggers disable actions    
    public static final int TA_DISABLE_TRIGGERS_IB_SIZE    = 0;

    //triggers disable action statics
    public static final int TA_DISABLE_TRIGGERS_IS_ID1    = 2;
    /**
     * Disable-triggers holds one fewer, six ids in slots 2 to 7, size 8, so the two layouts differ
     * in length.
     */
    public static final int TA_DISABLE_TRIGGERS_IS_ID2    = 3;
    public static final int TA_DISABLE_TRIGGERS_IS_ID3    = 4;
    public static final int TA_DISABLE_TRIGGERS_IS_ID4    = 5;
    public static final int TA_DISABLE_TRIGGERS_IS_ID5    = 6;
    public static final int TA_DISABLE_TRIGGERS_IS_ID6    = 7;
    public static final int TA_DISABLE_TRIGGERS_IS_SIZE    = 8;
    
    //show animation actions info bubble    
    public static final int TA_SHOW_ANIMATION_IB_LEFT_ANIM    = 0;
    /**
     * Show-animation puts the left and right animations in bubble slots 0 and 1 and the worm id in
     * statics slot 2.
     */
    public static final int TA_SHOW_ANIMATION_IB_RIGHT_ANIM    = 1;
    public static final int TA_SHOW_ANIMATION_IB_SIZE    = 2;

    //show animation action statics
    public static final int TA_SHOW_ANIMATION_IS_WORM_ID    = 2;
    public static final int TA_SHOW_ANIMATION_IS_SIZE  = 3;
    
    //hide animation actions info bubble
    public static final int TA_HIDE_ANIMATION_IB_SIZE    = 0;

    //hide animation action statics
    public static final int TA_HIDE_ANIMATION_IS_WORM_ID    = 2;
    /**
     * Hide-animation has an empty bubble and keeps only the worm id at statics slot 2, the same
     * slot as show-animation.
     */
    public static final int TA_HIDE_ANIMATION_IS_SIZE  = 3;
    
    //set level params actions info bubble    
    public static final int TA_SET_LEVEL_PARAMS_IB_REALTIME    = 0;
    /**
     * Set-level-params has six bubble slots, 0 to 5, and its statics hold only the two shared
     * slots, size 2.
     */
    public static final int TA_SET_LEVEL_PARAMS_IB_TERRAIN    = 1;
    public static final int TA_SET_LEVEL_PARAMS_IB_WIND    = 2;
    public static final int TA_SET_LEVEL_PARAMS_IB_WEAPON    = 3;
    public static final int TA_SET_LEVEL_PARAMS_IB_TIMER    = 4;
    public static final int TA_SET_LEVEL_PARAMS_IB_MINIMAP    = 5;
    public static final int TA_SET_LEVEL_PARAMS_IB_SIZE    = 6;

    //set level params actions statics
    public static final int TA_SET_LEVEL_PARAMS_IS_SIZE  = 2;
    
    //worm respawn actions info bubble
    public static final int TA_RESPAWN_IB_SIZE    = 0;    

    //worm respawn action statics
    public static final int TA_RESPAWN_IS_POS_X    = 2;
    /**
     * Respawn keeps x, y and worm id in statics slots 2 to 4, size 5.
     */
    public static final int TA_RESPAWN_IS_POS_Y    = 3;
    public static final int TA_RESPAWN_IS_WORM_ID    = 4;
    public static final int TA_RESPAWN_IS_SIZE  = 5;
    
    //set weapon action info bubble
    public static final int TA_SET_WEAPON_IB_WEAPON    = 0;
    public static final int TA_SET_WEAPON_IB_SIZE    = 1;

    //set weapon action statics
    public static final int TA_SET_WEAPON_IS_WORM_ID    = 2;
    /**
     * Set-weapon keeps the weapon in bubble slot 0 and the worm id in statics slot 2.
     * Disable-weapon below uses the same layout.
     */
    public static final int TA_SET_WEAPON_IS_SIZE  = 3;
    
    //disable weapon action info bubble
    public static final int TA_DISABLE_WEAPON_IB_WEAPON    = 0;
    public static final int TA_DISABLE_WEAPON_IB_SIZE    = 1;

    //disable weapon action statics
    public static final int TA_DISABLE_WEAPON_IS_WORM_ID    = 2;
    /**
     * This layout matches set-weapon: weapon in bubble slot 0, worm id in statics slot 2, statics
     * size 3.
     */
    public static final int TA_DISABLE_WEAPON_IS_SIZE  = 3;    
    
    //move camera action info bubble
    public static final int TA_MOVE_CAMERA_IB_SIZE    = 0;

    //move camera action statics
    public static final int TA_MOVE_CAMERA_IS_POS_X    = 2;
    public static final int TA_MOVE_CAMERA_IS_POS_Y    = 3;
    public static final int TA_MOVE_CAMERA_IS_FRAMES   = 4;
    /**
     * Move-camera keeps x, y and frame count in statics slots 2 to 4, size 5.
     */
    public static final int TA_MOVE_CAMERA_IS_SIZE  = 5;
     
    //hide object action info bubble
    public static final int TA_HIDE_OBJECT_IB_SIZE    = 0;

    //hide object action statics
    public static final int TA_HIDE_OBJECT_IS_OBJECT_ID    = 2;
    /**
     * Hide-object keeps the object id in statics slot 2, size 3.
     */
    public static final int TA_HIDE_OBJECT_IS_SIZE  = 3; 
    
    //win level action info bubble
    public static final int TA_WIN_LEVEL_IB_SIZE    = 0;

    //win level action statics
    public static final int TA_WIN_LEVEL_IS_SIZE  = 2;

    //enable weapon action info bubble
    public static final int TA_ENABLE_WEAPON_IB_WEAPON    = 0;
    public static final int TA_ENABLE_WEAPON_IB_AMMO    = 1;
    /**
     * Enable-weapon has the weapon and ammo in bubble slots 0 and 1 and the worm id in statics
     * slot 2.
     */
    public static final int TA_ENABLE_WEAPON_IB_SIZE    = 2;

    //enable weapon action statics
    public static final int TA_ENABLE_WEAPON_IS_WORM_ID    = 2;
    public static final int TA_ENABLE_WEAPON_IS_SIZE  = 3;
     
    //move object action info bubble
    public static final int TA_MOVE_OBJECT_IB_TELEPORT    = 0;
    /**
     * Move-object keeps a teleport option in bubble slot 0. Its statics put x, y and object id in
     * slots 2 to 4, the respawn layout with the object id where respawn keeps the worm id.
     */
    public static final int TA_MOVE_OBJECT_IB_SIZE    = 1;

    //move object action statics
    public static final int TA_MOVE_OBJECT_IS_POS_X    = 2;
    public static final int TA_MOVE_OBJECT_IS_POS_Y    = 3;
    public static final int TA_MOVE_OBJECT_IS_OBJECT_ID    = 4;
    public static final int TA_MOVE_OBJECT_IS_SIZE  = 5; 
    
    //clear message action info bubble
    public static final int TA_CLEAR_MESSAGE_IB_SIZE    = 0;
    
    //clear message action statics
    public static final int TA_CLEAR_MESSAGE_IS_SIZE    = 2;
    
    //controls objects actions info bubble    
    public static final int TA_CONTROLS_OBJECT_IB_OPTION    = 0;
    /**
     * The controls action has one option slot in its bubble. Like win-level and clear-message, its
     * statics hold only the two shared slots, size 2.
     */
    public static final int TA_CONTROLS_OBJECT_IB_SIZE    = 1;
    
    //controls objects action statics
    public static final int TA_CONTROLS_OBJECT_IS_SIZE  = 2;
    
    /**
     * The mine states are bytes from 0 to 3. Being in a nested interface, they are read as
     * MineState.Inactive and so on, or unqualified by a class that implements MineState.
     */
    public interface MineState
    {
        public static final byte Inactive = 0;
        public static final byte Activate = 1;
        public static final byte Activated = 2;
        public static final byte PlaceMine = 3;
    }

    /**
     * Each collision category is its own power of two, from 1 to 1024 (bits 0 to 10). Masks
     * combine with | and test with &; for example COL_LEVEL | COL_WORM = 3.
     */
    public interface CollisionFlags
    {
        public static final int COL_LEVEL = 1;
        public static final int COL_WORM = 2;
        public static final int COL_PROJECTYLE = 4;
        public static final int COL_SHEEP = 8;
        public static final int COL_DYNAMITE = 16;
        public static final int COL_OIL_BARREL = 32;
        public static final int COL_MINE = 64;
        public static final int COL_CRATE = 128;
        public static final int COL_TARGET = 256;
        public static final int COL_TOMBSTONE = 512;
        public static final int COL_NPC = 1024;
    }    

    /**
     * Entity flags are bits of a single int. Some are single bits and some are combinations of
     * others, so a test with & against a combined value is non-zero if any of its bits is set.
     */
    public interface EntityFlags
    {
        public static final int FLIP_X              = 0x01;
        public static final int FLIP_Y              = 0x02;
        public static final int ROT90               = 0x04;
        /**
         * XSPRITE_MASK is FLIP_X | FLIP_Y | ROT90 = 0x01 | 0x02 | 0x04 = 0x07, so flags &
         * XSPRITE_MASK keeps only the three sprite transform bits.
         */
        public static final int XSPRITE_MASK        = 0x07;
        public static final int PAUSED              = 0x08;
        public static final int INVISIBLE           = 0x10;
        /**
         * DISABLED is PAUSED | INVISIBLE = 0x08 | 0x10 = 0x18. Setting it sets both bits, and
         * flags & DISABLED is non-zero when either of them is set.
         */
        public static final int DISABLED            = 0x18;
        public static final int IS_COLLIDABLE       = 0x20;
        public static final int ANIM_NOT_LOOPABLE   = 0x40;
        public static final int ANIM_ENDED          = 0x80;
        public static final int DELETE_ON_ANIM_END  = 0x100;
        public static final int NOT_SELECTABLE      = 0x200;
        public static final int CHECK_GROUND_COLLISIONS = 0x400;
        /**
         * FLAG_MENU_ENTITY takes bit 15. Bits 11 to 14 (0x800 to 0x4000) have no name in this
         * interface.
         */
        public static final int FLAG_MENU_ENTITY        = 0x8000;
    }
}
