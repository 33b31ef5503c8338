// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Events posted system-wide, identified by a GUID.
 */
public interface GlobalEventListener
{
    public void eventOccurred(long guid, int data0, int data1, Object object0, Object object1);
}
