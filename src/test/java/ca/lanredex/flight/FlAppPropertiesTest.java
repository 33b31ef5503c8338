package ca.lanredex.flight;

import static org.junit.Assert.*;

import com.ea.sdk.SDKMIDlet;

import org.junit.Test;

/** MIDlet attributes: the framework's "NULL" for a missing one, which the SDK turns into null. */
public class FlAppPropertiesTest {
  @Test
  public void missingAttributeIsNullTextAndSdkNull() {
    Midp.boot();
    new SDKMIDlet();
    assertEquals("NULL", new FlAppProperties().GetValue("Force-Locale"));
    assertNull(SDKMIDlet.getAppProp("Force-Locale"));
  }
}
