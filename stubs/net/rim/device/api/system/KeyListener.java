// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * Key events of the device; keycodes carry the key character in the high 16 bits and the
 * modifier status in the low 16 bits.
 */
public interface KeyListener
{
    public boolean keyChar(char key, int status, int time);

    public boolean keyDown(int keycode, int time);

    public boolean keyRepeat(int keycode, int time);

    public boolean keyStatus(int keycode, int time);

    public boolean keyUp(int keycode, int time);
}
