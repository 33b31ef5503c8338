package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {

    static int SV_W = GameConstants.SCREEN_WIDTH;

    static int _gen_lvl_style = -1;
    static int _gen_lvl_seed = -1;
    static int _gen_lvl_tileset = -1;
    static int _island_start_level = -1;
    static int _island_bonus_1 = 36;
    static int _island_bonus_amt_1 = 0;
    static int _island_bonus_2 = 36;
    static int _island_bonus_amt_2 = 0;
    static int _island_faction = 0;
    static int[] _island_teams = new int[3];

    static int[] _team_worms;

    static int[] _unlocked_crate_weapons = new int[36];
    static int _unlocked_islands = 0;

    static byte[] _team1backpack = null;
    static byte[] _team2backpack = null;
    static short _team1accuracy = 0;
    static short _team2accuracy = 0;
    static int _team1AccuracyRandom = -1;
    static int _team2AccuracyRandom = -1;

    static short _currfaction = -1;

    static SDKCanvas canvas;

    public static int _nGameTimer = 0;

    public static SDKString _string = null;
    public static SDKString _stringMutable;
    public static short[] _wrapLines = new short[128];

    public static Object _fontWorm = null;
    public static Object _fontWormSmall = null;
    static XSprite[] _sprites = null;
    static Entity _pCrtWorm = null;
    public static int _nLevelType = 0;
    public static int _nGameMode;
    public static int _nGameControls;
    static boolean _isFiringRange = false;
    static boolean _isTutorial = false;

    static int _nActiveIslandID = -1;
    static int _nCurrentActiveTeam;
    static int _nLastActiveTeam = -1;
    static int[][] _teamsWeapons = new int[5][36];
    static boolean _bForceMinimap = false;

    static int _closeup;
    static boolean _taunt = false;
    static long _taunt_timer = 0;
    static long _nMessageTimer = 0;

    static short _campaignData[][] = new short[24][19];

    static int _islandsNo = 0;
    static int _firstAchivement = -1;
    static int _nAchievementMenuIndex = 0;
    static int _nAchievementMenuSelectedAch = 0;

    static int _unlockedRewards = 0;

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
            // Element 0 of the wrap result holds the line count. The box is at least 43 px tall so
            // the portrait fits. Example: 2 lines at 14 px give 38, which is raised to 43.
            closeupH = _wrapLines[0] * SDKUtils.getLineSize() + 10;
            if (closeupH < closeupW) {
                closeupH = closeupW;
            }

            // If the box would start less than 4 px from the top, y is moved to closeupH, which
            // pins the box to the screen's top edge. Example: y = 30 and closeupH = 43 give y = 43
            // and a box covering 0..43.
            if (y - closeupH < 4) {
                y -= y - closeupH;
            }

            // y is the bottom edge of the box, so the box covers y - closeupH up to y.
            FillRect(graphics, 0xBF051222, 0, y - closeupH, SV_W, closeupH);
        }

        int spriteTransform = 0;
        int spriteFrame = 0;
        int txtX;
        if (IsTutorial()) {
            // txtX is the centre of the text area: a 5 px margin plus half the wrap width.
            txtX = x + 5 + txtW / 2;
        } else {
            if (closeupFrame != -1) {
                txtX = x + closeupW + 5 + txtW / 2;
            } else {
                txtX = x + 5 + txtW / 2;
            }
        }

        // txtX must be computed before x is overwritten, because it mirrors the caller's original
        // x. The portrait then moves flush to the right edge.
        if (bMirrored) {
            txtX = GameConstants.SCREEN_WIDTH - x - (closeupW + 5 + txtW / 2);

            x = GameConstants.SCREEN_WIDTH - closeupW;
        }

        // Tutorial never draws a portrait, which matches the full-width text it gets above.
        if (closeupFrame != -1 && !IsTutorial()) {
            _sprites[13].DrawFrame(closeupFrame, x, y, spriteTransform);
        }

        if (text != null) {
            // Text is centred vertically in the box.
            DrawWrappedString(text, txtX, y - closeupH / 2, txtW, 3);
        }
    }

    static int GetMessageCloseup(int messageID) {
        // Message IDs come in blocks of ten per portrait pair. In each block the first two IDs and
        // the last one map to the even frame, and the middle seven map to the following odd frame.
        // Any other ID returns -1, which DrawCloseupText treats as no portrait.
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

    /**
     * A value of -1 turns the taunt off. Any other value restarts both timers, unless bResetTimer
     * is false, in which case the running timers are kept.
     */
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
        // The box starts 60 px above centre and is 120 px plus one line tall, so the bottom prompt
        // at rectY + rectH - lineSize fits inside it.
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
        // Team indices are 0-based and are shown 1-based. _stringMutable is emptied before each
        // line because it is shared.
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

        // The worm state 17 check comes first, so it outranks the forced minimap. State 37 has no
        // case, so with the minimap forced only the power weapon check below can act.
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

        // This runs after the switch, so for a power weapon SetDrawTip(0) is the last tip call.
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

        // Each of the 24 records is 19 bytes: one byte and one short that are read and dropped,
        // then 16 single bytes for columns 0..16 except 11. Every kept byte goes through a byte
        // cast, so a stored 0xFF becomes -1 in the table.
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
            // Column 11 always starts equal to column 10. LoadCurrentIsland reads the island
            // faction from 11 and the team faction from 10.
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
            // This adds 24 each time the loader runs. Nothing in this method resets it.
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

        // Only teams 1..4 are cleared. Row 0 of _teamsWeapons is left as it is.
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
            // _team_worms now refers to the same array as _island_teams, so a later write through
            // either name changes both.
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
                              // The guest backpack is set only when column 9 is above zero. When
                              // it is not set, _team2backpack keeps its previous value. An island
                              // outside 1..6, or a faction outside 0..3, leaves both backpacks
                              // unchanged.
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
                // Spread of the accuracy offset. At 80 or above it is measured from 100; below 80
                // it is measured from 80. Example: accuracy 90 gives prc 10 and a draw between 5
                // and 10; accuracy 50 gives prc 30 and a draw between 15 and 30.
                int prc = 100 - _team1accuracy;
                _team1AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            } else {
                int prc = 80 - _team1accuracy;
                _team1AccuracyRandom = randomIncludelowHigh(prc / 2, prc);
            }

            // The parity of the draw sets the sign: odd draws stay positive and even draws are
            // negated. A draw of 7 stays 7, and a draw of 6 becomes -6.
            vr_1 = _team1AccuracyRandom % 2;
            if (vr_1 != 1) {
                _team1AccuracyRandom = (0 - _team1AccuracyRandom);
            }

            // Team 2 accuracy is only recomputed when column 9 is above zero. Otherwise
            // _team2accuracy and _team2AccuracyRandom keep whatever an earlier island left in
            // them.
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

            // The campaign tileset is offset by faction from 43. Firing range and tutorial always
            // use 43.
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
            // Firing range and tutorial never read _campaignData, and they do not touch the
            // backpacks or accuracy values. The island number is kept only as the start level.
            _island_start_level = island;
            _gen_lvl_seed = -1;
        }

        _nGameControls = 0;
        // The state change comes last, so every level field above is already set when state 6
        // begins.
        SetGameState(6);
    }

    static void InsertReward(int nReward) {
        // These base bits are set on every call, whatever nReward is. An unlisted nReward adds
        // only these. All updates are ORs, so repeating a reward changes nothing.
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

        // For a non-negative timer this is true on 6 of every 11 ticks (remainders 0..5). The
        // second % 11 does not change the result.
        if ((_nGameTimer % 11) % 11 <= 5) {
            bSelected = true;
        } else {
            bSelected = false;
        }

        Object textfont = _fontWorm;
        int resH = 21;

        int firstAch = _firstAchivement;

        // The clip is reset to the full screen so that a clip left by earlier drawing does not cut
        // off the menu.
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);

        switch (nState) {
        case 0:
            nAchs = 14;
            showAchs = 14;
            break;
        // The number of unlocked achievements among 0..14 is counted, and the first unlocked one
        // becomes the left boundary for the arrow.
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
        // The left arrow appears only when there is an earlier entry to move to. Its frame changes
        // while the key is held.
        if (_nAchievementMenuIndex > firstAch) {
            _sprites[16].DrawFrame(
                    SDKCanvas.isKeyPressed(2052) ? 52 :
                    53, 8, MENU_ACHIEVEMENT_ARROWS_Y, 0);

        }

        // achievement k uses title string 163 + k and text string 148 + k
        int nMenuIdx = 0;
        for (int i = 0; i < nAchs; i++) {

            nIndx = _nAchievementMenuIndex + i;
            // Only one achievement is drawn per page.
            if (nRow >= 1) {
                break;
            }

            switch (nState) {
            case 0:
                // Index 0 shows achievement 1. An index of 14 gives 15, which matches no case and
                // draws nothing.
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

                // When both island bonuses are -1, nothing is drawn for this page.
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
          // In state 0, showAchs is 14, so the right arrow shows while the index is below 13.
          if( _nAchievementMenuIndex + 1 < showAchs) {
              _sprites[16].DrawFrame(
                SDKCanvas.isKeyPressed(8200) ? 50 :
                51, MENU_ACHIEVEMENT_ARROW_RIGHT_X, MENU_ACHIEVEMENT_ARROWS_Y, 0);
          }
            break;
        case 1:

             int achCount = 0;
             // The right arrow shows only if some achievement after the current index is unlocked.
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

}
