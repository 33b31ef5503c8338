/*
 * Static helpers for computer-controlled worms and the weapon tables they draw on. A chain of AI
 * sensor entities is laid along the ground and snapped to terrain by makeSensorAdjustments.
 * analyzeSensorData then marks each interior sensor walkable or not and stores which live worms
 * and mines are near it. getSensorNearToWorm, canWalkToThisSensorFromThis and
 * calculateWalkablePath read that sensor data. SelectEnemyPlayerWorm picks a target with one of
 * several selectors, measures the distance, tries a path, and writes Entity.target,
 * Entity.presentWeaponToUse, the direction command and the current worm's _bdata[0] state. All
 * state is shared through static fields of Entity, Level, GameImpl and Constants; the class holds
 * none of its own.
 */
package com.ea.game;

import com.ea.sdk.SDKCanvas;

public class Entity2 implements Constants, IStringConstants, GameConstants {
   /**
    * Returns the first entry of Entity.rememberDamageCausedByHumans whose worm is not dying or
    * dead. Returns -1 when every listed worm is down or the list is empty; each entry is used
    * directly as an index into Level._entities.
    */
   static int vengfulSpecificWorm(int wormId) {
      for(int i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
         if(!Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead()) {
            return Entity.rememberDamageCausedByHumans[i];
         }
      }

      return -1;
   }

   /**
    * Runs once per frame while the wind panel is open: each fresh press of one key mask lowers the
    * wind by a third of _windSpeedMax, the other raises it. Example with a max of 90: a wind of 60
    * raised by 30 reaches 90 and is clamped to 80 in the same call, unless confirm or cancel was
    * also pressed that frame.
    */
   static void updateWindPannel() {
      if(SDKCanvas.isNewKeyPressed(2052)) {
         GameImpl._windSpeedX = GameImpl._windSpeedX - GameImpl._windSpeedMax / 3;
      }

      if(SDKCanvas.isNewKeyPressed(8200)) {
         GameImpl._windSpeedX = GameImpl._windSpeedX + GameImpl._windSpeedMax / 3;
      }

      // Confirm keeps the edited wind; both exits clear the panel flags, reset the game play state
      // to 5, switch the game state to 7 and drop the forced minimap.
      if(SDKCanvas.isNewKeyPressed(32)) {
         Entity._changingWind = false;
         Entity._bDisablePauseMenu = false;
         // keep the weapon usage across the game play state reset
         long savedWeaponMask = GameImpl._weaponUtil_msk;
         int savedWeaponUsedCount = GameImpl._weaponUtilUsedCount;
         GameImpl.SetGamePlayState(5);
         GameImpl._weaponUtil_msk = savedWeaponMask;
         GameImpl._weaponUtilUsedCount = savedWeaponUsedCount;
         GameImpl.SetGameState(7);
         GameImpl._bForceMinimap = false;
      } else if(SDKCanvas.isNewKeyPressed(9961536)) {
         Entity._changingWind = false;
         Entity._bDisablePauseMenu = false;
         // The same save and restore as the confirm branch is needed here, because
         // SetGamePlayState(5) is called in both paths.
         long savedWeaponMask = GameImpl._weaponUtil_msk;
         int savedWeaponUsedCount = GameImpl._weaponUtilUsedCount;
         GameImpl.SetGamePlayState(5);
         GameImpl._weaponUtil_msk = savedWeaponMask;
         GameImpl._weaponUtilUsedCount = savedWeaponUsedCount;
         // cancelled: restore the wind from before the change
         GameImpl._windSpeedX = Entity.preWindSpeed;
         GameImpl.SetGameState(7);
         GameImpl._bForceMinimap = false;
      } else {
         // The clamp keeps the wind 10 units inside ±_windSpeedMax, so the panel can never reach
         // the full maximum.
         if(GameImpl._windSpeedX > GameImpl._windSpeedMax - 10) {
            GameImpl._windSpeedX = GameImpl._windSpeedMax - 10;
         }

         if(GameImpl._windSpeedX < -(GameImpl._windSpeedMax - 10)) {
            GameImpl._windSpeedX = -GameImpl._windSpeedMax + 10;
         }
      }

   }

   /**
    * Picks a human-hit worm for a second-team worm, keeping worms 9/10 and 11/12 on separate picks
    * through flags in Constants.wormStatusArray2 (1 and 2), which share their index with the
    * remembered list. If exactly three listed worms are down, the last live one is returned
    * whatever wormId is. Ids other than 9–12 get -1.
    */
   static int strategicSpecificWormTeam2(int wormId) {
      int deadCount = 0;
      int lastAlive = -1;

      int i;
      for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
         if(Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead()) {
            ++deadCount;
         } else {
            lastAlive = Entity.rememberDamageCausedByHumans[i];
         }
      }

      if(deadCount == 3) {
         return lastAlive;
      } else {
         // Example: worm 9 takes entry 0 and flags it 1; worm 11 then skips entry 0 and takes
         // entry 1, flagging it 2; worm 10 can take entry 0 again. The flags are never cleared
         // here.
         if(wormId == 9 || wormId == 10) {
            for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
               if(!Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead() && Constants.wormStatusArray2[i] != 2) {
                  Constants.wormStatusArray2[i] = 1;
                  return Entity.rememberDamageCausedByHumans[i];
               }
            }
         }

         if(wormId == 11 || wormId == 12) {
            for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
               if(!Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead() && Constants.wormStatusArray2[i] != 1) {
                  Constants.wormStatusArray2[i] = 2;
                  return Entity.rememberDamageCausedByHumans[i];
               }
            }
         }

         return -1;
      }
   }

   /**
    * Same selection as strategicSpecificWormTeam2, but for worms 5/6 and 7/8, and it uses
    * Constants.wormStatusArray.
    */
   static int strategicSpecificWorm(int wormId) {
      int deadCount = 0;
      int lastAlive = -1;

      int i;
      for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
         if(Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead()) {
            ++deadCount;
         } else {
            lastAlive = Entity.rememberDamageCausedByHumans[i];
         }
      }

      if(deadCount == 3) {
         return lastAlive;
      } else {
         // Worms 5 and 6 mark their pick 1 and skip entries marked 2; worms 7 and 8 do the reverse
         // below, so the two pairs tend to split across different targets.
         if(wormId == 5 || wormId == 6) {
            for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
               if(!Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead() && Constants.wormStatusArray[i] != 2) {
                  Constants.wormStatusArray[i] = 1;
                  return Entity.rememberDamageCausedByHumans[i];
               }
            }
         }

         if(wormId == 7 || wormId == 8) {
            for(i = 0; i < Entity.rememberDamageCausedByHumans.length; ++i) {
               if(!Level._entities[Entity.rememberDamageCausedByHumans[i]].Worm_IsDyingOrDead() && Constants.wormStatusArray[i] != 1) {
                  Constants.wormStatusArray[i] = 2;
                  return Entity.rememberDamageCausedByHumans[i];
               }
            }
         }

         return -1;
      }
   }

   /**
    * Loads the target's 16.16 position into _idata[3] and _idata[4] before TryMyTeleporting, which
    * is called right after. The worm is then always put in AI state 43 with movement stopped, and
    * the target cursor is hidden when _bdata[12] is zero after the attempt.
    */
   static void CheckForTeleporting() {
      GameImpl._pCrtWorm._idata[3] = Level._entities[Entity.target]._pos_x;
      GameImpl._pCrtWorm._idata[4] = Level._entities[Entity.target]._pos_y;
      GameImpl._pCrtWorm.TryMyTeleporting();
      if(GameImpl._pCrtWorm._bdata[12] == 0) {
         Entity._targetShowCursor = false;
      }

      GameImpl._pCrtWorm.Worm_SetAIState((byte)43);
      Entity.stopMovement = true;
   }

   /**
    * aiType chooses the target selector: 0 nearest, 1 a worm that took human damage, 2 a clustered
    * worm, 3 the split strategic pick. The branches then share one decision. When a sensor path
    * exists and the target is close, category 1 is used with state 44 and a facing command, or
    * state 46 for weapon 24. Otherwise category 2 (or 3 when far, for types 2 and 3) is used with
    * state 46.
    */
   static void SelectEnemyPlayerWorm(int aiType) {
      Entity.wormPrevPosX = 0;
      Entity.wormPrevPosY = 0;
      switch(aiType) {
      case 0: {
         // getShortestPossibleWorm returns 0 rather than -1 when no worm qualifies, so the target
         // is always an entity index here.
         Entity.target = getShortestPossibleWorm(GameImpl._pCrtWorm._id);
         int dx = GameImpl._pCrtWorm._pos_x - Level._entities[Entity.target]._pos_x;
         int dy = GameImpl._pCrtWorm._pos_y - Level._entities[Entity.target]._pos_y;
         // Distance is in whole pixels: the 16.16 deltas are shifted before squaring, which also
         // keeps the square inside int range. Example: 30 and 40 pixel deltas give 900 + 1600 =
         // 2500, so the distance is 50.
         int distSq = (dx >> 16) * (dx >> 16) + (dy >> 16) * (dy >> 16);
         int distance = (int)Math.sqrt((double)distSq);
         if(Entity.target == -1) {
            ;
         }

         // The path buffer must be cleared first, because calculateWalkablePath writes only its
         // first two slots.
         EvaluatePathForWorm(GameImpl._pCrtWorm._id);
         if(calculateWalkablePath(GameImpl._pCrtWorm._id, -1, Entity.target)) {
            if(distance < Entity.LOW_DIS) {
               Entity.stopMovement = false;
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)1);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               if(Entity.presentWeaponToUse == 24) {
                  GameImpl._pCrtWorm._bdata[0] = 46;
               } else {
                  // Command 1 is used when the target lies to the left (smaller x), command 2
                  // otherwise, including equal x.
                  if(GameImpl._pCrtWorm._pos_x > Level._entities[Entity.target]._pos_x) {
                     Entity._nCommands = 1;
                  } else {
                     Entity._nCommands = 2;
                  }

                  GameImpl._pCrtWorm._bdata[0] = 44;
               }
            } else {
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               GameImpl._pCrtWorm._bdata[0] = 46;
            }
         } else {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         }
         break;
      }
      case 1: {
         // Falls back to the round-robin randomWorm when no remembered human attacker is still
         // alive.
         Entity.target = vengfulSpecificWorm(GameImpl._pCrtWorm._id);
         if(Entity.target == -1) {
            Entity.target = randomWorm();
         }

         int dx = GameImpl._pCrtWorm._pos_x - Level._entities[Entity.target]._pos_x;
         int dy = GameImpl._pCrtWorm._pos_y - Level._entities[Entity.target]._pos_y;
         int distSq = (dx >> 16) * (dx >> 16) + (dy >> 16) * (dy >> 16);
         int distance = (int)Math.sqrt((double)distSq);
         if(Entity.target == -1) {
            ;
         }

         EvaluatePathForWorm(GameImpl._pCrtWorm._id);
         if(calculateWalkablePath(GameImpl._pCrtWorm._id, -1, Entity.target)) {
            // The vengeful type uses its own closeness threshold, VENGEFUL_LOW_DIS, instead of
            // LOW_DIS.
            if(distance < Entity.VENGEFUL_LOW_DIS) {
               Entity.stopMovement = false;
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)1);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               if(Entity.presentWeaponToUse == 24) {
                  GameImpl._pCrtWorm._bdata[0] = 46;
               } else {
                  if(GameImpl._pCrtWorm._pos_x > Level._entities[Entity.target]._pos_x) {
                     Entity._nCommands = 1;
                  } else {
                     Entity._nCommands = 2;
                  }

                  GameImpl._pCrtWorm._bdata[0] = 44;
               }
            } else {
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               GameImpl._pCrtWorm._bdata[0] = 46;
            }
         } else {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         }
         break;
      }
      case 2: {
         // findClusterOfWorms returns -1 when no two live worms stand within 45 pixels of each
         // other, hence the fallback.
         Entity.target = findClusterOfWorms();
         if(Entity.target == -1) {
            Entity.target = randomWorm();
         }

         int dx = GameImpl._pCrtWorm._pos_x - Level._entities[Entity.target]._pos_x;
         int dy = GameImpl._pCrtWorm._pos_y - Level._entities[Entity.target]._pos_y;
         int distSq = (dx >> 16) * (dx >> 16) + (dy >> 16) * (dy >> 16);
         int distance = (int)Math.sqrt((double)distSq);
         EvaluatePathForWorm(GameImpl._pCrtWorm._id);
         if(calculateWalkablePath(GameImpl._pCrtWorm._id, -1, Entity.target)) {
            if(distance < Entity.LOW_DIS) {
               Entity.stopMovement = false;
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)1);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               if(Entity.presentWeaponToUse == 24) {
                  GameImpl._pCrtWorm._bdata[0] = 46;
               } else {
                  if(GameImpl._pCrtWorm._pos_x > Level._entities[Entity.target]._pos_x) {
                     Entity._nCommands = 1;
                  } else {
                     Entity._nCommands = 2;
                  }

                  GameImpl._pCrtWorm._bdata[0] = 44;
               }
            } else {
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               GameImpl._pCrtWorm._bdata[0] = 46;
            }
         } else if(distance > Entity.HIGH_DIS) {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)3);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         } else {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         }
         break;
      }
      case 3: {
         // Worms 5–8 use the first team's strategic table; every other id goes to the second-team
         // version.
         if(GameImpl._pCrtWorm._id > 4 && GameImpl._pCrtWorm._id < 9) {
            Entity.target = strategicSpecificWorm(GameImpl._pCrtWorm._id);
         } else {
            Entity.target = strategicSpecificWormTeam2(GameImpl._pCrtWorm._id);
         }

         if(Entity.target == -1) {
            Entity.target = randomWorm();
         }

         int dx = GameImpl._pCrtWorm._pos_x - Level._entities[Entity.target]._pos_x;
         int dy = GameImpl._pCrtWorm._pos_y - Level._entities[Entity.target]._pos_y;
         int distSq = (dx >> 16) * (dx >> 16) + (dy >> 16) * (dy >> 16);
         int distance = (int)Math.sqrt((double)distSq);
         EvaluatePathForWorm(GameImpl._pCrtWorm._id);
         if(calculateWalkablePath(GameImpl._pCrtWorm._id, -1, Entity.target)) {
            if(distance < Entity.LOW_DIS) {
               Entity.stopMovement = false;
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)1);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               if(Entity.presentWeaponToUse == 24) {
                  GameImpl._pCrtWorm._bdata[0] = 46;
               } else {
                  if(GameImpl._pCrtWorm._pos_x > Level._entities[Entity.target]._pos_x) {
                     Entity._nCommands = 1;
                  } else {
                     Entity._nCommands = 2;
                  }

                  GameImpl._pCrtWorm._bdata[0] = 44;
               }
            } else {
               Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
               GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
               GameImpl._pCrtWorm._bdata[0] = 46;
            }
         } else if(distance > Entity.HIGH_DIS) {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)3);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         } else {
            Entity.presentWeaponToUse = FindBestWeaponToFaction(aiType, (byte)2);
            GameImpl._pCrtWorm._bdata[15] = Entity.presentWeaponToUse;
            GameImpl._pCrtWorm._bdata[0] = 46;
         }
         break;
      }
      }

   }

   /**
    * Returns true when nothing solid lies in the nine probes 5 to 45 pixels above (x, y). Example:
    * y at pixel 100 tests rows 95, 90 and so on down to 55, and stops at the first collision.
    */
   static boolean jumpcheck(int x, int y) {
      // probe upwards in steps of 5 pixels (16.16 fixed point)
      for(int step = 0; step <= 8; ++step) {
         y -= 327680;
         if(Level.GetLandscapeCollision(x >> 16, y >> 16) != 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Rebuilds a sensor's neighbour data: the live worms within Entity.visibleRadius pixels
    * (strictly less) and one mine in range. The range test uses the pixel distance from
    * GameImpl.Sqrt.
    */
   static void updateSensorsWithEntityInRange(int sensorIndex) {
      int sensor = sensorIndex;
      Level._entities[sensorIndex]._bdata[Entity.B_TOTAL_WORMS] = 0;
      Level._entities[sensor]._idata[Entity.I_WORM_ID] = -1;

      for(int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; ++i) {
         Entity worm = Level._entities[i];
         if(worm != null && !worm.Worm_IsDyingOrDead()) {
            int dx = (worm._pos_x >> 16) - (Level._entities[sensor]._pos_x >> 16);
            int dy = (worm._pos_y >> 16) - (Level._entities[sensor]._pos_y >> 16);
            if(GameImpl.Sqrt(dx * dx + dy * dy) < Entity.visibleRadius) {
               // The count byte is bumped first, so the new worm id lands in _idata[count - 1],
               // and _idata[0..count-1] list the worms in range in index order.
               ++Level._entities[sensor]._bdata[Entity.B_TOTAL_WORMS];
               Level._entities[sensor]._idata[Level._entities[sensor]._bdata[Entity.B_TOTAL_WORMS] - 1] = worm._id;
            }
         }
      }

      Level._entities[sensor]._sdata[Entity.S_SENSOR_MINE] = -1;
      // Each in-range mine overwrites the slot, so the highest-indexed mine in range is the one
      // kept; -1 means none.
      for(int i = Level._nFirstMineIndex; i < Level._nFirstMineIndex + Level._nMineEntities; ++i) {
         Entity mine = Level._entities[i];
         if(mine != null) {
            int dx = (mine._pos_x >> 16) - (Level._entities[sensor]._pos_x >> 16);
            int dy = (mine._pos_y >> 16) - (Level._entities[sensor]._pos_y >> 16);
            if(GameImpl.Sqrt(dx * dx + dy * dy) < Entity.visibleRadius) {
               Level._entities[sensor]._sdata[Entity.S_SENSOR_MINE] = (short)i;
            }
         }
      }

   }

   /**
    * Only zeroes Entity.aiWormPath; callers run it before calculateWalkablePath so that stale
    * steps from an earlier turn are gone.
    */
   static void EvaluatePathForWorm(int wormId) {
      for(int i = 0; i < Entity.aiWormPath.length; ++i) {
         Entity.aiWormPath[i] = 0;
      }

   }

   /**
    * The target is nearWormArray[nearIndex], or targetId when nearIndex is -1. Both worms must
    * resolve to a sensor; results -1, -2 and 0 all count as no sensor. When every sensor between
    * them is walkable, aiWormPath becomes [toSensor, 1] and true is returned. Every other case
    * returns false.
    */
   static boolean calculateWalkablePath(int wormId, int nearIndex, int targetId) {
      int pathIndex = 0;
      if(targetId == -1 && nearIndex == -1) {
         return false;
      } else {
         int targetWorm;
         if(nearIndex == -1) {
            targetWorm = targetId;
         } else {
            targetWorm = Entity.nearWormArray[nearIndex];
         }

         int fromSensor = getSensorNearToWorm((Entity)null, wormId);
         int toSensor = getSensorNearToWorm((Entity)null, targetWorm);
         if(toSensor != -1 && toSensor != -2 && toSensor != 0 && fromSensor != -1 && fromSensor != -2 && fromSensor != 0) {
            if(canWalkToThisSensorFromThis(fromSensor, toSensor)) {
               Entity.aiWormPath[pathIndex] = toSensor;
               ++pathIndex;
               Entity.aiWormPath[pathIndex] = 1;
               return true;
            } else {
               // The sensors are swapped so the scan below can run upward regardless of which worm
               // is further along the chain.
               if(fromSensor > toSensor) {
                  int swap = toSensor;
                  toSensor = fromSensor;
                  fromSensor = swap;
               }

               // Scans only the sensors strictly between the two ends, minus the last one.
               // Example: ends 20 and 25 test 21, 22 and 23, each walkable one overwriting
               // aiWormPath[0] and [1].
               for(int sensor = fromSensor + 1; sensor < toSensor - 1; ++sensor) {
                  if(Level._entities[sensor]._bdata[Entity.B_IS_WALKABLE] == -1) {
                     return false;
                  }

                  int stepIndex = 0;
                  Entity.aiWormPath[stepIndex] = sensor;
                  ++stepIndex;
                  Entity.aiWormPath[stepIndex] = 1;
               }

               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Scans the AI sensors in index order and returns the first whose in-range list holds wormId.
    * It returns -1 for a null worm with wormId of 0 or less, or on reaching a null sensor slot. It
    * returns -2 when the sensors exist but none lists the worm. With no sensors it returns the
    * worm's own id.
    */
   static int getSensorNearToWorm(Entity worm, int wormId) {
      int count = 0;
      int result;
      if(worm != null) {
         result = worm._id;
      } else {
         if(wormId <= 0) {
            return -1;
         }

         result = wormId;
      }

      for(int sensor = Level._nFirstAISensorIndex; sensor < Level._nAISensorEntities + Level._nFirstAISensorIndex; ++sensor) {
         if(Level._entities[sensor] == null) {
            return -1;
         }

         for(int i = 0; i < Level._entities[sensor]._bdata[Entity.B_TOTAL_WORMS]; ++i) {
            if(Level._entities[sensor]._idata[i] == wormId) {
               return sensor;
            }
         }

         result = -2;
      }

      return result;
   }

   /**
    * The order of the two sensors does not matter. The range checked is half-open, so the higher
    * sensor's own flag is not tested, and equal sensors give true. Example: 12 to 10 tests sensors
    * 10 and 11.
    */
   static boolean canWalkToThisSensorFromThis(int fromSensor, int toSensor) {
      int low = 0;
      int high = 0;
      if(fromSensor > toSensor) {
         low = toSensor;
         high = fromSensor;
      } else {
         low = fromSensor;
         high = toSensor;
      }

      for(int sensor = low; sensor < high; ++sensor) {
         if(Level._entities[sensor]._bdata[Entity.B_IS_WALKABLE] == -1) {
            return false;
         }
      }

      return true;
   }

   /**
    * Covers interior sensors only; the first and last sensors keep whatever walkable flag and worm
    * list they already had. The walkable test probes 10 pixels below and 4 pixels to each side,
    * and the neighbour lists are refreshed in the same pass.
    */
   static void analyzeSensorData() {
      for(int i = Level._nFirstAISensorIndex + 1; i < Level._nAISensorEntities + Level._nFirstAISensorIndex - 1; ++i) {
         Entity sensor = Level._entities[i];
         int x = sensor._pos_x >> 16;
         int y = sensor._pos_y >> 16;
         // walkable only if there is ground below on both sides
         if(Level.GetLandscapeCollision(x + 4, y + 10) == 0 || Level.GetLandscapeCollision(x - 4, y + 10) == 0) {
            sensor._bdata[Entity.B_IS_WALKABLE] = -1;
         } else {
            sensor._bdata[Entity.B_IS_WALKABLE] = 1;
         }

         updateSensorsWithEntityInRange(i);
      }

   }

   /**
    * True only for weapons 0, 6, 12, 18, 23 and 30; every other value, including unknown ones,
    * gives false.
    */
   static boolean ShouleHaveWeapon(int weapon) {
      switch(weapon) {
      case 0:
      case 6:
      case 12:
      case 18:
      case 23:
      case 30:
         return true;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 19:
      case 20:
      case 21:
      case 22:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      default:
         return false;
      }
   }

   /**
    * Works on the six worm slots from Level._nFirstWormIndex, which must all hold entities; the
    * current worm is recognised by its _id.
    */
   static void RemoveDummies() {
      for(int i = 0; i < 6; ++i) {
         if(GameImpl._pCrtWorm._id != Level._entities[Level._nFirstWormIndex + i]._id) {
            // drop every other worm below the sea level
            Level._entities[Level._nFirstWormIndex + i]._pos_y = 6291456 + (Level._sea_level << 16);
            // Taken together, the two ORs leave bits 8 and 16 of _flags set.
            Level._entities[Level._nFirstWormIndex + i]._flags |= 16;
            Level._entities[Level._nFirstWormIndex + i]._flags |= 24;
         }
      }

   }

   /**
    * Not random: it walks Level.randWormCtr round-robin over worm indices below 5, skipping dying
    * or dead worms and wrapping from 4 back to the first worm index. It then advances the counter
    * past the pick. Example: first index 1, counter 3, worm 3 dead and worm 4 alive returns 4; the
    * counter becomes 5 and resets to 1 on the next call.
    */
   static int randomWorm() {
      int found = -1;
      if(Level.randWormCtr == 5) {
         Level.randWormCtr = Level._nFirstWormIndex;
      }

      while(found == -1 && Level.randWormCtr < 5) {
         if(!Level._entities[Level.randWormCtr].Worm_IsDyingOrDead()) {
            found = Level.randWormCtr;
         } else {
            if(Level.randWormCtr == 4) {
               Level.randWormCtr = Level._nFirstWormIndex - 1;
            }

            ++Level.randWormCtr;
         }
      }

      ++Level.randWormCtr;
      return found;
   }

   /**
    * Sensors are moved in index order, so sensor i is aimed using the already-moved position of
    * sensor i - 1. The first and last sensors are never moved. The analysis must run afterwards so
    * that walkability and neighbour lists match the new positions.
    */
   static void makeSensorAdjustments(int unused) {
      int dirX = 0;
      int dirY = 0;
      int hit = 0;
      int i = Level._nFirstAISensorIndex + 1;

      while(true) {
         int sensorCount = Level._nAISensorEntities;
         int firstSensor = Level._nFirstAISensorIndex;
         if(i >= sensorCount + firstSensor - 1) {
            break;
         }

         Entity sensor = Level._entities[i];
         int x = sensor._pos_x >> 16;
         int y = sensor._pos_y >> 16;
         Entity prev = Level._entities[i - 1];
         Entity next = Level._entities[i + 1];
         int diffX = prev._pos_x - next._pos_x;
         int diffY = prev._pos_y - next._pos_y;
         dirX = diffX >> 16;
         dirY = diffY >> 16;
         // cast a line perpendicular to the neighbours and snap the sensor to the hit point
         hit = Level.LineTest(x << 16, y << 16, x + dirY * 16 << 16, y + -dirX * 16 << 16, false, 0);
         if(hit != 0) {
            sensor._pos_x = Level.detX;
            sensor._pos_y = Level.detY;
         }

         ++i;
      }

      analyzeSensorData();
   }

   /**
    * With _nGameControls equal to 53, any two different teams oppose each other. Otherwise only a
    * pairing of team 0 with a nonzero team counts, so teams 1 and 2 are not opposed in that mode.
    */
   static boolean AreOpposingTeams(int teamA, int teamB) {
      if(GameImpl._nGameControls == 53) {
         if(teamA != teamB) {
            return true;
         }
      } else if(teamA == 0 && teamB != 0) {
         return true;
      }

      if(teamA != 0 && teamB == 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True only for weapons 0, 1, 5, 7, 11, 13, 17, 18, 19 and 25; all other values give false.
    */
   static boolean doAiHasToMoveFor(int weapon) {
      switch(weapon) {
      case 0:
      case 1:
      case 5:
      case 7:
      case 11:
      case 13:
      case 17:
      case 18:
      case 19:
      case 25:
         return true;
      case 2:
      case 3:
      case 4:
      case 6:
      case 8:
      case 9:
      case 10:
      case 12:
      case 14:
      case 15:
      case 16:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      default:
         return false;
      }
   }

   /**
    * Draws four body frames (4, 4, 5, 5), stepping 6 pixels (393216 in 16.16) along the angle
    * after each one. The horizontal step follows the sign of direction and is skipped when
    * direction is 0. The head is drawn last, back at the start point, cycling frames 15–18 with
    * the game timer.
    */
   static void DrawRailgunHead(int posX, int posY, int direction, int unused, int angle) {
      int screenX = (posX >> 16) - Level._nCamX;
      int screenY = (posY >> 16) - Level._nCamY;
      int unusedA = 0;
      int unusedB = 0;

      for(int step = 2; step < 6; ++step) {
         GameImpl._sprites[5].DrawFrame(3 + step / 2, screenX, screenY, 0);
         int length = 393216;
         // The 16.16 length times the Sin value is shifted back 16 bits in long arithmetic so it
         // cannot overflow. The result is then shifted again to whole pixels.
         int offsetX = (int)((long)length * GameImpl.Sin(angle) >> 16);
         int offsetY = (int)((long)length * GameImpl.Cos(angle) >> 16);
         if(direction > 0) {
            screenX -= offsetX >> 16;
         } else if(direction < 0) {
            screenX += offsetX >> 16;
         }

         screenY -= offsetY >> 16;
      }

      int headX = (posX >> 16) - Level._nCamX;
      int headY = (posY >> 16) - Level._nCamY;
      int frame = 15 + GameImpl._nGameTimer % 4;
      GameImpl._sprites[5].DrawFrame(frame, headX, headY, 0);
   }

   /**
    * Chooses a weapon from team1's backpack when faction equals Entity.presentFaction, otherwise
    * from team2's. With useLight on and weapon 24 in the pack, two or more dead teammates make it
    * return 24 and retarget Entity.target onto the first dead teammate inside the 192–1152 by
    * 192–576 pixel area. Otherwise it draws a random weapon from the requested category.
    */
   static byte FindBestWeaponToFaction(int faction, byte category) {
      Object unusedRef = null;
      int[] deadWorms = new int[]{-1, -1, -1};
      boolean hasLightWeapon = false;
      int deadCount = 0;
      byte[] backpack;
      if(faction == Entity.presentFaction) {
         backpack = GameImpl._team1backpack;
      } else {
         backpack = GameImpl._team2backpack;
      }

      if(Entity.useLight) {
         for(int i = 0; i < backpack.length; ++i) {
            if(backpack[i] == 24) {
               hasLightWeapon = true;
               break;
            }
         }
      }

      if(hasLightWeapon == true && Entity.useLight) {
         // Teammates are taken as worms 5–8 for a current worm in that range, otherwise as worms
         // 9–12.
         if(GameImpl._pCrtWorm._id >= 5 && GameImpl._pCrtWorm._id <= 8) {
            for(int i = 5; i <= 8; ++i) {
               if(Level._entities[i].Worm_IsDyingOrDead()) {
                  deadWorms[deadCount] = i;
                  ++deadCount;
               }
            }
         } else {
            for(int i = 9; i <= 12; ++i) {
               if(Level._entities[i].Worm_IsDyingOrDead()) {
                  deadWorms[deadCount] = i;
                  ++deadCount;
               }
            }
         }
      }

      if(deadCount >= 2 && Entity.useLight) {
         for(int i = 0; i <= deadWorms.length - 1; ++i) {
            if(deadWorms[i] != -1) {
               // deadTarget is updated for every dead teammate looked at, even when that teammate
               // lies outside the area and no choice is made.
               Entity.deadTarget = deadWorms[i];
               Entity deadWorm = Level._entities[deadWorms[i]];
               if(deadWorm._pos_x >= 192 << 16 && deadWorm._pos_x <= 1152 << 16 && deadWorm._pos_y >= 192 << 16 && deadWorm._pos_y <= 576 << 16) {
                  Entity.target = Entity.deadTarget;
                  return 24;
               }
            }
         }
      }

      // backpack[0..3] hold the category sizes, the weapons follow from index 4
      int first = 0;
      int last = 0;
      switch(category) {
      case 1:
         // An empty category returns -1, which callers store straight into presentWeaponToUse.
         if(backpack[0] == 0) {
            return -1;
         }

         first = 4;
         last = first + backpack[0] - 1;
         break;
      case 2:
         if(backpack[1] == 0) {
            return -1;
         }

         first = 4 + backpack[0];
         last = first + backpack[1] - 1;
         break;
      case 3:
         if(backpack[2] == 0) {
            return -1;
         }

         first = 4 + backpack[0] + backpack[1];
         last = first + backpack[2] - 1;
         break;
      case 4:
         if(backpack[3] == 0) {
            return -1;
         }

         first = 4 + backpack[0] + backpack[1] + backpack[2];
         last = first + backpack[3] - 1;
      }

      // The roll spans one slot beyond each end, and the two overshoot slots fold back onto the
      // ends. Example: sizes 2, 3, 0, 1 and category 2 give slots 6–8; a roll of 5000..9000
      // divides to 5..9, with 5 becoming 6 and 9 becoming 8.
      int roll = GameImpl.randomIncludelowHigh((first - 1) * 1000, (last + 1) * 1000);
      int index = roll / 1000;
      if(index == first - 1) {
         index = first;
      }

      if(index == last + 1) {
         index = last;
      }

      byte weapon = backpack[index];
      return weapon;
   }

   /**
    * Returns the lowest worm index below 5 that is alive and has another live worm within 45
    * pixels (strictly less). Returns -1 when no such pair exists.
    */
   static int findClusterOfWorms() {
      int i = Level._nFirstWormIndex;

      while(i < 5) {
         Entity worm = Level._entities[i];
         if(!worm.Worm_IsDyingOrDead()) {
            for(int j = Level._nFirstWormIndex; j < 5; ++j) {
               Entity other = Level._entities[j];
               if(j != i && !other.Worm_IsDyingOrDead()) {
                  int dx = (worm._pos_x >> 16) - (other._pos_x >> 16);
                  int dy = (worm._pos_y >> 16) - (other._pos_y >> 16);
                  if((int)Math.sqrt((double)(dx * dx + dy * dy)) < 45) {
                     return i;
                  }
               }
            }
         }

         ++i;
      }

      return -1;
   }

   /**
    * Weapons 0, 1, 6, 7, 13, 19 and 25 spawn their projectile 10 pixels out, in 16.16 form; every
    * other weapon gives 0.
    */
   static int GetShootProjectileOffset(int weapon) {
      int offset = 0;
      if(weapon == 0 || weapon == 13 || weapon == 1 || weapon == 7 || weapon == 25 || weapon == 19 || weapon == 6) {
         offset = 10 << 16;
      }

      return offset;
   }

   /**
    * Finds the nearest live worm other than wormId whose _bdata[12] is nonzero, measured in whole
    * pixels. Ties keep the lower index because the comparison is strict. If nothing qualifies, 0
    * is returned.
    */
   static int getShortestPossibleWorm(int wormId) {
      int shortest = 999999999;
      int closest = 0;

      int i;
      for(i = Level._nFirstWormIndex; i < Level._nWormsEntities + Level._nFirstWormIndex; ++i) {
         if(!Level._entities[i].Worm_IsDyingOrDead() && i != wormId && Level._entities[i]._bdata[12] != 0) {
            int dx = (Level._entities[wormId]._pos_x >> 16) - (Level._entities[i]._pos_x >> 16);
            int dy = (Level._entities[wormId]._pos_y >> 16) - (Level._entities[i]._pos_y >> 16);
            int distance = (int)Math.sqrt((double)(dx * dx + dy * dy));
            if(shortest > distance) {
               shortest = distance;
               closest = i;
            }
         }
      }

      i = closest;
      return i;
   }

   /**
    * Modules outside 0–10 and the listed weapons give -1. Most others add the module to a base,
    * and the default base is weapon * 11, so weapon 20 with module 3 gives 223. Weapons 4 and 31
    * ignore the module; 10 and 16 cycle frames 79–81 and 22 cycles 182–185 with the game timer.
    */
   static int GetWeaponFrame(int module, int weapon) {
      if(IsWeaponModule(module)) {
         switch(weapon) {
         case -1:
         case 2:
         case 3:
         case 5:
         case 8:
         case 9:
         case 11:
         case 14:
         case 15:
         case 17:
         case 21:
         case 24:
         case 26:
         case 27:
         case 28:
         case 29:
         case 32:
         case 34:
         case 102:
            return -1;
         case 1:
            return 68 + module - 0;
         default:
            return weapon * 11 + module - 0;
         case 4:
            return 157;
         case 6:
            return 0 + module - 0;
         case 7:
            return 135 + module - 0;
         case 10:
         case 16:
            return 79 + GameImpl._nGameTimer % 3;
         case 12:
            return 11 + module - 0;
         case 13:
            return 198 + module - 0;
         case 18:
            return 57 + module - 0;
         case 19:
            return 209 + module - 0;
         case 22:
            return 182 + GameImpl._nGameTimer % 4;
         case 23:
            return 170 + module - 0;
         case 25:
            return 221 + module - 0;
         case 30:
            return 112 + module - 0;
         case 31:
            return 108;
         }
      } else {
         return -1;
      }
   }

   /**
    * The projectile type is column 0 of the weapon's row in GameArray._kWeaponsInfo; weapon must
    * be a valid row index.
    */
   static int GetWeaponProjectyleType(int weapon) {
      return GameArray._kWeaponsInfo[weapon][0];
   }

   /**
    * Hat modules are 11 through 14 inclusive, just above the weapon modules 0–10.
    */
   static boolean IsHatModule(int module) {
      return module >= 11 && module <= 14?true:false;
   }

   /**
    * True only for weapons 0, 1, 6, 7, 12, 13, 18, 19, 23, 25, 30 and 32; all other values give
    * false.
    */
   static boolean IsRangedWeapon(int weapon) {
      switch(weapon) {
      case 0:
      case 1:
      case 6:
      case 7:
      case 12:
      case 13:
      case 18:
      case 19:
      case 23:
      case 25:
      case 30:
      case 32:
         return true;
      case 2:
      case 3:
      case 4:
      case 5:
      case 8:
      case 9:
      case 10:
      case 11:
      case 14:
      case 15:
      case 16:
      case 17:
      case 20:
      case 21:
      case 22:
      case 24:
      case 26:
      case 27:
      case 28:
      case 29:
      case 31:
      default:
         return false;
      }
   }

   /**
    * Weapon modules are 0 through 10 inclusive; GetWeaponFrame returns -1 for anything outside
    * that range.
    */
   static boolean IsWeaponModule(int module) {
      boolean result;
      if(0 <= module && module <= 10) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
