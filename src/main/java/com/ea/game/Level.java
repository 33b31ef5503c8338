/*
 * Holds all state and logic of one level as static members. Creation either generates a random
 * landscape or loads level points; either way a cubic B-spline through the points is traced into a
 * one-bit-per-pixel collision mask. ApplyTilesetAndTileFlags must then shift that mask into a
 * wider level with empty margins before the mask's 64-pixel tiles are classified as full, empty or
 * mixed. EndCreateLevel fills the fixed pool of 250 entity slots and sets up health, weapons and
 * hats. Each frame UpdateLevel moves the cursor and camera, scrolls a wrapping tile buffer after
 * the camera, and updates entities and triggers. DrawLevel then blits that buffer and draws
 * entities in z-order buckets.
 */
package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;

/**
 * Every member is static; implementing the two constant interfaces lets names such as SCREEN_WIDTH
 * and SCREEN_HEIGHT be used without qualification.
 */
public class Level implements Constants, GameConstants {
    /** Crt loaded level **/
    public static int _crt_level = -1;
    /** Maximum number of teams loaded in this level **/
    static int _maxTeamInLevel = 2;
    /**
     * Accumulated by UpdateLevel from getAppTime deltas, so it counts in the same units as the app
     * clock and only grows while UpdateLevel is being called.
     */
    static int _level_timer;
    /**
     * Last app time seen by UpdateLevel; the difference from it is what gets added to
     * _level_timer.
     */
    static long _last_time = 0;
    static int _lastCellOffset = 0;
    /** Per-level play history **/
    static int _lastLevelPlayed[] = new int[24];
    /** Sea level, in pixels **/
    static int _sea_level;
    /** Resource index of the loaded level **/
    static int _loaded_level_index;
    /**
     * InitParameters clears these per level. _isRealTime skips health-bar accounting and the turn
     * countdown, and _isTerrainIndestructible makes GenerateWhole return without digging.
     */
    static boolean _isRealTime, _isTerrainIndestructible, _isWindDisabled,
            _isWeaponPanelDisabled, _isTimerDisabled, _isMinimapDisabled,
            _isBinocularDisbaled;

    /**
     * Offsets inside a level's resource pair: GetLevelResourceIndex steps two resources per level,
     * and EndCreateLevel reads entities at offset one.
     */
    final static int LEVEL_TERRAIN_DATA = 0;
    final static int LEVEL_ENTITIES_DATA = 1;
    final static int LEVEL_DATA_SIZE = 2;

    /** Border colors for levels **/
    final static int _border_colors[] = { 0x252E0D, 0x39403B, 0x4D3B19,
            0x743600, 0x312F2F };
    /**
     * In game mode 5 only the first crate made while this is false gets content 24; every later
     * one gets -1.
     */
    static boolean _lightningStrikeSpawned = false;
    /**
     * EndCreateLevel points this at the first worm slot.
     */
    static int randWormCtr = -1;

    /** Clear level contents **/
    static void FreeLevelData() {
        // Trigger arrays are dropped first; entity objects stay allocated, since
        // DisableAllEntities only marks slots unused and flags them.
        ReleaseTriggers();
        FreeCachedTiles();
        DisableAllEntities();

        GameImpl._bDrawCinematicBars = false;
        // Only a hint to the VM to reclaim the released tile cache and trigger arrays.
        System.gc();
    }

    /** Initialize level contents **/
    static void InitLevel() {
        // reset timer start time
        _last_time = GameImpl.canvas.getAppTime();
        // The baseline app time is taken just before the counter is zeroed, so the first
        // UpdateLevel adds only the time elapsed since this call.
        _level_timer = 0;

        // reset values
        _crt_level = -1;

        // The game is not finished yet for the level being set up.
        GameImpl.finishedGame = false;

        // reset camera settings
        ResetCamera();

        // reset entity counters
        _nFishEntities = 0;
        // The first-index fields use -1 as "nothing spawned yet"; LoadEntities, SpawnRandomWorm
        // and SpawnLevelObjects record the first slot they fill.
        _nFirstBarrelIndex = -1;
        _nOilBarrelsEntities = 0;
        _nFirstWormIndex = -1;
        _nWormsEntities = 0;
        _nFirstMineIndex = -1;
        _nMineEntities = 0;
        _nNPCAntEntities = 0;
        Entity._currentArmageddonNumber = 0;
        GameImpl._bDrawCinematicBars = false;
        Entity._bDisablePauseMenu = false;
        Entity._targetShowCursor = false;
        Entity._changingWind = false;
        GameImpl._nLastActiveTeam = 4;
        // Per-team tables are zeroed so nothing carries over from the previous level.
        GameImpl.MemSet(GameImpl._nPreviousWorm, 0);
        GameImpl.MemSet(GameImpl._nTeamWormCount, 0);
        GameImpl.MemSet(GameImpl._tips_drawn, 0);

        // InitParameters clears the level flags, so the tutorial's binocular lock has to be
        // reapplied after it.
        InitParameters();
        if (GameImpl.IsTutorial())
            _isBinocularDisbaled = true;

        // init entities array (structure)
        InitEntities();

        // init trggers array (structure)
        InitTriggers();

        // init turn structs
        GameImpl._currentTurn = 0;
        // Crate spawns and achievements unlocked during the turn sequence restart from zero.
        GameImpl._cratesSpawned = 0;
        GameImpl._ach_unlock_now_msk = 0; // clear achievements unlocked
        // sequence

        // init level structs
        ClearLevel();
        // Removing the margins lets the outline be generated in bare 960x384 landscape
        // coordinates; ApplyTilesetAndTileFlags later calls ShiftCollisions to add them back.
        UnshiftCollisions();
        // Stays the RGB map type until InitTileMap switches to the tiled type.
        _level_draw_type = RGB_MAP_LEVEL;

        GameImpl._windSpeedMin = 0;
        GameImpl._windSpeedMax = 32768;
        GameImpl._windForceDirection = 0;

        GameImpl._bForceMinimap = false;
        GameImpl._bDrawLife = false;
        GameImpl._sMessageText = null;
        GameImpl._sTopMessageText = null;
        GameImpl._bDisableUpdateWormControls = false;
        _bResumeTimerFromMenu = false;

        // The back buffer clip is reset so that no clip left over from the previous level limits
        // later tile drawing.
        GameImpl._gBB.setClip(0, 0, GameImpl.CDB_W, GameImpl.CDB_H);
    }

    static void InitParameters() {
        // Every flag is restored to its default of false here; InitLevel may set some of them
        // again after this call.
        _isRealTime = false;
        _isTerrainIndestructible = false;
        _isWindDisabled = false;
        _isWeaponPanelDisabled = false;
        _isTimerDisabled = false;

        _isBinocularDisbaled = false;
    }

    static void ClearLevel() {
        // Dropping the flag array makes InitTileFlags allocate a fresh one for the new level.
        ClearTileMap();
    }

    static void ClearOffTimes() {

    }

    static void ClearStatistics() {

    }

    static void UpdateOffTimes() {

    }

    static void CreateLevel(boolean bRandomLevel, int levelIndex,
            int randLandMode, int levelStyle, int seed, int newLevel,
            int initialWormCount) {
        // Random levels keep 0 here, since nothing is loaded from resources for them.
        int startResource = 0;
        // InitLevel resets entities, triggers, camera and margins before any landscape data is
        // written.
        InitLevel();
        if (bRandomLevel) {
            // A style or seed of -1 asks GenerateNewLevel to pick one.
            GenerateNewLevel(levelStyle, seed);
        } else {
            // load level points
            GameImpl._nGameMode = 0;

            // Points come from the first resource of the level's pair; EndCreateLevel later reads
            // entities from the next one.
            startResource = GetLevelResourceIndex(levelIndex);
            LoadLevelPoints(startResource);
            // build the landscape from the loaded points
            GenerateLevelBasedOnPoints();
        }
        // EndCreateLevel uses this to find the entity resource.
        _loaded_level_index = startResource;
    }

    static void InitTeamWeapons() {
        // The backpack is shown by default; only the tutorial path below hides it.
        _bHaveBackpack = true;
        // Team 0's row is cleared first, so for a level type outside 0, 1 and 2 it is left all
        // zero.
        for (int i = 0; i < 36; i++)
            GameImpl._teamsWeapons[0][i] = 0;

        // The listed entries of the unlocked table are overwritten with a fixed baseline on every
        // call; for example slot 12 becomes 3, so a team built by the copy branch gets 3 plus
        // _unlocked_crate_weapons[12] there.
        GameImpl._unlocked_weapons[0] = -1;
        GameImpl._unlocked_weapons[1] = -1;
        GameImpl._unlocked_weapons[2] = 2;
        GameImpl._unlocked_weapons[3] = -1;
        GameImpl._unlocked_weapons[4] = 2;
        GameImpl._unlocked_weapons[14] = 2;
        GameImpl._unlocked_weapons[15] = 1;
        GameImpl._unlocked_weapons[33] = -1;
        GameImpl._unlocked_weapons[34] = -1;
        GameImpl._unlocked_weapons[35] = -1;
        GameImpl._unlocked_weapons[12] = 3;
        GameImpl._unlocked_weapons[8] = 3;

        // Level types 0 and 2 give weapons to all five teams; level type 1 below only sets team 0.
        if (GameImpl._nLevelType == 0 || GameImpl._nLevelType == 2) {
            for (int team_idx = 0; team_idx < 5; team_idx++) {
                // In level type 2 the game modes 1, 4, 5 and 2 each get a fixed loadout, starting
                // from an all-zero row.
                if (GameImpl._nGameMode == 1 && GameImpl._nLevelType == 2) {
                    for (int j = 0; j < 36; j++)
                        GameImpl._teamsWeapons[team_idx][j] = 0;
                    GameImpl._teamsWeapons[team_idx][0] = -1;
                    GameImpl._teamsWeapons[team_idx][1] = -1;
                    GameImpl._teamsWeapons[team_idx][3] = -1;
                    GameImpl._teamsWeapons[team_idx][26] = 3;
                    GameImpl._teamsWeapons[team_idx][14] = 4;
                    GameImpl._teamsWeapons[team_idx][20] = 3;
                    GameImpl._teamsWeapons[team_idx][33] = -1;
                    GameImpl._teamsWeapons[team_idx][34] = -1;
                    GameImpl._teamsWeapons[team_idx][35] = -1;
                } else if (GameImpl._nGameMode == 4 && GameImpl._nLevelType == 2) {
                    for (int j = 0; j < 36; j++)
                        GameImpl._teamsWeapons[team_idx][j] = 0;
                    GameImpl._teamsWeapons[team_idx][0] = -1;
                    GameImpl._teamsWeapons[team_idx][1] = -1;
                    GameImpl._teamsWeapons[team_idx][3] = -1;
                    GameImpl._teamsWeapons[team_idx][31] = 3;
                    GameImpl._teamsWeapons[team_idx][7] = 3;
                    GameImpl._teamsWeapons[team_idx][8] = 3;
                    GameImpl._teamsWeapons[team_idx][9] = 3;
                    GameImpl._teamsWeapons[team_idx][12] = 3;
                    GameImpl._teamsWeapons[team_idx][14] = 3;
                    GameImpl._teamsWeapons[team_idx][17] = 1;
                    GameImpl._teamsWeapons[team_idx][21] = 3;
                    GameImpl._teamsWeapons[team_idx][30] = 1;
                    GameImpl._teamsWeapons[team_idx][33] = -1;
                    GameImpl._teamsWeapons[team_idx][34] = -1;
                    GameImpl._teamsWeapons[team_idx][35] = -1;
                } else if (GameImpl._nGameMode == 5 && GameImpl._nLevelType == 2) {
                    for (int j = 0; j < 36; j++)
                        GameImpl._teamsWeapons[team_idx][j] = 0;
                    GameImpl._teamsWeapons[team_idx][3] = -1;
                    GameImpl._teamsWeapons[team_idx][15] = 1;
                    GameImpl._teamsWeapons[team_idx][9] = -1;
                    GameImpl._teamsWeapons[team_idx][21] = 4;
                    GameImpl._teamsWeapons[team_idx][27] = 3;
                    GameImpl._teamsWeapons[team_idx][32] = 2;
                    GameImpl._teamsWeapons[team_idx][2] = 2;
                    GameImpl._teamsWeapons[team_idx][20] = 2;
                    GameImpl._teamsWeapons[team_idx][14] = 3;
                    GameImpl._teamsWeapons[team_idx][8] = -1;
                    GameImpl._teamsWeapons[team_idx][26] = 4;
                    GameImpl._teamsWeapons[team_idx][33] = -1;
                    GameImpl._teamsWeapons[team_idx][34] = -1;
                    GameImpl._teamsWeapons[team_idx][35] = -1;
                } else if (GameImpl._nGameMode == 2 && GameImpl._nLevelType == 2) {
                    for (int j = 0; j < 36; j++)
                        GameImpl._teamsWeapons[team_idx][j] = 0;
                    GameImpl._teamsWeapons[team_idx][0] = -1;
                    GameImpl._teamsWeapons[team_idx][2] = -1;
                    GameImpl._teamsWeapons[team_idx][8] = -1;
                } else {
                    // Any other case copies the unlocked counts and adds the crate-unlocked counts
                    // slot by slot.
                    System.arraycopy(GameImpl._unlocked_weapons, 0,
                        GameImpl._teamsWeapons[team_idx], 0, 36);
                    for (int j = 0; j < 36; j++)
                        GameImpl._teamsWeapons[team_idx][j] += GameImpl._unlocked_crate_weapons[j];
                }
            } // for all 5 teams
        }
        else if (GameImpl._nLevelType == 1) {
            // Only team 0 is set for level type 1: unlocked plus crate counts in battles, or -1 in
            // every slot on the firing range.
            if (!GameImpl._isFiringRange) // battles with teams
            {
                System.arraycopy(GameImpl._unlocked_weapons, 0,
                    GameImpl._teamsWeapons[0], 0, 36);
                for (int j = 0; j < 36; j++)
                    GameImpl._teamsWeapons[0][j] += GameImpl._unlocked_crate_weapons[j];
            }
            else
                for (int i = 0; i < 36; i++)
                    GameImpl._teamsWeapons[0][i] = -1;
            // for tutorial, hide back pack
            if (GameImpl.IsTutorial())
                _bHaveBackpack = false;
        }
        // disable the last three weapon slots for all teams
        for (int team_idx = 0; team_idx < 5; team_idx++) {
            // Applied after every branch, so slots 33 to 35 hold -1 for all teams whatever the
            // mode.
            GameImpl._teamsWeapons[team_idx][33] = -1;
            GameImpl._teamsWeapons[team_idx][34] = -1;
            GameImpl._teamsWeapons[team_idx][35] = -1;
        }
    }

    static void GenerateNewLevel(int levelStyle, int seed) {
        // A style of -1 picks one of the four styles that InitLevelMarkPoints handles.
        if (levelStyle == -1) {
            levelStyle = GameImpl.random(4);
        }
        if (seed == -1) {
            // A seed of -1 seeds the level generator from the game's Random and then takes the
            // generator's first output as the landscape seed.
            SetSeed(GameImpl._random.nextInt());
            seed = IRandom();
        }

        // With no horizontal margin, generation writes the collision mask from x 0.
        _extraPixelsWidth = 0;
        // GenerateLandscape re-seeds the generator with seed, so the same seed and style give the
        // same outline.
        GenerateLandscape(seed, levelStyle);

    }

    static void UpdateLevel() {
        // The app time is read once and used both to advance _level_timer and to set the new
        // baseline.
        long crt_time = GameImpl.canvas.getAppTime();

        // increment timer
        _level_timer += crt_time - _last_time;
        _last_time = crt_time;

        // The order matters: the cursor moves first so the camera can follow it, and the buffer
        // scrolls after the camera. An exception from any step ends the update there, and the
        // later steps wait for the next frame.
        try {
            // update state
            UpdateCursor();
            // CDB_Update must run after the camera has moved, so the buffer scrolls to this
            // frame's camera position.
            UpdateCamera();
            // Pending invalidations are then redrawn into the buffer at its new scroll position.
            CDB_Update();

            CDB_Invalidator_Update();
            UpdateEntities();
            UpdateTriggers();
        } catch (Exception e) {

        }
    }

    static void DrawLevel(SDKGraphics g) {
        try {
            // The clip is widened to the whole screen before the entity pass; CDB_Draw clips its
            // own blits.
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            // Buckets are rebuilt each frame from the camera position just computed.
            ComputeZorders();
            DrawEntities(g);
        } catch (Exception e) {

        }
    }

    static void EndLevel(int value) {
        // The value argument is not read; ending a level only switches the game state.
        GameImpl.SetGameState(4);
    }

    static boolean IsFixedEntity(int id) {
        return false;

    }

    static boolean IsCDBEntity(Entity e) {
        return false;

    }

    // Background CDB
    // draw type
    static int _level_draw_type = 0;

    static void ApplyTileset(int ts) {
        // The previous background sprite is freed before a new tileset is chosen.
        if (_backgroundSprite != -1)
            GameImpl.FreeSprite(_backgroundSprite);

        // Any value other than -1 uses the generated-level tileset; -1 picks one of the five
        // tilesets 43 to 47 at random.
        if (ts != -1)
            _currentTileSetSprite = GameImpl._gen_lvl_tileset;
        else
            _currentTileSetSprite = 43 + GameImpl.random(5);

        // The background sprite is derived from the tileset by GetBackgroundSprite. If loading
        // throws, the indices are still set but the later load steps are skipped.
        try {
            GameImpl.LoadSprite(_currentTileSetSprite);
            _backgroundSprite = GetBackgroundSprite(_currentTileSetSprite);
            GameImpl.LoadSprite(_backgroundSprite);
        } catch (Exception e) {
        }
    }

    static void ModifyCachedTile(int idx, int[] data, int xoffs, int yoffs,
            int tw, byte collisionValue, boolean bOnlyEmpty) {
        // Pixel (x, y) of tile idx is matched with pixel (xpos - xoffs + x, ypos - yoffs + y) of
        // an ARGB image tw pixels wide placed at (xoffs, yoffs) in level pixels.
        GetUnshiftedTileIndex(idx);
        // tile pos in level
        int xpos = idx % _level_tw * 64, ypos = idx / _level_tw * 64;
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) {
                // tile pos in data
                int xib = xpos - xoffs + x;
                int yib = ypos - yoffs + y;
                // Image pixels left or right of the image, above it, or past its last row are
                // skipped.
                if (xib < 0 || xib >= tw || yib < 0
                        || yib * tw >= data.length)
                    continue;

                // Only the alpha byte is tested: any pixel that is not fully transparent writes
                // collisionValue, and bOnlyEmpty limits this to pixels with no collision yet.
                int colorAlpha = data[xib + yib * tw] & 0xff000000;
                if (colorAlpha != 0 && (!bOnlyEmpty || GetLandscapeCollision(
                    xpos + x, ypos + y) == 0))
                    SetLandscapeCollision(xpos + x, ypos + y, collisionValue);

            }
    }

    // wrapper draw
    static void SetLandscapeImagePixel(int x, int y, int color) {

    }

    static void GetmaxTeams() {
        // Counts teams that still have summed health, so it must run after InitHealthBars fills
        // _teamsHealth.
        _maxTeamInLevel = 0;
        for (int i = 0; i < 5; i++) {
            if (GameImpl._teamsHealth[i] != 0)
                _maxTeamInLevel++;
        }
    }

    // HEALTH BARS
    static void InitHealthBars() {
        // Sums the health of every living worm into _teamsHealth by the team index held in
        // _bdata[3], then keeps the largest team total as the bar scale. Nothing is done in
        // real-time mode.
        if (_isRealTime)
            return;
        GameImpl.MemSet(GameImpl._teamsHealth, 0);
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++)
            if (_entities[ent_index]._type == 1
                    && !_entities[ent_index].Worm_IsDyingOrDead()) {
                // In game mode 1 of level type 2 each living worm's health is overwritten with 200
                // before it is summed.
                if (GameImpl._nGameMode == 1
                        && GameImpl._nLevelType == 2)
                    _entities[ent_index]._health = 200;
                // Worms are read only from the slot range starting at _nFirstWormIndex, so worm
                // slots must be contiguous.
                GameImpl._teamsHealth[_entities[ent_index]._bdata[3]] += _entities[ent_index]._health;
            }
        // find maxhealth team, for healthbar
        GameImpl._healthBarMaxValue = GameImpl._teamsHealth[0];
        // find max
        for (int i = 1; i < GameImpl._teamsHealth.length; i++)
            if (GameImpl._healthBarMaxValue < GameImpl._teamsHealth[i])
                GameImpl._healthBarMaxValue = GameImpl._teamsHealth[i];
    }

    static void UpdateHealthBars() {
        // Same summing as InitHealthBars, but the previous totals are kept first so the bars can
        // animate the change.
        if (_isRealTime)
            return;
        // Five entries are copied, one per team.
        System.arraycopy(GameImpl._teamsHealth, 0, GameImpl._oldTeamsHealth, 0,
            5);
        GameImpl.MemSet(GameImpl._teamsHealth, 0);

        // count back health percent
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++)
            if (_entities[ent_index]._type == 1
                    && !_entities[ent_index].Worm_IsDyingOrDead())
                GameImpl._teamsHealth[_entities[ent_index]._bdata[3]] += _entities[ent_index]._health;

        // Turns on health-bar drawing; _drawLifeTimer below marks when the animation starts.
        GameImpl._bDrawLife = true;

        for (int i = 0; i < 5; i++) {
            // Per-team bar step: the health lost divided by 20, pushed 2 further from zero. A team
            // going from 300 to 240 gets 60 / 20 + 2 = 5, and one going from 200 to 260 gets -3 -
            // 2 = -5.
            GameImpl._teamsHealthDivision[i] = (GameImpl._oldTeamsHealth[i] - GameImpl._teamsHealth[i]) / 20;
            GameImpl._teamsHealthDivision[i] += (GameImpl._teamsHealthDivision[i] > 0 ? 1
                    : -1) * 2;
        }
        // Start time of the bar animation.
        GameImpl._drawLifeTimer = GameImpl.canvas.getAppTime();
    }
    // END HEALTH BARS

    // DEBUG ONLY
    static void DrawDebugPoints(SDKGraphics g) {
        // Marks every level point with a 4x4 square.
        g.setColor(0xffff0000);
        for (int i = 0; i < _nPoints; i++) {
            int x = _aPoints[i][0];
            int y = _aPoints[i][1];
            // Points are 16.16 fixed point in bare landscape coordinates, so they are shifted
            // right by 16 and moved by 192, the margin ShiftCollisions adds on the left and top.
            g.fillRect((x >> 16) - 2 - _nCamX + 192,
                (y >> 16) - 2 - _nCamY + 192, 4, 4);
        }
    }

    static void DrawSearchPath(SDKGraphics g, int pathIndex) {
    }

    static void ComputeZorders() {
        // Bucket lengths are cleared; the entity references left in the buckets are overwritten as
        // they refill.
        GameImpl.MemSet(_lengths_order, 0);
        // Only used slots below _nMaxUsedEntities are bucketed, each by its own _z_order, which
        // must be 0 to 6 for the seven buckets.
        for (int i = 0; i < _nMaxUsedEntities; i++)
            if (_entities_usage[i] == USED_ENTITY) {
                Entity e = _entities[i];
                final int z = e._z_order;
                // The test area is the view grown by 100 pixels on each side and 80 above and
                // below, so entities just off screen still draw. The current worm is always
                // bucketed.
                if (GameImpl.IntersectsRectRect(_nCamX - 100, _nCamY - 80, GameImpl.SV_W + 100
                        + 100, GameImpl.SV_H + 80 + 80, (e._pos_x >> 16) + e._bbox[0],
                    (e._pos_y >> 16) + e._bbox[1], e._bbox[2] - e._bbox[0],
                    e._bbox[3] - e._bbox[1]) || e == GameImpl._pCrtWorm) {
                    // DrawEntities walks buckets 1 to 6.
                    _entities_order[z][_lengths_order[z]] = _entities[i];
                    _lengths_order[z]++;
                }
            }
    }

    static int GetLevelResourceIndex(int levelId) {
        // Each level takes two resources, points then entities, starting at 136; level 3 starts at
        // 136 + 3 * 2 = 142 and its entities are at 143.
        int start_resource_index = 136;
        // each level uses two resources: points and entities
        for (int i = 0; i < levelId; i++) {
            start_resource_index += 2;
        }
        // Marks the level in the play history; levelId must be below 24.
        _lastLevelPlayed[levelId] = 0;
        return start_resource_index;
    }

    static void SetWormsHats() {
        // The first branch runs for level type 1 and for type 2 with non-zero controls; the else
        // branch handles level type 0 and type 2 with controls 0.
        if (GameImpl._nLevelType != 0 && (GameImpl._nLevelType != 2
                || GameImpl._nGameControls != 0)) {
            // Only level type 1 chooses hats in this branch; the other level types reaching it
            // keep their earlier choices.
            if (GameImpl._nLevelType == 1) {
                // team1 hats is the player's faction
                GameImpl._chosen_hats[0] = GameArray._kFactionsHats[0];
                GameImpl._chosen_dance[0] = GameArray._kFactionsDance[0];
                GameImpl._chosen_tomb[0] = GameArray._kFactionsTomb[0];
                // Island data picks the enemy factions: column 10 sets team 1. Team 2 is set from
                // column 12 only when it differs from column 11.
                if (GameImpl._nActiveIslandID != -1 && !GameImpl.IsTutorial()) {
                    GameImpl._chosen_hats[1] = GameArray._kFactionsHats[GameImpl._campaignData[GameImpl._nActiveIslandID][10] + 1];
                    GameImpl._chosen_dance[1] = GameArray._kFactionsDance[GameImpl._campaignData[GameImpl._nActiveIslandID][10] + 1];
                    GameImpl._chosen_tomb[1] = GameArray._kFactionsTomb[GameImpl._campaignData[GameImpl._nActiveIslandID][10] + 1];
                    if (GameImpl._campaignData[GameImpl._nActiveIslandID][11] != GameImpl._campaignData[GameImpl._nActiveIslandID][12]) {
                        GameImpl._chosen_hats[2] = GameArray._kFactionsHats[GameImpl._campaignData[GameImpl._nActiveIslandID][12] + 1];
                        GameImpl._chosen_dance[2] = GameArray._kFactionsDance[GameImpl._campaignData[GameImpl._nActiveIslandID][12] + 1];
                        GameImpl._chosen_tomb[2] = GameArray._kFactionsTomb[GameImpl._campaignData[GameImpl._nActiveIslandID][12] + 1];
                    }
                }
            }
        } else {
            // Level type 2 with controls 0: teams 1 and 2 are forced equal to team 0, so the loop
            // runs at least once and rerolls until all three hats differ.
            if (GameImpl._nLevelType != 0) {
                GameImpl._chosen_hats[1] = GameImpl._chosen_hats[0];
                GameImpl._chosen_hats[2] = GameImpl._chosen_hats[0];
                // This terminates only if random(0, 4) can produce factions whose hats differ from
                // team 0's hat and from each other.
                while ((GameImpl._chosen_hats[0] == GameImpl._chosen_hats[1])
                        || (GameImpl._chosen_hats[1] == GameImpl._chosen_hats[2])
                        || (GameImpl._chosen_hats[0] == GameImpl._chosen_hats[2])) {

                    int team2 = GameImpl.random(0, 4);
                    int team3 = GameImpl.random(0, 4);
                    GameImpl._chosen_hats[1] = GameArray._kFactionsHats[team2];
                    GameImpl._chosen_dance[1] = GameArray._kFactionsDance[team2];
                    GameImpl._chosen_tomb[1] = GameArray._kFactionsTomb[team2];
                    GameImpl._chosen_hats[2] = GameArray._kFactionsHats[team3];
                    GameImpl._chosen_dance[2] = GameArray._kFactionsDance[team3];
                    GameImpl._chosen_tomb[2] = GameArray._kFactionsTomb[team3];
                }
            } else {
                // Level type 0: team 0 takes faction 0 and team 1 the current faction plus one.
                GameImpl._chosen_hats[0] = GameArray._kFactionsHats[0];
                GameImpl._chosen_dance[0] = GameArray._kFactionsDance[0];
                GameImpl._chosen_tomb[0] = GameArray._kFactionsTomb[0];
                GameImpl._chosen_hats[1] = GameArray._kFactionsHats[GameImpl._currfaction + 1];
                GameImpl._chosen_dance[1] = GameArray._kFactionsDance[GameImpl._currfaction + 1];
                GameImpl._chosen_tomb[1] = GameArray._kFactionsTomb[GameImpl._currfaction + 1];
            }
        }
        // Every used worm then gets the hat of the team in its _bdata[3], so hats chosen after
        // spawning still reach the worms.
        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if ((_entities_usage[i] == USED_ENTITY)) {
                if (_entities[i]._type == 1) {
                    if (GameImpl._nLevelType == 1) {
                        _entities[i].SetHats(
                            GameImpl._chosen_hats[_entities[i]._bdata[3]]);
                    } else {
                        _entities[i].SetHats(
                            GameImpl._chosen_hats[_entities[i]._bdata[3]]);
                    }
                }
            }
        }
    }

    static int GetBackgroundSprite(int tileSetIndex) {
        // Tilesets 43 to 47 map to backgrounds 48 to 52, so 45 gives 50; any other value gives 43.
        switch (tileSetIndex) {
        case 43:
            return 48;
        case 44:
            return 49;
        case 45:
            return 50;
        case 46:
            return 51;
        case 47:
            return 52;
        }
        return 43;

    }

    static int GetShiftedTileIndex(int i) {
        int oldi = i;
        // Maps a tile index in the bare 15-wide grid to the margin-padded grid. With 6 extra tiles
        // per row, a 3-row top margin and _level_tw 21, tile 16 (row 1, column 1) gives 16 + 3 + 6
        // + 63 = 88, which is row 4, column 4.
        return i + _extra_empty_tiles_per_row / 2 + (i / 15)
                * _extra_empty_tiles_per_row + _extraPixelsHeightTop / 64
                * _level_tw;
    }

    static int GetUnshiftedTileIndex(int i) {
        // Inverse of GetShiftedTileIndex under the same margins: 88 - 63 = 25, then 25 - 3 * (1 +
        // 2 * 1) = 16.
        int oldi = i;
        // subtract the empty rows above the level
        i = i - _extraPixelsHeightTop / 64 * _level_tw;
        // subtract the number of empty tiles off the left of level
        return i - (_extraPixelsWidth / 64) * (1 + 2 * (i / _level_tw));
    }

    public static void EndCreateLevel(boolean bRandomLevel, int levelIndex,
            int randomLandMode, int seed, int levelStyle, int newLevel,
            int initialWormCount) {
        // From here on the level counts as loaded under levelIndex.
        _crt_level = levelIndex;
        // Forces CDB_Update to rebuild the whole buffer on its next call.
        _bResetCDB = true;

        int startResIndex = 0;
        if (bRandomLevel == false)
            startResIndex = _loaded_level_index;

        // spawn level entities
        SpawnLevelEntity();
        // Generated levels spawn worms before objects, because barrels and mines are kept clear of
        // living worms. Then three of each of types 12 and 13 are tried.
        if (bRandomLevel == true) {
            // spawn worms
            SpawnWorms(GameImpl._team_worms);
            SpawnLevelObjects(3, 12);
            SpawnLevelObjects(3, 13);
        } else {
            // load level entities
            LoadEntities(startResIndex + 1);
            CheckTriggers((short) 62, null, false);
        }
        // the entities are loaded, so the cached resources are no longer needed
        SDKInputStream.purgeCache();
        System.gc();
        // Camera and cursor restart at the level origin.
        ResetCamera();
        // Health totals must exist before GetmaxTeams reads them.
        InitHealthBars();
        InitTeamWeapons();
        GetmaxTeams();
        GameImpl._loadingStatus = 1;
        // Hats are applied after all worms exist, since SetWormsHats updates each used worm.
        SetWormsHats();
        randWormCtr = _nFirstWormIndex;
        Entity.useLight = true;
        // Four consecutive slots from the first worm are recorded, one per entry of
        // rememberDamageCausedByHumans.
        for (int i = 0, idx = _nFirstWormIndex; i < 4; i++, idx++) {
            Entity.rememberDamageCausedByHumans[i] = idx;
        }
        // reset worm status
        for (int i = 0; i < 4; i++) {
            // Both four-entry status arrays restart at zero for the new level.
            wormStatusArray[i] = 0;
            wormStatusArray2[i] = 0;
        }

    }

    static void ApplyTilesetAndTileFlags(int newLevel) {
        // The order is required: ShiftCollisions sets _level_tw and the margins that InitTileFlags
        // and GetShiftedTileIndex depend on. Shifting only changes offsets, so the mask bits stay
        // valid but every landscape pixel moves 192 pixels right and down in level coordinates.
        ApplyTileset(newLevel);
        ShiftCollisions();
        InitTileFlags();
    }

    // ----------------------------------------------- //
    // ___________________CAMERA_____________________ ////
    // ----------------------------------------------- //
    public static boolean _bCursorScroll;
    /** Camera horizontal position **/
    public static int _nCamX;
    /** Camera vertical position **/
    public static int _nCamY;
    /** Ctr state of camera **/
    public static int _cameraState;

    /**
     * Target that MoveCamera steps toward; it is set by DoScroll and, every frame, by the follow
     * state.
     */
    public static int _nDestX;
    public static int _nDestY;
    /**
     * True only after a MoveCamera call finds the distance already zero.
     */
    public static boolean _camAtDestination = false;

    /** Camera step speed **/
    static int _nCamSpd = 0;
    /**
     * Zero disables the cap on how far one MoveCamera step may move.
     */
    static int _nCamSumSpeedMax = 0;
    /**
     * Highest speed the scroll and follow states can reach by adding 4 per frame.
     */
    static int _nCamMaxSpd = 20;

    /** Horizontal cursor offset relative to camera **/
    public static int _nCursorDX;
    /** Vertical cursor offset relative to camera **/
    public static int _nCursorDY;

    /** Horizontal cursor position offset **/
    public static int _nCursorPosX = SCREEN_WIDTH / 2;
    /** Vertical cursor position offset **/
    public static int _nCursorPosY = SCREEN_HEIGHT / 2;
    /** Horizontal cursor speed **/
    public static int _nCursorSpdX;
    /** Vertical cursor speed **/
    public static int _nCursorSpdY;

    /**
     * Entity pointer; only its low 16 bits are used as the slot index by GetEntitySafe, and -1
     * means none.
     */
    public static int _followEntityPointer = -1;
    /**
     * Cleared when the camera leaves state 4.
     */
    public static boolean _fixCamera = false;
    /**
     * While this is set, UpdateCamera calls ShakeCamera once per frame.
     */
    public static boolean _bCameraIsShakin = false;

    public static int _nCameraShakes = 0;
    public static int _nCameraMaxShakes = 0;
    public static int _nMaxOffsetX, _nMaxOffsetY;

    public static void ResetCamera() {
        // The speed restarts at 8 and the cursor returns to screen centre at level coordinates (0,
        // 0) offset; the camera state itself is not changed.
        _nCamMaxSpd = 20;
        _nCamSpd = 8;
        _nCamSumSpeedMax = 0;
        _camAtDestination = false;
        _nCursorPosX = SCREEN_WIDTH / 2;
        _nCursorPosY = SCREEN_HEIGHT / 2;
        _nCamX = 0;
        _nCamY = 0;
    }

    public static void DoScroll(int x, int y) {
        // Only the lower bound is clamped here; Update_State_Scroll clamps against the level's
        // right and bottom edges while moving.
        _nDestX = x < 0 ? 0 : x;
        _nDestY = y < 0 ? 0 : y;
        // The cursor's offset from the camera is stored so the scroll state can carry the cursor
        // along.
        _nCursorDX = _nCursorPosX - _nCamX;
        _nCursorDY = _nCursorPosY - _nCamY;
        _nCamSpd = 8;
        // SetCameraState runs the exit step of the old state before switching.
        SetCameraState(1);
    }

    public static void ShakeCamera() {
        // Once the count reaches the maximum the shake is switched off, though this call still
        // applies one more offset.
        if (_nCameraShakes >= _nCameraMaxShakes)
            StopCameraShake();
        // alternate shake direction on each step
        int offsX = (GameImpl.random(_nMaxOffsetX) + 2) * (_nCameraShakes % 2 == 1 ? 1 : -1);
        int offsY = (GameImpl.random(_nMaxOffsetY) + 2) * (_nCameraShakes % 2 == 1 ? 1 : -1);
        _nCamX += offsX;
        _nCamY += offsY;
        _nCameraShakes++;
    }

    public static void StartCameraShake(int shakes) {
    }

    public static void StopCameraShake() {
        _bCameraIsShakin = false;
        _nCameraShakes = 0;
        _nCameraMaxShakes = 0;
    }

    public static void DoFollowEntity(int pointer) {
        // Following restarts from speed 8 and then accelerates by 4 per frame.
        _followEntityPointer = pointer;
        _nCamSpd = 8;
        SetCameraState(3);
    }

    static void SetCameraState(int newState) {
        // Re-entering the current state does nothing, so exit steps run only on a real change.
        if (_cameraState == newState)
            return;
        // leave the old state
        switch (_cameraState) {
        case 0:
            // Leaving free-cursor mode hides the targeting cursor.
            Entity._targetShowCursor = false;
            break;
        case 2:
            // Leaving the centered-cursor state puts the cursor back at the centre of the screen
            // area in level coordinates.
            _nCursorPosX = _nCamX + SCREEN_WIDTH / 2;
            _nCursorPosY = _nCamY + SCREEN_HEIGHT / 2;
            break;
        case 3:
            // Leaving follow mode drops the followed entity.
            _followEntityPointer = -1;
            break;
        case 4:
            // Leaving state 4 releases the fixed camera.
            _fixCamera = false;
            break;
        default:
            break;
        }
        _cameraState = newState;
    }

    static void UpdateCamera() {
        // State 4 has no per-frame step, so the camera stays where it is.
        switch (_cameraState) {
        case 0:
            Update_State_Cursor();
            break;
        case 1:
            Update_State_Scroll();
            break;
        case 2:
            Update_State_CenterCursor();
            break;
        case 3:
            Update_State_FollowEntity();
            break;
        default:
            break;
        }
        // The shake is applied after the state step, so it is added on top of this frame's
        // position.
        if (_bCameraIsShakin)
            ShakeCamera();
    }

    /** Moves the camera one step towards its destination. Returns false when already there. **/
    private static boolean MoveCamera() {
        // Distance is measured as |dx| + |dy|. Within one speed step the camera snaps to the
        // target and returns true with _camAtDestination still false, so arrival is only reported
        // by the next call.
        int dx = _nDestX - _nCamX;
        int dy = _nDestY - _nCamY;
        int absX = Math.abs(dx);
        int absY = Math.abs(dy);
        int dist = absX + absY;
        _camAtDestination = false;
        if (dist <= 0) {
            _nCamX = _nDestX;
            _nCamY = _nDestY;
            _camAtDestination = true;
            return false;
        }
        if (dist <= _nCamSpd) {
            _nCamX = _nDestX;
            _nCamY = _nDestY;
            _camAtDestination = false;
            return true;
        }
        // The larger axis moves _nCamSpd pixels and the other axis moves in proportion. With dx
        // 100, dy 50 and speed 8, stepX = 800 * 64 / 100 = 512 and stepY = 256, which is 8 and 4
        // pixels.
        int maxAbs = absX > absY ? absX : absY;
        // steps in 26.6 fixed point
        int stepX = (dx * _nCamSpd << 6) / maxAbs;
        int stepY = (dy * _nCamSpd << 6) / maxAbs;
        // With a cap, both steps are rescaled by cap * 64 / sum when their sum in 26.6 units
        // exceeds it; steps of 512 and 256 with a cap of 6 become 256 and 128, 4 and 2 pixels.
        if (_nCamSumSpeedMax != 0) {
            int sum = Math.abs(stepX) + Math.abs(stepY);
            if (sum > _nCamSumSpeedMax) {
                stepX = (stepX * _nCamSumSpeedMax << 6) / sum;
                stepY = (stepY * _nCamSumSpeedMax << 6) / sum;
            }
        }
        // The step is added in 26.6 and shifted back, so the fraction is dropped each frame rather
        // than carried.
        _nCamX = (_nCamX << 6) + stepX >> 6;
        _nCamY = (_nCamY << 6) + stepY >> 6;
        return true;
    }

    private static void Update_State_Cursor() {
        // Keeps the cursor at least 80 pixels inside each edge of the view by pushing the camera,
        // then clamps the camera to the level. With the cursor at x 100 and the camera at 50, the
        // camera moves to 20.
        _bCursorScroll = false;
        if (_nCamX > _nCursorPosX - 80) {
            _nCamX = _nCursorPosX - 80;
            _bCursorScroll = true;
            if (_nCamX < 0)
                _nCamX = 0;
        }
        // Right edge: the camera is placed so the cursor sits 80 pixels inside the view, but not
        // past the level's right end.
        if (_nCamX < _nCursorPosX + 80 - GameImpl.SV_W) {
            _nCamX = _nCursorPosX + 80 - GameImpl.SV_W;
            _bCursorScroll = true;
            if (_nCamX > _nLandMaxWidth - GameImpl.SV_W)
                _nCamX = _nLandMaxWidth - GameImpl.SV_W;
        }
        // The top check allows the camera down to y 0.
        if (_nCamY > _nCursorPosY - 0 - 80) {
            _nCamY = _nCursorPosY - 0 - 80;
            _bCursorScroll = true;
            if (_nCamY < 0)
                _nCamY = 0;
        }
        // The bottom check stops the camera at the level's bottom edge.
        if (_nCamY + GameImpl.SV_H < _nCursorPosY + 80) {
            _nCamY = _nCursorPosY + 80 - GameImpl.SV_H;
            _bCursorScroll = true;
            if (_nCamY > _nLandMaxHeight - GameImpl.SV_H)
                _nCamY = _nLandMaxHeight - GameImpl.SV_H;
        }
    }

    private static void Update_State_CenterCursor() {
        // Centres the view on the cursor every frame, clamped to the level.
        _bCursorScroll = true;
        _nCamX = _nCursorPosX - (GameImpl.SV_W >> 1);
        _nCamY = _nCursorPosY - (GameImpl.SV_H >> 1);
        if (_nCamX < 0)
            _nCamX = 0;
        if (_nCamX > _nLandMaxWidth - GameImpl.SV_W)
            _nCamX = _nLandMaxWidth - GameImpl.SV_W;
        if (_nCamY < 0)
            _nCamY = 0;
        if (_nCamY > _nLandMaxHeight - GameImpl.SV_H)
            _nCamY = _nLandMaxHeight - GameImpl.SV_H;
    }

    private static void Update_State_Scroll() {
        // Speed grows by 4 per frame up to the maximum: 8 from DoScroll becomes 12, 16, 20, 20 and
        // so on.
        boolean bDone = false;
        _nCamSpd += 4;
        if (_nCamSpd > _nCamMaxSpd)
            _nCamSpd = _nCamMaxSpd;
        // While moving, reaching a level edge ends the scroll early; once MoveCamera reports no
        // movement the position is clamped and the scroll ends.
        if (MoveCamera()) {
            if (_nCamX < 0) {
                _nCamX = 0;
                bDone = true;
            }
            if (_nCamX > _nLandMaxWidth - GameImpl.SV_W) {
                _nCamX = _nLandMaxWidth - GameImpl.SV_W;
                bDone = true;
            }
            if (_nCamY < 0) {
                _nCamY = 0;
                bDone = true;
            }
            if (_nCamY > _nLandMaxHeight - GameImpl.SV_H) {
                _nCamY = _nLandMaxHeight - GameImpl.SV_H;
                bDone = true;
            }
        } else {
            if (_nCamX < 0)
                _nCamX = 0;
            if (_nCamX > _nLandMaxWidth - GameImpl.SV_W)
                _nCamX = _nLandMaxWidth - GameImpl.SV_W;
            if (_nCamY < 0)
                _nCamY = 0;
            if (_nCamY > _nLandMaxHeight - GameImpl.SV_H)
                _nCamY = _nLandMaxHeight - GameImpl.SV_H;
            bDone = true;
        }
        // The cursor keeps the offset it had from the camera when the scroll began.
        _nCursorPosX = _nCamX + _nCursorDX;
        _nCursorPosY = _nCamY + _nCursorDY;
        // A finished scroll hands over to the centered-cursor state.
        if (bDone)
            SetCameraState(2);
    }

    private static void Update_State_FollowEntity() {
        // If the followed slot is no longer used, the camera stays put and remains in follow mode.
        Entity e = GetEntitySafe(_followEntityPointer);
        if (e == null)
            return;
        _nCamSpd += 4;
        if (_nCamSpd > _nCamMaxSpd)
            _nCamSpd = _nCamMaxSpd;
        _bCursorScroll = false;
        // leave room for the tutorial message at the top
        int offsY = 0;
        // While a tutorial top message is shown in game state 7, the target is raised 40 pixels so
        // the entity appears lower on screen.
        if (GameImpl.GetGameState() == 7 && GameImpl._sTopMessageText != null
                && GameImpl.IsTutorial())
            offsY = 40;
        // When the current worm aims a ranged weapon, the view is shifted AIM_OFFSET_X pixels
        // toward the side given by the sign in _bdata[5].
        if (e._type == 1 && e == GameImpl._pCrtWorm && !GameImpl._bRetreating
                && Entity2.IsRangedWeapon(e._bdata[15]))
            _nDestX = (e._pos_x >> 16) - (GameImpl.SV_W >> 1) + e._bdata[5]
                    * Constants.AIM_OFFSET_X;
        else
            _nDestX = (e._pos_x >> 16) - (GameImpl.SV_W >> 1);
        _nDestY = (e._pos_y >> 16) - (GameImpl.SV_H >> 1) - offsY;
        // The cursor offset is captured before moving so the cursor moves with the camera.
        _nCursorDX = _nCursorPosX - _nCamX;
        _nCursorDY = _nCursorPosY - _nCamY;
        // The destination is clamped to the level here, so MoveCamera never leaves the level in
        // this state.
        if (_nDestX < 0)
            _nDestX = 0;
        if (_nDestX > _nLandMaxWidth - GameImpl.SV_W)
            _nDestX = _nLandMaxWidth - GameImpl.SV_W;
        if (_nDestY < 0)
            _nDestY = 0;
        if (_nDestY > _nLandMaxHeight - GameImpl.SV_H)
            _nDestY = _nLandMaxHeight - GameImpl.SV_H;
        MoveCamera();
        _nCursorPosX = _nCamX + _nCursorDX;
        _nCursorPosY = _nCamY + _nCursorDY;
    }

    public static void UpdateCursor() {
        // Cursor movement is frozen in play states 11, 4 and 7 of game state 7, and in any camera
        // state other than 0 and 2.
        if (GameImpl.GetGameState() == 7
                && (GameImpl._nGamePlayState == 11
                        || GameImpl._nGamePlayState == 4 || GameImpl._nGamePlayState == 7))
            return;
        if (_cameraState != 2 && _cameraState != 0)
            return;

        // Pressing against the current motion first drops the speed to zero; each held frame then
        // adds 13, up to 26 pixels per frame. Holding left gives -13, then -26, -26.
        if (GameImpl.isKeyPressed(2052)) {
            if (_nCursorSpdX > 0)
                _nCursorSpdX = 0;
            _nCursorSpdX -= 13;
            if (_nCursorSpdX < -26)
                _nCursorSpdX = -26;
        } else if (GameImpl.isKeyPressed(8200)) {
            if (_nCursorSpdX < 0)
                _nCursorSpdX = 0;
            _nCursorSpdX += 13;
            if (_nCursorSpdX > 26)
                _nCursorSpdX = 26;
        } else {
            // Releasing both keys stops the cursor at once.
            _nCursorSpdX = 0;
        }

        if (GameImpl.isKeyPressed(513)) {
            if (_nCursorSpdY > 0)
                _nCursorSpdY = 0;
            _nCursorSpdY -= 13;
            if (_nCursorSpdY < -26)
                _nCursorSpdY = -26;
        } else if (GameImpl.isKeyPressed(32770)) {
            if (_nCursorSpdY < 0)
                _nCursorSpdY = 0;
            _nCursorSpdY += 13;
            if (_nCursorSpdY > 26)
                _nCursorSpdY = 26;
        } else {
            _nCursorSpdY = 0;
        }

        // The cursor stays 15 pixels inside the level's left and right edges.
        if (_nCursorSpdX > 0) {
            _nCursorPosX += _nCursorSpdX;
            if (_nCursorPosX > _nLandMaxWidth - 15)
                _nCursorPosX = _nLandMaxWidth - 15;
        } else if (_nCursorSpdX < 0) {
            _nCursorPosX += _nCursorSpdX;
            if (_nCursorPosX < 15)
                _nCursorPosX = 15;
        }

        if (_nCursorSpdY > 0) {
            _nCursorPosY += _nCursorSpdY;
            // Downward motion stops 10 pixels above the sea level.
            if (_nCursorPosY > _sea_level - 10)
                _nCursorPosY = _sea_level - 10;
        } else if (_nCursorSpdY < 0) {
            _nCursorPosY += _nCursorSpdY;
            // The upper limit is -55, above the level top, or 25 while the current worm holds one
            // of the listed weapons in game state 7, or in game state 18.
            int minY = -55;
            if (GameImpl.GetGameState() == 7 && (GameImpl._pCrtWorm._bdata[15] == 14
                    || GameImpl._pCrtWorm._bdata[15] == 28
                    || GameImpl._pCrtWorm._bdata[15] == 17
                    || GameImpl._pCrtWorm._bdata[15] == 6
                    || GameImpl._pCrtWorm._bdata[15] == 17
                    || GameImpl._pCrtWorm._bdata[15] == 5
                    || GameImpl._pCrtWorm._bdata[15] == 11)
                    || GameImpl.GetGameState() == 18)
                minY = 25;
            if (_nCursorPosY < minY)
                _nCursorPosY = minY;
        }
    }

    // Tile flags
    public static final byte F_TILE_FULL = 1 << 3,
            F_TILE_RGB = 1 << 4, F_TILE_EMPTY = 1 << 5;
    /**
     * Values of _level_draw_type.
     */
    static final int RGB_MAP_LEVEL = 0, TILED_MAP_LEVEL = 1;

    /**
     * One flag byte per tile of the margin-padded grid, indexed column + row * _level_tw.
     */
    public static byte _tiles_flags[];
    // Tile Graphics Data:
    public static int _currentTileSetSprite = -1;
    /**
     * The background sprite follows the tileset through GetBackgroundSprite; -1 means none is
     * loaded.
     */
    public static int _backgroundSprite = -1;
    /**
     * Tiles per row and per column of the padded level; ShiftCollisions makes them 21 and 10.
     */
    public static int _level_tw, _level_th, _level_tiles_size;

    /**
     * When set, CDB_Update redraws the whole buffer and realigns it with the camera.
     */
    static boolean _bResetCDB;
    /**
     * Empty tiles added per row, half on each side; 6 after ShiftCollisions.
     */
    public static int _extra_empty_tiles_per_row = 0;
    public static int _cachedTileIndex, _cachedColumnIndex;

    /**
     * Decoded tileset modules, filled on demand by CacheTile and dropped by FreeCachedTiles.
     */
    static int _tileset_rgbData[][];
    /**
     * Scratch 64x64 ARGB tile returned by CacheTile; each call overwrites it, so callers must use
     * the result before the next call.
     */
    static int _tileRgbData[] = new int[64 * 64];
    public static int _map_w, _map_h, _nrTiles;
    public static short _tilePalette[];
    public static byte _map[];

    final static int BACKGROUND_IMAGE_TW = 4;
    final static int BACKGROUND_IMAGE_TH = 2;

    /**
     * Union of areas waiting to be redrawn, as left, top, right, bottom in level pixels.
     */
    static int _invalidator_rect[] = new int[5];
    /**
     * Starts true so the first invalidator update runs.
     */
    static boolean _bInvalidatorCDB = true;

    // cyclic double buffer state
    public static int _CDB_view_tx, _CDB_view_ty, _CDB_orig_tx,
            _CDB_orig_ty, _CDB_xo, _CDB_yo, _CDB_oldX, _CDB_oldY, _CDB_x,
            _CDB_y, _CDB_w, _CDB_h, _CDB_nrRegions;

    /**
     * Redraw regions for the pixel-offset buffer; _CDB_init adds one and an update adds at most
     * eight, two strips per axis, each split in two.
     */
    public static Region[] _CDB_regions = new Region[24];
    /**
     * -1 after _CDB_init; after a scrolling update it holds the number of regions added by the
     * horizontal move.
     */
    public static int _CDB_separator;

    static void ClearTileMap() {
        // InitTileFlags allocates a new array while this is null.
        _tiles_flags = null;
        System.gc();
    }

    /** Classifies each level tile as full, empty or mixed (RGB) from the collision mask **/
    public static void InitTileFlags() {
        // The array is allocated only while null, so it is reused until ClearTileMap drops it.
        if (_tiles_flags == null)
            _tiles_flags = new byte[_level_tw * _level_tw];
        _level_tiles_size = _level_tw * _level_th;
        // Every tile starts empty, so the margin tiles, which the loop never visits, stay empty.
        GameImpl.MemSet(_tiles_flags, F_TILE_EMPTY);
        // The 90 tiles are the 15x6 tiles of the bare 960x384 landscape; each is classified in
        // bare indices and stored at its shifted index.
        for (int tile = 0; tile < 90; tile++) {
            boolean hasEmpty = false;
            boolean hasFull = false;
            int flag = -1;
            int col = tile % 15;
            int row = tile / 15;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 8; x++) {
                    // 120 bytes per mask row, 64 rows per tile row
                    int idx = row * 7680 + y * 120 + col * 8 + x;
                    // The mask holds one spare byte; any index past its end counts as empty.
                    if (idx >= _aLandscapeColMask.length) {
                        hasEmpty = true;
                        continue;
                    }
                    byte b = _aLandscapeColMask[idx];
                    // A byte of -1 has all 8 pixels solid and 0 has none. Any other byte means the
                    // tile mixes both, and the scan stops at once.
                    if (b == -1) {
                        hasFull = true;
                    } else if (b == 0) {
                        hasEmpty = true;
                    } else {
                        flag = F_TILE_RGB;
                        break;
                    }
                }
                if (flag == F_TILE_RGB)
                    break;
                // Both flags accumulate over rows, so after the last row a tile is full only if no
                // empty byte was seen anywhere in it.
                if (hasEmpty && hasFull)
                    flag = F_TILE_RGB;
                else if (hasEmpty)
                    flag = F_TILE_EMPTY;
                else
                    flag = F_TILE_FULL;
            }
            _tiles_flags[GetShiftedTileIndex(tile)] = (byte) flag;
        }
    }

    /** Builds the RGB data of a mixed tile, clearing the pixels without collision **/
    public static int[] CacheTile(int tileIndex) {
        // The scratch is zeroed first, so tiles outside the landscape or not mixed come back fully
        // transparent.
        GameImpl.MemSet(_tileRgbData, 0);
        int tx = tileIndex % _level_tw;
        int ty = tileIndex / _level_tw;
        // Only tiles inside the 15x6 landscape part of the padded grid are built; margins return
        // the blank scratch.
        if (tx >= _extra_empty_tiles_per_row / 2 && tx < 15 + _extra_empty_tiles_per_row / 2) {
            if (ty >= _extraPixelsHeightTop / 64 && ty < 6 + _extraPixelsHeightTop / 64) {
                // Only mixed tiles are built; full tiles are drawn straight from the tileset.
                if (_tiles_flags[tileIndex] != F_TILE_RGB)
                    return _tileRgbData;
                // Each tile position maps to one of four tileset modules in a repeating 2x2
                // pattern.
                int module = GetTilesetModule(tileIndex);
                // The cache is sized by the tileset's module count and each module is decoded once
                // on first use.
                if (_tileset_rgbData == null)
                    _tileset_rgbData = new int[GameImpl._sprites[_currentTileSetSprite]._modules][];
                if (_tileset_rgbData[module] == null) {
                    _tileset_rgbData[module] = new int[4096];
                    // 4096 values are copied, so tileset modules are taken as 64x64.
                    System.arraycopy(GameImpl._sprites[_currentTileSetSprite].DecodeModule(module, 0, 0), 0,
                        _tileset_rgbData[module], 0, 4096);
                }
                System.arraycopy(_tileset_rgbData[module], 0, _tileRgbData, 0, 4096);
                int solidPixels = 0;
                int px = tileIndex % _level_tw * 64;
                int py = tileIndex / _level_tw * 64;
                // Pixels whose collision bit is clear are made transparent, so dug terrain shows
                // the background.
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        if (GetLandscapeCollision(px + x, py + y) < 1)
                            _tileRgbData[x + y * 64] = 0;
                        else
                            solidPixels++;
                    }
                }
                // A tile with no solid pixel left is demoted to empty, so later draws skip it.
                if (solidPixels == 0)
                    _tiles_flags[tileIndex] = F_TILE_EMPTY;
                return _tileRgbData;
            }
            return _tileRgbData;
        }
        return _tileRgbData;
    }

    public static int GetTilesetModule(int tileIndex) {
        // Column parity plus twice row parity: with _level_tw 21, tile 44 (column 2, row 2) uses
        // module 0 and tile 22 (column 1, row 1) uses module 3.
        return tileIndex % _level_tw % 2 + tileIndex / _level_tw % 2 * 2;
    }

    public static void FreeCachedTiles() {
        // The camera returns to the origin as well, so the next buffer rebuild starts at (0, 0).
        _tileset_rgbData = null;
        _cachedTileIndex = 0;
        _cachedColumnIndex = 0;
        _nCamX = 0;
        _nCamY = 0;
        System.gc();
    }

    static void CDB_Invalidator_Init() {
        GameImpl.ResetRect(_invalidator_rect);
    }

    static void CDB_AddInvalidateRegion(int[] rect) {
        // The rectangle union only grows until CDB_Invalidator_Update applies and resets it.
        _bInvalidatorCDB = true;
        GameImpl.RectUnion(_invalidator_rect, _invalidator_rect, rect);
    }

    static void CDB_AddInvalidateRegion(int x, int y, int w, int h) {
        // Stores right and bottom edges, x + w and y + h, rather than width and height.
        _bInvalidatorCDB = true;
        _invalidator_rect[0] = Math.min(_invalidator_rect[0], x);
        _invalidator_rect[1] = Math.min(_invalidator_rect[1], y);
        _invalidator_rect[2] = Math.max(_invalidator_rect[2], x + w);
        _invalidator_rect[3] = Math.max(_invalidator_rect[3], y + h);
    }

    static void CDB_Invalidator_Update() {
        // The whole union is redrawn into the buffer in one call, not on screen, then reset for
        // the next frame.
        if (_bInvalidatorCDB) {
            _bInvalidatorCDB = false;
            CDB_InvalidatePixels(_invalidator_rect[0], _invalidator_rect[1],
                _invalidator_rect[2] - _invalidator_rect[0],
                _invalidator_rect[3] - _invalidator_rect[1], false);
            GameImpl.ResetRect(_invalidator_rect);
        }
    }

    static void __CDB_INVALIDATOR() {
    }

    static void InitTileMap() {
        // The buffer size comes from GameImpl's constants.
        _CDB_w = GameImpl.CDB_W;
        _CDB_h = GameImpl.CDB_H;
        _level_draw_type = TILED_MAP_LEVEL;
    }

    /** Scrolls the cyclic buffer after the camera, redrawing the tiles that came into view **/
    static void CDB_Update() {
        // The buffer holds CDB_TW x CDB_TH tiles. _CDB_view_tx and _CDB_view_ty are the level tile
        // at the buffer's logical top-left, and _CDB_orig_tx and _CDB_orig_ty the buffer tile
        // where it is stored. Scrolling changes both and redraws only the tiles that come into
        // view, so the buffer wraps.
        if (!_bResetCDB) {
            // Camera offset from the buffered area's left edge: below zero the view has moved left
            // of it, and above CDB_W - SV_W it runs past its right edge.
            int offsX = _nCamX - _CDB_view_tx * 64;
            if (offsX < 0) {
                // Rounds up to whole tiles: an offset of -10 or -64 needs 1 tile and -65 needs 2.
                int tiles = (63 - offsX) / 64;
                // Moving a whole buffer width or more is handled as a full rebuild.
                if (tiles >= GameImpl.CDB_TW) {
                    _bResetCDB = true;
                } else {
                    _CDB_orig_tx -= tiles;
                    _CDB_view_tx -= tiles;
                    // If the origin went below zero the new columns wrap. In a 6-tile buffer with
                    // origin 1 and 3 new tiles, the origin becomes -2 and wrapped is 1: column 0
                    // gets level column view + 2, and columns 4 and 5 get view and view + 1.
                    if (_CDB_orig_tx < 0) {
                        int wrapped = tiles + _CDB_orig_tx;
                        if (wrapped != 0)
                            CDB_InvalidateTilesV(0, wrapped, _CDB_view_tx - _CDB_orig_tx);
                        _CDB_orig_tx += GameImpl.CDB_TW;
                        CDB_InvalidateTilesV(_CDB_orig_tx, tiles - wrapped, _CDB_view_tx);
                    } else {
                        CDB_InvalidateTilesV(_CDB_orig_tx, tiles, _CDB_view_tx);
                    }
                }
            } else if (offsX > GameImpl.CDB_W - GameImpl.SV_W) {
                // Tiles needed to bring the right edge back inside the buffer, rounded up.
                int tiles = (offsX - (GameImpl.CDB_W - GameImpl.SV_W) + 63) / 64;
                if (tiles >= GameImpl.CDB_TW) {
                    _bResetCDB = true;
                } else {
                    // New level columns view + CDB_TW onward go into buffer columns from the
                    // origin. In a 6-tile buffer with origin 4 and 3 tiles, columns 4 and 5 get
                    // view + 6 and view + 7, column 0 gets view + 8, and the origin becomes 1.
                    int wrapped = _CDB_orig_tx + tiles - GameImpl.CDB_TW;
                    if (wrapped >= 0) {
                        CDB_InvalidateTilesV(_CDB_orig_tx, GameImpl.CDB_TW - _CDB_orig_tx,
                            _CDB_view_tx + GameImpl.CDB_TW);
                        if (wrapped != 0)
                            CDB_InvalidateTilesV(0, wrapped,
                                _CDB_view_tx + GameImpl.CDB_TW + GameImpl.CDB_TW - _CDB_orig_tx);
                        _CDB_orig_tx = wrapped;
                    } else {
                        CDB_InvalidateTilesV(_CDB_orig_tx, tiles, _CDB_view_tx + GameImpl.CDB_TW);
                        _CDB_orig_tx += tiles;
                    }
                    _CDB_view_tx += tiles;
                }
            }
        }
        if (!_bResetCDB) {
            // The vertical pass mirrors the horizontal one with rows, and runs only if the
            // horizontal pass did not force a rebuild.
            int offsY = _nCamY - _CDB_view_ty * 64;
            if (offsY < 0) {
                int tiles = (63 - offsY) / 64;
                if (tiles >= GameImpl.CDB_TH) {
                    _bResetCDB = true;
                } else {
                    _CDB_orig_ty -= tiles;
                    _CDB_view_ty -= tiles;
                    if (_CDB_orig_ty < 0) {
                        int wrapped = tiles + _CDB_orig_ty;
                        if (wrapped != 0)
                            CDB_InvalidateTilesH(0, wrapped, _CDB_view_ty - _CDB_orig_ty);
                        _CDB_orig_ty += GameImpl.CDB_TH;
                        CDB_InvalidateTilesH(_CDB_orig_ty, tiles - wrapped, _CDB_view_ty);
                    } else {
                        CDB_InvalidateTilesH(_CDB_orig_ty, tiles, _CDB_view_ty);
                    }
                }
            } else if (offsY > GameImpl.CDB_H - GameImpl.SV_H) {
                int tiles = (offsY - (GameImpl.CDB_H - GameImpl.SV_H) + 63) / 64;
                if (tiles >= GameImpl.CDB_TH) {
                    _bResetCDB = true;
                } else {
                    int wrapped = _CDB_orig_ty + tiles - GameImpl.CDB_TH;
                    if (wrapped >= 0) {
                        CDB_InvalidateTilesH(_CDB_orig_ty, GameImpl.CDB_TH - _CDB_orig_ty,
                            _CDB_view_ty + GameImpl.CDB_TH);
                        if (wrapped != 0)
                            CDB_InvalidateTilesH(0, wrapped,
                                _CDB_view_ty + GameImpl.CDB_TH + GameImpl.CDB_TH - _CDB_orig_ty);
                        _CDB_orig_ty = wrapped;
                    } else {
                        CDB_InvalidateTilesH(_CDB_orig_ty, tiles, _CDB_view_ty + GameImpl.CDB_TH);
                        _CDB_orig_ty += tiles;
                    }
                    _CDB_view_ty += tiles;
                }
            }
        }
        // The rebuild aligns the buffer with the camera's tile, pulls it back so it does not pass
        // the level's last tiles, resets the origin to 0 and redraws every buffer tile.
        if (_bResetCDB) {
            _bResetCDB = false;
            _CDB_view_tx = _nCamX / 64;
            if (_CDB_view_tx > _level_tw - GameImpl.CDB_TW)
                _CDB_view_tx = _level_tw - GameImpl.CDB_TW;
            _CDB_view_ty = _nCamY / 64;
            if (_CDB_view_ty > _level_th - GameImpl.CDB_TH)
                _CDB_view_ty = _level_th - GameImpl.CDB_TH;
            _CDB_orig_tx = 0;
            _CDB_orig_ty = 0;
            CDB_InvalidateTiles(0, 0, GameImpl.CDB_TW, GameImpl.CDB_TH, _CDB_view_tx, _CDB_view_ty);
        }
    }

    /** Redraws the buffered tiles covering the given level rectangle (in pixels) **/
    static void CDB_Invalidate(int x, int y, int w, int h) {
        // The end tiles are exclusive: x 100, w 30 gives start 1 and end (129 / 64) + 1 = 3, tiles
        // 1 and 2.
        int startTx = x / 64;
        int startTy = y / 64;
        int endTx = (x + w - 1) / 64 + 1;
        int endTy = (y + h - 1) / 64 + 1;
        // The range is clipped to the tiles the buffer holds; nothing is drawn if it misses them.
        if (startTx < _CDB_view_tx)
            startTx = _CDB_view_tx;
        if (endTx > _CDB_view_tx + GameImpl.CDB_TW)
            endTx = _CDB_view_tx + GameImpl.CDB_TW;
        if (endTx - startTx <= 0)
            return;
        if (startTy < _CDB_view_ty)
            startTy = _CDB_view_ty;
        if (endTy > _CDB_view_ty + GameImpl.CDB_TH)
            endTy = _CDB_view_ty + GameImpl.CDB_TH;
        if (endTy - startTy <= 0)
            return;

        // split the area where it wraps around the buffer
        int bufTx = startTx + _CDB_orig_tx - _CDB_view_tx;
        int wrapTx = bufTx - GameImpl.CDB_TW;
        if (wrapTx < 0)
            wrapTx = 0;
        int countX = endTx - startTx;
        int firstW = GameImpl.CDB_TW - bufTx;
        if (firstW > countX)
            firstW = countX;
        // If the block starts past the buffer's end, firstW is negative and secondW is clamped to
        // the full count, so the whole block is drawn from the wrapped column.
        int secondW = countX - firstW;
        if (secondW > countX)
            secondW = countX;
        int secondTx = startTx + countX - secondW;

        int bufTy = startTy + _CDB_orig_ty - _CDB_view_ty;
        int wrapTy = bufTy - GameImpl.CDB_TH;
        if (wrapTy < 0)
            wrapTy = 0;
        int countY = endTy - startTy;
        int firstH = GameImpl.CDB_TH - bufTy;
        if (firstH > countY)
            firstH = countY;
        int secondH = countY - firstH;
        if (secondH > countY)
            secondH = countY;
        int secondTy = startTy + countY - secondH;

        // Up to four blocks result, one for each combination of the unwrapped and wrapped parts on
        // each axis.
        if (firstW > 0) {
            if (firstH > 0)
                CDB_InvalidateTiles(bufTx, bufTy, firstW, firstH, startTx, startTy);
            if (secondH > 0)
                CDB_InvalidateTiles(bufTx, wrapTy, firstW, secondH, startTx, secondTy);
        }
        if (secondW > 0) {
            if (firstH > 0)
                CDB_InvalidateTiles(wrapTx, bufTy, secondW, firstH, secondTx, startTy);
            if (secondH > 0)
                CDB_InvalidateTiles(wrapTx, wrapTy, secondW, secondH, secondTx, secondTy);
        }
    }

    static void CDB_InvalidatePixels(int x, int y, int w, int h, boolean bOnScreen) {
        int left = x;
        int top = y;
        int right = x + w;
        int bottom = y + h;
        // On-screen mode clips to the visible view and uses camera-relative buffer positions.
        if (bOnScreen) {
            if (left < _nCamX)
                left = _nCamX;
            if (right > _nCamX + GameImpl.SV_W)
                right = _nCamX + GameImpl.SV_W;
            if (right - left <= 0)
                return;
            if (top < _nCamY)
                top = _nCamY;
            if (bottom > _nCamY + GameImpl.SV_H)
                bottom = _nCamY + GameImpl.SV_H;
            if (bottom - top <= 0)
                return;
            CDB_InvalidateArea(left - _nCamX, top - _nCamY, right - left, bottom - top, left, top, bOnScreen);
        } else {
            // Otherwise the pixel rectangle is clipped to the buffered area and split at the
            // buffer's wrap, the same way CDB_Invalidate does it with tiles.
            int viewX = _CDB_view_tx * 64;
            int viewY = _CDB_view_ty * 64;
            int origX = _CDB_orig_tx * 64;
            int origY = _CDB_orig_ty * 64;
            int bufW = GameImpl.CDB_W;
            int bufH = GameImpl.CDB_H;
            if (left < viewX)
                left = viewX;
            if (right > viewX + bufW)
                right = viewX + bufW;
            if (right - left <= 0)
                return;
            if (top < viewY)
                top = viewY;
            if (bottom > viewY + bufH)
                bottom = viewY + bufH;
            if (bottom - top <= 0)
                return;

            int bufX = left + origX - viewX;
            int wrapX = bufX - bufW;
            if (wrapX < 0)
                wrapX = 0;
            int width = right - left;
            int firstW = bufW - bufX;
            if (firstW > width)
                firstW = width;
            int secondW = width - firstW;
            if (secondW > width)
                secondW = width;
            int secondX = left + width - secondW;

            int bufY = top + origY - viewY;
            int wrapY = bufY - bufH;
            if (wrapY < 0)
                wrapY = 0;
            int height = bottom - top;
            int firstH = bufH - bufY;
            if (firstH > height)
                firstH = height;
            int secondH = height - firstH;
            if (secondH > height)
                secondH = height;
            int secondY = top + height - secondH;

            if (firstW > 0) {
                if (firstH > 0)
                    CDB_InvalidateArea(bufX, bufY, firstW, firstH, left, top, bOnScreen);
                if (secondH > 0)
                    CDB_InvalidateArea(bufX, wrapY, firstW, secondH, left, secondY, bOnScreen);
            }
            if (secondW > 0) {
                if (firstH > 0)
                    CDB_InvalidateArea(wrapX, bufY, secondW, firstH, secondX, top, bOnScreen);
                if (secondH > 0)
                    CDB_InvalidateArea(wrapX, wrapY, secondW, secondH, secondX, secondY, bOnScreen);
            }
        }
    }

    private static void CDB_InvalidateTilesV(int bufTx, int countX, int levelTx) {
        // Redraws whole buffer columns. When the vertical origin is non-zero, buffer rows 0 to
        // orig - 1 hold the last level rows; with 5 rows and origin 2, they hold view + 3 and view
        // + 4 and rows 2 to 4 hold view to view + 2.
        if (_CDB_orig_ty > 0) {
            CDB_InvalidateTiles(bufTx, 0, countX, _CDB_orig_ty, levelTx,
                _CDB_view_ty + GameImpl.CDB_TH - _CDB_orig_ty);
            CDB_InvalidateTiles(bufTx, _CDB_orig_ty, countX, GameImpl.CDB_TH - _CDB_orig_ty, levelTx,
                _CDB_view_ty);
        } else {
            CDB_InvalidateTiles(bufTx, 0, countX, GameImpl.CDB_TH, levelTx, _CDB_view_ty);
        }
    }

    private static void CDB_InvalidateTilesH(int bufTy, int countY, int levelTy) {
        // Redraws whole buffer rows, splitting at the horizontal origin in the same way.
        if (_CDB_orig_tx > 0) {
            CDB_InvalidateTiles(0, bufTy, _CDB_orig_tx, countY,
                _CDB_view_tx + GameImpl.CDB_TW - _CDB_orig_tx, levelTy);
            CDB_InvalidateTiles(_CDB_orig_tx, bufTy, GameImpl.CDB_TW - _CDB_orig_tx, countY, _CDB_view_tx,
                levelTy);
        } else {
            CDB_InvalidateTiles(0, bufTy, GameImpl.CDB_TW, countY, _CDB_view_tx, levelTy);
        }
    }

    private static void CDB_InvalidateTiles(int bufTx, int bufTy, int countX, int countY,
            int levelTx, int levelTy) {
        // Consecutive level tiles fill a rectangular block of buffer tiles, so a block must not
        // cross the level's right edge.
        int x = bufTx * 64;
        int y = bufTy * 64;
        int w = countX * 64;
        int h = countY * 64;
        int levelX = levelTx * 64;
        int levelY = levelTy * 64;
        GameImpl._gBB.setClip(x, y, w, h);
        XSprite.SetGraphics(GameImpl._gBB);
        // Single-column and single-row blocks only use simpler loops; every path draws the same
        // tiles.
        if (countX == 1) {
            int endY = y + h;
            int tile = levelTx + levelTy * _level_tw;
            for (int py = y; py < endY; py += 64, tile += _level_tw)
                CDB_DrawTile(tile, x, py);
        } else if (countY == 1) {
            int endX = x + w;
            int tile = levelTx + levelTy * _level_tw;
            for (int px = x; px < endX; px += 64, tile++)
                CDB_DrawTile(tile, px, y);
        } else {
            int endX = x + w;
            int endY = y + h;
            int rowTile = levelTx + levelTy * _level_tw;
            for (int py = y; py < endY; py += 64, rowTile += _level_tw) {
                int tile = rowTile;
                for (int px = x; px < endX; px += 64, tile++)
                    CDB_DrawTile(tile, px, py);
            }
        }
        CDB_DrawBackgroundEntities(x, y, w, h, levelX, levelY);
    }

    private static void CDB_InvalidateArea(int bufX, int bufY, int w, int h, int levelX, int levelY,
            boolean bOnScreen) {
        // split big areas in halves
        if (w * h > 81920) {
            if (w > h) {
                CDB_InvalidateArea(bufX, bufY, w >> 1, h, levelX, levelY, bOnScreen);
                CDB_InvalidateArea(bufX + (w >> 1), bufY, w - (w >> 1), h, levelX + (w >> 1), levelY,
                    bOnScreen);
            } else {
                CDB_InvalidateArea(bufX, bufY, w, h >> 1, levelX, levelY, bOnScreen);
                CDB_InvalidateArea(bufX, bufY + (h >> 1), w, h - (h >> 1), levelX, levelY + (h >> 1),
                    bOnScreen);
            }
            return;
        }
        XSprite._op = 0;
        XSprite.SetGraphics(GameImpl._gBB);
        int tx = levelX / 64;
        int ty = levelY / 64;
        int rowTile = tx + ty * _level_tw;
        int startX = tx * 64 - levelX;
        // Drawing starts at the tile holding the area's top-left corner, so the first row and
        // column begin at a negative offset; with levelY 100, py starts at -36.
        for (int py = ty * 64 - levelY; py < h; py += 64, rowTile += _level_tw) {
            int tile = rowTile;
            for (int px = startX; px < w; px += 64, tile++)
                CDB_DrawTile(tile, bufX + px, bufY + py);
        }
        int oldCamX = _nCamX;
        int oldCamY = _nCamY;
        _nCamX = levelX;
        _nCamY = levelY;
        _nCamX = oldCamX;
        _nCamY = oldCamY;
        XSprite._op = 0;
    }

    private static void CDB_DrawBackgroundEntities(int x, int y, int w, int h, int levelX, int levelY) {
    }

    /** Blits the cyclic buffer to the screen, in up to four parts **/
    static void CDB_Draw(SDKGraphics g) {
        // Camera position inside the buffer image: the camera minus the level pixel of buffer
        // column 0 when the buffer is not wrapped.
        int bufCamX = _nCamX - (_CDB_view_tx - _CDB_orig_tx) * 64;
        int bufCamY = _nCamY - (_CDB_view_ty - _CDB_orig_ty) * 64;
        int drawX = GameImpl.SV_X - bufCamX;
        int drawY = GameImpl.SV_Y - bufCamY;
        // Where the view runs past the image's right or bottom edge, the image is drawn again one
        // buffer width or height further on, so the wrapped columns and rows appear after it. With
        // SV_X 0, a 448-wide buffer, a 320-wide view and a camera 200 in, 248 pixels come from
        // buffer 200 to 447 and 72 from buffer 0 to 71.
        int overflowW = GameImpl.SV_X + GameImpl.SV_W - GameImpl.CDB_W - drawX;
        if (overflowW > 0) {
            int firstW = GameImpl.CDB_W - GameImpl.SV_X + drawX;
            int secondX = drawX + GameImpl.CDB_W;
            int overflowH = GameImpl.SV_Y + GameImpl.SV_H - GameImpl.CDB_H - drawY;
            if (overflowH > 0) {
                int firstH = GameImpl.CDB_H - GameImpl.SV_Y + drawY;
                int secondY = drawY + GameImpl.CDB_H;
                g.setClip(GameImpl.SV_X, GameImpl.SV_Y, firstW, firstH);
                g.drawImage(GameImpl._imgBB, drawX, drawY, 0);
                g.setClip(GameImpl.SV_X, secondY, firstW, overflowH);
                g.drawImage(GameImpl._imgBB, drawX, secondY, 0);
                g.setClip(secondX, GameImpl.SV_Y, overflowW, GameImpl.SV_H);
                g.drawImage(GameImpl._imgBB, secondX, drawY, 0);
                g.setClip(secondX, secondY, overflowW, overflowH);
                g.drawImage(GameImpl._imgBB, secondX, secondY, 0);
            } else {
                g.setClip(GameImpl.SV_X, GameImpl.SV_Y, firstW, GameImpl.SV_H);
                g.drawImage(GameImpl._imgBB, drawX, drawY, 0);
                g.setClip(secondX, GameImpl.SV_Y, overflowW, GameImpl.SV_H);
                g.drawImage(GameImpl._imgBB, secondX, drawY, 0);
            }
        } else {
            int overflowH = GameImpl.SV_Y + GameImpl.SV_H - GameImpl.CDB_H - drawY;
            if (overflowH > 0) {
                int firstH = GameImpl.CDB_H - GameImpl.SV_Y + drawY;
                int secondY = drawY + GameImpl.CDB_H;
                g.setClip(GameImpl.SV_X, GameImpl.SV_Y, GameImpl.SV_W, firstH);
                g.drawImage(GameImpl._imgBB, drawX, drawY, 0);
                g.setClip(GameImpl.SV_X, secondY, GameImpl.SV_W, overflowH);
                g.drawImage(GameImpl._imgBB, drawX, secondY, 0);
            } else {
                g.setClip(GameImpl.SV_X, GameImpl.SV_Y, GameImpl.SV_W, GameImpl.SV_H);
                g.drawImage(GameImpl._imgBB, drawX, drawY, 0);
            }
        }
        // The clip is left on the view for the entity drawing that follows.
        g.setClip(GameImpl.SV_X, GameImpl.SV_Y, GameImpl.SV_W, GameImpl.SV_H);
    }

    private static void CDB_DrawTile(int tile, int x, int y) {
        // Negative indices are ignored.
        if (tile < 0)
            return;
        int levelY = tile / _level_tw * 64;
        // Each tile sets its own 64x64 clip, so a tile never draws outside its cell.
        GameImpl._gBB.setClip(x, y, 64, 64);
        XSprite.SetGraphics(GameImpl._gBB);
        // The background image is drawn shifted by the tile's position in a repeating pattern, 4
        // tiles across and 6 down, so neighbouring tiles line up.
        int bgX = tile % _level_tw % 4 * 64;
        int bgY = tile / _level_tw % 6 * 64;
        // Level rows from y 512 down get the solid lower colour, rows from 384 to 511 the
        // background image, and rows above 384 the sky colour.
        if (levelY >= 512) {
            // below the background image
            GameImpl._gBB.setColor(CDB_GetBackgroundColor(false));
            GameImpl._gBB.fillRect(x, y, 64, 64);
        } else if (levelY >= 384) {
            GameImpl._sprites[_backgroundSprite].DrawFrame(0, x - bgX, y - bgY, 0);
        } else {
            // sky
            GameImpl._gBB.setColor(CDB_GetBackgroundColor(true));
            GameImpl._gBB.fillRect(x, y, 64, 64);
        }
        int module = GetTilesetModule(tile);
        // Full tiles draw their tileset module; mixed tiles draw the cut-out from CacheTile with
        // alpha. Empty tiles leave only the background.
        if (module >= 0 && module < GameImpl._sprites[_currentTileSetSprite]._modules) {
            if ((_tiles_flags[tile] & F_TILE_FULL) != 0) {
                XSprite._op = 0;
                GameImpl._sprites[_currentTileSetSprite].DrawFrame(module, x, y, 0);
            } else if ((_tiles_flags[tile] & F_TILE_RGB) != 0) {
                GameImpl._gBB.drawRGB(CacheTile(tile), 0, 64, x, y, 64, 64, true);
            }
        }
    }

    private static int CDB_GetBackgroundColor(boolean bSky) {
        // One sky and one lower colour per background sprite 48 to 51; any other background uses
        // the last pair.
        if (_backgroundSprite == 48)
            return bSky ? 16233761 : 5466672;
        if (_backgroundSprite == 49)
            return bSky ? 1057072 : 9743419;
        if (_backgroundSprite == 50)
            return bSky ? 1120536 : 11902210;
        if (_backgroundSprite == 51)
            return bSky ? 42470 : 12759605;
        return bSky ? 14397077 : 7568331;
    }

    public static void _CDB_init(int x, int y) {
        // Rebuilds the pixel-offset buffer: the view's origin moves to buffer offset (0, 0) and
        // one region covering the whole buffer is queued.
        _CDB_separator = -1;
        _CDB_x = x;
        _CDB_y = y;
        _CDB_xo = 0;
        _CDB_yo = 0;
        _CDB_oldX = x;
        _CDB_oldY = y;
        _CDB_nrRegions = 0;
        _CDB_addRegion(x, y, _CDB_xo, _CDB_yo, _CDB_w, _CDB_h);
    }

    public static void _CDB_moveX(int dx) {
        // The horizontal buffer offset wraps at _CDB_w. The strip that comes into view is queued
        // in up to two pieces; |dx| must be below _CDB_w, as _CDB_update ensures.
        int oldXo = _CDB_xo;
        _CDB_xo += dx;
        // Wrap to the right: with width 240, offset 200 and dx 60, the offset becomes 20. Level x
        // + 240 goes to buffer 200 for 40 pixels, and x + 280 to buffer 0 for 20.
        if (_CDB_xo >= _CDB_w) {
            _CDB_xo -= _CDB_w;
            _CDB_findXRegion(_CDB_x + _CDB_w, oldXo, _CDB_w - oldXo);
            _CDB_findXRegion(_CDB_x + _CDB_w + (_CDB_w - oldXo), 0, _CDB_xo);
            return;
        }
        // Wrap to the left: with offset 10 and dx -30, the offset becomes 220. Level x - 30 goes
        // to buffer 220 for 20 pixels, and x - 10 to buffer 0 for 10.
        if (_CDB_xo < 0) {
            _CDB_xo += _CDB_w;
            _CDB_findXRegion(_CDB_x + dx, _CDB_xo, _CDB_w - _CDB_xo);
            _CDB_findXRegion(_CDB_x + dx + _CDB_w - _CDB_xo, 0, oldXo);
            return;
        }
        if (dx > 0)
            _CDB_findXRegion(_CDB_x + _CDB_w, oldXo, dx);
        else
            _CDB_findXRegion(_CDB_x + dx, oldXo + dx, -dx);
    }

    public static void _CDB_findXRegion(int x, int xo, int w) {
        // A vertical strip is split where the buffer wraps vertically, so each queued region is
        // one contiguous buffer rectangle.
        if (w == 0)
            return;
        _CDB_addRegion(x, _CDB_y, xo, _CDB_yo, w, _CDB_h - _CDB_yo);
        if (_CDB_yo != 0)
            _CDB_addRegion(x, _CDB_y + (_CDB_h - _CDB_yo), xo, 0, w, _CDB_yo);
    }

    public static void _CDB_moveY(int dy) {
        // Vertical counterpart of _CDB_moveX.
        int oldYo = _CDB_yo;
        _CDB_yo += dy;
        if (_CDB_yo >= _CDB_h) {
            _CDB_yo -= _CDB_h;
            _CDB_findYRegion(_CDB_y + _CDB_h, oldYo, _CDB_h - oldYo);
            _CDB_findYRegion(_CDB_y + _CDB_h + (_CDB_h - oldYo), 0, _CDB_yo);
            return;
        }
        if (_CDB_yo < 0) {
            _CDB_yo += _CDB_h;
            _CDB_findYRegion(_CDB_y + dy, _CDB_yo, _CDB_h - _CDB_yo);
            _CDB_findYRegion(_CDB_y + dy + _CDB_h - _CDB_yo, 0, oldYo);
            return;
        }
        if (dy > 0)
            _CDB_findYRegion(_CDB_y + _CDB_h, oldYo, dy);
        else
            _CDB_findYRegion(_CDB_y + dy, oldYo + dy, -dy);
    }

    public static void _CDB_findYRegion(int y, int yo, int h) {
        // A horizontal strip is split where the buffer wraps horizontally.
        if (h == 0)
            return;
        _CDB_addRegion(_CDB_x, y, _CDB_xo, yo, _CDB_w - _CDB_xo, h);
        if (_CDB_xo != 0)
            _CDB_addRegion(_CDB_x + (_CDB_w - _CDB_xo), y, 0, yo, _CDB_xo, h);
    }

    public static void _CDB_addRegion(int x, int y, int xo, int yo, int w, int h) {
        // Values are stored as shorts, so coordinates and sizes must fit in 16 bits.
        Region region = new Region();
        region.x = (short) x;
        region.y = (short) y;
        region.xo = (short) xo;
        region.yo = (short) yo;
        region.w = (short) w;
        region.h = (short) h;
        _CDB_regions[_CDB_nrRegions++] = region;
    }

    public static void _CDB_update(int x, int y) {
        // The separator starts at 0 here, and the -1 left by a full rebuild is not overwritten.
        _CDB_separator = 0;
        if (_bResetCDB) {
            _CDB_init(x, y);
            _bResetCDB = false;
            return;
        }
        _CDB_nrRegions = 0;
        int dx = x - _CDB_oldX;
        // A move under one buffer width scrolls; a larger one rebuilds everything.
        if (dx > -_CDB_w && dx < _CDB_w) {
            if (dx != 0)
                _CDB_moveX(dx);
            // _CDB_x is updated before the vertical move, so vertical strips are queued at the new
            // horizontal position.
            _CDB_x = x;
            _CDB_oldX = x;
            if (_CDB_separator != -1)
                _CDB_separator = _CDB_nrRegions;
            int dy = y - _CDB_oldY;
            if (dy > -_CDB_h && dy < _CDB_h) {
                if (dy != 0)
                    _CDB_moveY(dy);
                _CDB_y = y;
                _CDB_oldY = y;
                return;
            }
            _CDB_init(x, y);
            return;
        }
        _CDB_init(x, y);
    }

    public static void _CDB_blitToScreen(SDKGraphics g) {
        // Draws up to four parts at the view origin: from offset (xo, yo) to the buffer's end
        // first, then the wrapped parts from 0 after them.
        if (_CDB_w - _CDB_xo != 0) {
            if (_CDB_h - _CDB_yo != 0)
                g.drawRegion(GameImpl._imgBB, _CDB_xo, _CDB_yo, _CDB_w - _CDB_xo, _CDB_h - _CDB_yo, 0,
                    GameImpl.SV_X, GameImpl.SV_Y, 20);
            if (_CDB_yo != 0)
                g.drawRegion(GameImpl._imgBB, _CDB_xo, 0, _CDB_w - _CDB_xo, _CDB_yo, 0, GameImpl.SV_X,
                    _CDB_h - _CDB_yo + GameImpl.SV_Y, 20);
        }
        if (_CDB_xo != 0) {
            if (_CDB_h - _CDB_yo != 0)
                g.drawRegion(GameImpl._imgBB, 0, _CDB_yo, _CDB_xo, _CDB_h - _CDB_yo, 0,
                    _CDB_w - _CDB_xo + GameImpl.SV_X, GameImpl.SV_Y, 20);
            if (_CDB_yo != 0)
                g.drawRegion(GameImpl._imgBB, 0, 0, _CDB_xo, _CDB_yo, 0, _CDB_w - _CDB_xo + GameImpl.SV_X,
                    _CDB_h - _CDB_yo + GameImpl.SV_Y, 20);
        }
    }

    // ----------------------------------------------- //
    // ________________LANDSCAPE_GEN_________________ //
    // ----------------------------------------------- //

    // INTERNAL BITMAP MASKS AND BUFFERS
    static int _nLevelMarkPoints = 0;
    /**
     * Mark points in 16.16 pixels: fixed anchors of the outline set per style by
     * InitLevelMarkPoints.
     */
    static int[][] _aLevelMarkPoints = new int[16][2];

    /** number of points in level **/
    static int _nPoints;
    /** table that takes points coords for level **/
    static int[][] _aPoints;

    /** random generator state **/
    static int _nSeed;
    /** landscape style **/
    static int _nStyle;
    /** each point has a random difference from (center of segment) function of
        _nGran0,_nGran1 **/
    static int _nGran0, _nGran1;
    /** also random difference from center segment **/
    static int _nXScl, _nYScl;

    /**
     * Full level size including margins: 960x384 bare, 1344x640 after ShiftCollisions.
     */
    static int _nLandMaxWidth = 960;
    static int _nLandMaxHeight = 384;

    // begin properly generated level data
    static int _nLandWidth = 960;
    /**
     * Size of the bare landscape and of the collision mask, in pixels.
     */
    static int _nLandHeight = 384;

    /** only for physics of the generated level **/
    static int _colX;
    /**
     * Filled by LineTest walks in test mode: _colX and _colY hold the last collision found, detX
     * and detY the first, in 16.16.
     */
    static int _colY;
    static int detX;
    static int detY;

    // circle masks for radii 8, 16, 32, 48 and 60:
    // (2r + 1) rows of (1 + (2r + 1) / 8) bytes
    static byte[] pMaskSmaller = new byte[51], pMaskSmall = new byte[165],
            pMaskMed = new byte[585],
            pMaskBig = new byte[1261],
            pMaskBiggest = new byte[1936];

    /** Evaluates the uniform cubic B-spline segment starting at point index for t (16.16) **/
    static int[] BSpline(int t, int index) {
        // Uniform cubic B-spline basis, each coefficient times 6, in 16.16. At t = 0 it gives (P0
        // + 4 P1 + P2) / 6.
        int[] coefs = new int[4];
        // Products go through long because t and the 16.16 point coordinates overflow int when
        // multiplied.
        int t2 = (int) ((long) t * t >> 16);
        int t3 = (int) ((long) t * t2 >> 16);
        coefs[0] = -t3 + 3 * t2 - 3 * t + 65536;
        coefs[1] = 3 * t3 - 6 * t2 + 262144;
        coefs[2] = -3 * t3 + 3 * t2 + 3 * t + 65536;
        coefs[3] = t3;
        int[] point = new int[2];
        // Points index to index + 3 are read, so index must be at most _nPoints - 4; a new array
        // is returned for each call.
        for (int k = 0; k < 2; k++) {
            point[k] = ((int) ((long) coefs[0] * _aPoints[index][k] >> 16)
                    + (int) ((long) coefs[1] * _aPoints[index + 1][k] >> 16)
                    + (int) ((long) coefs[2] * _aPoints[index + 2][k] >> 16)
                    + (int) ((long) coefs[3] * _aPoints[index + 3][k] >> 16)) / 6;
        }
        return point;
    }

    static void SpawnAISensors(int count) {
        // sensors are placed relative to the shifted level
        int offsX = 12582912;
        int offsY = 12582912;
        _nAISensorEntities = _nPoints;
        for (int i = 0; i < _nPoints; i++) {
            Entity e = SpawnEntity(200);
            // A null from a full pool would throw here, so the sensors need free slots.
            e.UpdateBoundingBox();
            if (i == 0)
                _nFirstAISensorIndex = e._id;
            e._sdata = new short[20];
            e._idata = new int[20];
            e._bdata = new byte[10];
            e._pos_x = _aPoints[i][0] + offsX;
            e._pos_y = _aPoints[i][1] + offsY;
        }
        Entity2.makeSensorAdjustments(1);
    }

    /** Plots the landscape outline along the spline through the level points **/
    static void TraceBSpline() {
        // Each segment is sampled at t = 0, 13107, 26214, 39321 and 52428, five steps of a fifth,
        // and consecutive samples are joined with LandPlot.
        int lastX = 0;
        int lastY = 0;
        boolean bFirst = true;
        // The last segment starts at _nPoints - 5, so the spline reads up to _nPoints - 2.
        for (int seg = 0; seg < _nPoints - 4; seg++) {
            for (int t = 0; t < 65536; t += 13107) {
                int[] p = BSpline(t, seg);
                if (!bFirst)
                    LandPlot(lastX >> 8, lastY >> 8, p[0] >> 8, p[1] >> 8);
                bFirst = false;
                lastX = p[0];
                lastY = p[1];
            }
        }
    }

    /** Fills a tile column between outline crossings **/
    static void FloodOutline(int column) {
        // Scans each pixel column top to bottom: each set bit toggles inside, and every pixel
        // reached while inside is set. Toggles at y 100 and 200 fill rows 100 to 200.
        for (int x = column * 64; x < (column + 1) * 64; x++) {
            byte inside = 0;
            for (int y = 0; y < _nLandHeight; y++) {
                inside ^= GetLandscapeCollision(x, y);
                // With an odd number of toggles in a column, the fill runs to the bottom of the
                // landscape.
                if (inside != 0)
                    SetLandscapeCollision(x, y, inside);
            }
        }
    }

    static void LandPlot(int x0, int y0, int x1, int y1) {
        // Endpoints are ordered left to right, so every segment flips pixels the same way whatever
        // its direction.
        if (x0 > x1) {
            int tmp = x0;
            x0 = x1;
            x1 = tmp;
            tmp = y0;
            y0 = y1;
            y1 = tmp;
        }
        // Coordinates are 8.8. This picks the first pixel column whose centre, col * 256 + 128, is
        // at or right of x0; if both ends share a column, no centre is crossed and nothing is
        // flipped.
        int startCol = x0 + 128 - 1 >> 8;
        int endCol = x1 + 128 - 1 >> 8;
        if (startCol == endCol)
            return;
        int fy0 = y0 << 8;
        int fy1 = y1 << 8;
        // The slope is 16.16 y per 8.8 x, and y is taken at each crossed column's centre. The
        // 32768 added below rounds to the nearest row.
        int slope = (fy1 - fy0) / (x1 - x0);
        int startY = fy0 + slope * ((startCol << 8) + 128 - x0);
        int endY = fy1 + slope * ((endCol << 8) + 128 - x1);
        int y = startY + 32768;
        int count = endCol - startCol;
        int step = (endY - y) / count;
        while (count-- > 0) {
            // Exactly one flip per crossed column gives the even toggle count per column that
            // FloodOutline's parity fill needs, even on steep segments.
            LandFlip(startCol++, y >> 16);
            y += step;
        }
    }

    static void LandFlip(int x, int y) {
        // Points above the top are pinned to row 0, so the column still gets its toggle.
        if (y < 0)
            y = 0;
        SetLandscapeCollision(x, y, (byte) (GetLandscapeCollision(x, y) ^ 1));
    }

    static void SetSeed(int seed) {
        _nSeed = seed;
    }

    static int IRandom() {
        // Linear congruential step; int overflow wraps it modulo 2^32, so results can be negative.
        _nSeed = _nSeed * 1664525 + 1013904223;
        return _nSeed;
    }

    static int IRandom(int min, int max) {
        // Returns values from min up to max - 1: IRandom(292, 1052) gives 292 to 1051.
        return min + Math.abs(IRandom()) % (max - min);
    }

    static void GenerateLandscape(int seed, int style) {
        // Only the low 16 bits choose the two granularities: 5000 gives 5000 % 101 = 51 and 49 %
        // 101 = 49.
        int low = seed & 0xffff;
        _nGran0 = low % 101;
        _nGran1 = low / 101 % 101;
        _nSeed = seed;
        _nStyle = style;
        // Each granularity from 0 to 100 becomes a 16.16 factor from 0.5 to 2.5; 51 gives 99614,
        // about 1.52.
        _nGran0 = (_nGran0 << 16) / 50 + 32768;
        _nGran1 = (_nGran1 << 16) / 50 + 32768;
        // The horizontal scale is 1.0 to 2.0 and the vertical scale 1.0 to 1.5, in 16.16.
        _nXScl = 65536 + (IRandom() & 0xffff);
        _nYScl = 65536 + (IRandom() & 0xffff) / 2;
        GenerateOutline(_nStyle);
    }

    static void GenerateOutline(int style) {
        InitLevelMarkPoints(style);
        // Style 1 uses SINGLE_LANDMASS_MAX_HEIGHT as the shortest segment that is still split,
        // other styles 64 pixels.
        if (style == 1)
            LineSub(style, Constants.SINGLE_LANDMASS_MAX_HEIGHT);
        else
            LineSub(style, 64);
    }

    static void InitLevelMarkPoints(int style) {
        // Anchors sit at sixteenths of the landscape, in 16.16. With 960x384 the x values are 60,
        // 120, 840 and 900, and 6/16 of the height is 144.
        switch (style) {
        case 0:
            _nLevelMarkPoints = 4;
            _aLevelMarkPoints[0][0] = 1 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[0][1] = 16 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[1][0] = 2 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[1][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[2][0] = 14 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[2][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[3][0] = 15 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[3][1] = 16 * _nLandHeight / 16 - 1 << 16;
            break;
        // Style 1 sets its two inner anchors lower, at 12/16 of the height, 288 pixels.
        case 1:
            _nLevelMarkPoints = 4;
            _aLevelMarkPoints[0][0] = 1 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[0][1] = 16 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[1][0] = 2 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[1][1] = 12 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[2][0] = 14 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[2][1] = 12 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[3][0] = 15 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[3][1] = 16 * _nLandHeight / 16 - 1 << 16;
            break;
        // Style 2 has two high anchors at 4/16 of the height with a dip to the bottom at
        // mid-width.
        case 2:
            _nLevelMarkPoints = 5;
            _aLevelMarkPoints[0][0] = 1 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[0][1] = 16 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[1][0] = 2 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[1][1] = 4 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[2][0] = 8 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[2][1] = 16 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[3][0] = 14 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[3][1] = 4 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[4][0] = 15 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[4][1] = 16 * _nLandHeight / 16 - 1 << 16;
            break;
        // Style 3 has two anchor pairs with a drop to the bottom between 6/16 and 10/16 of the
        // width.
        case 3:
            _nLevelMarkPoints = 8;
            _aLevelMarkPoints[0][0] = 1 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[0][1] = 16 * _nLandHeight / 16 - 1 << 16;
            _aLevelMarkPoints[1][0] = 2 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[1][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[2][0] = 5 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[2][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[3][0] = 6 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[3][1] = 16 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[4][0] = 10 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[4][1] = 16 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[5][0] = 11 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[5][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[6][0] = 14 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[6][1] = 6 * _nLandHeight / 16 << 16;
            _aLevelMarkPoints[7][0] = 15 * _nLandWidth / 16 << 16;
            _aLevelMarkPoints[7][1] = 16 * _nLandHeight / 16 - 1 << 16;
            break;
        // Any other style leaves the previous anchors in place.
        default:
            break;
        }
    }

    /** Builds the level points by subdividing the lines between the mark points **/
    static void LineSub(int style, int minLength) {
        // The first anchor is entered three times and the last four times, so the spline segments
        // reach the ends. _aPoints must have room for every point.
        _nPoints = 0;
        // repeat the end points so the spline reaches them
        for (int k = 0; k < 3; k++) {
            _aPoints[_nPoints][0] = _aLevelMarkPoints[0][0];
            _aPoints[_nPoints][1] = _aLevelMarkPoints[0][1];
            _nPoints++;
        }
        // The straight lines between anchors are drawn into the mask first, so the displacement
        // tests in the recursive LineSub can see them.
        for (int k = 1; k < _nLevelMarkPoints; k++) {
            LineTest(_aLevelMarkPoints[k - 1][0], _aLevelMarkPoints[k - 1][1], _aLevelMarkPoints[k][0],
                _aLevelMarkPoints[k][1], true, 1);
        }
        // Each anchor pair is subdivided with a fresh seed from the level generator, which appends
        // points in order along the outline.
        for (int k = 1; k < _nLevelMarkPoints; k++) {
            LineSub(_aLevelMarkPoints[k - 1][0], _aLevelMarkPoints[k - 1][1], _aLevelMarkPoints[k][0],
                _aLevelMarkPoints[k][1], minLength, IRandom(), style);
        }
        for (int k = 0; k < 4; k++) {
            _aPoints[_nPoints][0] = _aLevelMarkPoints[_nLevelMarkPoints - 1][0];
            _aPoints[_nPoints][1] = _aLevelMarkPoints[_nLevelMarkPoints - 1][1];
            _nPoints++;
        }
        // The helper lines are only needed for the tests; the mask is cleared and the final
        // outline traced from the points.
        ClearLandscapeCollisions();
        TraceBSpline();
    }

    /** Walks a mostly horizontal line; draws it or returns the number of collisions met **/
    static int LineTestLengthBefHeight(int x0, int y0, int x1, int y1, boolean bDraw, int value) {
        // Coordinates are 8.8; one sample is taken per pixel column. In draw mode each sample gets
        // value; otherwise the sum of collision bits met is returned, with the first hit in detX
        // and detY and the last in _colX and _colY.
        int hits = 0;
        int col = x0 + 128 - 1 >> 8;
        int endCol = x1 + 128 - 1 >> 8;
        if (col == endCol)
            return 0;
        int fy0 = y0 << 8;
        int fy1 = y1 << 8;
        int slope = (fy1 - fy0) / (x1 - x0);
        int startY = fy0 + slope * ((col << 8) + 128 - x0);
        int endY = fy1 + slope * ((endCol << 8) + 128 - x1);
        int dx = endCol - col;
        int dy = endY - startY;
        int count = Math.abs(dx);
        int dir = dx < 0 ? -1 : 1;
        // Row position is 16.16, started half a row in so that y >> 16 rounds.
        int y = startY + 32768;
        int step = dy / count;
        if (bDraw) {
            while (count-- > 0) {
                SetLandscapeCollision(col, y >> 16, (byte) value);
                col += dir;
                y += step;
            }
            return 0;
        }
        int sum = 0;
        while (count-- > 0) {
            int prevSum = sum;
            int row = y >> 16;
            sum += GetLandscapeCollision(col, row);
            y += step;
            // When the next sample lands on a different row, that row's pixel in this column is
            // counted too, so a diagonal step cannot slip between two solid pixels.
            if (y >> 16 != row)
                sum += GetLandscapeCollision(col, y >> 16);
            if (sum != prevSum) {
                hits++;
                _colX = col << 16;
                _colY = y;
                if (hits == 1) {
                    detX = _colX;
                    detY = _colY;
                }
            }
            col += dir;
        }
        return sum;
    }

    /** Walks a mostly vertical line; draws it or returns the number of collisions met **/
    static int LineTestHeightBefLength(int x0, int y0, int x1, int y1, boolean bDraw, int value) {
        // Row-major counterpart of LineTestLengthBefHeight for steep lines: one sample per pixel
        // row.
        int hits = 0;
        int row = y0 + 128 - 1 >> 8;
        int endRow = y1 + 128 - 1 >> 8;
        if (row == endRow)
            return 0;
        int fx0 = x0 << 8;
        int fx1 = x1 << 8;
        int slope = (fx1 - fx0) / (y1 - y0);
        int startX = fx0 + slope * ((row << 8) + 128 - y0);
        int dx = fx1 + slope * ((endRow << 8) + 128 - y1) - startX;
        int dy = endRow - row;
        int count = Math.abs(dy);
        int dir = dy < 0 ? -1 : 1;
        int x = startX + 32768;
        int step = dx / count;
        if (bDraw) {
            while (count-- > 0) {
                SetLandscapeCollision(x >> 16, row, (byte) value);
                row += dir;
                x += step;
            }
            return 0;
        }
        int sum = 0;
        while (count-- > 0) {
            int prevSum = sum;
            int col = x >> 16;
            sum += GetLandscapeCollision(col, row);
            x += step;
            if (x >> 16 != col)
                sum += GetLandscapeCollision(x >> 16, row);
            if (sum != prevSum) {
                hits++;
                _colX = x;
                _colY = row << 16;
                if (hits == 1) {
                    detX = _colX;
                    detY = _colY;
                }
            }
            row += dir;
        }
        return sum;
    }

    static int LineTest(int x0, int y0, int x1, int y1, boolean bDraw, int value) {
        // Takes 16.16 points, converts them to 8.8 and walks along the longer axis so no pixel is
        // skipped; from (10, 10) to (20, 50) the vertical walker is used.
        int sx0 = x0 >> 8;
        int sx1 = x1 >> 8;
        int sy0 = y0 >> 8;
        int sy1 = y1 >> 8;
        int result;
        if (Math.abs(sx1 - sx0) >= Math.abs(sy1 - sy0))
            result = LineTestLengthBefHeight(sx0, sy0, sx1, sy1, bDraw, value);
        else
            result = LineTestHeightBefLength(sx0, sy0, sx1, sy1, bDraw, value);
        return result;
    }

    /** Recursively displaces the middle of a segment until segments are shorter than minLength **/
    static void LineSub(int x0, int y0, int x1, int y1, int minLength, int seed, int style) {
        // The code uses the returned value as the 16.16 length and the rewritten _vector as the
        // direction of the segment.
        GameImpl._vector[0] = x1 - x0;
        GameImpl._vector[1] = y1 - y0;
        int len = GameImpl.Normalize(GameImpl._vector);
        // Segments at least minLength pixels long are split at a displaced midpoint; shorter ones
        // emit their start point. Halves are handled left first, so points come out in order along
        // the outline.
        if (len >> 16 >= minLength) {
            // The segment's own line is erased first, so the displacement test does not collide
            // with it.
            LineTest(x0, y0, x1, y1, true, 0);
            int midX = x0 + x1 >> 1;
            int midY = y0 + y1 >> 1;
            // Only midpoints at least 16 pixels inside the landscape are displaced.
            if (midX >> 16 >= 16 && midY >> 16 >= 16 && midX >> 16 < _nLandWidth - 16
                    && midY >> 16 < _nLandHeight - 16) {
                // The segment length as a fraction of the landscape width, capped at 1.0, blends
                // the two granularities. A 480-pixel segment gives 0.5, halfway between them, and
                // that blend times the length is the amplitude.
                int gran = GameImpl.Clamp(len / _nLandWidth, 0, 65536);
                int amplitude = (int) ((long) (_nGran0 + (int) ((long) (_nGran1 - _nGran0) * gran >> 16))
                        * len >> 16);
                int nx = GameImpl._vector[0];
                int ny = GameImpl._vector[1];
                // The offset is the amplitude times the seed's low 16 bits minus one half, between
                // minus and plus half the amplitude.
                int offset = (int) ((long) ((seed & 0xffff) - 32768) * amplitude >> 16);
                // The midpoint moves perpendicular to the segment, by -ny times the offset in x
                // and +nx times the offset in y, each scaled by its axis factor.
                midX = (x0 + x1 >> 1) - (int) ((long) (int) ((long) ny * offset >> 16) * _nXScl >> 16);
                midY = (y0 + y1 >> 1) + (int) ((long) (int) ((long) nx * offset >> 16) * _nYScl >> 16);
                // keep the middle if the displaced point is off limits or crosses the outline
                if (midX >> 16 < 16 || midY >> 16 < 16 || midX >> 16 >= _nLandWidth - 16
                        || midY >> 16 >= _nLandHeight - 16
                        || LineTest(x0, y0, midX, midY, false, 0) != 0
                        || LineTest(midX, midY, x1, y1, false, 0) != 0) {
                    midX = x0 + x1 >> 1;
                    midY = y0 + y1 >> 1;
                }
            }
            // Both halves are drawn so later segments test against them.
            LineTest(x0, y0, midX, midY, true, 1);
            LineTest(midX, midY, x1, y1, true, 1);
            // Each child gets its own seed from the parent's seed, with different multipliers for
            // the left and right halves.
            LineSub(x0, y0, midX, midY, minLength, (int) (seed * 1664525 + 1013904223L), style);
            LineSub(midX, midY, x1, y1, minLength, (int) (seed * 1164525 + 1013904223L + 2000000000L), style);
        } else {
            // Only the start point is stored; the end comes from the next segment or from the
            // repeated last anchor.
            _aPoints[_nPoints][0] = x0;
            // Style 1 pushes points down: y below SINGLE_LANDMASS_LOW_HEIGHT by
            // SINGLE_LANDMASS_MAX_HEIGHT, y from LOW up to MAX by SINGLE_LANDMASS_MID_HEIGHT.
            // Other points are kept.
            if (style == 1) {
                if (y0 >> 16 < Constants.SINGLE_LANDMASS_LOW_HEIGHT) {
                    _aPoints[_nPoints][1] = y0 + (Constants.SINGLE_LANDMASS_MAX_HEIGHT << 16);
                } else if (y0 >> 16 < Constants.SINGLE_LANDMASS_MAX_HEIGHT
                        && y0 >> 16 >= Constants.SINGLE_LANDMASS_LOW_HEIGHT) {
                    _aPoints[_nPoints][1] = y0 + (Constants.SINGLE_LANDMASS_MID_HEIGHT << 16);
                } else {
                    _aPoints[_nPoints][1] = y0;
                }
            } else {
                _aPoints[_nPoints][1] = y0;
            }
            _nPoints++;
        }
    }

    static int clampRadius(int radius) {
        // Rounds up to the next available mask size: 20 gives 32, and anything above 48 gives 60.
        if (radius <= 8)
            return 8;
        if (radius <= 16)
            return 16;
        if (radius <= 32)
            return 32;
        if (radius <= 48)
            return 48;
        return 60;
    }

    /** Digs a hole of the given radius in the landscape **/
    static void GenerateWhole(int x, int y, int radius) {
        // Indestructible terrain makes this return before any mask or tile changes.
        if (_isTerrainIndestructible)
            return;
        int r = clampRadius(radius);
        switch (r) {
        case 0:
            break;
        case 8:
            // The mask's top-left corner sits r pixels up and left of (x, y), with a width and
            // height of 2r.
            MaskAndReplace(pMaskSmaller, x - r, y - r, r << 1, r << 1);
            break;
        case 16:
            MaskAndReplace(pMaskSmall, x - r, y - r, r << 1, r << 1);
            break;
        case 32:
            MaskAndReplace(pMaskMed, x - r, y - r, r << 1, r << 1);
            break;
        case 48:
            MaskAndReplace(pMaskBig, x - r, y - r, r << 1, r << 1);
            break;
        default:
            MaskAndReplace(pMaskBiggest, x - r, y - r, r << 1, r << 1);
            break;
        }
        // Worms are flagged to recheck their ground after the mask changes.
        UpdateWormEntitiesGroundCollisions();
    }

    /** Builds a bit mask with the circle's bits cleared (midpoint circle algorithm) **/
    static void GenerateCircleMask(byte[] mask, int radius) {
        // All bits start set and the filled disc's bits are cleared, so ANDing the mask into the
        // landscape clears the disc. Bit b % 8 of byte b >> 3 matches the bit order
        // SetLandscapeCollision uses.
        GameImpl.MemSet(mask, (byte) -1);
        int d = 1 - radius;
        int ddx = 1;
        int ddy = -2 * radius;
        int px = 0;
        int py = radius;
        int cx = radius;
        int cy = radius;
        int size = 2 * radius + 1;
        // Rows have one more byte than (2r + 1) / 8, matching the mask sizes: radius 8 gives 17
        // rows of 3 bytes, 51 bytes.
        int rowBytes = 1 + (size >> 3);
        int bit = cx;
        // The four extreme points and the full centre row are cleared before the midpoint loop.
        mask[(bit >> 3) + (cy + radius) * rowBytes] &= ~(1 << bit % 8);
        bit = cx;
        mask[(bit >> 3) + (cy - radius) * rowBytes] &= ~(1 << bit % 8);
        bit = cx + radius;
        mask[(bit >> 3) + cy * rowBytes] &= ~(1 << bit % 8);
        bit = cx - radius;
        mask[(bit >> 3) + cy * rowBytes] &= ~(1 << bit % 8);
        for (int b = cx - radius; b <= cx + radius; b++)
            mask[(b >> 3) + cy * rowBytes] &= ~(1 << b % 8);
        // Midpoint circle stepping: each step clears four horizontal spans, one for each octant
        // pair, which fills the disc row by row.
        while (px < py) {
            if (d >= 0) {
                py--;
                ddy += 2;
                d += ddy;
            }
            px++;
            ddx += 2;
            d += ddx;
            for (int b = cx - px; b <= cx + px; b++)
                mask[(b >> 3) + (cy + py) * rowBytes] &= ~(1 << b % 8);
            for (int b = cx - px; b <= cx + px; b++)
                mask[(b >> 3) + (cy - py) * rowBytes] &= ~(1 << b % 8);
            for (int b = cx - py; b <= cx + py; b++)
                mask[(b >> 3) + (cy + px) * rowBytes] &= ~(1 << b % 8);
            for (int b = cx - py; b <= cx + py; b++)
                mask[(b >> 3) + (cy - px) * rowBytes] &= ~(1 << b % 8);
        }
    }

    /** Applies a bit mask to the collision map and invalidates the touched tiles **/
    static void MaskAndReplace(byte[] mask, int x, int y, int w, int h) {
        // x is rounded down to a multiple of 8 so each mask byte ANDs onto one whole landscape
        // byte.
        int alignedX = x >> 3 << 3;
        // Matches GenerateCircleMask's row size for w = 2r: radius 16 gives 1 + 33 / 8 = 5 bytes.
        int maskRowBytes = 1 + (w + 1 >> 3);
        int landRowBytes = _nLandWidth >> 3;
        for (int col = 0; col < maskRowBytes; col++) {
            // Margin offsets are subtracted to reach bare mask bytes; 960 pixels give 120 bytes
            // per row.
            int bx = alignedX - _extraPixelsWidth + (col << 3) >> 3;
            int by = y - _extraPixelsHeightTop;
            // h + 1 rows cover the mask's 2r + 1 rows; bytes outside the landscape are skipped.
            for (int row = 0; row < h + 1; row++, by++) {
                if (bx < landRowBytes && by < _nLandHeight && bx >= 0 && by >= 0)
                    _aLandscapeColMask[by * landRowBytes + bx] &= mask[col + row * maskRowBytes];
            }
        }
        // Tiles touched by the hole are refreshed: a full tile becomes mixed, an empty one is
        // skipped since digging cannot change it, and the rest are redrawn in the buffer.
        int startX = alignedX / 64 * 64;
        int startY = y / 64 * 64;
        for (int px = startX; px < alignedX + w; px += 64) {
            for (int py = startY; py < y + h; py += 64) {
                int tile = px / 64 + py / 64 * _level_tw;
                // Tiles in the bottom margin are excluded: with 21x10 tiles and one margin row,
                // tiles 0 to 188.
                if (tile >= 0 && tile < _level_tw * (_level_th - _extraPixelsHeightBottom / 64)) {
                    if (_tiles_flags[tile] == F_TILE_FULL)
                        _tiles_flags[tile] = F_TILE_RGB;
                    else if (_tiles_flags[tile] == F_TILE_EMPTY)
                        continue;
                    CDB_Invalidate(px, py, 64, 64);
                }
            }
        }
    }

    // ----------------------------------------------- //
    // _________________ENTITIES____________________ ////
    // ----------------------------------------------- //

    /** Entities vector **/
    static Entity[] _entities;
    /** Entities level overlay vector; index changes after object Z index **/
    static Entity[][] _entities_order;

    /** Current lengths of Z overlay vectors **/
    static int[] _lengths_order;
    /** Entity representing the level itself **/
    static Entity _entLevel;
    /** Usage flag per entity slot **/
    static byte _entities_usage[];
    /**
     * Values of _entities_usage.
     */
    static final byte USED_ENTITY = 1;
    static final byte UNUSED_ENTITY = 0;

    /**
     * Slot filled by the most recent SpawnEntity.
     */
    static int _lastSpawnedIndex;

    /** Fish **/
    static int _nFishEntities = 0;
    /** List position **/
    static int _nFirstWormIndex = -1;
    /** Entities count **/
    static int _nWormsEntities;

    /** List position **/
    static int _nFirstBarrelIndex;
    /**
     * Count of type-12 objects accepted by SpawnLevelObjects.
     */
    static int _nOilBarrelsEntities;

    /** List position **/
    static int _nFirstMineIndex;
    /**
     * Count of type-13 objects accepted by SpawnLevelObjects.
     */
    static int _nMineEntities;

    /** Entities count **/
    static int _nNPCAntEntities = 0;
    /** List position **/
    static int _nFirstAISensorIndex;
    /** Entities count **/
    static int _nAISensorEntities = 0;
    /**
     * InitTeamWeapons sets this and hides it in the tutorial.
     */
    static boolean _bHaveBackpack = true;
    static int _flashBackpackTimer = -1;
    /** One past the highest used entity index **/
    static int _nMaxUsedEntities;
    /** one bit per landscape pixel **/
    private static byte[] _aLandscapeColMask = new byte[960 * 384 / 8 + 1];
    /** extra pixels off the levels for changing camera positions **/
    static int _extraPixelsWidth = 0;
    /**
     * Margins above and below the bare landscape in pixels; 192 and 64 after ShiftCollisions, 0
     * after UnshiftCollisions.
     */
    static int _extraPixelsHeightTop = 0;
    static int _extraPixelsHeightBottom = 0;

    /**
     * Turn length of 46000 app-time units. _timeDiff adds the time spent paused, so the turn does
     * not lose it.
     */
    public static long _turnTimeLeft, _turnTimeStarted,
            _timePerTurn = 46000L, _timeDiff = 0;
    /**
     * 0 means hidden and not counting, 1 is set by StartTimer and ResumeTimer, and 2 by ResetTimer
     * and StopTimer.
     */
    public static int _timerState;
    public static long _retreatTimer, _currentRetreatTime;
    /**
     * InitLevel clears this for the new level.
     */
    public static boolean _bResumeTimerFromMenu = false;

    // ----------------------------------------------- //
    // ___________________TRIGGERS____________________ //
    // ----------------------------------------------- //

    /** number of trigger events **/
    static int _nrTriggerEvents;
    /** number of trigger actions **/
    static int _nrTriggerActions;

    /** vector of trigger events **/
    static Trigger _triggerEvents[];
    /** vector of trigger actions **/
    static Trigger _triggerActions[];

    static void InitEntities() {
        // The pool of 250 entity objects and the 7 z-order buckets are created only once; later
        // calls just clear the slots.
        if (_entities == null) {
            _entities = new Entity[250];
            _entities_usage = new byte[250];
            for (int i = 0; i < 250; i++) {
                _entities[i] = new Entity(i);
            }
            _entities_order = new Entity[7][250];
            _lengths_order = new int[7];
        }
        ClearEntities();
    }

    /** Clears the used entities **/
    static void ClearEntities() {
        // Every slot is reset and marked free, the used bound goes to 0 and the level entity is
        // forgotten until SpawnLevelEntity.
        for (int i = 0; i < 250; i++)
            if (_entities[i] != null) {
                _entities[i].Reset();
                _entities_usage[i] = UNUSED_ENTITY;
            }

        _nMaxUsedEntities = 0;

        _entLevel = null;
    }

    /** Free Entities Memory **/
    static void ReleaseEntities() {
        // After this _entities is null: InitEntities builds a new pool, and DisableAllEntities
        // returns early.
        for (int i = 0; i < 250; i++)
            if (_entities[i] != null) {
                _entities[i].Free();
                _entities[i] = null;
            }

        _entities = null;
        _entLevel = null;

        System.gc();
    }

    static void DrawEntities(SDKGraphics g) {
        // The default draw includes the background buffer.
        DrawEntities(g, true);
    }

    /**
     * Draws the entities. If bBackground is true it also draws the
     * background buffer
     **/
    static void DrawEntities(SDKGraphics g, boolean bBackground) {
        // Sprite drawing is pointed at the target graphics before anything is drawn.
        XSprite.SetGraphics(g);

        // Draw CDB only if it's a background draw op
        if (bBackground) {
            // The buffer is blitted first, then pending invalidations are redrawn into it, so
            // terrain changes appear in the next frame's blit.
            CDB_Draw(g);
            CDB_Invalidator_Update();
        }

        // The railgun beam is drawn under the entities while the projectile has neither of the
        // 0x18 bits that DisableEntity sets. Its head appears from start frame 12 on.
        if (GameImpl._railgunProjectyle != null
                && ((GameImpl._railgunProjectyle._flags & 0x18) == 0)) {
            GameImpl.DrawRailgunLine(g, GameImpl._railgunFrame);
            if (GameImpl._railgunStartFrames >= 12) {
                Entity2.DrawRailgunHead(GameImpl._railgunProjectyle._pos_x,
                    GameImpl._railgunProjectyle._pos_y,
                    GameImpl._railgunProjectyle._velX,
                    GameImpl._railgunProjectyle._velY,
                    GameImpl._railgunAngle);
            }
        }
        // Buckets 1 to 5 and then 6 are drawn in order, so bucket 6 is on top. Each entity's draw
        // has its own try, so one failure does not hide the rest.
        for (int i = 1; i < 6; i++)
            for (int j = 0; j < _lengths_order[i]; j++) {
                try {
                    _entities_order[i][j].Draw(g);
                } catch (Exception e) {
                }
            }

        for (int j = 0; j < _lengths_order[6]; j++)
            try {
                _entities_order[6][j].Draw(g);
            } catch (Exception e) {
            }

        // For the current worm in state 3 with one of the listed weapons, the fused weapon icon
        // and timer are drawn 36 pixels above it in screen coordinates.
        if ((GameImpl._pCrtWorm != null)
                && (GameImpl._pCrtWorm._nState == 3)
                && (GameImpl._pCrtWorm._bdata[15] == 1
                        || GameImpl._pCrtWorm._bdata[15] == 7
                        || GameImpl._pCrtWorm._bdata[15] == 19
                        || GameImpl._pCrtWorm._bdata[15] == 25)) {
            int x = GameImpl.SV_X + (int) (GameImpl._pCrtWorm._pos_x >> 16) - _nCamX;
            int y = GameImpl.SV_Y + (int) (GameImpl._pCrtWorm._pos_y >> 16) - _nCamY;
            GameImpl.DrawFusedWeaponIconAndTimer(g,
                GameImpl._pCrtWorm._bdata[15], x, y - 36);
        }
        // draw water
        if (GameImpl.GetGameState() == 7
                || GameImpl.GetGameState() == 18
                || GameImpl.GetGameState() == 19) {
            // Water is drawn last, over every entity, in game states 7, 18 and 19.
            GameImpl.DrawWater(g);
        }
    }

    /**
     * Updates all entities in use.
     **/
    static void UpdateEntities() {
        // Slots at or past _nMaxUsedEntities are never in use, so the loop stops there.
        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if ((_entities_usage[i] == USED_ENTITY)) {
                _entities[i].Update();
            }
        }
    }

    static void DrawCDBEntities(SDKGraphics g) {
    }

    // --- LOAD/SAVE ENTITIES DATA

    static void LoadEntities(int dataID) {
        // The resource is a stream of records, each a type byte followed by data the object reads
        // itself. Types 60 to 65 are trigger events, 80 to 96 trigger actions and 0 is skipped;
        // every other type spawns an entity.
        try {
            SDKInputStream is = null;
            try {
                is = new SDKInputStream(dataID);

                int type;
                while (is.available() > 0) {
                    // Masking with 0xFF makes the type 0 to 255.
                    type = ((int) is.read()) & 0xFF;
                    if (type >= 60 && type <= 65)
                        AddTriggerEvent(type).LoadTrigger(is);
                    else if (type >= 80 && type <= 96)
                        AddTriggerAction(type).LoadTrigger(is);
                    else if (type != 0)
                    {
                        Entity e = SpawnEntity(type);
                        e.Load(is, type);
                        // Worms are counted and the first one's slot recorded; since spawns take
                        // the lowest free slot, worms loaded in a row get contiguous slots.
                        if (type == 1) {
                            if (_nFirstWormIndex == -1)
                                _nFirstWormIndex = (int) e._id;
                            _nWormsEntities++;
                            // Bit 0x10 is set on every loaded worm outside the tutorial.
                            if (!GameImpl.IsTutorial())
                                e._flags |= 0x10;
                        }
                    }
                }

            } catch (Exception e) {

            }

            // An exception while reading ends the load with whatever was read so far; the stream
            // is still closed and the cache purged.
            is.close();
            is = null;
            // purge data. so we can load new data
            SDKInputStream.purgeCache();

            System.gc();
        } catch (Exception e) {

        }
    }

    /**
     * Loads level points.
     **/
    static void LoadLevelPoints(int dataID) {
        // Blocks repeat until the stream ends: a 16-bit little-endian count, then that many x, y
        // pairs.
        _nPoints = 0;
        SDKInputStream is = null;
        try {
            try {
                is = new SDKInputStream(dataID);

                while (is.available() > 0) {
                    int pCount = (is.read() & 0xff)
                            + ((is.read() & 0xff) << 8);
                    for (int i = 0; i < pCount; i++) {
                        // Each coordinate is a little-endian signed 16-bit pixel value turned into
                        // 16.16: bytes 0x2C 0x01 give 300 << 16, and 0xFF 0xFF gives -1 pixel.
                        _aPoints[_nPoints][0] = ((short) ((is.read() & 0xff) + ((is
                                .read() & 0xff) << 8))) << 16;
                        _aPoints[_nPoints][1] = ((short) ((is.read() & 0xff) + ((is
                                .read() & 0xff) << 8))) << 16;
                        _nPoints++;

                    }
                }
            } catch (Exception e) {

            }

            is.close();
            is = null;
            // purge data. so we can load new data
            SDKInputStream.purgeCache();

            System.gc();
        } catch (Exception e) {

        }
    }

    /**
     * Generates level based on its points.
     **/
    static void GenerateLevelBasedOnPoints() {
        // Loaded points are traced as they are, without subdivision. The mask is cleared first
        // because the trace only toggles bits.
        ClearLandscapeCollisions();

        TraceBSpline();
    }

    static Entity GetEntityByLevelId(int nId) {
        // Returns the first slot below the used bound whose _level_id matches, or null.
        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if (_entities[i]._level_id == nId)
                return _entities[i];
        }
        return null;
    }

    /**
     * Get an entity based on its index. Direct array access without range
     * checking. Very efficient
     **/
    static Entity GetEntityUnsafe(int nIndex) {
        return _entities[nIndex];
    }

    /**
     * Get an entity based on its pointer. Returns null for negative pointers
     * or unused entities.
     **/
    static Entity GetEntitySafe(int pointer) {
        // Negative pointers mean none. Only the low 16 bits index the slot, so 0x00030005 refers
        // to slot 5.
        if (pointer < 0)
            return null;
        int nIndex = pointer & 0xffff;
        if (_entities_usage[nIndex] == USED_ENTITY)
            return _entities[nIndex];
        return null;
    }

    static int GetUnusedEntityIndex() {
        // The lowest free slot is taken, so spawns into an empty pool get consecutive slots.
        for (int i = 0; i < 250; i++) {
            if (_entities_usage[i] == UNUSED_ENTITY) return i;
        }
        return -1;
    }

    /**
     * Disables an entity based on its index. Worms keep their usage slot.
     **/
    static void DisableEntity(int nIndex) {
        // Types 12, 9 and 1 have their box stamped into the collision mask, so it is cleared
        // first.
        Entity e = _entities[nIndex];

        if (e._type == 12 || e._type == 9
                || e._type == 1)
            RemoveObjectLevelCollisions(e);

        // clear entity mask
        if (e._type != 1)
            _entities_usage[nIndex] = UNUSED_ENTITY;

        if (e._type == 19) {
            e._flags &= ~0x20;
        }

        int i = 0;
        // The used bound shrinks to one past the highest slot still in use: with slots 0 to 9
        // used, disabling 9 while 8 is free leaves 8.
        for (i = _nMaxUsedEntities - 1; i >= 0
                && _entities_usage[i] != USED_ENTITY; i--)
            ;
        _nMaxUsedEntities = i + 1;

        e._flags |= 0x18;
    }

    static void EnableEntity(int nIndex) {
        // The 0x18 bits that DisableEntity sets are cleared here.
        _entities_usage[nIndex] = USED_ENTITY;
        _entities[nIndex]._flags &= ~0x18;

        if (_entities[nIndex]._type == 19) {
            // For type 19, clearing _crt_anim makes SetCrtAnim restart the animation from
            // _bdata[1]; the box is measured before animation 69 is set.
            _entities[nIndex].SetSprite(1);
            _entities[nIndex]._crt_anim = -1;// reset crt anim, so animation is
                                             // reseted
            _entities[nIndex].SetCrtAnim(_entities[nIndex]._bdata[1]);
            _entities[nIndex].UpdateBoundingBox();
            _entities[nIndex].SetSprite(1);
            _entities[nIndex].SetCrtAnim(69);
            _entities[nIndex]._flags |= 0x40;
        }
    }

    /**
     * Flags all used worms so their ground collision is updated. This
     * function should be called after level change.
     **/
    static void UpdateWormEntitiesGroundCollisions() {
        // Bit 0x400 is set on every used worm in the worm range.
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++) {
            if ((_entities_usage[ent_index] == USED_ENTITY)
                    && (_entities[ent_index]._type == 1)) {
                _entities[ent_index]._flags |= 0x400;
            }

        }
    }

    static void SpawnWorms(int teamWorms[]) {
        // The first index is reset so the first spawned worm records it; ent_index counts the
        // worms placed so far, which SpawnRandomWorm keeps spacing from.
        _nFirstWormIndex = -1;
        int ent_index = 0;
        // teamWorms[i] worms are spawned for team i in order; {2, 3} gives five worms on teams 0,
        // 0, 1, 1, 1.
        for (int i = 0; i < teamWorms.length; i++)
            for (int j = 0; j < teamWorms[i]; j++) {
                Entity e = SpawnRandomWorm(ent_index++);
                e.SetWormTeam(i);
                if (!GameImpl.IsTutorial())
                    e._flags |= 0x10;
                if (GameImpl._nLevelType == 1) {
                    // In the campaign, island column 1 equal to 1 gives every worm 100 health and
                    // switches to game mode 3; otherwise the team index in _bdata[3], read after
                    // SetWormTeam, picks column 1, 13 or 14.
                    if (GameImpl._campaignData[GameImpl._nActiveIslandID][1] == 1) {
                        e._health = 100;
                        GameImpl._nGameMode = 3;
                    } else {
                        if (e._bdata[3] == 0)
                            e._health = GameImpl._campaignData[GameImpl._nActiveIslandID][1];
                        else if (e._bdata[3] == 1)
                            e._health = GameImpl._campaignData[GameImpl._nActiveIslandID][13];
                        else if (e._bdata[3] == 2)
                            e._health = GameImpl._campaignData[GameImpl._nActiveIslandID][14];
                    }
                }
                GameImpl._nTeamWormCount[i]++;
            }
        // Worms were spawned into a fresh pool, so their slots are contiguous from
        // _nFirstWormIndex.
        _nWormsEntities = ent_index;
    }

    static Entity SpawnEntity(int type) {
        // Spawns into the shared pool.
        return SpawnEntity(type, _entities);
    }

    static Entity SpawnEntity(int type, Entity[] usedEntitiesList) {
        Entity ret = null;
        int index = 0;
        // Only the shared pool is handled: the lowest free slot is claimed, type-19 spawns are
        // counted, and the used bound is raised when needed.
        if (usedEntitiesList == _entities) {
            index = GetUnusedEntityIndex();
            // A full pool returns null.
            if (index < 0) {
                return null;
            }
            _lastSpawnedIndex = index;
            ret = _entities[index];
            _entities_usage[index] = USED_ENTITY;

            if (type == 19) {
                _nNPCAntEntities++;
            }
            if (index >= _nMaxUsedEntities) {
                _nMaxUsedEntities = index + 1;
            }

        }

        // The slot is reset, then type and id are set before Init runs; type 23 skips Init.
        ret.Reset();

        ret._type = type;
        ret._id = index;

        if (ret._type != 23) {
            ret.Init();
        }

        return ret;

    }

    static void SpawnLevelEntity() {
        // Type 7 is the landscape collider that crate and object placement test against.
        _entLevel = SpawnEntity(7);
    }

    static Entity SpawnParticleGenerator(short particle, byte count,
            byte min_frame, byte max_frame) {
        Entity pg = SpawnEntity(17);
        // Returns null when the pool is full.
        if (pg == null)
            return null;

        pg.Init(17, pg._pos_x, pg._pos_x, null, null);

        // Particle id, count and frame range are stored after Init so Init does not overwrite
        // them.
        pg._sdata[0] = particle;
        pg._bdata[0] = count;
        pg._bdata[1] = min_frame;
        pg._bdata[2] = max_frame;

        pg._timer = 0;
        return pg;
    }

    static Entity SpawnRandomCrate() {

        // Position and crate content use separate random sources: the level generator for
        // position, GameImpl.random for content.
        int px = 0, rx = 0, ry = 0;
        int h = 0;
        Entity crate = SpawnEntity(9);

        crate._sprite = 12;
        crate.SetCrtAnim(2);
        crate.UpdateBoundingBox();
        crate._flags |= 0x40;
        crate._flags |= 0x20;

        boolean bFound = false;
        crate._pos_x = px << 16;

        // keeps trying until a position inside the landscape is found
        while (!bFound) {
            rx = IRandom(292, 1052);
            ry = IRandom(192, 576);
            crate._pos_x = rx << 16;
            crate._pos_y = ry << 16;

            if (crate.CollideWith(_entLevel, crate._pos_x, crate._pos_y)) {

                bFound = true;
                h = 50;
                crate._pos_y = h << 16;

                crate._pos_y = crate.PlaceObjectOnGround(crate._pos_x >> 16,
                    crate._pos_y >> 16, false) << 16;
            }

        }

        // The camera follows the new crate.
        DoFollowEntity(crate._id);
        crate._sprite = 12;
        crate._flags |= 0x40;
        crate._flags |= 0x20;
        // See what we spawned
        if (GameImpl._nGameMode != 4
                && GameImpl._nGameMode != 3
                && (GameImpl.random(100)) < 25) {
            crate._idata[0] = -1;
            crate.SetCrtAnim(3);
        } else // WEAPONS
        {
            // In game mode 5 only the first such crate gets content 24.
            if (GameImpl._nGameMode == 5) {
                if (!_lightningStrikeSpawned) {
                    _lightningStrikeSpawned = true;
                    crate._idata[0] = 24;
                    crate.SetCrtAnim(2);
                } else {
                    crate._idata[0] = -1;
                    crate.SetCrtAnim(3);
                }
            }
            // normal mode
            else {
                int crateWpnId = 0;
                final int ccn = GameArray.CRATE_WEAPONS_NO;
                // Otherwise the content is a random entry of CRATE_WEAPONS.
                crateWpnId = GameArray.CRATE_WEAPONS[GameImpl.random(ccn)];
                crate._idata[0] = crateWpnId;
                crate.SetCrtAnim(2);

            }
        }

        return crate;
    }

    static void SpawnLevelObjects(int nrOfObjects, int type) {
        int randX, randY;
        int level_y = 0;
        // Each object gets up to 40 tries and is discarded if none succeeds. Positions are drawn
        // from the bare landscape area in level coordinates.
        for (int i = 0; i < nrOfObjects; i++) {
            Entity mine = SpawnEntity(type);
            mine.UpdateBoundingBox();

            boolean occupied = false;
            int maxTries = 40;
            int nrTries = 0;
            // retry finding a new position until we find an empty one
            while (!occupied && nrTries < maxTries) {
                randX = GameImpl.random(_extraPixelsWidth,
                    960 + _extraPixelsWidth);
                randY = GameImpl.random(_extraPixelsHeightTop,
                    384 + _extraPixelsHeightTop);

                mine._pos_x = randX << 16;
                mine._pos_y = randY << 16;

                // A point in the air is dropped to the ground and accepted if above sea level.
                if (!mine.CollideWith(_entLevel, randX << 16, randY << 16)) {
                    level_y = mine.PlaceObjectOnGround(randX, randY,
                        false);
                    if (level_y < _sea_level)
                        occupied = true;
                } else
                {
                    // Types 13 and 12 inside land are rejected outright; this continue skips the
                    // try counter, so only other rejections count toward the 40.
                    if (type == 13 || type == 12) {
                        occupied = false;
                        continue;
                    }
                    // Other types inside land are moved out and accepted when the result is
                    // between y 24 and sea level.
                    level_y = mine.PlaceObjectOnGround(randX, randY,
                        true);
                    if (level_y > 24 && level_y < _sea_level)
                        occupied = true;
                }
                // Check collision with fuel barrels
                int barrelIndex = _nFirstBarrelIndex;
                Entity krel;
                while (barrelIndex < _nFirstBarrelIndex + _nOilBarrelsEntities - 1) {
                    krel = _entities[barrelIndex];

                    if (mine.CollideWith(krel, randX << 16, level_y << 16)) {

                    }
                    barrelIndex++;
                }

                mine.SetPosition(randX << 16, level_y << 16);
                // Check collision with worms for mines
                if (occupied && type == 13) {
                    // Mines touching a worm are rejected.
                    if (mine.CheckMineCollisionsWithWorms())
                        occupied = false;

                }
                // Finaly make sure spawned objects are not too close
                if (occupied) {
                    // Objects must be at least 30 pixels from their own type, and mines at least 6
                    // from barrels, by the larger of |dx| and |dy|.
                    int curIndex = -1;
                    int lastIndex = -1;
                    if (type == 12 && _nFirstBarrelIndex != -1) {
                        curIndex = _nFirstBarrelIndex;
                        lastIndex = _nFirstBarrelIndex + _nOilBarrelsEntities;
                    } else if (type == 13 && _nFirstMineIndex != -1) {
                        curIndex = _nFirstMineIndex;
                        lastIndex = _nFirstMineIndex + _nMineEntities;
                    }
                    // make sure. First
                    if (curIndex != -1)
                        occupied = VerifySpawnDistance(mine, curIndex,
                            lastIndex, 30);
                    // make sure. Second, if mine respect dist with all barrels
                    if (type == 13 && occupied
                            && _nFirstBarrelIndex != -1) {
                        occupied = VerifySpawnDistance(mine,
                            _nFirstBarrelIndex, _nFirstBarrelIndex
                                    + _nOilBarrelsEntities, 6);
                    }
                }
                // Finaly make sure objects are not too close to worms
                if (occupied && type == 12) {

                    // Barrels that overlap a living worm are rejected.
                    int wi = _nFirstWormIndex;
                    while (wi < _nFirstWormIndex + _nWormsEntities) {
                        Entity worm = _entities[wi];
                        if (_entities_usage[wi] == USED_ENTITY
                                && worm._type == 1
                                && !worm.Worm_IsDyingOrDead())
                            if ((occupied = !mine.CollideWith(worm,
                                mine._pos_x, mine._pos_y)) == false)
                                break;
                        wi++;
                    }
                }
                nrTries++;
            }
            // if not occupied after max_tries, then discard the new spawned entity
            if (!occupied) {
                // A failed object frees its slot through DisableEntity.
                if (_nFirstBarrelIndex == mine._id) {
                    _nOilBarrelsEntities--;
                    _nFirstBarrelIndex = -1;
                }
                DisableEntity(mine._id);
            } else {
                if (type == 12) {

                    // Accepted barrels stamp their box into the collision mask, so they act as
                    // ground.
                    AddObjectLevelCollisions(mine, (byte) 1);
                    if (_nFirstBarrelIndex == -1)
                        _nFirstBarrelIndex = mine._id;
                    _nOilBarrelsEntities++;
                }
                if (type == 13) {
                    if (_nFirstMineIndex == -1)
                        _nFirstMineIndex = mine._id;
                    _nMineEntities++;
                }
            }

        }
    }

    static boolean VerifySpawnDistance(Entity e, int nStart, int nEnd, int dist) {
        // A negative start checks from slot 0.
        if (nStart < 0) // no starting index, so no ck for entities
            nStart = 0;
        int absx, absy;
        // Distance is the larger of |dx| and |dy| in pixels: dx 20, dy 35 gives 35, so a 30-pixel
        // limit passes.
        for (int i = nStart; i < nEnd; i++) {
            absx = Math.abs((int) ((_entities[i]._pos_x) >> 16)
                    - (int) (e._pos_x >> 16));
            absy = Math.abs((int) ((_entities[i]._pos_y) >> 16)
                    - (int) (e._pos_y >> 16));
            absx = absx > absy ? absx : absy;
            if (absx < dist)
                return false;
        }
        return true;
    }

    static Entity SpawnText(byte text_id, int x, int y) {
        Entity e = SpawnEntity(10);
        // The text starts 25 pixels right and 34 pixels above the given point.
        e.Init(10, (x + 25) << 16, (y - 34) << 16, null, null);
        e._bdata[0] = text_id;
        return e;
    }

    public static int GetNextActiveWorm() {
        // Starts after the team's previous worm and wraps within the worm range. With worms in
        // slots 10 to 15, previous 15 moves to 16 and wraps to 10.
        int crt_wrm_id = GameImpl._nPreviousWorm[GameImpl._nCurrentActiveTeam];
        do {
            crt_wrm_id++;
            if (crt_wrm_id < _nFirstWormIndex)
                crt_wrm_id = _nFirstWormIndex;
            if (crt_wrm_id > _nFirstWormIndex + _nWormsEntities - 1)
                crt_wrm_id = _nFirstWormIndex;
        } while ((_entities[crt_wrm_id]._type != 1) // skip non-worms
                || (_entities[crt_wrm_id].Worm_IsDyingOrDead()) // and dying worms
                || (_entities[crt_wrm_id]._bdata[3] != GameImpl._nCurrentActiveTeam) // only the current team
                || (_entities[crt_wrm_id]._flags & 0x18) != 0); // and no disabled worms
        return crt_wrm_id;
    }

    static void InflictCollateralDamage(int type_id, int extraRadius, int x, int y) {
        // The radius is given in pixels and compared in 16.16.
        final int radius = (extraRadius << 16);

        final int minDam = GameArray._kProjectilesInfo[type_id][0];
        final int maxDam = GameArray._kProjectilesInfo[type_id][1];

        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if (_entities_usage[i] != USED_ENTITY)
                continue;
            Entity e = _entities[i];

            // Only the listed entity types can be hurt or pushed.
            if (!(e._type == 1 || e._type == 12 || e._type == 13
                    || e._type == 9 || e._type == 14 || e._type == 19
                    || e._type == 27))
                continue;
            // A zero radius hurts nothing.
            if (radius == 0)
                continue;

            // weapons that must not hit some entities
            if (type_id == 8 && e._type == 1
                    && (e._nState == 20 || e == GameImpl._pCrtWorm))
                continue;
            if (type_id == 31 && e == GameImpl._pCrtWorm)
                continue;
            if (type_id == 28 && e == GameImpl._pCrtWorm
                    && e._nState == 24 && e._bdata[15] == 32)
                continue;
            if ((type_id == 16 || type_id == 12) && e._type == 1
                    && e == GameImpl._pCrtWorm)
                continue;
            if (type_id == 19 && e._type == 1 && e._nState == 24)
                continue;
            if (type_id == 8 && e._type == 1 && e._bdata[13] == 1)
                continue;

            GameImpl._vector[0] = e._pos_x - x;
            GameImpl._vector[1] = e.GetWormCenterY() - y;

            // For types 31 and 2, the push takes the current worm's facing from _bdata[5] instead
            // of the side the entity is on.
            if (type_id == 31 || type_id == 2) {
                GameImpl._vector[0] = GameImpl._pCrtWorm._bdata[5] * Math.abs(e._pos_x - x);
            }

            int len = GameImpl.Normalize(GameImpl._vector);

            if (len <= radius) {
                int dam;
                if (type_id == 31) {
                    // Type 31 always deals 30 (30 << 16).
                    dam = 1966080;
                } else {
                    // damage decreases linearly with distance
                    dam = (minDam << 16)
                            + (int) ((long) (maxDam - minDam << 16)
                                    * (int) (((long) radius - len << 16) / radius) >> 16);
                }

                // Hits under one point are ignored.
                if (dam >> 16 != 0) {
                    if (type_id == 2 && e._type == 1) {
                        // Type 2 hits each worm at most once while _bHitByPunch is set.
                        if (e._nState == 18 || e._bHitByPunch)
                            continue;
                        e._bHitByPunch = true;
                    }
                    // now force
                    int dx = (int) ((long) GameImpl._vector[0] * dam >> 16) / 3;
                    int dy = (int) ((long) GameImpl._vector[1] * dam >> 16) / 3;

                    // Type 16 pushes along the current worm's aim angle with magnitude 15 << 16.
                    if (type_id == 16 && e._type == 1) {
                        int angle = GameImpl._pCrtWorm._idata[5] * 180 >> 16;
                        int sin = GameImpl.Sin(angle);
                        int cos = GameImpl.Cos(angle);
                        dx = GameImpl._pCrtWorm._bdata[5] * (int) (983040L * sin >> 16);
                        dy = (int) (983040L * cos >> 16);
                        e._bdata[17] = 1;
                    }

                    if (type_id == 12) {
                        dx = 0;
                        dy = 0;
                    }
                    if (type_id == 23) {
                        dy = -131072;
                    }

                    if (type_id == 2) {
                        dx = 131072 * (GameImpl._vector[0] > 0 ? 1 : -1);
                        dy = -786432;
                    }

                    // init force
                    int forceX = (int) (dx * 65536L >> 16);
                    int forceY = (int) (dy * 65536L >> 16);
                    // In the tutorial nothing is pushed, but damage still applies.
                    if (GameImpl.IsTutorial()) {
                        forceX = 0;
                        forceY = 0;
                    }

                    e.Force(forceX, forceY);

                    // Worms are put in state 11 before the hit is handled.
                    if (e._type == 1) {
                        e.Worm_SetState((byte) 11);
                    }

                    e.HandleHit(type_id, dam >> 16);
                }
            }
        }
    }

    static int FindClosestObject(int x, int y, int type) {
        // Returns the slot of the used entity of the type closest by |dx| + |dy|, or -1; x and y
        // must be 16.16 and ties keep the lower slot.
        int dist = 0, minDist = 0, indx = -1;
        boolean initDone = false;
        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if ((_entities_usage[i] == USED_ENTITY)
                    && (_entities[i]._type == type)) {
                dist = (int) (Math.abs(_entities[i]._pos_x - x) + Math
                        .abs(_entities[i]._pos_y - y));
                if (!initDone) {
                    minDist = dist;
                    initDone = true;
                    indx = i;
                }
                if (dist < minDist) {
                    minDist = dist;
                    indx = i;
                }
            }
        }
        return indx;
    }

    static void PrintParticleCreated() {
        int count = 0;
        int actEntity = 0;
        for (int i = 0; i < _nMaxUsedEntities; i++) {
            if ((_entities[i]._flags & 0x18) == 0)
                actEntity++;
            if (_entities[i]._type == 18)
                count++;

        }
    }

    static void ClearParticleGenerators() {
        // Disables every type-17 slot below the used bound.
        for (int i = 0; i < _nMaxUsedEntities; i++)
            if (_entities[i]._type == 17)
                DisableEntity(i);
    }

    static void DisableAllEntities() {
        // Worms keep their slots marked used, as DisableEntity leaves them, and the tutorial
        // animation is dropped.
        if (_entities == null)
            return;
        for (int i = 0; i < 250; i++) {
            DisableEntity(i);
        }
        Entity._tutorialAnim = null;

    }

    static Entity GetNextTargetWorm(int direction) {
        // The search starts at 1000 pixels (1000 << 16), so farther worms are never picked.
        int minimDist = 65536000;
        int target_id = -1;

        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++) {

            // skip hidden, dead, drowned or off-level worms
            if (ent_index != Entity._targetWorm._id
                    && (_entities[ent_index]._flags & 0x10) != 16
                    && _entities_usage[ent_index] == USED_ENTITY
                    && _entities[ent_index]._type == 1
                    && _entities[ent_index]._pos_y < (_sea_level << 16) + 1572864
                    && _entities[ent_index]._pos_y < _nLandMaxHeight << 16
                    && _entities[ent_index]._pos_x > 192
                    && _entities[ent_index]._pos_x < _nLandMaxWidth - 192 << 16
                    && _entities[ent_index]._pos_x >> 16 > 192) {
                final int distx = _entities[ent_index]._pos_x
                        - Entity._targetWorm._pos_x;

                // Direction 0 picks the nearest worm to the right; any other value picks the
                // nearest to the left.
                if (direction == 0) {
                    if (distx > 0 && distx < minimDist) {
                        minimDist = distx;
                        target_id = ent_index;
                    }
                } else if (distx < 0 && Math.abs(distx) < Math.abs(minimDist)) {
                    minimDist = distx;
                    target_id = ent_index;
                }
            }
        }
        // On the firing range with no candidate, the current target is kept.
        if (GameImpl._isFiringRange && target_id == -1)
            target_id = Entity._targetWorm._id;
        if (target_id == -1)
            return null;
        return _entities[target_id];
    }

    static void DealAxeDamage() {
        boolean dealDmg = true;
        // Game mode 4 deals no axe damage.
        if (GameImpl._nGameMode == 4)
            dealDmg = false;
        if (!dealDmg) {
            return;
        }
        // Runs once per reset of _bAxeDamageDone.
        if (GameImpl._bAxeDamageDone)
            return;
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++) {

            if ((_entities_usage[ent_index] == USED_ENTITY)
                    && (_entities[ent_index]._bHitByAxe)
                    && (_entities[ent_index]._type == 1)) {

                // Every axed worm gets weapon 12's minimum damage added to _idata[9]; gassed worms
                // are also followed by the camera and set to animation 82.
                _entities[ent_index]._idata[9] += GameArray._kProjectilesInfo[12][0];
                if (_entities[ent_index]._bEffectedByGas) {
                    DoFollowEntity(_entities[ent_index]._id);
                    _entities[ent_index].SetSprite(1);
                    _entities[ent_index].SetCrtAnim(82);
                }
            }
        }
        GameImpl._bAxeDamageDone = true;
    }

    static Entity SpawnRandomWorm(int nEntities) {
        int randX = 0, randY = 0;
        int level_y = 0;

        Entity e = SpawnEntity(1);
        boolean bFound = false;
        int i, absx, absy;
        // Random positions in the bare landscape area are tried with no limit. One inside land is
        // moved out and must end between y 24 and sea level; one in the air is dropped and must
        // end above sea level.
        while (!bFound) {
            randX = IRandom(292, 1052);
            randY = IRandom(192, 576);

            e._pos_x = randX << 16;
            e._pos_y = randY << 16;

            if (e.Worm_Collided(randX << 16, (randY) << 16)) {
                level_y = e.PlaceObjectOnGround(randX, randY, true);
                if (level_y > 24 && level_y < _sea_level)
                    bFound = true;
            } else {
                level_y = e.PlaceObjectOnGround(randX, randY, false);
                if (level_y < _sea_level)
                    bFound = true;
            }

            if (bFound) {
                // The position must also be at least 30 pixels from each worm placed so far, by
                // the larger of |dx| and |dy|.
                if (_nFirstWormIndex != -1)
                    for (i = _nFirstWormIndex; i < _nFirstWormIndex + nEntities; i += 1) {
                        absx = Math.abs((int) ((_entities[i]._pos_x) >> 16)
                                - randX);
                        absy = Math.abs((int) ((_entities[i]._pos_y) >> 16)
                                - level_y);
                        absx = absx > absy ? absx : absy;
                        if (absx < 30) {
                            bFound = false;
                            break;
                        }
                    }
            }

        }

        // we found a suitable position
        e.SetPosition((randX) << 16, level_y << 16);

        // The first worm placed records the start of the worm range.
        if (_nFirstWormIndex == -1)
            _nFirstWormIndex = (int) e._id;

        return e;
    }

    /**
     * Sets or clears the collision bit of a landscape pixel. Pixels outside
     * the landscape are ignored.
     **/
    public static void SetLandscapeCollision(int px, int py, byte value) {
        // Writes outside the bare landscape, shifted by the margins, are ignored.
        if (!((px < _nLandWidth + _extraPixelsWidth)
                && (py < _nLandHeight + _extraPixelsHeightTop)
                && (px >= _extraPixelsWidth) && (py >= _extraPixelsHeightTop)))
            return;

        // Bit index within the 960-wide mask: with 192 margins, pixel (200, 195) is 8 + 3 * 960 =
        // 2888, byte 361, bit 0.
        int index = px - _extraPixelsWidth
                + (py - _extraPixelsHeightTop) * (_nLandWidth);
        int n = index >> 3;
        int m = index & 7;
        if (value != 0)
            _aLandscapeColMask[n] |= 1 << m;
        else
            _aLandscapeColMask[n] &= ~(1 << m);
    }

    static public void ClearLandscapeCollisions() {
        // Every bit is cleared, leaving the landscape empty.
        GameImpl.MemSet(_aLandscapeColMask, (byte) 0);
    }

    public static int GetLandscapeCollision(int px, int py) {
        // Pixels outside the landscape read as empty.
        if (!((px < _nLandWidth + _extraPixelsWidth)
                && (py < _nLandHeight + _extraPixelsHeightTop)
                && (px >= _extraPixelsWidth) && (py >= _extraPixelsHeightTop)))
            return 0;

        int index = px - _extraPixelsWidth
                + (py - _extraPixelsHeightTop) * (_nLandWidth);
        return (_aLandscapeColMask[index >> 3] & (1 << (index & 7))) != 0 ? 1
                : 0;
    }

    static boolean IsEmptySpaceUnder(int px, int py) {
        // Tests the pixel just below (px, py).
        return 0 == GetLandscapeCollision(px, py + 1);
    }

    static void ShiftCollisions() {
        // Margins of 3 tiles left, right and top and 1 below give 21x10 tiles and a 1344x640 level
        // with the sea at 576. Only offsets change, so existing mask bits now read 192 pixels
        // right and down.
        _extraPixelsWidth = 64 * 3;
        _extraPixelsHeightTop = 64 * 3;
        _extraPixelsHeightBottom = 64 * 1;

        _extra_empty_tiles_per_row = 2 * _extraPixelsWidth / 64;
        _level_tw = 15 + _extra_empty_tiles_per_row;
        _level_th = 6 + (_extraPixelsHeightTop + _extraPixelsHeightBottom)
                / 64;
        _nLandMaxWidth = 960 + 2 * _extraPixelsWidth;
        _nLandMaxHeight = 384 + _extraPixelsHeightTop
                + _extraPixelsHeightBottom;
        _sea_level = _nLandMaxHeight - 64;

    }

    static void AddWormsLevelCollisions() {
        // Stamps the box of each living worm in the worm range into the mask.
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++) {
            if (_entities_usage[ent_index] == USED_ENTITY
                    && _entities[ent_index]._type == 1
                    && (!_entities[ent_index].Worm_IsDyingOrDead())) {

                AddObjectLevelCollisions(_entities[ent_index], (byte) 1);
            }
        }
    }

    static void RemoveWormsLevelCollisions() {
        // Clears the box of each living worm in the worm range.
        for (int ent_index = _nFirstWormIndex; ent_index < _nFirstWormIndex
                + _nWormsEntities; ent_index++) {
            if (_entities_usage[ent_index] == USED_ENTITY
                    && _entities[ent_index]._type == 1
                    && (!_entities[ent_index].Worm_IsDyingOrDead())) {

                RemoveObjectLevelCollisions(_entities[ent_index]);
            }
        }
    }

    static void AddObjectLevelCollisions(Entity e, byte replacement) {

        // The box is relative to the entity's position: at (300, 200) a box of (-5, -10, 5, 0)
        // covers x 295 to 304 and y 190 to 199.
        int ix = (int) (e._pos_x >> 16) + e._bbox[0], iy = (int) (e._pos_y >> 16)
                + e._bbox[1], ii = e._bbox[2] - e._bbox[0], ih = e._bbox[3]
                - e._bbox[1];

        for (int x = ix; x < ix + ii; x++)
            for (int y = iy; y < iy + ih; y++) {

                SetLandscapeCollision(x, y, replacement);
            }

    }

    static void RemoveObjectLevelCollisions(Entity e) {

        // Clears every bit in the box, including any terrain there, since the mask does not tell
        // the two apart.
        int ix = (int) (e._pos_x >> 16) + (e._bbox[0]), iy = (int) (e._pos_y >> 16)
                + (e._bbox[1]), ii = e._bbox[2] - e._bbox[0], ih = e._bbox[3]
                - e._bbox[1];
        for (int x = ix; x < ix + ii; x++)
            for (int y = iy; y < iy + ih; y++)
                SetLandscapeCollision(x, y, (byte) 0);
    }

    static void UnshiftCollisions() {
        // Back to the bare 960x384 landscape with the sea 64 pixels above its bottom.
        _nLandMaxWidth = 960;
        _extraPixelsWidth = 0;

        _nLandMaxHeight = 384;

        _extraPixelsHeightTop = 0;
        _extraPixelsHeightBottom = 0;
        _sea_level = _nLandMaxHeight - 64;

    }

    static boolean RectCollideWithLand(int x, int y, int w, int h,
            boolean bCheckCollisions) {
        // Samples the four corners and the centre; any solid sample counts as a hit.
        int limit = 0;
        if (bCheckCollisions)
            limit = 0;
        return (GetLandscapeCollision(x, y) > limit
                || GetLandscapeCollision(x + w, y) > limit
                || GetLandscapeCollision(x, y + h) > limit
                || GetLandscapeCollision(x + w / 2, y + h / 2) > limit
                || GetLandscapeCollision(x + w, y + h) > limit);

    }

    static boolean RectCollideWithLandCenter(int x, int y, int w, int h,
            boolean bCheckCollisions) {
        // (x, y) is the centre and w, h are half extents; the four corners and the centre are
        // sampled.
        int limit = 0;
        return (GetLandscapeCollision(x - w, y - h) > limit
                || GetLandscapeCollision(x + w, y - h) > limit
                || GetLandscapeCollision(x + 0, y + 0) > limit
                || GetLandscapeCollision(x - w, y + h) > limit || GetLandscapeCollision(
            x + w, y + h) > limit);

    }

    // -------------------------------------------------- //
    // ______________________TIMER_______________________ //
    // -------------------------------------------------- //

    static void SetTimerState(int newState) {
        // Only records a change of state.
        if (_timerState == newState)
            return;

        _timerState = newState;
    }

    static void UpdateTimer() {

        // The firing range always runs in real time, so it never counts down.
        if(GameImpl._isFiringRange)
            _isRealTime = true;

        // A hidden timer does nothing.
        if (_timerState == 0) {
            return;
        }

        // Outside a retreat the turn countdown runs; real-time mode returns here without any
        // limit.
        if (!GameImpl._bRetreating || _isRealTime) {
            if (_isRealTime)
                return;

            // Time left is start + turn length - now + paused time; game mode 1 of level type 2
            // uses 16000. With start 1000, now 40000 and no pause, 47000 - 40000 = 7000 remain.
            if (GameImpl._nGameMode == 1
                    && GameImpl._nLevelType == 2)
                _turnTimeLeft = _turnTimeStarted + 16000L
                        - GameImpl.canvas.getAppTime() + _timeDiff;
            else
                _turnTimeLeft = _turnTimeStarted + _timePerTurn
                        - GameImpl.canvas.getAppTime() + _timeDiff;

            // The tip is requested when under 6000 remain, until bit 0 of _tips_drawn_flag is set.
            if (_turnTimeLeft < 6000
                    && (GameImpl._tips_drawn_flag & (1 << 0)) == 0)
                GameImpl.SetDrawTip(1);
            if (_turnTimeLeft > 0)
                return;

            // Expiry ends the turn only in play states 2, 3 and 4, switching to state 5 and moving
            // a worm in state 2 to state 1.
            if (GameImpl._nGamePlayState != 2
                    && GameImpl._nGamePlayState != 4
                    && GameImpl._nGamePlayState != 3)
                return;

            GameImpl.SetGamePlayState(5);
            if (GameImpl._pCrtWorm != null
                    && GameImpl._pCrtWorm._nState == 2)
                GameImpl._pCrtWorm.Worm_SetState((byte) 1);

        } else // retreat timer
        {
            // Check if we are quite done retreating
            if ((CheckRetreatTimer() || GameImpl._bDontRetreat)
                    && !GameImpl._bDontEndTurn) {
                GameImpl._bRetreating = false;
                HideTimer();
            }

        }

    }

    static void ResetTimer() {
        // Restarts the turn clock at now, with no paused time.
        _timeDiff = 0;

        _turnTimeStarted = GameImpl.canvas.getAppTime();
        SetTimerState(2);
    }

    static void StartTimer() {

        // Counting starts from the existing _turnTimeStarted; only the paused time is cleared.
        _timeDiff = 0;
        SetTimerState(1);
    }

    static void StartRetreatTimer() {
        // Only a current worm whose _bdata[12] is 1 starts a retreat; one whose _bdata[12] is 0
        // hides the timer instead.
        if (GameImpl._pCrtWorm != null
                && (GameImpl._pCrtWorm._bdata[12] == 1)) {

            GameImpl._bRetreating = true;

            // The pause offset is subtracted here and added back in CheckRetreatTimer, so the
            // elapsed retreat time starts at zero.
            _retreatTimer = GameImpl.canvas.getAppTime() - _timeDiff;
            GameImpl._retreatStartTime = GameImpl._nGameTimer;

        }
        if (GameImpl._pCrtWorm._bdata[12] == 0)
            HideTimer();
    }

    static boolean CheckRetreatTimer() {
        // True once more than _currentRetreatTime has elapsed since the retreat began.
        if (GameImpl.canvas.getAppTime() - (_retreatTimer + _timeDiff) > _currentRetreatTime)
            return true;
        else
            return false;

    }

    static void HideTimer() {
        SetTimerState(0);
    }

    static void StopTimer() {
        // State 2 without restarting the clock.
        SetTimerState(2);
    }

    static void PauseTimer() {
        // While paused, _timeDiff holds the pause time minus the earlier paused total; with 0
        // before and a pause at 10000, it becomes 10000.
        _timeDiff = GameImpl.canvas.getAppTime() - _timeDiff;
        HideTimer();
    }

    static void ResumeTimer() {

        // handle worm prepare attack powerbar
        if (GameImpl._pCrtWorm != null)
            GameImpl._pCrtWorm._timer += (GameImpl.canvas.getAppTime() - _timeDiff);

        // Only a hidden timer is resumed.
        if (_timerState != 0)
            return;

        // Turns the stored pause time back into a total: resuming at 13000 gives 13000 - 10000 =
        // 3000, which extends the turn by that much.
        _timeDiff = GameImpl.canvas.getAppTime() - _timeDiff;
        SetTimerState(1);

    }

    // -------------------------------------------------- //
    // ________________TRIGGERS_OPERATIONS______________ //
    // -------------------------------------------------- //
    static void InitTriggers() {
        // New arrays of 250 events and 250 actions are made for each level.
        _nrTriggerActions = 0;
        _nrTriggerEvents = 0;

        _triggerEvents = new Trigger[250];
        _triggerActions = new Trigger[250];

        for (int i = 0; i < 250; i++)
            _triggerEvents[i] = new Trigger();

        for (int i = 0; i < 250; i++)
            _triggerActions[i] = new Trigger();
    }

    static void ReleaseTriggers() {
        // The arrays are dropped; they must be created again by InitTriggers before triggers are
        // added.
        _nrTriggerActions = 0;
        _nrTriggerEvents = 0;
        _triggerEvents = null;
        _triggerActions = null;
        System.gc();
    }

    static Trigger AddTriggerEvent(int type) {
        // Returns null when all 250 are taken; otherwise the next preallocated trigger gets its
        // type before Init runs.
        if (_nrTriggerEvents >= 250)
            return null;
        Trigger t = _triggerEvents[_nrTriggerEvents++];
        t._type = (byte) type;
        t.Init();
        return t;
    }

    static Trigger AddTriggerAction(int type) {
        // Same as AddTriggerEvent, for actions.
        if (_nrTriggerActions >= 250)
            return null;
        Trigger t = _triggerActions[_nrTriggerActions++];
        t._type = (byte) type;
        t.Init();
        return t;
    }

    static void CheckPositionTriggers(Entity e, int crtx, int crty) {
        // Only type-60 events are checked, with the position converted from 16.16 to pixels.
        for (int i = 0; i < _nrTriggerEvents; i++)
            if (_triggerEvents[i]._type == 60)
                _triggerEvents[i].CheckPositionTrigger(e, crtx >> 16,
                    crty >> 16);
    }

    static void CheckTriggers(short event_type, Entity e, boolean bFlag) {
        // Every event of the given type is checked, in load order.
        for (int i = 0; i < _nrTriggerEvents; i++)
            if (_triggerEvents[i]._type == event_type)
                _triggerEvents[i].CheckTrigger(e, bFlag);
    }

    static void UpdateTriggers() {
        // Every loaded action is updated once per frame from UpdateLevel.
        for (int i = 0; i < _nrTriggerActions; i++)
            _triggerActions[i].Update();

    }

    static Trigger GetTriggerByLevelId(int nId) {
        // search in event triggers
        for (int i = 0; i < _nrTriggerEvents; i++)
            if (_triggerEvents[i]._level_id == nId)
                return _triggerEvents[i];

        // search in action triggers
        for (int i = 0; i < _nrTriggerActions; i++)
            if (_triggerActions[i]._level_id == nId)
                return _triggerActions[i];

        return null;
    }

}
