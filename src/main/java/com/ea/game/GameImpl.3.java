package com.ea.game;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {
  static long                              _logo_timer;			/* time for logo*/
  static int                               _island_bonus_1 = 36; /* stores the weapon unlocked on the island */
  static int                               _island_bonus_2 = 36; /* second weapon unlocked on the island */
  /**
   * Indexed by team number 0..4.
   */
  static int[]                             _chosen_dance = new int[5]; /* dance for each team */
  static int[]                             _chosen_tomb = new int[5];
  static int                               _finished_campaign = 0; /* set to 1 once the player finished the campaign */
  
  static int[]                             _unlocked_weapons = new int[36];
  static int[]                             _unlocked_crate_weapons = new int[36];
  /**
   * Indexed by island id; 24 entries, one per bit of MenuClass.winLevelsData.
   */
  static int[]                             _island_won_nb = new int[24];
  
  static short                             _currfaction = -1;
  static boolean                           _bReUpdate = false;
  static boolean                           _bReDraw = false;
  public static int                        _nGameTimer;
  public static int                        _nGameStateTimer;
  
  public static int                        _nPrevGameState;
  public static int                        _nGameState;
  public static long                       _time;
  
  static boolean                           finishedGame = false;		/* true if player finished the campaign */
  static int                               _nGamePlayState;
  public static int                        _nGamePlayStateTimer;
  static SDKGraphics                               _gBB;                         // Graphics object used for drawing the back-buffer.
  static int                               _loadingProgress;
  static int                               _loadingProgressMaxSteps;
  
  public static Object                     _fontWorm;
  public static Object                     _fontMedium;
  static XSprite[]                         _sprites;              // All of the game's sprites.
  public static int                         _nLevelType;
  public static int                         _nGameControls;
  static int                         _invalidate = 0;
  static int                               _nActiveIslandID = -1;
  static int                               _winningTeam;
  static int                               _windSpeedX = 0;
  static Entity                            _sheepEntity = null;
  
  public static boolean                    _levelAlreadyWin = false;
  
  static SDKString                                 _sTopMessageMutable;
  static SDKString                                 _sMessageText;

  static int _firstAchivement = -1;
  static int _achievements_msk = 0;
  static int _ach_unlock_now_msk = 0;
  
  static int _nAchievementMenuIndex;
  static int _nAchievementMenuSelectedAch;

  public void DrawWinLose(SDKGraphics gg) {
    drawWinLoseTitle(gg);

    // -2 means a draw. This branch calls DrawSoftKeys itself and returns, so the call at the end
    // is skipped.
    if (_winningTeam == -2) {   // draw game
      int animCount;
      animCount = _sprites[1].GetAnimLength(52);
      _sprites[1].DrawAnimFrame(52, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_DRAW_ANIM1_X, Constants.MENU_WIN_LOSE_DRAW_ANIM1_Y, 0);
      animCount = _sprites[1].GetAnimLength(53);
      _sprites[1].DrawAnimFrame(53, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_DRAW_ANIM2_X, Constants.MENU_WIN_LOSE_DRAW_ANIM2_Y, 0);

      FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
      DrawWrappedString(191, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
      DrawSoftKeys(gg);
      return;
    } else if (_nLevelType == 1) {
      if (_winningTeam == 0 || finishedGame) {
        if ((_winningTeam == 0) || (finishedGame) || ((_nGameControls == 50) || (_nGameControls == 53))) {
          {
              // fireworks
              int animNo = random(GameArray.WIN_LOSE_FIREWORKS_ANIMS.length);
              // create firework at random spot
              int posX, posY;
              Entity e;
              // Fixed-point positions: <<16 turns pixels into 16.16 units, so 20 px becomes
              // 1310720.
              for (int firework_cnt = 0; firework_cnt < random(3); firework_cnt++) {
                posX = random(GameConstants.SCREEN_WIDTH - 40) + 20;
                posY = random(GameConstants.SCREEN_HEIGHT - 70) + 20;
                e = Level.SpawnEntity(5);
                e.Init(5, posX << 16, posY << 16, null, null);
                e.SetSprite(3);
                e.SetCrtAnim(GameArray.WIN_LOSE_FIREWORKS_ANIMS[animNo]); // set firework animation
              }

              if (_nGameTimer % 20 == 0) {
                // launch projectiles from a screen edge
                int rx = 1;
                // Horizontal speed is under 18 px per tick in 16.16 units. It is negated for the
                // right edge so the projectile always flies toward the centre.
                int vx = random(65536 * 18);
                if (random(2) == 0) {
                  rx = GameConstants.SCREEN_WIDTH - 1;
                  vx = -vx;
                }

                int vy = random(65536 * 18);
                // Negative vy sends the projectile upward.
                vy = -vy;
                int ry;
                // Launch height is between one third and three fifths of the screen; on a
                // 320-pixel-high screen that is about 106 to 192.
                ry = random(GameConstants.SCREEN_HEIGHT / 3, GameConstants.SCREEN_HEIGHT * 3 / 5);
                e = Level.SpawnEntity(2);
                e._projectileType = 0;
                e._velX = vx;
                e._velY = vy;
                e.Init(2, rx << 16, ry << 16, null, null);
                e._flags |= 0x8000;
              }
          }

          if (_levelAlreadyWin) {
            drawWinLoseVictoryDance();
          } else {
            // do not draw victory dance if something was unlocked
            if (!drawWinLoseCampaignUnlocks(gg)) {
              drawWinLoseVictoryDance();
            }
            if (finishedGame) {
              FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
              DrawWrappedString(64, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
            }
          }
        }
      }
      // draw loser
      if (_winningTeam != 0) {
        drawWinLoseTombstone();
      }
    }
    else {
      if ((_nGameControls == 50) || (_nGameControls == 53)) {
        // just test
        drawWinLoseVictoryDance();
      } else {
        if (_winningTeam == 0) {
          drawWinLoseVictoryDance();
        } else {
          drawWinLoseTombstone();
        }
      }
    }
    DrawSoftKeys(gg);
  }

  public void drawWinLoseTitle(SDKGraphics gg) {
    // get title
    int titleStringID;

    if (_winningTeam == -2) {
      titleStringID = 46;
    } else if (_winningTeam == 0) {
      titleStringID = 48;
    } else {
      titleStringID = 49;
    }
	    
    SDKString title = null;
    SDKString temp = null;
    // _sTopMessageMutable is a shared buffer; it is emptied before each title is built.
    _sTopMessageMutable.setLength(0);
    // Test games (controls 50 or 53) show the winning team's number, 1-based, inside title string
    // 47. This is not done for a draw.
    if (((_nGameControls == 50) || (_nGameControls == 53)) && (_winningTeam != -2)) {
      // just test -> insert the team name into the title
      title = SDKUtils.getString(47, null);
      temp = SDKUtils.getString(113, null);
      _sTopMessageMutable.append(temp);
      _sTopMessageMutable.append(" ");
      _sTopMessageMutable.append((_winningTeam + 1));
      temp = title.replaceFirst(_sTopMessageMutable);
      
      _sTopMessageMutable.setLength(0);
      _sTopMessageMutable.append(temp);
      title = null;
    }
    else {
      SDKString str = SDKUtils.getString(titleStringID, null);
      _sTopMessageMutable.append(str);
      str = null;
    }
    temp = null;
    // title points at the shared buffer, so nothing may reuse _sTopMessageMutable before the
    // DrawWrappedString below.
    title = _sTopMessageMutable;

    // Background and entities are drawn first so the banner and title end up on top.
    MenuClass.DrawMenuBackground(gg);
    Level.ComputeZorders();
    Level.DrawEntities(gg,false);

    _sprites[16].DrawFrame(2, Constants.MENU_X, 0, 0);

    DrawWrappedString(title, Constants.MENU_X, 10, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
    
    title = null;
  }

  
  /**
   * Returns true if at least one unlock row was drawn. Rows start at the list offset and move down
   * 30 px each. The header strip is drawn last, once, only when something was listed.
   */
  public boolean drawWinLoseCampaignUnlocks(SDKGraphics gg) {
    boolean ret = false;
    int offsetY = Constants.MENU_WIN_LOSE_UNLOCK_LIST_OFFSET_Y;

    if ((_unlocked_weapons[_island_bonus_1] != 0) && (_unlocked_weapons[_island_bonus_2] != 0)) {
      if (_nActiveIslandID != -1) {

        ret = true;    // we receive something for playing
        // When both island bonuses are the same weapon it is listed once.
        if (_island_bonus_1 != _island_bonus_2) {
          DrawUnlockWeapon(gg, offsetY, _island_bonus_1);
          offsetY += 30;
          DrawUnlockWeapon(gg, offsetY, _island_bonus_2);
          offsetY += 30;
        } 
        else {
          DrawUnlockWeapon(gg, offsetY, _island_bonus_1);
          offsetY += 30;
        }
      }
    }
    if (_winningTeam == 0) {
      // Faction f owns levels 6f+1..6f+6. The unlock shows only while its first four are won and
      // its last two are not; faction 1 shows it for levels 7..10 won and 11..12 not.
      switch (_currfaction) {
      case 0:
        if (MenuClass.IsWinLevelNo(1) && 
            MenuClass.IsWinLevelNo(2) && 
            MenuClass.IsWinLevelNo(3) && 
            MenuClass.IsWinLevelNo(4) && 
            !MenuClass.IsWinLevelNo(5) && 
            !MenuClass.IsWinLevelNo(6)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      case 1:
        if (MenuClass.IsWinLevelNo(7) && 
            MenuClass.IsWinLevelNo(8) && 
            MenuClass.IsWinLevelNo(9) && 
            MenuClass.IsWinLevelNo(10) &&
            !MenuClass.IsWinLevelNo(11) && 
            !MenuClass.IsWinLevelNo(12)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      case 2:
        if (MenuClass.IsWinLevelNo(13) && 
            MenuClass.IsWinLevelNo(14) && 
            MenuClass.IsWinLevelNo(15) && 
            MenuClass.IsWinLevelNo(16) && 
            !MenuClass.IsWinLevelNo(17) && 
            !MenuClass.IsWinLevelNo(18)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          DrawUnlockFaction(gg, offsetY, _currfaction);
        }
        break;
      // Faction 3 unlocks a level but no faction row.
      case 3:
        if (MenuClass.IsWinLevelNo(19) && 
            MenuClass.IsWinLevelNo(20) && 
            MenuClass.IsWinLevelNo(21) && 
            MenuClass.IsWinLevelNo(22) && 
            !MenuClass.IsWinLevelNo(23) && 
            !MenuClass.IsWinLevelNo(24)) {
          ret = true;
          DrawUnlockLevel(gg, offsetY);
          offsetY += 30;
          // no new faction available!!
        }
        break;
      }
    }
    if (finishedGame) {
      ret = true;
      DrawUnlockTheame(gg, offsetY);
      offsetY += 30;
    }
    if (ret) {
      FillRect(_gBB, -16777216, 0, Constants.MENU_WIN_LOSE_UNLOCK_RECT_BORDER_Y, GameConstants.SCREEN_WIDTH, 26);
      FillRect(_gBB, -2264576, 0, Constants.MENU_WIN_LOSE_UNLOCK_RECT_FILL_Y, GameConstants.SCREEN_WIDTH, 22);
      DrawWrappedString(180, Constants.MENU_X, Constants.MENU_WIN_LOSE_UNLOCK_RECT_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontWorm);
    }
    return ret;
  }

  public void DrawUnlockWeapon(SDKGraphics gg, int y, int weapID) {
    int num = 0;
    int bonus = _island_bonus_1;
    // weapID picks both the sprite frame and string 294 + weapID, so weapon ids and those tables
    // must stay in the same order.
    int count = _unlocked_weapons[weapID];
    // draw sprite
    _sprites[10].DrawFrame(weapID, 15, y, 0);
    // draw text
    DrawWrappedString(294 + weapID, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void DrawUnlockLevel(SDKGraphics gg, int y) {
    _sprites[16].DrawFrame(28, 15, y, 0);
    DrawWrappedString(181, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void DrawUnlockTheame(SDKGraphics gg, int y) {
    _sprites[16].DrawFrame(19, 45, y, 0);
    DrawWrappedString(86, 80, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void DrawUnlockFaction(SDKGraphics gg, int y, final int fact) {
    _sprites[16].DrawFrame(28, 15, y, 0);
    // Faction names are consecutive strings from 89.
    DrawWrappedString(89 + fact, 30, y, GameConstants.SCREEN_WIDTH, 2, _fontMedium);
  }

  public void drawWinLoseVictoryDance() {
    // _winningTeam must be 0..4 here because it indexes _chosen_dance; the draw value -2 never
    // reaches this.
    int dance = _chosen_dance[_winningTeam];
    int animCount = _sprites[1].GetAnimLength(dance);
    // One animation frame every two ticks: at timer 13 with a 4-frame dance this shows frame 2.
    // GetAnimLength must not be 0.
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM1_X, Constants.MENU_WIN_LOSE_WINNING_ANIM1_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM2_X, Constants.MENU_WIN_LOSE_WINNING_ANIM2_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM3_X, Constants.MENU_WIN_LOSE_WINNING_ANIM3_Y, 0);
    _sprites[1].DrawAnimFrame(dance, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_WINNING_ANIM4_X, Constants.MENU_WIN_LOSE_WINNING_ANIM4_Y, 0);
	// After the campaign is finished this message is left out, because DrawWinLose shows its own.
	if (!finishedGame) {
		FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
		DrawWrappedString(189, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
    }
  }

  public void drawWinLoseTombstone() {
    // find dead worm
    int death = _chosen_tomb[0];
    int animCount = _sprites[7].GetAnimLength(death);
    _sprites[7].DrawAnimFrame(death, (_nGameTimer / 2) % animCount, Constants.MENU_WIN_LOSE_LOSING_ANIM_X, Constants.MENU_WIN_LOSE_LOSING_ANIM_Y, 0);
    FillRect(_gBB, -1090186718, 0, Constants.MENU_WIN_LOSE_MESSAGE_RECT_Y, GameConstants.SCREEN_WIDTH, 50);
    DrawWrappedString(190, Constants.MENU_X, Constants.MENU_WIN_LOSE_MESSAGE_TEXT_Y, GameConstants.SCREEN_WIDTH, 3, _fontMedium);
  }
  static void UseCrateWeapon(Entity e, int weapon){
	    // Only entities whose _bdata[12] is 1 use up crate weapons.
	    if (e._bdata[12] != 1) {
	      return;
	    }
	    // The crate count never goes below zero, and weapons marked -1 in _unlocked_weapons are
	    // left untouched.
	    if ((_unlocked_crate_weapons[weapon] <= 0) ||
	        (_unlocked_weapons[weapon] == -1)) return;

	    _unlocked_crate_weapons[weapon]--;
	  };
	  
	  static int GetGameTimer() { return _nGameTimer; };
	  static int GetGameStateTimer() { return _nGameStateTimer; };
	  static int GetGameState() { return _nGameState; };

	  /**
	   * Every call sets _invalidate to 65535 before the same-state check, so even a call that
	   * changes nothing forces a full redraw.
	   */
	  static void SetGameState(int nGameState){
	    // redraw everything
	    int savedInvalidate = _invalidate;
	    _invalidate = 65535;

	    if (_nGameState == nGameState) {
	      return;
	    }
	    // _nGameState keeps the old state until the end of this method. The first switch runs exit
	    // actions for the old state, and the entry cases below read _nGameState to learn where
	    // they came from (5 checks for 7/18/19, and 7/18/19 check for 5).
	    _nPrevGameState = _nGameState;
	    switch (_nGameState) {
	      case 7:
	      case 18:
	      case 19: {
	        setGamePlaySoftKeys();
	        break;
	      }
	      case 9: {
	        Level.ClearEntities(); // we cleared entities
	        break;
	      }
	    }
	    SetSoftKeys(-1, -1);

	    switch (nGameState) {
	      case 1: {
	        _logo_timer = _time;
	        break;
	      }
	      case 3: {
	        _loadingProgress = 0;
	        _loadingProgressMaxSteps = 18;
	        ClearBackBuffer();
	        break;
	      }

	      case 4: {
	        if (_gBB != null) {
	          _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        }
	        break;
	      }
	      case 5: {
	        StopSounds();
	        Entity._nCommands = 0; // clear input commands when menu shown
	        _invalidate = 65535;
	        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        CheckEndGameAchievements();
	        // The game timer is paused only when leaving active play (7, 18 or 19) with the timer
	        // running or a sheep out. The flag lets the return to play resume it exactly once.
	        if (_nGameState == 7
	            || _nGameState == 18
	            || _nGameState == 19) {
	          if ((Level._timerState == 1) || (_sheepEntity != null)) {
	            // pause game timer
	            Level.PauseTimer();
	            Level._bResumeTimerFromMenu = true;
	          }
	        }
	        break;
	      }
	      case 6: {
	        StopSounds();
	        ClearMessageStack();
	        if (IsTutorial()) {
	          ResetMessagesStack(0);
	          _sMessageText = null;
	          // In the tutorial this overwrites the previous state saved above with 14.
	          _nGamePlayState = 14;
	          _nPrevGameState = 14;	
	        }
	        _loadingProgress = 0;
	        _loadingProgressMaxSteps = 18;
	        MenuClass._helpTextFirst = 124;
	        MenuClass._helpTextLast = 147;
	        MenuClass._helpTextId = random(MenuClass._helpTextFirst, MenuClass._helpTextLast);
	        // Id 127 is never shown; a roll of 127 shows 126 instead, so 126 comes up twice as
	        // often.
	        if (MenuClass._helpTextId == 127)
	          MenuClass._helpTextId = 126;
	        break;
	      }
	      case 7:
	      case 18:
	      case 19: {
	        _bReUpdate = true;
	        _bReDraw = true;
	        Level._bResetCDB = true;
	        if (_nGameState == 5) {
	          if (Level._bResumeTimerFromMenu) {
	            // resume game timer
	            Level.ResumeTimer();
	            Level._bResumeTimerFromMenu = false;
	          }
	        }
	        break;
	      }
	      case 9: {
	        _firstAchivement = -1;
	        if ((_winningTeam == 0) || 
	            (_nGameControls == 50) ||
	            (_nGameControls == 53)) {
	          CheckWinGameAchievements();
	          if (_nLevelType == 1 && _nActiveIslandID != -1) {
	            // Unlocks and the campaign check run only while the island's win count is at most
	            // 5. A level that was already won does not grant its unlocks again.
	            if (_island_won_nb[_nActiveIslandID] <= 5) {
	              if(!_levelAlreadyWin){
	            	  ProcessUnlocks();
	              }
	              // count won levels
	              int wonLevels = 0;
	              // Bits 0..23 of winLevelsData each mark one won level. The campaign counts as
	              // finished only when all 24 are set.
	              for (int i = 0; i < 24; i++) {
	                if ((MenuClass.winLevelsData & (1 << i)) != 0) {
	                  wonLevels++;
	                }
	              }

	              if (wonLevels == 24) {
	                finishedGame = true;
	              }
	              // _finished_campaign only ever goes from 0 to 1 here, so it stays set once the
	              // campaign is done.
	              if (finishedGame && _finished_campaign == 0) {
	                _finished_campaign = 1;
	              }
	            }
	          }
	          PlaySound(6);
	        } else {
	          PlaySound(7);
	        }
	        // The world is reset to one screen with the camera at the origin, so the win/lose
	        // screen draws in screen coordinates.
	        Level._nLandMaxWidth = GameConstants.SCREEN_WIDTH;
	        Level._nLandMaxHeight = GameConstants.SCREEN_HEIGHT;
	        Level._sea_level = GameConstants.SCREEN_HEIGHT;
	        _windSpeedX = 0x4000;
	        Level._nCamX = 0;
	        Level._nCamY = 0;
	        Level.DisableAllEntities(); // disable all entities, so they don't get rendered
	        break;
	      }
	      case 11: {
	        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	        SetSoftKeys(374, -1);
	        MenuClass._helpTextId = 124; // first of messages
	        break;
	      }
	      case 12:
	    	  _gBB.setClip( 0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
	          _firstAchivement = -1;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;
	        break;
	      case 13:
	          _firstAchivement = 0;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;
	          // select the first achievement unlocked in this level
	          for (int k = _firstAchivement; k <= 14; ++k)
	          {
	              if (IsAchivementUnlockedNow(k))
	              {
	                  _nAchievementMenuIndex = k;
	                  _nAchievementMenuSelectedAch = k;
	                  break;
	              }

	          }
	          // This-level unlocks are merged into the stored mask only after the selection above,
	          // then saved.
	          _achievements_msk |= _ach_unlock_now_msk;
	        SaveGeneralData();
	        break;
	      case 14:
	          _firstAchivement = 10;
	          _nAchievementMenuIndex = _firstAchivement;
	          _nAchievementMenuSelectedAch = _firstAchivement;

	          _achievements_msk |= _ach_unlock_now_msk;

	          SaveGeneralData();
	          break;
	      default:
	        break;
	    }

	    // The new state is stored only after all entry actions. The timer restarts at -1.
	    _nGameState = nGameState;
	    _nGameStateTimer = -1;
	  }
	  
	  private static String DEBUG_GetGameStateName( final int state ){
		  switch(state){
		  case 0:			return "ONE_TIME_INIT";
		  case 17:			return "SPLASH_LOGO";
		  case 1:					return "EA_LOGO";
		  case 2:				return "TEAM17_LOGO";
		  case 3:				return "LOADING_MAIN";
		  case 4:						return "Menu";
		  case 5:				return "MENU_IN_GAME";
		  case 8:						return "EXIT";
		  case 11:						return "Help";
		  case 12:				return "ACHIEVEMENTS_SCREEN";
		  case 13:				return "ENDLEVEL_ACHIEVEMENTS";
		  case 14:		return "FIRINGRANGE_ACHIEVEMENTS";
		  // States without a name here, such as 6, 7 and 9, show as UNKNOWN with their number.
		  default:									return "!UNKNOWN("+state+")!";
		  }
	  };
	  
	  static int GetGamePlayStateTimer() { return _nGamePlayStateTimer; };



}
