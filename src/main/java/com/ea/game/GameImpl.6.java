package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import net.rim.device.api.system.SystemListener2;

// ============================================================================
//CLASS GameImpl declaration
// ============================================================================
public class GameImpl implements SDKGame, IStringConstants, Constants,
		GameConstants, SystemListener2 {

	static int SV_H = GameConstants.SCREEN_HEIGHT;

	static SDKCanvas canvas;

	public static int _nGameTimer;

	public static int _nGameState; // current top-level game state

	public static int _nLevelType;

	static int _nGamePlayState;
	static int _nGamePrevPlayState;
	public static int _nGamePlayStateTimer;

	static XSprite[] _sprites;

	private void PaintGamePlay(SDKGraphics g) {
		switch (_nGamePlayState) {
		case 14:
			PaintLevelIntroView(g);
			break;
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
			Level.DrawLevel(g);

			// Stop drawing the HUD before the intro camera has stopped
			if (GetGameState() != 18) {

				if ( _bDrawCinematicBars == true ) {
					DrawCinematicBars( g );
				} else  {
					DrawHud(g);
				}

				if (_nGamePlayState == 7) // draw the pending message
					PaintMessage(g);

				if (_nGamePlayState == 13)
					if ( _pCrtWorm._bdata[15] == 24 && Entity._targetShowCursor == true &&  Entity._targetWorm != null ) {
						_sprites[ 6 ].DrawFrame( 3 + Entity._targetWorm._bdata[3], (Entity._targetSelectPosX>>16)- Level._nCamX, (Entity._targetSelectPosY >> 16) - Level._nCamY ,0);
					}

				if ( _nGamePlayState == 15) {
					PaintPassThePhone( g );
				}

				if (_nGamePlayState == 2) {
					DrawTips(g);
				}
			}
			break;

		case 4:
			Level.DrawLevel(g);
			// Weapon select is drawn before the HUD, so the HUD stays on top of it.
			DrawWeaponSelect(g);
			DrawHud(g);
			break;

		default:
			break;
		}

		// Soft keys are drawn in every play state, including unhandled ones.
		DrawSoftKeys(g);
		_invalidate = 0;
	}

	private void UpdateGamePlay() {
		// Counts frames in the current play state; cases 11 and 12 time their waits from it.
		_nGamePlayStateTimer++;
		UpdateGameMessages();
		// Cleared every frame; only the shot-follow state sets it again.
		_bDontEndTurn = false;
		switch (_nGamePlayState) {
		// after drawing the level intro, this state will handle the level intro
		// view
		case 14:
			UpdateLevelIntroView();
			// Returns early, so the intro skips the level update, the timer, the tips and the
			// pause check.
			return;

		// camera follow worm
		case 1:
			if(Level._camAtDestination){
			if(Level._followEntityPointer != _nActiveWormID){
				Level.SetCameraState(4);
				Level._camAtDestination = false;
				Level.DoFollowEntity(_nActiveWormID);
				// Retargets the camera and returns; the turn timer starts only once the camera has
				// settled on the active worm.
				return;
			}
			Level.ResetTimer();
			Level.StartTimer();
			_teamIndicatorFrames = _nGameTimer;

			// hold the turn start while a taunt is still playing
			if( !IsTutorial() && _taunt && (!_taunt || canvas.getAppTime() - _taunt_timer <= 3500L )) {
				return;
			}

			SetCloseup( -1 );
			SetGamePlayState(2);

			if (_pCrtWorm != null && _pCrtWorm._type == 1 &&  _pCrtWorm._bdata[12] == 0) {
				_pCrtWorm.Worm_SetAIState((byte) 50);
			}

			}

			break;

		// wait for the focused crate to land
		case 6: {

			if (Level._camAtDestination && _pCrateFocused != null) {
				_pCrateFocused._flags &= ~8;
			}

			// Probes one pixel (65536 in 16.16) below the crate to detect landing.
			boolean pCollided = _pCrateFocused.CollideWith(Level._entLevel, _pCrateFocused._pos_x, _pCrateFocused._pos_y + 1 * 65536);

			if (_pCrateFocused != null && pCollided) {
				_pCrateFocused = null;

				if (_shootCounter > 0) {
					Level.ResumeTimer();
					SetGamePlayState(2);
				} else
					SetGamePlayState(1);
			}

		}
			break;

		case 2: {
			if ( !Entity._changingWind && !Entity.ArmageddonInUse ) {
				SetCloseup( -1 );
			if ( _nActiveWormID == -1 ) {
				StartNewTurn();
			}

			if(_wormIdleFrames > 200){
				SetDrawTip(1);
				_wormIdleFrames=0;
			}

			UpdateWormControls();
				}

			break;
		}
		case 15:{

			_bForceMinimap = false;

			if (isKeyPressed(50335760) && IsGameOver() == false ) {

				StartNewTurnLastPart();
			}

			break;
		}

		// target selection for the current weapon
		case 3:{

			if ( _bRetreating ) {
				UpdateCurrentWormControl();
				break;
			}

			if ( isKeyPressed(50335760) ) {

				if (_pCrtWorm != null && _pCrtWorm._type == 1) {
					Entity._targetSelectPosX = Level._nCursorPosX;
					Entity._targetSelectPosY = Level._nCursorPosY;

					if( _pCrtWorm._bdata[15] == 6 &&  Entity._targetEntity == null) {
						Entity._targetEntity = Level.SpawnEntity( 4 );
						Entity._targetEntity.Init( 4, Entity._targetSelectPosX << 16, Entity._targetSelectPosY<< 16, null, null);
						Entity._targetEntity.SetSprite( 6 );

						Entity._targetShowCursor = false;
						_pCrtWorm.ResetCommands();
					}

					if ( _pCrtWorm._nState == 17 ) {
						// Cursor positions are in whole pixels, while worm positions are 16.16,
						// hence the shift. The camera stays fixed when the target is within half a
						// screen of the worm on both axes.
						if ( (Math.abs( Entity._targetSelectPosX - (_pCrtWorm._pos_x >> 16) ) < (GameConstants.SCREEN_WIDTH>>1))
										&& ( Math.abs( Entity._targetSelectPosY - (_pCrtWorm._pos_y >> 16) ) < (GameConstants.SCREEN_HEIGHT>>1)) ) {
							Level._fixCamera = true;
							SetGamePlayState( 2 );
						} else {
							Level._fixCamera = false;
							SetGamePlayState( 2 );
						}
						return;
					}

					if (  _pCrtWorm._bdata[15] == 6 ) {
						_pCrtWorm.Worm_SetState( (byte) 3 );
					} else
						_pCrtWorm.Worm_SetState( (byte) 4 );

					// Weapons 14, 17 and 28 stay in target selection after the worm fires.
					if (_pCrtWorm._bdata[15] != 14
							&& _pCrtWorm._bdata[15] != 17 && _pCrtWorm._bdata[15] != 28)
						SetGamePlayState( 2 );

					return;
				}
			} else if ( (SDKCanvas.isNewKeyPressed(2052) || SDKCanvas.isNewKeyPressed(8200)) && _pCrtWorm._nState == 3 ) {
				if ( _pCrtWorm._bdata[15] != 28 && _pCrtWorm._bdata[15] != 17 && _pCrtWorm._bdata[15] != 14
						&& _pCrtWorm._bdata[15] != 6 ) {
					if ( SDKCanvas.isNewKeyPressed(2052) ) {
						Entity._airstrikeDirection = 1;
					} else if ( SDKCanvas.isNewKeyPressed(8200) ) {
						Entity._airstrikeDirection = -1;
					}
				} else {
					Entity._airstrikeDirection = 1;
				}
			}

			if (( SDKCanvas.isNewKeyPressed( _nKeyBinoculars ) && Entity._targetShowCursor != true && _pCrtWorm != null && _pCrtWorm._bdata[ 12] == 1 ) && !SDKCanvas.isNewKeyPressed(256)  && !SDKCanvas.isNewKeyPressed(1024) && !( _nGameState == 18 ) ) {
				_wormIdleFrames = 0;//Reset idle time
				SetGamePlayState( 2 );
				_bForceMinimap = false;

			} else if (SDKCanvas.isNewKeyPressed(32) && ( !IsTutorial() || _pCrtWorm._nState != 17 ) && !( _nGameState == 19 ) && !( _nGameState == 18 ) ) {
				// open the weapon menu
				_wormIdleFrames = 0;//Reset idle time
				if ( _shootCounter == 0 && _pCrtWorm != null && _pCrtWorm._type == 1 &&  _pCrtWorm._bdata[ 12 ] == 1 && !Entity.ArmageddonInUse)
					SetGamePlayState( 4 );

			}

			break;
		}

		// we are selecting a weapon
		case 4: {
			_bDrawWeapon = false;
			UpdateWeaponSelect();
			break;
		}

		case 5: {
			UpdateCurrentWormControl();
			// try to wait a number of frames before switching from shooting to
			// something else
			_nShootEndFrames++;
			// Waits three frames after firing before looking for something to follow.
			if (_nShootEndFrames > 2) {

				// get next entity to follow and check its priority
				int nNextEntityPriority = 200;
				int nNextEntityFollow = 0;
				int nPriority;
				boolean pending = false;

				// Among entities with both 0x18 flag bits clear, the lowest priority wins. Ties go
				// to the later index because of <=.
				for (int i = 0; i < Level._nMaxUsedEntities; i++) {
					if ((Level._entities[i]._flags & 0x18) == 0x00000000) {
						nPriority = Level._entities[i].ShouldBeFollowed();
						if (nPriority <= nNextEntityPriority) {
							nNextEntityPriority = nPriority;
							nNextEntityFollow = i;
						}
					}
				}

				if (nNextEntityPriority >= 6)
					_startPendingDamage = true;
				else
					_startPendingDamage = false;

				if (_startPendingDamage)
					pending = DealPendingDamage();

				// Entity 0 is never followed, even when it has the best priority.
				if ( nNextEntityPriority < 200 && nNextEntityFollow != 0 ) {
					Level.DoFollowEntity(nNextEntityFollow);
					_nShootEndFrames = 0;
					_bDontEndTurn = true;
					_minPriorityFrames = 0;
				} else {
					_minPriorityFrames++;
					// The turn moves on only after ten frames with nothing to follow and pending
					// damage reported as dealt.
					if(_minPriorityFrames >= 10 && pending == true && !_bRetreating) {
						if( _eventMessageDisplayed == true && _nLevelType != 0 && _nLevelType != 2) {

							_factionMessageTimer = canvas.getAppTime();
							SetGamePlayState( 16 );
						} else {
							SetGamePlayState(9);
						}
					}
				}
			}

		}
			break;
		case 11: {

			if (Level._camAtDestination && GetGamePlayStateTimer() > _timerWaitOnPosition) {
				_timerWaitOnPosition = 0;
				SetGamePlayState(2);
			}
		}
			break;

		// wait, then leave for the stats screen
		case 12: {
			_bForceMinimap = false;

			// Holds the end-of-game view for 121 frames before leaving.
			if ( _nGamePlayStateTimer > 120 ) {

				if( IsTutorial() ){
					SetGameState( 4 );
					MenuClass.PushMenu(2);
					break;
				}

				SetGameState( 9 );
			}

			break;
		}

		case 9: {
			// Wait a bit, then check whether the turn goes on
			if (!_bDrawLife && !_isFiringRange) {
				Level.UpdateHealthBars();
			}

			if (canvas.getAppTime() - _drawLifeTimer > 2000L ) {
				_bDrawLife = false;
			}

			// Binds as (!_isFiringRange && !IsTutorial()) || (!IsGameOver() && !_bDrawLife).
			if (!_isFiringRange && !IsTutorial() || !IsGameOver() && !_bDrawLife) {
				// Any spent shot count, expired time or lost or dead worm ends the turn.
				if (_shootCounter >= _pCrtWorm.GetCurrentWeaponNoRounds() || Level._turnTimeLeft <= 0L
						|| _pCrtWorm == null || _pCrtWorm._type != 1 || _pCrtWorm._idata[9] != 0
						|| _pCrtWorm.Worm_IsDyingOrDead() || Level._entities_usage[_pCrtWorm._id] != 1) {
					SetGamePlayState(10);
					EndCrtTurnNow();
					break;
				}
				if (!IsGameOver()) {
					Level.ResumeTimer();
					SetGamePlayState(2);
				}
			}
		}
			break;

		case 10: {
			_bShowPowerBar = false;
			if (UpdateIonTargets()) {
				EndCrtTurnNow();
				if (canvas.getAppTime() - _drawLifeTimer > 2000L) {
					IsGameOver();
				}
			}
			break;
		}

		case 7:{
			_bForceMinimap = false;

			if (isKeyPressed(50335760) && _nGamePlayState == 7) {
				SetGamePlayState(_nGamePrevPlayState);
			}

			break;
		}

		// pick a target worm for the current weapon
		case 13: {
			if (_bDisableUpdateWormControls) {
				break;
			}
			if (Level._turnTimeLeft <= 0L && !_isFiringRange) {
				EndCrtTurnNow();
			}
			if (SDKCanvas.isNewKeyPressed(8200)) {
				Entity pTarget = Level.GetNextTargetWorm(0);
				if (pTarget != null) {
					Entity._targetWorm = pTarget;
					Entity._targetSelectPosX = Entity._targetWorm._pos_x;
					Entity._targetSelectPosY = Entity._targetWorm._pos_y;
					Level.DoFollowEntity(Entity._targetWorm._id);
				}
				break;
			}
			if (SDKCanvas.isNewKeyPressed(2052)) {
				Entity pTarget = Level.GetNextTargetWorm(1);
				if (pTarget != null) {
					Entity._targetWorm = pTarget;
					Entity._targetSelectPosX = Entity._targetWorm._pos_x;
					Entity._targetSelectPosY = Entity._targetWorm._pos_y;
					Level.DoFollowEntity(Entity._targetWorm._id);
				}
				break;
			}
			if (isKeyPressed(50335760)) {
				if (_pCrtWorm != null && _pCrtWorm._type == 1) {
					_pCrtWorm.UseCurrentWeaponOnce();
					_pCrtWorm.Worm_SetState((byte) 29);
					_bDisableUpdateWormControls = true;
					Level.DoFollowEntity(_pCrtWorm._id);
				}
				Entity._targetShowCursor = false;
				break;
			}
			if (SDKCanvas.isNewKeyPressed(32) && !Entity.ArmageddonInUse) {
				_bForceMinimap = false;
				SetGamePlayState(4);
			}
			break;
		}

		// show the faction message for its duration
		case 16: {
			// Without a faction no message is shown, and the play state goes straight to 9.
			if (_currfaction == -1) {
				SetGamePlayState(9);
				break;
			}
			if (_msgWormIsHuman) {
				switch (_msgType) {
				case 1:
					// Message ids are spaced 10 apart per faction; the message is set again every
					// frame until MESSAGE_DURATION passes.
					SetEventMessage(214 + _currfaction * 10);
					break;
				case 2:
					SetEventMessage(223 + _currfaction * 10);
					break;
				default:
					break;
				}
			} else {
				switch (_msgType) {
				case 0:
					SetEventMessage(219 + _currfaction * 10);
					break;
				case 1:
					SetEventMessage(216 + _currfaction * 10);
					break;
				case 2:
					SetEventMessage(222 + _currfaction * 10);
					break;
				default:
					break;
				}
			}
			if (canvas.getAppTime() - _factionMessageTimer > MESSAGE_DURATION) {
				SetGamePlayState(9);
			}
			break;
		}

		default:
			break;
		}

		Level.UpdateLevel();

		UpdateBottomHUD();

		// _______________ Update Timer_______________
		Level.UpdateTimer();

		//Hide tips
		UpdateDrawnTips();

		//Pause menu handling
		  if ( SDKCanvas.isNewKeyPressed(9961536)  && MenuClass.IsInGameMenuAvailable() && !(_nGameState == 19) && !(Entity._bDisablePauseMenu == true ) ) {
			     // Pausing is blocked during game state 19 and while Entity disables the pause
			     // menu.
			     SetGameState( 5 );
			      MenuClass.SetMenu( 7 );
		  }

	}

	/**
	 * Rectangles given as origin plus width and height. Edges that only touch do not count as
	 * intersecting.
	 */
	public static boolean IntersectsRectRect(int x1, int y1, int cx1, int cy1,
			int x2, int y2, int cx2, int cy2) {
		int r1 = x1 + cx1; // right
		int t1 = y1; // top
		int l1 = x1; // left
		int b1 = y1 + cy1; // bottom

		int r2 = x2 + cx2; // right
		int t2 = y2; // top
		int l2 = x2; // left
		int b2 = y2 + cy2; // bottom

		if (b2 <= t1)
			return false;
		if (t2 >= b1)
			return false;
		if (r1 <= l2)
			return false;
		if (l1 >= r2)
			return false;
		return true;
	}

	/**
	 * Compares squared distances, so no square root is needed. Circles that exactly touch do count
	 * as intersecting.
	 */
	static boolean IntersectsCircles(int x1, int y1, int r1, int x2, int y2,
			int r2) {
		int d1 = x1 - x2;
		int d2 = y1 - y2;
		int dsq = d1 * d1 + d2 * d2;
		r1 += r2;

		return dsq <= r1 * r1;
	}

	/**
	 * Keeps the top 5/6/5 bits of red/green/blue and drops alpha. For example, 0xFF8040 gives
	 * 0xF800 | 0x0400 | 0x0008 = 0xFC08.
	 */
	static short Color8888ToShort565(int color) {
		return (short) (((int) (color & 0xF80000) >> 8) // red
				| ((int) (color & 0x00FC00) >> 5) // green
				| ((int) (color & 0x0000F8) >> 3)); // blue
	}

	/**
	 * The low bits lost in the 565 packing come back as zeros, so 0xFC08 expands to 0xF88040, not
	 * 0xFF8040.
	 */
	static int Color565To888(short color) {
		return (int) ((color & 0xF800) << 8 /* Red */)
				| (int) ((color & 0x7E0) << 5 /* Green */)
				| (int) ((color & 0x1F) << 3); /* Blue */
	}

	/**
	 * For |r3| above 1.0 the reciprocal is used, so the polynomial never sees a ratio over 1. For
	 * example, r3 = 131072 (2.0) becomes 32768 (0.5), and the angle is 16384 minus the angle for
	 * 0.5.
	 */
	static int PrecisionA1tan(int r3) {
		int a1 = 0;
		if (r3 > 65536) {
			r3 = (int) (0x100000000L / (long) r3);
			a1 = 16384 - PrecisionAtan(r3);
		} else {
			if (r3 < -65536) {
				r3 = (int) (0x100000000L / (long) r3);
				a1 = -16384 - PrecisionAtan(r3);
			} else
				a1 = PrecisionAtan(r3);
		}
		a1 &= 0xffff; // wrap to the 16-bit angle range
		return a1;
	}

	/**
	 * Always divides the smaller component by the larger, so r4 stays within -1.0..1.0 in 16.16.
	 * The divisor can't be zero because a zero larger component means both are zero, which the
	 * first check catches.
	 */
	static int PrecisionA2tan(int Dx, int Dy) {
		int r1, r4;

		// Vectors shorter than 6 units in Manhattan length count as no direction and give angle 0.
		if ((Math.abs(Dx) + Math.abs(Dy)) < 6)
			return 0;
		else {
			if (Dy >= 0) {
				if (Math.abs(Dy) >= Math.abs(Dx)) {
					// With Dx = 10 and Dy = 10, r4 = 65536 (1.0), which is not above 65536, so the
					// polynomial is used directly.
					r4 = (int) (((long) Dx << 16) / (long) Dy);
					r1 = PrecisionA1tan(r4);
				} else {
					r4 = (int) (((long) Dy << 16) / (long) Dx);
					r1 = -PrecisionA1tan(r4);
					r1 += (Dx < 0 ? -16384 : +16384);
				}
			} else {
				if (Math.abs(Dy) >= Math.abs(Dx)) {
					r4 = (int) (((long) Dx << 16) / (long) Dy);
					r1 = PrecisionA1tan(r4);
					r1 += 32768;
				} else {
					r4 = (int) (((long) Dy << 16) / (long) Dx);
					r1 = -PrecisionA1tan(r4);
					r1 += (Dx < 0 ? -16384 : +16384);
				}
			}
		}
		r1 &= 0xffff; // wrap to the 16-bit angle range
		return r1;
	}

	/**
	 * Fixed-point polynomial arctangent; val is 16.16 and should stay within -65536..65536 (ratio
	 * -1..1), which PrecisionA1tan ensures. The result is in the same angle units, where 65536
	 * wraps and 16384 is a quarter of the range.
	 */
	static int PrecisionAtan(int val) {
		int alpha1 = (int) (((long) val * (long) val) >> 16);
		int alpha2 = (int) (((long) alpha1 * (long) 1363) >> 16);
		alpha2 -= 5577;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 += 11803;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 -= 21639;
		alpha2 = (int) (((long) alpha1 * (long) alpha2) >> 16);
		alpha2 += 65522;
		alpha2 = (int) (((long) val * (long) alpha2) >> 16);
		alpha2 = (int) (((long) alpha2 << 16) / (long) 411774);
		return alpha2;
	}

	/**
	 * With bSwapXY the points are turned a quarter turn: the new x is SV_H minus the old y, and
	 * the new y is the old x.
	 */
	public static void DrawLine(SDKGraphics g, int x1, int y1, int x2, int y2,
			boolean bSwapXY) {
		if (bSwapXY) {
			int temp = y1;
			y1 = x1;
			x1 = SV_H - temp;
			temp = y2;
			y2 = x2;
			x2 = SV_H - temp;
		}

		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * The first group that shares a bit with key wins. A direction counts when one code is newly
	 * pressed or its paired code is held. Keys outside every group always give false.
	 */
	public static boolean isKeyPressed(int key) {
		if ((key & 0x804) != 0) {
			return SDKCanvas.isNewKeyPressed(4)
					| SDKCanvas.isKeyPressed(2048);
		} else if ((key & 0x201) != 0) {
			return SDKCanvas.isNewKeyPressed(1)
					| SDKCanvas.isKeyPressed(512);
		} else if ((key & 0x2008) != 0) {
			return SDKCanvas.isNewKeyPressed(8)
					| SDKCanvas.isKeyPressed(8192);
		} else if ((key & 0x8002) != 0) {
			return SDKCanvas.isNewKeyPressed(2)
					| SDKCanvas.isKeyPressed(32768);
		} else if ((key & 0x3001010) != 0) {
			return SDKCanvas.isNewKeyPressed(50335760);
		}
		return false;
	}

	/**
	 * Only the confirm group is tracked for releases; any other key gives false.
	 */
	public static boolean isKeyReleased(int key) {
		if ((key & 0x3001010) != 0) {
			return SDKCanvas.isNewKeyReleased(50335760);
		}
		return false;
	}

	static short _currfaction = -1;
	static boolean _eventMessageDisplayed = false;

	static Entity _pCrtWorm;

	static boolean _msgWormIsHuman = true;
	static byte _msgType = 0;

	static long _factionMessageTimer;
	static int MESSAGE_DURATION = 2500; // how much it stays on screen in
										// milliseconds.

	static boolean _isFiringRange = false;

	static int _nKeyBinoculars = 65536;
	static long _drawLifeTimer = 0L;
	static boolean _bDrawLife = false;
	static boolean _bDrawWeapon = false;
	static boolean _bShowPowerBar = false;
	
	static boolean _bDisableUpdateWormControls = false;
	static boolean _startPendingDamage = false;

	static int _invalidate = 0;

	/**
	 * -1 means no worm is active; play state 2 then starts a new turn.
	 */
	static int _nActiveWormID = -1;
	static int _shootCounter = 0;
	static int _nShootEndFrames = 0;
	static int _minPriorityFrames = 0;

	static boolean _bRetreating = false;

	static boolean _bDontEndTurn = false;


	static int _wormIdleFrames = 0; // How long has the worm been doing nothing
									// for?

	static boolean _bForceMinimap = false;

	static boolean _bDrawCinematicBars = false;

	static int _teamIndicatorFrames = 0;

	static Entity _pCrateFocused = null;

	static boolean _taunt;
	static long _taunt_timer;
	
	static int _timerWaitOnPosition;
	
}
