// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.system;

import java.util.Vector;

import net.rim.device.api.ui.UiApplication;

/**
 * The running application. There is one instance, a UiApplication, returned by both
 * getApplication() and UiApplication.getUiApplication(). Listeners are only kept: no device
 * event ever reaches them.
 */
public class Application
{
    private static Application sRunning;

    private Vector mKeyListeners = new Vector();
    private Vector mSystemListeners = new Vector();
    private Vector mHolsterListeners = new Vector();
    private Vector mGlobalEventListeners = new Vector();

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
        mKeyListeners.addElement(listener);
    }

    public void removeKeyListener(KeyListener listener)
    {
        mKeyListeners.removeElement(listener);
    }

    public void addSystemListener(SystemListener listener)
    {
        mSystemListeners.addElement(listener);
    }

    public void addHolsterListener(HolsterListener listener)
    {
        mHolsterListeners.addElement(listener);
    }

    public void removeHolsterListener(HolsterListener listener)
    {
        mHolsterListeners.removeElement(listener);
    }

    public void addGlobalEventListener(GlobalEventListener listener)
    {
        mGlobalEventListeners.addElement(listener);
    }

    public void removeGlobalEventListener(GlobalEventListener listener)
    {
        mGlobalEventListeners.removeElement(listener);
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
