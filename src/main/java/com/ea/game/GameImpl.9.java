package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2{

	/**
	 * The view defaults to the full screen.
	 */
	static int SV_X = 0, SV_Y = 0, SV_W = SCREEN_WIDTH,
			SV_H = SCREEN_HEIGHT;
	static int _presented_factions = 0;
	static short _currfaction = -1;
	static SDKCanvas canvas;
	public static int _nGameTimer;
	static int _nGamePlayState;// game play state
	static boolean _bLevelIntroGoToRightEnd;
	static boolean _bShowEnemyPresentation;
	static boolean _bPresentationWasShown;

	public static SDKString _string = null;
	public static SDKString _stringMutable;
	public static Object _fontWormRed;
	public static Object _fontWormSmall;
	public static Object _fontMedium;

	// sprite sheets
	static XSprite _sprites[];
	static Entity _pCrtWorm;
	public static int _nLevelType;
	public static int _nGameMode;
	public static int _tips_drawn_flag = 0;
	static boolean _isFiringRange = false;
	static boolean _isTutorial = false;
	
	static boolean _isLevelDecDisplayed = false;
	static boolean _bShowPowerBar = false;

	static int _nActiveIslandID = -1;
	static int _nActiveWormID = -1;

	static int _currentTurn;

	static int _nFusedTimer;
	static int _winningTeam;

	static int _windSpeedX = 0;
	static int _windSpeedMin = 0;
	static int _windSpeedMax = 0x8000;
	static int _windForceDirection = 0;
	static int _cratesSpawned = 0;
	static Entity _pCrateFocused = null;
	static int _closeup;
	static boolean _taunt;
	static long _taunt_timer;
	static int _killed_enemies;
	static int _pendingWorm = -1;
	static int _pendingDamageTimer;
	static int _pendingIonTarget;
	public static boolean _levelAlreadyWin = false;

	static int _nSkTextLeft, _nSkTextRight;
	static int _inGameSkTextLeft, _inGameSkTextRight;
	static int _nTopMessageIndex;
	static SDKString _sTopMessageText;
	static long _nMessageTimer;
	static boolean _triggered_top_message;
	/**
	 * -1 means the message stack is empty.
	 */
	static int _nMessageStackPointer = -1;
	static int _nTopMessageStackPointer = -1;
	/**
	 * Campaign table: 24 rows of 19 values. Column 10 is used as a faction index.
	 */
	static short[][] _campaignData = new short[24][19];

	static void DrawFusedWeaponIconAndTimer(SDKGraphics g, int crtWpn, int lx, int ly)
	{
		if (!IsFusedWeapon((byte) crtWpn))
		{
			return;
		}

		// only while the camera follows the active worm
		if (Level._followEntityPointer != _nActiveWormID)
		{
			return;
		}

		if ((_tips_drawn_flag & 0x01) != 0)
		{
			return;
		}

		// _bdata[22] acts as a display countdown, decremented once per draw. Nothing is drawn once
		// it reaches zero.
		if (_pCrtWorm == null || _pCrtWorm._bdata[19] != 1)
		{
			// decrease timer
			if (_pCrtWorm._bdata[22] <= 0)
			{
				return;
			}
			else
			{
				_pCrtWorm._bdata[22]--;
			}

			// build the timer text
			SDKUtils.setFont(_fontWormSmall);
			_stringMutable.setLength(0);
			_stringMutable.append(" ");
			_stringMutable.append(_nFusedTimer);
			_stringMutable.append(" ");
			_stringMutable.append(SDKUtils.getString(213, _string));
				
			// bkg rect dimension
			int crtW = SDKUtils.getStringSize(_stringMutable);
			// The box is never narrower than the 31-pixel icon.
			if (crtW < 31)
			{
				crtW = 31;
			}
			int crtH = 31 + SDKUtils.getLineSize();

			// check to not cut edges
			if (lx - crtW / 2 < 0)
			{
				lx = crtW / 2;
			}
			if (ly - 85 < 0)
			{
				ly = 85;
			}
			if (lx - crtW / 2 + crtW > SCREEN_WIDTH)
			{
				lx = SCREEN_WIDTH + crtW / 2 - crtW;
			}
			if (ly - 85 + crtH > SCREEN_HEIGHT)
			{
				ly = SCREEN_HEIGHT + 85 - crtH;
			}

			_sprites[10].DrawFrame(crtWpn, lx, ly - 70, 0);

			DrawWrappedString(_stringMutable, lx, ly - 85 + 40, SCREEN_WIDTH, 3, _fontWormSmall);
		}
	}

	static void DrawCloseups(SDKGraphics g)
	{
		if (_isFiringRange)
		{
			return;
		}

		if (_sTopMessageText == null)
		{
			return;
		}

		if (_nGamePlayState == 7)
		{
			return;
		}
		int lx = 5;
		int ly = SV_H - 71;

		// Tutorial text has no close-up portrait and sits at y 60. Outside the tutorial, a
		// close-up must be set for anything to be drawn.
		if (IsTutorial())
		{
			if (_sTopMessageText == null)
			{
				_closeup = -1;
			}
			else
			{
				_closeup = -1;
				ly = 60;
			}
		}

		int crt_cl = _closeup;

		if (crt_cl != -1 || IsTutorial())
		{
			if (IsTutorial())
			{
				DrawCloseupText(g, _sTopMessageText, crt_cl, lx, ly, false, false);
			}
			else
			{
				DrawCloseupText(g, _sTopMessageText, crt_cl, lx, ly, true, false);
			}
		}
	}

	public static void DealInstantDamage()
	{
	}

	/**
	 * Handles one worm per call, so it must be called each tick until it returns true. Each worm
	 * with pending damage in _idata[9] is raised to z-order 3, then hit after more than 5 ticks;
	 * the timer is left set so the same worm, now at zero pending, is held for more than 10 ticks
	 * from that start before moving on.
	 */
	public static boolean DealPendingDamage()
	{
		if (_pendingWorm == -1)
		{
			_pendingWorm = Level._nFirstWormIndex;
		}
			
		if ((Level._entities[_pendingWorm]._flags & 0x18) != 0 || Level._entities[_pendingWorm]._type != 1 ||
			Level._entities[_pendingWorm]._idata[9] <= 0 || Level._entities[_pendingWorm].Worm_IsDyingOrDead())
		{
			if (_nGameTimer - _pendingDamageTimer > 10)
			{
				if(Level._entities[_pendingWorm]._nState != 15)
				Level._entities[_pendingWorm]._z_order = 2;
				else
					Level._entities[_pendingWorm]._z_order = 1;
				_pendingWorm++;
				_pendingDamageTimer = 0;
			}
		}
		else
		{
			if (_pendingDamageTimer == 0)
			{
				_pendingDamageTimer = _nGameTimer;
				Level._entities[_pendingWorm]._z_order = 3;
			}
			else
			{
				if (_nGameTimer - _pendingDamageTimer > 5)
				{
					// The worm dies outright in mode 3 or when (currentLevel - _currfaction) is a
					// multiple of 5 in level type 1. For example, level 6 with faction 1 gives 5 %
					// 5 == 0.
					if (_nGameMode == 3 || ((MenuClass.currentLevel - _currfaction) % 5 == 0 && _nLevelType == 1))
					{
						Level._entities[_pendingWorm]._health = 0;
					}
					else
					{
						Level._entities[_pendingWorm]._health -= Level._entities[_pendingWorm]._idata[9];
					}
					
					// Health is clamped at zero. A surviving worm has flag 17 cleared.
					if(Level._entities[_pendingWorm]._health <= 0)
						Level._entities[_pendingWorm]._health = 0;
					else
					{
						if(Level._entities[_pendingWorm]._bdata[17] == 1)
						Level._entities[_pendingWorm]._bdata[17] = (byte) 0;
					}
					Entity pParticle = Level.SpawnText((byte) 1, Level._entities[_pendingWorm]._pos_x >> 16, Level._entities[_pendingWorm]._pos_y >> 16);
					// The floating text shows the amount dealt. Pending damage is zeroed
					// afterwards so it is applied only once.
					pParticle._idata[0] = Level._entities[_pendingWorm]._idata[9];
					Level._entities[_pendingWorm]._idata[9] = 0;
				}
			}
		}

		// After the last worm the index resets to -1 for the next pass. True is returned only when
		// no worm still has pending damage; otherwise another pass is needed.
		if (_pendingWorm >= (Level._nFirstWormIndex + Level._nWormsEntities))
		{
			_pendingWorm = -1;
			for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
			{
				if ((Level._entities[i]._flags & 0x18) != 0 || Level._entities[i]._type != 1 ||
					Level._entities[i]._idata[9] <= 0 || Level._entities[i].Worm_IsDyingOrDead())
				{
					continue;
				}
				else
				{
					return false;
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Takes one step per call and returns true only when no target from _pendingIonTarget onward
	 * still has a timer. It uses _pendingDamageTimer, the same field DealPendingDamage uses.
	 */
	public static boolean UpdateIonTargets()
	{
		// if level is realtime we don t do anything
		if (Level._isRealTime)
		{
			return true;
		}

		// count down the ion targets one at a time
		boolean crtState = true;
		for (int i = _pendingIonTarget; i < Level._nMaxUsedEntities; i++)
		{
			if ((Level._entities[i]._flags & 0x18) == 0 && Level._entities[i]._timer > 0)
			{
				if (_pendingDamageTimer == 0)
				{
					Level.DoFollowEntity(i);
					_pendingDamageTimer = _nGameTimer;
					_pendingIonTarget = i;
					crtState = false;
					break;
				}
				else
				{
					// After more than 5 ticks on a target its timer drops by one and the scan
					// moves to the next index. Every live target therefore loses one count per
					// pass.
					if (_nGameTimer - _pendingDamageTimer > 5)
					{
						Level._entities[i]._timer -= 1;
						_pendingDamageTimer = 0;

						// At zero the target fires projectile type 30 at its own position, is
						// disabled, and gameplay moves to state 5.
						if (Level._entities[i]._timer == 0)
						{
							Level._entities[i].FireProjectyle(Level._entities[i]._pos_x, Level._entities[i]._pos_y, 0, 0, (byte) 30, true);
							Level.DisableEntity(i);
							SetGamePlayState(5);
						}
						_pendingIonTarget++;
					}
					crtState = false;
					break;
				}
			}
		}

		return crtState;
	}

	static SDKString GetWeaponName(int wpn)
	{
		// Ids 0..35 map to strings 294..329. Any other id yields an empty string. The returned
		// buffer is shared and is overwritten by the next call.
		if (wpn >= 0 && wpn < 36)
		{
			_string = SDKUtils.getString(294 + wpn, _string);
			return _string;
		}
		else
		{
			_stringMutable.setLength(0);
			return _stringMutable;
		}
	}

	static boolean IsTutorial()
	{
		return _nLevelType == 1 && _isTutorial;
	}

	static boolean IsGameOver()
	{
		// The game never ends in the firing range, in real-time levels, or while Armageddon is in
		// use.
		if (_isFiringRange || Level._isRealTime || Entity.ArmageddonInUse)
		{
			return false;
		}
	
		// check if team won
		_winningTeam = CheckWinningTeam();
		
		// A campaign win sets bit currentLevel-1, so level 1 is bit 0. _levelAlreadyWin records
		// whether that bit was set before.
		if (_winningTeam == 0 && MenuClass._bCampaignPlay)//level won
		{
			if(!MenuClass.IsWinLevelNo(MenuClass.currentLevel))
			{
				MenuClass.winLevelsData|= (1<<(MenuClass.currentLevel-1));
				_levelAlreadyWin = false;
			}
			else
			{
				_levelAlreadyWin = true;	
			}
			
			SaveGeneralData();
		}
		
		// -1 means no winner yet. -2 switches the game state to 9; any team result goes to
		// gameplay state 12.
		if (_winningTeam != -1)
		{
			if (_winningTeam == -2)
			{
				SetGameState(9);
			}
			else
			{
				SetGamePlayState(12);
			}
			CheckEndGameAchievements();
			return true;
		}
		return false;
	}

	
	static boolean IsExplodingProjectyle(int type)
	{
		return type == 0
		|| type == 11
		|| type == 22
		|| type == 1
		|| type == 4
		|| type == 9
		|| type == 15
		|| type == 24
		|| type == 28
		|| type == 3
		|| type == 29
		|| type == 5
		|| type == 6
		|| type == 7
		|| type == 17
		|| type == 18;
	}
	
	void UpdateLevelIntroView()
	{
		_bShowEnemyPresentation = false;
		_bPresentationWasShown = true;
	
		if (_isFiringRange)
		{
			_bShowEnemyPresentation = false;
			_bPresentationWasShown = true;
		}
	
		if (_bShowEnemyPresentation)
		{
			Entity elem = null;
			if (Level._followEntityPointer != -1)
			{
				elem = Level._entities[Level._followEntityPointer];
			}
			if (elem != null)
			{
				elem.Update();
			}
			
			if (isKeyPressed(50335760))
			{
				_bShowEnemyPresentation = false;
			}
		}
		else
		{
			Level.CDB_Update();
			Level.CDB_Invalidator_Update();
	
			if (!isKeyPressed(50335760) && !_isFiringRange) 
			{
				int nCrtX = 0;
				int elem = 0;
				int nLeastEntID = -1;
				int nLeastX = 0;
	
				for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
				{
					if (Level._entities_usage[i] == 1)
					{
						elem = i;
						Entity pWorm = Level._entities[elem];
						if (pWorm == null || pWorm._type != 1)
						{
							continue;
						}
	
						// start the landing countdown once the followed worm is on screen
						if (elem == Level._followEntityPointer && ((pWorm._flags & 0x18) == 0x10) && pWorm.IsOnScreen() && pWorm._bdata[20] == 0)
						{
							pWorm._bdata[20] = 6;
						}
	
						if (pWorm._bdata[20] > 1)
						{
							pWorm._bdata[20]--;
						}
						else
						{
							if (pWorm._bdata[20] == 1)
							{
								pWorm._flags &= ~0x10;
								pWorm.Worm_SetCrtAnim(48);
								pWorm._bdata[20] = -1;
							}
						}
					}
				}
	
				if (!_bLevelIntroGoToRightEnd)
				{
					if ((Level._followEntityPointer == -1) || (Level._camAtDestination))
					{
						if (Level._followEntityPointer != -1)
						{
							nLeastX = Level._entities[Level._followEntityPointer]._pos_x;
		
							if (_nLevelType == 1)
							{
								// present each enemy faction only once
								if (!_bPresentationWasShown && Level._entities[Level._followEntityPointer]._bdata[3] != 0)
								{
									// Each faction owns one bit of _presented_factions, so
									// _campaignData[..][10] must stay below 32.
									if (_nActiveIslandID != -1 && (_presented_factions & (1 << _campaignData[_nActiveIslandID][10])) == 0)
									{
										_bShowEnemyPresentation = true;
										_bPresentationWasShown = true;
										_presented_factions |= (1 << _campaignData[_nActiveIslandID][10]);
										return;
									}
								}
							}
						}
		
						// find the nearest worm to the right of the current one
						for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
						{
							if (Level._entities_usage[i] == 1)
							{
								nCrtX = Level._entities[i]._pos_x;
		
								if (nCrtX > nLeastX)
								{
									if (nLeastEntID == -1 || nCrtX - nLeastX < Level._entities[nLeastEntID]._pos_x - nLeastX)
									{
										nLeastEntID = i;
									}
								}
							}
						}
		
						Entity pEntBefore = null;
		
						if (Level._followEntityPointer != -1)
						{
							pEntBefore = Level._entities[Level._followEntityPointer];
						}
		
						if (nLeastEntID != -1)
						{
							// The camera moves on only after the previous worm has finished its
							// landing animation (48) and lost flag 0x10.
							if ((pEntBefore == null) || ((pEntBefore._crt_anim != 48 || pEntBefore.IsCrtAnimEnded()) && ((pEntBefore._flags & 0x10) == 0)))
							{
								Level.DoFollowEntity(nLeastEntID);
							}
						}
						else
						{
							Level._followEntityPointer = -1;
							Level._camAtDestination = false;
							_bLevelIntroGoToRightEnd = true;
						}
					}
				}
	
				if (_bLevelIntroGoToRightEnd)
				{
					// Centres the view on the right edge of the land, and vertically in the band
					// between the top and bottom extra pixels.
					Level.DoScroll(Level._nLandMaxWidth - Level._extraPixelsWidth - SV_W / 2, Level._extraPixelsHeightTop + (Level._nLandMaxHeight - Level._extraPixelsHeightTop - Level._extraPixelsHeightBottom - SV_H) / 2);
				}
	
				Level.UpdateLevel();
	
				if (_bLevelIntroGoToRightEnd && Level._camAtDestination)
				{
					Level._nCamMaxSpd = 20;
					StartNewTurn();
					PopMessage(1); // show the first queued message after the initial scroll
				}
	
				return;
			}
			else
			{
				// On skip, every worm still flagged 0x10 (without 0x08) is landed at once, and the
				// turn starts with the first worm.
				for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
				{
					if ((Level._entities[i]._flags & 0x18) == 0x10)
					{
						Level._entities[i]._flags &= ~0x10;
					}
				}
	
				Level._nCamMaxSpd = 20;
	
				_pCrtWorm = Level._entities[Level._nFirstWormIndex];
				StartNewTurn();
			}
		}
	}

	void PaintLevelIntroView(SDKGraphics g){
		
		Level.DrawLevel(g);
		
		if (_bShowEnemyPresentation)
		{
			FillRect(g, 0xFF051222, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT >> 2);
			FillRect(g, 0xFF051222, 0, (SCREEN_HEIGHT * 3) >> 2, SCREEN_WIDTH, SCREEN_HEIGHT >> 2);
		}
				
		DrawWrappedString(12, PRESS_5_SKIP_X, PRESS_5_SKIP_Y, PRESS_5_STRING_MAX_W, 3, _fontWormSmall);
		
		if (_bShowEnemyPresentation)
		{
			Entity elem = Level._entities[Level._followEntityPointer];
			int ix = SV_X + (elem._pos_x >> 16) - Level._nCamX;
			int iy = SV_Y + (elem._pos_y >> 16) - Level._nCamY;
	
			// Clips the worm to the middle half, between the two quarter-height bars.
			g.setClip(0, (SCREEN_HEIGHT >> 2), SCREEN_WIDTH, (SCREEN_HEIGHT >> 1));
			elem.Worm_Draw(g);
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	
			SDKUtils.getStringSize(_string);
			
			_stringMutable.setLength(0);
			_stringMutable.append(" ");
			_string = SDKUtils.getString(88 + Entity.presentFaction, _string);
			_stringMutable.append(_string);
			DrawString(_stringMutable, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 2, 36,_fontWormRed);	
		}
		else if (!_isFiringRange && _sTopMessageText != null)
		{
			// Alpha 0xBF leaves the bubble about 75% opaque, while the bars above use 0xFF and are
			// fully opaque.
			FillRect(g, 0xBF051222, 0, TOP_BUBBLE_LEVEL_INTRO_Y, SCREEN_WIDTH, 90);

			SDKUtils.setFont(_fontMedium);
			DrawWrappedString(_sTopMessageText, TOP_BUBBLE_LEVEL_TEXT_X, TOP_BUBBLE_LEVEL_INTRO_Y + 35, TOP_BUBBLE_LEVEL_TEXT_MAX_W, 3);				
		}
	}

	void DrawCinematicBars(SDKGraphics g)
	{
		g.setColor(0x00000000);
		g.fillRect(0, 0, SCREEN_WIDTH, 30);
		g.fillRect(0, SCREEN_HEIGHT - 30, SCREEN_WIDTH, 30);
	}
	
	static void UpdateGameMessages()
	{
		// if we have new message, set front-end as state
		if (_nMessageStackPointer >= 0 && _nGamePlayState != 7)
		{
			SetGamePlayState(7);
		}

		if (_sTopMessageText == null)
		{
			return;
		}
		
		// this command clears the top message
		if ((Entity._nCommands & 0x200) != 0)
		{
			_sTopMessageText = null;
			_nTopMessageStackPointer = -1;
			_nTopMessageIndex = -1;
			SetCloseup(-1);
		}

		// Messages time out after 3.5 s unless triggered. A timer of 0 means the message has no
		// timeout.
		if (canvas.getAppTime() - _nMessageTimer > 3500L 
				&& !_triggered_top_message && _nMessageTimer != 0 && _sTopMessageText != null) // message timeout
		{
			PopMessage(1); //process next message in stack
		}
	}

	static void LevelIntroSetEnemyWorms()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];

				if (elem._type != 1)
				{
					continue;
				}

				if (elem._bdata[3] != 0)
				{
					// Only in campaign levels outside the tutorial.
					if (_nLevelType == 1 && !IsTutorial())
					{
						elem._bdata[15] = (byte) -1;
						elem.Worm_SetCrtAnim(32);
					}
				}
			}
		}
		elem = null;
	}

	static void RemoveWormsSelections()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];
				if (elem._type != 1)
				{
					continue;
				}
				elem._bdata[19] = 0;
			}
		}
		elem = null;
	}

	static void ResetWormsStates()
	{
		Entity elem = null;
		for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				elem = Level._entities[i];

				if (elem._type != 1)
				{
					continue;
				}
				elem._bHitByRailgun = false;
				elem._bHitByPunch = false;
				elem._bdata[13] = 0;
				elem._bdata[14] = 0;
				elem._bdata[18] = 0;

				// Worms in state 15 are drawn behind the others (z-order 1), and the rest at 2.
				// DealPendingDamage restores the same values.
				if (elem._nState != 15)
				{
					elem._z_order = 2;
				}
				else
				{
					elem._z_order = 1;
				}
			}
		}
		elem = null;
	}

	static void SetLevelTurnWind()
	{
		if (_windForceDirection == 0)
		{
			// The direction is random unless _windForceDirection fixes its sign.
			_windSpeedX = (random(2) == 1 ? 1 : -1) * random(_windSpeedMin, _windSpeedMax);
		}
		else
		{
			_windSpeedX = (_windForceDirection > 0 ? 1 : -1) * random(_windSpeedMin, _windSpeedMax);
		}

		// Speeds below a tenth of the maximum are zeroed. With the default max of 0x8000, anything
		// under 3276 becomes calm.
		if (Level._isWindDisabled || Math.abs(_windSpeedX) < _windSpeedMax / 10)
		{
			_windSpeedX = 0;
		}
	}

	static boolean IsWeaponSelectableInJetPack(byte wpn)
	{
		return wpn == 0 || wpn == 7 ||
				wpn == 25 || wpn == 19 ||
				wpn == 31 || wpn == 4 ||
				wpn == 23 || wpn == 10;
	}

	static void StartNewTurnLastPart()
	{
		_sTopMessageText = null;
		_nTopMessageStackPointer = -1;
		_nTopMessageIndex = -1;
	
		int rnd = random(101);
	
		// By precedence, mode 2 always spawns a crate (outside the firing range). Otherwise at
		// most 5 crates are spawned, from turn 2 on, with a random(101) < 50 roll. Modes 1 and 4
		// never spawn crates.
		if ((_cratesSpawned <= 4 && _currentTurn >= 2 && rnd < 50 || _nGameMode == 2) && !_isFiringRange && _nGameMode != 1 && _nGameMode != 4) // spawn crate		
		{
			_pCrateFocused = Level.SpawnRandomCrate();
			_pCrateFocused._flags |= 8;
			_cratesSpawned++;
			SetGamePlayState(6);
		}
		else
		{
			Level.DoFollowEntity(_nActiveWormID);
	
			// Checked before the increment below, so this taunt fires only on the very first turn.
			if (_currentTurn == 0)
			{
				_taunt = true;
				_taunt_timer = canvas.getAppTime();
			}

			if(_pCrtWorm != null && _pCrtWorm._bdata[12] == 1 && !IsTutorial())
			{ 
			}
			SetGamePlayState(1);
		}
	
		_killed_enemies = 0;
	
		//initialize message
		SetCloseup(-1);
	
		_currentTurn++;
				
		// The level description is queued once per level, with the string chosen by game mode.
		if (!_isLevelDecDisplayed)
		{
			_isLevelDecDisplayed = true;

			if (_isFiringRange)
			{
				SetMessage(354, -1, 0, -1);
			}
			else
			{
				if (_nLevelType == 2)
				{
					switch (_nGameMode)
					{
						case 0:
						{
							SetMessage(355, -1, 0, -1);
						}break;

						case 1:
						{
							SetMessage(359, -1, 0, -1);
						}break;

						case 2:
						{
							SetMessage(358, -1, 0, -1);
						}break;

						case 3:
						{
							SetMessage(356, -1, 0, -1);
						}break;

						case 4:
						{
							SetMessage(357, -1, 0, -1);
						}break;

						case 5:
						{
							SetMessage(360, -1, 0, -1);
						}break;
						default:
						{
						}
					}
				}
			}
		}

		_bShowPowerBar = true;
	}
	
	static boolean IsDisabledWeapon(int wpn)
	{
		switch (wpn)
		{
			case 37:
				return true;
			default:
				return false;
		}
	}

	
	static void setGamePlaySoftKeys()
	{
		_inGameSkTextLeft = _nSkTextLeft;
		_inGameSkTextRight = _nSkTextRight;
	}
	
}
