package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;
import net.rim.device.api.system.SystemListener2;

public class GameImpl 
implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2
{
	static int _currentTurn;

	static int _nCurrentActiveTeam;

	static int _nLastActiveTeam = -1;
	static int _nLastActiveEnemyTeam;

	static int _nShootEndFrames = 0;

	static boolean _bRetreating = false;
	static boolean _bDontRetreat = false;



	static int _windSpeedX = 0;
	static int _windInterfaceFrame = 0;

	static int _windSpeedMax = 32768;
	
	static Entity _railgunProjectyle = null;



	/**
	 * Runs only on the firing range while achievement 10 is still locked. Each weapon index from 0
	 * to 35 sets its own bit, and any other index is ignored. Using the same weapon again changes
	 * nothing, so the achievement needs 36 distinct weapons.
	 */
	public static void updateUsedWeaponUtilCount(int weaponIndex)
	{
		if(_isFiringRange && IsAchivementUnlocked(10) == false)
		   {
		    switch(weaponIndex)
		     {
		    	 // The shift is done on a long (1L) because indices 32 to 35 do not fit in an int.
		    	 // An int shift by 32 would wrap around and set bit 0 instead.
		    	 case 0:_weaponUtil_msk|=(1L<<0);
		    		 break;
		    	 case 1:_weaponUtil_msk|=(1L<<1);
		    		 break;
		    	 case 2:_weaponUtil_msk|=(1L<<2);
		    		 break;
		    	 case 3:_weaponUtil_msk|=(1L<<3);
		    		 break;
		    	 case 4:_weaponUtil_msk|=(1L<<4);
			 		 break;
		    	 case 5:_weaponUtil_msk|=(1L<<5);
			 		 break;
		    	 case 6:_weaponUtil_msk|=(1L<<6);
			 		 break;
		    	 case 7:_weaponUtil_msk|=(1L<<7);
			 		 break;
		    	 case 8:_weaponUtil_msk|=(1L<<8);
			 		 break;
		    	 case 9:_weaponUtil_msk|=(1L<<9);
			 		 break;
		    	 case 10:_weaponUtil_msk|=(1L<<10);
			 		 break;
		    	 case 11:_weaponUtil_msk|=(1L<<11);
			 		 break;
		    	 case 12:_weaponUtil_msk|=(1L<<12);
			 		 break;
		    	 case 13:_weaponUtil_msk|=(1L<<13);
			 		 break;
		    	 case 14:_weaponUtil_msk|=(1L<<14);
			 		 break;
		    	 case 15:_weaponUtil_msk|=(1L<<15);
			 		 break;
		    	 case 16:_weaponUtil_msk|=(1L<<16);
			 		 break;
		    	 case 17:_weaponUtil_msk|=(1L<<17);
			 		 break;
		    	 case 18:_weaponUtil_msk|=(1L<<18);
			 		 break;
		    	 case 19:_weaponUtil_msk|=(1L<<19);
			 		 break;
		    	 case 20:_weaponUtil_msk|=(1L<<20);
			 		 break;
		    	 case 21:_weaponUtil_msk|=(1L<<21);
			 		 break;
		    	 case 22:_weaponUtil_msk|=(1L<<22);
			 		 break;
		    	 case 23:_weaponUtil_msk|=(1L<<23);
			 		 break;
		    	 case 24:_weaponUtil_msk|=(1L<<24);
			 		 break;
		    	 case 25:_weaponUtil_msk|=(1L<<25);
			 		 break;
		    	 case 26:_weaponUtil_msk|=(1L<<26);
			 		 break;
		    	 case 27:_weaponUtil_msk|=(1L<<27);
			 		 break;
		    	 case 28:_weaponUtil_msk|=(1L<<28);
			 		 break;
		    	 case 29:_weaponUtil_msk|=(1L<<29);
			 		 break;
		    	 case 30:_weaponUtil_msk|=(1L<<30);
			 		 break;
		    	 case 31:_weaponUtil_msk|=(1L<<31);
			 		 break;
		    	 case 32:_weaponUtil_msk|=(1L<<32);
			 		 break;
		    	 case 33:_weaponUtil_msk|=(1L<<33);
			 		 break;
		    	 case 34:_weaponUtil_msk|=(1L<<34);
			 		 break;
		    	 case 35:_weaponUtil_msk|=(1L<<35);
			 		 break;
		    	 default:
		    		 break;
		     }
                // The count is rebuilt from the mask on every call rather than incremented, so
                // repeated uses are never counted twice.
                _weaponUtilUsedCount = 0;
		    for (int x = 0; x < 36; x++) // count number of set bits
			{			                                        
				if ((_weaponUtil_msk & (1L << x)) != 0)
					_weaponUtilUsedCount ++;
			}
		    // Only when all 36 bits are set is the achievement unlocked and the game switched to
		    // state 14.
		    if(_weaponUtilUsedCount==36)
		    {
		    	UnlockAchievement(10);
		    	SetGameState(14);
		    	
		    }
		   }
		
	}
	public static void UpdateWormControls()
	{
		UpdateCurrentWormControl();
		
		if(!_bRetreating)
		{
			if (SDKCanvas.isNewKeyPressed(_nKeyBinoculars) && !Entity._targetShowCursor && _pCrtWorm != null && _pCrtWorm._bdata[12] == 1 
		    	&& !Level._isBinocularDisbaled && _nGameState != 18)
			{
				_wormIdleFrames = 0;
				if(IsTutorial())
				{
					Level.CheckTriggers((short) 63,_pCrtWorm,true);
					// clear pending top messages
					while(_nTopMessageStackPointer>=0)
						PopMessage(1);
					_sTopMessageText = null;
				}
				
				if(_pCrtWorm._nState == 34 ||_pCrtWorm._nState == 27 ||  (_shootCounter < _pCrtWorm.GetCurrentWeaponNoRounds() && 
				   (_pCrtWorm._nState == 1 || 
				   _pCrtWorm._nState == 3 )))
				   	_pCrtWorm.Worm_SetState((byte) 17);
				
	   		}
			
			if (SDKCanvas.isNewKeyPressed(32))
			{
				_wormIdleFrames = 0;
				if (!Level._isWeaponPanelDisabled && ((_pCrtWorm._nState == 1 || _pCrtWorm._nState == 3 || _pCrtWorm._nState == 27 || _pCrtWorm._nState == 34 || (_pCrtWorm._nState == 17 && _shootCounter == 0)) && (_shootCounter == 0 || Level._isRealTime) && _pCrtWorm._bdata[12] == 1))
					SetGamePlayState(4);
				
	 		}
		}
	}

	public static void UpdateCurrentWormControl()
	{
		// Input is read only for the active worm, and only when _bdata[12] is 1.
		if (_pCrtWorm == null || _pCrtWorm._id != _nActiveWormID || _pCrtWorm._bdata[12] == 0)
			return;
		
		// Commands are cleared on every update and then rebuilt, only in the states listed below.
		_pCrtWorm.ResetCommands();
		switch(_pCrtWorm._nState)
		{
			case 1 :
			case 2 :
			case 3 :
			case 5 :
			case 23 :
			case 24 :
			case 25 :
			case 27 :
			case 34 :
				_pCrtWorm.UpdateInputCommands();
				break;
			case 4 :
				if (_nGamePlayState == 2)
				{
					if ( isKeyReleased(50335760) )
					{
						_pCrtWorm._nCommands |= 0x20;
					}
				}
				break;
		}
	}
	
	public static void EndCurrentTurn(){
		EndCurrentTurn(true);
	}
	
	public static void EndCurrentTurn(boolean now)
	{
		SetGamePlayState(5);

		if(_pCrtWorm._nState == 25)
		{
			_pCrtWorm.Worm_SetState((byte) 7);
		}
	}

	public static void EndCrtTurnNow()
	{
		// Nothing happens once the match is decided, except on the firing range or in the
		// tutorial.
		if (CheckWinningTeam() != -1 && !_isFiringRange && !IsTutorial())
			return;

		if (UpdateIonTargets() == false)
			return;

		// In real-time levels the only step here is switching to play state 2. The timer, taunt
		// and worm reset steps below are skipped.
		if (Level._isRealTime)
		{
			if (_nGamePlayState != 2)
				SetGamePlayState(2);

			return;
		}

		Level.StopTimer();
		_taunt = true;
		_taunt_timer = canvas.getAppTime();
		_nLastActiveTeam = _pCrtWorm._bdata[3];

		// When _nGameControls is 0, a turn by team 0 does not move the enemy rotation pointer that
		// StartNewTurn continues from.
		if (_nLastActiveTeam != 0 || _nGameControls != 0)
			_nLastActiveEnemyTeam = _nLastActiveTeam;
		
		// The last worm used is remembered separately for each team, so _bdata[3] has to be a
		// valid team index from 0 to 4.
		_nPreviousWorm[_nLastActiveTeam] = _nActiveWormID;

		Entity._targetShowCursor = false;
		_pCrtWorm._bdata[15] = 0;

		if (Entity._targetEntity != null)
		{
			Level.DisableEntity(Entity._targetEntity._id);
			Entity._targetEntity = null;
		}

		if ( _nGamePlayState != 2 )
			SetGamePlayState(2);

		if (_pCrtWorm != null && _pCrtWorm._type == 1 && !_pCrtWorm.Worm_IsDyingOrDead())
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm._bdata[15] = -1;
			_pCrtWorm.Worm_SetState((byte) 7);
		}
		
		_nActiveWormID = -1;
		Level.HideTimer();
	}
	
	
	// --------------------------------- level startup
	public static void StartNewLevel()
	{
		initParticles = false;
		_hasFriendlyDamageOccured = false;
		_isLevelDecDisplayed = false;
		_nActiveWormID = -1;
		Entity._targetShowCursor = false;
		Entity.ArmageddonInUse = false;
		_railgunProjectyle = null;
		_shootCounter = 0;
		// A start value of -1 makes the first rotated turn go to team 0 (-1 + 1). A start value of
		// 0 makes it begin at team 1.
		if((_nGameControls == 50)||(_nGameControls == 53))
			_nLastActiveEnemyTeam = -1;
		else
			_nLastActiveEnemyTeam = 0;
		
		if (_nLevelType == 1 && _currfaction == 0)
			Level._isWindDisabled = true;
		else
			Level._isWindDisabled = false;
		
		
		_bShowEnemyPresentation = false;
		Level._lightningStrikeSpawned = false;
		_pCrtWorm = null;
		Level.SetCameraState(1);

		if(IsTutorial())
		{
			// enable tutorial hints
			_bMinimapTutorialOnce = true;
			_bBinocularTutorialOnce = true;
		}
		
		if (_nLevelType == 1 && IsTutorial())
		{
			if(!_isFiringRange)
				StartNewTurn(); // don't do this for firing range
			
			if(_nGameMode!=2)
				SetGamePlayState(1);
			
			Level.StartTimer();
		}
		else
		{
			Level._nCamX = Level._extraPixelsWidth - SV_W / 2;
			// The camera is centred vertically on the land band between the top and bottom extra
			// margins.
			Level._nCamY = Level._extraPixelsHeightTop + (Level._nLandMaxHeight - Level._extraPixelsHeightTop - Level._extraPixelsHeightBottom - SV_H) / 2;
			Level._nCursorPosX = Level._nCamX + GameConstants.SCREEN_WIDTH/2;
			Level._nCursorPosY = Level._nCamY+GameConstants.SCREEN_HEIGHT/2;
			SetGamePlayState(14);
			SetLevelTurnWind();
			Level.SetTimerState(0);
		}
		
		Level.UpdateCamera();
		_taunt = true;
		_taunt_timer = canvas.getAppTime();
		_bCampaignMessageShown = false;
		Entity.mineTimer = 0;
		Entity.mineplaced = false;
	}

	static boolean isAPass_N_Play()
	{
		return _nGameControls == 50 || _nGameControls == 53 || _isFiringRange || IsTutorial();
	}
	
	static void ResetGameState()
	{
		// Every entity in use is disabled except those with usage 1 and type 1, 6 or 7.
		for (int i = 0; i < Level._nMaxUsedEntities; ++i)
		{
			final Entity en = Level._entities[i];

			if (en == null || Level._entities_usage[i] == 0)
				continue;

			if (Level._entities_usage[i] == 1 && 
				(en._type == 1 || en._type == 6 || en._type == 7) )
					continue;

			Level.DisableEntity(en._id);
		}

		_railgunProjectyle = null;

		_nShootEndFrames = 2;
			
		SetGamePlayState(9);

		_pCrtWorm.Worm_SetState((byte) 7);

		Entity.ArmageddonInUse = false;
	}
	public static void StartNewTurn()
	{
		_eventMessageDisplayed = false;
		Entity.isSinking = false;
		_shootCounter = 0;

		if (_pCrtWorm != null)
		{
			_pCrtWorm._bdata[15] = -1;
			_pCrtWorm._bdata[21] = 0;
			
			if(_pCrtWorm._nState == 25 )
			{
				_pCrtWorm._idata[7] =  0;
				_pCrtWorm.Worm_SetState((byte) 7);
				_pCrtWorm.ResetCommands();
			}
		}

		_bRetreating = false;
		_startPendingDamage = false;
		_windSpeedX = 0;
		SetCloseup(-1); // deactivate
		
		RemoveWormsSelections();
		
		ResetWormsStates();

		if (IsTutorial() && IsGameOver())
			return;

		
		// This return happens when one team is left or no living worm remains (-2). The rotation
		// below is reached only while opposing teams are both alive, or on the firing range or in
		// the tutorial.
		if(CheckWinningTeam() != -1 && !_isFiringRange && !IsTutorial())
			return;
		
		int beginTeam = 1;
		if(_nGameControls != 0)
			beginTeam = 0;
		
		// With _nGameControls 0, team 0 takes every turn that follows another team's turn. The
		// other teams rotate through _nLastActiveEnemyTeam, and wrapping goes back to beginTeam
		// (1), so team 0 is never picked by the rotation.
		if (_nLastActiveTeam != 0 && _nGameControls == 0)
			_nCurrentActiveTeam = 0;
		else
		{
			// Example with _nGameControls 0: if the last enemy team was 4, then 4 + 1 = 5 wraps to
			// team 1. Teams whose worm count is 0 or less are skipped.
			_nCurrentActiveTeam = _nLastActiveEnemyTeam + 1;
			if(_nCurrentActiveTeam >= 5)
				_nCurrentActiveTeam = beginTeam;

			if(!_isFiringRange)
			{
				while (_nTeamWormCount[_nCurrentActiveTeam] <= 0)
				{
					_nCurrentActiveTeam++;
					if(_nCurrentActiveTeam >= 5)
						_nCurrentActiveTeam = beginTeam;
				}
			}
			else
				_nCurrentActiveTeam = 0;
		}

		_nActiveWormID = Level.GetNextActiveWorm();

		// The outgoing worm is put back to state 1 here, before _pCrtWorm is switched to the newly
		// chosen worm below.
		if ( _pCrtWorm != null && _pCrtWorm._type == 1 && !_pCrtWorm.Worm_IsDyingOrDead() && 
			(_pCrtWorm._nState == 45 ||
			_pCrtWorm._nState == 8 ||
			_pCrtWorm._nState == 44 ||
			_pCrtWorm._nState == 2 ||
			_pCrtWorm._nState == 3 ||
			_pCrtWorm._nState == 39 ||
			_pCrtWorm._nState == 4 ||
			_pCrtWorm._nState == 27 ||
			_pCrtWorm._nState == 5 ||
			_pCrtWorm._nState == 38 ||
			_pCrtWorm._nState == 41 ||
			_pCrtWorm._nState == 40 ||
			_pCrtWorm._nState == 17))
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm.Worm_SetState((byte) 1);
		}	
		_pCrtWorm = Level._entities[_nActiveWormID];
		_pCrtWorm._z_order = 3;
		_pCrtWorm._bdata[9] = 0;
		_pCrtWorm._bHitByRailgun = true;
		_pCrtWorm._bHitByPunch = true;

		_bRetreating = false;
		_bDontRetreat = false;
		_bHitEnemy = false;
		_bHitFriend = false;
		
		_bAxeHitOnce = false;

		SetLevelTurnWind();
		
		Level.ResetTimer();
		Level.HideTimer();
		
		// In modes 50 and 53, every turn after the first goes to play state 15 before the rest of
		// the turn start runs. The first turn goes straight to StartNewTurnLastPart.
		if ((_nGameControls == 50 || _nGameControls == 53) && _currentTurn > 0)
		{
			SetGamePlayState(15);
		}
		else
		{
			StartNewTurnLastPart();
		}

		_bAxeDamageDone = false;
		
		if(_nGameMode == 5)
		{
			_pCrtWorm.SelectWeapon((byte) 3);
		}
		
		if(_isFiringRange == false && IsTutorial() == false)
			Entity2.makeSensorAdjustments(1);

		// worm not controlled by the player
		if(_pCrtWorm._bdata[12] == 0)
		{
			_pCrtWorm.ResetCommands();
			_pCrtWorm.Worm_SetState((byte) 1);

			// A worm the player does not control gets 45 seconds, given in milliseconds.
			Level._turnTimeLeft = 45*1000;

			short x = 0;

			// calc wind misfire
			if(_team1accuracy >= 80)
			{
				x = (short) (100 - _team1accuracy);

				_team1AccuracyRandom = randomIncludelowHigh(x/2,x);

			}
			else
			{
	           x = (short) (80 - _team1accuracy);

	            _team1AccuracyRandom = randomIncludelowHigh(x/2,x);
			}

			// Odd results are kept as they are and all others are negated, which gives the misfire
			// a sign. For example, 7 stays 7 and 6 becomes -6.
			if( (_team1AccuracyRandom % 2) != 1)
			   _team1AccuracyRandom = 0-_team1AccuracyRandom;


			// calc wind misfire
			       			
			if(_team2accuracy >= 80)
			{
				x = (short) (100 - _team2accuracy);

				_team2AccuracyRandom = randomIncludelowHigh(x/2,x);

			}
			else
			{
	           x = (short) (80 - _team2accuracy);

	            _team2AccuracyRandom = randomIncludelowHigh(x/2,x);
			}
			
			if( (_team2AccuracyRandom % 2) != 1)
			   _team2AccuracyRandom = 0-_team2AccuracyRandom;
		}



		if(_pCrtWorm._bdata[12] == 1 && !IsTutorial()  && _nGameMode != 5)
		{
			_pCrtWorm._bdata[15] = 0;
			_pCrtWorm.Worm_SetState((byte) 3);
		}
		
		Entity.shouldShoot = false;
		Entity.stopMovement = true;
		Entity.mineTimer = 0;
		Entity.mineplaced = false;
		Entity.pShotCtr = 0;
		Entity.meleeCtr = 0;
		Entity.noMovement = 0;
		Entity.jumpCounter = 0;
		_pCrtWorm._velX = 0;
		_pCrtWorm._velY = 0;
	}

	// ------------------------ gameplay
	public static int CheckWinningTeam()
	{
		byte team;
		byte winningTeam = -1;

		// Worms and entities of type 19 are counted. Entities with a 0x18 flag are skipped, and so
		// are dying or dead ones.
		for (int i = 0; i < Level._nMaxUsedEntities; ++i)
		{
			if ((Level._entities[i]._flags & 0x18) != 0)
				continue;

			if (Level._entities[i]._type != 1 && Level._entities[i]._type != 19)
				continue;

			if (Level._entities[i].Worm_IsDyingOrDead())
				continue;

			team = Level._entities[i]._bdata[3];
			if (winningTeam == -1)
				winningTeam = team;
			else if (Entity2.AreOpposingTeams(winningTeam, team))
				return -1;
		}

		// -2 means no living worm is left at all.
		if (winningTeam == -1)
			return -2;

		return winningTeam;
	}
	
	/**
	 * Speeds are fixed point with 16 fractional bits, so 65536 equals 1.0. Weapons 4 and 31 return
	 * 0.
	 */
	static int GetBulletMaxSpeed(int weaponId)
	{
		switch(weaponId)
		{
		case 0							:
		case 6							: return 18*65536;
		case 1							: return 16*65536;
		case 4							:
		case 31							: return 0;
		case 7							: return 16*65536;
		case 12							:
		case 30							: return 4*65536;
		case 13							: return 16*65536;
		case 18							: return 30*65536;
		case 19							: return 18*65536;
		case 25							: return 18*65536;
		default:
			return 65536;
		}
	}
	
	static boolean IsFusedWeapon(byte _active)
	{
		if(_active == 1
			|| _active == 13
			|| _active == 7
			|| _active == 25
			|| _active == 31)
			return true;

		return false;
	}
	
	static boolean IsPowerWeapon(int weaponId)
	{
		if(weaponId == 0
			|| weaponId == 13
			|| weaponId == 1
			|| weaponId == 7
			|| weaponId == 25
			|| weaponId == 19
			|| weaponId == 6
				)
			return true;

		return false;
	}

	/**
	 * This is a list of exclusions: the ids listed, including -1, are not aimed, and every other
	 * id is aimed.
	 */
	static boolean IsAimedWeapon(byte _active)
	{
		if(_active == -1
			|| _active == 10
			|| _active == 22
			|| _active == 27
			|| _active == 16
			|| _active == 3
			|| _active == 11
			|| _active == 5
			|| _active == 11
			|| _active == 24

			|| _active == 102
			|| _active == 14
			|| _active == 17
			|| _active == 28
			|| _active == 15
			|| _active == 20
			|| _active == 9
			|| _active == 31
			|| _active == 4
			|| _active == 2

			|| _active == 8
			|| _active == 29
			)
			return false;

		return true;
	}
	
	// --------------------------------- wind -------------------------------------------------------
	static void DrawWindInterface(SDKGraphics g)
	{
		// Wind force is on a scale from 0 to 4 at _windSpeedMax 32768. For example, a speed of
		// 24576 gives 3, so the animation frame advances every frame, while 8192 gives 1, so it
		// advances every 4th frame.
		int windForce = Math.abs(_windSpeedX*4)/32768;
		_sprites[9].SetCurrentPalette(0);

		// Zero wind counts as blowing left.
		int windDirection = _windSpeedX > 0 ? 1 : -1;
		int flags;
		if ((_nGameStateTimer % (1<<(3-windForce))) == 0)
			_windInterfaceFrame++;

		int wnd_x = WIND_INTERFACE_X;
		int wnd_y = WIND_INTERFACE_Y;
		if (Entity._changingWind)
			wnd_y /= 2;

		int wnd_leaves_x = WIND_INTERFACE_X + (windDirection == 1 ? -1 : 18);
		int wnd_leaves_y = wnd_y;
		flags = 0;

		// Speeds from a tenth of the maximum (3276) up to 8191 would round down to 0. They still
		// show the weakest wind animation instead of the calm frame.
		if (windForce == 0 && Math.abs(_windSpeedX) >= _windSpeedMax/10)
			windForce = 1;


		if (windForce != 0)
		{
			final int wnd_anim = 4 + windForce-1;
			final int wnd_f = windDirection == 1 ? 4 : 7;

			_sprites[9].DrawAnimFrame(  wnd_f + windForce-1, _nGameTimer % _sprites[9].GetAnimLength(wnd_anim), wnd_x, wnd_y,flags);

			final int wnd_anim2 = 1 + windForce-1;

			int leaves_flags = windDirection == 1 ? 0 : 1;
			_sprites[9].DrawAnimFrame( wnd_anim2, _windInterfaceFrame % _sprites[9].GetAnimLength(wnd_anim2), wnd_leaves_x- 2, wnd_leaves_y,leaves_flags | flags);
		}
		else
			_sprites[9].DrawFrame(0, wnd_x, wnd_y, flags);
	}
	
	static void DrawHud(SDKGraphics g)
	{
		DrawBottomHUD(g);
	}


	static int SV_W = GameConstants.SCREEN_WIDTH;
	static int SV_H = GameConstants.SCREEN_HEIGHT;

	static short _team1accuracy = 0;
	static short _team2accuracy = 0;
	static int _team1AccuracyRandom = -1;
	static int _team2AccuracyRandom = -1;
	
	static short _currfaction = -1;
	
	static SDKCanvas canvas;
	
	public static boolean initParticles = false;
	public static int _nGameTimer;
	public static int _nGameStateTimer;
	
	public static int _nGameState;
	static int _nGamePlayState;

	static int _shootCounter = 0;
	static boolean _bShowEnemyPresentation = false;
	
	static XSprite _sprites[];
	
	
	static boolean _eventMessageDisplayed = false;
	static boolean _bCampaignMessageShown = false; 
	static Entity _pCrtWorm;
	
  
	public static int _nLevelType;
	public static int _nGameMode;
	public static int _nGameControls;
	
	static boolean _isFiringRange = false;
	static boolean _isLevelDecDisplayed = false;
	
	static int _nKeyBinoculars = 65536;
	static boolean _startPendingDamage = false;


	static int 		_nActiveWormID = -1;


	static int		_nTeamWormCount[] = new int[5];
	static int		_nPreviousWorm[] = new int[5];
	
	

	static int _wormIdleFrames = 0;
	static boolean _bMinimapTutorialOnce = false;
	static boolean _bBinocularTutorialOnce = false;

	static boolean _bAxeHitOnce = false;
	static boolean _bAxeDamageDone = false;

	static int _weaponUtilUsedCount = 0;
	static long _weaponUtil_msk = 0;

	static boolean _taunt;
	static long _taunt_timer;

	static boolean _bHitEnemy;
	static boolean _bHitFriend;
	
	static SDKString _sTopMessageText;
	static int _nTopMessageStackPointer = -1;

	public static boolean _hasFriendlyDamageOccured = false;

	

}
