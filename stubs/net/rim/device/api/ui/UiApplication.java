// Stands in for the BlackBerry device API (net.rim.*), whose real classes are not published.
// Only the members the game calls are here; under MicroEmulator this code runs instead of the device.
package net.rim.device.api.ui;

import net.rim.device.api.system.Application;

/**
 * The running application with a user interface; the same instance as
 * Application.getApplication().
 */
public class UiApplication extends Application
{
    public static UiApplication getUiApplication()
    {
        return (UiApplication) Application.getApplication();
    }
}
