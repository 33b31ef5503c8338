// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * The vibrator. The stand-in has none, so both calls do nothing.
 */
public class Alert
{
    public static void startVibrate(int duration)
    {
    }

    public static void stopVibrate()
    {
    }
}
