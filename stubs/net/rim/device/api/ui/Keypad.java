// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.ui;

/**
 * Splits a keycode into its key character and its modifier status.
 *
 * Under MicroEmulator the keycodes are the MIDP ones that Canvas.keyPressed receives, and key()
 * gives the character of the device key that does the same job in the game:
 *   -1..-5 (directions, fire)  0: no character; these go by their MIDP game action
 *   -6 (left soft key)         'Q': the key under the left soft label
 *   -7 (right soft key)        'O': the key under the right soft label
 *   -8 (clear)                 8, backspace
 *   'a'..'z'                   'A'..'Z', the letter printed on the key
 *   '+' / '-'                  0x1000 / 0x1001, the volume up / down keys
 *   '/'                        0x1002, the menu key
 *   anything else              unchanged: digits, '*', '#', space, 'A'..'Z'
 */
public class Keypad
{
    public static int key(int keycode)
    {
        switch (keycode)
        {
        case -6: return 'Q';
        case -7: return 'O';
        case -8: return 8;
        case '+': return 0x1000;
        case '-': return 0x1001;
        case '/': return 0x1002;
        }
        if (keycode < 0)
        {
            return 0;
        }
        if (keycode >= 'a' && keycode <= 'z')
        {
            return keycode - 'a' + 'A';
        }
        return keycode;
    }

    /**
     * MIDP keycodes carry no modifier, so the status is 0 (no ALT).
     */
    public static int status(int keycode)
    {
        return 0;
    }
}
