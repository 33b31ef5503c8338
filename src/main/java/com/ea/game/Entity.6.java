package com.ea.game;

/**
 * Worm entity shared by player input and AI. Most per-worm data lives in the _bdata and _idata
 * arrays, indexed by slot number.
 */
public class Entity implements Constants, IStringConstants, GameConstants
{

	/**
	 * Input bitmask shared by all worms: 1 left, 2 right, 4 E, 8 Q, 0x10 jump/fire, 0x40 up, 0x80
	 * down.
	 */
	static int					_nCommands;
	static int					_nMoveCommand;

	static boolean				_targetShowCursor;
	static Entity				_tutorialAnim;
	static boolean				ArmageddonInUse		= false;
	static int					AI_WAIT_TIMER		= 2000;
	static long					AI_WAIT_SHOOT		= 2000L;
	static int					jumpCounter			= 0;
	static boolean				stopMovement		= false;
	static boolean				shouldShoot			= false;
	static boolean				useLight			= true;
	static byte					presentWeaponToUse	= 0;
	static int					target				= -1;
	static int					wormPrevPosX		= 0;
	static int					wormPrevPosY		= 0;
	static boolean				mineplaced			= false;
	static int					StartPosX			= -1;
	static int					StartPosY			= -1;
	static long					mineTimer			= 0L;

	static int					MAX_JUMP_CTR		= 7;
	static int					DYNAMITE_RETREAT_DIS= 90;

	int		_id;
	int		_flags;
	int		_pos_x, _pos_y, _velX;
	long	_timer;
	byte[]	_bdata;
	int[]	_idata;
	byte	_nState;

	/**
	 * Only the active worm consumes commands. Every other worm returns at once and leaves
	 * _nCommands untouched.
	 */
	void ProcessWormCommands() {
		if (_id != GameImpl._nActiveWormID) {
			return;
		}

		boolean curWormIsRetreating = false;
		boolean retreatingWormIsActive = false;
		if ((_bdata[12] == 1) && (GameImpl._nGamePlayState == 3)) {
			curWormIsRetreating = true;
		}
		else if( ( ((this == Level.GetEntitySafe( Level._followEntityPointer ) ) && (GameImpl._nGamePlayState == 2))  ||
			((GameImpl._nGamePlayState == 5) && (Level._isRealTime)))) {
			retreatingWormIsActive = true;
			_bdata[9] = 0;
		}

		// The two flags are set in exclusive branches, so this passes when exactly one of them
		// holds, or while a retreating worm has _bdata[12] set.
		if (curWormIsRetreating != retreatingWormIsActive || (GameImpl._bRetreating && _bdata[12] == 1)) {

			// With no input, state 2 drops back to 0, and states 1 and 3 count toward the
			// idle-frame counter.
			if (_nCommands == 0) {
				if (_nState == 2) {
					Worm_SetState((byte) 0);
				}
				else if (_nState == 1 || _nState == 3) {
					GameImpl._wormIdleFrames++;
				}
				return;
			}
			_bdata[21] = 0;
			GameImpl._wormIdleFrames = 0;
			boolean R_PRESSED = (_nCommands & 2) != 0;
			boolean L_PRESSED = (_nCommands & 1) != 0;
			boolean U_PRESSED = (_nCommands & 0x40) != 0;
			boolean D_PRESSED = (_nCommands & 0x80) != 0;
			boolean Q_PRESSED = (_nCommands & 8) != 0;
			boolean E_PRESSED = (_nCommands & 4) != 0;

			// Strip level
			if (GameImpl._nGameMode == 1)
			{
				// In this mode and level type, left/right only turns the worm and Q/E do nothing.
				if (GameImpl._nLevelType == 2)
				{
					if (L_PRESSED || R_PRESSED)
					{
						SetWormDirection(L_PRESSED?-1:1);
						L_PRESSED = false;
						R_PRESSED = false;
					}

					Q_PRESSED = false;
					E_PRESSED = false;
				}
			}

			// check if key states are valid
			if (L_PRESSED && R_PRESSED) {
				return;
			}
			if (Q_PRESSED && E_PRESSED) {
				return;
			}
			if (U_PRESSED && D_PRESSED) {
				return;
			}

			// Bit 0x10 is ignored while retreating, for weapons 8 and 34, and in states 27 and 34.
			if (!GameImpl._bRetreating && (_nCommands & 0x10) != 0 && _bdata[15] != 8
					&& _bdata[15] != 34 && _nState != 27
					&& _nState != 34) // jump request
			{
				ResetCommands();
				// Weapon 29 fires straight away instead of entering the shooting states 4/5.
				if (_bdata[15] == 29) {
					ArmageddonInUse = true;
					Worm_SetState((byte) 0);
					Worm_ShootArmageddon();
					return;
				}
				if (GameImpl.IsPowerWeapon(_bdata[15])) {
					GameImpl.StopSounds();
					GameImpl.PlaySound(4);
				}
				if (_bdata[15] == 30) {
					Worm_SetState((byte) 5);
				}
				else {
					Worm_SetState((byte) 4);
				}
				return;
			}

			if (!U_PRESSED && !D_PRESSED) {
				if (!Q_PRESSED && !E_PRESSED) {
					if (L_PRESSED || R_PRESSED) {
						_nCommands &= ~4;
						_nCommands &= ~8;
						switch (_nState) {
						case 1:
						case 2:
						case 3: {

							byte prev = _bdata[5];

							SetWormDirection( L_PRESSED?-1:1 );

							// A turn uses up the frame, so changing facing never also moves the
							// worm.
							if (prev != _bdata[5]) {
								// Tutorial worm animation
								if ((GameImpl.IsTutorial()) && (_tutorialAnim != null)) {
									if ((_tutorialAnim._bdata[1] == -1)) {
										return;
									}
									if ((_bdata[5] == 1)) {
										_tutorialAnim.SetCrtAnim(_tutorialAnim._bdata[1]);
									}
									else {
										_tutorialAnim.SetCrtAnim(_tutorialAnim._bdata[0]);
									}
								}
								return;
							}

							Worm_UpdateMovement();
							break;
						}

						// Each frame nudges _velX by 16384 and caps it at ±262144, so it takes 16
						// frames to go from rest to full speed.
						case 23:
							if (L_PRESSED) {
								_velX -= 16384;
								_bdata[5] = -1;
								_flags &= ~1;
								if (_velX < -262144) {
									_velX = -262144;
								}
							}
							else {
								if (R_PRESSED) {
									_bdata[5] = 1;
									_flags |= 1;
									_velX += 16384;
									if (_velX > 262144) {
										_velX = 262144;
									}
								}
							}
							break;
						case 27:
						case 34: {
							Worm_UpdateMovement();
							break;
						}
						}
					}
				}
				else {
					// Q/E are read relative to facing. The key on the facing side sets _bdata[7]
					// to 1, the other key sets it to 0.
					if (_bdata[5] == 1 && E_PRESSED || _bdata[5] == -1 && Q_PRESSED) {
						_bdata[7] = 1;
					}
					else if (_bdata[5] == 1 && Q_PRESSED || _bdata[5] == -1 && E_PRESSED) {
						_bdata[7] = 0;
					}

					Worm_SetState((byte) 9);
					_nCommands &= ~1;
					_nCommands &= ~2;
				}
			}
			else if ((_bdata[15] != 6 || _bdata[15] != 29) && !_targetShowCursor) {
				// up/down arrows pressed - aim

				switch (_nState) {
				// Aiming works only in these states and not while the target cursor is shown.
				case 1:
				case 3:
				case 5:
				case 24:
					if (!GameImpl._bRetreating && GameImpl.IsAimedWeapon(_bdata[15])) {
						if (_bdata[15] == 26) {
							// Weapon 26 snaps between 16384 and 65536 in steps of 16384. Steps are
							// allowed only when more than 8 game-timer ticks have passed since the
							// last one.
							if (U_PRESSED && _idata[5] < 49152 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] += 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
							if (D_PRESSED && _idata[5] > 16384 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] -= 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
						}
						else if (_bdata[15] == 32) {

							// Weapon 32 uses the same throttled steps, but its range is 0 to
							// 65536.
							if (U_PRESSED && _idata[5] <= 49152 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] += 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
							if (D_PRESSED && _idata[5] >= 16384 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] -= 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
						}
						else if (_bdata[15] == 20) {
							// just reset the aim angle
							_idata[5] = 0;
							_idata[8] = GameImpl._nGameTimer;

							// normal weapons...
						}
						else {
							// Other weapons move 1092 per frame, so a full 0 to 65536 sweep takes
							// about 60 frames. Weapon 21 can rise only below 49152 and fall only
							// above 32768.
							if (U_PRESSED && _idata[5] < 65536) {
								if (_idata[5] < 49152 && _bdata[15] == 21)
									_idata[5] += 1092;
								if (_bdata[15] != 21)
									_idata[5] += 1092;
							}

							if (D_PRESSED && _idata[5] > 0) {
								if (_idata[5] > 32768 && _bdata[15] == 21)
									_idata[5] -= 1092;
								if (_bdata[15] != 21)
									_idata[5] -= 1092;
							}
							
							// One step can overshoot the ends, so the result is clamped to
							// 0..65536.
							if (_idata[5] > 65536) {
								_idata[5] = 65536;
							}
							if (_idata[5] < 0) {
								_idata[5] = 0;
							}
						}
					}
					break;
				}
			}

			GameImpl._wormIdleFrames = 0;
		}
		else {
			ResetCommands();
		}
	}

	/**
	 * A face of 0 leaves _nCommands as it was. The angle uses the same 0..65536 scale as
	 * _idata[5].
	 */
	void UpdateAIBlowTrouch(byte face, int angle) {
		if (face == -1) {
			_nCommands = 1;
		}
		if (face == 1) {
			_nCommands = 2;
		}

		SelectWeapon((byte) 26);
		Level.HideTimer();

		Worm_SetState((byte) 24);

		_idata[5] = angle;
		_bdata[0] = 0x30;
		Worm_Update();
	}
	
	/**
	 * AI step. It first advances the AI phase in _bdata[0], then reacts to the worm's movement
	 * state.
	 */
	void UpdateMyAIWorm() {
		switch (_bdata[0]) {
		case 0x26:
		case 0x27:
		case 0x28:
			UpdateAIWorm();
			stopMovement = Entity2.doAiHasToMoveFor(GameImpl._pCrtWorm._bdata[15]);
			break;

		case 0x2C: {
			if (Worm_IsDyingOrDead()) {
				return;
			}

			// If the AI worm has a mine, call different version
			if (presentWeaponToUse == 4) {
				MakeAIWalkForMine();
			}

			// same stuff for dynamite
			else if (presentWeaponToUse == 31) {
				MakeAIWalkForDynamite();
			}

			else {
				MakeAIWalk();
			}
			break;
		}
		case 0x2D:

			// Phase 0x2D starts a jump unless the worm is already in state 9 or 10. On landing
			// (state 8) it goes back to walking (0x2C).
			if (GameImpl._pCrtWorm._nState != 9) {
				if (GameImpl._pCrtWorm._nState != 10) {
					Worm_SetState((byte) 9);
					GameImpl._pCrtWorm._bdata[0] = 9;
					GameImpl._pCrtWorm._nState = 9;
				}
			}
			if (GameImpl._pCrtWorm._nState == 8) {
				GameImpl._pCrtWorm._bdata[0] = 0x2c;
			}
			break;

		case 0x2E: {
			boolean weaponAimed = false;

			switch (presentWeaponToUse) {
			case 5:
			case 11:
			case 17:
				weaponAimed = true;

				_targetShowCursor = false;

				PlaceAirStrikeWeapons(target, presentWeaponToUse); // Air strike...

				_bdata[0] = 0;
				stopMovement = true;
				break;
			case 12: {
				weaponAimed = true;

				// Update aiming
				setShotGun(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootShotGun(target);
				}
				stopMovement = true;

				break;
			}
			case 18: {
				weaponAimed = true;

				// Update aiming
				setRailGun(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootRailGun(target);
				}
				stopMovement = true;
				break;
			}
			case 24: {
				weaponAimed = true;

				useLight = false;

				// Set state to use weapon
				Worm_SetState((byte) 29);
				_bdata[0] = 0;
				stopMovement = true;
				break;
			}
			case 30:
			{
				weaponAimed = true;

				// Update aiming
				setAIUzi(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootUzi(target);
				}
				stopMovement = true;
				break;
			}
			case 32: {
				weaponAimed = true;

				ShootKamikazi(target);

				_bdata[0] = 0;
				stopMovement = true;
				break;
			}
			}

			// No weapon handled here: analyze the weapon again
			if (!weaponAimed) {
				AnalyzeWeapon(presentWeaponToUse);
				_bdata[0] = 0x26;
			}
			break;
		}
		case 0x2F: {
			int selectedWorm = Entity2.getShortestPossibleWorm(_id);
			int targetX = Level._entities[selectedWorm]._pos_x;
			int targetY = Level._entities[selectedWorm]._pos_y;

			int face;
			if (targetX > _pos_x) {
				face = 1;
			}
			else {
				face = -1;
			}

			// Target within 40 px vertically gives 128<<8 = 32768. Higher gives 49152, lower gives
			// 16384, all valid stops of weapon 26.
			if (targetY < _pos_y) {
				if (Math.abs((targetY >> 16) - (_pos_y >> 16)) < 40) {
					_idata[5] = (128 << 8);
				}
				else {
					_idata[5] = (192 << 8);
				}
			}
			else {
				if (Math.abs((targetY >> 16) - (_pos_y >> 16)) < 40) {
					_idata[5] = (128 << 8);
				}
				else {
					_idata[5] = 64 << 8;
				}
			}

			SetWormDirection(face);
			UpdateAIBlowTrouch((byte) face, _idata[5]);
			break;
		}
		case 0x32:
			GameImpl._pCrtWorm.Worm_SetCrtAnim(54);

			// We're waiting... and if we're out of time, change the AI state
			if (Level._turnTimeLeft < AI_WAIT_TIMER) {
				Worm_SetAIState((byte) 36);
			}
			break;

		case 0x33:
			// We're waiting before shooting
			if (GameImpl.canvas.getAppTime() - AI_WAIT_SHOOT > 1800L) {
				shouldShoot = true;
				GameImpl._pCrtWorm._bdata[0] = 0x2E;

			}
			break;

		case 0x31: {
			int selectedWorm = Entity2.getShortestPossibleWorm(_id);
			int targetX = Level._entities[selectedWorm]._pos_x;
			int targetY = Level._entities[selectedWorm]._pos_y;
			Worm_Teleport(targetX, targetY);
			break;
		}
		}

		switch (_nState) {
		case 0: {
			if (!Worm_Collided(_pos_x, _pos_y + (1 << 16)) && (_flags & 0x8000) == 0)
				Worm_SetState((byte) 7);
			else
				Worm_SetState((byte) 1);
			break;
		}

		case 8: {
			// When landing, pick the next AI state for the chosen weapon
			if (Constants.power_array[presentWeaponToUse] == 1) {
				GameImpl._pCrtWorm._bdata[0] = 0x2C;
			}
			else if (GameImpl._pCrtWorm._bdata[15] == 14) {
				GameImpl._pCrtWorm._bdata[0] = 0;
			}
			else if (Constants.power_array[presentWeaponToUse] == 2 || 
					Constants.power_array[presentWeaponToUse] == 3 || 
					GameImpl._pCrtWorm._bdata[15] == 0) {
				GameImpl._pCrtWorm._bdata[0] = 0x2E;
			}
			break;
		}
		case 27:
			// Holds state 27 for 2500 ms from _timer before ending the retreat and moving the game
			// to state 5.
			if ((GameImpl.canvas.getAppTime() - _timer) < 2500L)
				break;
			GameImpl._bRetreating = false;
			GameImpl._shootCounter++;
			GameImpl.SetGamePlayState(5);

			Worm_SetState((byte) 0);
			break;
		}

	}

	/**
	 * X and Y are fixed-point, like _pos_x.
	 */
	boolean barreljumpcheck(int X, int Y) {
		for (int i = Level._nFirstBarrelIndex; i < Level._nOilBarrelsEntities + Level._nFirstBarrelIndex - 1; i++) {
			if (CollideWith(Level._entities[i], X, Y)) {
				return true;
			}
		}
		return false;
	}

	void MakeAIWalkForDynamite() {
		GameImpl._shootCounter++;
		// If we have crossed Maximum Number of jumps
		if ((jumpCounter >= MAX_JUMP_CTR)) {
			stopMovement = true;
			_nCommands = 0;
			_nMoveCommand = 0;

			if (!mineplaced)
				Worm_SetAIState((byte) 41);
			else
				Worm_SetAIState((byte) 0);

			if (!mineplaced)
				return;
		}

		// If we have not moved between 2 frames
		if ((GameImpl._pCrtWorm._pos_x == wormPrevPosX) && (GameImpl._pCrtWorm._pos_y == wormPrevPosY)) {
			if (!mineplaced) {
				_nCommands = 0;
				_nMoveCommand = 0;
				Worm_SetAIState((byte) 41);
				return;
			}
			else {
				_nCommands = 0;
				_nMoveCommand = 0;
				Worm_SetAIState((byte) 0);
				stopMovement = true;
			}
		}

		// Distance to the target worm
		int dx = (GameImpl._pCrtWorm._pos_x - Level._entities[target]._pos_x);
		int dy = (GameImpl._pCrtWorm._pos_y - Level._entities[target]._pos_y);

		int diffX = dx >> 16;
		int diffY = dy >> 16;

		int distance_to_target = (int) Math.sqrt((diffX * diffX) + (diffY * diffY));
		// Close enough to the target: drop the dynamite
		final int MIN_DIS = 25;
		if ((!mineplaced) && (distance_to_target < MIN_DIS)) {
			_bdata[15] = 31;

			// Drop position in front of the worm
			final int wormCY = GetWormCenterY();
			int xV = _pos_x;
			int yV = wormCY;
			int offsetX = 0;
			int offsetY = 0;

			// 786432 is 12 << 16, which drops the charge 12 px ahead in the facing direction.
			final int posX = (xV + offsetX + (_bdata[5] * 786432));
			final int posY = (yV + offsetY);

			// Now drop the dynamite
			Entity mine = Level.SpawnEntity(15);
			GameImpl._shootCounter++;
			// Drop coordinates are cut to whole pixels.
			mine.Init(15, (posX >> 16) << 16, (posY >> 16) << 16, null, null);

			GameImpl._pCrtWorm._bdata[9] = 1;

			mineplaced = true;
			StartPosX = GameImpl._pCrtWorm._pos_x;
			StartPosY = GameImpl._pCrtWorm._pos_y;
			mineTimer = GameImpl.canvas.getAppTime();
			// next change its direction and run away
			if (_nCommands == 1) {
				_nCommands = 0;
				_nMoveCommand = 1;
				_nCommands |= 2;

				GameImpl._pCrtWorm._bdata[5] = 1;
				SetWormDirection(1);
			}
			else {
				_nCommands = 0;
				_nMoveCommand = -1;
				_nCommands |= 1;

				GameImpl._pCrtWorm._bdata[5] = -1;
				SetWormDirection(-1);
			}
		}

		// Jump over obstacles on the way to the target
		if (!mineplaced) {
			if (_nCommands == 1) {
				// Probes 10 px to the side and 10 px up for landscape or a barrel. It jumps only
				// if Entity2.jumpcheck allows it, and each jump counts toward MAX_JUMP_CTR.
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) - 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x - (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						SetWormDirection(1);
						GameImpl._pCrtWorm._bdata[5] = 1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						// start a new jump - set the direction
						// set state for the worm
						_bdata[0] = 0x2D;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}
			else if (_nCommands == 2) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) + 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x + (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						_bdata[0] = 0x2D;
						SetWormDirection(-1);
						GameImpl._pCrtWorm._bdata[5] = -1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}

		}
		// we have planted a dynamite, so quickly run away from the site
		else {
			int tmp_x = GameImpl._pCrtWorm._pos_x - StartPosX;
			int tmp_y = GameImpl._pCrtWorm._pos_y - StartPosY;

			tmp_x = tmp_x >> 16;
			tmp_y = tmp_y >> 16;

			distance_to_target = (int) Math.sqrt((tmp_x * tmp_x) + (tmp_y * tmp_y));
			// when you reach a safe distance then stop
			if (distance_to_target > DYNAMITE_RETREAT_DIS) {
				// set the retreat time of the timer
				HandleRetreatTimer();
				_bdata[15] = (byte) -1;
				_nCommands = 0;
				_nMoveCommand = 0;
				GameImpl._pCrtWorm._bdata[0] = 0;
				// After 5 seconds since the drop, finish the turn
				if (GameImpl.canvas.getAppTime() - mineTimer > 5000L) {
					GameImpl.EndCrtTurnNow();
					stopMovement = true;
				}
				return;
			}
			// jump over obstacles while running away
			if (_nCommands == 1) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) - 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x - (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						SetWormDirection(1);
						GameImpl._pCrtWorm._bdata[5] = 1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						_bdata[0] = 0x2D;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}
			else if (_nCommands == 2) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) + 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x + (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						_bdata[0] = 0x2D;
						SetWormDirection(-1);
						GameImpl._pCrtWorm._bdata[5] = -1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}

		}
		// Stored for the next frame's stuck check.
		wormPrevPosX = GameImpl._pCrtWorm._pos_x;
		wormPrevPosY = GameImpl._pCrtWorm._pos_y;
		// Just walk forward in any case
		Worm_SetCrtAnim(8);
		Worm_UpdateMovement();
	}

}
