package e2e;

import static e2e.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The trigger rules that the tutorial's script rests on, on the generated tutorial level as the
 * game's Level.LoadEntities read it; the rules run between two frames, under the game's lock.
 */
public class TutorialTriggersIT {
  private static final String GI = "com.ea.game.GameImpl", LEVEL = "com.ea.game.Level";
  private Phone p;

  @Test
  public void oneShotEventDelayedActionAndAreaEntry() throws Exception {
    p = Phone.mainMenu();
    p.tap(DOWN);
    p.tap(FIRE); // training
    p.tap(FIRE); // tutorial
    p.until("the first message", () -> p.getInt(GI, "_nMessageIndex") == 338);
    Object lock = p.get("ca.lanredex.flight.J2MEApp", "paintLock");
    synchronized (lock) {
      // event 62 (101) has started message 338's action (201), once: it is spent
      assertFalse(active(101));
      assertFalse(active(201));
      call("CheckTriggers", new Class<?>[] {short.class, p.gameClass("com.ea.game.Entity"), boolean.class},
          (short) 62, null, false);
      assertFalse("a one-shot event fires once", active(201));
    }

    p.tap(FIRE); // closing 338 (event 65, 103) starts message 339's action (203) and its delay
    synchronized (lock) {
      Object action = trigger(203);
      short[] count = (short[]) p.field(action, "_sdata");
      assertTrue(active(203));
      assertEquals(10, count[1]);
      for (int frame = count[0]; frame < count[1]; frame++) {
        call("UpdateTriggers", new Class<?>[0]);
      }
      assertTrue("still waiting", active(203));
      assertNotEquals(339, p.getInt(GI, "_nMessageIndex"));
      call("UpdateTriggers", new Class<?>[0]);
      assertFalse(active(203));
      assertEquals(339, p.getInt(GI, "_nMessageIndex"));
    }

    p.tap(FIRE);
    synchronized (lock) {
      // area event 60 (104): the worm counts only when it crosses into the area
      Object worm = p.get(GI, "_pCrtWorm");
      Field x = field(worm, "_pos_x");
      int outside = x.getInt(worm), y = field(worm, "_pos_y").getInt(worm);
      int inside = (((short[]) p.field(trigger(104), "_sdata"))[1] + 1) << 16;
      Class<?>[] types = {p.gameClass("com.ea.game.Entity"), int.class, int.class};
      x.setInt(worm, inside);
      call("CheckPositionTriggers", types, worm, inside, y); // from inside to inside
      assertTrue("no entry", active(104));
      assertFalse(active(204));
      call("CheckPositionTriggers", types, worm, outside, y); // from outside to inside
      x.setInt(worm, outside);
      assertFalse(active(104));
      assertTrue("entered: message 340's action starts", active(204));
    }
  }

  private Object trigger(int id) throws Exception {
    return call("GetTriggerByLevelId", new Class<?>[] {int.class}, id);
  }

  private boolean active(int id) throws Exception {
    return (Boolean) p.field(trigger(id), "_active");
  }

  private Object call(String name, Class<?>[] types, Object... args) throws Exception {
    Method m = p.gameClass(LEVEL).getDeclaredMethod(name, types);
    m.setAccessible(true);
    return m.invoke(null, args);
  }

  private static Field field(Object target, String name) throws Exception {
    Field f = target.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }
}
