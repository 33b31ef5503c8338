/*
 * Static helpers that pass straight through to the Flight framework: a real-time clock plus memory
 * copy and fill. An instance holds no state, and the array helpers only build arrays of new empty
 * instances.
 */
package com.ea.sdk;

import ca.lanredex.flight.FlApplication;
import ca.lanredex.flight.Memory;

public class SDK {

	////////////////////////////////////////////////////////////
    // vanilla
	public static long GetRealTime() {
		// The same clock GameApp reads, without the paused time removed; SDKCanvas.getAppTime
		// gives the pause-adjusted value.
		return FlApplication.GetRealTime();
	}

	////////////////////////////////////////////////////////////
    // memset/memcpy

	public static void Rand(Object p, int nb) {
	}

	public static void MemoryCopy(Object destBuffer, Object srcBuffer, int nbBytes) {
		// Takes the buffers as plain Objects and leaves type and size handling to Memory.Copy.
		Memory.Copy(destBuffer, srcBuffer, nbBytes);
	}

	public static void MemorySet(Object destBuffer, byte c, int nbBytes) {
		// The destination is cast to byte[], so any other buffer type throws ClassCastException
		// before Memory.Set runs.
		Memory.Set((byte[]) destBuffer, c, nbBytes);
	}

	public SDK() {
	}

    //---------------------------------------
    public static SDK[] InstArraySDK(int _size)
    {
        // A size of 0 gives an empty array; each element is a separate SDK instance.
        SDK[] _arraySDK = new SDK[_size];
        for (int i=0; i<_size; i++)
            _arraySDK[i] = new SDK();

        return _arraySDK;
    }
    public static SDK[][] InstArraySDK(int _sizex, int _sizey)
    {
        SDK[][] _arraySDK = new SDK[_sizex][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDK[i] = new SDK[_sizey];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDK[i][j] = new SDK();
            }
        }
        return _arraySDK;
    }
    public static SDK[][][] InstArraySDK(int _sizex, int _sizey, int _sizez)
    {
        SDK[][][] _arraySDK = new SDK[_sizex][][];
        for (int i=0; i<_sizex; i++)
        {
            _arraySDK[i] = new SDK[_sizey][];
            for (int j=0; j<_sizey; j++)
            {
                _arraySDK[i][j] = new SDK[_sizez];
                for (int k=0; k<_sizez; k++)
                {
                    _arraySDK[i][j][k] = new SDK();
                }
            }
        }
        return _arraySDK;
    }

}
