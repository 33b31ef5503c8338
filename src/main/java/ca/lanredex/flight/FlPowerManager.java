/*
 * Battery queries report fixed values, and the backlight level is only stored, not applied to any
 * hardware. GetInstance lazily creates one shared manager kept in FrameworkGlobals, while the
 * InstArray helpers build separate instances for each array slot.
 */
package ca.lanredex.flight;

public class FlPowerManager
{
    // -= INTERFACE =-

    public boolean	GetBatteryStateSupported()      { return false; }
    public int		GetBatteryLevel()               { return 100; }
    /**
     * Levels fall into bands of 20 points: below 20 red, 20–39 orange, 40–59 yellow, 60–79
     * yellow-green, 80 and up green; since GetBatteryLevel here returns 100, the result is (0,
     * 128, 0).
     */
    public Color888 GetBatteryColor()               { 
    	int level = GetBatteryLevel();
    	if (level < 20)
    		return new Color888(255, 0, 0);
    	else if (level >= 20 && level < 40)
    		return new Color888(255, 165, 0);
    	else if (level >= 40 && level < 60)
    		return new Color888(255, 255, 0);
    	else if (level >= 60 && level < 80)
    		return new Color888(173, 255, 47);
    	return new Color888(0, 128, 0);
    }
    public boolean	IsBatteryCharging()             { return false; }

    /**
     * Any int is stored as given, with no range check, and returned by GetBackLightLevel; it
     * starts at 100.
     */
    public void		SetBackLightLevel(int nLevel)   { mBackLightLevel = nLevel; }
    public int		GetBackLightLevel()             { return mBackLightLevel; }

    /**
     * Both times are ignored, and IsIdle reports false regardless.
     */
    public void		SetIdleTimes(int nTimeForFade, int nTimeForTurnOff) {}
    public boolean 	IsIdle()                        { return false; }

    
    // -= STATIC ACCESS =-

    public static FlPowerManager	GetInstance()
    {
        FrameworkGlobals fwGlobals = FrameworkGlobals.GetInstance();
        // The instance lives in FrameworkGlobals, so all callers reaching the same globals share
        // it and its backlight level.
        if (fwGlobals.mFlPowerManager == null)
            fwGlobals.mFlPowerManager = new FlPowerManager();
        return fwGlobals.mFlPowerManager;
    }


    // -= CONSTRUCTION =-

    public void destruct()  {}


    // -= ATTRIBUTES =-

    public int	mBackLightLevel = 100;
    
        
    public static FlPowerManager[] InstArrayFlPowerManager(int nSize)
    {
        // Each element is a new, separate FlPowerManager, not the shared instance from
        // GetInstance.
        FlPowerManager[] array = new FlPowerManager[nSize];
        for (int i = 0; i < nSize; ++i)
        	array[i] = new FlPowerManager();

        return array;
    }

    public static FlPowerManager[][] InstArrayFlPowerManager(int nSize1, int nSize2)
    {
        FlPowerManager[][] array2D = new FlPowerManager[nSize1][];
        for (int i = 0; i < nSize1; ++i)
        {
            array2D[i] = new FlPowerManager[nSize2];
            for (int j = 0; j < nSize2; ++j)
            	array2D[i][j] = new FlPowerManager();
        }

        return array2D;
    }

    public static FlPowerManager[][][] InstArrayFlPowerManager(int nSize1, int nSize2, int nSize3)
    {
        FlPowerManager[][][] array3D = new FlPowerManager[nSize1][][];
        for (int i = 0; i < nSize1; ++i)
        {
            array3D[i] = new FlPowerManager[nSize2][];
            for (int j = 0; j < nSize2; ++j)
            {
                array3D[i][j] = new FlPowerManager[nSize3];
                for (int k = 0; k < nSize3; ++k)
                	array3D[i][j][k] = new FlPowerManager();
            }
        }
        return array3D;
    }

}
