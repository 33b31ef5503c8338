package com.ea.game;

import static org.junit.Assert.*;

import com.ea.sdk.GameApp;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKMIDlet;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** Menu rules, driven through MenuClass.UpdateMenu with keys set in the canvas's key state. */
public class MenuRulesTest {
  static final int DOWN = 2, RIGHT = 8, FIRE = 16, BACK = 64; // SDK key bits
  private SDKCanvas canvas;
  private GameImpl game;

  @Before
  public void setUp() throws Exception {
    Method boot = Class.forName("ca.lanredex.flight.Midp").getDeclaredMethod("boot");
    boot.setAccessible(true);
    boot.invoke(null); // the phone (Midp.java), fresh framework globals
    new SDKMIDlet();
    GameApp app = new GameApp(); // GameImpl in state 0; no fonts or sprites needed
    canvas = app.mSDKCanvas;
    game = (GameImpl) app.mSDKGame;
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

  /**
   * After a result screen the stack is reset: back goes to the main menu, or from a level menu up
   * to its faction.
   */
  @Test
  public void resetStackBacksToMainMenuOrFaction() {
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
    MenuClass.currentLevel = 6; // back after losing a faction's last level: its own level menu
    game.setCurrentFactionMenu();
    assertEquals(18, MenuClass._menuIndex);
  }

  /** Faction f opens when levels 1..4 of faction f-1 are won; levels 5, 6 need 1..4 of theirs. */
  @Test
  public void factionAndLevelOpenOnceTheirFourLevelsAreWon() {
    MenuClass.winLevelsData = 0xF; // levels 1..4
    MenuClass.SetMenu(28);
    key(RIGHT); // faction 2
    key(FIRE);
    assertEquals(25, MenuClass._menuIndex);
    MenuClass.winLevelsData |= 0xF << 6; // levels 7..10
    key(DOWN);
    key(RIGHT); // level 5 of faction 2
    key(FIRE);
    assertEquals(6, GameImpl._nGameState);
    assertEquals(11, MenuClass.currentLevel);
  }
}
