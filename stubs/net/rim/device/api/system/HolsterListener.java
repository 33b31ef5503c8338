// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

/**
 * The device being put into or taken out of its holster.
 */
public interface HolsterListener
{
    public void inHolster();

    public void outOfHolster();
}
