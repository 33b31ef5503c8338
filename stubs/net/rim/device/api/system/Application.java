// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

import net.rim.device.api.ui.UiApplication;

/**
 * The running application. There is one instance, a UiApplication, returned by both
 * getApplication() and UiApplication.getUiApplication(). A plain stand-in: listeners are taken
 * and dropped, since no device event ever comes.
 */
public class Application
{
    private static Application sRunning;

    public static Application getApplication()
    {
        if (sRunning == null)
        {
            sRunning = new UiApplication();
        }
        return sRunning;
    }

    public void addKeyListener(KeyListener listener)
    {
    }

    public void removeKeyListener(KeyListener listener)
    {
    }

    public void addSystemListener(SystemListener listener)
    {
    }

    public void removeSystemListener(SystemListener listener)
    {
    }

    public void addHolsterListener(HolsterListener listener)
    {
    }

    public void removeHolsterListener(HolsterListener listener)
    {
    }

    public void addGlobalEventListener(GlobalEventListener listener)
    {
    }

    public void removeGlobalEventListener(GlobalEventListener listener)
    {
    }

    /**
     * The MIDlet is always the application in front.
     */
    public boolean isForeground()
    {
        return true;
    }

    public void requestBackground()
    {
    }

    /**
     * Runs the runnable at once, on the calling thread.
     */
    public void invokeLater(Runnable runnable)
    {
        runnable.run();
    }
}
