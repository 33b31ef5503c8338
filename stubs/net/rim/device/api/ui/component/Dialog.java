// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.ui.component;

/**
 * Modal message box; the stand-in prints the message.
 */
public class Dialog
{
    public static void alert(String message)
    {
        System.out.println(message);
    }
}
