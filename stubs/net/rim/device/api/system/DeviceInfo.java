// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Device facts. The stand-in reports no battery status bits and platform version 0.0.0.0.
 */
public class DeviceInfo
{
    public static int getBatteryStatus()
    {
        return 0;
    }

    public static String getPlatformVersion()
    {
        return "0.0.0.0";
    }
}
