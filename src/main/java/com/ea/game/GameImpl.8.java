package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import net.rim.device.api.system.SystemListener2;

/**
 * Draws and updates the in-game HUD, water, railgun beam and weapon selector; all of this state is
 * static and shared across frames.
 */
public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {

    static int SV_W = GameConstants.SCREEN_WIDTH;
    static int SV_H = GameConstants.SCREEN_HEIGHT;

    static int HUD_TIMER_Y = SV_H - 16;
    static int HUD_WEAPON_OFF_Y = -18;

    static int WEAPON_SELECTION_NAMEBAR_Y = 5;

    static int WEAPON_SELECTION_FIRST_BOX_X = (SCREEN_WIDTH - 150) >> 1;
    static int WEAPON_SELECTION_FIRST_BOX_Y = (SCREEN_HEIGHT - 150) >> 1;

    static short _currfaction = -1;
    static int SUPER_SHEEP_EXPLODE_TIME = 25000;

    static SDKCanvas canvas;
    public static int _nGameTimer;
    static int _nGamePlayState;
    static int _nGamePrevPlayState;
    public static SDKString _string = null;
    public static SDKString _stringMutable;
    public static Object _fontWormSmall;
    public static Object _fontMenu;
    public static Object _fontInventory;
    static XSprite[] _sprites;
    static Entity _pCrtWorm;
    public static int _nLevelType;
    public static int _nGameControls;
    static boolean _isFiringRange = false;
    static long _drawWeaponTimer = 0;
    static long _drawLifeTimer = 0;
    static boolean _bDrawLife = false;
    static boolean _bDrawWeapon = false;
    static final int MINIMAP_OFFSET_X = SCREEN_WIDTH / 2 - 62;
    static int _nCurrentActiveTeam;
    static boolean _bRetreating = false;
    static int _windSpeedX = 0;
    static int _windSpeedMax = 1 << 15;
    static int[] _teamsHealth = new int[5];
    static int[] _oldTeamsHealth = new int[5];
    static int[] _teamsHealthDivision = new int[5];
    static int _healthBarMaxValue = 0;
    /**
     * One row per team and one slot per cell of the 6 by 6 selector; 0 means none in stock.
     */
    static int[][] _teamsWeapons = new int[5][36];

    static int _wormIdleFrames = 0;
    static int _weaponSelectionX = 0;
    static boolean _bShowWeaponSelection = false;
    static Entity _sheepEntity = null;
    static int _weaponHUDPosY = HUD_BACKPACK_TOP_START_Y;
    static int
            _railgun_x1 = 0,
            _railgun_y1 = 0,
            _railgun_dx = 0,
            _railgun_dy = 0;

    static byte _weaponSelected;
    static int _closeup;
    static int _nSkTextLeft;
    static boolean _bRedrawSk;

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
            // A key number of 0 draws nothing; -1 from GetSoftKeyFrame draws the plate with no
            // icon.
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
        // While the wind changes, an arrow is drawn only for a direction with more than 20 units
        // of room left, and the rest of the HUD is skipped that frame.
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
                // Hidden on ticks 0 to 3 of every 8 during the 120 ticks after
                // Level._flashBackpackTimer, giving 15 blinks.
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

        // The weapon icon needs no closeup and either team 0 active or control mode 50 or 53.
        if (!(((_nGameControls != 50) && (_nGameControls != 53) && (_nCurrentActiveTeam != 0)) || (_closeup != -1))) {

            if ((_pCrtWorm != null) && !Level._isWeaponPanelDisabled && ((_nSkTextLeft != -1) || _isFiringRange)) {

                if ((_pCrtWorm._bdata[12] == 1)) {
                    // The icon appears only once the panel has reached HUD_BACKPACK_TOP_END_Y, not
                    // while it slides.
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
            // The panel hides once 2000 ms of app time have passed since _drawLifeTimer.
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

                // Bars are scaled to 50 pixels of the largest team health. With a maximum of 300,
                // a team on 5 gets 5 * 50 / 300 = 0, which is raised to 2 so a team still alive
                // keeps a visible bar.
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
                    // The shown value moves by _teamsHealthDivision per frame, with its sign
                    // giving the direction, and snaps to the real value once within one step. The
                    // length above uses the value from before this step.
                    _oldTeamsHealth[teamId] -= _teamsHealthDivision[teamId];
                } else {
                    if ((_oldTeamsHealth[teamId] < (_teamsHealth[teamId] + _teamsHealthDivision[teamId])) && (_teamsHealthDivision[teamId] < 0)) {
                        _oldTeamsHealth[teamId] -= _teamsHealthDivision[teamId];

                    } else {
                        _oldTeamsHealth[teamId] = _teamsHealth[teamId];
                    }
                }

                // Fill pieces go right to left, one pixel apart, from the right cap, and the left
                // cap sits 2 pixels further left. Per team t, frame 1 + 3t is the left cap, 2 + 3t
                // the right cap and 3 + 3t the fill.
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
                    // Team 0 uses string 330, and teams 1 and 2 use 330 plus their faction index
                    // plus one.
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
                    // Other level types label a team with string 113, a space and its 1-based
                    // number.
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

            // Seconds left on the followed entity's fuse: 5000 ms, or SUPER_SHEEP_EXPLODE_TIME
            // when _sheepEntity._bdata[2] is 1, counted from its _timer shifted by
            // Level._timeDiff. With _timer 10000, _timeDiff 0 and app time 12500, this gives 2.
            value = (int) ((id + Level._entities[Level._followEntityPointer]._timer + Level._timeDiff - canvas.getAppTime()) / 1000);
        } else {
            // Timer state 0 hides only the turn timer; a followed fuse is still shown.
            if (Level._timerState == 0) {
                return;
            }

            if (!_bRetreating) {
                value = (int) (Level._turnTimeLeft / 1000);
            } else {
                value = (int) ((Level._currentRetreatTime - (canvas.getAppTime() - (Level._retreatTimer + Level._timeDiff))) / 1000);
            }
        }

        // Integer division truncates toward zero, so the last partial second still shows 0. Only
        // values in 0..999 are drawn.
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
            // Under six seconds the text shows on 11 of every 20 game ticks.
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

        // 36 cells in 6 columns at a 30 pixel pitch; frame 36 is drawn in every cell as the empty
        // box.
        for (int weapon = 0; weapon <= 35; weapon++) {
            posX = WEAPON_SELECTION_FIRST_BOX_X + ((weapon % 6) * 30) + 1;
            posY = (WEAPON_SELECTION_FIRST_BOX_Y + selectY + ((weapon / 6) * 30));

            _sprites[10].DrawFrame(36, posX, posY, 0);

            if (_weaponSelected == weapon) {
                x = posX;
                y = posY;
            }


            // The icon needs stock, no disable, and jet pack support while the worm is in state
            // 25. Counts show only when positive, so a negative stock gets an icon with no number.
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

                // The name is drawn even when state 25 hid the icon.
                if (_weaponSelected == weapon) {
                    _stringMutable.setLength(0);
                    _stringMutable.append(GetWeaponName(weapon));
                    DrawString(_stringMutable, SCREEN_WIDTH / 2, top, 1, _fontMenu);
                }
            }
        }

        // After the loop the selected cell is drawn on top: frame 37 and the icon when available,
        // frame 38 otherwise.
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
        // During the retreat nothing in the selector is handled, keys included.
        if (_bRetreating) {
            return;
        }

        // While shown, the panel slides in to 0. Once hidden it slides out, and reaching
        // WEAPON_SELECTION_WIDTH returns play to state 2.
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
            // The grid is 6 columns by 6 rows. Moving left from column 0 wraps to column 5 of the
            // same row.
            if ((_weaponSelected % 6) == 0) {
                _weaponSelected += 6 - 1;
            } else {
                _weaponSelected--;
            }
        } else if (SDKCanvas.isNewKeyPressed(8200)) {
            // With w = 6 * row + col, w - row = 5 * row + col, which is a multiple of 5 only for
            // columns 0 and 5. Column 0 is ruled out, so this wraps right from column 5 to column
            // 0 of the same row, e.g. 11 goes to 6.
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

        // Up and down move a whole row, and this wrap keeps the column, so 3 - 6 becomes 33. After
        // this, _weaponSelected is always in 0..35.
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
                // SelectWeapon runs before the disabled check, so it is called even for a disabled
                // weapon; only the state change is skipped.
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

                // Cancelling returns to the previous state only for the listed current weapons;
                // any other weapon goes to state 2.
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

        // The weapon panel moves 5 pixels per call, toward HUD_BACKPACK_TOP_END_Y for 6000 ms
        // after _drawWeaponTimer. After that it returns to HUD_BACKPACK_TOP_START_Y, where
        // _bDrawWeapon clears.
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

        // The beam is walked in Level._nLandMaxWidth / 30 steps of (_railgun_dx, _railgun_dy),
        // whatever the length of one step.
        for (i = 0; i < Level._nLandMaxWidth / 30; i++) {
            // Railgun positions are 16.16. >> 16 gives pixels for the visibility test, and >> 8
            // hands 8.8 values to the line routines. Because && binds tighter than ||, a segment
            // is drawn when either end lies strictly inside the view.
            if (((((x + _railgun_dx) >> 16) - Level._nCamX) > 0) && ((((x + _railgun_dx) >> 16) - Level._nCamX) < SV_W) && ((((y + _railgun_dy) >> 16) - Level._nCamY) > 0) && ((((y + _railgun_dy) >> 16) - Level._nCamY) < SV_H) || (((x >> 16) - Level._nCamX) > 0) && (((x >> 16) - Level._nCamX) < SV_W) && (((y >> 16) - Level._nCamY) > 0) && (((y >> 16) - Level._nCamY) < SV_H)) {
                // Stepping along the longer axis draws one frame per pixel on that axis, so flat
                // and steep beams have no gaps.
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

        // Nothing is drawn once the sea line is below the screen.
        if (SV_H < y) {
            return;
        }
        FillAlphaRoundRect(g, 0xFF007BE8, 0, y + 21 - 4, SV_W, 64);
        // Ten wave frames, each held for 3 game ticks, repeat every 30 ticks.
        _sprites[11].DrawAnimFrame(0, (((_nGameTimer / 3) % 10)), 0, y, 0);
    }

    // Coordinates are 8.8 fixed point; one frame is drawn per whole x step
    static void drawLineRGB_DX(final int x1, final int y1, final int x2, final int y2, final int weaponType) {
        int inc, div, fpos, fpos_inc, len, index, inc2;
        int x1_, y1_, x2_, y2_;
        final int midCellSize = 128;

        x1_ = x1;
        x2_ = x2;
        // Rounds each 8.8 end to a whole cell. With x1 = 0x0100 and x2 = 0x0500 this gives cells 1
        // and 5, so four frames are drawn for x = 1 to 4 and the end cell is left out.
        index = (x1_ + midCellSize - 1) >> 8;
        inc2 = (x2_ + midCellSize - 1) >> 8;
        // Returning here also keeps the divisions below from dividing by a zero x span or a zero
        // step count.
        if (index == inc2) {
            return;
        }
        y1_ = y1 << 8;
        y2_ = y2 << 8;

        // y is shifted to 16.16 while x stays 8.8, so inc is the 16.16 y change per 1/256 pixel of
        // x. Both ends are then moved to their cell centres.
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
        // Adding half a pixel makes fpos >> 16 round to the nearest row instead of truncating.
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
        // Same steps as drawLineRGB_DX with the axes swapped; x is the 16.16 value that is rounded
        // to a column.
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

}
