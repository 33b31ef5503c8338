/*
 * Build-time configuration held as static final constants, each read through a getter that returns
 * it. Because they are compile-time constants, declaring the fields after their getters does not
 * matter. maxFPS drives GameApp's frame rate and its 50 ms minimum frame time.
 */
package com.ea.sdk;

public class SDKConfig
implements SDKDebug
{
	public static final boolean USE_DRAW_TEXTURE_OES = true;
	
    /**
     * With debugLevel 0 this returns false.
     */
    public static final boolean getDebugEnabled() { return (debugLevel > 0); }
    public static final int getDebugLevel() { return debugLevel; }
    public static final int debugLevel = 0;

    public static final boolean getBitmapFontSupport() { return bitmapFontSupport; }
    public static final boolean bitmapFontSupport = true;

    public static final boolean getSystemFontSupport() { return systemFontSupport; }
    public static final boolean systemFontSupport = true;

    public static final boolean getRectangleFontSupport() { return rectangleFontSupport; }
    public static final boolean rectangleFontSupport = false;

    public static final boolean getMoreGamesCheatsEnabled() { return moreGamesCheatsEnabled; }
    public static final boolean moreGamesCheatsEnabled = false;

    public static final int getMaxFPS() { return maxFPS; }
    /**
     * 1000 / 20 gives GameApp.mMinFrameTime of 50 ms, and SetFrameRate receives 20.
     */
    public static final int maxFPS = 20;

    public static final int getMaxPlayers() { return maxPlayers; }
    public static final int maxPlayers = 25;

    public static final int getTrackBallSensitivityX() { return trackBallSensitivityX; }
    public static final int trackBallSensitivityX = 30;

    public static final int getTrackBallSensitivityY() { return trackBallSensitivityY; }
    public static final int trackBallSensitivityY = 30;

    public static final int getKeyReleasedEmulationDelayFactor() { return keyReleasedEmulationDelayFactor; }
    /**
     * Separate from SDKAutoConstants.getKeyReleasedEmulationDelay, which returns 500.
     */
    public static final int keyReleasedEmulationDelayFactor = 200;

    public static final String getAppPropertiesFileName() { return appPropertiesFileName; }
    /**
     * Returned as is by getAppPropertiesFileName.
     */
    public static final String appPropertiesFileName = "mygame.properties";

    public static final boolean getVpadEnabled() { return vpadEnable; }
    /**
     * False, so getVpadEnabled returns false.
     */
    public static final boolean vpadEnable = false;

    public static final byte getMoreGamesArrowAnimMax() { return moreGamesArrowAnimMax; }
    public static final byte moreGamesArrowAnimMax = 6;
    public static final byte getMoreGamesArrowSize() { return moreGamesArrowSize; }
    public static final byte moreGamesArrowSize = 8;
    public static final boolean getSDKMoreGamesVersionIs15() { return SDKMoreGamesVersionIs15; }
    public static final boolean SDKMoreGamesVersionIs15 = false;
}
