/*
 * Creates the program's application object and builds one-, two- and three-dimensional arrays of
 * ApplicationStarter. Every slot in those arrays gets its own new instance, so callers never see
 * null entries. The class keeps no state.
 */
package ca.lanredex.flight;

import com.ea.sdk.GameApp;

public class ApplicationStarter
{
    public static FlApplication NewFlightApp()
    {
        // GameApp is handed back through the FlApplication type, so callers depend only on that
        // type.
        return new GameApp();
    }

    public static ApplicationStarter[] InstArrayApplicationStarter( int nCount )
    {
        // A zero count gives an empty array, and a negative count makes Java throw
        // NegativeArraySizeException.
        ApplicationStarter[] ret = new ApplicationStarter[nCount];

        for( int i = 0; i < nCount; i++ )
        {
            ret[i] = new ApplicationStarter();
        }
        return ret;
    }

    public static ApplicationStarter[][] InstArrayApplicationStarter( int nCount1, int nCount2 )
    {
        ApplicationStarter[][] ret = new ApplicationStarter[nCount1][];

        for( int i = 0; i < nCount1; i++ )
        {
            // Each row is allocated on its own, so rows share no storage; nCount1 = 2 and nCount2
            // = 3 give six distinct instances.
            ret[i] = new ApplicationStarter[nCount2];

            for( int j = 0; j < nCount2; j++ )
                ret[i][j] = new ApplicationStarter();
        }
        return ret;
    }
    
    public static ApplicationStarter[][][] InstArrayApplicationStarter( int nCount1, int nCount2, int nCount3 )
    {
        ApplicationStarter[][][] ret = new ApplicationStarter[nCount1][][];

        for( int i = 0; i < nCount1; i++ )
        {
            ret[i] = new ApplicationStarter[nCount2][];
            for (int j = 0; j < nCount2; j++)
            {
                // The innermost arrays are allocated per cell; counts 2, 3 and 4 give 24 separate
                // instances.
                ret[i][j] = new ApplicationStarter[nCount3];
                for( int k = 0; k < nCount3; k++ )
                    ret[i][j][k] = new ApplicationStarter();
            }
        }
        return ret;
    }    

}
