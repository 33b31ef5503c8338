package com.ea.game;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKUtils;

public class Entity implements Constants, IStringConstants, GameConstants {

    int _type;
    int _id;
    int _flags;
    int _pos_x;
    int _pos_y;
    long _timer;
    byte[] _bdata;
    short[] _sdata;
    int[] _idata;
    byte _nState;
    boolean _homingtail = false;

    byte _projectileType;
    int _health;
    boolean _bHitByAxe;
    boolean _bEffectedByGas;

    int _nHatIndex = -1;
    static boolean _targetShowCursor;

    static int _airstrikeDirection = 1;

    static int _damage_fall_taken;

    static int _currentArmageddonNumber = 0;

    int _traveledDist = 0;

    int _sprite;
    int _crt_anim;
    int _crt_aframe;
    int _crt_aframe_time;
    static int AI_WAIT_TIMER = 2000;
    static long AI_WAIT_SHOOT = 2 * 1000L;
    static int presentFaction = 0;
    static int presentGuestFaction = 0;

    Shot _pShot;
    static int IS_WALKABLE = 3;

    void UpdateBOL() {
        Level.InflictCollateralDamage(19, 13, _pos_x, _pos_y);

        if (GameImpl._sheepExpCounter >= 6) {
            GameImpl._sheepExpCounter = 0;
            Explode(_pos_x >> 16, _pos_y >> 16, 33);
            EndShooting(false);
            return;
        }

        // Falling out of the world ends the shot with no explosion. The counter is reset so the
        // next shot starts from zero.
        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 0;
            EndShooting(false);
            return;
        }

        // The returned state picks the move. 1 is a free step, -1 means blocked and tries a jump,
        // anything else detonates.
        int newState = Sheep_Walk(_velX, _pos_x, _pos_y);

        switch (newState) {
            case 1: {
                int jump = GameImpl.random(5);
                // A jump happens when random(5) returns 0 and the previous step was not a jump.
                // Jumping sets the flag and any other step clears it, so two jumps never come in a
                // row.
                if (!GameImpl._bSheepJumped && jump == 0) {
                    GameImpl._bSheepJumped = true;
                    _velY = -2 << 16;
                    // _bdata[0] acts as a direction multiplier. With 1, velX = 131072 / 3 = 43690,
                    // about 0.67 px per tick. In the blocked case below, dividing by 2 gives
                    // 65536, exactly 1 px.
                    _velX = ((_bdata[0] * (2 << 16)) / 3);
                } else {
                    GameImpl._bSheepJumped = false;
                    // This restores the walking speed to a magnitude of 2 px per tick and keeps
                    // the sign, after a jump has changed it.
                    if (_velX > 0 && _velX != (2 << 16)) {
                        _velX = 2 << 16;
                    } else if (_velX < 0 && Math.abs(_velX) != (2 << 16)) {
                        _velX = -2 << 16;
                    }
                }
                SetPosition(_idata[0], _idata[1]);
            }
            break;

            case -1: {
                if (!GameImpl._bSheepJumped) {
                    GameImpl._bSheepJumped = true;
                    _velY = -2 << 16;
                    _velY -= (GameImpl.random(-2)) << 16;
                    _velX = ((_bdata[0] * (2 << 16)) / 2);
                }
                SetPosition(_idata[0], _idata[1]);
            }
            break;

            default: {
                GameImpl._sheepExpCounter++;
                Explode(_pos_x >> 16, _pos_y >> 16, 0x21);
                // Each blast pushes the sheep 30 px against its direction and throws it upward.
                // After six blasts, the check at the top of the method gives the final explosion.
                _pos_x += ((_bdata[0] == 1)) ? -30 << 16 : (30 << 16);
                _velY = -(2 << 16);
            }
            break;
        }

        if (CheckMineCollisionsWithWorms()) {
            Explode(_pos_x >> 16, _pos_y >> 16, 0x21);
            _pos_x += ((_bdata[0] == 1)) ? -30 << 16 : (30 << 16);
            _velY = 0;
            GameImpl._sheepExpCounter++;

            _velY = -(2 << 16);
        }

        // Cycles frames 182 to 185 with the game timer.
        _crt_aframe = (182 + (GameImpl._nGameTimer % 4));

        if (_bdata[0] == 1) {
            _flags = _flags | 1;
        } else {
            _flags = _flags & ~1;
        }
    }

    void UpdateDragonBall() {
        _traveledDist++;

        if (_bdata[0] == 1) {
            _crt_aframe = 54;
        } else {
            _crt_aframe = 55;
        }

        _pos_x += _velX;

        // The ball lives at most 6 ticks. On the sixth tick it explodes even if it has hit
        // nothing.
        if (_traveledDist <= 6) {
            if (CheckDragonBallCollisionsWithWorms()
                || _traveledDist >= 6 || Worm_Collided(_pos_x, _pos_y)) {
                Explode(_pos_x >> 16, _pos_y >> 16, 31);
                _traveledDist = 0;
                EndShooting(false);
                Level.DisableEntity(_id);
                return;
            }
        }

        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            _traveledDist = 0;
            EndShooting(false);
            Level.DisableEntity(_id);
            return;
        }
    }

    void UpdateGasPump() {
        int maxTime;

        // Screens wider than 176 px give the gas 6000 ms instead of 5000. Elapsed time is measured
        // against _timer shifted by Level._timeDiff.
        if (SCREEN_WIDTH > 176) {
            maxTime = 6000;
        } else {
            maxTime = 5000;
        }

        if (GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff) >= maxTime || _pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 200;
            ClearAllParticles();
            countParticles = 0;
            Level.DisableEntity(_id);
            if (GameImpl._smokeGenerator != null) {
                Level.DisableEntity(GameImpl._smokeGenerator._id);
            }
            EndShooting(false);
            GameImpl._sheepEntity = null;
            return;
        }

        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 200;
            EndShooting(false);
            ClearAllParticles();
            return;
        }

        _pos_x += _velX;
        _pos_y += _velY;
        updatGasparticles();
    }

    void UpdateNPCAnt() {
        // Trigger 61 runs before the entity is disabled and the ant count drops. Trigger 64 runs
        // after.
        if (_health == 0 && IsCrtAnimEnded()) {
            Level.CheckTriggers((short) 61, this, false);
            Level.DisableEntity(_id);
            Level._nNPCAntEntities--;
            Level.CheckTriggers((short) 64, this, false);
        } else {
            if (_bdata[0] == 1) {

                if (_crt_anim == _bdata[1]) {

                    SetSprite(1);
                    SetCrtAnim(69);
                    _flags |= 0x40;
                } else if (_crt_anim == 69 && (IsCrtAnimEnded())) {
                    SetSprite(1);
                    // Clearing _crt_anim first stops SetCrtAnim from skipping the call as a repeat
                    // of the current animation.
                    _crt_anim = -1;

                    SetCrtAnim(_bdata[1]);
                    _bdata[0] = 0;
                    _pos_x = _idata[0];
                    _pos_y = _idata[1];
                    SetSprite(1);
                    SetCrtAnim(69);
                    // This is a plain assignment, so every other flag is cleared, including the
                    // flip bits 0x7 that Draw reads.
                    _flags = 0x40;
                }
            } else {
                if (_crt_anim == 69 && (IsCrtAnimEnded())) {
                    SetSprite(1);
                    SetCrtAnim(_bdata[1]);
                    _flags &= ~0x40;
                }
            }
        }
    }

    void UpdateEntityProjectyle() {

        // Only type 14 is removed for going above the top edge. Other types may leave the top and
        // come back down.
        if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._nLandMaxHeight && (((_pos_y >> 16) >= 0 || _projectileType != 14))) {
            if (_projectileType == 22) {
                // Below sea level the projectile sinks straight down at 2 px per tick (131072 = 2
                // << 16). Type 22 sets this only once and then carries on with the rest of the
                // update. Every other type returns here on each tick, so its fuse and frame stop
                // advancing.
                if (((_pos_y >> 16) > Level._sea_level) && _velY != 131072) {
                    _velX = 0;
                    _velY = 131072;
                    return;
                }
            } else {
                if (((_pos_y >> 16) > Level._sea_level)) {
                    _velX = 0;
                    _velY = 131072;
                    return;
                }
            }

            _sdata[0]++;

            {
                int frame = GetProjectyleFrame(_velX, _velY);
                // The frame is only replaced while velX>>16 or velY>>16 is nonzero. The arithmetic
                // shift rounds down, so any negative velocity counts, but a positive speed under
                // one pixel keeps the last frame.
                if (frame != -1 && ((_velX >> 16 != 0) || (_velY >> 16 != 0))) {
                    _crt_aframe = frame;
                }
            }

            UpdateBoundingBox();
            // fused projectiles explode once their timer runs out
            if (_projectileType == 31
                || _projectileType == 1
                || _projectileType == 6
                || _projectileType == 17
                || _projectileType == 15) {
                // _sdata[0] counts update ticks, so the fuse lasts _nFusedTimer * 20 ticks (3
                // gives 60). Type 15 must also be at rest, then waits 51 more ticks, playing sound
                // 8 on the first. _holyTimer is static, so it is shared by all entities.
                if (_sdata[0] >= (GameImpl._nFusedTimer * 20)) {
                    if (_projectileType == 15
                        && (_velX == 0 && _velY == 0)) {
                        if (GameImpl._holyTimer == 0) {
                            GameImpl.PlaySound(8);
                        }
                        GameImpl._holyTimer++;
                        if (GameImpl._holyTimer > 50) {
                            GameImpl._holyTimer = 0;
                            EndShooting(true);
                            Explode(_pos_x >> 16, _pos_y >> 16, _projectileType);
                        }
                    } else if (_projectileType != 15) {
                        EndShooting(true);
                        Explode(_pos_x >> 16, _pos_y >> 16, _projectileType);
                    }
                }
            }
            else if (_projectileType == 13) {
                if (isRocketTailAnimOn) {
                    CreateRocketTailAnim();
                } else {
                    CreateBunkerBusterDrillAnim(0, 0);
                    CreateBunkerBusterDrillAnim(-5 << 16, -2 << 16);
                    CreateBunkerBusterDrillAnim(5 << 16, -2 << 16);
                }
            } else if (_projectileType == 0
                    || _projectileType == 4
                    || _projectileType == 22
                    || _projectileType == 32) {
                CreateRocketTailAnim();
            }
            else if (_projectileType == 5) {
                if (_homingtail) {
                    if (isRocketTailAnimOn) {
                        CreateRocketTailAnim();
                    }
                }
            }
        } else {
            // Leaving the world ends the shot without an explosion.
            EndShooting(false);
            if (GameImpl._isFiringRange) {
                Level._cameraState = 3;
                Level._followEntityPointer = GameImpl._nActiveWormID;
            }
        }
    }

    void Draw(SDKGraphics g) {
        int drawScreenX;
        int drawScreenY;

        // Positions are 16.16 fixed point, so >> 16 gives whole pixels before the camera offset is
        // applied.
        drawScreenX = GameImpl.SV_X + ((_pos_x) >> 16) - Level._nCamX;
        drawScreenY = GameImpl.SV_Y + ((_pos_y) >> 16) - Level._nCamY;

        // Type 0 and entities with flag 0x10 are never drawn.
        if ((_type == 0) || ((_flags & 0x10) != 0)) {
            return;
        }

        XSprite currSprite;
        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);
        currSprite = GameImpl._sprites[_sprite];

        int flip = _flags & 0x7;

        switch (_type) {
            case 1:
                Worm_Draw(g);
                break;

            case 2:
            case 25:
                // Falls through to default on purpose. A rightward type-22 projectile is drawn
                // with flip 1.
                if (_projectileType == 22 && _velX > 0) {
                    flip = 1;
                }
            default:
                if (_crt_anim >= 0) {
                    currSprite.DrawAnimFrame(_crt_anim, _crt_aframe, drawScreenX, drawScreenY, flip);
                } else {
                    currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                }
                break;

            case 4:
                currSprite.DrawFrame(4, drawScreenX, drawScreenY, flip);
                break;

            case 7:
            case 16:
                break;

            case 10:
                if (GameImpl._isFiringRange || GameImpl.IsTutorial()) {
                    break;
                }

                SDKUtils.setFont(GameImpl._fontWormSmall);

                switch (_bdata[0]) {
                    case 2:
                        // The weapon text and icon are drawn only for indices 0 to 35.
                        if (_idata[0] < 36 && _idata[0] >= 0) {
                            GameImpl._stringMutable.setLength(0);
                            GameImpl._stringMutable.append("+ 1X|");
                            GameImpl._stringMutable.append(GameImpl.GetWeaponName(_idata[0]));
                            GameImpl.DrawWrappedString(GameImpl._stringMutable, drawScreenX, drawScreenY, 100, 1);
                            GameImpl._sprites[10].DrawFrame(_idata[0], drawScreenX + 0, drawScreenY - 15, 0);
                        }
                        break;
                    case 1:
                        GameImpl._stringMutable.setLength(0);
                        GameImpl._stringMutable.append("- ");
                        GameImpl._stringMutable.append(_idata[0]);
                        GameImpl._stringMutable.append(" ");
                        GameImpl._stringMutable.append(SDKUtils.getString(212, GameImpl._string));
                        GameImpl.DrawString(GameImpl._stringMutable, drawScreenX, drawScreenY - 34, 17);
                        break;
                    case 0:
                        GameImpl._stringMutable.setLength(0);
                        GameImpl._stringMutable.append("+ ");
                        // The reward reads 1 in game mode 3. It also reads 1 on level type 1 when
                        // currentLevel - _currfaction is a multiple of 5 (7 - 2 = 5 gives 1).
                        // Otherwise it reads 25.
                        if ((GameImpl._nGameMode != 3)
                            && (((MenuClass.currentLevel - GameImpl._currfaction) % 5) != 0
                            || GameImpl._nLevelType != 1)) {
                            GameImpl._stringMutable.append(25);
                        } else {
                            GameImpl._stringMutable.append(1);
                        }
                        GameImpl._stringMutable.append(" ");
                        GameImpl._stringMutable.append(SDKUtils.getString(212, GameImpl._string));
                        GameImpl.DrawString(GameImpl._stringMutable, drawScreenX, drawScreenY - 34, 17);
                        break;
                }

                break;

            case 11:
            case 20:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 14:
                currSprite.DrawFrame(4, drawScreenX, drawScreenY, flip);
                break;

            case 15:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 19:
                NPC_Draw(g);
                break;

            case 23:
            case 28:
                return;

            case 24:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 26:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 200:
            {
                _sprite = 12;
                XSprite sprite = GameImpl._sprites[_sprite];

                int bID = _bdata[IS_WALKABLE];
                if (bID == -1) {
                    g.setColor(0x0fffff);
                } else {
                    g.setColor(0xff0000);
                }
                if (_sdata[0] > 0) {
                    g.setColor(0x0ff00f);
                }
                break;
            }
        }
    }

    int GetProjectyleFrame(int velX, int velY) {

        // These types use one fixed frame whatever their heading. Type 4 takes its facing from the
        // static airstrike direction, not from its velocity.
        if (_projectileType == 14 || _projectileType == 9 || _projectileType == 24) {
            return 30;
        } else if (_projectileType == 4) {
            if (_airstrikeDirection == 1) {
                _flags |= 1;
            } else {
                _flags &= ~1;
            }
            return 56;
        }

        int degrees = GameImpl.Atan2(velX >> 16, velY >> 16);

        // Maps the heading to one of eleven frames, 0 to 10, in 17-degree steps (180/11 + 1 = 17).
        // For example, 0 degrees gives 10, 90 gives 5, and ±180 gives 0. The per-type offsets
        // below are added to this index.
        int frame = ((180 - Math.abs(degrees)) / ((180 / 11) + 1));
        if ((GameImpl.Distance(velX >> 16, velY >> 16) == 0) && ((velY >> 16) != 0)) {
            return -1;
        }

        switch (_projectileType) {
            case 0:
            case 4:
                frame += 45;

                if (degrees > -1) {
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                break;

            case 1:
                frame += 22;
                break;

            case 5:
                // For the first 1000 ms after launch, frames 34 to 41 cycle with the game timer.
                if ((_projectileType == 5) && (GameImpl.canvas.getAppTime() - _timer < 1000L))//enable smoke for sec after launch
                {
                    frame = 34 + (GameImpl._nGameTimer % 8);
                } else {
                    frame += 34;
                }

                // Flip bit 1 is set for headings of 0 degrees or more.
                if (degrees > -1) {
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                break;

            case 6:
                frame += 124;
                break;

            case 7:
                frame = 123;
                break;

            case 11:
                frame += 159;
                break;

            case 13:
                frame = 158;
                break;

            case 15:
                frame += 96;
                break;

            case 17:
                frame += 85;
                break;

            case 18:
                frame += 187;
                break;

            case 21:
                frame = 181;
                break;

            case 22:
                frame = 70 + (GameImpl._nGameTimer % 3);
                break;

            default:
                break;
        }
        return frame;
    }

    public void SetCrtAnim(int crt_anim) {
        // Asking for the animation already playing does not restart it, unless it has ended and is
        // held (0x80).
        if (crt_anim == _crt_anim && (_flags & 0x80) == 0) {
            return;
        }
        _crt_anim = crt_anim;
        _crt_aframe = 0;
        _crt_aframe_time = GameImpl._sprites[_sprite].GetAnimFrameTime(_crt_anim, _crt_aframe);
        _flags &= ~0x80;
        UpdateBoundingBox();
    }

    private void UpdateCrtAnim() {
        if (_crt_anim < 0) {
            return;
        }

        // A frame time of 0 marks a static frame. Having both 0x40 (hold on last frame) and 0x80
        // (ended) set freezes the animation.
        if (_crt_aframe_time == 0 || (_flags & 0xc0) == 0xc0) {
            UpdateBoundingBox();
            return;
        }

        _flags &= ~0x80;

        _crt_aframe_time--;

        if (_crt_aframe_time <= 0) {
            XSprite sprite = GameImpl._sprites[_sprite];

            _crt_aframe++;

            // With 0x40 set, the animation stops on its last frame and raises 0x80. Without it,
            // the animation loops back to frame 0. A looping animation therefore never reports
            // ended through 0x80.
            if (_crt_aframe >= sprite.GetAnimLength(_crt_anim)) {
                if ((_flags & 0x40) != 0) {
                    _crt_aframe--;
                    _flags |= 0x80;
                } else {
                    _crt_aframe = 0;
                }
            }
            UpdateBoundingBox();

            _crt_aframe_time = sprite.GetAnimFrameTime(_crt_anim, _crt_aframe);
        }
    }

    public boolean IsCrtAnimEnded() {
        if (_crt_anim < 0) {
            return true;
        }

        if (_crt_aframe_time == 0 || (_flags & 0x80) != 0) {
            return true;
        }

        return false;
    }

    void DropArmageddon() {
        int r = GameConstants.SCREEN_WIDTH - 50;

        int velX, px, py;
        int pos_abs = Level._nCamX - GameConstants.SCREEN_WIDTH;
        px = pos_abs + Level.IRandom(r, 20);
        py = (Level._nCamY + 0) << 16;
        px = px << 16;

        // Multiplication binds tighter than shift, so this gives ±3 px per tick (-3 << 16 =
        // -196608). It is rightward only when IRandom() % 4 is 0.
        velX = ((((Level.IRandom() % 4) == 0)) ? 1 : -1) * 3 << 16;

        Entity pProj = Level.SpawnEntity(2);

        pProj._projectileType = 22;

        pProj._velX = velX;
        pProj._velY = 20 << 16;

        pProj.Init(2, px, py, null, null);

        _currentArmageddonNumber++;
    }

    void Worm_ShootArmageddon() {
        Entity pEnt;

        // Draw returns at once for type 28, so this entity is only a target for the camera to
        // follow.
        pEnt = Level.SpawnEntity(28);

        pEnt._pos_x = 0;
        pEnt._pos_y = 400 << 16;

        pEnt._flags &= ~0x20;

        GameImpl._bForceMinimap = false;

        Level.DoFollowEntity(pEnt._id);

        UseCurrentWeaponOnce();
    }

    void Worm_Init() {
        _sprite = 1;
        _nState = 0;
        _bdata[5] = -1;
        _idata[5] = 0x8000;
        if (GameImpl._nGameMode == 3) {
            _health = 100;
        } else {
            _health = 100;
        }
        _bHitByAxe = false;
        _bEffectedByGas = false;

        if (!GameImpl._isFiringRange) {
            SetWormTeam(-1);
        } else {
            SetWormTeam(1);
        }

        SetCrtAnim(7);

        UpdateBoundingBox();

        _bdata[18] = 0;
        _damage_fall_taken = 0;
        _bSimpleRebound = false;
        _bdata[15] = -1;

        if (_bdata[3] == 0) {
            _nHatIndex = 0;
        } else {
            _nHatIndex = 1;
        }
    }

    void InitAIWormData() {
    }

    void Worm_SetAIState(byte state) {
        Worm_SetAIState(state, (byte) -1);
    }

    void Worm_SetAIState(byte state, byte param) {
        // The state is only applied to ids from _nFirstWormIndex through _nFirstWormIndex +
        // _nWormsEntities, with both ends included.
        if (_id < Level._nFirstWormIndex || _id > Level._nFirstWormIndex + Level._nWormsEntities) {
            return;
        }

        _bdata[0] = state;
        _bdata[1] = param;

        switch (_bdata[0]) {
            case 36: {
                InitializeAITurn();

                // The enemy faction searched depends on the current worm's _bdata[3], not on this
                // worm's.
                if (GameImpl._pCrtWorm._bdata[3] == 1) {
                    Entity2.SelectEnemyPlayerWorm(presentFaction);
                } else {
                    Entity2.SelectEnemyPlayerWorm(presentGuestFaction);
                }

                _pShot = null;
            }
            break;

            case 40:
                Worm_SetState((byte) 4);
                break;

            case 41:
                Worm_SetState((byte) 27);
                _bdata[15] = 34;
                _timer = GameImpl.canvas.getAppTime();
                break;

            case 42:
                _bFinalDestReached = false;
                _nCrtMovePos = 0;
                _nMoveCommand = 0;
                _nMoveRetries = 0;
                break;

            case 43:
                _bdata[15] = 14;
                Worm_Shoot(14);
                _targetShowCursor = false;
                break;

            case 50:
                // AI_WAIT_TIMER is static, so the new wait of 42500 to 43500 applies to every AI
                // worm.
                AI_WAIT_TIMER = GameImpl.randomIncludelowHigh(42500, 43500);
                break;

            case 51:
                AI_WAIT_SHOOT = GameImpl.canvas.getAppTime();
                // Records the wait start and also forces the current worm's AI state to 51,
                // whichever worm this is.
                GameImpl._pCrtWorm._bdata[0] = 51;
                break;

            default:
                break;
        }
    }

    void Worm_SetState(byte state) {

        Worm_SetState(state, (byte) -1);
    }

    /**
     * These move-plan fields are static and shared by all worms. State 42 resets them for
     * whichever worm enters it.
     */
    static int _nCrtMovePos;
    static int _nMoveCommand;
    static int _nMoveRetries;
    static boolean _bFinalDestReached;

    int _velX, _velY;

    boolean isRocketTailAnimOn = true;

    boolean _bSimpleRebound;
    int countParticles = 0;

}
