/*
 * Declares integer ids from 0 to 139, one per constant and each one above the last, that name
 * logos, a cosine table, a text header, fonts, help and more-games screens, sprite and graphics
 * data for maps, worms, weapons, interface pieces, menus, decorators, tilesets and backgrounds,
 * sounds, and a map with its levels. Most visual resources come in adjacent pairs, a
 * sprite-definition id followed by its graphics id. Other code picks a resource by passing or
 * comparing one of these names rather than a bare number.
 */
package com.ea.game;

/**
 * Holds only constants, so any class that implements it can use the names without qualifying them.
 * The values are consecutive with no gaps or repeats, and two ids that compare equal always mean
 * the same resource. Moving or inserting a constant changes the number behind every later name.
 */
public interface Res 
{
    /**
     * Ids 0 to 2 are single entries with no paired sprite id, unlike most of the visual resources
     * further down.
     */
    public static final int LOGO_EA = 0;
    public static final int LOGO_TEAM17 = 1;
    public static final int LOGO_SPLASH = 2;
    /**
     * A lone entry among the images and fonts; whatever the id refers to, its number is simply the
     * next one in sequence.
     */
    public static final int COS_TABLE = 3;
    public static final int TEXT_HDR = 4;
    /**
     * Each font name ending in RFF is followed at the next id by the matching PNG, for example 5
     * and 6, or 10 and 11.
     */
    public static final int FONT_WORMS_RFF = 5;
    public static final int FONT_WORMS_PNG = 6;
    /**
     * The three coloured worm fonts at 7, 8 and 9 have no RFF partner of their own and sit between
     * the worm font pair at 5 and 6 and the small pair at 10.
     */
    public static final int FONT_WORMS_DARK_BLUE = 7;
    public static final int FONT_WORMS_RED = 8;
    public static final int FONT_WORMS_GREEN = 9;
    /**
     * The small, medium and inventory fonts keep the RFF then PNG pattern at 10 and 11, 12 and 13,
     * and 14 and 15.
     */
    public static final int FONT_WORMS_SMALL_RFF = 10;
    public static final int FONT_WORMS_SMALL_PNG = 11;
    public static final int FONT_WORMS_MEDIUM_RFF = 12;
    public static final int FONT_WORMS_MEDIUM_PNG = 13;
    public static final int FONT_INVENTORY_RFF = 14;
    public static final int FONT_INVENTORY_PNG = 15;
    public static final int HELP_SCREENS = 16;
    public static final int MORE_GAMES = 17;
    /**
     * From here through id 125, every SPR id is even and its GRAPHICS partner is the next odd id,
     * so MAP_SPR 18 pairs with MAP_GRAPHICS 19.
     */
    public static final int MAP_SPR = 18;
    public static final int MAP_GRAPHICS = 19;
    public static final int WORM_SPR = 20;
    public static final int WORM_GRAPHICS = 21;
    public static final int WEAPONS_SPR = 22;
    public static final int WEAPONS_GRAPHICS = 23;
    public static final int WEAPONS_EXPLOSION_SPR = 24;
    public static final int WEAPONS_EXPLOSION_GRAPHICS = 25;
    public static final int WORM_HATS_SPR = 26;
    /**
     * Spelled GFX instead of GRAPHICS but still the odd partner, 27, of the hat sprite id 26.
     */
    public static final int WORM_HATS_GFX = 27;
    public static final int RAIL_FIRE_SPR = 28;
    public static final int RAIL_FIRE_GRAPHICS = 29;
    public static final int TARGET_SPR = 30;
    public static final int TARGET_GRAPHICS = 31;
    public static final int TOMB_SPR = 32;
    public static final int TOMB_GRAPHICS = 33;
    public static final int BIONOCULAR_SPR = 34;
    public static final int BIONOCULAR_GRAPHICS = 35;
    public static final int WIND_INTERFACE_SPR = 36;
    public static final int WIND_INTERFACE_GRAPHICS = 37;
    public static final int WEAPONS_ICONS_SPR = 38;
    public static final int WEAPONS_ICONS_GRAPHICS = 39;
    public static final int WATER_SPR = 40;
    public static final int WATER_GRAPHICS = 41;
    public static final int CRATES_SPR = 42;
    public static final int CRATES_GRAPHICS = 43;
    public static final int CLOSEUPS_SPR = 44;
    public static final int CLOSEUPS_GRAPHICS = 45;
    public static final int WIND_PARTICLES_SPR = 46;
    public static final int WIND_PARTICLES_GRAPHICS = 47;
    /**
     * The main and in-game menu sprite names end in SPR_MAIN, yet each still pairs with the next
     * odd id, 48 with 49 and 50 with 51.
     */
    public static final int MENU_MAIN_SEL_SPR_MAIN = 48;
    public static final int MENU_MAIN_SEL_GRAPHICS = 49;
    public static final int MENU_INGAME_SEL_SPR_MAIN = 50;
    public static final int MENU_INGAME_SEL_GRAPHICS = 51;
    public static final int MENU_FACTION_MAP_SPR = 52;
    public static final int MENU_FACTION_MAP_GRAPHICS = 53;
    /**
     * The decorator pairs run from 54 to 103, one sprite id and one graphics id for each prop.
     */
    public static final int DECORATOR_CREEPER_SPR = 54;
    public static final int DECORATOR_CREEPER_GRAPHICS = 55;
    public static final int DECORATOR_MUSHROOM_SPR = 56;
    public static final int DECORATOR_MUSHROOM_GRAPHICS = 57;
    public static final int DECORATOR_TREE_SPR = 58;
    public static final int DECORATOR_TREE_GRAPHICS = 59;
    public static final int DECORATOR_WEAPON_SPR = 60;
    public static final int DECORATOR_WEAPON_GRAPHICS = 61;
    public static final int DECORATOR_TOWER_SPR = 62;
    public static final int DECORATOR_TOWER_GRAPHICS = 63;
    public static final int DECORATOR_FOOTBALL_SPR = 64;
    public static final int DECORATOR_FOOTBALL_GRAPHICS = 65;
    public static final int DECORATOR_WHISTLE_SPR = 66;
    public static final int DECORATOR_WHISTLE_GRAPHICS = 67;
    public static final int DECORATOR_SHOE_SPR = 68;
    public static final int DECORATOR_SHOE_GRAPHICS = 69;
    public static final int DECORATOR_HELMET_SPR = 70;
    public static final int DECORATOR_HELMET_GRAPHICS = 71;
    public static final int DECORATOR_PODIUM_SPR = 72;
    public static final int DECORATOR_PODIUM_GRAPHICS = 73;
    public static final int DECORATOR_SPACEGUN_SPR = 74;
    public static final int DECORATOR_SPACEGUN_GRAPHICS = 75;
    public static final int DECORATOR_SPACEPLANT_SPR = 76;
    public static final int DECORATOR_SPACEPLANT_GRAPHICS = 77;
    public static final int DECORATOR_FLOWER_SPR = 78;
    public static final int DECORATOR_FLOWER_GRAPHICS = 79;
    public static final int DECORATOR_SPACESHIP_SPR = 80;
    public static final int DECORATOR_SPACESHIP_GRAPHICS = 81;
    public static final int DECORATOR_SATELLITE_SPR = 82;
    public static final int DECORATOR_SATELLITE_GRAPHICS = 83;
    public static final int DECORATOR_BRICK_SPR = 84;
    public static final int DECORATOR_BRICK_GRAPHICS = 85;
    public static final int DECORATOR_CRANE_SPR = 86;
    public static final int DECORATOR_CRANE_GRAPHICS = 87;
    public static final int DECORATOR_CONE_SPR = 88;
    public static final int DECORATOR_CONE_GRAPHICS = 89;
    public static final int DECORATOR_IRONBEAM_SPR = 90;
    public static final int DECORATOR_IRONBEAM_GRAPHICS = 91;
    public static final int DECORATOR_REEL_SPR = 92;
    public static final int DECORATOR_REEL_GRAPHICS = 93;
    public static final int DECORATOR_HOTDOG_SPR = 94;
    public static final int DECORATOR_HOTDOG_GRAPHICS = 95;
    public static final int DECORATOR_HYDRANT_SPR = 96;
    public static final int DECORATOR_HYDRANT_GRAPHICS = 97;
    public static final int DECORATOR_SIGNAL_SPR = 98;
    public static final int DECORATOR_SIGNAL_GRAPHICS = 99;
    public static final int DECORATOR_TAXI_SPR = 100;
    public static final int DECORATOR_TAXI_GRAPHICS = 101;
    public static final int DECORATOR_MAILBOX_SPR = 102;
    public static final int DECORATOR_MAILBOX_GRAPHICS = 103;
    /**
     * The tileset names use a SPRITE_ or IMAGE_ prefix instead of a suffix, but keep the even then
     * odd order: 104 and 105 through 112 and 113.
     */
    public static final int SPRITE_MIDIEVAL_TILESET = 104;  
    public static final int IMAGE_MIDIEVAL_TILESET = 105;
    public static final int SPRITE_SPORTS_TILESET = 106;
    public static final int IMAGE_SPORTS_TILESET = 107;
    public static final int SPRITE_CHEESE_TILESET = 108;
    public static final int IMAGE_CHEESE_TILESET = 109;
    public static final int SPRITE_CONSTRUCTION_TILESET = 110;
    public static final int IMAGE_CONSTRUCTION_TILESET = 111;
    public static final int SPRITE_MANHATTAN_TILESET = 112;
    public static final int IMAGE_MANHATTAN_TILESET = 113;
    /**
     * The background pairs at 114 to 123 list the five themes in the same order as the tilesets
     * above them.
     */
    public static final int MIDIEVAL_BACKG_SPR = 114;
    public static final int MIDIEVAL_BACKG_GRAPHICS = 115;
    public static final int SPORTS_BACKG_SPR = 116;
    public static final int SPORTS_BACKG_GRAPHICS = 117;
    public static final int CHEESE_BACKG_SPR = 118;
    public static final int CHEESE_BACKG_GRAPHICS = 119;
    public static final int CONSTRUCTION_BACKG_SPR = 120;
    public static final int CONSTRUCTION_BACKG_GRAPHICS = 121;
    public static final int MANHATTAN_BACKG_SPR = 122;
    public static final int MANHATTAN_BACKG_GRAPHICS = 123;
    /**
     * The menu background pair at 124 and 125 is the last sprite and graphics pair in the table.
     */
    public static final int MENU_BACKGROUND_SPR = 124;
    public static final int MENU_BACKGROUND_GRAPHICS = 125;
    /**
     * The sound ids run from 126 to 134 and come one per sound, with no paired partner.
     */
    public static final int SOUND_JUMP = 126;
    public static final int SOUND_EXPLOSION = 127;
    public static final int SOUND_WALK_EXPAND = 128;
    public static final int SOUND_MAIN = 129;
   	public static final int SOUND_ROCKET = 130;
    public static final int SOUND_DONKEY_LAUNCH = 131;
    public static final int SOUND_WIN_SCREEN = 132;
    public static final int SOUND_LOSE_SCREEN = 133;
    public static final int SOUND_HOLY_HAND = 134;
    /**
     * MAP at 135 is a single entry; after it each level has a terrain id followed at the next id
     * by the level id itself, 136 and 137, then 138 and 139.
     */
    public static final int MAP = 135;
    public static final int LEVEL_0_TERRAIN = 136;
    public static final int LEVEL_0 = 137;
    public static final int LEVEL_1_1_TERRAIN = 138;
    public static final int LEVEL_1_1 = 139;
    
}
