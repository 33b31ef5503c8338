package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;
import java.io.InputStream;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {

    static int SV_W = SCREEN_WIDTH;
    static int SV_H = SCREEN_HEIGHT;
    static int CDB_W = GameImpl.CDB_TW * 64;
    static int CDB_H = GameImpl.CDB_TH * 64;
    static SDKImage _logo_ea;
    static SDKImage _logo_team17;
    static SDKImage _logo_splash;
    static int _gen_lvl_style = -1;
    static int _gen_lvl_seed = -1;
    static int _gen_lvl_tileset = -1;
    static int _island_start_level = -1;
    /**
     * 36 is outside 0..35, so ProcessUnlocks treats it as no bonus.
     */
    static int _island_bonus_1 = 36;
    static int _island_bonus_amt_1 = 0;
    static int _island_bonus_2 = 36;
    static int _island_bonus_amt_2 = 0;
    static int _unlocked_weapons[] = new int[36];
    static int _unlocked_crate_weapons[] = new int[36];
    static int _unlocked_islands = 0;
    /**
     * Wins per island, capped at 5 by ProcessUnlocks.
     */
    static int _island_won_nb[] = new int[24];
    static boolean _bReUpdate = false;
    static SDKCanvas canvas;
    public static int _nGameState;
    static int _nGamePlayState;
    static int _nGamePrevPlayState;
    public static int _nGamePlayStateTimer;
    public static int _nOldGamePlayStateTimer;
    static boolean _bCampaignMessageShown;
    static boolean _bLevelIntroGoToRightEnd;
    static boolean _bShowEnemyPresentation;
    static boolean _bPresentationWasShown;
    static SDKImage _imgBB;
    static SDKGraphics _gBB;
    static int _loadingProgress;
    static int _loadingProgressMaxSteps;
    public static int _numLangs;
    public static int _currentLang = -1;
    public static SDKString _string = null;
    public static SDKString _stringMutable;
    public static Object _fontWorm;
    public static Object _fontWormDarkBlue;
    public static Object _fontWormRed;
    public static Object _fontWormGreen;
    public static Object _fontWormSmall;
    public static Object _fontMenu;
    public static Object _fontMoreGames;
    public static Object _fontMoreGamesSelected;
    public static Object _fontInventory;
    public static Object _fontMedium;
    public static SDKImage[] _fontWormSmallImg;
    public static SDKImage _fontInventoryImg;
    public static SDKImage _fontMediumImg;
    public static SDKImage _fontWormImg;
    static XSprite[] _sprites;
    static int _cosTable[] = new int[91];
    static int _rgbData[];
    static Entity _pCrtWorm;
    public static int _nLevelType;
    static boolean _isFiringRange = false;
    static long _drawLifeTimer = 0L;
    static boolean _bDrawLife = false;
    static boolean _bShowPowerBar = false;
    static boolean _bDisableUpdateWormControls = false;
    static int _nActiveIslandID = -1;
    static int _nActiveWormID = -1;
    static int _shootCounter = 0;
    static int _windSpeedX = 0;
    static int _teamsWeapons[][] = new int[5][36];
    static boolean _bForceMinimap = false;
    static boolean _bDrawCinematicBars = false;
    static int _weaponSelectionX = 0;
    static boolean _bShowWeaponSelection = false;
    static byte _weaponSelected;
    static boolean _bRedrawSk;
    static SDKString _sTopMessageMutable;
    static boolean _triggered_top_message;
    static int _firstAchivement = -1;

    public static void SetGamePlayState(int state) {
        // Re-entering the same state is a no-op: the timer is not reset and no leave or enter
        // actions run again.
        if (_nGamePlayState == state) {
            return;
        }
        _nGamePrevPlayState = _nGamePlayState;
        _nGamePlayState = state;
        // Each state's timer restarts at -1, so the enter actions below see -1, not the previous
        // state's count.
        _nGamePlayStateTimer = -1;
        if (_nGamePrevPlayState == 7 && _nGamePlayState != 7) {
            PopMessage(0);
        }
        // Soft keys are cleared before entering, so any state that sets none of its own shows no
        // soft keys.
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
                // The weapon soft key needs an enabled panel, a current worm with flag 9 not 1 and
                // flag 12 not 0, and either no pending shots or island 0.
                if ((!Level._isWeaponPanelDisabled && (_pCrtWorm != null && _pCrtWorm._bdata[9] != 1 && _pCrtWorm._bdata[12] != 0) && (_shootCounter <= 0 || _nActiveIslandID == 0))) {
                    SetSoftKeys(385, 386);
                } else {
                    SetSoftKeys(385, -1);
                }
                if (_windSpeedX != 0) {
                    ShowTip(1);
                }
                if (Level._fixCamera) {
                    Level._followEntityPointer = _nActiveWormID;
                    Level.SetCameraState(4);
                } else {
                    Level.DoFollowEntity(_nActiveWormID);
                }
                // Worms in state 15 draw below the others (1 vs 2); the active worm is then lifted
                // to 3 so it is drawn on top.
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
            case 3: // CAMERA_SCROLL
                Level._nCursorPosX = Level._nCamX + SV_W / 2;
                Level._nCursorPosY = Level._nCamY + SV_H / 2;
                // && binds tighter than ||, so the raised scroll only happens with a current worm
                // in state 17 or holding weapon 14; a null worm always takes the first branch.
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
            case 4: // WEAPON_SELECT
                // Life display waits 2001 ms after the menu opens, e.g. opened at 10000 ms gives
                // 12001.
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
            case 5: // WORM_SHOOT_END
                Level.DealAxeDamage();
                if (Level._isRealTime) {
                    // Requires a non-null _pCrtWorm, as do PENDING_DAMAGE and SEARCH_ION_TARGET
                    // below.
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
                // Paired with ResumeTimer when MESSAGE is left, so the level timer does not run
                // while a message is up.
                Level.PauseTimer();
                SetSoftKeys(385, -1);
                break;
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
            case 12: { // VICTORY_DANCE
                // If no worm is alive the camera falls back to the first worm slot.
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
            case 13: { // SEARCH_ION_TARGET
                SetSoftKeys(385, 386);
                if (_pCrtWorm._nState != 17) {
                    // _targetWorm is seeded with the current worm before each search; if the first
                    // pass finds nothing it is reseeded and the search repeated with 1.
                    Entity._targetWorm = _pCrtWorm;
                    Entity._targetWorm = Level.GetNextTargetWorm(0);
                    if (Entity._targetWorm == null) {
                        Entity._targetWorm = _pCrtWorm;
                        Entity._targetWorm = Level.GetNextTargetWorm(1);
                    }
                } else {
                    _pCrtWorm.Worm_SetState((byte) 1);
                    // Cursor coordinates are shifted into 16.16 fixed point for the search.
                    int eid = Level.FindClosestObject(Level._nCursorPosX << 16, Level._nCursorPosY << 16, 1);
                    Entity._targetWorm = Level._entities[eid];
                }
                Level.DoFollowEntity(Entity._targetWorm._id);
                Entity._targetSelectPosX = Entity._targetWorm._pos_x;
                Entity._targetSelectPosY = Entity._targetWorm._pos_y;
            }
            break;
            case 14: // LEVEL_INTRO_VIEW
                _bForceMinimap = true;
                LevelIntroSetEnemyWorms();

                // Returning from a message keeps _bCampaignMessageShown, so the campaign message
                // is not shown a second time.
                if (_nGamePrevPlayState == 7) {
                    _nOldGamePlayStateTimer = _nGamePlayStateTimer;
                } else {
                    _bCampaignMessageShown = false;
                    _nOldGamePlayStateTimer = -1;
                }

                if (_nLevelType == 1 && !IsTutorial()) {
                    // The message id is offset by the presented faction, e.g. faction 2 gives 90.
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
            case 16: { // FACTION_MESSAGE
                SetSoftKeys(385, -1);
                _bShowPowerBar = false;
            }
            break;
            default:
                break;
        }
    }

    public static void ProcessUnlocks() {
        for (int i = 0; i < 36; i++) {
            if (_teamsWeapons[0][i] < 0) {
                _unlocked_crate_weapons[i] = 0;
            } else if (_unlocked_crate_weapons[i] <= 0) {
            }
        }
        // Each island owns one bit of the mask, so island IDs must stay within 0..31.
        _unlocked_islands |= (1 << _nActiveIslandID);
        if (_island_bonus_1 >= 0 && _island_bonus_1 < 36) {
            if (_nActiveIslandID > -1) {
                if (!IsTutorial() && !_isFiringRange) {
                    // The bonus scales with earlier wins on this island, read before the counter
                    // is raised below: amount 2 after two wins gives 2 * 3 = 6; the cap of 5
                    // limits it to 6 times.
                    _unlocked_weapons[_island_bonus_1] = (_island_bonus_amt_1 * (1 + _island_won_nb[_nActiveIslandID]));
                }
                _firstAchivement = 0;
            }
        }
        // Skipped when equal to the first bonus, so that one is not overwritten; this amount is
        // not scaled and not held back for tutorial or firing range.
        if (_island_bonus_2 != _island_bonus_1 && _island_bonus_2 >= 0 && _island_bonus_2 < 36) {
            _unlocked_weapons[_island_bonus_2] = (_island_bonus_amt_2);
            _firstAchivement = 0;
        }
        if (_nActiveIslandID != -1) {
            if (_island_won_nb[_nActiveIslandID] < 5) {
                _island_won_nb[_nActiveIslandID]++;
            }
        }
        // Unlocks and win counts are persisted at once.
        SaveGeneralData();
    }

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

    public static void ClearBackBuffer() {
        // The clip is reset to the whole buffer first so the fill covers it regardless of earlier
        // clipping.
        _gBB.setClip(0, 0, CDB_W, CDB_H);
        _gBB.setColor(0);
        _gBB.fillRect(0, 0, CDB_W, CDB_H);
    }

    private void UpdateOneTimeInit() {
        _rgbData = new int[GameConstants.SCREEN_WIDTH];
        try {
            SDKInputStream binaryReader = new SDKInputStream(3);
            for (int i = 0; i < _cosTable.length; i++) {
                // If reading fails the remaining entries keep their earlier values, 0 on a first
                // run.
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
        // Done last, after every resource above has been loaded.
        SDKInputStream.purgeCache();
    }

    /**
     * The parameter shadows the static _currentLang, so this never updates the stored language;
     * callers assign the field themselves, as UpdateOneTimeInit does.
     */
    static void setCurrentLanguage(int _currentLang) {
        SDKUtils.setCurrentLanguage(_currentLang);
        _string = SDKUtils.getString(43, _string);
        // The mutable buffers take the encoding of string 43 in the new language, so they are
        // rebuilt on every language change rather than reused.
        _stringMutable = new SDKString(1024, _string.getEncoding());
        _sTopMessageMutable = new SDKString(512, _string.getEncoding());
    }

    private static void PaintOneTimeInit(SDKGraphics g) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // 0xFF000000, opaque black.
        g.setColor(-16777216);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private static void UpdateLevelLoading() {
        try {
            if (_loadingProgress == 0) {
            }

            // create new level
            if (_loadingProgress == 1) {
                Level.FreeLevelData();
                // This test must match the one before EndCreateLevel so both calls take the same
                // generated or fixed branch; fixed levels pass -1 as seed.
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
                if (!_isFiringRange && !IsTutorial()) {
                    Level.SpawnAISensors(20);
                }
            }
            // Inside the try, so a step that throws is not counted and runs again on the next
            // update.
            _loadingProgress++;
        } catch (Exception e) {
        }
    }

    private static void UpdateMainLoading() {

        try {
            if (_loadingProgress == 1) {
                LoadAllSounds();

                // Masks are built once here with radii 8, 16, 32, 48 and 60.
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
                // Sprite index follows the step, so step 0 loads sprite 0 and step 5 sprite 5.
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
        // Outside the try, so it runs even when a step throws.
        System.gc();
    }

    private static void PaintMainLoading(SDKGraphics g) {
        // The first paint can come before any update, so sprite 0 is loaded here to draw the bar.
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

            // Bar width scales with steps done, e.g. step 5 of 20 fills a quarter of the screen;
            // _loadingProgressMaxSteps must not be 0.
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
        // One image per palette entry; indices 0..3 give the base, dark blue, red and green small
        // fonts.
        _fontWormSmallImg = SDKInputStream.loadImageObjectWithPalette(11, GameArray._fontWormPal);
        _fontWormSmall = SDKUtils.loadFont(_fontWormSmallImg[0], fontData);
        // The base small font is selected again before each colour variant so every variant is
        // made from it rather than from the previous one.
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
        // The menu and more-games fonts are aliases of fonts loaded above, not separate loads.
        _fontMenu = _fontMedium;

        _fontMoreGames = _fontWormSmall;
        _fontMoreGamesSelected = _fontWormRed;


    }

}
