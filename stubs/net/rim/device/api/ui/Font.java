// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.ui;

/**
 * A device system font. The game draws with bitmap fonts only, so no instance is ever made.
 */
public abstract class Font
{
    public abstract int getBaseline();

    public abstract int getHeight();

    public abstract int getAdvance(char character);

    public abstract int getAdvance(String text, int offset, int length);
}
