/*
 * Launches a URI by recording it on the J2MEApp singleton, setting the launch-on-exit flag and
 * calling OSExit, so the browser request takes effect as the application closes.
 */
package ca.lanredex.flight;

public class FlBrowserMidpImp {
    /**
     * Returns true once the exit sequence has been started; any Throwable from the J2MEApp calls
     * is swallowed and yields false.
     */
    public boolean LaunchURI(FlString location, boolean skipConfirmation) {
        boolean result = false;
        String uri = StringUtils.CreateJavaString(location);
        J2MEApp midletAccess = J2MEApp.instance;
        // The property value is converted and then discarded, so it does not affect the flags
        // below.
        StringUtils.CreateJavaString(FlApplication.GetPropertyValue(StringUtils.CreateString("Browser-Launch-Enabled")));
        // browser launching is always enabled and always deferred until exit
        boolean browserEnabled = true;
        boolean launchOnExit = true;
        if (browserEnabled) {
            try {
                if (launchOnExit) {
                    // The flag and URI are set before OSExit so they are in place when the exit
                    // runs.
                    midletAccess.setLaunchBrowserOnExit(true);
                    midletAccess.setExitURI(uri);
                    midletAccess.OSExit();
                } else if (midletAccess.callPlatformRequest(uri)) {
                    midletAccess.OSExit();
                }
                result = true;
            } catch (Throwable th) {
            }
        }
        return result;
    }

    public static FlBrowserMidpImp[] InstArrayFlBrowserMidpImp(int size) {
        FlBrowserMidpImp[] array = new FlBrowserMidpImp[size];
        for (int i = 0; i < size; i++) {
            array[i] = new FlBrowserMidpImp();
        }
        return array;
    }

    public static FlBrowserMidpImp[][] InstArrayFlBrowserMidpImp(int rows, int columns) {
        FlBrowserMidpImp[][] array = new FlBrowserMidpImp[rows][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBrowserMidpImp[columns];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBrowserMidpImp();
            }
        }
        return array;
    }

    public static FlBrowserMidpImp[][][] InstArrayFlBrowserMidpImp(int rows, int columns, int level) {
        FlBrowserMidpImp[][][] array = new FlBrowserMidpImp[rows][][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBrowserMidpImp[columns][];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBrowserMidpImp[level];
                for (int k = 0; k < level; k++) {
                    array[i][j][k] = new FlBrowserMidpImp();
                }
            }
        }
        return array;
    }
}
