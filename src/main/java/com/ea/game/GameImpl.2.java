package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKMoreGames16;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.SystemListener2;
import net.rim.device.api.ui.UiApplication;

/**
 * The game's state machine: update and draw both dispatch on _nGameState, and the class also
 * listens for backlight changes.
 */
public class GameImpl
  implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2
{
  static SDKImage _logo_ea;
  static SDKImage _logo_team17;
  static SDKImage _logo_splash;
  static long _logo_timer;
  static int _finished_campaign = 0;

  static long _factionBlinkTimer = 0L;

  static boolean _bReUpdate = false;
  static boolean _bReDraw = false;
  static long _lastTime = -1L;
  static SDKMoreGames16 _mgInstance;
  static SDKCanvas canvas;
  public static boolean light = false;
  public static boolean bBacklightOn = true;
  public static boolean appResumed = true;
  public static boolean inpause = false;
  public static int _nGameTimer;
  public static int _nGameStateTimer;
  public static int _nGameState;
  public static long _time;
  static boolean finishedGame = false;
  static int _nGamePlayState;
  static SDKImage _imgBB;
  static SDKGraphics _gBB;
  static SDKGraphics _g;
  static boolean _bDonePaint;
  public static SDKString _stringMutable;
  public static Object _fontWormRed;
  static XSprite[] _sprites;
  static Entity _pCrtWorm;
  public static int _nLevelType;
  public static int _nGameControls;
  static int _winningTeam;
  static boolean _bForceMinimap = false;
  static int _weaponUtilUsedCount = 0;
  static long _weaponUtil_msk = 0L;
  static SDKSoundManager _soundManager;
  static int _volumeLevel;

  public void draw(SDKGraphics graphics)
  {
    // In the background, nothing is painted and sounds are stopped on every draw call.
    if (!((Application)UiApplication.getUiApplication()).isForeground()) {
      StopSounds();

      return;
    }

    _g = graphics;

    if (_bReUpdate) {
      return;
    }

    // A pending redraw request consumes exactly one draw call: the flag is cleared and that frame
    // is not painted.
    if (_bReDraw) {
      _bReDraw = false;

      return;
    }

    XSprite.SetGraphics(graphics);
    try
    {
      switch (_nGameState)
      {
      case 0:
        PaintOneTimeInit(graphics);

        break;
      case 1:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        // The low 24 bits are zero, so this fills the screen with black before the logo is
        // centred.
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_ea, GameConstants.SCREEN_WIDTH >> 1, GameConstants.SCREEN_HEIGHT >> 1, 3);

        break;
      case 2:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_team17, GameConstants.SCREEN_WIDTH >> 1, GameConstants.SCREEN_HEIGHT >> 1, 3);

        break;
      case 3:
      case 6:
      case 10:
        PaintMainLoading(graphics);

        break;
      case 4:
      case 5:
        MenuClass.PaintMenu(graphics);

        break;
      case 7:
        PaintGamePlay(graphics);

        break;
      // The result screen is composed in the back buffer and then copied to the screen. XSprite
      // and SDKUtils stay bound to the back buffer after this case.
      case 9:
        _gBB.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        XSprite.SetGraphics(_gBB);
        SDKUtils.setGraphics(_gBB);
        DrawWinLose(_gBB);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_imgBB, 0, 0, 0);

        break;
      case 11:
        MenuClass.PaintHelp(graphics);

        Entity._changingWind = false;
        Entity._bDisablePauseMenu = false;
        Level._isWeaponPanelDisabled = false;

        break;
      case 12:
        PaintAchievements(0, graphics);

        break;
      case 13:
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        PaintAchievements(1, graphics);

        break;
      case 14:
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        PaintAchievements(2, graphics);

        break;
      case 16:
        SDKUtils.setGraphics(graphics);
        if (_mgInstance.isActive())
          _mgInstance.paint(graphics);

        break;
      case 17:
        XSprite.SetGraphics(graphics);
        SDKUtils.setGraphics(graphics);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(-16777216);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.drawImage(_logo_splash, 0, 0, 20);

        break;
      case 18:
        Entity._targetShowCursor = false;

        PaintGamePlay(graphics);

        graphics.setColor(16711680);

        _stringMutable.setLength(0);
        // The counter shows how many of the five dummies are left. It is drawn 17 pixels above the
        // cursor, in screen coordinates obtained by subtracting the camera position.
        _stringMutable.append(5 - Entity.DummiesCount);
        SDKUtils.setFont(_fontWormRed);
        SDKUtils.drawString(_stringMutable, Level._nCursorPosX - Level._nCamX, Level._nCursorPosY - Level._nCamY - 17, 33);

        _stringMutable.setLength(0);

        // The cursor sprite is mirrored when the airstrike direction is -1.
        int item1_flip = Entity._airstrikeDirection == -1 ? 1 : 0;
        int item1_frame = 0;

        // Frame 4 is used when a 12x16 box just above the cursor (x-6..x+6, y-20..y-4) touches
        // land.
        if (Level.RectCollideWithLand(Level._nCursorPosX - 6, Level._nCursorPosY - 20, 12, 16, true))
        {
          item1_frame = 4;
        }

        _sprites[6].DrawFrame(item1_frame, Level._nCursorPosX - Level._nCamX, Level._nCursorPosY - Level._nCamY, item1_flip);

        DrawInGameSoftKeys(graphics, 384, 0);

        Entity._changingWind = false;

        break;
      case 19:
        PaintGamePlay(graphics);
        DrawInGameSoftKeys(graphics, 384, 381);

        break;
      default:
        break;
      }
    } catch (Exception exception) {
    }

    // This is reached only when the switch ran; the early returns above leave the flag unchanged.
    _bDonePaint = true;
  }

  public void update(long time)
  {
    inpause = true;

    // By precedence, state 4 always plays sound 3; states 11 and 12 play it only when the menu
    // index is not 7.
    if ((true != false) && ((_nGameState == 4) || ((_nGameState == 11) || (_nGameState == 12)) && (MenuClass._menuIndex != 7))) {
      PlaySound(3);
    }

    // With the backlight off, the game runs a pause/resume cycle and asks to go to the background.
    // The foreground check that follows then decides whether this tick continues.
    if (!bBacklightOn) {
      light = true;
      pause();
      resume();
      ((Application)UiApplication.getUiApplication()).requestBackground();
    }
    if (!((Application)UiApplication.getUiApplication()).isForeground())
      return;
    // On the first foreground tick after appResumed is cleared, resume runs once.
    if (!appResumed) {
      appResumed = true;
      resume();
    }
    _time = time;

    _lastTime = _time;
    // Volume moves in steps of 20 and stays within 0..100 as long as it starts on a multiple of
    // 20.
    if ((SDKCanvas.isNewKeyPressed(2097152)) && (_volumeLevel < 100)) {
      _volumeLevel += 20;
      _soundManager.setSoundVolume(_volumeLevel);
    }
    if ((SDKCanvas.isNewKeyPressed(4194304)) && (_volumeLevel > 0)) {
      _volumeLevel -= 20;
      _soundManager.setSoundVolume(_volumeLevel);
    }
    try
    {
      _bReUpdate = false;
      _nGameTimer += 1;
      _nGameStateTimer += 1;

      int old_state = _nGameState;
      int old_game_play_state = _nGamePlayState;

      switch (_nGameState)
      {
      case 0:
        UpdateOneTimeInit();
        GameArray.FreeMenuArrays();

        break;
      case 1:
        // Each logo stays for 3000 ms. The timer is reset on every switch so the next screen gets
        // its full time. The order is 1, 2, 17, then 3.
        if (time - _logo_timer >= 3000L) {
          SetGameState(2);

          _logo_timer = time;
        }
        break;
      case 2:
        if (time - _logo_timer >= 3000L) {
          SetGameState(17);

          _logo_timer = time;
        }
        break;
      case 3:
        UpdateMainLoading();

        break;
      case 4:
      case 5:
        if (MenuClass._menuIndex == 15) {
          MenuClass.UpdateLanguageMenu();
        }
        else {
          MenuClass.UpdateMenu();
        }

        break;
      case 6:
        UpdateLevelLoading();

        break;
      case 7:
        UpdateGamePlay();

        break;
      case 9:
        // The result depends only on _winningTeam and finishedGame: -2 gives 46, 0 gives 48, and
        // any other team gives 64 if finishedGame is set, otherwise 49.
        int resultCode;
        if (_winningTeam == -2)
        {
          resultCode = 46;
        } else { if (_winningTeam == 0)
          {
            resultCode = 48;
          }
          else {
            if (finishedGame)
            {
              resultCode = 64;
            }
            else
            {
              resultCode = 49;
            }
          }
        }

        boolean anyAchievement = false;

        // Achievement ids 0 through 14 inclusive are checked, and the loop stops at the first one
        // unlocked now.
        for (int i = 0; i <= 14; i++) {
          if (IsAchivementUnlockedNow(i))
          {
            anyAchievement = true;

            break;
          }
        }

        // True when resultCode is not 46 and either it is not 49 or the controls value is 50 or
        // 53. For example, 48 and 64 always pass, and 49 passes only with controls 50 or 53.
        if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
        {
          // While an achievement is pending, the left soft key is hidden (-1), so only confirming,
          // which leads to state 13, is offered.
          if (anyAchievement)
            SetSoftKeys(-1, 380);
          else
            SetSoftKeys(377, 380);
        }
        else {
          if (anyAchievement)
            SetSoftKeys(-1, 380);
          else {
            SetSoftKeys(377, 379);
          }
        }
        Entity._bDisablePauseMenu = false;
// Entities keep updating behind the result screen.
Level.UpdateEntities();

        MenuClass.ResetMenuStack();

        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          // Level type 1 frees its level data before any following state is chosen.
          if (_nLevelType == 1) {
            Level.FreeLevelData();
          }
          if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
          {
            if (anyAchievement)
              SetGameState(13);
            else {
              SetGameState(4);
              if (MenuClass._bCampaignPlay) {
                if (_finished_campaign == 1) {
                  MenuClass.SetMenu(17);
                }
                else {
                  selectFactionLevelMenu();
                }
              }
              else {
                MenuClass.SetMenu(17);
              }
            }
          } else if (anyAchievement)
            SetGameState(13);
          else {
            MenuClass.RestartLevel();
          }
        }

        // The back path is taken only when no achievement is pending, so unlocked achievements are
        // always shown first.
        if ((!SDKCanvas.isNewKeyPressed(9961536)) || (anyAchievement))
          break;
        if ((resultCode == 49) || (resultCode == 46)) {
          SetGameState(4);
          if (MenuClass._bCampaignPlay) {
            setCurrentFactionMenu();
          }
          else {
            MenuClass.PushMenu(4);
          }
        }
        else {
          SetGameState(4);
          MenuClass.PushMenu(4);
        }

        break;
      case 11:
        MenuClass.UpdateHelp();

        Entity._changingWind = false;
        Entity._bDisablePauseMenu = false;
        Level._isWeaponPanelDisabled = false;

        break;
      case 12:
        SetSoftKeys(374, -1);
        UpdateAchievementsScreen();

        if (!SDKCanvas.isNewKeyPressed(9961536))
          break;
        if (MenuClass._bAchievementFromMMenu)
          SetGameState(4);
        else {
          SetGameState(5);
        }

        MenuClass.PopMenu();

        break;
      case 13:
        if (_winningTeam == -2)
        {
          resultCode = 46;
        } else { if (_winningTeam == 0)
          {
            resultCode = 48;
          }
          else {
            if (finishedGame)
            {
              resultCode = 64;
            }
            else
            {
              resultCode = 49;
            }
          }
        }

        anyAchievement = false;

        for (int i = 0; i <= 14; i++) {
          if (IsAchivementUnlockedNow(i))
          {
            break;
          }
        }

        if (((resultCode != 49) && (resultCode != 46)) || (
          (resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53)))) {
          SetSoftKeys(377, 380);
        }
        else {
          SetSoftKeys(377, 379);
        }
        UpdateEndLevelAchievementsScreen();

        MenuClass.ResetMenuStack();

        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          StopSounds();

          if (((resultCode != 49) && (resultCode != 46)) || ((resultCode != 46) && ((_nGameControls == 50) || (_nGameControls == 53))))
          {
            SetGameState(4);
            if (MenuClass._bCampaignPlay) {
              if (_finished_campaign == 1) {
                MenuClass.SetMenu(17);
              }
              else {
                selectFactionLevelMenu();
              }
            }
            else MenuClass.SetMenu(17);
          }
          else {
            MenuClass.RestartLevel();
          }
        }
        else if (SDKCanvas.isNewKeyPressed(9961536)) {
          if ((resultCode == 49) || (resultCode == 46)) {
            SetGameState(4);
            if (MenuClass._bCampaignPlay) {
              setCurrentFactionMenu();
            }
            else {
              MenuClass.GoToMainMenu();
            }
          }
          else {
            MenuClass.GoToMainMenu();
          }

        }

        break;
      case 14:
        SetSoftKeys(-1, 380);

        // Confirming leaves this screen and runs one gameplay update in the same tick.
        if ((isKeyPressed(50335760)) || (SDKCanvas.isNewKeyPressed(32))) {
          SetGameState(7);
          UpdateGamePlay();
        }

        break;
      case 16:
        // When the more-games view is no longer active, control returns to menu 4.
        if (_mgInstance.isActive())
        {
          _mgInstance.update();
        }
        else {
          SetGameState(4);
          MenuClass.SetMenu(4);
        }

        break;
      case 17:
        // The splash images are dropped here and are not used after state 3 is entered.
        if (time - _logo_timer >= 3000L) {
          SetGameState(3);

          _logo_ea = null;
          _logo_team17 = null;
          _logo_splash = null;
        }

        break;
      case 18:
        if (isKeyPressed(50335760)) {
          _pCrtWorm.AddDummy();
          // This return inside the try skips the flag update at the end and the _changingWind
          // reset below.
          return;
        }
        else if (SDKCanvas.isNewKeyPressed(32)) {
          Entity._bDisablePauseMenu = false;
          Level._isWeaponPanelDisabled = false;

          // keep the utility weapon usage across the play state reset
          long weaponUtil_msk = _weaponUtil_msk;
          int weaponUtilUsedCount = _weaponUtilUsedCount;
          SetGamePlayState(5);
          _weaponUtil_msk = weaponUtil_msk;
          _weaponUtilUsedCount = weaponUtilUsedCount;

          SetGameState(7);
          _bForceMinimap = false;
          SetSoftKeys(385, -1);
        } else {
          UpdateGamePlay();
        }

        Entity._changingWind = false;

        break;
      case 19:
        // Gameplay is held while the key is down, but the wind panel keeps updating.
        if (!isKeyPressed(50335760))
        {
          UpdateGamePlay();
        }

        Entity2.updateWindPannel();

        break;
      default:
        break;
      }
      // A state change during this tick sets the flag, so the next draw returns without painting
      // until an update has run in the new state.
      _bReUpdate = (_bReUpdate) || (_nGameState != old_state);
    }
    catch (Exception exception)
    {
    }
  }

  public void backlightStateChange(boolean on) {
    if (on)
      bBacklightOn = true;
    else
      bBacklightOn = false;
  }

  /**
   * The remaining SystemListener2 callbacks do nothing; only the backlight change is acted on.
   */
  public void cradleMismatch(boolean mismatch)
  {
  }

  public void fastReset()
  {
  }

  public void powerOffRequested(int reason)
  {
  }

  public void usbConnectionStateChange(int state)
  {
  }

  public void batteryStatusChange(int status)
  {
  }

  public void batteryGood()
  {
  }

  public void batteryLow()
  {
  }

  public void powerOff() {
  }

  public void powerUp() {
  }

  public void setCurrentFactionMenu()
  {
    MenuClass.CheckMenuItems();
    // Six levels per faction, and level 24 is folded into faction 4. For example, level 5 gives 1,
    // level 12 gives 3, and level 24 gives 5, which drops to 4.
    int factionNo = MenuClass.currentLevel / 6 + 1;
    if (factionNo > 4)
      factionNo--;
    switch (factionNo) {
    case 1:
      MenuClass.SetMenu(18);
      break;
    case 2:
      MenuClass.SetMenu(25);
      break;
    case 3:
      MenuClass.SetMenu(26);
      break;
    case 4:
      MenuClass.SetMenu(27);
    }
  }

  /**
   * Later checks overwrite earlier ones, so factionNo is the highest group (1-4, 7-10, 13-16)
   * whose four levels are all won, even if an earlier group is not.
   */
  public void selectFactionLevelMenu()
  {
    int factionNo = 1;
    if ((MenuClass.IsWinLevelNo(1)) && (MenuClass.IsWinLevelNo(2)) && (MenuClass.IsWinLevelNo(3)) && (MenuClass.IsWinLevelNo(4)))
    {
      factionNo = 2;
    }

    if ((MenuClass.IsWinLevelNo(7)) && (MenuClass.IsWinLevelNo(8)) && (MenuClass.IsWinLevelNo(9)) && (MenuClass.IsWinLevelNo(10)))
    {
      factionNo = 3;
    }

    if ((MenuClass.IsWinLevelNo(13)) && (MenuClass.IsWinLevelNo(14)) && (MenuClass.IsWinLevelNo(15)) && (MenuClass.IsWinLevelNo(16)))
    {
      factionNo = 4;
    }

    // If the player's current faction's next group has just been unlocked and the level is not 5,
    // 11 or 17, menu 28 opens with the blink timer started and the new faction preselected. Levels
    // outside 1..24 set no menu.
    if ((MenuClass.currentLevel >= 1) && (MenuClass.currentLevel <= 6)) {
      if (factionNo == 2) {
        if (MenuClass.currentLevel == 5)
          MenuClass.SetMenu(18);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 1;
        }
      }
      else
        MenuClass.SetMenu(18);
    }
    else if ((MenuClass.currentLevel >= 7) && (MenuClass.currentLevel <= 12)) {
      if (factionNo == 3) {
        if (MenuClass.currentLevel == 11)
          MenuClass.SetMenu(25);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 2;
        }
      }
      else
        MenuClass.SetMenu(25);
    }
    else if ((MenuClass.currentLevel >= 13) && (MenuClass.currentLevel <= 18)) {
      if (factionNo == 4) {
        if (MenuClass.currentLevel == 17)
          MenuClass.SetMenu(26);
        else {
          MenuClass.SetMenu(28);
          _factionBlinkTimer = canvas.getAppTime();
          MenuClass._menuSelection = 3;
        }
      }
      else
        MenuClass.SetMenu(26);
    }
    else if ((MenuClass.currentLevel >= 19) && (MenuClass.currentLevel <= 24))
      MenuClass.SetMenu(27);
  }

  public void appKeyPressed(int code, long time)
  {
    inpause = true;

    // Raw key codes are consumed here only by the more-games view.
    if (_nGameState == 16)
      _mgInstance.processKey(code);
  }

  public void appKeyReleased(int code, long time)
  {
  }

  /**
   * Space and carriage return are forwarded as the corresponding key codes.
   */
  public void appLetterPressed(int code, long time)
  {
    if (code == 32)
      appKeyPressed(33554432, time);
    else if (code == 13) {
      appKeyPressed(16777216, time);
    }
  }

  public void appLetterReleased(int code, long time) {
    if (code == 32)
      appKeyReleased(33554432, time);
    else if (code == 13)
      appKeyReleased(16777216, time);
  }

  public void appScreenChanged(int width, int height)
  {
  }

  public void appPointerPressed(int x, int y, long time)
  {
  }

  public void appPointerReleased(int x, int y, long time)
  {
  }

  public void appPointerDragged(int x, int y, long time)
  {
  }
}
