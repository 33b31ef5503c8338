/*
 * Acts as the application's entry object on top of J2MEApp, keeping the most recently constructed
 * instance in the static field me for global access. Properties are read two ways: getAppProp asks
 * the flight framework and turns its "NULL" answer into null, while LoadProperties fills the
 * static table mProperties from a bundled resource named by SDKConfig. Exiting is passed on to
 * FlApplication. The InstArraySDKMIDlet helpers build fully populated arrays, and since every
 * construction reassigns me, calling them changes which instance getInstance returns.
 */
package com.ea.sdk;

import ca.lanredex.flight.FlApplication;
import ca.lanredex.flight.J2MEApp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class SDKMIDlet extends J2MEApp
{
    public SDKMIDlet()
    {
        me = this;
    }

    public static SDKMIDlet getInstance()
    {
        return me;
    }

    public static void exit()
    {
        FlApplication.Exit();
    }

    public static SDKString getAppProp(SDKString property)
    {
        String val = getAppProp(property.toString());
        // Wraps the String result, and a missing property stays null rather than becoming an
        // SDKString.
        return val != null ? new SDKString(val) : null;
    }

    public static String getAppProp(String property)
    {
        String val = FlApplication.GetPropertyValue(property);
        // The framework reports a missing property as the literal text "NULL", which is mapped to
        // null so callers only test one case.
        if(val.equals("NULL"))
            val = null;
        return val;
    }

    // Reads 'name = value' lines from a UTF-16BE resource into mProperties
    public void LoadProperties()
    {
        // A fresh table is made on each call, so earlier contents are dropped; with an empty file
        // name or a missing resource it stays empty.
        mProperties = new Hashtable();
        String fileName = SDKConfig.getAppPropertiesFileName();
        if(fileName.length() > 0)
        {
            InputStreamReader inputstreamreader = null;
            StringBuffer stringbuffer = new StringBuffer();
            String name = null;
            int c = -1;
            int state = 0;
            try
            {
                // The leading slash makes the name absolute, resolved from the classpath root
                // rather than this class's package.
                InputStream inputstream = getClass().getResourceAsStream((new StringBuffer())
                        .append("/").append(fileName).toString());
                if(inputstream != null)
                {
                    inputstreamreader = new InputStreamReader(inputstream, "UTF-16BE");
                    // 65279 is U+FEFF, the byte order mark; this first read consumes one character
                    // either way, and a warning is logged only when that character differs and
                    // debugging is on.
                    if((c = inputstreamreader.read()) != 65279 && SDKConfig.getDebugEnabled())
                        SDKUtils.debugLog((new StringBuffer())
                                .append("SDKMIDlet.LoadProperties.The file ").append(fileName).append(" should be UTF16BE encoded, but it does not contain the Byte Order Mark (BOM)").toString(), 4);
                    // state is 0 while reading a name, 1 while reading a value.
                    // Because of this, an '=' inside a value is kept as text.
                    while((c = inputstreamreader.read()) != -1) 
                        if(state == 1)
                            if(c == 10 || c == 13)
                            {
                                // For example "lang = en\r\n" gives name "lang" and value "en";
                                // the CR ends the value, and the following LF arrives in state 0
                                // with an empty buffer, so no garbage warning is logged.
                                String value = stringbuffer.toString().trim();
                                stringbuffer.setLength(0);
                                state = 0;
                                System.out.println((new StringBuffer()).append(name).append("->").append(value).toString());
                                // A repeated name replaces the earlier value, so the last
                                // occurrence in the file wins.
                                mProperties.put(name, value);
                            } else
                            {
                                stringbuffer.append((char)c);
                            }
                        else
                        if(c == 10 || c == 13)
                        {
                            // In name state a line end throws away the text before it, and a line
                            // with no '=' is reported only if it held characters.
                            if(SDKConfig.getDebugEnabled() && stringbuffer.length() != 0)
                                SDKUtils.debugLog((new StringBuffer())
                                        .append("SDKMIDlet.LoadProperties.The file ").append(fileName).append(" contains a garbage line (should be in format 'name = value')").toString(), 4);
                            stringbuffer.setLength(0);
                        } else
                        if(c == 61)
                        {
                            // An empty name is still accepted and later stored under the empty
                            // key.
                            name = stringbuffer.toString().trim();
                            state = 1;
                            if(SDKConfig.getDebugEnabled() && name.length() == 0)
                                SDKUtils.debugLog((new StringBuffer())
                                        .append("SDKMIDlet.LoadProperties.The file ").append(fileName).append(" contains a property with no name").toString(), 4);
                            stringbuffer.setLength(0);
                        } else
                        {
                            stringbuffer.append((char)c);
                        }

                    // Stores the last pair when the file ends without a line break.
                    if(state == 1)
                        mProperties.put(name, stringbuffer.toString().trim());
                }
            }
            catch(Throwable throwable)
            {
                // Pairs read before the failure stay in mProperties.
                if(SDKConfig.getDebugEnabled())
                    SDKUtils.debugLog((new StringBuffer())
                            .append("SDKMIDlet.LoadProperties.Exception loading appProperties: ").append(throwable.getMessage()).toString(), 4);
            }
            finally
            {
                try
                {
                    // Any exception from closing is swallowed, including the one raised when no
                    // reader was opened.
                    inputstreamreader.close();
                }
                catch(Exception exception) { }
            }
        }
    }

    /**
     * Each constructor call reassigns me, so afterwards getInstance returns the last element.
     */
    public static SDKMIDlet[] InstArraySDKMIDlet(int paramN)
    {
        SDKMIDlet array[] = new SDKMIDlet[paramN];
        for(int i = 0; i < paramN; i++)
            array[i] = new SDKMIDlet();

        return array;
    }

    public static SDKMIDlet[][] InstArraySDKMIDlet(int a, int b)
    {
        // For (2, 3) this makes six instances, and me ends up as array[1][2].
        SDKMIDlet array[][] = new SDKMIDlet[a][];
        for(int i = 0; i < a; i++)
        {
            array[i] = new SDKMIDlet[b];
            for(int j = 0; j < b; j++)
                array[i][j] = new SDKMIDlet();

        }

        return array;
    }

    public static SDKMIDlet[][][] InstArraySDKMIDlet(int a, int b, int c)
    {
        SDKMIDlet array[][][] = new SDKMIDlet[a][][];
        for(int i = 0; i < a; i++)
        {
            array[i] = new SDKMIDlet[b][];
            for(int j = 0; j < b; j++)
            {
                array[i][j] = new SDKMIDlet[c];
                for(int k = 0; k < c; k++)
                    array[i][j][k] = new SDKMIDlet();

            }

        }

        return array;
    }

    public static SDKMIDlet me;
    /**
     * Static, so all instances share it, and each LoadProperties call replaces it whole.
     */
    public static Hashtable mProperties;
}
