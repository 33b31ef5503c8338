package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MoreGamesIT {
  /**
   * The main menu's more-games item (shown: the manifest sets MG_Impl and MG_PRODUCTS) opens the
   * catalogue on its one product; back returns to the main menu.
   */
  @Test
  public void moreGamesShowsTheProductAndBackReturns() throws Exception {
    Phone p = Phone.mainMenu();
    assertEquals(4, p.menuIndex());
    p.tap(DOWN);
    p.tap(DOWN); // play, training, more games
    short[] mainMenu = ((short[][]) p.get("com.ea.game.GameArray", "_menuItems"))[4];
    assertEquals(29, mainMenu[p.menuSelection()]); // shown: no MIF_DONT_SHOW flag
    p.tap(FIRE);
    assertEquals(16, p.gameState());
    assertEquals(true, mg(p, "active"));
    assertEquals(0, mg(p, "state")); // STATE_GAME: one product's screen
    assertEquals("ITEM", ((String[]) mg(p, "productIDs"))[(Integer) mg(p, "currentGameID")]);
    assertEquals(0x004D8F, p.screen().getRGB(5, 3) & 0xFFFFFF); // the catalogue's header
    p.tap(SOFT_RIGHT);
    assertEquals(4, p.gameState());
    assertEquals(4, p.menuIndex());
  }

  private static Object mg(Phone p, String name) throws Exception {
    return p.field(p.get("com.ea.game.GameImpl", "_mgInstance"), name);
  }
}
