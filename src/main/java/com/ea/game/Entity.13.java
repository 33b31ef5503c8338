package com.ea.game;
import com.ea.sdk.SDKInputStream;

import java.io.IOException;

/**
 * Game object whose behaviour depends on _type. Positions and velocities are 16.16 fixed point, so
 * >> 16 gives pixels.
 */
public class Entity implements Constants, IStringConstants, GameConstants {
   
    
    /**
     * The type of object: WORM, PROJECTILE, MISC, etc...
     */
    int _type;
    
    /**
     * index in the entities list
     */
    int _id;
    
    
    /**
     * states
     */
    int _flags;   
    
    /**
     * Position on the x axis, in fixed point.
     */
    int _pos_x;
    
    
    /**
     * Position on the y axis, in fixed point.
     */
    int _pos_y;
    
    /**
     * Z order.
     */
    int _z_order;
   
    
    /**
     * Mines store an app time in ms here, while particle generators use it as an update counter.
     */
    long _timer;   
    
    /**
     * These are a container where entity specific data can be stored.
     */
    byte[] _bdata;
    short[] _sdata;
    int [] _idata;
    
    /**
     * Bounding box describing the offset from the position the character to the 
     * top-left corner and bottom-right corner.
     */
    int[] _bbox=new int[4];
    
    /**
     * A byte that saves the internal state.
     */
    byte _nState;
    
    /**
     * Projectile Type;
     */
    byte _projectileType;
    
    boolean _bHitByAxe;
    
    boolean _bEffectedByGas;
    /**
     * Shared by all entities. Cases 4 and 5 of Explode disable it and clear it.
     */
    static Entity _targetEntity;
    int _sprite;
    int _crt_anim; // -1 disables the animation
    int _crt_aframe;
    
    static boolean _isANaplamStrike = false;
    
    /**
     * Velocity in 16.16 fixed point per update.
     */
    int _velX;
    int _velY;
   
    int _yBounce;
    
    //for rocket tail
    boolean isRocketTailAnimOn=true;
   
    //for bunkerbuster
    int _blastBunkerBuster=0;
    
    int _timerFire=0;
    
    int LifeTimeSpent=0;
    
    //for particles
    int countParticles=0;
    
    
    void Explode(int x, int y, int projType) 
    {
      // Any explosion in real-time mode clears flag 9 of the current worm.
      if (GameImpl._pCrtWorm!= null && GameImpl._pCrtWorm._bdata[9] == 1 && Level._isRealTime) {
        GameImpl._pCrtWorm._bdata[9] = 0;
      }

      int r = GameArray._kProjectilesInfo[projType][2];
      int damageRadius = GameArray._kProjectilesInfo[projType][3];
      // non-zero: play the explosion sound after the switch
      int playSound = 0;
      // vibration strength, -1 for none
      int vibration = -1; 
      
      switch (projType) {
        // With a napalm strike this case returns early, skipping the shared tail (terrain hole,
        // sound, collateral damage). Without one it falls through to case 5, then case 0.
        case 4:
            if(_isANaplamStrike)
            {
                CreateExplodeAnim(x, y, r, 0);
                
                CreateFireAnim(x, y, r);
                for (int _x = -5; _x <= 5; _x += 5) { 
                    Entity e = Level.SpawnEntity(27);
                    if (e != null) {
                        e.Init(27, (x + _x) << 16, y << 16, null, null);
                        e.LifeTimeSpent = 49;
                    }
                } 
                if (_targetEntity != null) {
                    Level.DisableEntity(_targetEntity._id);
                     _targetEntity = null; 
                }
                GameImpl.Vibrate(128);
                return;
                 
            }
            // falls through
          
        case 5:
          if (_targetEntity != null) {
            Level.DisableEntity(_targetEntity._id);
             _targetEntity = null;
          }
          // falls through
        case 0:
          EndShooting(true);
          CreateExplodeAnim(x, y, r, 0);
          playSound = 1;
          vibration = 80;
          Level.StartCameraShake(projType);
          break; 

        case 1:
          CreateExplodeAnim(x, y, r, 1);
          playSound = 1;
          Level.StartCameraShake(projType);
          vibration = 80;
          break;
        case 3:
          CreateExplodeAnim(x, y, r, 3);
          playSound = 1;
          vibration = 80;
          break;
        case 6:
          CreateExplodeAnim(x, y, r, 6);
          playSound = 1;
          SpawnMiniProjectiles((byte) 7, x, y, 2 << 16, 3 << 16, 5);
          Level.StartCameraShake(projType);
          vibration = 128;
          break;
        case 7:
          // Type 7 is a cluster fragment and removes itself when it explodes.
          Level.DisableEntity(_id);
          CreateExplodeAnim(x, y, r, 7);
          playSound = 1;
          vibration = 32;
          break;
          
        case 9: 
            {
                EndShooting(true);
              // No blast or sound when the current worm's _bdata[15] is 23, but the sheep
              // reference is still cleared and the hole is still carved below.
              if(GameImpl._pCrtWorm._bdata[15] != 23)
              {
                  CreateExplodeAnim(x, y, r, 9);
                  playSound = 1;
                  vibration = 80;
              }
              
              GameImpl._sheepEntity=null;
              Level.PauseTimer();
              Level.StartCameraShake(projType);
              break;
          }
        case 10: 
        {
            GameImpl._nShootEndFrames=0;
            // The round timer is paused for every round except the last.
            if(GameImpl._shootCounter < (GameImpl._pCrtWorm.GetCurrentWeaponNoRounds()-1))
                Level.PauseTimer();
            CreateExplodeAnim(x, y, r, 10);
            Level.StartCameraShake(projType);
            break;
        }
          
          
        case 11: 
          CreateExplodeAnim(x, y, r, 11);
          Level.GenerateWhole(x, y, r);
          CreateFireAnim(x, y, r); 
          playSound = 1;
          vibration = 80;
          for (int _x = -15; _x < 15; _x += 10) { 
            int _y = 0;
            Entity e = Level.SpawnEntity(27);
            if (e != null) {
              e.Init(27, (x + _x) << 16, (y + _y) << 16, null, null);
              
            }
          } 
          Level.StartCameraShake(projType);
          break;
          
          case 13:
                GameImpl._shootCounter++;
                isRocketTailAnimOn =false;
                // The first 31 hits only drill a radius-10 hole. On the 32nd call the full
                // radius-30 blast goes off and the counter resets. The return below skips the
                // shared tail, so damage is applied here on every hit.
                if(_blastBunkerBuster >30)
                {
                    _velY=2<<16;
                    _blastBunkerBuster=0;
                    EndShooting(true);
                    CreateExplodeAnim(x, y, 30, 13);
                    Level.GenerateWhole(x, y, 30);
                    GameImpl.StopSounds();
                    GameImpl.PlaySound(1);
                }else
                {
                    _blastBunkerBuster++;
                    Level.GenerateWhole(x, y, 10);
                    GameImpl.Vibrate(80);
                }
              Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
            
          return;
          
        case 14:
          Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
          return;
          
        case 15:
          playSound = 1;
          ClearAllParticles();
          CreateExplodeAnim(x, y, r, 15);
          vibration = 80;
          Level.StartCameraShake(projType);
          break;
          
        case 17:
        case 18:
            CreateExplodeAnim(x, y, r, 17);
            playSound = 1;
            if (projType == 17) {
                SpawnMiniProjectiles((byte) 18, x, y, 4 << 16, 6 << 16, 5);
                Level.StartCameraShake(projType);
                vibration = 128;
                break;
            }
            vibration = 32;
            // Only the type 18 fragments reach this point; type 17 left the switch above after
            // spawning five of them.
            Level.DisableEntity(_id);
            break;
          
        case 20:
        case 23:
          vibration = 128;
          CreateExplodeAnim(x, y, r, 20);
          playSound = 1;
          break;
          
        case 21:
              GameImpl._shootCounter++;
            // Uses the entity's own position rather than x, y.
            CreateExplodeAnim(_pos_x>>16, _pos_y>>16, 35, 21);
            GameImpl.StopSounds();
            GameImpl.PlaySound(1);
            
            Level.GenerateWhole(x,y,35); 
            
            // 0.8 in 16.16 fixed point, which is 52428.
            _yBounce = (8<<16)/10;
          
          vibration = 80;
          break;
          
        case 22:
          EndShooting(true);
          vibration = 32;
          CreateExplodeAnim(x, y, r, 22);
          playSound = 1;
          break;
          
        case 24:
          _flags |= 0x40;
          EndShooting(true);
          CreateExplodeAnim(x, y, r, 24);
          playSound = 1;
          vibration = 128;
          break;
          
        case 25:
          CreateExplodeAnim(x, y, r, 25);
          Level.StartCameraShake(projType);
          break;
          
        case 28:
          CreateExplodeAnim(x, y, r, 28);
          playSound = 1;
          break;
          
        case 29:
          CreateExplodeAnim(x, y, r, 29);
          playSound = 1;
          break;
          
        case 31:
        {
          Entity e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(5);
          e.SetCrtAnim(23);
          // Returns before the shared tail, so no terrain hole is made. Damage uses a fixed radius
          // of 25.
          Level.InflictCollateralDamage(projType, 25, x << 16, y << 16);
          Level.DisableEntity(_id);
          return;
        }
          
        case 33:
          CreateExplodeAnim(x, y, r, 33);
          playSound = 1;
          vibration = 80;
          break;
          
        case 34:
          _timerFire++;
          // Every 250 calls the fire burns a radius-5 hole and ages by one. After 50 such steps
          // the entity is disabled. Touching a worm adds 5 ticks, so the fire ages faster.
          if (_timerFire >= 250) {
            Level.GenerateWhole(x, y, 5);
            _timerFire = 0;
            LifeTimeSpent++;
          }
          if (CheckMineCollisionsWithWorms()) {
            _timerFire += 5;
          }
          if (LifeTimeSpent >= 50) {
            Level.DisableEntity(_id);
          }
          // Fire damage always uses type 23 with radius 10, whatever projType is.
          Level.InflictCollateralDamage(23, 10, x << 16, y << 16);
          return;
      }

      Level.GenerateWhole(x, y, r);

      if (playSound != 0) {
        GameImpl.StopSounds();
        GameImpl.PlaySound(1);
      }

      if (vibration != -1) {
        GameImpl.Vibrate(vibration);
      }

      // Type 27 carves a hole but never deals collateral damage.
      if (projType != 27) {
        // Types 2 and 16 move the damage centre by half the damage radius in the direction held in
        // _bdata[5]. For example, _bdata[5] = -1 with radius 40 gives x - 20.
        if (projType == 2 || projType == 16) {
          x += _bdata[5] * GameArray._kProjectilesInfo[projType][3] / 2;
        }
        Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
      }

    }
    
    void ExplodeGuns(int guns, int x, int y) 
    {
      int projType = 0;
      if (guns == 12) {
        // Gun 12 explodes as projectile 10, gun 30 as 23, and any other gun as 0.
        projType = 10;
      }else if (guns == 30) {
        projType = 23;
      } 
      Explode(x, y, projType);
    }
   
    void ResetSpeed() {
      _velX = 0;
      _velY = 0;
    }

    void CreateRocketTailAnim() {
      
    }
      
          
    void CreateKamikazeTailAnim(int len) {
        
    }
      
          
    void CreateBunkerBusterDrillAnim(int len,int limit) 
    {
    }
      
    void CreateExplodeAnim(int x, int y, int radius, int type) 
    {
      Entity e = null;

      switch (type) {
        // These types use explosion anim 5 and all others use anim 0. Both use sprite 3 drawn at z
        // order 6.
        case 10:
        case 20: 
        case 23:
        case 25:
          e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(3);
          e.SetCrtAnim(5);
          e._z_order = 6;
          break; 
          
        default:
          e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(3);
          e.SetCrtAnim(0);
          e._z_order = 6;
        break;
      }
    }
      
    void CreateFireAnim(int x, int y, int radius) 
    {
      Entity e = null;

      e = Level.SpawnEntity(5);
      e.Init(5, x << 16, y << 16, null, null);
      e.SetSprite(3);
      e.SetCrtAnim(12); 
    }
      
    void CreateRailgunHoles() {
      int dist;
      // The angle is normalised to 0..359 before stepping.
      int angle = GameImpl.Atan2(_velX>>16, _velY>>16);
      if (angle < 0) {
        angle = 360 - Math.abs(angle);
      } 
      dist = GameImpl.Distance(_velX>>16, _velY>>16);
      // The beam is sampled every 3 px along the velocity. For example, a 30 px velocity gives 10
      // samples, each carving a hole with projectile 14's radius where land is found.
      int nParticles = dist / 3;
      int x = _pos_x;
      int y = _pos_y;
      int vx = GameImpl.Sin(angle) * 3;
      int vy = GameImpl.Cos(angle) * 3;

      for (int j = 0; j < nParticles; j++) {

        if (Level.GetLandscapeCollision(x >> 16, y >> 16) != 0) {
          Level.GenerateWhole(x >> 16, y >> 16, GameArray._kProjectilesInfo[14][2]);
        }
        x += vx;
        y += vy;
      }
    }
    
    int GetCollisionFlag(Entity entity) {
      int flags = 0;

      switch(entity._type) {
        case 1:
          // A worm in state 15 reports 512 instead of 2.
          flags = (entity._nState == 15) ? 512 : 2;
          break;
        case 2:		
          flags = 4;
          break;
        case 7:
          flags = 1;
          break;
        case 9:
          flags = 128;
          break;
        case 11:
        case 20:
        case 23:
        case 24:
        case 26:
            flags = 8;
            break;
        case 12:
            flags = 32;
            break;
        case 13:
        case 27:
            flags = 64;
            break;
        case 14:
            flags = 256;
            break;
        case 15:
            flags = 16;
          break;
          
        default:
          flags = 0;
      }

      return flags;
    }

    
    
    void SpawnMiniProjectiles(byte type, int X, int Y, int minV, int maxV, int n) 
    {
      int _dirX;
      int _dirY;
      int _d;

      for (int i = 0; i < n; i++) {
        // first half goes left, the rest goes right
        if (i < (n / 2)) {
          _d = -1;
        } else {
          _d = +1;
        }

        // Fragment speed is drawn from fixed ranges: 2..4 px horizontally and 3..6 px upward, in
        // 16.16.
        _dirX = _d * GameImpl.random(2 << 16, 4 << 16);
        _dirY = -GameImpl.random(3 << 16, 6 << 16);

        int x = X;
        int y = Y;
        
        Entity e = Level.SpawnEntity(2);
        // The projectile type is set before Init is called.
        e._projectileType = type;
        e.Init(2, x << 16, y << 16, null, null);
        
        
        
        e._velX = _dirX;
        e._velY = _dirY; 

      }
    } 
      
    void Mine_Init() {
      _flags |= 0x20;
      _sprite = 12;
      _crt_anim = -1;
      // Animation is frozen on frame 3 until the mine is triggered.
      _crt_aframe = 3;
      _flags &= ~0x40;

      _bdata = new byte[1];
      _bdata[0] = 0;
      _nState = 0;   
    }

    void Mine_SetState(byte state) {
      if (_nState == state) return;
      _nState = state;
    }

    void Mine_Update() {    
      // State 0 waits for a worm, state 1 arms the fuse, state 2 explodes when the fuse runs out,
      // and state 3 waits 2000 ms before re-arming.
      switch (_nState) {
        case 0:
          if (CheckMineCollisionsWithWorms()) {
            Mine_SetState((byte) 1);
          }
          break;
        case 1:
          int time_delta = 0;
          // Here _timer holds an app-time value in ms. With _bdata[0] == 1 the fuse starts 2000 ms
          // later, so the mine explodes 4000 ms after being triggered instead of 2000.
          if (_bdata[0] == 1) time_delta = 2000;
          _timer = GameImpl.canvas.getAppTime() + time_delta;

          SetCrtAnim(1);
          Mine_SetState((byte) 2);
          break;
        case 2:
          if (GameImpl.canvas.getAppTime() - (_timer + 0) >= 2000) {
            Explode(_pos_x >> 16, _pos_y >> 16, 3);
            Level.DisableEntity(this._id);
          }
          break;
        case 3:
          if (GameImpl.canvas.getAppTime() - _timer >= 2000) {
            Mine_SetState((byte) 0);
          }
          break;
      }

      // A mine that goes off the map or below sea level is removed without exploding.
      if ((_pos_x < 0 || ((_pos_x >> 16) > Level._nLandMaxWidth) || ((_pos_y >> 16) > Level._sea_level))) {
        Level.DisableEntity(this._id);
      }     
    }    
    
    boolean CheckDragonBallCollisionsWithWorms() { 

      for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
        if (Level._entities_usage[i] == 1 && Level._entities[i]._type == 1) {
          if (!Level._entities[i].Worm_IsDyingOrDead()) {
            // Unlike the mine check, the current worm never counts as a hit.
            if (Level._entities[i]._id == GameImpl._pCrtWorm._id) continue;

            Entity e = Level._entities[i];
            if (GameImpl.IntersectsRectRect(
                    (_pos_x >> 16) + _bbox[0] - 15,
                    (_pos_y >> 16) + _bbox[1] - 15,
                    _bbox[2] - _bbox[0] + 30,
                    _bbox[3] - _bbox[1] + 30,
                    (e._pos_x >> 16) + e._bbox[0],
                    (e._pos_y >> 16) + e._bbox[1],
                    e._bbox[2] - e._bbox[0],
                    e._bbox[3] - e._bbox[1])) {
              return true;
            }
          }
        }
      }
      return false;
    }

    boolean CheckMineCollisionsWithWorms() { 
      for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
        if (Level._entities_usage[i] == 1 && Level._entities[i]._type == 1) {
          if (!Level._entities[i].Worm_IsDyingOrDead()) {

            Entity e = Level._entities[i];
            // The mine's box is grown by 15 px on every side, so worms trigger it from a short
            // distance.
            if (GameImpl.IntersectsRectRect(
                    (_pos_x >> 16) + _bbox[0] - 15,
                    (_pos_y >> 16) + _bbox[1] - 15,
                    _bbox[2] - _bbox[0] + 30,
                    _bbox[3] - _bbox[1] + 30,
                    (e._pos_x >> 16) + e._bbox[0],
                    (e._pos_y >> 16) + e._bbox[1],
                    e._bbox[2] - e._bbox[0],
                    e._bbox[3] - e._bbox[1])) {
              return true;
            }

          }

        }
      }
      return false;
    }
    
    void LoadIsland(SDKInputStream stream) throws IOException {
      int islandNo = GameImpl._islandsNo;
      // The owning entity records which island slot it filled.
      _bdata[17] = (byte)islandNo;  
      
      // The 16 bytes must be read in file order. At end of stream read() returns -1, which is
      // stored as byte -1.
      GameImpl._campaignData[islandNo][0] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][1] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][2] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][3] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][4] = (byte) stream.read();
      GameImpl._campaignData[islandNo][5] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][6] = (byte) stream.read();
      GameImpl._campaignData[islandNo][7] = (byte) stream.read();
      GameImpl._campaignData[islandNo][8] = (byte) stream.read();
      GameImpl._campaignData[islandNo][9] = (byte) stream.read();
      GameImpl._campaignData[islandNo][10] = (byte) (stream.read() & 0xFF);
      // Field 11 starts as a copy of field 10.
      GameImpl._campaignData[islandNo][11] = GameImpl._campaignData[islandNo][10];
      GameImpl._campaignData[islandNo][12] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][13] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][14] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][15] = (byte) stream.read();
      GameImpl._campaignData[islandNo][16] = (byte) stream.read();                                                                  
      GameImpl._islandsNo++;  
    }  
    void LoadCampaignWorm(SDKInputStream stream) throws IOException { } 
    void LoadCampaignDot(SDKInputStream stream) throws IOException { } 
    void LoadCampaignWave(SDKInputStream stream) throws IOException { } 
    
    void GenerateParticle(byte sort) {
      Entity e = Level.SpawnEntity(18);
      if (e == null) return;

      e.SetSprite(5);
      Entity parent = Level._entities[_sdata[0]];
      e._pos_x = parent._pos_x;
      e._pos_y = parent._pos_y;    
      e._flags |= 0x40;

      switch (sort) {
        case 0:
          e.SetCrtAnim(14);
          e._velX = GameImpl.random(65536);
          // unit-length direction in fixed point
          e._velY = (int)GameImpl.Sqrt(4294967296L - (long)e._velX * e._velX);
          // random(2) * 2 - 1 maps 0..1 to -1 or +1, picking the sign of each axis independently.
          e._velX *= GameImpl.random(2) * 2 - 1;
          e._velY *= GameImpl.random(2) * 2 - 1;
          e._z_order = 0;
        break;
          
        case 1:
          e.SetCrtAnim(15);
          // Smoke starts up to 20 px above the parent and up to 20 px to either side.
          e._pos_y -= GameImpl.random(20 * 65536);
          e._pos_x += GameImpl.random(20 * 65536) * (GameImpl.random(2) * 2 - 1);
          e._velX = 0;
          e._velY = -65536;          
        break;  
          
        case 2:
        e._type=30;
          e.SetSprite(3);
          e.SetCrtAnim(8);            
          e._velX = GameImpl.random(65536);
          e._velY = (int)GameImpl.Sqrt(4294967296L - (long)e._velX * e._velX);
          // random(4) * 2 - 1 maps 0..3 to -1, 1, 3 or 5, so these particles can move up to five
          // times unit speed and lean to the positive direction.
          e._velX *= GameImpl.random(4) * 2 - 1;
          e._velY *= GameImpl.random(4) * 2 - 1;
          
          e._z_order = 5;
          break;    
      }        
    }
    
    void UpdateParticleGenerator() {
      _timer++;
      // _bdata[2] is the emit period in updates and must not be 0. _bdata[1] counts the particles
      // left, _bdata[3] == 1 means emit forever, _bdata[0] is the sort, and _sdata[0] is the
      // parent's slot.
      if ((_timer % _bdata[2]) != 0) return;
      Entity parent = Level._entities[_sdata[0]];
      // Emission pauses while the parent has any of flags 0x18 set.
      if ((_bdata[1] > 0 || _bdata[3] == 1) && (parent._flags & 0x18) == 0) {
        _bdata[1]--;

        GenerateParticle(_bdata[0]);
        
        if (GameImpl._pCrtWorm._bdata[15] == 23)
          countParticles++;
      }

      if (_bdata[3] == 0 && _bdata[1] == 0) {
        Level.DisableEntity(this._id);
      }

    }
    
    void UpdateParticle() {
      // A finished particle is disabled but still moves once this update.
      if (IsCrtAnimEnded()) {
        Level.DisableEntity(_id);
      }

      _pos_x += _velX;
      _pos_y += _velY;

      if (_crt_anim == 15) {
        // Smoke (anim 15) speeds up upward by 1 px per update, every update.
        _velY -= 65536;
      }
    }
    
    void updatGasparticles() {
      int x = (_pos_x >> 16) + _bbox[0];
      int y = (_pos_y >> 16) + _bbox[1];
      int w = _bbox[2] - _bbox[0];
      int h = _bbox[3] - _bbox[1]; 

        for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
          if (Level._entities_usage[i] == 1) {
            Entity ee = Level._entities[i];
            if (ee != null && ee._type == 1 && !ee.Worm_IsDyingOrDead()) {
                                       
                // Each worm is gassed at most once, and the current worm is never gassed. If
                // several worms are hit, _pendingWorm keeps the last one.
                if (ee._id == GameImpl._pCrtWorm._id || ee == this)
                continue;
                
                if(ee._bEffectedByGas)
                {
                   continue;
                }
                
              if (GameImpl.IntersectsRectRect(
                      x,
                      y ,
                      w,
                      h,
                      (ee._pos_x >> 16) + ee._bbox[0],
                      (ee._pos_y >> 16) + ee._bbox[1],
                      ee._bbox[2] - ee._bbox[0],
                      ee._bbox[3] - ee._bbox[1])) {
                  
                  ee._bHitByAxe = true;
                  ee._bEffectedByGas=true;
                  ee._idata[9] = 5; 
                  ee.Worm_SetCrtAnim(82);
                  GameImpl._pendingWorm = ee._id; 
              }
              
            }
          }
        }
       
        if (_pos_x < 0 || ((_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._nLandMaxHeight || (_pos_y >> 16) < 0)) {
          Level.DisableEntity(_id);
        }
    }
    
    void ClearAllParticles() {
      // Scans the first 250 slots and expects each of them to hold an entity.
      for (int i = 0; i < 250; i++)
        if (Level._entities[i]._type == 18) Level.DisableEntity(Level._entities[i]._id);
    }
    
}
