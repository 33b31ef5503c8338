package com.ea.game;

import com.ea.sdk.SDKCanvas;

public class Entity implements Constants, IStringConstants, GameConstants {

    int _type;
    int _id;
    int _flags;
    /** fixed point pos */
    int _pos_x;
    /** fixed point pos */
    int _pos_y;
    int _z_order;
    /** user data */
    byte[] _bdata;
    short[] _sdata;
    int[] _idata;
    byte _nState;
    int _health;
    boolean _bHitByAxe;
    boolean _bEffectedByGas;
    /** index of the worm hat, -1 for none */
    int _nHatIndex = -1;

    /** shooting power */
    static int _shootPower;
    static int _targetSelectPosX;
    static int _targetSelectPosY;
    static boolean _targetShowCursor;
    static Entity _targetEntity;
    static int _airstrikeProjectylesFired;
    static long _timeout;
    /** SpriteId */
    int _sprite;
    int _crt_anim;

    static byte DummiesCount = 0;
    static boolean _bTeleportDone = false;   // Whether the teleport weapon has been used.
    int worm_TravelDistance = 0;
    int _velX;
    int _velY;
    boolean _bSimpleRebound;

    void Worm_TargetAndPower(int nPosX, int nPosY) {

        // When _bdata[9] is 1 and a power weapon is held, neither bars nor crosshair are drawn.
        if (_bdata[9] == 1) {

            if (GameImpl.IsPowerWeapon(_bdata[15])) {
                return;
            }

        }

        // The aim value is a 16.16 fraction of a half turn, so (aim * 180) >> 16 gives degrees: 0
        // maps to 0, the reset value 32768 maps to 90, and 65536 maps to 180.
        int nDirection = _idata[5] * 180 >> 16;
        int nSin = GameImpl.Sin(nDirection);
        int nCos = GameImpl.Cos(nDirection);

        // The crosshair radius is 75 pixels in 16.16. Each product is shifted once to remove the
        // extra fixed-point factor and once more to reach pixels. _bdata[5] mirrors X for the
        // facing direction.
        long nRadiusS = 75 << 16;

        long nSX = (nRadiusS * nSin >> 16);
        int nX = _bdata[5] * (int) nSX >> 16;
        long nSY = (nRadiusS * nCos >> 16);
        int nY = (int) (nSY) >> 16;

        //show power
        int nSpace = 0;
        int nRectWidth = 0;
        if ((_bdata[9] == 0) && (_nState == 4 || _nState == 40)) {

            int nBars = (15);
            // Rounds up to whole bars of 15 power units each. For example, a power of 40 << 16
            // gives (40 + 14) / 15 = 3 bars.
            int nTotalBars = ((_shootPower >> 16) + nBars - 1) / nBars;
            int j = 0;
            for (j = 0; j < nTotalBars; j++) {

                GameImpl._sprites[3].RectFrame(47 + j, 0, 0, 0);

                nRectWidth = GameImpl._rect[2] - GameImpl._rect[0];

                long nLength = (long) ((15 << 16) + nSpace);

                int nBarX = _bdata[5] * (int) (nLength * nSin >> 16) >> 16;
                int nBarY = (int) (nLength * nCos >> 16) >> 16;
                GameImpl._sprites[3].DrawFrame(47 + j, nPosX + nBarX, nPosY - 12 + nBarY, 0);

                // Precedence makes this ((width * 3) << 16) >> 2, so each bar advances three
                // quarters of its width. An 8 pixel bar moves the next one 6 << 16 further along
                // the aim line, and the bars overlap.
                nSpace += nRectWidth * 3 << 16 >> 2;
            }
        }

        if (GameImpl.IsAimedWeapon(_bdata[15])) {

            // Weapon 23 is aimed but shows no crosshair.
            if (_bdata[15] != 23) {

                GameImpl._sprites[6].DrawAnimFrame(0, (GameImpl._nGameTimer / 5) % 4, nPosX + nX, nPosY - 12 + nY, 0);

            }
        }
    }

    void RemoveHats() {
        _nHatIndex = -1;
    }

    void SetHats(int hatIndex) {
        // Indices of 10 or more are clamped to 9. Negative values, such as -1 for none, pass
        // through.
        if (hatIndex >= 10) {
            hatIndex = 9;
        }
        _nHatIndex = hatIndex;
    }

    
    /**
     * In real-time play rounds are effectively unlimited. Turn-based, weapon 12 allows 2 shots per
     * turn and every other weapon 1.
     */
    int GetCurrentWeaponNoRounds(){
        if(Level._isRealTime){
            return 10000;
        } else {
            switch(_bdata[15]){
                case 12:
                    return 2;
            }
        }

        return 1;
    }
    
    boolean SelectWeapon(byte weaponId) {

        // These resets run before the availability check. A rejected selection still clears the
        // state, shot counter and target entity.
        _bdata[14] = 0;
        byte oldWeapon = _bdata[15];

        //reset entity state
        _nState = 0;
        GameImpl._shootCounter = 0;
        if (GameImpl.IsFusedWeapon(weaponId)) {
            GameImpl._nFusedTimer = 3;
        }

        if (_targetEntity != null) {
            Level.DisableEntity(_targetEntity._id);
            _targetEntity = null;
        }

        // Only a count of exactly 0 rejects the weapon. A count of -1 passes and is never
        // decremented by UseCurrentWeaponOnce.
        if (GameImpl._teamsWeapons[_bdata[3]][weaponId] == 0) {
            return false;
        }

        //set selected weapon
        _bdata[15] = weaponId;
        if ((_nState == 17 || _nState == 27)
                && weaponId != 24) {
            _nState = 1;
        }

        //pre selection stuff
        //set target selection stuff if nedded
        switch (_bdata[15]) {

            case 0:
            case 1:
            case 7:
            case 13:
            case 25:
                _targetShowCursor = false;
                break;

            case 2:
                _bdata[16] = 0;
                break;

            case 5:
            case 6:
            case 11:
                _targetSelectPosX = (_pos_x >> 16);
                _targetSelectPosY = (_pos_y >> 16);
                _airstrikeProjectylesFired = 0;
                _targetShowCursor = true;
                GameImpl.SetGamePlayState(3);
                break;

            case 8:
                _bdata[14] = 1;
                break;

            case 14:
            case 17:
                if (GameImpl._pCrtWorm._bdata[12] == 1) {
                    _targetShowCursor = true;
                }
                GameImpl.SetGamePlayState(3);
                Level.SetCameraState(1);
                break;

            case 19:
                GameImpl._nFusedTimer = 3;
                break;

            case 20:
                _idata[5] = 32768;
                Worm_SetCrtAnim(70);
                break;

            case 21:
                _idata[5] = 32768;
                break;

            case 24:
                if (_targetEntity != null) {
                    Level.DisableEntity(_targetEntity._id);
                    _targetEntity = null;
                }
                _targetShowCursor = true;
                Worm_SetState((byte) 3);
                GameImpl.SetGamePlayState(13);
                break;

            case 26:
                _idata[5] = 32768;
                break;

            case 28:
                _targetShowCursor = true;

                _bSimpleRebound = true;

                _idata[3] = (_pos_x >> 16);
                _idata[4] = (_pos_y >> 16);
                GameImpl.SetGamePlayState(3);
                Level.SetCameraState(1);
                break;

            case 32:
                _idata[5] = 32768;
                Worm_SetCrtAnim(72);
                break;

            case 33:
                // keep the previous weapon selected
                _bdata[15] = oldWeapon;
                Worm_SetState((byte) 17);
                break;

            case 34:
                Worm_SetState((byte) 27);
                break;

            case 35:
                Worm_SetState((byte) 34);
                break;

            default:
                _targetShowCursor = false;
                break;
        }

        //reset aim for weapons that are not aimed
        if (!GameImpl.IsAimedWeapon(_bdata[15])) {
            _idata[5] = 32768;
        }

        // Trigger 63 fires on every successful selection. The flag is true only for weapon 33.
        if (weaponId == 33) {
            Level.CheckTriggers((short) 63, this, true);
        } else {
            Level.CheckTriggers((short) 63, this, false);
        }

        GameImpl._bDrawWeapon = true;

        //show the power bar
        GameImpl._bShowPowerBar = true;

        //weapon label fade out
        GameImpl._drawWeaponTimer = GameImpl.canvas.getAppTime();

        //close up if we have to
        GameImpl.SetCloseup(-1);
        
        SetWormWeaponAnimation();
        
        return true;
    }

    void SetWormWeaponAnimation(){
        // No weapon animation is started while key 10252 is held.
        if(SDKCanvas.isKeyPressed(10252)) return;
        
        if(_bdata[15] == 21){
            // The weapon animation starts only while rounds remain this turn.
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(59);
        } else if (_bdata[15] == 15){
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(63);
        } else if (_bdata[15] == 9){
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(42);
        }
    }

    boolean SelectJetPackWeapon(byte weaponId) {

        if (!GameImpl.IsWeaponSelectableInJetPack(weaponId)) {
            return false;
        }

        switch (weaponId) {
            case 0:
            case 1:
            case 7:
            case 13:
            case 19:
            case 25:
                _idata[5] = 32768;
                // These jet pack weapons drop straight with a fixed power of 5 instead of a
                // charged one.
                _shootPower = 5 << 16;
                break;

            default:
                break;
        }

        return true;
    }

    boolean Worm_IsDyingOrDead() {

        // Both flag bits 0x08 and 0x10 must be set.
        if ((_flags & 0x18) == 0x18) {
            return true;
        }

        switch (_nState) {

            case 13:
            case 14:
            case 15:
                return true;

        }

        return false;

    }

    /**
     * Checks if the worm's position is inside the screen view.
     */
    boolean IsOnScreen() {
        int ex = GameImpl.SV_X + (_pos_x >> 16) - Level._nCamX;
        int ey = GameImpl.SV_Y + (_pos_y >> 16) - Level._nCamY;

        // The bounds are strict, so an entity exactly on a screen edge counts as off screen.
        if (ex > 0 && ex < GameImpl.SV_W && ey > 0 && ey < GameImpl.SV_H) {
            return true;
        }

        return false;
    }

    // Get world position of the center of of the worm
    int GetWormCenterX() {
        return (_pos_x);
    }

    // Get world position of the center of of the worm
    int GetWormCenterY() {
        // _pos_y lies 12 pixels below the centre. The aim drawing uses the same -12 offset.
        return (_pos_y - (12 << 16));
    }

    void Worm_CollideWith(Entity cPEnt, int nSource) {
        boolean bTransferProjectyle = true;

        //the current worm ignores crates unless it is in one of these states
        if (cPEnt._type == 9) {
            if (this == GameImpl._pCrtWorm) {
                if (_nState != 12 && _nState != 6 && _nState != 11) {
                    bTransferProjectyle = false;
                }
            }
        }

        if (bTransferProjectyle) {
            switch (_nState) {
                case 7:
                case 10:
                case 23:
                    if (nSource == 2) {
                        ResetSpeed();
                        return;
                    } else if (nSource == 3) {
                        // SetPosition probes one pixel below. If it fails, the worm is resting on
                        // something and lands (state 8). If it succeeds, the original position is
                        // restored.
                        if (!SetPosition(_pos_x, _pos_y + (1 << 16))) {
                            Worm_SetState((byte) 8);
                            ResetSpeed();
                            return;
                        } else {
                            SetPosition(_pos_x, _pos_y);
                        }
                    } else {
                        // The landing probe is skipped while the worm rises faster than one pixel
                        // per frame.
                        if (_velY > -(1 << 16)) {
                            if (!SetPosition(_pos_x, _pos_y + (1 << 16))) {
                                Worm_SetState((byte) 8);
                                return;
                            } else {
                                SetPosition(_pos_x, _pos_y);
                            }
                        }
                    }
                    break;
            }

            // Rebound runs only when the other entity did not take the energy.
            if (!cPEnt.TransferEnergy(this, nSource)) {
                Rebound(cPEnt, nSource);
            }
        }

        if (_nState == 11
                || _nState == 6
                || _nState == 12) {
            // A source of 2 leaves the state unchanged.
            if (nSource != 2) {
                Worm_SetState((byte) 12);
            }

        }

        //collect the crate
        if (cPEnt._type == 9 && this == GameImpl._pCrtWorm
                && _nState != 12 && _nState != 6
                && !Worm_IsDyingOrDead()) {
            GameImpl.StopSounds();
            // A negative crate id means health. Ids of 36 or more return early, and such a crate
            // is not disabled.
            if (cPEnt._idata[0] < 0) {
                //health +25

                _health += 25;
                if (GameImpl._pCrtWorm._bEffectedByGas) {
                    GameImpl._pCrtWorm._bEffectedByGas = false;
                    GameImpl._pCrtWorm._bHitByAxe = false;
                }
                Level.SpawnText((byte) 0, _pos_x >> 16, _pos_y >> 16);

            } else {
                if (cPEnt._idata[0] >= 36) {
                    return;
                }

                //add the weapon

                if (GameImpl._teamsWeapons[_bdata[3]][cPEnt._idata[0]] != -1) {
                    GameImpl._teamsWeapons[_bdata[3]][cPEnt._idata[0]]++;
                }
                if (_bdata[12] == 1 && GameImpl._nLevelType == 1) {
                    GameImpl._unlocked_crate_weapons[cPEnt._idata[0]]++;
                }

                Entity pText = Level.SpawnText((byte) 2, _pos_x >> 16, _pos_y >> 16);
                pText._idata[0] = cPEnt._idata[0];
                pText._z_order = 6;

                if (_bdata[12] == 1 && !GameImpl.isAPass_N_Play()) {
                    GameImpl._crates_collected++;
                }
            }

            Level.DisableEntity(cPEnt._id);
        }
    }

    boolean IsWormMoving() {

        return (_velX != 0 && _velY != 0);

    }

    void SetWormDirection(int direction) {

        // _bdata[5] is used as a +1/-1 multiplier when drawing the aim. Only 1 sets flag bit 1.
        _bdata[5] = (byte) direction;

        if (_bdata[5] == 1) {
            _flags |= 1;
        } else {
            _flags &= ~1;
        }
    }

    // Sets up the retreat after using the current weapon
    void HandleRetreatTimer() {
        HandleRetreatTimer(_bdata[15]);
    }

    // Sets up the retreat after using the given weapon
    void HandleRetreatTimer(int weapon) {
        // In real-time play there is no retreat period.
        if (Level._isRealTime) {
            GameImpl.SetGamePlayState(5);
            return;
        }

        switch (weapon) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 9:
            case 15:
            case 18:
            case 21:
            case 30:
            case 102:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 6000L;
                break;

            case 1:
            case 7:
            case 13:
            case 19:
            case 25:
                Level.StartRetreatTimer();
                // The fuse is in seconds, so a 3 second fuse gives a 3000 ms retreat.
                Level._currentRetreatTime = GameImpl._nFusedTimer * 1000;
                break;

            case 10:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 11:
            case 32:
                GameImpl.SetGamePlayState(5);
                break;

            case 12:
                // Weapon 12 starts the retreat and uses up a round only after its last shot.
                // Earlier shots leave the turn open.
                if (GameImpl._shootCounter >= (GetCurrentWeaponNoRounds() - 1) && !GameImpl._bDontRetreat) {
                    UseCurrentWeaponOnce();
                    Level.StartRetreatTimer();
                    Level._currentRetreatTime = 6000L;
                }
                break;

            // These weapons return without setting play state 5, so the turn stays with the worm.
            case 14:
            case 17:
            case 28:
                return;

            case 16:
                Level.StartRetreatTimer();
                // The sheep's explode time is taken from the turn time left, so the retreat lasts
                // as long as the turn.
                GameImpl.SUPER_SHEEP_EXPLODE_TIME = (int) Level._turnTimeLeft;
                Level._currentRetreatTime = GameImpl.SUPER_SHEEP_EXPLODE_TIME;

                break;

            case 20:
            case 26:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 6000L;
                break;

            case 22:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 23:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 27:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 31:
                Level.StartRetreatTimer();
                break;

            default:
                break;
        }

        GameImpl.SetGamePlayState(5);

    }

    int GetRandomIdleAnimation() {
        return GameImpl.random(51, 56);
    }

    /**
     * Helper function to return the worm font, based off its team.
     */
    Object Worm_GetFont() {
        switch (_bdata[3]) {
            case 0:
                return GameImpl._fontWormGreen;

            case 1:
                return GameImpl._fontWormRed;

            case 2:
                return GameImpl._fontWormDarkBlue;

            default:
                return GameImpl._fontWormGreen;
        }
    }

    void SetWormAimAnimation() {
        // Maps the aim fraction onto animations 27 to 37. Aim 32768 gives 27 + 5 = 32, and aim
        // 65536 would give 38, so it is clamped.
        int a = 27 + (11 * _idata[5] >> 16);
        if (a > 37) {
            a = 37;
        }
        Worm_SetCrtAnim(a);
    }

    void CheckWormCratesCollisions() {
        for (int i = 0; i < Level._nMaxUsedEntities; ++i) {
            if (Level._entities_usage[i] == 1) {
                if (Level._entities[i]._type == 9) {
                    // The position test runs first. The collision is then handled with source 0.
                    if (CollideWith(Level._entities[i], _pos_x, _pos_y)) {
                        CollideWith(Level._entities[i], 0);
                    }
                }
            }
        }
    }

    /**
     * Uses up one round of the current weapon. If the team has no rounds left,
     * the weapon is deselected from the team's living worms.
     */
    void UseCurrentWeaponOnce() {
        // A count of -1 marks an unlimited weapon and is never decremented.
        if (_bdata[15] != -1) {
            if (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] != -1) {
                GameImpl._teamsWeapons[_bdata[3]][_bdata[15]]--;
                GameImpl.UseCrateWeapon(this, _bdata[15]);
            }
        }

        if (_bdata[15] != -1) {
            // When the team's last round is used, every living team worm holding this weapon is
            // left with none (-1).
            if (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] == 0) {
                byte weapon = _bdata[15];
                for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
                    if (Level._entities_usage[i] == 1) {
                        Entity e = Level._entities[i];
                        if (e != null) {
                            if ((e._type == 1 && !e.Worm_IsDyingOrDead()
                                    && e._bdata[3] == _bdata[3]
                                    && e._bdata[15] == weapon)) {
                                e._bdata[15] = -1;
                            }
                        }

                        e = null;
                    }
                }
            }
        }
    }

    void HighlightWorm() {
        if (!GameImpl._isFiringRange) {
            //draw highlight box
            _bdata[19] = 1;
        }
    }

    void SetWormTeam(int team) {

        // Team -1 alternates teams by entity id parity. Worms not on team 0 become AI when
        // _nGameControls is 0.
        if (team == -1) {
            _bdata[3] = (byte) (_id % 2);
        } else {
            _bdata[3] = (byte) team;
        }

        _bdata[12] = 1;
        if (_bdata[3] != 0 && GameImpl._nGameControls == 0) {
            _bdata[12] = 0;
            InitAIWormData();
        }
    }

    void PlaceWormRandomly() {
        //random position
        int nTries = 0;
        boolean bOutside = true;
        int t1 = 0;
        int t2 = 0;
        int res = 0;
        while (bOutside) {
            t1 = Level.IRandom(192, 1152);
            t2 = Level.IRandom(192, 576);
            _pos_x = t1 << 16;
            _pos_y = t2 << 16;
            if (Worm_Collided(t1 << 16, t2 << 16)) {
                res = PlaceObjectOnGround(t1, t2, true);
                // A spot inside terrain is accepted only if ground lies deeper than 24 pixels and
                // above sea level. A spot in the open only needs ground above sea level.
                if (res > 24 && res < Level._sea_level) {
                    nTries = 0;
                    bOutside = false;
                }
            } else {
                res = PlaceObjectOnGround(t1, t2, false);
                if (res < Level._sea_level) {
                    nTries = 0;
                    bOutside = false;
                }
            }

            // After 102 failed attempts the level restarts, and the worm keeps its last random
            // position.
            if (nTries++ > 100) {
                MenuClass.RestartLevel();
                return;
            }
        }

        SetPosition(t1 << 16, res << 16);
    }

    boolean isTombStone() {

        return _sprite == 7;

    }

    void DisableWormExitingLevel() {
        // In the firing range the current worm respawns instead of leaving. Any other worm only
        // lowers DummiesCount.
        if (GameImpl._isFiringRange) {
            if (_id == GameImpl._pCrtWorm._id) {
                PlaceWormRandomly();
                _idata[0] = _pos_x;
                _idata[1] = _pos_y;

                Worm_ChangePos(_idata[0], _idata[1]);

                Worm_SetState((byte) 7);
                return;
            } else {
                DummiesCount--;

            }
        }

        worm_TravelDistance = 0;
        // Nothing happens once both 0x08 and 0x10 are set.
        if ((_flags & 0x18) == 0) {

            //out of map
            if ((_flags & 0x8000) != 0 || _nState == 15) {
                //remove after this frame
                _pos_y = (Level._sea_level << 16) + (96 << 16);
                Level.DisableEntity(_id);

                if (GameImpl._pCrtWorm != null && !isTombStone() && GameImpl._pCrtWorm._bdata[12] == 1) {
                    if (_bdata[3] == 0) {
                        if (!Entity2.AreOpposingTeams(GameImpl._pCrtWorm._bdata[3], _bdata[3])) {
                            if (!GameImpl.isAPass_N_Play()) {
                                GameImpl._worms_friendlyKilled_total++;
                            }
                        }
                    } else {
                        if (!GameImpl.isAPass_N_Play()) {
                            GameImpl._worms_killed_AI_total++;
                        }
                    }
                }

            } else {
                if (!GameImpl._eventMessageDisplayed) {

                    GameImpl._eventMessageDisplayed = true;
                    if (_bdata[12] == 1) {
                        GameImpl._msgWormIsHuman = false;
                        GameImpl._msgType = 1;
                    } else {
                        GameImpl._msgWormIsHuman = false;
                        GameImpl._msgType = 1;
                    }
                }

                GameImpl.ShowTip(16);

                if (GameImpl._pCrtWorm != null && _id == GameImpl._pCrtWorm._id) {
                    GameImpl._bRetreating = false;
                    GameImpl.SetGamePlayState(5);
                }

                Level.CheckTriggers((short) 61, this, false);

                // Only this branch lowers the team's worm count.
                GameImpl._nTeamWormCount[_bdata[3]]--;

                _pos_y = (Level._sea_level << 16) + (96 << 16);
                Level.DisableEntity(_id);
            }
        }

    }

    void Worm_UpdateStanding() {

        if (this != GameImpl._pCrtWorm) {

            if (_crt_anim == 7) {

                // A waiting worm holds animation 7 for a random 40 to 140 updates counted in
                // _bdata[4], then plays an idle animation.
                if (_bdata[4] > _sdata[0]) {

                    for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
                        if (Level._entities_usage[i] == 1 && Level._entities[i]._bHitByAxe
                                && Level._entities[i]._type == 1) {

                            if (Level._entities[i]._bEffectedByGas) {
                                if (GameImpl._pCrtWorm._id != Level._entities[i]._id) {
                                    Level._entities[i].Worm_SetCrtAnim(82);
                                }
                            }

                        } else if (!Level._entities[i]._bHitByAxe) {
                            Worm_SetCrtAnim(GetRandomIdleAnimation());
                        }
                    }

                }

            } else if (IsCrtAnimEnded()) {
                Worm_SetCrtAnim(7);
                _bdata[4] = 0;
                _sdata[0] = (short) GameImpl.random(40, 140);
            }

            _bdata[4]++;

        } else {	//current idle

            // _bdata[18] is set after a teleport. The next standing update ends the retreat and
            // passes the turn.
            if (_bdata[18] == 1 && !Level._isRealTime) {
                //end retreat
                Worm_SetCrtAnim(7);
                _bdata[18] = 0;
                GameImpl._bRetreating = false;
                GameImpl.SetGamePlayState(5);
            } else {
                if (this == GameImpl._pCrtWorm && !GameImpl._bRetreating) {
                    // While rounds remain and a weapon is selected, the current worm returns to
                    // state 3.
                    if ((GameImpl._shootCounter < GetCurrentWeaponNoRounds())
                            && _bdata[15] != -1) {
                        Worm_SetState((byte) 3);
                    }
                }
            }

        }

    }

    void Worm_AddBunkerBuster() {
        // Wind is cleared so the bunker buster falls straight onto the target X.
        GameImpl._windSpeedX = 0;	//no wind for the dropped projectyle
        FireProjectyle(_idata[3], 0, -100, 1, (byte) 13, true);
        GameImpl.SetGamePlayState(5);
        //follow the projectyle with the camera
        Level.SetCameraState(3);
    }

    void Worm_AddConcreteDonkey() {
        FireProjectyle(_idata[3], 0, -50, 1, (byte) 21, true);

        Level.SetCameraState(3);
        _targetShowCursor = false;
        GameImpl.SetGamePlayState(5);
        GameImpl.PlaySound(5);

    }

    /**
     * Handles the teleport timeout
     */
    void Worm_UpdateTeleport() {

        // _bdata[10] holds the teleport until the camera reaches the target.
        if (_bdata[10] == 1) {
            if (Level._camAtDestination) {
                Worm_SetCrtAnim(47);
                _bdata[10] = 0;
            }
        } else if (IsCrtAnimEnded()) {
            long timeout = GameImpl.canvas.getAppTime() - _timeout;
            switch (_crt_anim) {
                case 47:
                    if (timeout > 3500L) {
                        SetCrtAnim(48);
                        _timeout = GameImpl.canvas.getAppTime();
                    }

                    // From 2500 ms the worm is moved to the target on every update. At 3500 ms the
                    // animation switches to 48 and the timer restarts.
                    if (timeout > 2500L) {
                        Worm_ChangePos(_idata[3], _idata[4]);
                    }
                    break;
                case 48:
                    // Turn-based play counts the teleport as a shot and flags the retreat end.
                    // Real-time play only records it as done.
                    if (!Level._isRealTime) {
                        GameImpl._shootCounter++;

                        Worm_SetState((byte) 0);
                        _bdata[18] = 1;

                        Level.DisableEntity(_targetEntity._id);
                        GameImpl.SetGamePlayState(5);

                    } else {
                        _bTeleportDone = true;

                        GameImpl.updateUsedWeaponUtilCount(14);

                        Level.DisableEntity(_targetEntity._id);
                        Worm_SetState((byte) 0);
                    }

                    break;
            }
        }
    }
}
