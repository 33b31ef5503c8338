package com.ea.game;

import static org.junit.Assert.*;

import com.ea.sdk.GameApp;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKMIDlet;

import java.lang.reflect.Method;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Menu rules, driven through MenuClass.UpdateMenu with keys set in the canvas's key state. */
public class MenuRulesTest {
  static final int DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, BACK = 64; // SDK key bits
  private SDKCanvas canvas;

  @Before
  public void setUp() throws Exception {
    Method boot = Class.forName("ca.lanredex.flight.Midp").getDeclaredMethod("boot");
    boot.setAccessible(true);
    boot.invoke(null); // the phone (Midp.java), fresh framework globals
    try {
      RecordStore.deleteRecordStore("DataStore");
    } catch (Exception e) {
    }
    new SDKMIDlet();
    canvas = new GameApp().mSDKCanvas; // GameImpl in state 0; no fonts or sprites needed
    GameImpl.InitSound(); // a level start stops the sounds
    MenuClass.InitMenu();
    MenuClass.winLevelsData = 0;
    GameImpl.SetGameState(4);
  }

  private void key(int k) {
    canvas.keyEvt(k, true);
    MenuClass.UpdateMenu();
    canvas.keyEvt(k, false);
    canvas.ResetFrameKeyStates();
  }

  @Test
  public void stackRestoresSelectionAndResets() {
    MenuClass.SetMenu(4);
    for (int i = 0; i < 3; i++) key(DOWN); // more games (29) is hidden: options
    key(FIRE);
    assertEquals(5, MenuClass._menuIndex);
    key(DOWN);
    key(DOWN);
    key(FIRE); // language
    assertEquals(15, MenuClass._menuIndex);
    assertEquals(2, MenuClass._menuStackSize);
    MenuClass.PopMenu();
    assertEquals(5, MenuClass._menuIndex);
    assertEquals(2, MenuClass._menuSelection);
    key(BACK);
    assertEquals(4, MenuClass._menuIndex);
    assertEquals(4, MenuClass._menuSelection);

    MenuClass.PushMenu(17);
    MenuClass.PushMenu(28);
    MenuClass.ResetMenuStack();
    key(BACK); // nothing below: the main menu
    assertEquals(4, MenuClass._menuIndex);
    assertEquals(0, MenuClass._menuSelection);
    MenuClass.SetMenu(26); // a level menu with nothing below goes up to its faction
    key(BACK);
    assertEquals(28, MenuClass._menuIndex);
    assertEquals(2, MenuClass._menuSelection);
  }

  /** Faction f opens when levels 1..4 of faction f-1 are won; levels 5, 6 need 1..4 of theirs. */
  @Test
  public void lockedFactionAndLevelRefuse() {
    MenuClass.winLevelsData = 0x37; // levels 1..3, 5, 6
    assertTrue(MenuClass.IsWinLevelNo(1) && MenuClass.IsWinLevelNo(6));
    assertFalse(MenuClass.IsWinLevelNo(4));
    MenuClass.SetMenu(28);
    key(RIGHT); // faction 1
    key(FIRE);
    assertEquals(31, MenuClass._menuIndex);
    key(BACK);
    assertEquals(28, MenuClass._menuIndex);
    MenuClass.winLevelsData |= 8;
    key(FIRE);
    assertEquals(25, MenuClass._menuIndex);
    key(DOWN);
    key(RIGHT); // level 5 of faction 1: levels 7..10 not won
    key(FIRE);
    assertEquals(4, GameImpl._nGameState);
    MenuClass.winLevelsData |= 0xF << 6;
    key(FIRE);
    assertEquals(6, GameImpl._nGameState);
    assertEquals(11, MenuClass.currentLevel);
  }

  /** Vibration toggled in the options is saved on leaving them and loads back from the store. */
  @Test
  public void optionSavedAndLoaded() {
    byte[] op = MenuClass._aGameOptions;
    MenuClass.winLevelsData = 0x81;
    op[GameConstants.GAME_OP_VIBRATIONS_IDX] = 0;
    MenuClass.SetMenu(5);
    key(DOWN);
    key(FIRE);
    assertEquals(1, op[GameConstants.GAME_OP_VIBRATIONS_IDX]);
    key(BACK);
    op[GameConstants.GAME_OP_VIBRATIONS_IDX] = 0;
    MenuClass.winLevelsData = 0;
    GameImpl.LoadGeneralData();
    assertEquals(1, op[GameConstants.GAME_OP_VIBRATIONS_IDX]);
    assertEquals(0x81, MenuClass.winLevelsData);
  }
}
