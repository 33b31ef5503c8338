/*
 * An FlApplication whose key, exit, draw and time callbacks all do nothing. The static helpers
 * build one-, two- and three-dimensional arrays in which every slot holds a new instance.
 */
package ca.lanredex.flight;

public class FlightApp extends FlApplication {

    public void OnKeyDown( int key_ ) { }
    public void OnKeyUp( int key_ ) { }
    public void OnKeyRepeat( int key_ ) { }
    public void OnExit( ) { }
    public void OnDraw( DisplayContext dc_ ) { }
    public void OnTime( int t_, int dt_ ) { }
    
    public static FlightApp[] InstArrayFlightApp( int size )
    {
        FlightApp[] pArray = new FlightApp[size];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = new FlightApp();
        }

        return pArray;
    }
    /**
     * Each row comes from the one-dimensional helper, so no inner array or element is left null.
     */
    public static FlightApp[][] InstArrayFlightApp( int size1, int size2 )
    {
        FlightApp[][] pArray = new FlightApp[size1][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FlightApp.InstArrayFlightApp( size2 );
        }
        return pArray;
    }
    
    public static FlightApp[][][] InstArrayFlightApp( int size1, int size2, int size3 )
    {
        FlightApp[][][] pArray = new FlightApp[size1][][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FlightApp.InstArrayFlightApp( size2, size3 );
        }
        return pArray;
    }

}
