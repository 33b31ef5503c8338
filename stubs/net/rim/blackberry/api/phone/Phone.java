// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.blackberry.api.phone;

/**
 * The phone. The stand-in has no line, so the number is empty.
 */
public class Phone
{
    public static String getDevicePhoneNumber(boolean format)
    {
        return "";
    }
}
