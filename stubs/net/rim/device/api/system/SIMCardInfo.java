// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * SIM identity. The stand-in has no SIM, so the IMSI is empty.
 */
public class SIMCardInfo
{
    public static byte[] getIMSI()
    {
        return new byte[0];
    }
}
