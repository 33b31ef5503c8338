// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Further system events: backlight, cradle, reset, power-off request and USB.
 */
public interface SystemListener2 extends SystemListener
{
    public void backlightStateChange(boolean on);

    public void cradleMismatch(boolean mismatch);

    public void fastReset();

    public void powerOffRequested(int reason);

    public void usbConnectionStateChange(int state);
}
