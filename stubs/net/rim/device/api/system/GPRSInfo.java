// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Radio identity. The stand-in has no radio, so the IMEI is empty.
 */
public class GPRSInfo
{
    public static byte[] getIMEI()
    {
        return new byte[0];
    }

    /**
     * The decimal values of the bytes one after another; the flag is not used.
     */
    public static String imeiToString(byte[] imei, boolean formatted)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < imei.length; i++)
        {
            text.append(imei[i] & 0xFF);
        }
        return text.toString();
    }
}
