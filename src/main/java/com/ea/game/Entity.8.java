package com.ea.game;
import com.ea.sdk.SDKGraphics;

public class Entity implements Constants, IStringConstants, GameConstants
{
	int _type;
	int _id;
	int _flags;
	int _pos_x;
	int _pos_y;
	long _timer;
	byte[] _bdata;
	int[] _idata;
	int _bbox[] = new int[4];
	byte _nState;
	int _health;

	static int _bulletX = 0, _bulletY = 0;
	static int _shootPower;
	static int _targetSelectPosX;
	static int _targetSelectPosY;
	static boolean _targetShowCursor;

	static Entity _targetEntity;

	static int _airstrikeProjectylesFired;
	static int _airstrikeDirection = 1;

	static long _timeout;

	int _crt_anim;

	static boolean _isANaplamStrike = false;
	static boolean _bunkeronehit = false;

	int _velX;
	int _velY;
	int _yBounce;
	int countParticles = 0;

	void LaunchAirstrikeMissile(int projectyleIndex, int strikeCosAngle, int strikeSinAngle, int speedX_70_6, int speedY_70_6, int shootDeltaY_16_16)
	{
		int shootOffsetX = 30;

		int startX = 0;
		int startY = -60;
		int speedX = 0;
		int speedY = 0;

		// missile speed is 8.0 in 16.16 fixed point
		speedY = (int)(524288L * strikeCosAngle >> 16);
		if (_airstrikeDirection == 1)
		{
			Entity pCrtWorm = GameImpl._pCrtWorm;

			// Missiles are spaced 30 pixels apart along x, so index 4 starts 120 pixels from index
			// 0. startX is in whole pixels until it is shifted at the FireProjectyle call.
			startX = (_targetSelectPosX + shootDeltaY_16_16) - (projectyleIndex * shootOffsetX);
			speedX = -(int)(524288L * strikeSinAngle >> 16);
		}
		else if (_airstrikeDirection == -1)
		{
			Entity pCrtWorm = GameImpl._pCrtWorm;

			startX = (_targetSelectPosX - shootDeltaY_16_16) + (projectyleIndex * shootOffsetX);
			speedX = (int)(524288L * strikeSinAngle >> 16);
		}

		// move the start point back along the flight path until it is inside the level
		if (_airstrikeDirection == 1)
		{
			// With direction 1, speedX is negative, so each step moves left and up-stream along
			// the 45° path until the start point is back inside the land width. Direction -1
			// mirrors this from x < 0.
			while (startX > Level._nLandMaxWidth)
			{
				startY += (speedY >> 16);
				startX += (speedX >> 16);
			}
		}
		else
		{
			while (startX < 0)
			{
				startY += (speedY >> 16);
				startX += (speedX >> 16);
			}
		}

		FireProjectyle(startX << 16, startY << 16, speedX, speedY, (byte)4, false);
	}

	void Worm_Shoot(int nWeaponIndex)
	{
		// shot already in progress
		if (_bdata[9] == 1)
			return;

		_bdata[20] = 10;

		_bdata[9] = 1;

		GameImpl._bHitEnemy = false;
		GameImpl._bHitFriend = false;

		// _idata[5] is 16.16 with 1.0 meaning 180 degrees. For example, 0x8000 (0.5) gives 90.
		int nAngle = ((_idata[5] * 180) >> 16);

		if (nWeaponIndex == 30)
		{
			nAngle += GameImpl.random(-20, 20);
		}

		int nBulletMaxSpeed = GameImpl.GetBulletMaxSpeed(nWeaponIndex);
		if (GameImpl.IsPowerWeapon(nWeaponIndex))
		{
			// _shootPower is a 16.16 percentage. For example, 50 << 16 gives speed * 50 / 100,
			// half the maximum speed.
			nBulletMaxSpeed = (int)((long)nBulletMaxSpeed * _shootPower >> 16) / 100;
		}

		int nBulletSinA = (int)GameImpl.Sin(nAngle);
		int nBulletCosA = (int)GameImpl.Cos(nAngle);
		int nProjectylePos = Entity2.GetShootProjectileOffset(nWeaponIndex);

		// _bdata[5] is the facing sign (+1 or -1). It mirrors the muzzle offset and the x
		// velocity. ShootSpartanPunch treats -1 as extending toward smaller x.
		int shootDeltaX_16_16 = (_bdata[5] * (int)((long)nProjectylePos * (int)nBulletSinA >> 16));
		int shootDeltaY = (int)((long)nProjectylePos * (int)nBulletCosA >> 16);

		int deltaX = (int)((long)nBulletMaxSpeed * (int)nBulletSinA >> 16);
		int deltaY = (int)((long)nBulletMaxSpeed * (int)nBulletCosA >> 16);

		deltaX = (_bdata[5] * deltaX);

		int startX_16_16 = 0;
		int startY_16_16 = 0;
		Entity pWind;

		int startY = GetWormCenterY();
		// start position for each weapon
		startX_16_16 = _pos_x + shootDeltaX_16_16;
		startY_16_16 = startY + shootDeltaY;

		switch (nWeaponIndex)
		{
			case 0:
			{
				Entity pWindBomb = Level.SpawnEntity(5);
				pWindBomb.Init(5, startX_16_16, startY_16_16, null, null);
				pWindBomb.SetSprite(3);
				pWindBomb.SetCrtAnim(5);

				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)0, true);
			}

			break;

			case 1:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)1, true);
			}

			break;

			case 4:
			{
				pWind = Level.SpawnEntity(13);

				pWind.Init(13,
					(startX_16_16 + deltaX + (_bdata[5] * (12 << 16))) >> 16 << 16,
					(startY_16_16 + deltaY) >> 16 << 16, null, null);
				pWind._velX = 0;
				pWind._velY = 0;
				pWind._yBounce = (1 << 14);
				pWind.Mine_Init();
				pWind._timer = GameImpl.canvas.getAppTime();
				pWind._bdata[0] = 1;

				pWind.Mine_SetState((byte)3);
				GameImpl.updateUsedWeaponUtilCount(4);
			}

			break;

			case 5:
			case 11:
			{
				if (nWeaponIndex == 5)
				{
					GameImpl.updateUsedWeaponUtilCount(5);
					_isANaplamStrike = false;
				}
				else
				{
					GameImpl.updateUsedWeaponUtilCount(11);
					_isANaplamStrike = true;
				}

				Level.HideTimer();

				// Removes the previous target marker so that only one exists.
				if (_targetEntity != null)
				{
					Level.DisableEntity(_targetEntity._id);
					_targetEntity = null;
				}

				_targetEntity = Level.SpawnEntity(4);

				_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
				_targetEntity.SetSprite(6);

				_targetShowCursor = true;

				int angle = 45;

				int strikeSinA = GameImpl.Sin(angle);
				int strikeCosA = GameImpl.Cos(angle);

				// Horizontal distance a 45° dive from y = -60 covers before reaching the target
				// height. Tan 45° is about 1.0 in 16.16, so a target at y = 200 gives 260, plus
				// the fixed 76, for 336 pixels.
				int delta = (_targetSelectPosY - -60) * (int)(((long)strikeSinA << 16) / (int)strikeCosA) >> 16;

				delta += 76;

				int releasePosY = 1;
				int releaseDeltaY = 150;

				// Napalm releases 150 pixels earlier along the path than the plain airstrike.
				if (nWeaponIndex == 11)
					delta -= releaseDeltaY;

				// Index 3 is skipped here and launched after the loop, so it is always the last
				// missile fired. _airstrikeProjectylesFired is static and is not reset in this
				// method.
				while (_airstrikeProjectylesFired < 5)
				{
					if (3 != _airstrikeProjectylesFired)
					{
						LaunchAirstrikeMissile(_airstrikeProjectylesFired, strikeCosA, strikeSinA, deltaX, deltaY, delta);
					}

					_airstrikeProjectylesFired += 1;
				}

				LaunchAirstrikeMissile(3, strikeCosA, strikeSinA, deltaX, deltaY, delta);

			}

			break;

			case 6:
			{
				pWind = Level.SpawnEntity(5);

				pWind.Init(5, startX_16_16, startY_16_16, null, null);

				pWind.SetSprite(3);
				pWind.SetCrtAnim(5);

				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)5, true);
				GameImpl.updateUsedWeaponUtilCount(6);
			}

			break;

			case 7:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)6, true);
			}

			break;

			case 9:
			{
				ShootSpartanPunch(nWeaponIndex, (_pos_x >> 16) + _bdata[5] * 2, _pos_y >> 16);
			}

			break;

			case 10:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(11);
				pEnt.Init(11, (((startX_16_16 + deltaX) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.HideTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(10);
			}

			break;

			case 12:
			case 30:
			{
				ShootBullet(nWeaponIndex, nAngle, startX_16_16, startY_16_16, deltaX, deltaY);
			}

			break;

			case 13:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)11, true);
			}

			break;

			case 14:// teleportation
			{
				if (Worm_Teleport(_targetSelectPosX << 16, _targetSelectPosY << 16))
				{
					_targetEntity = Level.SpawnEntity(4);
					if (GameImpl._pCrtWorm._bdata[12] == 1)
					{
						_targetShowCursor = false;
						_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
						_targetEntity.SetSprite(6);
					}
				}
				else
				{
					// A failed teleport puts a worm whose flag 12 isn't 1 into AI state 41.
					if (GameImpl._pCrtWorm._bdata[12] != 1)
					{
						Worm_SetAIState((byte)41);
					}
				}
			}

			break;

			case 15:
			{
				Explode((startX_16_16 >> 16) + _bdata[5] * 4, startY_16_16 >> 16, 12);
			}

			break;

			case 16:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(11);
				pEnt.Init(11, (((startX_16_16 + deltaX) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.HideTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 1;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(16);
			}

			break;

			case 17:
			{
				// _bunkeronehit is static and shared by every entity. While it stays true, this
				// weapon does nothing.
				if (!_bunkeronehit)
				{
					_idata[3] = _targetSelectPosX << 16;
					_idata[4] = _targetSelectPosY << 16;

					GameImpl.SetGamePlayState(2);
					Level.SetCameraState(3);
					_timeout = GameImpl.canvas.getAppTime();

					_targetEntity = Level.SpawnEntity(4);
					_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
					_targetEntity.SetSprite(6);

					_targetShowCursor = false;

					_bunkeronehit = true;

					GameImpl.updateUsedWeaponUtilCount(17);
					Worm_SetState((byte)32);
				}
			}

			break;

			case 18:// railgun
				{
					FireProjectyle(startX_16_16, startY_16_16,
						deltaX,
						deltaY,
						(byte)14, true);

					GameImpl._railgunAngle = nAngle;
					GameImpl._railgun_x1 = startX_16_16;
					GameImpl._railgun_y1 = startY_16_16;

					GameImpl._railgun_dx = deltaX;
					GameImpl._railgun_dy = deltaY;
				}

				break;

			case 19:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)15, true);
			}

			break;

			case 21:// baseball bat
			{
				ShootBaseballBat(nWeaponIndex, nAngle, startX_16_16 + (_bdata[5] * 4), startY_16_16);
			}

			break;

			case 22:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
				GameImpl._sheepExpCounter = 0;

				Entity pEnt = Level.SpawnEntity(24);
				pEnt.Init(24, (((startX_16_16 + deltaX) >> 16) + _bdata[5] * 20) << 16, (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.PauseTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(22);
			}

			break;

			case 23:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(23);

				// SpawnEntity can return null here, in which case nothing is launched.
				if (pEnt != null)
				{
					int targetX = (startX_16_16 + deltaX) >> 16;
					int targetY = (startY_16_16 + deltaY) >> 16;

					_targetSelectPosX = _pos_x;
					_targetSelectPosY = _pos_y;

					pEnt.Init(23,
						(targetX << 16) + (_bdata[5] * 20),
						targetY << 16, null, null);

					pEnt._velX = deltaX;
					pEnt._velY = deltaY;

					Level.HideTimer();
					Level.DoFollowEntity(pEnt._id);

					GameImpl._sheepEntity = pEnt;

					countParticles = 0;
				}
			}

			break;

			case 25:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)17, true);
			}

			break;

			case 27:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(26);
				GameImpl._DragonballEntity = pEnt;
				pEnt.Init(26, (((startX_16_16 + (_bdata[0] == 1 ? -deltaX : deltaX)) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.PauseTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
			}

			break;

			case 28:
			{
				_idata[3] = _targetSelectPosX << 16;
				_idata[4] = _targetSelectPosY << 16;

				GameImpl.SetGamePlayState(2);
				Level.SetCameraState(3);
				_timeout = GameImpl.canvas.getAppTime();

				_targetShowCursor = false;

				Worm_SetState((byte)33);

				GameImpl.updateUsedWeaponUtilCount(28);
			}

			break;

			case 31:
			{
				Level.SpawnEntity(15).Init(15, (startX_16_16 + deltaX + (_bdata[5] * (12 << 16))) >> 16 << 16, (startY_16_16 + deltaY) >> 16 << 16, null, null);
			}

			break;

			default:
				break;
		} // switch weapons

		if (nWeaponIndex != 30)
		{
			HandleRetreatTimer();
		}

		if (
			_bdata[3] != -1 &&
			_bdata[15] != -1 &&
			nWeaponIndex != 30 &&
			nWeaponIndex != 14 &&
			nWeaponIndex != 12 &&
			(GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] != -1) &&
			(GameImpl._shootCounter == 0 || Level._isRealTime))
		{
			UseCurrentWeaponOnce();
		}

		// Weapons 30 and 14 and the firing range do not advance the shot counter.
		if (nWeaponIndex != 30 && nWeaponIndex != 14 && (GameImpl._isFiringRange == false))
		{
			GameImpl._shootCounter++;
		}

		// weapon ran out: clear it for every living worm of the team that has it selected
		if (_bdata[15] != -1 && (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] == 0))
		{
			for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++)
			{
				if (Level._entities_usage[i] == 1)
				{
					Entity pEntity = (Entity)Level._entities[i];

					if (pEntity != null && pEntity._type == 1 && (pEntity.Worm_IsDyingOrDead()) == false
						&& pEntity._bdata[3] == _bdata[3] && pEntity._bdata[15] == _bdata[15])
					{
						pEntity._bdata[15] = -1;
					}
				}
			}

			_bdata[15] = -1;
		}
	}

	void ShootBullet(int nWeaponIndex, int nAngle, int startX_16_16, int startY_16_16, int deltaX, int deltaY)
	{
		int posX_16_16, posY_16_16, dx, dy;

		dx = deltaX;
		dy = deltaY;

		posX_16_16 = startX_16_16;
		posY_16_16 = startY_16_16;

		// A zero velocity would never leave the level or hit anything, so the trace loop below
		// would not end.
		if (dx == 0 && dy == 0)
		{
			return;
		}

		Entity pEntity = Level.SpawnEntity(5);

		// The flash entity is placed from screen coordinates, converted to world coordinates by
		// adding the camera offset.
		pEntity.Init(5, (_bulletX + Level._nCamX) << 16, (_bulletY + Level._nCamY) << 16, null, null);

		pEntity.SetSprite(3);
		pEntity.SetCrtAnim(5);

		int nDistance = GameImpl.GetBulletMaxSpeed(nWeaponIndex);
		int nDistanceMax = nDistance;

		// Hitscan trace. Each step advances one velocity vector in 16.16 and stops at the level
		// edges, sea level, land, or the first living worm other than the shooter.
		while (true)
		{

			posX_16_16 += dx;
			posY_16_16 += dy;

			nDistanceMax += nDistance;

			int posX = (posX_16_16) >> 16;
			int posY = (posY_16_16) >> 16;

			// out of bounds
			if (posX < 0 || posX > Level._nLandMaxWidth || posY < 0 || posY > Level._sea_level)
				return;

			// land collisions
			if (Level.RectCollideWithLandCenter(posX, posY, 2, 2, false))
			{
				ExplodeGuns(nWeaponIndex, posX, posY);
				return;
			}

			// entities collisions
			for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++)
			{
				if (Level._entities_usage[i] == 1)
				{
					Entity pEnt = (Entity)Level._entities[i];

					if (pEnt != this && pEnt._type == 1 && (pEnt.Worm_IsDyingOrDead()) == false)
					{
						// bbox holds left, top, right and bottom offsets from the pixel position.
						// Width and height are their differences, tested against a circle of
						// radius 3.
						if (GameImpl.IntersectsRectCircle(
							((pEnt._pos_x) >> 16) + pEnt._bbox[0],
							((pEnt._pos_y) >> 16) + pEnt._bbox[1],
							pEnt._bbox[2] - pEnt._bbox[0],
							pEnt._bbox[3] - pEnt._bbox[1],
							posX, posY, 3))
						{
							ExplodeGuns(nWeaponIndex, posX, posY);
							return;
						}
					}
				}
			}
		}

	}// end ShootBullet

	void ShootSpartanPunch(int nWeaponIndex, int posX, int posY)
	{
		int iPosX, iPosY, width, height;
		Entity pEnt = null;

		iPosX = posX;
		width = 14;
		// The hit box is 14 by 25 pixels and ends at posY. It is moved left by its width when
		// facing -1.
		iPosY = posY - 25;
		height = 25;

		if (_bdata[5] == -1)
		{
			iPosX = posX - width;
		}

		for (int i = 0; i < Level._nMaxUsedEntities; i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				pEnt = (Entity)Level._entities[i];

				if (pEnt != this)
				{
					// Every used entity of types 1, 12, 13 and 9 is tested, not only worms.
					if (pEnt._type == 1 || pEnt._type == 12 || pEnt._type == 13 || pEnt._type == 9)
					{
						// HIT!!!
						if (
							GameImpl.IntersectsRectRect(iPosX, iPosY, width, height,
								((pEnt._pos_x) >> 16) + pEnt._bbox[0],
								((pEnt._pos_y) >> 16) + pEnt._bbox[1],
								pEnt._bbox[2] - pEnt._bbox[0],
								pEnt._bbox[3] - pEnt._bbox[1]))
						{
							pEnt.HandleHit(8, GameArray._kProjectilesInfo[8][0]);
						}
					}
				}
			}
		}

	} // end ShootSpartanPunch

	void ShootBaseballBat(int nWeaponIndex, int nAngle, int startX_16_16, int startY_16_16)
	{
		final int nGrenadePower = 16;

		Explode(startX_16_16 >> 16, startY_16_16 >> 16, nGrenadePower);

	} // end ShootBaseballBat

	void Worm_SetCrtAnim(int nAnim)
	{
		// Flags are only changed when the animation actually changes. The listed animations clear
		// 0x40, and all others set it.
		if (_crt_anim != nAnim)
		{
			SetCrtAnim(nAnim);

			switch (nAnim)
			{
				case 1:
				case 4:
				case 8:
				case 12:
				case 20:
				case 21:
				case 24:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 39:
				case 49:
				case 66:
				case 70:
				case 71:
				case 80:
				case 81:
				case 85:
				case 86:
				case 87:
					_flags &= ~0x40;
					break;

				default:
					_flags |= 0x40;
					break;
			}

		}
	}

	void Worm_DrawAboveHead(int val, int x, int y, boolean bLess20)
	{
		if (GameImpl.IsTutorial())
			return;

		// The shared buffer is cleared first because it is reused by every call.
		GameImpl._stringMutable.setLength(0);
		// A value of 1000 is drawn as the infinity character.
		if (val == 1000)
		{
			GameImpl._stringMutable.append(INFINITE_CHARACTER);
		}
		else
		{
			GameImpl._stringMutable.append(val);
		}

		if (bLess20 == true)
		{
			if (val <= 20)
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, GameImpl._fontWormRed);
			}
			else
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, GameImpl._fontWormDarkBlue);
			}
		}
		else
		{
			// Without bLess20, nothing is drawn on the firing range.
			if (!GameImpl._isFiringRange)
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, Worm_GetFont());
			}
		}
	}

	void Worm_DrawString(int str, int x, int y)
	{
		// Drawn 50 pixels above y.
		GameImpl.DrawString(str, x, y - 50, 33, Worm_GetFont());
	}

	void Worm_DrawBinocular(SDKGraphics gc)
	{
		GameImpl._sprites[8].DrawFrame( 0, GameConstants.SCREEN_WIDTH / 2, GameConstants.SCREEN_HEIGHT / 2, 0);
	}

	void Worm_HandleHit(int nWeaponType, int dmg)
	{
		// Hits are ignored entirely in game states 18 and 19.
		if (GameImpl.GetGameState() == 18 || GameImpl.GetGameState() == 19)
			return;

		// check friendly damage
		if (GameImpl._pCrtWorm._bdata[12] == 1)
		{
			if (_bdata[12] == 1)
			{
				GameImpl._hasFriendlyDamageOccured = true;
			}
		}

		// message
		if (!GameImpl._eventMessageDisplayed && !Entity2.AreOpposingTeams(_bdata[3], GameImpl._pCrtWorm._bdata[3]) &&
			GameImpl._currfaction != -1)
		{
			GameImpl._eventMessageDisplayed = true;

			// worm hit himself - don't display message
			if (GameImpl._pCrtWorm._id == this._id || GameImpl._pCrtWorm._bdata[15] == 24)
			{
				GameImpl._eventMessageDisplayed = false;
			}
			else if (GameImpl._pCrtWorm._bdata[12] == 1 && _bdata[12] == 1)
			{
				GameImpl._msgWormIsHuman = true;
				GameImpl._msgType = 2;
			}
			else
			{
				GameImpl._msgWormIsHuman = false;
				GameImpl._msgType = 2;
			}
		}

		// if the current hit weapon is a continuous shot weapon continue shooting
		if (this._id == GameImpl._pCrtWorm._id && !GameImpl._bRetreating &&
			(_bdata[15] == 30 || _bdata[15] == 12))
		{
			if (GameImpl._shootCounter <= GameImpl._pCrtWorm.GetCurrentWeaponNoRounds() - 1)
			{
				UseCurrentWeaponOnce();
				Level.ResumeTimer();
			}
		}

		if (nWeaponType == 12)
		{
			// Weapon 12 halves the current health, but never does less than 1. In game mode 3 it
			// always does 1. With health 1, half is 0, which is raised to 1.
			dmg = _health / 2;

			if (GameImpl._nGameMode == 3)
			{
				dmg = 1;
			}

			if (dmg == 0)
				dmg = 1;

			Worm_SetCrtAnim(38);

			Worm_SetState((byte)35);
		}

		if (nWeaponType == 8)
		{
			// A punch on a worm already in state 20 deals no damage.
			if (_nState == 20)
			{
				dmg = 0;
			}
			else
			{
				Worm_SetState((byte)20);
			}
		}

		if (GameImpl._nGameMode == 4)
		{
			dmg = 0;
		}

		// Damage is accumulated in _idata[9], not taken from _health here.
		_idata[9] += dmg;

		if (((GameImpl._pCrtWorm != null && GameImpl._pCrtWorm._bdata[12] == 1) && (Entity2.AreOpposingTeams(_bdata[3], GameImpl._pCrtWorm._bdata[3]))))
		{
		}

		// A worm hitting itself outside real time ends its shooting: the counter jumps to the
		// round count and retreat is blocked.
		if (GameImpl._pCrtWorm._id == this._id && !Level._isRealTime)
		{
			GameImpl._shootCounter = GetCurrentWeaponNoRounds();
			GameImpl._bDontRetreat = true;

			if (!GameImpl._bRetreating)
			{
				GameImpl.SetGamePlayState(5);
				Level.HideTimer();
			}
		}
	}
}
