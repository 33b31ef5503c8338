package com.ea.game;

public class Entity implements Constants, IStringConstants, GameConstants
{
    int _type;
    int _id;
    int _flags;
    int _pos_x;
    int _pos_y;
    byte[] _bdata;
    int[] _idata;
    byte _nState;
    boolean _homingtail = false;
    byte _projectileType;
    int _health;
    int _nContShootTimer;
    static int _shootPower;
    static boolean _targetShowCursor;
    static Entity _targetEntity;
    static int _nCommands;
    static int _damage_fall_taken;
    int _sprite;
    int _crt_anim;
    int _crt_aframe;
    static byte DummiesCount;
    static boolean ArmageddonInUse;
    
    static boolean _bunkeronehit;
    static boolean _bDisablePauseMenu;
    static boolean _changingWind;
    int _velX;
    int _velY;
    boolean isRocketTailAnimOn = true;
    
    static {
        Entity.DummiesCount = 0;
        Entity.ArmageddonInUse = false;
        Entity._bunkeronehit = false;
        Entity._bDisablePauseMenu = false;
        Entity._changingWind = false;
    }
    
    /**
     * Per-frame worm update. Positions and velocities are 16.16 fixed point, so 65536 is one
     * pixel. While Armageddon is in use, no worm is updated at all.
     */
    void Worm_Update() {
        if (Entity.ArmageddonInUse) {
            return;
        }
        // 1572864 is 24 << 16, so the worm drowns once it is 24 pixels below sea level.
        if (this._pos_y >= (Level._sea_level << 16) + 1572864) {
            this.Worm_SetState((byte)14);
        }
        else if ((this._flags & 0x400) != 0x0 && this._nState != 18 && this._nState != 20) {
            // With no ground one pixel below, the worm starts falling, unless it is in state 11 or
            // 25 or holds weapon 32. bdata[14] chooses state 23, which drifts with the wind, over
            // a plain fall (7).
            if (!this.Worm_Collided(this._pos_x, this._pos_y + 65536) && this._nState != 11 && this._nState != 25 && this._bdata[15] != 32) {
                if (this._bdata[14] == 0) {
                    this.Worm_SetState((byte)7);
                }
                else {
                    this.Worm_SetState((byte)23);
                }
            }
            final Entity entity = this;
            entity._flags &= 0xFFFFFBFF;
        }
        // While the wind is changing, no commands are read, so the worm cannot act during that
        // phase.
        if (!Entity._changingWind) {
            this.UpdateCurrentWorm();
            this.ProcessWormCommands();
        }
        // The state is captured before the switch so the counter at the end can tell whether this
        // frame changed it.
        final byte nPrevState = this._nState;
        // bdata[21] counts down only in play state 2 and stops at zero.
        if (GameImpl._nGamePlayState == 2 && this._bdata[21] > 0) {
            final byte[] bdata = this._bdata;
            final int n = 21;
            --bdata[n];
        }
        switch (this._nState) {
            case 0: {
                Entity._bunkeronehit = false;
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)1);
                    break;
                }
                this.Worm_SetState((byte)7);
                break;
            }
            case 1: {
                this.Worm_UpdateStanding();
                break;
            }
            case 2: {
                if ((Entity._nCommands & 0x1) != 0x0 || (Entity._nCommands & 0x2) != 0x0) {
                    this.Worm_SetCrtAnim(8);
                    break;
                }
                this.Worm_SetState((byte)0);
                break;
            }
            case 39:
            case 3: {
                if ((GameImpl._bRetreating && (this._flags & 0x8000) == 0x0) || this._bdata[15] == 26 || this._bdata[15] == 20 || this._bdata[15] == 21 || this._bdata[15] == 9 || this._bdata[15] == 15 || this._bdata[15] == 8 || this._bdata[15] == 32 || this._bdata[15] == 2 || this._bdata[15] == 27) {
                    break;
                }
                this.SetWormAimAnimation();
                break;
            }
            case 40:
            case 4: {
                this.Update_Shooting();
                break;
            }
            case 5: {
                this.Update_ContShooting();
                break;
            }
            case 7: {
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)8);
                    break;
                }
                if (this._crt_anim == 23 && this.IsCrtAnimEnded()) {
                    this.SetCrtAnim(24);
                    break;
                }
                break;
            }
            case 8: {
                if (this.IsCrtAnimEnded()) {
                    switch (this._crt_anim) {
                        case 25:
                        case 38: {
                            // Fall damage is applied only once the landing animation ends, and
                            // only if a fall recorded any damage.
                            if (Entity._damage_fall_taken != 0) {
                                this.Worm_HandleHit(26, Entity._damage_fall_taken);
                                this._bdata[18] = 1;
                                this.SetCrtAnim(20);
                                GameImpl.ShowTip(2);
                                break;
                            }
                            this.SetCrtAnim(22);
                            break;
                        }
                        default: {
                            this.Worm_SetState((byte)1);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                // The jump waits while bdata[2] is zero, the value it has before any frame has
                // been counted in this state.
                if (this._bdata[2] == 0) {
                    break;
                }
                switch (this._crt_anim) {
                    case 4:
                    case 11: {
                        // y grows downward, so passing below the take-off height idata[2] turns
                        // the jump into a fall.
                        if (this._pos_y > this._idata[2]) {
                            if (this._bdata[14] == 0) {
                                this.Worm_SetState((byte)7);
                                break;
                            }
                            this.Worm_SetState((byte)23);
                            break;
                        }
                        else {
                            if (this.Worm_Collided(this._pos_x, this._pos_y + 65536)) {
                                this.Worm_SetState((byte)8);
                                break;
                            }
                            break;
                        }
                    }
                    default: {}
                }
                break;
            }
            case 9: {
                if (this.IsCrtAnimEnded()) {
                    if (this._bdata[7] == 1) {
                        this.Worm_SetCrtAnim(11);
                        // Back-flip: 9 << 16 at 85 degrees, pushed against the facing given by the
                        // sign of bdata[5]. Subtracting from _velY sends the worm upward.
                        this._velX = -this._bdata[5] * (int)(589824L * GameImpl.Cos(85) >> 16);
                        this._velY -= (int)(589824L * GameImpl.Sin(85) >> 16);
                    }
                    else {
                        this.Worm_SetCrtAnim(4);
                        // Forward jump: 6 << 16 at 65 degrees, in the facing direction.
                        this._velX = this._bdata[5] * (int)(393216L * GameImpl.Cos(65) >> 16);
                        this._velY -= (int)(393216L * GameImpl.Sin(65) >> 16);
                    }
                    this.Worm_SetState((byte)10);
                    break;
                }
                break;
            }
            case 11: {
                final int teta = GameImpl.Atan2(this._velX >> 16, this._velY >> 16);
                final int pas = 7;
                // 180 / 7 + 1 is 26, so an runs from 0 to 6. For example, teta 0 gives 180 / 26 =
                // 6 (anim 18) and teta ±180 gives 0 (anim 12).
                final int an = (180 - Math.abs(teta)) / (180 / pas + 1);
                if (GameImpl.Distance(this._velX >> 16, this._velY >> 16) == 0 && this._velY >> 16 != 0) {
                    break;
                }
                this.SetCrtAnim(12 + an);
                // The sign of the angle decides which way the worm faces. Zero counts as facing
                // right.
                if (teta > -1) {
                    this.SetWormDirection(1);
                    break;
                }
                this.SetWormDirection(-1);
                break;
            }
            case 12: {
                // 1966080 is 30 << 16: after drifting 30 pixels vertically from idata[2], the worm
                // switches to state 11.
                if (Math.abs(this._pos_y - this._idata[2]) > 1966080) {
                    this.Worm_SetState((byte)11);
                }
                if (this._velX == 0 && this._velY == 0) {
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 13: {
                if (!this.IsCrtAnimEnded()) {
                    break;
                }
                this.Worm_SetState((byte)15);
                GameImpl.ShowTip(16);
                break;
            }
            case 16: {
                this.Worm_UpdateTeleport();
                break;
            }
            case 17: {
                if (GameImpl._nGamePlayState == 2) {
                    GameImpl._pCrtWorm.Worm_SetState((byte)1);
                }
                GameImpl.updateUsedWeaponUtilCount(33);
                // The cursor coordinates are offset by 192. The tutorial step fires once, when the
                // cursor lands inside the box from x 8 to 208 and y 53 to 153.
                if (GameImpl.IsTutorial() && !GameImpl._bBinocularTutorialOnce && Level._nCursorPosX - 192 > 8 && Level._nCursorPosX - 192 < 208 && Level._nCursorPosY - 192 > 53 && Level._nCursorPosY - 192 < 153) {
                    GameImpl.SetGamePlayState(5);
                    GameImpl._pCrtWorm.Worm_SetState((byte)0);
                    GameImpl.SetMessage(337, -1, 0, -1);
                    GameImpl.SetCloseup(5);
                    Level._isBinocularDisbaled = true;
                    GameImpl._bBinocularTutorialOnce = true;
                    break;
                }
                break;
            }
            case 21:
            case 22: {
                if (this.IsCrtAnimEnded()) {
                    this.Worm_Shoot(this._bdata[15]);
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            case 18: {
                // At animation frame 10 the worm is launched straight up at 6 << 16. The state
                // ends at the apex, when _velY stops being negative.
                if (this._crt_aframe == 10) {
                    this._velX = 0;
                    this._velY = -(int)(393216L * GameImpl.Sin(90) >> 16);
                }
                if (this._crt_aframe < 10 || this._velY < 0) {
                    break;
                }
                this.Worm_SetState((byte)7);
                this.HandleRetreatTimer();
                break;
            }
            case 19: {
                // The punch lands on sprite frame 143, not at the end of the animation. It is
                // spawned 2 pixels ahead in the facing direction.
                if (GameImpl._sprites[this._sprite].GetAnimFrameId(this._crt_anim, this._crt_aframe) == 143) {
                    this.HandleRetreatTimer(9);
                    this.ShootSpartanPunch(this._bdata[15], (this._pos_x >> 16) + 2 * this._bdata[5], this._pos_y >> 16);
                }
                if (this.IsCrtAnimEnded()) {
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            case 20: {
                if (this._velX >> 16 == 0) {
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 23: {
                // 13107 / 65536 is about 0.2, so a fifth of the wind speed is added to _velX each
                // frame.
                this._velX += (int)(GameImpl._windSpeedX * 13107L >> 16);
                if (this.IsCrtAnimEnded() && this._crt_anim == 45) {
                    this.Worm_SetCrtAnim(44);
                    this._flags &= 0xFFFFFFBF;
                }
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)8);
                    GameImpl.SetSoftKeys(385, 386);
                    break;
                }
                break;
            }
            case 24: {
                if (this._bdata[15] == 26) {
                    this.Worm_UpdateDrilling();
                    break;
                }
                if (this._bdata[15] == 20) {
                    this.Worm_UpdatePneumaticDrill();
                    break;
                }
                if (this._bdata[15] == 32) {
                    this.Worm_UpdateKamikaze();
                }
                break;
            }
            case 25: {
                GameImpl._bForceMinimap = false;
                this.Worm_UpdateJetpacking();
                break;
            }
            case 26: {
                // Outside the tutorial, the pause menu stays disabled once the dance starts.
                if (!GameImpl.IsTutorial()) {
                    Entity._bDisablePauseMenu = true;
                }
                this.SetCrtAnim(GameImpl._chosen_dance[this._bdata[3]]);
                this._flags &= 0xFFFFFFBF;
                break;
            }
            case 27: {
                if ((Entity._nCommands & 0x10) != 0x0) {
                    GameImpl.updateUsedWeaponUtilCount(34);
                    GameImpl._bRetreating = false;
                    ++GameImpl._shootCounter;
                    GameImpl.SetGamePlayState(5);
                    this._bdata[15] = -1;
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 28: {
                if (this._crt_aframe == 7) {
                    this.Worm_Shoot(27);
                }
                if (this._crt_aframe >= 7) {
                    this.Worm_SetState((byte)1);
                    this.HandleRetreatTimer();
                    break;
                }
                break;
            }
            case 30: {
                // The retreat timer is restarted with a fixed time, and the turn ends at once.
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 1000L;
                this.Worm_SetState((byte)0);
                GameImpl._pCrtWorm.Worm_SetState((byte)3);
                GameImpl.EndCrtTurnNow();
                break;
            }
            case 34: {
                // Once the surrender animation 47 ends, every live worm of this team is disabled.
                // Here "live" means neither flag 0x08 nor 0x10 is set.
                if (this._crt_anim == 47 && this.IsCrtAnimEnded()) {
                    for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; ++i) {
                        final Entity ee = Level._entities[i];
                        if (ee != null && (ee._flags & 0x18) == 0x0 && ee._bdata[3] == this._bdata[3]) {
                            Level.DisableEntity(ee._id);
                        }
                    }
                    GameImpl.SetGamePlayState(5);
                    return;
                }
                if (!GameImpl._isFiringRange) {
                    if ((Entity._nCommands & 0x10) != 0x0) {
                        // Surrender zeroes the team's worm count and puts every live team-mate
                        // into state 34 with animation 47.
                        GameImpl._nTeamWormCount[GameImpl._pCrtWorm._bdata[3]] = 0;
                        ++GameImpl._shootCounter;
                        for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; ++i) {
                            final Entity ee = Level._entities[i];
                            if ((ee._flags & 0x18) == 0x0 && ee._bdata[3] == this._bdata[3]) {
                                ee.Worm_SetState((byte)34);
                                ee.Worm_SetCrtAnim(47);
                            }
                        }
                        break;
                    }
                    break;
                }
                else {
                    // In the firing range, surrender only plays an animation and clears the
                    // weapon. No worm is disabled.
                    this.Worm_SetCrtAnim(80);
                    if ((Entity._nCommands & 0x10) != 0x0) {
                        GameImpl.updateUsedWeaponUtilCount(35);
                        this._bdata[15] = -1;
                        this.Worm_SetState((byte)0);
                        GameImpl.SetGamePlayState(5);
                        break;
                    }
                    break;
                }
            }
            case 35: {
                if (this.IsCrtAnimEnded()) {
                    this.Worm_SetCrtAnim(7);
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            default: {
                break;
            }
        }
        // Health is checked after the state logic. State 15 is excluded so a dying worm is not
        // restarted, and the firing range and tutorial are exempt.
        if (this._health <= 0 && this._nState != 15 && !GameImpl._isFiringRange && !GameImpl.IsTutorial()) {
            this.Worm_SetState((byte)13);
        }
        // bdata[2] grows only on frames that ended in the state they started in.
        if (this._nState == nPrevState) {
            final byte[] bdata2 = this._bdata;
            final int n2 = 2;
            ++bdata2[n2];
        }
    }
    
    /**
     * Continuous fire: one shot every 5 timer ticks, then the turn's weapon use is settled when
     * the timer reaches zero.
     */
    void Update_ContShooting() {
        if (GameImpl._bRetreating) {
            return;
        }
        this.SetWormAimAnimation();
        if (this._nContShootTimer <= 0) {
            // The weapon is consumed only for the first shot of the turn, or in real-time mode.
            if (this._bdata[15] != -1 && GameImpl._teamsWeapons[this._bdata[3]][this._bdata[15]] != -1 && (GameImpl._shootCounter == 0 || Level._isRealTime)) {
                this.UseCurrentWeaponOnce();
            }
            ++GameImpl._shootCounter;
            this.Worm_SetState((byte)1);
            this.HandleRetreatTimer();
            return;
        }
        if (this._nContShootTimer % 5 == 0) {
            // bdata[9] is reset before every burst shot.
            this._bdata[9] = 0;
            this.Worm_Shoot(this._bdata[15]);
        }
        --this._nContShootTimer;
    }
    
    /**
     * Phase 0 (bdata[9] == 0) starts the selected weapon. Phase 1 counts bdata[20] down after the
     * shot.
     */
    void Update_Shooting() {
        if (GameImpl._bRetreating) {
            return;
        }
        if (this._bdata[9] == 0) {
            byte weapon = this._bdata[15];
            switch (weapon) {
                case 0:
                case 1:
                case 6:
                case 7:
                case 13:
                case 19:
                case 25: {
                    // charge the shot until fire is released or the power reaches 100
                    final boolean released = (Entity._nCommands & 0x20) != 0x0;
                    if (!released) {
                        // 327680 is 5 << 16, so the power rises by 5 each frame and reaches 100
                        // after 20 frames.
                        Entity._shootPower += 327680;
                    }
                    if (Entity._shootPower >> 16 < 100 && !released) {
                        break;
                    }
                    GameImpl.StopSounds();
                    this.Worm_Shoot(this._bdata[15]);
                    this.Worm_SetState((byte)0);
                    break;
                }
                case 2: {
                    this.Worm_SetState((byte)25);
                    // 6553600 is 100 << 16.
                    this._idata[7] = 6553600;
                    this.UseCurrentWeaponOnce();
                    break;
                }
                case 3: {
                    this.Worm_SetState((byte)18);
                    break;
                }
                case 9: {
                    this.Worm_SetState((byte)19);
                    break;
                }
                case 15: {
                    this.Worm_SetState((byte)22);
                    break;
                }
                case 21: {
                    this.Worm_SetState((byte)21);
                    break;
                }
                case 27: {
                    this.Worm_SetState((byte)28);
                    break;
                }
                case 20:
                case 26:
                case 32: {
                    Level.HideTimer();
                    this.Worm_SetState((byte)24);
                    break;
                }
                case 4:
                case 5:
                case 10:
                case 11:
                case 12:
                case 14:
                case 16:
                case 17:
                case 18:
                case 22:
                case 23:
                case 24:
                case 28:
                case 31:
                case 102: {
                    // Weapons in this group fire only on the first frame of the state, while
                    // bdata[2] is still zero.
                    if (this._bdata[2] != 0) {
                        break;
                    }
                    this.Worm_Shoot(weapon);
                    // Weapons 14, 17 and 28 go back to aiming with a camera mode of their own
                    // instead of ending the shot.
                    if (this._bdata[15] == 14 && this._nState != 43 && this._nState != 16) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(2);
                        Entity._targetShowCursor = true;
                        return;
                    }
                    if (this._bdata[15] == 17 && this._nState != 32) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(3);
                        this.isRocketTailAnimOn = true;
                        return;
                    }
                    if (this._bdata[15] == 28 && this._nState != 33) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(3);
                        Entity._targetShowCursor = true;
                        return;
                    }
                    // Multi-round weapons return to aiming until _shootCounter reaches the round
                    // count.
                    if (this._bdata[12] == 1 && this._nState != 16) {
                        if (GameImpl._shootCounter >= this.GetCurrentWeaponNoRounds()) {
                            this.Worm_SetState((byte)1);
                        }
                        else {
                            this.Worm_SetState((byte)3);
                        }
                    }
                    // Only the weapons listed here are deselected after firing. Any other weapon
                    // stays selected.
                    if (this._bdata[15] != 5 && this._bdata[15] != 11 && this._bdata[15] != 24 && this._bdata[15] != 102 && this._bdata[15] != 10 && this._bdata[15] != 16 && this._bdata[15] != 22 && this._bdata[15] != 14 && this._bdata[15] != 17) {
                        break;
                    }
                    this._bdata[15] = -1;
                    break;
                }
            }
        }
        if (this._bdata[9] == 1) {
            if (this._bdata[20] == 0) {
                byte weapon = this._bdata[15];
                switch (weapon) {
                    case 12: {
                        if (GameImpl._shootCounter < this.GetCurrentWeaponNoRounds()) {
                            if (this._bdata[12] == 1) {
                                this.Worm_SetState((byte)3);
                            }
                            else {
                                this.Worm_SetState((byte)1);
                            }
                            break;
                        }
                        this.Worm_SetState((byte)1);
                        break;
                    }
                }
            }
            final byte[] bdata = this._bdata;
            final int n = 20;
            --bdata[n];
        }
    }
    
    /**
     * Ends a projectile: disables it and any target marker, and clears the current worm's weapon
     * when a target existed. instant skips the 2 end frames before the camera changes.
     */
    void EndShooting(final boolean instant) {
        Level.DisableEntity(this._id);
        if (Entity._targetEntity != null) {
            if (GameImpl._pCrtWorm != null) {
                GameImpl._pCrtWorm._bdata[15] = -1;
            }
            Level.DisableEntity(Entity._targetEntity._id);
            Entity._targetEntity = null;
        }
        if (this._projectileType == 14) {
            GameImpl._railgunProjectyle = null;
            GameImpl._railgunStartFrames = 0;
            this.Worm_SetState((byte)1);
        }
        if (this._projectileType == 5) {
            this._homingtail = false;
        }
        // These projectile types hand control back to the worm, so the references to them are
        // dropped and retreating stops.
        if (this._type == 11 || this._type == 20 || this._type == 24 || this._type == 26) {
            GameImpl._sheepEntity = null;
            GameImpl._DragonballEntity = null;
            GameImpl._bDisableUpdateWormControls = false;
            if (GameImpl._bRetreating) {
                GameImpl._bRetreating = false;
            }
        }
        if (this._type == 23 && GameImpl._bRetreating) {
            GameImpl._bRetreating = false;
        }
        if (GameImpl._pCrtWorm != null && !this.IsWormMoving()) {
            GameImpl._pCrtWorm.Worm_SetState((byte)1);
        }
        // In game states 18 and 19, neither the camera nor the end-frame count is touched.
        if (GameImpl.GetGameState() != 18 && GameImpl.GetGameState() != 19) {
            if (instant) {
                GameImpl._nShootEndFrames = 0;
            }
            else {
                GameImpl._nShootEndFrames = 2;
            }
            Level.SetCameraState(4);
        }
    }
    
    void InitAddDummy() {
        Entity._targetShowCursor = true;
        // The starting point is stored in pixels, not in 16.16.
        this._idata[3] = this._pos_x >> 16;
        this._idata[4] = this._pos_y >> 16;
        GameImpl.SetGamePlayState(3);
        Level.SetCameraState(1);
    }
    
    /**
     * Scans only the first 6 worm slots. A slot qualifies if flag 0x10 is set, with or without
     * 0x08. Flag 0x08 alone does not qualify. Returns -1 if none is found.
     */
    int FindDisabledWorm() {
        for (int i = 0; i < 6; ++i) {
            if ((Level._entities[Level._nFirstWormIndex + i]._flags & 0x18) == 0x18) {
                return Level._entities[Level._nFirstWormIndex + i]._id;
            }
            if ((Level._entities[Level._nFirstWormIndex + i]._flags & 0x10) == 0x10) {
                return Level._entities[Level._nFirstWormIndex + i]._id;
            }
        }
        return -1;
    }
    
    void AddDummy() {
        // Nothing is placed inside terrain. With the count checked before the increment, at most 6
        // dummies can exist.
        if (this.Worm_Collided(Level._nCursorPosX << 16, Level._nCursorPosY << 16) || Entity.DummiesCount > 5) {
            return;
        }
        // The returned _id is used directly as an index into Level._entities, so a worm's id must
        // equal its slot.
        final int fn = this.FindDisabledWorm();
        if (fn != -1) {
            ++Entity.DummiesCount;
            final Entity pe = Level._entities[fn];
            pe._pos_x = Level._nCursorPosX << 16;
            pe._pos_y = Level._nCursorPosY << 16;
            pe.SetPosition(Level._nCursorPosX << 16, Level._nCursorPosY << 16);
            final Entity entity = pe;
            entity._flags &= 0xFFFFFFEF;
            final Entity entity2 = pe;
            // Clearing 0x08 and 0x10 makes the slot count as a live worm again.
            entity2._flags &= 0xFFFFFFE7;
            final int n = 0;
            pe._velY = n;
            pe._velX = n;
            // The dummy is placed with zero velocity in the falling state, so it settles onto the
            // ground below the cursor.
            pe.Worm_SetState((byte)7);
        }
    }
}
