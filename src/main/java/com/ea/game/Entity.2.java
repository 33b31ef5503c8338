package com.ea.game;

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
    byte _projectileType;
    int _health;
    int _nHatIndex = -1;
    static int _targetSelectPosX;
    static int _targetSelectPosY;
    static Entity _targetWorm;
    static int _sheepOutOfPlayfield = 0;
    static boolean _bOutOfPos = false;
    int _count_LS_frame = 0;
    static boolean _wasHealthIncreased = false;
    static final int CAM_PAN_DISTANCE = GameConstants.SCREEN_WIDTH;
    static final int MAX_NO_ARMAGEDDON_PER_FRAME = 26 / Entity.MAX_CAM_PAN;
    static int _currentArmageddonNumber = 0;
    int _sprite;
    int _crt_anim;
    int _crt_aframe;
    static boolean ArmageddonInUse = false;
    int _velX;
    int _velY;

    ////////////////UTILS/////////////
    public int PlaceObjectOnGround(int initialX, int initialY, boolean initShift) {
        int shift = 0;
        if (initShift) {
            switch (_type) {
                case 1:
                    shift = 0;
                    // Worm_Collided takes 16.16 coordinates, while this method works in whole
                    // pixels. Worms are lifted until free, but never above y 24.
                    while (Worm_Collided(initialX << 16, (initialY + shift) << 16)) {
                        if (initialY + shift <= 24) {
                            break;
                        }
                        shift--;
                    }
                    return initialY + shift;
                default:
                    shift = 0;
                    // Other objects are lifted until there is empty space under them, stopping at
                    // y 0.
                    while (!Level.IsEmptySpaceUnder(initialX, initialY + shift)) {
                        if (initialY + shift <= 0) {
                            break;
                        }
                        shift--;
                    }
                    return initialY + shift;
            }
        } else {
            switch (_type) {
                case 1:
                    shift = 0;
                    // Moves down to the first blocked row and returns the row above it. For
                    // example, starting at 100 with the first hit at 105 returns 104. A start that
                    // is already blocked returns initialY - 1.
                    while (!Worm_Collided(initialX << 16, (initialY + shift) << 16) && initialY + shift < Level._nLandMaxHeight) {
                        shift++;
                    }
                    return initialY + shift - 1;
                default:
                    shift = 0;
                    while (Level.IsEmptySpaceUnder(initialX, initialY + shift) == true && initialY + shift < Level._nLandMaxHeight) {
                        shift++;
                    }
                    return initialY + shift - 1;
            }
        }
    }

    int GetEntityZOrder(int nType) {
        switch (nType) {
            case 1:
                // Worms in states 14 and 17 move to the same layer as types 4, 8 and 15.
                if (_nState == 14 || _nState == 17) {
                    return 6;
                } else {
                    return 2;
                }
            case 2:
                return 5;
            case 4:
            case 8:
                return 6;
            case 5:
                // Tutorial arrow animations are put on the lowest layer.
                if (isTutorialArrowAnim()) {
                    return 1;
                } else {
                    return 5;
                }
            case 13:
            case 27:
                return 4;
            case 15:
                return 6;
            default:
                return 1;
        }
    }

    boolean isTutorialArrowAnim() {
        return (_sprite == 5 && ((_crt_anim >= 1 && _crt_anim <= 12) || _crt_anim == 16 || _crt_anim == 17));
    }

    void Update() {
        // Entities of type 0 and entities with flag 8 are skipped entirely.
        if (_type == 0 || (_flags & 8) != 0) {
            return;
        }
        if (_type != 16) {
            UpdatePhysics();
        }
        // Other worms draw their own hat during the animation update. The hat is reset to -1
        // afterwards so it does not carry over to the next entity.
        if (this != GameImpl._pCrtWorm && _type == 1) {
            XSprite.SetHat(_nHatIndex);
        }
        UpdateCrtAnim();
        if (_type == 1) {
            XSprite.SetHat(-1);
        }
        switch (_type) {
            case 1:
                Worm_Update();
                break;
            case 2:
                UpdateEntityProjectyle();
                break;
            case 5:
                if ((_flags & 0x40) != 0 && IsCrtAnimEnded()) {
                    Level.DisableEntity(_id);
                }
                break;
            case 6:
                UpdateWindParticles();
                break;
            case 9:
                if (_pos_x >= 0 && (_pos_x >> 16) < Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level) {
                    if (_crt_anim == 3 || _crt_anim == 2) {
                        _velX = 0;
                        if (IsCrtAnimEnded()) {
                            SetCrtAnim(_crt_anim);
                            _flags &= ~0x40;
                        }
                    }
                } else {
                    Level.DisableEntity(_id);
                }
                break;
            case 10:
                // Rises 3 pixels (196608 = 3<<16) per frame, and is removed after 50 frames or
                // once above the top.
                _pos_y -= 196608;
                _timer++;
                if (_timer > 50 || _pos_y < 0) {
                    Level.DisableEntity(_id);
                }
                break;
            case 11:
                UpdateSheep();
                break;
            case 12:
                // Damage from HandleHit only lowers health. The explosion happens here on the next
                // update.
                if (_health <= 0) {
                    Explode(_pos_x >> 16, _pos_y >> 16, 28);
                    Level.DisableEntity(_id);
                }
                break;
            case 13:
                Mine_Update();
                break;
            case 15:
                _sdata[0]++;
                if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level) {
                    // _sdata[0] counts frames since spawn. For example, a fused timer of 3
                    // explodes after 60 frames.
                    if (_sdata[0] >= GameImpl._nFusedTimer * 20) {
                        Explode(_pos_x >> 16, _pos_y >> 16, 24);
                        return;
                    }
                    // The frame cycles 109..111.
                    _crt_aframe = 109 + GameImpl._nGameTimer % 3;
                } else {
                    EndShooting(false);
                }
                break;
            case 17:
                UpdateParticleGenerator();
                break;
            case 30:
                updatGasparticles();
                // gas particles are also updated as ordinary particles
            case 18:
                UpdateParticle();
                break;
            case 19:
                UpdateNPCAnt();
                break;
            case 20:
                UpdateSheepControls();
                // The same self-destruct key is ignored for 6 ticks after release so the launch
                // press does not also detonate.
                if (GameImpl.isKeyPressed(50335760) && GameImpl._nGameTimer - GameImpl._sheepReleaseTime > 6) {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                    return;
                }
                // The flying sheep explodes as soon as it comes within 10 pixels of the left,
                // right or top edge, or drops below sea level.
                if ((_pos_x >> 16) >= 10 && (_pos_x >> 16) <= Level._nLandMaxWidth - 10
                        && (_pos_y >> 16) <= Level._sea_level && (_pos_y >> 16) >= 10) {
                    if (GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff) >= GameImpl.SUPER_SHEEP_EXPLODE_TIME) {
                        Explode(_pos_x >> 16, _pos_y >> 16, 9);
                        return;
                    }
                } else {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                }
                break;
            case 23:
                UpdateGasPump();
                break;
            case 24:
                UpdateBOL();
                break;
            case 25:
                UpdateLightiningStrikeClouds();
                break;
            case 26:
                UpdateDragonBall();
                break;
            case 27:
                // Explodes every frame until it sinks below sea level.
                Explode(_pos_x >> 16, _pos_y >> 16, 34);
                if ((_pos_y >> 16) > Level._sea_level) {
                    Level.DisableEntity(_id);
                }
                break;
            case 28:
                UpdateArmageddonEmitter();
                break;
            default:
                break;
        }
    }

//////////////USER ACTIONS////////////////
    void FireProjectyle(int initial_pos_x, int initial_pos_y, int speedX, int speedY, byte type, boolean bFollowEntity) {
        Entity _proj = Level.SpawnEntity(2);
        _proj._projectileType = type;
        _proj._velX = speedX;
        _proj._velY = speedY;
        _proj.Init(2, initial_pos_x, initial_pos_y, null, null);
        if (bFollowEntity == true) {
            Level.DoFollowEntity(_proj._id);
        }
        if (type == 5) {
            _targetSelectPosX = _targetSelectPosX;
            _targetSelectPosY = _targetSelectPosY;
        }
    }

    void HandleHit(int hit_pos_x, int nDamageType) {
        switch (_type) {
            case 1:
                // Mask 0x18 includes flag 8, which also stops updates. Worms carrying it, or
                // already dying, take no hit.
                if ((_flags & 0x18) != 0 || Worm_IsDyingOrDead()) {
                    return;
                }
                Worm_HandleHit(hit_pos_x, nDamageType);

                // record whether an enemy or a friendly worm was hit
                if (GameImpl._nActiveWormID != -1) {

                    // Teams are compared with the active worm. A hit on the current worm itself is
                    // never recorded as friendly.
                    if (Entity2.AreOpposingTeams(_bdata[3], Level._entities[GameImpl._nActiveWormID]._bdata[3])) {
                        GameImpl._bHitEnemy = true;
                    } else if (GameImpl._pCrtWorm != null && this != GameImpl._pCrtWorm) {
                        GameImpl._bHitFriend = true;
                    }
                }
                return;
            case 9:
                _health = 0;
                Level.DisableEntity(_id);
                return;

            case 12:
                // Health is clamped at 0 so it never goes negative.
                _health -= nDamageType;
                if (_health <= 0) {
                    _health = 0;
                }
                return;
            case 14:
                _health = 0;
                Level.DisableEntity(_id);
                return;

            case 19:
                if ((_flags & 0x18) != 0) {
                    return;
                }
                SetSprite(1);
                _crt_anim = -1;
                SetCrtAnim(_bdata[1]);

                UpdateBoundingBox();
                _health = 0;
                _flags |= 0x40;
                return;
        }
    }

    void TakeDamage(Entity pOrigin) {
        if (pOrigin == null) {
            return;
        }
        switch (_type) {
            default:
                return;
        }
    }

    int ShouldBeFollowed() {
        // A type 27 entity in the air returns its own id, not one of the codes 1..6.
        if (_type == 27 && Worm_Collided(_pos_x, _pos_y + 65536) == false) {
            return _id;
        }
        if (_type == 28) {
            // Following is started here as a side effect, besides returning code 5.
            Level.DoFollowEntity(_id);
            return 5;
        }

        if (_type == 1 && GameImpl._bRetreating && GameImpl._nActiveWormID == _id
                && (_nState == 7 || _nState == 11
                || _nState == 25 || _nState == 2
                || _nState == 12 || _nState == 23
                || _nState == 10)) {
            return 1;
        }

        if (_type == 11 || _type == 20 || ((_type == 2) && (_projectileType != 22))
                || _type == 23 || _type == 24
                || _type == 26 || _type == 15) {
            return 2;
        }

        if (_type == 1 && (_nState == 7 || _nState == 11
                || _nState == 12 || _nState == 20
                || _nState == 13
                || _nState == 14 || _nState == 10)) {
            return 3;
        }

        if (_type == 13 && (_nState == 2 || _nState == 1
                || (Math.abs(_velX) > 0) || (Math.abs(_velY) > 0))) {
            return 4;
        }

        if (GameImpl._pendingWorm != -1 && GameImpl._pendingWorm == _id
                && Level._entities[GameImpl._pendingWorm]._type == 1
                && Level._entities[GameImpl._pendingWorm]._idata[9] > 0) {
            return 6;
        }
        // 200 means none of the cases above applies.
        return 200;
    }

    boolean isNearPlayerWorm() {
        Entity pWorm;
        // Only live worms of team 0 in the worm index range are considered.
        for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
            if (Level._entities_usage[i] == 1) {
                pWorm = Level._entities[i];
                if (pWorm != null && pWorm._type == 1
                        && pWorm.Worm_IsDyingOrDead() == false
                        && pWorm._bdata[3] == 0) {
                    // Only horizontal distance counts, and it must be under 10 pixels. Height
                    // difference is ignored.
                    if (10 > (Math.abs(pWorm._pos_x - _pos_x) >> 16)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void UpdateSheepControls() {
        // With _bdata[12] of the current worm at 0 there is no player control. The sheep only
        // checks for a team-0 worm nearby.
        if (GameImpl._pCrtWorm._bdata[12] == 0) {
            //kill sheep if one red worm is too close
            if (isNearPlayerWorm() == true) {
                Explode(_pos_x >> 16, _pos_y >> 16, 9);
            }
        } else if (_type == 11 && (GameImpl._nGameTimer - GameImpl._sheepReleaseTime) > 6) {

            //selfdestruct if possible
            if (GameImpl.isKeyPressed(50335760)) {

                if (_bdata[2] == 0) //normal sheep explodes
                {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                    return;
                } else if (_bdata[2] == 1) //super sheep takes off
                {
                    Entity pSheep = Level.SpawnEntity(20);
                    // The flying sheep spawns 24 pixels above the walking one, which is then
                    // disabled.
                    int x = _pos_x, y = _pos_y - (24 << 16);
                    GameImpl._bDisableUpdateWormControls = true; //worm controls stay off while the sheep flies
                    pSheep.Init(20, x, y, null, null);
                    Level.DoFollowEntity(pSheep._id);
                    pSheep._bdata[2] = 1;
                    Level.DisableEntity(_id);
                    //now the camera follows the sheep and the supersheep is used as active worm
                    GameImpl._sheepEntity = pSheep;
                    GameImpl._bRetreating = false;
                    GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
                    return;
                }
            }
        }
        if (_type == 20 && _bdata[2] == 1) {
            if (GameImpl.isKeyPressed(50335760)) {
                // Release time is reset, so the same key needs another 6 ticks before any further
                // action.
                if (GameImpl._nGameTimer - GameImpl._sheepReleaseTime > 6) {
                    _bdata[2] = 2;
                    _velX = 0;
                    _velY = 0;
                    _crt_aframe = 79;
                    Level.ClearParticleGenerators();
                    GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
                    return;
                }
            }

            int speed;
            boolean bLeft, bRight;
            bLeft = GameImpl.isKeyPressed(2565);
            bRight = GameImpl.isKeyPressed(40970);
            if (_pos_y > 0) {
                _bOutOfPos = false;
            }

            // _bOutOfPos latches the tick the sheep first left the top. A _pos_y of exactly 0
            // neither starts nor clears the latch.
            if (_pos_y < 0 && !_bOutOfPos) {
                _sheepOutOfPlayfield = GameImpl._nGameTimer;
                _bOutOfPos = true;
            }

            //sheep out of playfield for too long => end the shot by force
            if (_pos_y < 0 && (GameImpl._nGameTimer - _sheepOutOfPlayfield) > 24) {
                _bOutOfPos = false;
                EndShooting(false);
                return;
            }
            if (_bdata[0] == 1) {
                if (bLeft) {
                    // Each key press turns by 3640. 3640*180>>16 truncates to 9 degrees per press.
                    _idata[2] += 3640;
                }
                if (bRight) {
                    _idata[2] -= 3640;
                }

                // The angle is reflected instead of clamped, and the facing in _bdata[0] flips.
                // For example, 66000 becomes 131072-66000 = 65072, and -3000 becomes 3000. This
                // keeps _idata[2] inside 0..65536, so the sheep loops over rather than sticking at
                // the limit.
                if (_idata[2] > 65536) {
                    _bdata[0] = -1;
                    _idata[2] = (65536 << 1) - _idata[2];
                } else if (_idata[2] < 0) {
                    _bdata[0] = -1;
                    _idata[2] = -_idata[2];
                }
            } else if (_bdata[0] == -1) {
                if (bLeft) {
                    _idata[2] -= 3640;
                }
                if (bRight) {
                    _idata[2] += 3640;
                }

                if (_idata[2] > 65536) {
                    _bdata[0] = 1;
                    _idata[2] = (65536 << 1) - _idata[2];
                } else if (_idata[2] < 0) {
                    _bdata[0] = 1;
                    _idata[2] = -_idata[2];
                }
            }

            // _idata[2] is a 16.16 fraction of a half turn: *180>>16 maps 0..65536 to 0..180
            // degrees, so 32768 gives 90. The products are shifted back by 16, so Sin/Cos results
            // are treated as 16.16, and 393216 (6<<16) sets the flight speed to 6 pixels per
            // frame.
            speed = (int) ((393216L * GameImpl.Sin(_idata[2] * 180 >> 16)) >> 16) * _bdata[0];
            _velX = speed;

            _velY = (int) ((393216L * GameImpl.Cos(_idata[2] * 180 >> 16)) >> 16);

            // The frame runs 147..156. An angle of 0 gives 147+8 (+1 on odd ticks), 32768 gives
            // 151 and 65536 gives 147.
            int animation = 147 + ((4 - (_idata[2] * 4) / 65536) << 1) + GameImpl._nGameTimer % 2;
            if (_bdata[0] == 1) {
                _flags = _flags | 1;
            } else {
                _flags = _flags & ~1;
            }

            _crt_aframe = animation;

            return;
        }

    }

    void UpdateWindParticles() {

        int x = _pos_x + _velX;
        int y = _pos_y + _velY;

        //check if particle should be erased from scene...
        if (x >> 16 < 0 || x >> 16 > Level._nLandMaxWidth || y >> 16 > Level._sea_level) {

            // The bound grows with wind. For example, |wind| = 65536 gives 1 + 10 = 11. Draws
            // above 2 respawn on the upwind edge.
            int nNum_part_per_frame = 1 + ((Math.abs(GameImpl._windSpeedX) * 10) >> 16);

            if (GameImpl.random(nNum_part_per_frame) <= 2) {
                x = GameImpl.random(Level._nLandMaxWidth << 16);
                y = 0;
            } else {
                // Non-negative wind respawns particles on the left edge. Negative wind respawns
                // them on the right.
                if (GameImpl._windSpeedX >= 0) {
                    x = 0;
                } else {
                    x = Level._nLandMaxWidth << 16;
                }
                y = GameImpl.random(Level._sea_level << 16);

            }
        }

        SetPosition(x, y);
    }

    void UpdateLightiningStrikeClouds() {
        GameImpl._bForceMinimap = false;
        // Clouds are removed once the camera has moved down and the cloud is off the land
        // horizontally.
        if (Level._nCamY > 0 && (_pos_x < 0 || _pos_x > (Level._nLandMaxWidth << 16))) {
            Level.DisableEntity(_id);
            return;
        }

        GameImpl._shootCounter++;
        _count_LS_frame++;
        _pos_x = _targetWorm._pos_x;
        // For the first 20 frames the camera stays on the cloud. Frames 20..50 show the target,
        // and frame 50 applies the result.
        if (_count_LS_frame >= 20) {
            // On the firing range nobody is healed. The weapon is cleared and the turn ends at
            // frame 50.
            if (GameImpl._isFiringRange) {

                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    _count_LS_frame = 0;
                    Level.DisableEntity(_id);
                    GameImpl._pCrtWorm.SelectWeapon((byte) 0);
                    GameImpl.SetGamePlayState(5);
                    GameImpl.updateUsedWeaponUtilCount(24);
                }
                return;
            } else if (_targetWorm.Worm_IsDyingOrDead()) {
                // A dead target is set to 1 health and the static flag records it. Its state
                // becomes 1, and later frames take the branch below, which subtracts that 1 again.
                // A revived worm therefore ends at exactly 100 or 30.
                _targetWorm._health = 1;
                _wasHealthIncreased = true;
                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm._type = 1;
                _targetWorm.SetSprite(1);
                _targetWorm._nState = 1;
                _targetWorm._z_order = 2;
                _targetWorm._bHitByAxe = false;
                _targetWorm.SetHats(GameImpl._chosen_hats[_targetWorm._bdata[3]]);
                _targetWorm._bEffectedByGas = false;
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    _count_LS_frame = 0;
                    // Resurrections are counted only when both the target and the current worm are
                    // on team 0, and not under controls 50 or 53.
                    if (_targetWorm._bdata[3] == 0 && GameImpl._pCrtWorm._bdata[3] == 0) {
                        if (GameImpl._nGameControls != 50
                                && GameImpl._nGameControls != 53) {
                            GameImpl._worms_resurrect_total++;
                        }
                    }

                    if (GameImpl._nGameMode == 3
                            || ((MenuClass.currentLevel - GameImpl._currfaction) % 5 == 0 && GameImpl._nLevelType == 1)) {
                        _targetWorm._health = 100;
                    } else {
                        _targetWorm._health = 30;
                    }

                    _targetWorm.Worm_SetState((byte) 0);
                    GameImpl._nTeamWormCount[_targetWorm._bdata[3]]++;
                    GameImpl._pCrtWorm.Worm_SetState((byte) 0);
                    EndShooting(true);
                    GameImpl.SetGamePlayState(5);
                }
            } else {
                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm._type = 1;
                _targetWorm.SetSprite(1);
                _targetWorm._nState = 1;
                _targetWorm._z_order = 2;
                _targetWorm._bEffectedByGas = false;
                _targetWorm._bHitByAxe = false;
                _targetWorm.SetHats(GameImpl._chosen_hats[_targetWorm._bdata[3]]);
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    // Only a worm revived by this strike is counted back into its team and the
                    // resurrect total. A living worm just gains 100 or 30 health.
                    if (_wasHealthIncreased) {

                        if (_targetWorm._bdata[3] == 0 && GameImpl._pCrtWorm._bdata[3] == 0) {

                            if (GameImpl._nGameControls != 50
                                    && GameImpl._nGameControls != 53) {
                                GameImpl._worms_resurrect_total++;
                            }
                        }
                        GameImpl._nTeamWormCount[_targetWorm._bdata[3]]++;
                    }
                    _count_LS_frame = 0;

                    if (GameImpl._nGameMode == 3
                            || ((MenuClass.currentLevel - GameImpl._currfaction) % 5 == 0 && GameImpl._nLevelType == 1)) {
                        _targetWorm._health += 100;
                        if (_wasHealthIncreased) {
                            _wasHealthIncreased = false;
                            _targetWorm._health -= 1;
                        }
                    } else {
                        if (_wasHealthIncreased) {
                            _wasHealthIncreased = false;
                            _targetWorm._health += 29;
                        } else {
                            _targetWorm._health += 30;
                        }
                    }
                    _targetWorm.Worm_SetState((byte) 0);
                    GameImpl._pCrtWorm.Worm_SetState((byte) 0);
                    EndShooting(true);
                    GameImpl.SetGamePlayState(5);
                }

            }
        } else {
            Level.DoFollowEntity(_id);
        }
        if (_pos_x < 0 || _count_LS_frame > 50) {
            Level.DisableEntity(_id);
        }

    }

    void UpdateArmageddonEmitter() {
        // Pan number, counted from 1, of the screen-wide column holding the emitter. For example,
        // x = 2.5 screen widths gives pan 3.
        int currentPan = ((_pos_x >> 16) / CAM_PAN_DISTANCE) + 1;
        // When the emitter has passed the land's right edge, the static counters are reset so the
        // next armageddon starts from zero.
        if (Level._nCamY > 0 && _pos_x > (Level._nLandMaxWidth << 16)) {
            Level.DisableEntity(_id);
            GameImpl._bForceMinimap = true;
            ArmageddonInUse = false;
            _currentArmageddonNumber = 0;
            GameImpl.SetGamePlayState(5);
            return;
        }

        // One drop every 30 game ticks.
        if (GameImpl._nGameTimer % 30 == 0) {
            DropArmageddon();
        }
        Level.DoFollowEntity(_id);
        GameImpl._bForceMinimap = false;
        // enough drops over this pan: move the emitter one screen further
        if (_currentArmageddonNumber >= (MAX_NO_ARMAGEDDON_PER_FRAME * currentPan)) {
            _pos_x += (CAM_PAN_DISTANCE << 16);
            _timer = GameImpl.canvas.getAppTime();
        }
    }

    void UpdateSheep() {
        if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level && (_pos_y >> 16) >= 0) {
            //if sheep on scene,compute its new position
            int maxSheepTime = 5000;

            if (_bdata[2] == 1) {
                maxSheepTime = GameImpl.SUPER_SHEEP_EXPLODE_TIME;
            }

            // Elapsed time is taken against app time plus Level._timeDiff. A super sheep uses its
            // own limit instead of 5000.
            if ((GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff)) >= maxSheepTime) {
                Explode(_pos_x >> 16, _pos_y >> 16, 9);
                return;
            } else {
                int boing_result;
                boing_result = Sheep_Walk(_velX, _pos_x, _pos_y);
                //sheep landed on something
                if (boing_result == 1) {
                    int k = GameImpl.random(5);

                    // A jump needs a roll of 0 from random(5) and no jump on the previous landing,
                    // so jumps never come twice in a row.
                    if (GameImpl._bSheepJumped == false && k == 0) {
                        GameImpl._bSheepJumped = true;

                        _velY = -327680;
                        // The jump goes 5 pixels up, with a third of the walking speed forward in
                        // the facing direction.
                        _velX = ((_bdata[0] * 327680) / 3);
                    } else {
                        GameImpl._bSheepJumped = false;

                        // Walking speed is snapped back to 5 pixels per frame (327680 = 5<<16) in
                        // the current direction.
                        if (_velX > 0 && _velX != 327680) {
                            _velX = 327680;
                        } else if (_velX < 0 && Math.abs(_velX) != 327680) {
                            _velX = -327680;
                        }
                    }

                    SetPosition(_idata[0], _idata[1]);
                } //sheep has collided a vert wall
                else if (boing_result == -1) {
                    if (GameImpl._bSheepJumped == false) {
                        GameImpl._bSheepJumped = true;

                        _velY = -327680 - (GameImpl.random(-5) << 16);
                        _velX = ((_bdata[0] * 327680) / 2);
                    }

                    SetPosition(_idata[0], _idata[1]);
                } else {
                    //sheep has collided a roof corner
                    _velY = -327680;
                    _bdata[0] = (byte) -_bdata[0];
                    _velX = -_velX;
                }

                if (_bdata[0] == 1) {
                    //animate sprite going right
                    _crt_aframe = 82 + (GameImpl._nGameTimer % 3);
                } else {
                    //animate sprite going left
                    _crt_aframe = 79 + (GameImpl._nGameTimer % 3);
                }
            }
            UpdateSheepControls();
            return;
        } else {
            Explode(_pos_x >> 16, _pos_y >> 16, 9);
        }
    }

}
