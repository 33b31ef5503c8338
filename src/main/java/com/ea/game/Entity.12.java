package com.ea.game;

public class Entity implements Constants, IStringConstants, GameConstants {
    int _type; // entity type
    int _flags;
    int _collisionFlag; // self collision flags
    /**
     * 16.16 fixed point; shifting right by 16 gives the pixel.
     */
    int _pos_x, _pos_y;
    int _z_order;

    long _timer;
    long _seektimer;

    short _sdata[];

    /**
     * Pixel offsets from the pixel position: left, top, right, bottom.
     */
    int _bbox[] = new int[4];

    byte _nState; // current state
    boolean _homingtail = false;

    byte _projectileType;

    boolean _bHitByRailgun;

    /**
     * In pixels; shifted left by 16 before it is compared with positions.
     */
    static int _targetSelectPosX, _targetSelectPosY;

    static boolean _targetShowCursor;

    int _crt_aframe; // current animation frame for the sprite

    static boolean _isANaplamStrike = false;

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////Physics Variables//////
    int _velX, _velY; // velocity
    int _mass;
    int _landDrag; // land drag
    int _xBounce, _yBounce; // fraction that is conserved when it bounces

    boolean isRocketTailAnimOn = true;

    int _blastBunkerBuster = 0;

    boolean _bSimpleRebound;

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    void UpdatePhysics() {
        switch (_type) {
        case 1: {

            // In state 14 the worm moves only vertically through Worm_ChangePos, with no gravity
            // or sweep.
            if (_nState == 14) {

               Worm_ChangePos(_pos_x, _pos_y + _velY);
            } else {
                if (_nState == 18 && _crt_aframe >= 10
                        || _nState == 20) {
                    // The blast is centred 15 pixels above the worm's pixel position.
                    Explode(_pos_x >> 16, (_pos_y >> 16) - 15,
                            (_nState == 20) ?
                            8 :
                            2);

                }
                if (_nState == 7 || _nState == 11
                        || _nState == 25 || _nState == 12
                        || _nState == 23
                        || _nState == 10
                        || _nState == 18
                        || _nState == 20
                        || _nState == 15) {
                    Entity collision;
                    int collSide[] = new int[1];
                    ApplyGravity();
                    collision = Projectile(collSide);
                    // In state 18 the sweep still stops the worm at obstacles, but the hit is not
                    // resolved.
                    if (_nState != 18) {
                        if (collision != null) {
                            CollideWith(collision, collSide[0]);
                        }
                    }
                    collision = null;
                }

            }
            break;
        }

        case 2: {
            Entity collision;
            int collSide[] = new int[1];

            // Below sea level a projectile only sinks by its y velocity at z order 6, with no
            // gravity, wind or collisions.
            if (_pos_y >> 16 > Level._sea_level) {
                SetPosition(_pos_x, _pos_y + _velY);
                _z_order = 6;
                return;
            }

            if (_projectileType == 14) {
                // The railgun waits 12 updates without moving while the frame index climbs
                // 0,0,0,0,1,… up to 2.
                if (GameImpl._railgunStartFrames < 12) {
                    GameImpl._railgunFrame = (int) 0 + (GameImpl._railgunStartFrames / 4);
                    GameImpl._railgunStartFrames++;
                    return;
                } else {
                    CreateRailgunHoles();
                }
            }

            {
                ApplyGravity();
                ApplyWind();

                if (_projectileType == 5) {
                    // The homing pull starts 1000 ms after _timer and stops 5000 ms after
                    // _seektimer. After that the acceleration is zero and the missile coasts.
                    if (GameImpl.canvas.getAppTime() - _timer >= 1000L) {
                        _homingtail = true; // in point!

                        // add acceleration in the direction of the target
                        long dirX = 5 * 65536; // hardcode value. It may be
                                                // get from arrays
                        long dirY = dirX;

                        // ////////////////////////
                        // In case of 5s delay -> deaccelerate towards 0
                        if (GameImpl.canvas.getAppTime() - _seektimer >= 5000L)
                        {
                            _homingtail = false;
                            dirX = dirY = 0;
                        }
                        // ////////////////////////
                        int dx = _pos_x - (_targetSelectPosX << 16);
                        int dy = _pos_y - (_targetSelectPosY << 16);
                        int dist = GameImpl.PrecisionLength(dx, dy);
                        // Each update adds a pull of length 5.0 toward the target: the offset to
                        // the target, divided by its length and multiplied by 5.0.
                        long dirVx = (dirX * ((_targetSelectPosX << 16) - _pos_x))
                                / dist;
                        long dirVy = (dirY * ((_targetSelectPosY << 16) - _pos_y))
                                / dist;
                        _velX += dirVx;
                        _velY += dirVy;

                        // this code is here only because the acceleration above
                        // doesn't limit the max speed
                        int maxMissileSpeed = GameImpl.GetBulletMaxSpeed(6);
                        // The clamp keeps the direction. velX 10.0 and velY 5.0 against a max of
                        // 8.0 give velX 8.0 and velY 8.0 * 5.0 / 10.0 = 4.0.
                        int _deltaX = _velX; // for clarification
                        int _deltaY = _velY; // for clarification
                        if (Math.abs(_deltaX) > maxMissileSpeed) {
                            _velX = Math.abs(_velX) / _velX * maxMissileSpeed;
                            _velY = (int) (((long) (int) ((long) _velX * _deltaY >> 16) << 16)
                                    / _deltaX);
                        } else if (Math.abs(_deltaY) > maxMissileSpeed) {
                            _velY = Math.abs(_velY) / _velY * maxMissileSpeed;
                            _velX = (int) (((long) (int) ((long) _velY * _deltaX >> 16) << 16)
                                    / _deltaY);
                        }
                    }
                }

                collision = Projectile(collSide);
                if (collision != null) {
                    // The bunker buster sets _blastBunkerBuster to 50 on hitting anything but a
                    // type 7 entity.
                    if ((_projectileType == 13)
                            && (collision._type != 7)) {
                        _blastBunkerBuster = 50;
                    }
                    // Projectile 21 always reports a downward hit (side 3) to the target. If the
                    // target refuses the energy, it explodes, takes a 2.0 upward kick and
                    // rebounds.
                    if (_projectileType == 21) {
                        if (!collision.TransferEnergy(this, 3)) {
                            _targetShowCursor = false;
                            Explode(_pos_x >> 16, _pos_y >> 16,
                                    21);
                            Force(0, -2 << 16);
                            Rebound(collision, 3);
                        }
                        break;
                    } else if (_projectileType == 14) {
                        if (collision._type == 1
                                || collision._type == 12) {
                            collision._bHitByRailgun = true;
                            CollideWith(collision, collSide[0]);
                        } else {
                            // Anything else the railgun touches does not stop it. It moves on by a
                            // full velocity step from the stop point.
                            SetPosition(_pos_x + _velX, _pos_y + _velY);
                        }
                    } else {
                        CollideWith(collision, collSide[0]);
                    }
                }
            }

            collision = null;
            break;
        }

        case 9:
        case 11:
        case 13:
        case 15:
        case 20:
        case 24:
        case 26:
        case 27: {

            Entity collision;
            int collSide[] = new int[1];

            ApplyGravity();
            collision = Projectile(collSide);
            // These types ignore hits against a projectile of type 14.
            if (collision != null
                    && collision._projectileType != 14) {
                CollideWith(collision, collSide[0]);
            }

            collision = null;
            break;
        }

        // Type 12 only accelerates here; this method does not change its position.
        case 12: {
            ApplyGravity();
            break;
        }

        case 28:
            break;
        }

    }

    /**
     * Sweeps the move by the current velocity and places the entity at the end, or just before the
     * first thing it touches. On a hit it returns that entity and writes the side code (0 left, 1
     * right, 2 up, 3 down) into collSide[0]. With no hit it returns null and leaves collSide
     * untouched.
     */
    Entity Projectile(int[] collSide) {

        Entity collision = null;

        Entity ret = null;

        // find 'directional collisions' first and do the colisions in increased
        // order of time!
        int start_x = _pos_x;
        int start_y = _pos_y;
        int dx = _velX;
        int dy = _velY;

        int end_x = start_x + dx;
        int end_y = start_y + dy;

        int startx = start_x;
        int starty = start_y;

        int xx = startx;
        int yy = starty;

        int end_xx = end_x;
        int end_yy = end_y;

        // Positions are 16.16 fixed point, so the upper 16 bits are the pixel. If the move stays
        // inside the start pixel, no new pixel is entered, so the entity moves with no collision
        // test and null is returned.
        if ((xx & 0xffff0000) == (end_xx & 0xffff0000)
                && (yy & 0xffff0000) == (end_yy & 0xffff0000)) {
            SetPosition(end_x, end_y);
            return ret;
        }
        int fptime;
        int eff_x, eff_y;
        int sideSelfCollision;

        int resX = xx;
        int resY = yy;

        int boundX, boundY;
        int diff_x, diff_y;
        int coll_y;

        // The sweep steps one pixel at a time along the longer axis and derives the other
        // coordinate from the fraction travelled, so a fast mover cannot skip past a one-pixel
        // obstacle.
        if (Math.abs(end_xx - xx) >= Math.abs(end_yy - yy)) {
            // Horizontal movement
            fptime = xx < end_xx ? 65536 : -65536; // prepare the fptime (step)
            boundX = Math.abs(end_xx - xx);
            coll_y = yy;

            while (xx != end_xx) {
                // Do a collision test
                if (Math.abs(end_xx - xx) >= 65536) {
                    // Each step snaps to a pixel boundary. The final partial step lands exactly on
                    // the end point, which ends the loop.
                    xx = (xx + fptime) & 0xffff0000;
                } else {
                    xx = end_xx;
                }

                // The x step is tested at the previous row first, then at the row reached after
                // the y catch-up. The entity stops at the last position that passed both tests.
                if ((collision = VerifyCollision(xx, coll_y)) != null) {
                    diff_x = resX;
                    diff_y = resY;

                    if ((fptime < 0)) {
                        sideSelfCollision = 0;
                        // The stop keeps the last free pixel and clamps within it toward the
                        // direction of travel: fraction 0 when moving left, or 65535, just short
                        // of the next pixel, when moving right.
                        xx = diff_x & 0xffff0000;
                    } else {
                        sideSelfCollision = 1;
                        xx = (diff_x & 0xffff0000) + 65535;
                    }

                    SetPosition(xx, diff_y);
                    collSide[0] = sideSelfCollision;

                    return collision;
                }

                resX = xx;
                // fraction of the way already travelled, applied to the y
                // distance from the start
                eff_x = (int) (((long) boundX - Math.abs(end_xx - xx) << 16) / boundX);
                // Worked number: boundX 10.0 (655360) with 7.0 still left gives eff_x = (3 << 16
                // << 16) / 655360 = 19660, about 0.3, so a y distance of 2.0 adds about 0.6.
                eff_y = (int) ((long) (end_yy - yy) * eff_x >> 16);

                coll_y = eff_y + yy;

                // if we don't move to another line it doesn't make sense to
                // check for a collision
                if ((coll_y & 0xffff0000) != (resY & 0xffff0000)) {
                    collision = VerifyCollision(xx, coll_y);
                    if (collision != null) {
                        diff_x = resX;
                        diff_y = resY;

                        if ((end_yy < yy)) {
                            // side == 2 means the bullet went
                            // higher and touched land
                            sideSelfCollision = 2;
                            diff_y = diff_y & 0xffff0000;
                        } else {
                            // side == 3 means the bullet went
                            // lower and touched land
                            sideSelfCollision = 3;
                            diff_y = (diff_y & 0xffff0000) + 65535;
                        }

                        SetPosition(diff_x, diff_y);
                        collSide[0] = sideSelfCollision;

                        return collision;
                    }
                }
                resY = coll_y;
            }

        } else {
            // Vertical movement
            fptime = yy < end_yy ? 65536 : -65536; // prepare the fptime (step)
            boundY = Math.abs(end_yy - yy);
            // In this branch coll_y holds the derived x coordinate, not a y.
            coll_y = xx;
            while (yy != end_yy) {
                // Do a collision test
                if (Math.abs(end_yy - yy) >= 65536) {
                    yy = (yy + fptime) & 0xffff0000;
                } else {
                    yy = end_yy;
                }
                collision = VerifyCollision(coll_y, yy);
                if (collision != null) {
                    diff_x = resX;
                    diff_y = resY;

                    if (fptime < 0) {
                        sideSelfCollision = 2;
                        diff_y = diff_y & 0xffff0000;
                    } else {
                        sideSelfCollision = 3;
                        diff_y = (diff_y & 0xffff0000) + 65535;
                    }

                    SetPosition(diff_x, diff_y);
                    collSide[0] = sideSelfCollision;

                    return collision;
                }
                resY = yy;
                // fraction of the way already travelled, applied to the x
                // distance from the start
                eff_y = (int) (((long) boundY - Math.abs(end_yy - yy) << 16) / boundY);
                eff_x = (int) ((long) (end_xx - xx) * eff_y >> 16);
                coll_y = eff_x + xx;

                if ((coll_y & 0xffff0000) != (resX & 0xffff0000)) {
                    collision = VerifyCollision(coll_y, yy);
                    if (collision != null) {
                        diff_x = resX;
                        diff_y = resY;

                        if ((end_xx < xx)) {
                            // side == 0 means the bullet went
                            // left and touched land
                            sideSelfCollision = 0;
                            diff_x = diff_x & 0xffff0000;
                        } else {
                            // side == 1 means the bullet went
                            // right and touched land
                            sideSelfCollision = 1;
                            diff_x = (diff_x & 0xffff0000) + 65535;
                        }

                        SetPosition(diff_x, diff_y);
                        collSide[0] = sideSelfCollision;

                        return collision;
                    }
                }
                resX = coll_y;
            }

        }

        SetPosition(end_x, end_y);
        return ret;
    }

    /**
     * Tests used slots in Level order and returns the first entity whose overlap test passes at
     * the given 16.16 point, so when several overlap, the lowest slot wins. Returns null when none
     * does.
     */
    Entity VerifyCollision(int area_x, int area_y) {
        Entity ent = null;
        int i;
        for (i = 0; i < Level._nMaxUsedEntities; i++) {
            if (Level._entities_usage[i] == 1) {
                ent = Level._entities[i];
                if (_type == 2
                        && _projectileType == 4
                        && _isANaplamStrike) {
                    Entity worm = GameImpl._pCrtWorm;

                    // During a napalm strike the self check is skipped. While the entity is more
                    // than 150 pixels above the target row, it is tested 150 pixels lower than its
                    // real position.
                    if (_targetSelectPosY - (area_y >> 16) > 150) {
                        if (!CollideWith(ent, area_x, area_y + (150 << 16))) {
                            continue;
                        }
                    }
                } else {
                    if (ent == this) {
                        continue;
                    }

                    if (!CollideWith(ent, area_x, area_y)) {
                        continue;
                    }
                }

                return ent;
            }
        }

        ent = null;

        return null;
    }

    /**
     * Boxes are only tested when both entities carry flag bit 0x20 and this entity's mask shares a
     * bit with GetCollisionFlag(e).
     */
    boolean CollideWith(Entity e, int area_x, int area_y) {
        boolean bLand = false;

        if (((_flags & 0x20) != 0)
            && (e != null)
            && (((e._flags & 0x20) != 0) && ((_collisionFlag & GetCollisionFlag(e)) != 0))) {
            if (_type == 1
                && _nState == 20) {
                return false;
            }

            // have worm projectiles ignore hits from the worm who
            // fired it
            if ((GameImpl._pCrtWorm != null)
                && GameImpl._pCrtWorm == e
                && (_type == 2)
                && (_sdata[0] < 1)) {
                return false;
            }

            int x = (area_x >> 16) + _bbox[0];
            int y = (area_y >> 16) + _bbox[1];
            int w = _bbox[2] - _bbox[0];
            int h = _bbox[3] - _bbox[1];

            // Against a type 7 entity the box is tested against land pixels instead of e's box.
            // Projectile 14 passes true as the land flag.
            if (e._type == 7) {
                bLand = false;
                if (_type == 2
                        && _projectileType == 14) {
                    bLand = true;
                }
                return Level.RectCollideWithLand(x, y, w,
                        h, bLand);
            } else {
                // A railgun shot hits each type 1 or 12 entity once. The first hit sets
                // _bHitByRailgun, and later tests skip that entity.
                if (_type == 2
                        && _projectileType == 14
                        && (e._type == 1 || e._type == 12)
                        && e._bHitByRailgun) {
                    return false;
                }

                int ex = (e._pos_x >> 16) + e._bbox[0];
                int ey = (e._pos_y >> 16) + e._bbox[1];
                int ew = e._bbox[2] - e._bbox[0];
                int eh = e._bbox[3] - e._bbox[1];

                if (GameImpl.IntersectsRectRect(ex, ey, ew, eh, x, y, w, h)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * collideType is the side code written by Projectile.
     */
    void CollideWith(Entity e, int collideType) {
        if(_type == 2 && _projectileType!=13)
            isRocketTailAnimOn = true;

        switch (_type) {
        case 1: {
            Worm_CollideWith(e, collideType);
            break;
        }

        case 2: {

            switch (_projectileType) {

            case 1:
            case 6:
            case 15:
            case 17: {
                // These projectiles bounce instead of exploding unless the target takes the
                // energy.
                if (!e.TransferEnergy(this, collideType)) {
                    Rebound(e, collideType);
                }
                return;
            }

            case 4: {
                if (_isANaplamStrike) {
                    EndShooting(true);
                }
                // Napalm hitting another napalm projectile neither explodes nor stops.
                if (e._type == 2
                        && e._projectileType == 4) {
                    return;
                }
                break;
            }

            case 11: {
                EndShooting(true);
                UpdateCollided(_pos_x, _pos_y);
                return;
            }

            default:
                break;
            }

            UpdateCollided(_pos_x, _pos_y);
            break;
        }

        // These types stay where the sweep left them, with their velocity unchanged.
        case 11:
        case 23:
        case 26: {
            // No transfer of energy
            break;
        }

        case 20: {
            UpdateCollided(_pos_x, _pos_y);
            break;
        }

        default:
            // Default Behaviour: Treat as unit
            if (!e.TransferEnergy(this, collideType)) {
                Rebound(e, collideType);
            }
            break;
        }
    }

    // returns false if the physics code should perform rebound for the two
    // entities
    boolean TransferEnergy(Entity e, int collideType) {
        switch (_type) {
        case 1: {
            return false;
        }

        // Hits by types 11, 23, 24 and 26 count as absorbed, so no rebound follows.
        case 7: {
            if ((e._type == 11)
                    || (e._type == 23) || (e._type == 24)
                    || (e._type == 26))
                return true;
            else
                return false;

        }

        case 9:
        case 12:
        case 13: {
            return false;
        }

        case 11:
        case 15:
        case 23: {
            return true;
        }

        case 27: {
            return true;
        }

        case 28: {
            return false;
        }

        }

        return TransferDefaultEnergy(e, collideType);
    }

    /**
     * this is the struck entity and e the mover. Momenta are velocity times mass in 16.16 along
     * the contact normal.
     */
    boolean TransferDefaultEnergy(Entity e, int collideType) {
        int stTransfer_x = 0;
        int stTransfer_y = 0;

        int e1p, e2p;

        // Default calculation assumes e is a projectile and is always first

        switch (collideType) {
        case 2:
        case 3:
            stTransfer_x = 0; // no projected X
            // Transfer the energy (assuming separation)

            // SEPARATE X/Y movement
            // *not* part of total velocity

            e1p = (int) ((long) e._velY * e._mass >> 16);
            e2p = (int) ((long) _velY * _mass >> 16);

            e._velX = (int) ((long) e._velX * e._landDrag >> 16);

            // The sliding velocity of e is damped by its land drag and cut to zero below 0x9999,
            // about 0.6.
            if (Math.abs(e._velX) < 0x00009999)
                e._velX = 0;

            // When both momenta share a sign and e is no faster, nothing is exchanged and true is
            // still returned. A zero momentum counts as negative here.
            if (((e1p > 0) ? 1 : -1) == ((e2p > 0) ? 1 : -1)
                    && (Math.abs(e._velY) <= Math.abs(_velY)))
                return true;

            // Large differences are halved: e1p 4.0 against e2p 0 moves 2.0 into this and takes
            // 2.0 from e. Differences under about 0.6 move in full.
            if (Math.abs(e1p - e2p) >= 0x00009999)
                stTransfer_y = (int) ((e1p - e2p) * 32768L >> 16);
            else
                stTransfer_y = e1p - e2p;
            break;

        case 0:
        case 1:
            stTransfer_y = 0; // no projected Y
            // Transfer the energy (assuming separation)
            // SEPARATE X/Y movement
            // *not* part of total velocity

            e1p = (int) ((long) e._velX * e._mass >> 16);
            e2p = (int) ((long) _velX * _mass >> 16);

            e._velY = (int) ((long) e._velY * e._landDrag >> 16);

            if (Math.abs(e._velY) < 0x00009999)
                e._velY = 0;

            if (((e1p > 0) ? 1 : -1) == ((e2p > 0) ? 1 : -1)
                    && (Math.abs(e._velX) <= Math.abs(_velX)))
                return true;

            if (Math.abs(e1p - e2p) >= 0x00009999)
                stTransfer_x = (int) ((e1p - e2p) * 32768L >> 16);
            else
                stTransfer_x = e1p - e2p;

            break;
        }

        // Force e out of the way
        Force(stTransfer_x, stTransfer_y);

        // Remove force from e
        e.Force(-stTransfer_x, -stTransfer_y);

        // Reset low energy transfers to zero

        // BEGIN Energy correction:
        // PRECISION FIX: ZERO Low Energy
        // ==================================================

        // When there's too little energy transfered then set the low
        // energy as 0

        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();

        // ==================================================
        // END PRECISION FIX

        return true;
    }

    void Rebound(Entity e, int collideType) {
        if (_bSimpleRebound)
            SimpleRebound(e, collideType);
        else
            ComplexRebound(e, collideType);

        // BEGIN Energy correction:
        // PRECISION FIX: ZERO Low Energy
        // =====================================================
        // When there's too little energy transfered then set the low
        // energy as 0

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();

        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();

        // =======================================================
        // END PRECISION FIX

    }

    void SimpleRebound(Entity e, int collideType) {
        switch (collideType) {
        case 0:
        case 1:
            // The hit component reverses and is scaled by the bounce fraction, the other by land
            // drag. velX 3.0 with _xBounce 0xAAAA becomes about -2.0.
            _velX = -(int) ((long) _velX * _xBounce >> 16);
            _velY = (int) ((long) _velY * _landDrag >> 16);
            break;
        case 2:
        case 3:
            _velX = (int) ((long) _velX * _landDrag >> 16);
            _velY = -(int) ((long) _velY * _yBounce >> 16);
            break;
        }
    }

    void ComplexRebound(Entity e, int collideType) {
        switch (collideType) {
        // A wall hit first tries a one-pixel diagonal step up, then down, and bounces only when
        // SetPosition returns false for both. A zero velX takes the right-hand branch.
        case 0:
        case 1:
            // Worked number: worm drag 0xCCCC (52428) gives 52428 * 30 / 32 = 49151, so about 0.75
            // of the speed is kept on a slope step.
            int worm_max_slope_fix = (_landDrag * 30) / 32;

            // try slope
            if ((int) (_velX) < 0) // left
            {
                // try to move up
                if (SetPosition(_pos_x - 65536, _pos_y - 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // try to move down
                else if (SetPosition(_pos_x - 65536, _pos_y + 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // bounce a little
                else {
                    _velX = -(int) ((long) _velX * _xBounce >> 16);
                    _velY = (int) ((long) _velY * _landDrag >> 16);
                }
            } else // right
            {
                // try to move up
                if (SetPosition(_pos_x + 65536, _pos_y - 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // try to move down
                else if (SetPosition(_pos_x + 65536, _pos_y + 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // bounce a little
                else {
                    _velX = -(int) ((long) _velX * _xBounce >> 16);
                    _velY = (int) ((long) _velY * _landDrag >> 16);
                }
            }

            break;
        case 2:
        case 3:
            _velX = (int) ((long) _velX * _landDrag >> 16);
            _velY = -(int) ((long) _velY * _yBounce >> 16);
            break;
        }

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();
        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();
    }

    /**
     * Must run after _type and _projectileType are set. Defaults are mass 1.0, land drag 0.5 and
     * bounce about 0.667. Cases that assign _collisionFlag with = discard bits already set. Every
     * path leaves _mass at 1.0 or 2.0, which Force divides by.
     */
    void InitPhysics() {
        _mass = 0x00010000;
        _landDrag = 0x00008000;
        _xBounce = 0x0000AAAA;
        _yBounce = 0x0000AAAA;

        switch (_type) {
        case 1:
            _mass = 0x00010000;
            // Bit 0x20 makes the entity take part in CollideWith, and both sides need it.
            _flags |= 0x20;
            _landDrag = 0x0000CCCC;
            _collisionFlag |= 0x81;
            break;

        case 2:

            _mass = 0x00010000;
            _flags |= 0x20;
            switch (_projectileType) {
            case 14:
                _collisionFlag = 162;
                break;

            case 15:
                _xBounce = 0x00009999;
                _yBounce = 0x00009999;
                _mass = 0x00010000;

                _collisionFlag |= 0x1A3;
                break;

            case 17:
            case 18:
                _collisionFlag = 419;
                break;

            case 21:
                // Double mass halves the velocity change from any Force. Zero bounce removes the
                // hit component whenever a rebound bounces.
                _mass = 0x00020000;
                _xBounce = 0x00000000;
                _yBounce = 0x00000000;
                _bSimpleRebound = false;

                _collisionFlag |= 0x1A3;

                break;

            case 30:
                _collisionFlag = 226;
                break;

            default:
                _collisionFlag = 419;
            }

            // Every projectile gets bit 0x100 on top of its per-type mask.
            _collisionFlag |= 0x100;

            break;

        case 7: {
            _flags |= 0x38;
            _collisionFlag |= 0x2FE;
            break;
        }

        case 9: {
            _yBounce = 0x00004000;
            _flags |= 0x20;
            _collisionFlag = 1;
            break;
        }

        case 11:
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00010000;
            _yBounce = 0xC000;
            // Zero land drag removes all sliding speed on contact.
            _landDrag = 0x0000;
            _collisionFlag |= 0x23;
            break;

        case 12: {
            _collisionFlag = 3;
            break;
        }

        case 13: {
            _collisionFlag |= 1;
            break;
        }

        case 14: {
            _flags |= 0x20;
            break;
        }

        case 15:

            _yBounce = 0x00004000;
            _flags |= 0x20;
            _collisionFlag |= 3;
            break;

        case 20: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _collisionFlag |= 0x1A3;

        }
        break;

        case 23:
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00010000;
            _yBounce = 0x8000;
            _landDrag = 0x0000;
            _collisionFlag |= 2;
            break;

        case 24: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00009999;
            _yBounce = 0x00010000;
            _landDrag = 0x00000000;
            _collisionFlag |= 1;
            break;
        }

        case 26: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00009999;
            _yBounce = 0x00010000;
            _landDrag = 0x00000000;
            _collisionFlag |= 1;
            break;
        }

        case 28:
            // Type 28 clears its mask and falls into type 27, ending with exactly 0xA9.
            _collisionFlag = 0;
            // falls through

        case 27: {
            _collisionFlag |= 0xA9;
            break;
        }

        }

    }

    /**
     * Adds force divided by mass: x1 2.0 on mass 2.0 adds 1.0 to _velX.
     */
    void Force(int x1, int y1) {
        // Integration
        _velX += (int) (((long) x1 << 16) / _mass);
        _velY += (int) (((long) y1 << 16) / _mass);
    }

    boolean ApplyGravity() {
        int flatGravity = 65536;
        int baseGravity;
        int realGravity;

        if (_type == 1) {
            switch (_nState) {
            case 23:

                flatGravity = 6553;
                break;
            }
        } else if (_type == 2) {
            flatGravity = GameArray._kProjectilesInfo[_projectileType][4];
        }
        // Gravity is half the flat value, scaled by mass. Flat 1.0 with mass 1.0 gives 32768 (0.5)
        // per update. Worm state 23 uses 6553 and gets 3276.
        baseGravity = (int) (32768L * flatGravity >> 16);
        realGravity = (int) ((long) _mass * baseGravity >> 16);
        // A zero result leaves the velocity untouched and returns false.
        if (realGravity == 0) {
            return false;
        }

        if ((_type == 1) &&
                (_nState == 20)) {
            // In this state gravity slows horizontal movement instead. A zero velX counts as
            // leftward, so it gains rightward speed.
            int dir = (_velX > 0) ? 1 : -1;
            _velX -= dir * realGravity; // Integration
        } else {
            // Type 27 has its velocity replaced, not integrated: it falls at ten times base
            // gravity. It drifts with the wind, moving x here, only while nothing is one pixel
            // below it.
            if (_type == 27) {
                _velY = baseGravity * 10;
                _velX = 0;
                if (!Worm_Collided(_pos_x, _pos_y + 65536)) {
                    _velX = GameImpl._windSpeedX;
                    _pos_x += _velX;
                } else {
                    _velX = 0;
                }
            } else {
                _velY += realGravity; // Integration
            }
        }
        return true;
    }

    void ApplyWind() {
        int wind;
        if ((_type == 2)
                && (_projectileType != 5)) {
            // Column 5 of the projectile's row scales the wind in 16.16. Projectile 5 is never
            // blown.
            wind = GameArray._kProjectilesInfo[_projectileType][5];
            _velX += (int) ((long) (wind) * GameImpl._windSpeedX >> 16);
        }
    }

    /**
     * Types 2 and 20 explode at their pixel position using _projectileType as the blast kind. All
     * other types just stop.
     */
    void UpdateCollided(int x, int y) {
        if (_type != 2 && _type != 20) {
            // Reset the velocity
            ResetSpeed();
        } else {
            Explode(x >> 16, y >> 16, _projectileType);
        }
    }

}
