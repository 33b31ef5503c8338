package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKMoreGames16;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

/**
 * The menu system, used in game states 4 (menu) and 5 (pause menu), plus help (11), the loading
 * tips and the campaign progress. Menus are the arrays of GameArray._menuItems, laid out as
 * [items..., title, right soft key, left soft key]; questions hold their text just before the
 * title. Like GameImpl, everything is static.
 */
class MenuClass implements Constants, IStringConstants, GameConstants
{
    /** 1-based campaign level (faction * 6 + island), set by LoadCurrentIsland. */
    static int currentLevel;
    /** True only while a campaign level is played; every other start clears it. */
    static boolean _bCampaignPlay;
    /** Bit n - 1 set means campaign level n is won. Saved by SaveGeneralData. */
    static int winLevelsData;

    /** Current help page or loading tip (string id) and the inclusive page range. */
    static int _helpTextId = 124;
    static int _helpTextFirst = 124;
    static int _helpTextLast = 147;

    /** Current menu id (GameConstants.Menu) and the raw index of the selected item in it. */
    static int _menuIndex;
    static int _menuSelection;

    /**
     * Indexed by GAME_OP_*: language, sound, landscape, vibration. 0 means ON, 1 OFF, so the label
     * is string FIRST_SOUND_OPTION_IDX + value. Sound starts off, as InitSound leaves it; only
     * vibration is saved.
     */
    static byte[] _aGameOptions = { 0, 1, 0, 0 };

    /** False until the first-run tutorial question is answered; every save stores true. */
    static boolean _tutorial_Answered;
    /** Achievements opened from the main menu (back to state 4) rather than the pause menu. */
    static boolean _bAchievementFromMMenu;

    /** Menus to return to, with the selection each had; _menuStackSize entries are in use. */
    static int[] _menuStack = new int[16];
    static int[] _menuStackSel = new int[16];
    static int _menuStackSize;

    /** Play state (7, 18 or 19) that the pause menu resumes. */
    static int _resumeState = 7;

    /**
     * Custom game choices, as indices into the value lists: 0..5 are the rows of menu 21 (mode,
     * terrain, landmass, players, AI, AI 2); 6 + 3 * team + 0..2 the hat, tomb and dance of menu 22.
     */
    static int[] _customSel = new int[15];
    /** Value list of each custom row, in the same order. */
    static final byte[] CUSTOM_LISTS = { 8, 9, 10, 11, 23, 24, 12, 29, 30 };
    /** _nGameMode of each entry of CUSTOM_GAME_CHOOSE_MODE. */
    static final byte[] CUSTOM_MODES = { 0, 3, 4, 1, 2, 5 };
    /** Sprite 16 icon of each tileset string 82..86. */
    static final byte[] TILESET_ICONS = { 15, 17, 18, 16, 19 };
    /** Sprite 17 background of each faction, by its tileset (43 + faction). */
    static final byte[] FACTION_MAPS = { 0, 1, 3, 2 };
    /** Backpacks of the AI teams of quick and custom games, by AI faction. */
    static final byte[][] AI_BACKPACKS = { waartans_campaign_level2_weapons,
            touchdrowners_campaign_level2_weapons, rratatat_campaign_level2_weapons,
            choke_campaign_level2_weapons };

    static void InitMenu() {
        _helpTextId = _helpTextFirst = 124;
        _helpTextLast = 147;
        _menuIndex = _menuSelection = 0;
        ResetMenuStack();
    }

    // ------------------------------------------------------------------ menu stack

    /**
     * Makes id the current menu with its first shown item selected and its soft keys. The stack is
     * left as it is. Opening the pause menu from play records the state to resume.
     */
    static void SetMenu(int id) {
        int prev = GameImpl._nPrevGameState;
        if (id == 7 && GameImpl._nGameState == 5 && (prev == 7 || prev == 18 || prev == 19)) {
            _resumeState = prev;
        }
        _menuIndex = id;
        CheckMenuItems();
        _menuSelection = 0;
        if (id == 15) {
            _menuSelection = Math.max(GameImpl._currentLang, 0);
        } else {
            while (_menuSelection < ItemCount() - 1 && Hidden(_menuSelection)) {
                _menuSelection++;
            }
        }
        SetMenuSoftKeys();
    }

    /** Remembers the current menu and its selection, then opens id. */
    static void PushMenu(int id) {
        if (_menuStackSize < _menuStack.length) {
            _menuStackSel[_menuStackSize] = _menuSelection;
            _menuStack[_menuStackSize++] = _menuIndex;
        }
        SetMenu(id);
    }

    /** Back to the menu that opened the current one; with none, the main or pause menu. */
    static void PopMenu() {
        if (_menuStackSize == 0) {
            // a level menu opened by the win screen goes up to the faction map
            int id = _menuIndex;
            SetMenu(GameImpl._nGameState == 5 ? 7 : IsLevelMenu(id) ? 28 : 4);
            if (_menuIndex == 28) {
                _menuSelection = LevelMenuFaction(id);
            }
            return;
        }
        _menuStackSize--;
        SetMenu(_menuStack[_menuStackSize]);
        int sel = _menuStackSel[_menuStackSize];
        if (sel < ItemCount() && !Hidden(sel)) {
            _menuSelection = sel;
        }
    }

    static void ResetMenuStack() {
        _menuStackSize = 0;
    }

    static void GoToMainMenu() {
        GameImpl.StopSounds();
        Level.FreeLevelData();
        GameImpl.SetGameState(4);
        ResetMenuStack();
        SetMenu(4);
    }

    /** The language menu needs a pick on first boot (state 4 entered from state 0): no back key. */
    static boolean FirstBoot() {
        return _menuIndex == 15 && GameImpl._nPrevGameState == 0;
    }

    static void SetMenuSoftKeys() {
        short[] m = GameArray._menuItems[_menuIndex];
        GameImpl.SetSoftKeys(FirstBoot() ? -1 : m[m.length - 2], m[m.length - 1]);
    }

    // ------------------------------------------------------------------ items and locks

    static int ItemCount() {
        return _menuIndex == 15 ? GameImpl._numLangs : GameArray._menuItems[_menuIndex].length - 3;
    }

    static boolean Hidden(int i) {
        return _menuIndex != 15 && (GameArray._menuItems[_menuIndex][i] & MIF_HIDDEN) != 0;
    }

    static boolean IsQuestion(int id) {
        return id <= 2 || id == 13 || id == 14 || id == 16 || id == 19 || id == 20;
    }

    static boolean IsLevelMenu(int id) {
        return id == 18 || (id >= 25 && id <= 27);
    }

    /** Shows or hides (MIF_DONT_SHOW) every entry equal to item among the items of menu. */
    private static void Show(int menu, int item, boolean show) {
        short[] a = GameArray._menuItems[menu];
        for (int i = a.length - 4; i >= 0; i--) {
            if ((a[i] & MIF_MASK) == item) {
                a[i] = (short) (show ? a[i] & MIF_MASK : a[i] | MIF_DONT_SHOW);
            }
        }
    }

    /** Recomputes the hidden items. Level and faction locks are read live through IsLocked. */
    static void CheckMenuItems() {
        // asked only once the main menu shows, after initMoreGames
        if (_menuIndex == 4) {
            Show(4, 29, GameImpl._mgInstance != null && GameImpl._mgInstance.isAvailable());
        }
        Show(17, 17, winLevelsData == 0);
        Show(17, 70, winLevelsData != 0);
        Show(17, 69, winLevelsData != 0);
        Show(7, 6, GameImpl._isFiringRange);
        Show(7, 7, GameImpl._isFiringRange);
        Show(7, 9, GameImpl._isFiringRange);
        int players = GameArray._menuItems[11][_customSel[3]];
        Show(21, 77, players == 51 || players == 52);
        Show(21, 87, players == 52);
    }

    static boolean IsWinLevelNo(int n) {
        return n >= 1 && n <= 24 && (winLevelsData & (1 << (n - 1))) != 0;
    }

    /** Levels first..first + 3 all won. */
    static boolean WonFour(int first) {
        return ((winLevelsData >> (first - 1)) & 15) == 15;
    }

    /** Faction f (0..3) opens once levels 1..4 of the faction before it are won. */
    static boolean FactionLocked(int f) {
        return f > 0 && !WonFour(6 * f - 5);
    }

    /** Item i of the faction map (28) or of a level menu; levels 5 and 6 need 1..4 won. */
    static boolean IsLocked(int id, int i) {
        if (id == 28) {
            return FactionLocked(i);
        }
        int f = LevelMenuFaction(id);
        return FactionLocked(f) || (i >= 4 && !WonFour(6 * f + 1));
    }

    static int LevelMenuFaction(int id) {
        return id == 18 ? 0 : id - 24;
    }

    static boolean IsInGameMenuAvailable() {
        return true;
    }

    // ------------------------------------------------------------------ update

    static void UpdateMenu() {
        SetMenuSoftKeys();
        int id = _menuIndex;
        if (IsQuestion(id)) {
            if (SDKCanvas.isNewKeyPressed(MENU_KEY_SELECT)) {
                Answer(true);
            } else if (SDKCanvas.isNewKeyPressed(MENU_KEY_BACK)) {
                Answer(false);
            }
            return;
        }
        if (SDKCanvas.isNewKeyPressed(MENU_KEY_BACK)) {
            MenuBack();
            return;
        }
        boolean grid = id == 28 || IsLevelMenu(id);
        int h = SDKCanvas.isNewKeyPressedOrRepeated(KEY_LEFT) ? -1 : SDKCanvas.isNewKeyPressedOrRepeated(KEY_RIGHT) ? 1 : 0;
        int v = SDKCanvas.isNewKeyPressedOrRepeated(KEY_UP) ? -1 : SDKCanvas.isNewKeyPressedOrRepeated(KEY_DOWN) ? 1 : 0;
        if (v != 0) {
            // level icons are 3 to a row
            Move(IsLevelMenu(id) ? v * 3 : v);
        } else if (h != 0) {
            if (grid) {
                Move(h);
            } else if (id == 21 || id == 22) {
                Cycle(h);
            }
        } else if (SDKCanvas.isNewKeyPressed(MENU_KEY_SELECT)) {
            MenuSelect();
        }
    }

    /** Moves the selection by step over the shown items: lists wrap, the campaign maps stop. */
    static void Move(int step) {
        int n = ItemCount();
        int s = _menuSelection;
        for (int i = 0; i < n; i++) {
            s += step;
            if (s < 0 || s >= n) {
                if (_menuIndex == 28 || IsLevelMenu(_menuIndex)) {
                    return;
                }
                s = (s + n) % n;
            }
            if (!Hidden(s)) {
                _menuSelection = s;
                return;
            }
        }
    }

    static void MenuBack() {
        switch (_menuIndex) {
        case 4:
            PushMenu(14);
            break;
        case 5:
            GameImpl.SaveGeneralData();
            PopMenu();
            break;
        case 7:
            Resume(_resumeState);
            break;
        case 22:
            if (GameImpl._current_team_to_choose_hat > 0) {
                GameImpl._current_team_to_choose_hat--;
                SetMenu(22);
                break;
            }
            // fall through: the first team goes back to the game options
        default:
            PopMenu();
        }
    }

    /** Acts on the selected item of the current menu. */
    static void MenuSelect() {
        int id = _menuIndex;
        int sel = _menuSelection;
        if (id == 28 || IsLevelMenu(id)) {
            if (IsLocked(id, sel)) {
                if (id == 28) {
                    PushMenu(31);
                }
            } else if (id == 28) {
                PushMenu(sel == 0 ? 18 : 24 + sel);
            } else {
                StartCampaignLevel(LevelMenuFaction(id), sel + 1);
            }
            return;
        }
        if (id == 21) {
            int players = GameArray._menuItems[11][_customSel[3]];
            GameImpl._teams_to_choose_hat = players == 53 ? 3 : players == 50 ? 2 : 1;
            GameImpl._current_team_to_choose_hat = 0;
            PushMenu(22);
            return;
        }
        if (id == 22) {
            if (++GameImpl._current_team_to_choose_hat < GameImpl._teams_to_choose_hat) {
                SetMenu(22);
            } else {
                StartCustomGame();
            }
            return;
        }
        if (id == 15) {
            return;
        }
        // The item string ids of the list menus differ, except for shared items that do the same
        // thing in the main and the pause menu.
        switch (GameArray._menuItems[id][sel] & MIF_MASK) {
        case 13: // play
            PushMenu(17);
            break;
        case 8: // training
            PushMenu(3);
            break;
        case 20: // tutorial
            StartTraining(true);
            break;
        case 10: // firing range
            StartTraining(false);
            break;
        case 29: // more games
            if (GameImpl._mgInstance.isAvailable()) {
                GameImpl._mgInstance.reset(SDKMoreGames16.CONTEXT_MAIN_MENU);
                GameImpl.SetGameState(16);
            }
            break;
        case 21: // achievements: state 12 pops back here
            _bAchievementFromMMenu = GameImpl._nGameState == 4;
            PushMenu(id);
            GameImpl.SetGameState(12);
            break;
        case 24: // options
            PushMenu(5);
            break;
        case 16: // help: UpdateHelp returns to this menu
            _helpTextFirst = 124;
            _helpTextLast = 147;
            GameImpl.SetGameState(11);
            break;
        case 22: // about
            PushMenu(6);
            break;
        case 18: // sound
            _aGameOptions[GAME_OP_SOUND_IDX] ^= 1;
            GameImpl._soundManager.setSoundEnabled(_aGameOptions[GAME_OP_SOUND_IDX] == 0);
            break;
        case 19: // vibration: buzzes when turned on
            _aGameOptions[GAME_OP_VIBRATIONS_IDX] ^= 1;
            GameImpl.Vibrate(VIBRATION_ON);
            break;
        case 30: // language
            PushMenu(15);
            break;
        case 66: // reset progress
            PushMenu(19);
            break;
        case 14: // resume
            Resume(_resumeState);
            break;
        case 32: // restart
            PushMenu(16);
            break;
        case 6: // add dummies
            Level._isWeaponPanelDisabled = true;
            Entity._bDisablePauseMenu = true;
            GameImpl._pCrtWorm.InitAddDummy();
            Resume(18);
            break;
        case 7: // remove dummies
            Entity2.RemoveDummies();
            Entity.DummiesCount = 0;
            Resume(_resumeState);
            break;
        case 9: // adjust wind; cancelling restores preWindSpeed
            Entity.preWindSpeed = GameImpl._windSpeedX;
            Entity._changingWind = true;
            Entity._bDisablePauseMenu = true;
            Resume(19);
            break;
        case 11: // main menu
            PushMenu(13);
            break;
        case 17: // campaign
        case 70: // continue campaign: the last faction opened
            PushMenu(28);
            int f = 3;
            while (FactionLocked(f)) {
                f--;
            }
            _menuSelection = f;
            break;
        case 69: // new campaign
            PushMenu(20);
            break;
        case 34: // quick play
            GameImpl._nLevelType = 0;
            GameImpl._nGameMode = 0;
            GameImpl._nGameControls = 0;
            GameImpl._team_worms = GameArray.QUICK_PLAY_TEAMS;
            GameImpl._gen_lvl_style = -1;
            GameImpl._gen_lvl_tileset = 43 + GameImpl.random(4);
            StartGeneratedLevel(GameImpl.random(4), -1);
            break;
        case 35: // custom game
            PushMenu(21);
            break;
        default:
            break;
        }
    }

    /** YES (confirm key, left soft key) or NO (back key, right soft key) to a question. */
    static void Answer(boolean yes) {
        switch (_menuIndex) {
        case 0: // sound question, after loading
            _aGameOptions[GAME_OP_SOUND_IDX] = (byte) (yes ? 0 : 1);
            GameImpl._soundManager.setSoundEnabled(yes);
            ResetMenuStack();
            SetMenu(_tutorial_Answered ? 4 : 1);
            return;
        case 1: // tutorial question, first run only
            _tutorial_Answered = true;
            GameImpl.SaveGeneralData();
            if (yes) {
                StartTraining(true);
            } else {
                SetMenu(4);
            }
            return;
        case 2: // tutorial over: play now?
            if (yes) {
                ResetMenuStack();
                SetMenu(4);
                PushMenu(17);
            } else {
                GoToMainMenu();
            }
            return;
        default:
            break;
        }
        if (!yes) {
            PopMenu();
            return;
        }
        switch (_menuIndex) {
        case 13:
            GoToMainMenu();
            break;
        case 14:
            SDKMIDlet.exit();
            break;
        case 16:
            RestartLevel();
            break;
        case 19:
            ResetProgress();
            PopMenu();
            break;
        case 20:
            winLevelsData = 0;
            GameImpl._finished_campaign = 0;
            GameImpl.SaveGeneralData();
            SetMenu(28);
            PushMenu(18);
            break;
        default:
            break;
        }
    }

    /** Clears campaign progress, unlocks and achievements; language and vibration stay. */
    static void ResetProgress() {
        winLevelsData = 0;
        GameImpl._finished_campaign = 0;
        GameImpl._achievements_msk = 0;
        GameImpl._unlockedRewards = 0;
        GameImpl._unlocked_islands = 0;
        GameImpl._presented_factions = 0;
        GameImpl._worms_killed_AI_total = 0;
        GameImpl._crates_collected = 0;
        GameImpl._worms_friendlyKilled_total = 0;
        GameImpl._worms_resurrect_total = 0;
        GameImpl._weaponUtil_msk = 0;
        GameImpl._weaponUtilUsedCount = 0;
        GameImpl.MemSet(GameImpl._unlocked_weapons, 0);
        GameImpl.MemSet(GameImpl._unlocked_crate_weapons, 0);
        GameImpl.MemSet(GameImpl._island_won_nb, 0);
        GameImpl.SaveGeneralData();
    }

    /** Steps the value of the selected custom game row by d, skipping locked values. */
    static void Cycle(int d) {
        int list = CustomList(_menuSelection);
        int k = CustomKey(_menuSelection);
        int n = GameArray._menuItems[list].length;
        int v = _customSel[k];
        do {
            v = (v + d + n) % n;
        } while (ValueLocked(list, v));
        _customSel[k] = v;
        CheckMenuItems();
    }

    static int CustomList(int row) {
        return CUSTOM_LISTS[_menuIndex == 21 ? row : 6 + row];
    }

    static int CustomKey(int row) {
        return _menuIndex == 21 ? row : 6 + 3 * GameImpl._current_team_to_choose_hat + row;
    }

    /**
     * Rewards unlock the Manhattan tileset (bit 24), hats (bits 0..7), tombs (9..16) and dances
     * (18..22). The first of each list is always free.
     */
    static boolean ValueLocked(int list, int v) {
        int bit = list == 9 ? (GameArray._menuItems[9][v] == 86 ? 24 : -1)
                : list == 12 ? v : list == 29 ? 9 + v : list == 30 ? 18 + v : -1;
        return v > 0 && bit >= 0 && (GameImpl._unlockedRewards & (1 << bit)) == 0;
    }

    static void UpdateLanguageMenu() {
        SetMenuSoftKeys();
        int n = GameImpl._numLangs;
        if (SDKCanvas.isNewKeyPressedOrRepeated(KEY_UP)) {
            _menuSelection = (_menuSelection + n - 1) % n;
        } else if (SDKCanvas.isNewKeyPressedOrRepeated(KEY_DOWN)) {
            _menuSelection = (_menuSelection + 1) % n;
        } else if (SDKCanvas.isNewKeyPressed(MENU_KEY_SELECT)) {
            // setCurrentLanguage does not store the index, so it is set here as well
            GameImpl._currentLang = _menuSelection;
            _aGameOptions[GAME_OP_LANGUAGE_IDX] = (byte) _menuSelection;
            GameImpl.setCurrentLanguage(_menuSelection);
            if (FirstBoot()) {
                GameImpl.SetGameState(1);
            } else {
                PopMenu();
            }
        } else if (!FirstBoot() && SDKCanvas.isNewKeyPressed(MENU_KEY_BACK)) {
            PopMenu();
        }
    }

    // ------------------------------------------------------------------ starting play

    static void Resume(int state) {
        GameImpl.SetGameState(state);
        GameImpl.resumeGamePlaySoftKeys();
    }

    /** Tutorial (island 0) or firing range (island 1), fixed levels of type 1. */
    static void StartTraining(boolean tutorial) {
        GameImpl._isTutorial = tutorial;
        GameImpl._isFiringRange = !tutorial;
        GameImpl._nLevelType = 1; // IsTutorial needs it before state 6 is entered
        GameImpl._nGameMode = 0;
        GameImpl._nActiveIslandID = -1;
        GameImpl._currfaction = -1; // no faction: no faction messages, wind as the level sets it
        _bCampaignPlay = false;
        GameImpl.LoadCurrentIsland(tutorial ? 0 : 1);
    }

    /** Island k (1..6) of faction f (0..3); LoadCurrentIsland sets the rest. */
    static void StartCampaignLevel(int f, int k) {
        GameImpl._isTutorial = false;
        GameImpl._isFiringRange = false;
        GameImpl._currfaction = (short) f;
        GameImpl.LoadCurrentIsland(k);
    }

    static void StartCustomGame() {
        for (int t = 0; t < GameImpl._teams_to_choose_hat; t++) {
            GameImpl._chosen_hats[t] = _selectableHats[_customSel[6 + 3 * t]];
            GameImpl._chosen_tomb[t] = _selectableTomb[_customSel[7 + 3 * t]];
            GameImpl._chosen_dance[t] = _selectableDance[_customSel[8 + 3 * t]];
        }
        int players = GameArray._menuItems[11][_customSel[3]];
        GameImpl._nLevelType = 2;
        GameImpl._nGameMode = CUSTOM_MODES[_customSel[0]];
        GameImpl._gen_lvl_tileset = 43 + GameArray._menuItems[9][_customSel[1]] - 82;
        GameImpl._gen_lvl_style = _customSel[2];
        // 50 and 53 are the hot-seat games; 0 plays against the AI
        GameImpl._nGameControls = (players == 50 || players == 53) ? players : 0;
        GameImpl._team_worms = (players == 52 || players == 53) ? GameArray.TEAMS_3x3 : GameArray.QUICK_PLAY_TEAMS;
        StartGeneratedLevel(_customSel[4], players == 52 ? _customSel[5] : -1);
    }

    /** Starts a generated level (quick or custom) against AI faction ai1 and, if not -1, ai2. */
    static void StartGeneratedLevel(int ai1, int ai2) {
        GameImpl._isTutorial = GameImpl._isFiringRange = _bCampaignPlay = false;
        GameImpl._gen_lvl_seed = GameImpl._island_start_level = GameImpl._nActiveIslandID = -1;
        GameImpl._currfaction = (short) ai1;
        Entity.presentFaction = ai1;
        Entity.presentGuestFaction = ai2;
        GameImpl._team1backpack = AI_BACKPACKS[ai1];
        GameImpl._team2backpack = AI_BACKPACKS[ai2 < 0 ? ai1 : ai2];
        GameImpl.SetGameState(6);
    }

    /** Plays the current level again; a generated one gets a new landscape. */
    static void RestartLevel() {
        if (GameImpl._isTutorial || GameImpl._isFiringRange) {
            StartTraining(GameImpl._isTutorial);
        } else if (_bCampaignPlay) {
            StartCampaignLevel((currentLevel - 1) / 6, (currentLevel - 1) % 6 + 1);
        } else {
            GameImpl.SetGameState(6);
        }
    }

    // ------------------------------------------------------------------ help

    /** Keeps the page inside the range; cheap, as it runs on every loading paint. */
    static void InitHelp() {
        if (_helpTextId < _helpTextFirst || _helpTextId > _helpTextLast || _helpTextId == 127) {
            _helpTextId = _helpTextFirst;
        }
    }

    static void UpdateHelp() {
        int d = SDKCanvas.isNewKeyPressedOrRepeated(KEY_LEFT) ? -1 : SDKCanvas.isNewKeyPressedOrRepeated(KEY_RIGHT) ? 1 : 0;
        int id = _helpTextId + d;
        if (id == 127) {
            id += d; // not a help page
        }
        if (id >= _helpTextFirst && id <= _helpTextLast) {
            _helpTextId = id;
        }
        if (SDKCanvas.isNewKeyPressed(MENU_KEY_BACK)) {
            // _menuIndex still holds the menu that opened help
            GameImpl.SetGameState(_menuIndex == 7 ? 5 : 4);
        }
    }

    static void PaintHelp(SDKGraphics g) {
        XSprite.SetGraphics(g);
        SDKUtils.setGraphics(g);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        DrawMenuBackground(g);
        Spr(16).DrawFrame(2, MENU_X, 0, 0);
        GameImpl.DrawWrappedString(16, MENU_X, MENU_HELP_TITLE_Y, SCREEN_WIDTH, 3, GameImpl._fontWorm);
        PaintHelpPage(g, _helpTextId);
        if (_helpTextId > _helpTextFirst) {
            Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_LEFT) ? 52 : 53, MENU_HELP_ARROW_LEFT_X, MENU_HELP_ARROW_Y, 0);
        }
        if (_helpTextId < _helpTextLast) {
            Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_RIGHT) ? 50 : 51, MENU_HELP_ARROW_RIGHT_X, MENU_HELP_ARROW_Y, 0);
        }
        GameImpl.DrawSoftKeys(g);
    }

    /** One page of text, centred in the help area; also the tip on the loading screen. */
    static void PaintHelpPage(SDKGraphics g, int pageStrId) {
        GameImpl.DrawWrappedString(pageStrId, MENU_X, HELP_DISPLAY_OFFY, HELP_TEXT_MAX_W, 3, GameImpl._fontWormSmall);
    }

    // ------------------------------------------------------------------ painting

    /** Sprite i, loaded on first use as DrawSoftKeys does for sprite 16. */
    static XSprite Spr(int i) {
        if (GameImpl._sprites[i] == null) {
            try {
                GameImpl.LoadSprite(i);
            } catch (Exception e) {
            }
        }
        return GameImpl._sprites[i];
    }

    /** Fills the screen with the menu colour and, when it loads, the background sprite 53. */
    static void DrawMenuBackground(SDKGraphics g) {
        XSprite.SetGraphics(g);
        GameImpl.FillRect(g, MENU_BKG_COLOR, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        try {
            Spr(53).DrawFrame(0, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /** Panel of sprite 16 centred on (cx, cy): type 0 big, 1 mid, 4 the backpack of weapons. */
    static void DrawMenuContainer(SDKGraphics g, int type, int cx, int cy) {
        Spr(16).DrawFrame(type == 4 ? SpriteConstants.F_MENU_INGAME_BUTTONS_BACKPACK : type, cx, cy, 0);
    }

    static SDKString Str(int id) {
        return GameImpl._string = SDKUtils.getString(id, GameImpl._string);
    }

    /** Text of item i: a language name, "label: On/Off" for the options, or the item string. */
    static SDKString ItemText(int i) {
        if (_menuIndex == 15) {
            return GameImpl._string = SDKUtils.getHeaderString(i, LANGUAGE_NAME_DISPLAYED, GameImpl._string);
        }
        int item = GameArray._menuItems[_menuIndex][i] & MIF_MASK;
        if (item != 18 && item != 19) {
            return Str(item);
        }
        SDKString s = GameImpl._stringMutable;
        s.setLength(0);
        s.append(Str(item));
        s.append(Str(MENU_SEPARATOR));
        s.append(Str(FIRST_SOUND_OPTION_IDX + _aGameOptions[item == 18 ? GAME_OP_SOUND_IDX : GAME_OP_VIBRATIONS_IDX]));
        return s;
    }

    static void PaintMenu(SDKGraphics g) {
        XSprite.SetGraphics(g);
        SDKUtils.setGraphics(g);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        DrawMenuBackground(g);
        int id = _menuIndex;
        short[] m = GameArray._menuItems[id];
        int title = m[m.length - 3] & MIF_MASK;
        if (id == 28 || IsLevelMenu(id)) {
            PaintCampaign(g, id == 28 ? 88 + _menuSelection : title);
        } else {
            // the main menu and its questions sit in the mid panel under the game title
            boolean mid = id <= 2 || id == 4 || id == 6 || id == 14;
            if (mid) {
                Spr(15).DrawFrame(1, MENU_X, GAME_TITLE_OFFSET_Y, 0);
            }
            DrawMenuContainer(g, mid ? 1 : 0, MENU_X, mid ? MENU_Y + GAME_TITLE_HEIGHT / 2 : MENU_Y);
            GameImpl.DrawString(id == 6 ? MENU_ITEM_ABOUT : title, MENU_X, mid ? MENU_TITLE_Y_MENU_MID : MENU_TITLE_Y_MENU_BIG, 17, GameImpl._fontWorm);
            if (id == 6) {
                g.setClip(ABOUT_DISPLAY_OFFX, ABOUT_DISPLAY_OFFY, ABOUT_DISPLAY_WIDTH, ABOUT_DISPLAY_HEIGHT);
                GameImpl.DrawWrappedString(m[0], MENU_X, ABOUT_DISPLAY_OFFY, ABOUT_DISPLAY_WIDTH, 17, GameImpl._fontWormSmall);
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            } else if (IsQuestion(id) || id == 31) {
                GameImpl.DrawWrappedString(m[m.length - 4], MENU_X, mid ? MENU_CONFIRMATION_QUESTION_Y_MENU_MID : MENU_CONFIRMATION_QUESTION_Y_MENU_BIG,
                        MENU_CONFIRMATION_QUESTION_TEXT_WIDTH, 17, GameImpl._fontMenu);
            } else {
                if (id == 22) {
                    // number of the player choosing
                    Spr(16).DrawFrame(59, MENU_CUSTOM_PLAYER_ICON_X, MENU_CUSTOM_PLAYER_ICON_Y, 0);
                    GameImpl._stringMutable.setLength(0);
                    GameImpl._stringMutable.append(GameImpl._current_team_to_choose_hat + 1);
                    GameImpl.DrawString(GameImpl._stringMutable, MENU_CUSTOM_PLAYER_COUNT_X, MENU_CUSTOM_PLAYER_COUNT_Y, 17, GameImpl._fontWormSmall);
                }
                PaintList(g, mid ? MENU_MID_CONTAINER_CENTER : MENU_BIG_CONTAINER_CENTER, mid);
            }
        }
        GameImpl.DrawSoftKeys(g);
    }

    /** The shown items, scrolled to keep the selection in view, with up and down arrows. */
    static void PaintList(SDKGraphics g, int cy, boolean mid) {
        boolean custom = _menuIndex == 21 || _menuIndex == 22;
        int vis = custom ? MENU_CUSTOM_MAX_VISIBLE_ITEMS : mid ? MENU_MAX_VISIBLE_ITEMS : 2 * MENU_MAX_VISIBLE_ITEMS;
        int h = custom ? MENU_CUSTOM_MENU_SPACING : MENU_ITEM_HEIGHT;
        int n = ItemCount();
        int shown = 0;
        int pos = 0;
        for (int i = 0; i < n; i++) {
            if (!Hidden(i)) {
                if (i == _menuSelection) {
                    pos = shown;
                }
                shown++;
            }
        }
        int first = Math.max(0, Math.min(pos - vis / 2, shown - vis));
        int rows = Math.min(vis, shown);
        int y = custom ? MENU_CUSTOM_OPTIONS_Y : cy - (rows - 1) * h / 2;
        for (int i = 0, p = 0; i < n; i++) {
            if (Hidden(i)) {
                continue;
            }
            if (p >= first && p < first + rows) {
                PaintItem(g, i, y);
                y += h;
            }
            p++;
        }
        int arrowY = mid ? MENU_MID_ARROW_Y_OFFSET : MENU_BIG_ARROW_Y_OFFSET;
        if (first > 0) {
            Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_UP) ? 46 : 47, MENU_X, cy - arrowY, 0);
        }
        if (first + rows < shown) {
            Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_DOWN) ? 48 : 49, MENU_X, cy + arrowY, 0);
        }
    }

    static void PaintItem(SDKGraphics g, int i, int y) {
        boolean sel = i == _menuSelection;
        if (_menuIndex == 21 || _menuIndex == 22) {
            int list = CustomList(i);
            int v = _customSel[CustomKey(i)];
            if (sel) {
                Spr(16).DrawFrame(45, MENU_CUSTOM_SELECTOR_X, y, 0);
                Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_LEFT) ? 52 : 53, MENU_CUSTOM_OPTIONS_X_ARROW_LEFT, y, 0);
                Spr(16).DrawFrame(SDKCanvas.isKeyPressed(KEY_RIGHT) ? 50 : 51, MENU_CUSTOM_OPTIONS_X_ARROW_RIGHT, y, 0);
                GameImpl.DrawString(GameArray._menuItems[list][v], MENU_X, MENU_CUSTOM_SELECTED_ITEM_TEXT_Y, 3, GameImpl._fontWormSmall);
            }
            GameImpl.DrawString(ItemText(i), MENU_CUSTOM_OPTIONS_X_TEXT, y, 6, GameImpl._fontWormSmall);
            PaintCustomValue(list, v, y);
            return;
        }
        if (_menuIndex == 4 && (GameArray._menuItems[4][i] & MIF_MASK) == 29) {
            GameImpl.FillRect(g, MENU_MAIN_MG_HL_COLOR, MENU_X - MENU_MAIN_MG_HL_WIDTH / 2, y - MENU_MAIN_MG_HL_HEIGHT / 2,
                    MENU_MAIN_MG_HL_WIDTH, MENU_MAIN_MG_HL_HEIGHT);
        }
        if (sel) {
            Spr(16).DrawFrame(44, MENU_X, y, 0);
        }
        GameImpl.DrawString(ItemText(i), MENU_X, y, 3, GameImpl._fontMenu);
    }

    /** Icon (or, for the AI, the name) of value v of a custom list, with a lock if locked. */
    static void PaintCustomValue(int list, int v, int y) {
        int x = MENU_CUSTOM_OPTIONS_X_ICON;
        int str = GameArray._menuItems[list][v];
        switch (list) {
        case 8:
            Spr(16).DrawFrame(38 + v, x, y, 0);
            break;
        case 9:
            Spr(16).DrawFrame(TILESET_ICONS[str - 82], x, y, 0);
            break;
        case 10:
            Spr(16).DrawFrame(20 + v, x, y, 0);
            break;
        case 11:
            Spr(16).DrawFrame(34 + v, x, y, 0);
            break;
        case 12:
            GameImpl._sprites[4].DrawFrame(FRAMES_PER_HAT * _selectableHats[v], x, y, 0);
            break;
        case 29:
            PaintAnim(7, _selectableTomb[v], x, y);
            break;
        case 30:
            PaintAnim(1, _selectableDance[v], x, y);
            break;
        default:
            GameImpl.DrawWrappedString(str, x, y, CUSTOM_MENU_TEXT_MAX_WIDTH, 3, GameImpl._fontWormSmall);
            break;
        }
        if (ValueLocked(list, v)) {
            Spr(15).DrawFrame(0, x, y, 0);
        }
    }

    static void PaintAnim(int sprite, int anim, int x, int y) {
        XSprite s = GameImpl._sprites[sprite];
        s.DrawAnimFrame(anim, (GameImpl._nGameTimer / 2) % s.GetAnimLength(anim), x, y, 0);
    }

    /**
     * Faction map (28: four faction buttons) or a faction's level menu (six level icons, three to
     * a row), over the faction's background, with the faction name in the name box.
     */
    static void PaintCampaign(SDKGraphics g, int name) {
        int id = _menuIndex;
        int f = id == 28 ? _menuSelection : LevelMenuFaction(id);
        Spr(16).DrawFrame(2, MENU_X, 0, 0);
        GameImpl.DrawWrappedString(MENU_CAMPAIGN_TITLE, MENU_X, 10, SCREEN_WIDTH, 3, GameImpl._fontWorm);
        if (id == 28) {
            g.setColor(MENU_CAMPAIGN_CIRCLE1_COLOR);
            g.fillArc(MENU_CAMPAIGN_CIRCLE1_OFFSET_X, MENU_CAMPAIGN_CIRCLE1_OFFSET_Y, MENU_CAMPAIGN_CIRCLE1_DIAMETER, MENU_CAMPAIGN_CIRCLE1_DIAMETER, 0, 360);
            g.setColor(MENU_CAMPAIGN_CIRCLE2_COLOR);
            g.fillArc(MENU_CAMPAIGN_CIRCLE2_OFFSET_X, MENU_CAMPAIGN_CIRCLE2_OFFSET_Y, MENU_CAMPAIGN_CIRCLE2_DIAMETER, MENU_CAMPAIGN_CIRCLE2_DIAMETER, 0, 360);
        }
        Spr(17).DrawFrame(FACTION_MAPS[f], MENU_X, MENU_CAMPAIGN_FACTION_MAP_OFFSET_Y, 0);
        // a faction just opened by a win blinks for FACTION_MAX_BLINK_TIME
        boolean blink = id == 28 && GameImpl.canvas.getAppTime() - GameImpl._factionBlinkTimer < GameImpl.FACTION_MAX_BLINK_TIME
                && (GameImpl._nGameTimer & 4) != 0;
        int n = ItemCount();
        int cols = id == 28 ? 4 : 3;
        for (int i = 0; i < n; i++) {
            int x = MENU_X + (2 * (i % cols) - cols + 1) * MENU_CAMPAIGN_ICON_OFFSET_X;
            int y = MENU_CAMPAIGN_LEVEL_ICON_OFFSET_Y + (i / cols) * 2 * MENU_CAMPAIGN_ICON_OFFSET_Y;
            boolean locked = IsLocked(id, i);
            if (id == 28) {
                Spr(16).DrawFrame((i == _menuSelection && !blink ? 11 : 7) + i, x, y, 0);
            } else {
                Spr(16).DrawFrame(IsWinLevelNo(6 * f + i + 1) ? 24 + f : locked ? 32 : 28 + f, x, y, 0);
            }
            if (locked) {
                Spr(15).DrawFrame(0, x, y, 0);
            }
            if (i == _menuSelection) {
                Spr(16).DrawFrame(44, x, y, 0);
            }
        }
        GameImpl.FillRect(g, 0xFF000000, MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_X, MENU_CAMPAIGN_FACTION_NAME_BOX1_OFFSET_Y,
                MENU_CAMPAIGN_FACTION_NAME_BOX1_WIDTH, MENU_CAMPAIGN_FACTION_NAME_BOX1_HEIGHT);
        GameImpl.FillRect(g, MENU_OPTION_FILL_COLOR, MENU_CAMPAIGN_FACTION_NAME_BOX2_OFFSET_X, MENU_CAMPAIGN_FACTION_NAME_BOX2_OFFSET_Y,
                MENU_CAMPAIGN_FACTION_NAME_BOX2_WIDTH, MENU_CAMPAIGN_FACTION_NAME_BOX2_HEIGHT);
        GameImpl.DrawString(name, MENU_X, MENU_CAMPAIGN_FACTION_NAME_OFFSET_Y, 17, GameImpl._fontWormSmall);
    }
}
