package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Array;

import org.junit.Test;

public class FiringRangeIT {
  @Test
  public void dummiesAndWindFromThePauseMenu() throws Exception {
    Phone p = Phone.mainMenu();
    p.tap(DOWN);
    p.tap(FIRE); // training
    p.tap(DOWN);
    p.tap(FIRE); // firing range
    p.until("the firing range", () -> {
      if (p.playState() == 7) {
        p.tap(FIRE); // OK to a message
      }
      return p.playState() == 2;
    });
    assertTrue((Boolean) p.get("com.ea.game.GameImpl", "_isFiringRange"));

    pauseItem(p, 3); // add dummies: a parked target worm is placed
    assertEquals(18, p.gameState());
    for (int i = 0; i < 5; i++) {
      p.tap(UP); // the cursor, from the ground into the air
    }
    p.tap(FIRE);
    assertEquals(1, dummies(p));
    assertEquals("the dummy is placed", 0, flags(p, 3) & 0x18);
    p.tap(SOFT_LEFT); // done
    assertEquals(7, p.gameState());

    pauseItem(p, 4); // remove dummies
    assertEquals(7, p.gameState());
    assertEquals(0, dummies(p));
    assertEquals("the dummy is parked again", 0x18, flags(p, 3) & 0x18);

    pauseItem(p, 5); // adjust wind
    assertEquals(19, p.gameState());
    int wind = wind(p);
    p.tap(LEFT);
    assertTrue("left lowers the wind", wind(p) < wind);
    wind = wind(p);
    p.tap(RIGHT);
    p.tap(RIGHT);
    assertTrue("right raises it", wind(p) > wind);
    wind = wind(p);
    p.tap(SOFT_LEFT); // OK
    assertEquals(7, p.gameState());
    assertEquals(wind, wind(p));
  }

  /** Chooses item i of the pause menu (all shown on the firing range). */
  private static void pauseItem(Phone p, int i) throws Exception {
    p.tap(SOFT_RIGHT);
    assertEquals(5, p.gameState());
    assertEquals(7, p.menuIndex());
    for (int k = 0; k < i; k++) {
      p.tap(DOWN);
    }
    p.tap(FIRE);
  }

  private static int dummies(Phone p) throws Exception {
    return p.getInt("com.ea.game.Entity", "DummiesCount");
  }

  private static int wind(Phone p) throws Exception {
    return p.getInt("com.ea.game.GameImpl", "_windSpeedX");
  }

  private static int flags(Phone p, int entity) throws Exception {
    Object e = Array.get(p.get("com.ea.game.Level", "_entities"), entity);
    return ((Number) p.field(e, "_flags")).intValue();
  }
}
