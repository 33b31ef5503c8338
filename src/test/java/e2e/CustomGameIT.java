package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CustomGameIT {
  private static final String GI = "com.ea.game.GameImpl";

  /** Menu 21 and 22 changed by keys, then a hot-seat game passes the turn to the other team. */
  @Test
  public void customHotSeatGameStartsWithTheChoicesAndPassesTheTurn() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(FIRE); // play
    p.tap(DOWN);
    p.tap(DOWN);
    p.tap(FIRE); // custom
    assertEquals(21, p.menuIndex());
    // mode 3 times left; terrain, landmass right; AI right; back up to players, 2 right (50)
    int[] keys = {LEFT, LEFT, LEFT, DOWN, RIGHT, DOWN, RIGHT, DOWN, DOWN, RIGHT, UP, RIGHT, RIGHT};
    for (int key : keys) {
      p.tap(key);
    }
    int[] sel = (int[]) p.get("com.ea.game.MenuClass", "_customSel");
    assertArrayEquals(new int[] {3, 1, 1, 2, 1}, java.util.Arrays.copyOf(sel, 5));
    p.tap(SOFT_LEFT); // NEXT
    for (int team = 0; team < 2; team++) {
      assertEquals(22, p.menuIndex());
      assertEquals(team, p.getInt(GI, "_current_team_to_choose_hat"));
      for (int row = 0; row < 3; row++) { // hat, tomb, dance
        p.tap(RIGHT);
        // a first boot has no reward unlocked: only the first of each list is free
        assertEquals(0, sel[6 + 3 * team + row]);
        p.tap(DOWN);
      }
      p.tap(SOFT_LEFT); // NEXT
    }
    p.until("play", () -> p.gameState() == 7);
    assertEquals(2, p.getInt(GI, "_nLevelType"));
    assertEquals(1, p.getInt(GI, "_nGameMode"));
    assertEquals(45, p.getInt(GI, "_gen_lvl_tileset")); // terrain string 84
    assertEquals(1, p.getInt(GI, "_gen_lvl_style"));
    assertEquals(50, p.getInt(GI, "_nGameControls"));
    assertEquals(1, p.getInt("com.ea.game.Entity", "presentFaction"));
    for (int team = 0; team < 2; team++) { // the first (free) tomb and dance
      assertEquals(1, ((int[]) p.get(GI, "_chosen_tomb"))[team]);
      assertEquals('A', ((int[]) p.get(GI, "_chosen_dance"))[team]);
    }

    p.play(2, "the first turn");
    assertEquals(0, worm(p)[3]);
    p.play(-1, "the turn skipped");
    p.play(15, "pass the phone");
    assertEquals(1, worm(p)[3]);
    p.tap(FIRE);
    p.until("the second team's turn", () -> p.playState() == 2);
    assertEquals(1, worm(p)[3]);
    assertEquals(1, worm(p)[12]); // played by keys
  }

  /** The current worm's byte data: [3] its team, [12] 1 if played by keys, [15] its weapon. */
  private static byte[] worm(Phone p) throws Exception {
    return (byte[]) p.field(p.get(GI, "_pCrtWorm"), "_bdata");
  }
}
