/*
 * Gives the application one browser-launch entry point, created lazily and kept in
 * FrameworkGlobals, which turns a property code or URI into a request passed to FlBrowserMidpImp.
 * LaunchWAP resolves the code through the application properties and then follows the same
 * LaunchURI path.
 */
package ca.lanredex.flight;

public class FlBrowser {
    public FlBrowserMidpImp mImplementor = new FlBrowserMidpImp();

    public FlBrowser() {
    }

    /**
     * Lazy singleton; the instance lives in FrameworkGlobals rather than a static field, so it is
     * shared through that object.
     */
    public static FlBrowser GetInstance() {
        FrameworkGlobals fgData = FrameworkGlobals.GetInstance();
        if (fgData.mFlBrowser == null) {
            fgData.mFlBrowser = new FlBrowser();
        }
        return fgData.mFlBrowser;
    }

    public void destruct() {
        // After this, any LaunchURI call with a non-empty URI throws NullPointerException.
        this.mImplementor = null;
    }

    public boolean LaunchWAP(FlString wapCode, boolean skipConfirmation) {
        FlString url = FlApplication.GetPropertyValue(wapCode);
        // The literal "NULL" property value marks a code with no URL, giving false without a
        // launch attempt.
        if (url.Equals(StringUtils.CreateString("NULL"))) {
            return false;
        }
        return LaunchURI(url, skipConfirmation);
    }

    public boolean LaunchURI(FlString exitOption, boolean skipConfirmation) {
        return LaunchURI(exitOption, skipConfirmation, false);
    }

    /**
     * isPhoneNumber is not used; an empty URI returns false before the implementor is reached.
     */
    public boolean LaunchURI(FlString exitOption, boolean skipConfirmation, boolean isPhoneNumber) {
        if (exitOption.IsEmpty()) {
            return false;
        }
        return this.mImplementor.LaunchURI(exitOption, skipConfirmation);
    }

    public boolean LaunchURIWillExit(boolean unused) {
        // Returns true regardless of the argument, matching FlBrowserMidpImp, which exits the
        // application on every launch.
        return true;
    }

    public static FlBrowser[] InstArrayFlBrowser(int size) {
        FlBrowser[] array = new FlBrowser[size];
        for (int i = 0; i < size; i++) {
            array[i] = new FlBrowser();
        }
        return array;
    }

    public static FlBrowser[][] InstArrayFlBrowser(int rows, int columns) {
        FlBrowser[][] array = new FlBrowser[rows][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBrowser[columns];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBrowser();
            }
        }
        return array;
    }

    public static FlBrowser[][][] InstArrayFlBrowser(int rows, int columns, int level) {
        FlBrowser[][][] array = new FlBrowser[rows][][];
        for (int i = 0; i < rows; i++) {
            array[i] = new FlBrowser[columns][];
            for (int j = 0; j < columns; j++) {
                array[i][j] = new FlBrowser[level];
                for (int k = 0; k < level; k++) {
                    array[i][j][k] = new FlBrowser();
                }
            }
        }
        return array;
    }
}
