/*
 * Two-component vector of shorts, with x in mData[0] and y in mData[1]. The Assign methods,
 * setters and offsets change this object, and the Assign methods return it for chaining. Add, Sub,
 * Mul, Div and Neg build new vectors. Arithmetic runs in int and is cast back to short, so results
 * wrap to 16 bits: 30000 + 10000 stores -25536.
 */
package ca.lanredex.flight;

public class Vector2_short
{
	public static final byte typeNumber = 0;
	public static final byte typeID = 0;
	public static final boolean supportsDynamicSerialization = false;
	/**
	 * Plain cast; an object of another class throws ClassCastException.
	 */
	public static Vector2_short Cast(final Object other, final Vector2_short typeHint)
	{
		return (Vector2_short)other;
	}

	public Vector2_short()
	{
	}

	public Vector2_short(short x, short y)
	{
		mData[0] = x;
		mData[1] = y;
	}

	public Vector2_short(final Vector2_short other)
	{
		mData[0] = other.mData[0];
		mData[1] = other.mData[1];
	}

	public Vector2_short Assign(final Vector2_short other)
	{
		mData[0] = other.mData[0];
		mData[1] = other.mData[1];
		return this;
	}

	public Vector2_short MulAssign(short s)
	{
		// Compound assignment on a short narrows implicitly, wrapping like the explicit casts
		// elsewhere.
		mData[0] *= s;
		mData[1] *= s;
		return this;
	}

	public Vector2_short AddAssign(final Vector2_short other)
	{
		mData[0] += other.mData[0];
		mData[1] += other.mData[1];
		return this;
	}

	public Vector2_short SubAssign(final Vector2_short other)
	{
		mData[0] -= other.mData[0];
		mData[1] -= other.mData[1];
		return this;
	}

	public Vector2_short Neg()
	{
		return(new Vector2_short((short)-mData[0], (short)-mData[1]));
	}

	public short GetX()
	{
		return mData[0];
	}

	public short GetY()
	{
		return mData[1];
	}

	public void SetX(short x)
	{
		mData[0] = x;
	}

	public void SetY(short y)
	{
		mData[1] = y;
	}

	public void OffsetX(short s)
	{
		mData[0] += s;
	}

	public void OffsetY(short s)
	{
		mData[1] += s;
	}

	/**
	 * Public, so callers may read or write the components directly.
	 */
	public short mData[] = new short[2];

	public boolean Equals(final Vector2_short other)
	{
		return( (mData[0] == other.mData[0]) && (mData[1] == other.mData[1]) );
	}

	public Vector2_short Add(short s)
	{
		return(new Vector2_short((short)(mData[0] + s), (short)(mData[1] + s)));
	}

	public Vector2_short Sub(short s)
	{
		return(new Vector2_short((short)(mData[0] - s), (short)(mData[1] - s)));
	}

	public Vector2_short Add(final Vector2_short other)
	{
		return(new Vector2_short((short)(mData[0] + other.mData[0]), (short)(mData[1] + other.mData[1])));
	}

	public Vector2_short Sub(final Vector2_short other)
	{
		return(new Vector2_short((short)(mData[0] - other.mData[0]), (short)(mData[1] - other.mData[1])));
	}

	public Vector2_short Mul(short s)
	{
		return(new Vector2_short((short)(mData[0] * s), (short)(mData[1] * s)));
	}

	/**
	 * Integer division truncates toward zero (-7 / 2 gives -3), and s of 0 throws
	 * ArithmeticException.
	 */
	public Vector2_short Div(short s)
	{
		return(new Vector2_short((short)(mData[0] / s), (short)(mData[1] / s)));
	}

	/**
	 * z component of the 3D cross product: (1,0) x (0,1) = 1 and (0,1) x (1,0) = -1, so the sign
	 * gives the turn direction.
	 */
	public short CrossProduct(final Vector2_short other)
	{
		return((short)((mData[0] * other.mData[1]) - (mData[1] * other.mData[0])));
	}

	public short DotProduct(final Vector2_short other)
	{
		// (3,4)·(3,4) = 25; large components wrap once narrowed to short.
		return((short)((mData[0] * other.mData[0]) + (mData[1] * other.mData[1])));
	}

	/**
	 * Each element starts as a zero vector.
	 */
	public static Vector2_short[] InstArrayVector2_short(int n)
	{
		Vector2_short[] p = new Vector2_short[n];
		for (int i=0; i < n; ++i)
		{
			p[i] = new Vector2_short();
		}
		return p;
	}

	public static Vector2_short[][] InstArrayVector2_short(int n1, int n2)
	{
		Vector2_short[][] p = new Vector2_short[n1][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new Vector2_short[n2];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new Vector2_short();
			}
		}
		return p;
	}

	public static Vector2_short[][][] InstArrayVector2_short(int n1, int n2, int n3)
	{
		Vector2_short[][][] p = new Vector2_short[n1][][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new Vector2_short[n2][];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new Vector2_short[n3];
				for (int k=0; k<n3; ++k)
				{
					p[i][j][k] = new Vector2_short();
				}
			}
		}
		return p;
	}
}
