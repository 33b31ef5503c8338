/*
 * Fixed screen size of 240 by 260 at 24-bit depth, plus version and flag values, all as
 * compile-time constants. The accessor methods only return the matching constant, so major, minor
 * and build read 0, 0 and 1; the demo flag is 1 and the language and user flags are 0.
 */
package ca.lanredex.fuser;

/**
 * Screen and version constants.
 */
public class Constants
{
    public static final int kScreenWidth = 240;
    public static final int kScreenHeight = 260;
    public static final int kScreenColorDepth = 24;

    /* Major */
    public static int ApplicationMajorVersion() {return kApplicationMajorVersion;}
    public static final int kApplicationMajorVersion = 0;

    /* Minor */
    public static int ApplicationMinorVersion() {return kApplicationMinorVersion;}
    public static final int kApplicationMinorVersion = 0;

    /* Build */
    public static int ApplicationBuildVersion() {return kApplicationBuildVersion;}
    public static final int kApplicationBuildVersion = 1;

    public static final int kApplicationDemoFlag = 1;

    /* Language Flag */
    public static final int kApplicationLanguageFlag = 0;

    public static int ScreenColorDepth() {return kScreenColorDepth;}

    /* User */
    public static final int kApplicationUserFlag = 0;

}
