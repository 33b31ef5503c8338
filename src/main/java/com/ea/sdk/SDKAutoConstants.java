/*
 * Fixed device settings, each a static method returning a literal: screen size, key codes,
 * storage, sound and vibration limits, and a key-release delay. Each code has a main value, and
 * most also have an alternate and an FN value. The same -1024 is returned by every alternate and
 * FN getter and by the X3 to X5 getters, so those slots all compare equal to one another. Note
 * that SDKCanvas.getWidth and getHeight read the live video mode, not the size given here.
 */
package com.ea.sdk;

public class SDKAutoConstants
{
    // Main screen dimensions
    public static final int getScreenWidth() { return 240; }
    /**
     * Paired with the 240 width, so this screen is 20 pixels taller than it is wide.
     */
    public static final int getScreenHeight() { return 260; }

    /**
     * The values 1, 6, 2 and 5 equal the MIDP Canvas constants UP, DOWN, LEFT and RIGHT.
     */
    public static final int getUpKeyCode() { return 1; }
    public static final int getDownKeyCode() { return 6; }
    public static final int getLeftKeyCode() { return 2; }
    public static final int getRightKeyCode() { return 5; }
    /**
     * Centre, left-soft and right-soft codes are negative, so they never match the positive
     * direction codes.
     */
    public static final int getCenterKeyCode() { return -9; }
    public static final int getLSKCode() { return -6; }
    public static final int getRSKCode() { return -7; }

    /**
     * Every alternate direction and soft-key code below shares -1024, so a test against any of
     * them matches the same single value.
     */
    public static final int getUpKeyAlternateCode() { return -1024; }
    public static final int getDownKeyAlternateCode() { return -1024; }
    public static final int getLeftKeyAlternateCode() { return -1024; }
    public static final int getRightKeyAlternateCode() { return -1024; }
    public static final int getCenterKeyAlternateCode() { return -1024; }
    public static final int getLSKAlternateCode() { return -1024; }
    public static final int getRSKAlternateCode() { return -1024; }

    /**
     * The FN variants also all return -1024.
     */
    public static final int getFNUpKeyCode() { return -1024; }
    public static final int getFNDownKeyCode() { return -1024; }
    public static final int getFNLeftKeyCode() { return -1024; }
    public static final int getFNRightKeyCode() { return -1024; }
    public static final int getFNCenterKeyCode() { return -1024; }
    public static final int getFNLSKCode() { return -1024; }
    public static final int getFNRSKCode() { return -1024; }

	/**
	 * Back has its own negative code, distinct from the soft-key codes -6 and -7.
	 */
	public static final int getBackKeyCode() { return -88; }
	public static final int getBackKeyAlternateCode() { return -1024; }
	public static final int getFNBackKeyCode() { return -1024; }

	/**
	 * Clear uses -11; only the main code differs from -1024.
	 */
	public static final int getClearKeyCode() { return -11; }
	public static final int getClearKeyAlternateCode() { return -1024; }
	public static final int getFNClearKeyCode() { return -1024; }

	/**
	 * Volume keys use -13 and -14, one apart.
	 */
	public static final int getVolumeUpKeyCode() { return -13; }
	public static final int getVolumeUpKeyAlternateCode() { return -1024; }
	public static final int getFNVolumeUpKeyCode() { return -1024; }

	public static final int getVolumeDownKeyCode() { return -14; }
	public static final int getVolumeDownKeyAlternateCode() { return -1024; }
	public static final int getFNVolumeDownKeyCode() { return -1024; }

	/**
	 * Menu is the only large positive code in this table.
	 */
	public static final int getMenuKeyCode() { return 4098; }
	public static final int getMenuKeyAlternateCode() { return -1024; }
	public static final int getFNMenuKeyCode() { return -1024; }

    /**
     * X0 returns 8, the same value as the MIDP Canvas constant FIRE.
     */
    public static final int getX0KeyCode() { return 8; }
    public static final int getX0KeyAlternateCode() { return -1024; }
    public static final int getFNX0KeyCode() { return -1024; }

    /**
     * X1 returns 10 and X2 returns 32; X3 to X5 below return only -1024.
     */
    public static final int getX1KeyCode() { return 10; }
    public static final int getX1KeyAlternateCode() { return -1024; }
    public static final int getFNX1KeyCode() { return -1024; }

    public static final int getX2KeyCode() { return 32; }
    public static final int getX2KeyAlternateCode() { return -1024; }
    public static final int getFNX2KeyCode() { return -1024; }

    public static final int getX3KeyCode() { return -1024; }
    public static final int getX3KeyAlternateCode() { return -1024; }
    public static final int getFNX3KeyCode() { return -1024; }

    public static final int getX4KeyCode() { return -1024; }
    public static final int getX4KeyAlternateCode() { return -1024; }
    public static final int getFNX4KeyCode() { return -1024; }

    public static final int getX5KeyCode() { return -1024; }
    public static final int getX5KeyAlternateCode() { return -1024; }
    public static final int getFNX5KeyCode() { return -1024; }

    /**
     * All twelve FN keypad codes, digits plus star and pound, return -1024.
     */
    public static final int getFN0KeyCode() { return -1024; }
    public static final int getFN1KeyCode() { return -1024; }
    public static final int getFN2KeyCode() { return -1024; }
    public static final int getFN3KeyCode() { return -1024; }
    public static final int getFN4KeyCode() { return -1024; }
    public static final int getFN5KeyCode() { return -1024; }
    public static final int getFN6KeyCode() { return -1024; }
    public static final int getFN7KeyCode() { return -1024; }
    public static final int getFN8KeyCode() { return -1024; }
    public static final int getFN9KeyCode() { return -1024; }
    public static final int getFNStarKeyCode() { return -1024; }
    public static final int getFNPoundKeyCode() { return -1024; }

    /**
     * The keypad alternates likewise all return -1024.
     */
    public static final int get0KeyAlternateCode() { return -1024; }
    public static final int get1KeyAlternateCode() { return -1024; }
    public static final int get2KeyAlternateCode() { return -1024; }
    public static final int get3KeyAlternateCode() { return -1024; }
    public static final int get4KeyAlternateCode() { return -1024; }
    public static final int get5KeyAlternateCode() { return -1024; }
    public static final int get6KeyAlternateCode() { return -1024; }
    public static final int get7KeyAlternateCode() { return -1024; }
    public static final int get8KeyAlternateCode() { return -1024; }
    public static final int get9KeyAlternateCode() { return -1024; }
    public static final int getStarKeyAlternateCode() { return -1024; }
    public static final int getPoundKeyAlternateCode() { return -1024; }

    /**
     * Adds no extra time.
     */
    public static final int getWatchdogExtraTime() { return 0; }

    //storage functions

    public static final byte getMaxRecords() { return 10; }

    /**
     * Upper bound of 100 for sound volume.
     */
    public static final int getMaxSoundVolume() { return 100; }
    /**
     * False, so the soft keys are not swapped.
     */
    public static final boolean getReversedSoftkeys() { return false; }

    //vibration
    public static final int getVibrationDurationDivider() { return 1; }
	/**
	 * Divider and multiplier are both 1, so scaling a duration by either leaves it unchanged.
	 */
	public static final int getVibrationDurationMultiplier() { return 1; }
    public static final boolean getSupportsVibration() { return true; }

	// Delay used to emulate key releases
	public static final int getKeyReleasedEmulationDelay() { return 500; }

}
