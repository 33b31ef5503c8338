package ca.lanredex.flight;

public class FlURL {

    /**
     * Character codes are compared against the short values from FlString.
     */
    private static final int   kSlashCharAsNumber           = Character.valueOf( '/' ).charValue();
    private static final int   kColonCharAsNumber           = Character.valueOf( ':' ).charValue();

    public FlString            mURI                         = new FlString();
    public FlString            mProtocol                    = new FlString();
    public FlString            mPort                        = new FlString();
    public FlString            mAddress                     = new FlString();

    public FlURL()
    {
    }
    
    public FlURL(FlString url) 
    {
        int startIndex = 0;
        // Looking for the protocol
        int protocolEnd = url.FindChar( (short)kColonCharAsNumber );
        /* If the colon is followed by a slash it ends the protocol
         * example: http:// or https://
         */
        if( protocolEnd != -1 && url.GetCharAt( protocolEnd + 1 ) == kSlashCharAsNumber )
        {
            mProtocol.Assign( new FlString( url, 0, protocolEnd ) );
            mProtocol.AddAssign( "://" );
            // Skips the colon and both slashes.
            startIndex = protocolEnd + 3;

        }
        else // If we did not find a protocol we assume http
        {
            mProtocol.Assign( "http://" );
        }

        // Looking for the end of the port and domain name and start of uri
        int portSplitIndex = url.FindChar( (short)kSlashCharAsNumber, startIndex ); 
        
        if( portSplitIndex == -1) 
        {
            portSplitIndex = url.GetLength();
        }
        
        // Looking for the split between the port and the domain name
        int addressSplitIndex = url.FindChar( (short)kColonCharAsNumber, startIndex ); 

        // If we found the port
        if( addressSplitIndex != -1 && addressSplitIndex < portSplitIndex) 
        {
            mPort.Assign( new FlString( url, addressSplitIndex + 1, portSplitIndex - ( addressSplitIndex + 1 ) ) );
            mAddress.Assign( new FlString( url, startIndex , addressSplitIndex - startIndex ) );                
        }
        else // We did not find the port
        {
            // Setting default port, depending on the protocol
            if( mProtocol.Equals( new FlString("https://") ) )
            {
                mPort.Assign( new FlString( (int) 443 ) );
            }
            else
            {
                mPort.Assign( new FlString( (int) 80 ) );
            }
            mAddress.Assign( new FlString( url, startIndex , portSplitIndex - startIndex ) );                
        }
        
        // Running till the end of the url to build the uri portion
        if( portSplitIndex < url.GetLength() - 1 )
        {
          mURI.Assign( new FlString( url, portSplitIndex, url.GetLength() - portSplitIndex ) );
        }
        else
        {
          // If there is no path or only a trailing "/", the URI portion is set to a "/" string
          mURI.Assign( new FlString("/") );
        }
    }

    public void destruct() 
    {
      // Fields are replaced with empty strings rather than set to null, so getters stay usable.
      mURI = new FlString();
      mProtocol = new FlString();
      mPort = new FlString();
      mAddress = new FlString();

    }

    /**
     * Getters return the live fields, so changing the result changes this URL. Setters copy
     * instead.
     */
    public FlString GetURI( ) 
    {
        return mURI;
    }

    public void SetURI( FlString uri_ ) 
    {
        mURI.Assign( uri_ );
    }

    public FlString GetProtocol( ) 
    {
        return mProtocol;
    }

    public void SetProtocol( FlString protocol_ ) 
    {
        mProtocol.Assign( protocol_ );
    }

    public FlString GetPort( ) 
    {
        return mPort;
    }

    public void SetPort( FlString port_ ) 
    {
        mPort.Assign( port_ );
    }

    public FlString GetAddress( ) 
    {
        return mAddress;
    }

    public void SetAddress( FlString domainName_ ) 
    {
        mAddress.Assign( domainName_ );
    }

    public FlString GetURL( ) 
    {
        FlString url = new FlString( );
        url.AddAssign( mProtocol );
        url.AddAssign( mAddress );
        url.AddAssign( ":" );
        url.AddAssign( mPort );
        url.AddAssign( mURI );
        
        return url;
    }

    public static FlURL[] InstArrayFlURL( int size )
    {
        // Every element is a fresh, empty FlURL.
        FlURL[] pArray = new FlURL[size];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = new FlURL();
        }

        return pArray;
    }
    public static FlURL[][] InstArrayFlURL( int size1, int size2 )
    {
        FlURL[][] pArray = new FlURL[size1][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FlURL.InstArrayFlURL( size2 );
        }
        return pArray;
    }
    
    public static FlURL[][][] InstArrayFlURL( int size1, int size2, int size3 )
    {
        FlURL[][][] pArray = new FlURL[size1][][];
        for ( int i = 0;  i < pArray.length;  i++ )
        {
            pArray[i] = FlURL.InstArrayFlURL( size2, size3 );
        }
        return pArray;
    }

}
