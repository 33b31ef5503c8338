/*
 * Groups the framework's shared managers and state in one object, reached through
 * J2MEApp.mFrameworkGlobals, which GetInstance returns. The static input helpers treat
 * userInputDisabled as a counter: each disable adds one and each enable subtracts one, and input
 * counts as enabled only at zero. Disable and enable calls must therefore come in balanced pairs,
 * whatever their nesting.
 */
package ca.lanredex.flight;

public class FrameworkGlobals {

    public FlDataStore      mFlDataStore;
    public FlKeyManager     mFlKeyManager;
    public FlPowerManager   mFlPowerManager;
    public BlGlobal mBlGlobal;
    public FlBrowser mFlBrowser; 
    public int randomState;
    /**
     * Zero means input is enabled; each SetUserInputEnabled(false) still waiting for its matching
     * enable adds one.
     */
    public int userInputDisabled;
    
    public J2MEApp j2meApp;
    public FlApplication application;
    public SoundManager soundManager;
    public VibrationManager vibrationManager;
  
      public void destruct()
      {
        Delete();
      }   

    public void Delete() {    
    }

    public static FrameworkGlobals GetInstance(){
        return J2MEApp.mFrameworkGlobals;
    }
    
    /**
     * For example, two disables and then one enable leave the count at 1, so IsUserInputEnabled
     * still returns false.
     */
    public static void SetUserInputEnabled( boolean enabled )
    {
        if( enabled )
        {
            FrameworkGlobals.GetInstance().userInputDisabled--;
        }
        else
        {
            FrameworkGlobals.GetInstance().userInputDisabled++;
        }
    }
    
    public static boolean IsUserInputEnabled()
    {
        return ( FrameworkGlobals.GetInstance().userInputDisabled == 0 );
    }


    /**
     * Each slot gets a new instance, which is separate from the one GetInstance returns.
     */
    public static FrameworkGlobals[] InstArrayFrameworkGlobals( int size )
    {
        FrameworkGlobals[] pArray = new FrameworkGlobals[size];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = new FrameworkGlobals();
        }

        return pArray;
    }
    public static FrameworkGlobals[][] InstArrayFrameworkGlobals( int size1, int size2 )
    {
        FrameworkGlobals[][] pArray = new FrameworkGlobals[size1][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FrameworkGlobals.InstArrayFrameworkGlobals( size2 );
        }
        return pArray;
    }
    
    public static FrameworkGlobals[][][] InstArrayFrameworkGlobals( int size1, int size2, int size3 )
    {
        FrameworkGlobals[][][] pArray = new FrameworkGlobals[size1][][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FrameworkGlobals.InstArrayFrameworkGlobals( size2, size3 );
        }
        return pArray;
    }

}
