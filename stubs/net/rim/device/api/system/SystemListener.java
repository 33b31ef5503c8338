// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Power and battery events.
 */
public interface SystemListener
{
    public void powerOff();

    public void powerUp();

    public void batteryLow();

    public void batteryGood();

    public void batteryStatusChange(int status);
}
