package ca.lanredex.flight;

/**
 * Integer math helpers: fixed-point trigonometry in degrees, a seeded pseudo-random generator
 * whose state lives in FrameworkGlobals, and integer bit tricks.
 */
public class FlMath
{
	public static final int        maxInt8Value = 127;
	public static final int        minInt8Value = -128;
	public static final int        maxInt16Value = 32767;
	public static final int        minInt16Value = -32768;
	public static final int        maxInt32Value = 2147483647/*0x7FFFFFFF*/;
	public static final int        minInt32Value = -2147483648;
	public static       float      epsilon;
	public static       float      twoPi;
	public static       float      Pi;

	public static /*inline*/ int IntegerSqrt( int i32Value )
	{
		return 0;
	}

	/*inline*/ public static short Random( short iMinInclusive, short iMaxInclusive )
	{
		// The result lies in [iMinInclusive, iMaxInclusive] because Rand(true) is never negative.
		// Requires min <= max. Example: Random(3, 5) is 3 + Rand(true) % 3, so 3, 4 or 5.
		return(((iMaxInclusive == iMinInclusive)) ? (iMinInclusive) : ((short)(iMinInclusive + ((short)((Rand(true)) % (iMaxInclusive - iMinInclusive + 1))))));
	}

	/*inline*/ public static int Random( int iMinInclusive, int iMaxInclusive )
	{
		// The span max - min + 1 must fit in an int: for min -2147483648 and max 2147483647 it
		// wraps to 0 and % throws ArithmeticException.
		return (((iMaxInclusive == iMinInclusive)) ? (iMinInclusive) : (iMinInclusive + ((Rand()) % (iMaxInclusive - iMinInclusive + 1))));
	}

	/* Generates a 31 BIT long or a 15 BIT short random */
	/*inline*/ public static int Rand (boolean bShortRange)
	{
		long		a;
		int		b;
		// Linear congruential step, state = state * 214013 + 2531011. The same seed always gives
		// the same sequence, which Seed relies on.
		int		nRandomValue = FrameworkGlobals.GetInstance().randomState;
		int		aux = nRandomValue;

		if (bShortRange)
		{
			b = nRandomValue*214013 + 2531011;
			FrameworkGlobals.GetInstance().randomState = b; 
			// Keeps bits 16..30 of the new 32-bit state, giving 0..32767; the low bits of such a
			// generator repeat with short periods.
			return ((b >> 16) & 0x00007FFF);
		} //end if short

		// Two steps; bits 16..31 of the first new state and bits 16..30 of the second are
		// combined, giving 0..2147483647.
		b = nRandomValue*214013 + 2531011;
		aux = b*214013 + 2531011;
		FrameworkGlobals.GetInstance().randomState = aux; 
		return ((((b >>> 16) << 15) | ((aux >>> 16) & 0x00007FFF)) & 0x7FFFFFFF);
	}

	/**
	 * Seed with a constant value to obtain "predictible" game behavior
	 */
	public static void Seed( int nRandomSeed )
	{
		// Any int is accepted as a seed, including 0.
		FrameworkGlobals.GetInstance().randomState = nRandomSeed; 
	}

	/**
	 * like the % operator, but never returns a negative value
	 * @param nNumber - the original number
	 * @param nDivisor - the number to divide by
	 * @return the remainder ( note: it is never negative )
	 */
	/*inline*/ public static int Modulo( int nNumber, int nDivisor )
	{

		// Java % keeps the sign of nNumber; adding nDivisor once moves a negative remainder into
		// range. Example: Modulo(-7, 3) gives -7 % 3 = -1, plus 3 = 2. An nDivisor of 0 throws
		// ArithmeticException.
		nNumber %= nDivisor;
		if (nNumber < 0)
			nNumber += nDivisor;
		return nNumber;
	}

	/*inline*/ public static int Sin1024( int nRadAngle )
	{

		// Angles are in degrees and the result is sin * 1024. The angle is normalized to 0..360
		// one step at a time, so the cost grows with its size. Example: Sin1024(-30) becomes 330,
		// giving -SIN_TABLE[30] = -512.
		while(nRadAngle > 360)
			nRadAngle -= 360;
		while(nRadAngle < 0)
			nRadAngle += 360;

		if( nRadAngle >= 0 && nRadAngle <=90 )
			return SIN_TABLE[nRadAngle];
		if( nRadAngle > 90 && nRadAngle <=180 )
			return SIN_TABLE[180 - nRadAngle];
		if( nRadAngle > 180 && nRadAngle <=270 )
			return(-SIN_TABLE[nRadAngle-180]);
		return (-SIN_TABLE[360-nRadAngle]);
	}

	/* @return Cos of nRadAngle */
	/*inline*/ public static int Cos1024( int nRadAngle )
	{
		
		while(nRadAngle > 360)
		{
			nRadAngle -= 360;
		}
		while(nRadAngle < 0)
		{
			nRadAngle += 360;
		}

		// Example: Cos1024(120) is -SIN_TABLE[30], i.e. -512 (-0.5).
		if( nRadAngle >= 0 && nRadAngle <=90 )
		{
			return SIN_TABLE[90 - nRadAngle];
		}
		if( nRadAngle > 90 && nRadAngle <=180 )
		{
			return (-SIN_TABLE[nRadAngle - 90]);
		}
		if( nRadAngle > 180 && nRadAngle <=270 )
		{
			return(-SIN_TABLE[270 - nRadAngle]);
		}
		return (SIN_TABLE[nRadAngle - 270]);
	}


	/*
		Integer arithmetic
	*/
	/* @return the absolute iValue */
	/*inline*/ public static byte Absolute( byte iValue )
	{
		// (byte)-(-128) wraps back to -128; the short overload likewise returns -32768 for -32768.
		return( (iValue < 0) ? (byte)-iValue : iValue);
	}

	/* @return the absolute iValue */
	/*inline*/ public static short Absolute( short iValue )
	{
		return( (iValue < 0) ? (short)-iValue : iValue);
	}

	/* @return the absolute iValue */
	/*inline*/ public static int Absolute( int iValue )
	{
		///Bad if iValue = -2^31:
		return( (iValue < 0) ? (int)-iValue : iValue);
	}

	/* @return the absolute iValue */
	/*inline*/ public static long Absolute( long iValue )
	{
		return( (iValue < 0) ? (long)-iValue : iValue);
	}

	/* @return the absolute fValue */
	/*inline*/ public static F32 Absolute( F32 fValue )
	{
		return( fValue.Abs() );
	}

	/* @return the min of two iValue */
	/*inline*/ public static byte Minimum( byte iValueA, byte iValueB )
	{
		return((iValueA < iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the min of two iValue */
	/*inline*/ public static short Minimum( short iValueA, short iValueB )
	{
		return((iValueA < iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the min of two iValue */
	/*inline*/ public static int Minimum( int iValueA, int iValueB )
	{
		return((iValueA < iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the min of two iValue */
	/*inline*/ public static long Minimum( long iValueA, long iValueB )
	{
		return((iValueA < iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the min of two fValue */
	/*inline*/ public static F32 Minimum( F32 fValueA, F32 fValueB )
	{
		return( fValueA.LessThan(fValueB) ? fValueA : fValueB );
	}

	/* @return the max of two iValue */
	/*inline*/ public static byte Maximum( byte iValueA, byte iValueB )
	{
		return((iValueA > iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the max of two iValue */
	/*inline*/ public static short Maximum( short iValueA, short iValueB )
	{
		return((iValueA > iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the max of two iValue */
	/*inline*/ public static int Maximum( int iValueA, int iValueB )
	{
		return((iValueA > iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the max of two iValue */
	/*inline*/ public static long Maximum( long iValueA, long iValueB )
	{
		return((iValueA > iValueB) ? (iValueA) : (iValueB));
	}

	/* @return the max of two fValue */
	/*inline*/ public static F32 Maximum( F32 fValueA, F32 fValueB )
	{
		return( fValueA.GreaterThan(fValueB) ? fValueA : fValueB );
	}

	/* @return true if iValue is odd else false */
	/*inline*/ public static boolean IsOdd( int iValue )
	{
		return( (iValue&1) == 1);
	}

	/* @return true if iValue is even else false */
	/*inline*/ public static boolean IsEven( int iValue )
	{
		return( (iValue&1) == 0);
	}

	/* @return true if iValue is power of 2 else false */
	/*inline*/ public static boolean IsPowerOf2( int iValue )
	{
		// Also true for 0 and for -2147483648, since each has at most one bit set.
		return(((iValue) & ((iValue)-1)) == 0);
	}

	/* @return get iValue power of 2 or -1 if not power of 2 */
	/*inline*/ public static int GetPowerOf2( int iValue )
	{
		int		iPower;

		if (!IsPowerOf2(iValue))
			return -1;

		// Requires iValue >= 0, because >> keeps a negative value non-zero. Example: 8 stops at
		// iPower 4, giving 3.
		for (iPower=0; ((iValue>>iPower) != 0); ++iPower){}
		return iPower-1;
	}

	/* @return iValue if power of 2, the next greater power of 2 otherwise */
	/*inline*/ public static int GetNextPowerOf2( int iValue )
	{
		int		iPower;
		if (IsPowerOf2(iValue))
			return iValue;

		// Example: 5 >> 3 is 0, so iPower is 3 and the result is 8. 0 counts as a power of 2 and
		// comes back as 0.
		for (iPower=0; ((iValue>>iPower) != 0); ++iPower){}
		return 1<<iPower;
	}

	/* @return iBase^iPower, works only for positive iBase and iPower */
	/*inline*/ public static int Pow( int iBase, int iPower )
	{
		int		iResult = 1;
		// A zero base gives 0 even for power 0.
		if ( (iBase == 0) || (iPower < 0) )
			return 0;
		if (iPower==0)
			return 1;
		// Square-and-multiply over the bits of iPower. Example: Pow(3, 5) with 5 = 101b gives 3 *
		// 81 = 243. Int overflow wraps silently.
		while (iPower!=0)	
		{
			if ((iPower&1) == 1)
				iResult=iResult * iBase;

			iPower>>=1;
			iBase*=iBase;
		}

		return iResult;
	}

	/*
		Floating point arithmetic
	*/

	/* @return fValue minus its floor */
	/*inline*/ public static float SubtractFloor( float fValue )
	{
		return fValue - FlMath.Floor(fValue);
	}

	/*inline*/ public static boolean AbnormalValue( double fValue )
    {
    	return false;
    }

    /*inline*/ public static void CheckForAbnormalValue( double fValue )
    {
    	return;
    }

    public static /*inline*/ float Sqrt( float fValue )
	{
		return 0;
	}

	public static /*inline*/ float ArcTan( float y, float x )
	{
		return 0;
	}

	public static /*inline*/ float Absolute( float fValue )
	{
		return( (fValue < 0) ? (float)-fValue : fValue);
	}

	public static /*inline*/ float Minimum( float fValueA, float fValueB )
	{
		return((fValueA < fValueB) ? fValueA : fValueB);
	}

	public static /*inline*/ float Maximum( float fValueA, float fValueB )
	{
		return((fValueA > fValueB) ? fValueA : fValueB);
	}

	public static /*inline*/ int Round( float fValue )
	{
		return 0;
	}

	public static /*inline*/ int Floor( float fValue )
	{
		return 0;
	}

	public static /*inline*/ int Ceiling( float fValue )
	{
		return 0;
	}

	public static /*inline*/ float NearExponentialDecay( float w )
	{
		return 0;
	}

	public static /*inline*/ float GetUniformRandom( float rMin, float rMax )
	{
		return 0;		
	}

	public static /*inline*/ float GetGaussianRandom( float rMean, float rStandardDev )
	{
		return 0;		
	}

	/**
	 * 91 entries, one per degree from 0 to 90; Sin1024 and Cos1024 fold the other quadrants onto
	 * this range.
	 */
	public static int[] SIN_TABLE = {
		/* Values are in Fix10.10 format (i.e.: 1024 = 1.00) */
		/* Sinus( x ) for x in [0 -> 90] (degress) */
		  0,     18,     36,     54,     71,     89,    107,    125,
		143,    160,    178,    195,    213,    230,    248,    265,
		282,    299,    316,    333,    350,    367,    384,    400,
		416,    433,    449,    465,    481,    496,    512,    527,
		543,    558,    573,    587,    602,    616,    630,    644,
		658,    672,    685,    698,    711,    724,    737,    749,
		761,    773,    784,    796,    807,    818,    828,    839,
		849,    859,    868,    878,    887,    896,    904,    912,
		920,    928,    935,    943,    949,    956,    962,    968,
		974,    979,    984,    989,    994,    998,   1002,   1005,
	   1008,   1011,   1014,   1016,   1018,   1020,   1022,   1023,
	   1023,   1024,   1024
	};  
	
	public static int Rand() { return Rand(false);}
	public static /*inline*/ float GetUniformRandom() { return GetUniformRandom(0.0f);}
	public static /*inline*/ float GetUniformRandom(float rMin) { return GetUniformRandom(rMin, 1.0f);}
	public static /*inline*/ float GetGaussianRandom() { return GetGaussianRandom(0.0f);}
	public static /*inline*/ float GetGaussianRandom(float rMean) { return GetGaussianRandom(rMean, 1.0f);}

	/**
	 * Returns nSize new instances rather than nulls; the 2D and 3D overloads fill every cell the
	 * same way.
	 */
	public static FlMath[] InstArrayFlMath(int nSize)
    {
        FlMath[] array = new FlMath[nSize];
        for (int i = 0; i < nSize; ++i)
            array[i] = new FlMath();

        return array;
    }

    public static FlMath[][] InstArrayFlMath(int nSize1, int nSize2)
    {
        FlMath[][] array2D = new FlMath[nSize1][];
        for (int i = 0; i < nSize1; ++i)
        {
            array2D[i] = new FlMath[nSize2];
            for (int j = 0; j < nSize2; ++j)
                array2D[i][j] = new FlMath();
        }

        return array2D;
    }

    public static FlMath[][][] InstArrayFlMath(int nSize1, int nSize2, int nSize3)
    {
        FlMath[][][] array3D = new FlMath[nSize1][][];
        for (int i = 0; i < nSize1; ++i)
        {
            array3D[i] = new FlMath[nSize2][];
            for (int j = 0; j < nSize2; ++j)
            {
                array3D[i][j] = new FlMath[nSize3];
                for (int k = 0; k < nSize3; ++k)
                    array3D[i][j][k] = new FlMath();
            }
        }
        return array3D;
    }

}  // FlMath
