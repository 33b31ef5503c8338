package ca.lanredex.flight;

/**
 * Fixed-point scalar with 16 fraction bits held in mValue, e.g. 2.75 is stored as 180224.
 */
public class F32
{
	public F32()
	{
	}

	public boolean IsNegative()
	{
		return mValue < 0;
	}

	public F32 Neg()
	{
		F32 result = new F32();
		result.mValue = -mValue;
		return result;
	}

	public F32 Abs()
	{
		return IsNegative() ? Neg() : this;
	}

	public boolean LessThan(F32 other)
	{
		return mValue < other.mValue;
	}

	public boolean GreaterThan(F32 other)
	{
		return mValue > other.mValue;
	}

	/**
	 * Rescales to the given number of fraction bits: 2.75 with 8 bits gives 704.
	 */
	public int ToFixedPoint(int fractionBits)
	{
		if (fractionBits >= 16)
			return mValue << (fractionBits - 16);
		return mValue >> (16 - fractionBits);
	}

	public int mValue;

	public static F32[] InstArrayF32(int n)
	{
		F32[] p = new F32[n];
		for (int i = 0; i < n; ++i)
		{
			p[i] = new F32();
		}
		return p;
	}
}
