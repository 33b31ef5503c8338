// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.i18n;

/**
 * A locale named language_COUNTRY. The stand-in device's default is en_US.
 */
public class Locale
{
    public static Locale getDefault()
    {
        return new Locale();
    }

    public String toString()
    {
        return "en_US";
    }
}
