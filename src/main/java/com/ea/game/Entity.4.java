package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGraphics;

public class Entity implements Constants, IStringConstants, GameConstants
{
	int						_type;
	int						_id;
	int						_flags;							//!< Flashing, etc
	int						_pos_x;
	int						_pos_y;
	int						_z_order;
	long					_timer;							//!< App timer
	byte[]					_bdata;
	short[]					_sdata;
	int[]					_idata;
	byte					_nState;						//!< Current state
	byte					_nNextState;					//!< Stored state
	int						_health;						//!< Game Worm's health;
	int						_nContShootTimer;				//!< Worm's other timer used to draw continuous shooting
	int						_prevState;
	boolean					_bHitByAxe;
	boolean					_bEffectedByGas;
	
	int						_nHatIndex					= -1;

	static int				_shootPower;
	static int				_targetSelectPosX;
	static int				_targetSelectPosY;
	static boolean			_targetShowCursor;
	static Entity			_targetWorm;
	static Entity			_targetEntity;
	static int				_airstrikeDirection			= 1;
	static int				_damage_fall_taken;
	static int				_start_fall_pos_y;

	int						_sprite;
	int						_crt_anim;
	int						_crt_aframe;

	static boolean			_bDisablePauseMenu			= false;
	static boolean			isSinking					= false;
	static int				target						= -1;

	int						_velX;
	int						_velY;
	int						_xBounce;
	int						_yBounce;

	void Worm_SetState( byte nState, byte bState2 )
	{
		if ( _type != 1 )
		{
			return;
		}
		
		// State 15 is final: once entered, no other state can replace it, and re-entering the
		// current state does nothing.
		if( _nState == nState || _nState == 15 )
		{
			return;
		}

		// Only entities inside the level's worm index range change state.
		if( _id < Level._nFirstWormIndex || _id > Level._nFirstWormIndex + Level._nWormsEntities )
		{
			return;
		}

		_nNextState = bState2;

		// leave the old state
		switch( _nState )
		{
		case 10:
			_bSimpleRebound = false;
			break;

		case 12:
			// Leaving state 12 restores the bounce factors to 2/3 (43690 in 16.16).
			_yBounce = (int)(2.0 * 65536.0 / 3.0);
			_xBounce = (int)(2.0 * 65536.0 / 3.0);
			break;
			
		case 17:
			// Z order is raised to 6 in state 17 and restored to 2 when leaving it.
			_z_order = 2;
			break;
			
		// Leaving state 24 spends the weapon and restarts the turn timer.
		case 24:
			HandleRetreatTimer();
			UseCurrentWeaponOnce( );
			Level.StartTimer();
			break;

        default:
        		break;
		}

		// The old state's exit code above runs before the new state is stored, so it still sees
		// the previous value.
		_nState = nState;
		// Cleared on every transition so the new state starts from zero.
		_bdata[2] = 0;

		// enter the new state
		switch( _nState )
		{
		case 1:
			if ( GameImpl._isFiringRange )
			{
				switch ( _prevState )
				{
				case 23:
					GameImpl.updateUsedWeaponUtilCount( 8 );
					break;

				default:
					break;
				}
			}

			ResetSpeed();

            if ( GameImpl._nGamePlayState != 14 )
                Worm_SetCrtAnim( 7 );
			
			// A worm that is not the current one and was not hit by the axe gets a random value
			// from 40 to 280 in _sdata[0].
			if ( this != GameImpl._pCrtWorm && !_bHitByAxe )
			{
				_bdata[4] = 0;
				_sdata[0] = (short) GameImpl.random( 40, 280 );
			}
			else
				SetWormWeaponAnimation();
			break;

		case 2:
			if ( Level._fixCamera )
				Level.DoFollowEntity( GameImpl._nActiveWormID );
			break;

		case 3:
			if ( GameImpl._shootCounter >= GetCurrentWeaponNoRounds()	)
			{
				// No rounds left, so go back to state 0 instead of aiming.
				Worm_SetState( (byte) 0 );
			}
			else
			{
				_bdata[9] = 0;
				_shootPower = 0;

				if ( _bdata[5] == 1 ) _flags |= 1;

				// These checks can redirect the worm at once into state 27 or 34, but only when
				// _bdata[12] is 1.
				if ( _bdata[15] == 34 && _bdata[12] == 1 )
				{
					Worm_SetState( (byte) 27 );
				}

				if ( _bdata[15] == 35 && _bdata[12] == 1 )
				{
					Worm_SetState( (byte) 34 );
				}
			}
			break;

		case 5:

			if ( GameImpl._pCrtWorm._bdata[15] == 12 )
                _nContShootTimer = 5 * (2 + 1) - 1;
			else
                _nContShootTimer = 5 * (8 + 1) - 1;

			// falls through

		case 4:

            if ( _bdata[15] != 33 )
				GameImpl.SetSoftKeys( 385, -1 );
			// 5.0 in 16.16 fixed point.
			_shootPower = 327680;
			_bdata[9] = 0;

			if( GameImpl._shootCounter >= GetCurrentWeaponNoRounds() )
			{
				Worm_SetState( (byte) 0 );
			}
			break;

		case 7:
			_bdata[8] = 0;

			if ( Worm_IsBigFall() )
			{
				Worm_SetCrtAnim( 23 );
				_start_fall_pos_y = _pos_y;
				_damage_fall_taken = 0;
				
				if( Worm_IsHugeFall() )
				{
					_bdata[8] = 1;
				}
			}
			else
				Worm_SetCrtAnim( 21 );

			break;

		case 8:
			if( _crt_anim == 24 )
			{
				if ( Math.abs( _pos_y - _start_fall_pos_y ) > Constants.MIN_FALL_DAMAGE_DIST )
				{
					int min_pos = _pos_y - _start_fall_pos_y;

					if ( min_pos > Constants.MAX_FALL_DAMAGE_DIST )
						min_pos = Constants.MAX_FALL_DAMAGE_DIST;

					// Distance is clamped to MAX_FALL_DAMAGE_DIST and scaled to 0..30; the <<16
					// and >>16 cancel, so a fall of half the maximum distance gives 15. A rise
					// past MIN_FALL_DAMAGE_DIST makes min_pos negative, which the clamp below
					// lifts to 1.
					_damage_fall_taken = (int)( ( (long)( min_pos * 30 ) << 16 ) / Constants.MAX_FALL_DAMAGE_DIST ) >> 16;

					if ( _damage_fall_taken <= 0 )
						_damage_fall_taken = 1;

					if ( _damage_fall_taken > 30 )
						_damage_fall_taken = 30;
				}
				else
					_damage_fall_taken = 0;

				if ( _bdata[8] == 1 )
					Worm_SetCrtAnim( 38 );
				else
					Worm_SetCrtAnim( 25 );
			}
			else
			{
				Worm_SetCrtAnim( 22 );
			}
			break;

		case 9:
			if ( Level._fixCamera )
				Level.DoFollowEntity( GameImpl._nActiveWormID );

			_idata[2] = _pos_y;

			if ( _bdata[7] == 0 )
				Worm_SetCrtAnim( 3 );
			else
				Worm_SetCrtAnim( 10 );

			GameImpl.PlaySound( 0 );
			break;

		case 10:
			_bSimpleRebound = true;
			break;

		case 11:
			Worm_SetCrtAnim( 12 );
			break;

		case 12:
			// Bounce factors for state 12: 1/3 vertical (21845) and 0.2 horizontal (13107).
			_yBounce = (int)(1.0 * 65536.0 / 3.0);
			_xBounce = 13107;
			Worm_SetCrtAnim( 1 );

			_idata[2] = _pos_y;
			break;

		case 13:
			_bSimpleRebound = true;

			if( GameImpl._pCrtWorm != null
				&& GameImpl._pCrtWorm._bdata[12] == 1 )
			{
				if ( _bdata[3] == 0 )
				{
					if ( !Entity2.AreOpposingTeams( GameImpl._pCrtWorm._bdata[3], _bdata[3] ) && !GameImpl.isAPass_N_Play() )
						GameImpl._worms_friendlyKilled_total ++;
				}
				else
				{
					if ( !GameImpl.isAPass_N_Play() )
					{
						GameImpl._worms_killed_AI_total ++;
					}
				}
			}

			if ( GameImpl._pCrtWorm._bdata[15] != 24 )
			{
				GameImpl._eventMessageDisplayed = true;
				
				if ( _bdata[12] == 1 )
				{
					GameImpl._msgWormIsHuman = true;
					GameImpl._msgType = 1;
				}
				else
				{
					GameImpl._msgWormIsHuman = false;
					GameImpl._msgType = 1;
				}
			}

			Worm_SetCrtAnim( 9 );
			break;

		case 14:
			isSinking = true;

			if ( !GameImpl._eventMessageDisplayed )
			{
				GameImpl._eventMessageDisplayed = true;
				if ( _bdata[12] == 1 )
				{
					GameImpl._msgWormIsHuman = true;
					GameImpl._msgType = 1;
				}
				else
				{
					GameImpl._msgWormIsHuman = false;
					GameImpl._msgType = 0;
				}
			}

			_bSimpleRebound = true;

            if( GameImpl._pCrtWorm != null
              && GameImpl._pCrtWorm._bdata[12] == 1) 
            {
                if ( _bdata[3] == 0 )
                {
                    if ( !Entity2.AreOpposingTeams( GameImpl._pCrtWorm._bdata[3], _bdata[3] ) && !GameImpl.isAPass_N_Play() )
                        GameImpl._worms_friendlyKilled_total ++;
                }
                else
                {
                    if ( !GameImpl.isAPass_N_Play() )
                    {
                        GameImpl._worms_killed_AI_total ++;
                    }
                }
            }

			Worm_SetCrtAnim( 26 );
			_z_order = 6;
			ResetSpeed();
			_velY = 131072;//2.0 * 65536.0;
			break;

		case 15:
			{
				try
				{
					_bSimpleRebound = true;
						
					_sprite = 7;
					_flags &= ~0x40;

					SetCrtAnim(GameImpl._chosen_tomb[_bdata[3]]);
					_z_order = 2;
						
					Explode(_pos_x >> 16, _pos_y >> 16, 29);
						
					_bHitByAxe = false;
					_bEffectedByGas = false;
					_idata[9] = 0;
					
					Level.CheckTriggers( (short) 61, this, false );

					// The tomb replaces the worm and its team count drops by one.
					GameImpl._nTeamWormCount[_bdata[3]] --;
				}
				catch(Exception ex) {}
			}
			break;

		case 16:
			_bdata[10] = 1;
			break;

		case 17:
			Worm_SetCrtAnim( 7 );
			_z_order = 6;

			GameImpl.SetGamePlayState( 3 );
			break;

		case 18:
			GameImpl._shootCounter ++ ;
			UseCurrentWeaponOnce( );

			Worm_SetCrtAnim( 19 );
			break;

		case 19:
			GameImpl._shootCounter ++ ;
			UseCurrentWeaponOnce( );

            Worm_SetCrtAnim( 43 );
			break;

		case 20:
			if( GameImpl._pCrtWorm != null )
				SetWormDirection( GameImpl._pCrtWorm._bdata[5] );

			Worm_SetCrtAnim( 14 );
			// 12.0 in 16.16, signed by the facing direction in _bdata[5].
			_velX = _bdata[5] * 786432;
			_velY = 0;
			_bdata[13] = 1;
			break;

		case 21:
			Worm_SetCrtAnim( 60 );
			break;

		case 22:
			Worm_SetCrtAnim( 64 );
			break;

		case 23:
			_prevState = 23;
			Worm_SetCrtAnim( 45 );
			_velY = 0;
			// Values -1 and 0 both skip the charge; only other values are decremented before the
			// crate weapon is used.
			if( ( GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] != -1 ) && ( GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] != 0 ) )
			{
				GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] --;
								
				GameImpl.UseCrateWeapon( this, 8 );
			}

			_bdata[14] = 0;
			break;

		case 24:
			GameImpl._shootCounter++;
			_timer = GameImpl.canvas.getAppTime();
			break;

		case 25:
			_prevState = 25;
			break;

		case 26:
			if( !GameImpl.IsTutorial() )
				_bDisablePauseMenu = true;

			SetCrtAnim( GameImpl._chosen_dance[ _bdata[3] ] );
			_flags &= ~0x40;
			break;

		case 27:
			Worm_SetCrtAnim( 49 );
			break;

		case 28:
			GameImpl._shootCounter++;
			UseCurrentWeaponOnce( );
			Worm_SetCrtAnim( 81 );
			_timer = GameImpl.canvas.getAppTime();
			break;

		case 29:
			{
				Level.HideTimer();
				GameImpl.SetSoftKeys( 385, -1 );
				
				Worm_SetCrtAnim( 41 );
				if(_targetEntity != null)
				{
					Level.DisableEntity(_targetEntity._id);
					_targetEntity = null;
				}
				
				// the AI picks its target from the stored entity index
				if(GameImpl._pCrtWorm._bdata[12] == 0)
				{
					// The AI path requires target to hold a valid entity index before state 29 is
					// entered.
					_targetSelectPosX = Level._entities[target]._pos_x;
					_targetSelectPosY = Level._entities[target]._pos_y;
					_targetWorm = Level._entities[target];
				}
				
				_targetEntity = Level.SpawnEntity( 4 );
				// Target coordinates are pixels; Init takes 16.16, hence the shift.
				_targetEntity.Init( 4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null );
				_targetEntity.SetSprite( 6 );
			
				_targetShowCursor = false;
			
				Entity cursor = Level.SpawnEntity( 25 );
				cursor._pos_x = _targetSelectPosX;
								
				cursor._flags |= 1;
				cursor.SetSprite( 5 );
				cursor.SetCrtAnim( 24 );
				
				// The cursor starts 200 px above the target on screens taller than 220 px, and 120
				// px above otherwise.
				int y = GameConstants.SCREEN_HEIGHT > 220 ? 200 : 120;
				cursor._pos_y = ( _targetWorm._pos_y - ( y << 16 ) );
			}
			break;

		case 31:
			Worm_SetCrtAnim( 46 );
			_flags &= ~0x40;
			break;

		case 32:
			Worm_AddBunkerBuster();
			break;
		
		case 33:
			_targetShowCursor = false;
			Worm_AddConcreteDonkey();
			break;

		case 34:
			Worm_SetCrtAnim( 80 );
			break;

		case 35:
			if ( IsCrtAnimEnded() )
			{
				Worm_SetCrtAnim( 7 );
				Worm_SetState( (byte) 1 );
			}
			break;

		default :
			break;
		}
	}
	
	boolean _bSimpleRebound;

	void NPC_Draw( SDKGraphics g )
	{
		// Converts world 16.16 coordinates to screen pixels relative to the camera.
		int x = GameImpl.SV_X + ( _pos_x >> 16 ) - Level._nCamX;
		int y =	GameImpl.SV_Y + ( _pos_y >> 16 ) - Level._nCamY;
		// The low three flag bits are passed as the draw transform.
		int t = _flags & 0x7;

		GameImpl._sprites[_sprite].DrawAnimFrame( _crt_anim, _crt_aframe, x, y, t );
	}

	void Worm_Draw( SDKGraphics g )
	{
		int x = GameImpl.SV_X + ( _pos_x >> 16 ) - Level._nCamX;
		int y =	GameImpl.SV_Y + ( _pos_y >> 16 ) - Level._nCamY;

		int draw_x = x;
		int draw_y = y;

		int t = _flags & 0x7;

		XSprite sprite = GameImpl._sprites[_sprite];
	
		// A negative animation means nothing is drawn, not even the hat or the aim.
		if ( _crt_anim < 0 )
		{
			return;
		}

		if ( !GameImpl._isFiringRange )
		{
			// also set the hat when the worm dances
			if ( ( this != GameImpl._pCrtWorm ) && ( _type == 1 ) ||
				_nState == 26 )
				XSprite.SetHat( _nHatIndex );
		}
		else
		{
			if ( _id != GameImpl._pCrtWorm._id )
				XSprite.SetHat( 0 );
		}

		// Reset before every draw so that only worms draw with a weapon frame.
		XSprite._nWormWeaponIndex = -1;

		if ( _type == 1 )
		{
			XSprite._nWormWeaponIndex = _bdata[15];
		}

		sprite.DrawAnimFrame( _crt_anim, _crt_aframe, draw_x, draw_y, t );

		if( ( _bdata[15] == 23 ) &&
			( _nState == 1 ) &&
			( _nState == 3 ) &&
			( _nState == 4 ) )
		{
			GameImpl._sprites[2].DrawFrame( 232, draw_x, draw_y, t );
		}

		// draw targets / aiming icons
		drawAim:
		switch ( _nState )
		{
		case 1:
		case 3:
		case 39:
		 	if ( _bdata[ 15 ] == 26 )
			{
				// Thresholds are 0.5 (32768) and 0.25 (16384) in 16.16.
				if ( _idata[ 5 ] > 32768 ) {
					GameImpl._sprites[ 1 ].DrawFrame( 337, draw_x, draw_y, t );
			    }
				else {
					if ( _idata[ 5 ] > 16384 ) {
						GameImpl._sprites[ 1 ].DrawFrame( 338, draw_x, draw_y, t );
					}
					else {
						GameImpl._sprites[ 1 ].DrawFrame( 339, draw_x, draw_y, t );
					}
				}
			}

			// draw life
			if ( ( GameImpl._nGamePlayState != 9 || ( _id == GameImpl._pendingWorm ) || GameImpl._bDrawLife ) &&
				 GameImpl.GetGameState() != 4 &&
				 !GameImpl.IsTutorial() &&
				 ( !GameImpl._bShowEnemyPresentation || Level._entities[ Level._followEntityPointer ] != this ) )
			{
				// Mode 4 always shows 1000; mode 3 shows health divided by 100.
				if ( GameImpl._nGameMode == 4 )
				{
					Worm_DrawAboveHead( 1000, x, y - 34, false );
				}
				else if ( GameImpl._nGameMode == 3 )
				{
					Worm_DrawAboveHead( _health / 100, x, y - 34, false );
				}
				else
				{
					Worm_DrawAboveHead( _health, x, y - 34, false );
				}
			}

			switch(_bdata[15])
			{
			case 5:
			case 11:
				{
					if ( _targetShowCursor )
					{
						int frameIdx = _airstrikeDirection == -1 ? 2 : 1;

						GameImpl._sprites[6].DrawFrame
						(
							frameIdx,
							Level._nCursorPosX - Level._nCamX,
							Level._nCursorPosY - Level._nCamY, 
							0
						);
					}
				}
				break drawAim;

			case 6:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;

					GameImpl._sprites[6].DrawFrame
					(
						0,
						Level._nCursorPosX - Level._nCamX,
						Level._nCursorPosY - Level._nCamY, 
						frame
					);
					break drawAim;
				}

				if ( _nState != 3 && _nState != 39 )
					break drawAim;

				Worm_TargetAndPower( x, y );
				break drawAim;

			case 9:
			case 24:
				break drawAim;

			case 14:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;
					int mirror = 0;

					// Frame 4 replaces frame 0 when Worm_Collided reports a hit at the cursor.
					if ( Worm_Collided( Level._nCursorPosX << 16, Level._nCursorPosY << 16 ) )
					{
						mirror = 4;
					}

					GameImpl._sprites[ 6 ].DrawFrame( mirror,
													  Level._nCursorPosX - Level._nCamX,
													  Level._nCursorPosY - Level._nCamY, 
													  frame );
				}
				break drawAim;

			case 17:
			case 28:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;

					GameImpl._sprites[ 6 ].DrawFrame( 0,
													  Level._nCursorPosX - Level._nCamX,
													  Level._nCursorPosY - Level._nCamY, 
													  frame );
				}
				break drawAim;

			case 20:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 70 );
				}
				break drawAim;

			case 27:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 88 );
				}
				break drawAim;

			case 32:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 72 );
				}
				// A plain break leaves only the weapon switch, so the state check below still
				// runs.
				break;

            case 102:

                if ( _targetShowCursor )
                {
                    GameImpl._sprites[6].DrawFrame
                    (
                        4,
                        ( _targetSelectPosX >> 16 ) - Level._nCamX,
                        ( _targetSelectPosY >> 16 ) - Level._nCamY,
                        0
                    );
                }

				break drawAim; 

			default:
				break;
			}
		
			// Of these states, only 3 and 39 draw the aim and power gauge here.
			if ( ( _nState != 3 ) && ( _nState != 39 ) && ( _nState != 5 ) )
			{
				break;
			}

			Worm_TargetAndPower( x, y );
			break;

		case 4:
		case 5:

            // These weapons show no power gauge while firing.
            switch ( _bdata[15] )
            {
            case -1:
            case 5:
            case 8:
            case 11:
            case 14:
            case 17:
            case 24:
            case 28:
            case 29:
            case 102:
				break;

            default:
                Worm_TargetAndPower( x, y );
				break;
            }

			break;

		case 17:
			Worm_DrawBinocular( g );
			break;

		case 25:
			{
				int deltaY = _idata[ 7 ] >> 16;
				Worm_DrawAboveHead( deltaY, draw_x, draw_y - 40, true );
			}
			break;

		default:
			break;
		}
		
		if ( _nState == 3 )
		{
			if ( !SDKCanvas.isKeyPressed( 10252 ) )
			{
				switch ( _bdata[ 15 ] )
				{
				case	10:
					GameImpl._sprites[ 1 ].DrawFrame( 341, draw_x, draw_y, t );
					break;

				case	22:
					GameImpl._sprites[ 1 ].DrawFrame( 340, draw_x, draw_y, t );
					break;

				default:
					break;
				}

			}
		}
		
		if ( _type == 1 )
		{
			// Cleared after the draw so that the next sprite drawn does not wear this worm's hat.
			XSprite.SetHat( -1 );
		}

		if ( GameImpl._isFiringRange )
			return;

		// tip indicator above the worm
        if ( ( ( !GameImpl._bShowEnemyPresentation || ( Level._entities[ Level._followEntityPointer ] != this ) ) &&
			   ( _type == 1 ) && ( _bdata[ 19 ] == 1 ) ||
			   ( _type == 1 ) && ( _bdata[ 21 ] > 0 ) ) &&
			 ( GameImpl._tips_drawn_flag & 1 ) == 0 )
		{
			// The tip icon cycles through five frames with the game timer.
			GameImpl._sprites[ 9 ].DrawAnimFrame( 10, GameImpl._nGameTimer % 5, x, y - 65, 0 );
			if ( ( GameImpl._nLevelType == 1 ) &&
				 ( _bdata[ 21 ] <= 0 ) )
			{
			}
		}
	}
}
