/*
 * Static helpers for int, long, float and double: absolute value, sign, min and max of pairs and
 * array prefixes, integer powers, parity and power-of-two tests, rounding, trigonometry and IEEE
 * special-value checks, plus float constants. Most float helpers call java.lang.Math in double and
 * cast the result back to float. The InstArrayBlMath overloads only fill arrays with new
 * instances.
 */
package ca.lanredex.flight;

/**
 * Math utility functions and constants.
 */
public class BlMath {
	public BlMath() {
	}

	/**
	 * Each constant is the double value rounded to float, e.g. PI is the nearest float to Math.PI.
	 */
	public static float DEGREES_PER_RADIAN = (float) (180.0 / Math.PI);

	/** RADIANS_PER_DEGREE */
	public static float RADIANS_PER_DEGREE = (float) (Math.PI / 180.0);

	/** PI/4 */
	public static float QUARTER_PI = (float) (Math.PI / 4.0);

	/** PI/2 */
	public static float HALF_PI = (float) (Math.PI / 2.0);

	/** (3*PI) / 4 */
	public static float THREE_QUARTER_PI = (float) ((3.0 * Math.PI) / 4.0);

	public static float PI = (float) Math.PI;

	/** PI*2 */
	public static float TWO_PI = (float) (Math.PI * 2.0);

	/** Value of e (base of natural logarithm). */
	public static float E = (float) Math.E;

	public static int Abs(int val) {
		return Math.abs(val);
	}

	public static long Abs(long val) {
		return Math.abs(val);
	}

	public static int Signum(int val) {
		// Branch-free sign: the first term is 1 only when val is positive, and the second is -1
		// only when val is negative. Traced: 5 gives 1|0 = 1, -5 gives 0|-1 = -1, 0 gives 0, and
		// Integer.MIN_VALUE gives 1|-1 = -1.
		return -val >> 31 & 1 | -(val >> 31 & 1);
	}

	public static long Signum(long val) {
		return -val >> 63 & 1L | -(val >> 63 & 1L);
	}

	public static int Min(int val1, int val2) {
		return val1 < val2 ? val1 : val2;
	}

	public static long Min(long val1, long val2) {
		return val1 < val2 ? val1 : val2;
	}

	public static int Min(int[] values, int size) {
		// values[0] is read before size is checked, so a size of 0 or 1 returns values[0], an
		// empty array throws, and only the first size entries count.
		int m = values[0];

		for (int i = 1; i < size; i++)
			m = Min(m, values[i]);

		return m;
	}

	public static long Min(long[] values, int size) {
		long m = values[0];

		for (int i = 1; i < size; i++)
			m = Min(m, values[i]);

		return m;
	}

	public static int Max(int val1, int val2) {
		return val1 > val2 ? val1 : val2;
	}

	public static long Max(long val1, long val2) {
		return val1 > val2 ? val1 : val2;
	}

	public static int Max(int[] values, int size) {
		int m = values[0];

		for (int i = 1; i < size; i++)
			m = Max(m, values[i]);

		return m;
	}

	public static long Max(long[] values, int size) {
		long m = values[0];

		for (int i = 1; i < size; i++)
			m = Max(m, values[i]);

		return m;
	}

	public static int Pow(int a, int b) {
		// A zero base returns 0 before the exponent is checked, so Pow(0,0) is 0; negative
		// exponents also give 0.
		if (a == 0 || b < 0)
			return 0;

		if (b == 0)
			return 1;

		int r = 1;

		// Square-and-multiply over the exponent's bits. For Pow(3,5), bit 1 gives r=3 and a=9, bit
		// 0 skips and a=81, then bit 1 gives r=243; results past the int range wrap.
		while (b != 0) {
			if ((b & 1) == 1)
				r *= a;

			b >>= 1;
			a *= a;
		}

		return r;
	}

	public static long Pow(long a, long b) {
		if (b < 0 || a == 0)
			return 0;

		if (b == 0)
			return 1;

		long r = 1;

		while (b != 0) {
			if ((b & 1) != 0)
				r *= a;

			b >>= 1;
			a *= a;
		}

		return r;
	}

	public static boolean IsOdd(int value) {
		// Tests only the low bit, so negative odd numbers such as -3 also count as odd.
		return (value & 1) == 1;
	}

	public static boolean IsOdd(long value) {
		return (value & 1) == 1;
	}

	public static boolean IsEven(int value) {
		return (value & 1) == 0;
	}

	public static boolean IsEven(long value) {
		return (value & 1) == 0;
	}

	public static boolean IsPower2(int value) {
		// Clearing the lowest set bit leaves 0 for powers of two, but also for 0 and for the most
		// negative value.
		return (value & (value - 1)) == 0;
	}

	public static boolean IsPower2(long value) {
		return (value & (value - 1)) == 0;
	}

	public static float Abs(float x) {
		return Math.abs(x);
	}

	public static float Signum(float x) {
		// Zero and NaN fail both tests and are returned unchanged, keeping -0.0f and NaN.
		return x < 0.0f ? -1.0f : x > 0.0f ? 1.0f : x;
	}

	public static float Min(float val1, float val2) {
		return Math.min(val1, val2);
	}

	public static float Min(float[] values, int size) {
		float m = values[0];

		for (int i = 1; i < size; i++)
			m = Min(m, values[i]);

		return m;
	}

	public static float Max(float val1, float val2) {
		return Math.max(val1, val2);
	}

	public static float Max(float[] values, int size) {
		float m = values[0];

		for (int i = 1; i < size; i++)
			m = Max(m, values[i]);

		return m;
	}

	public static int Round(float f) {
		// Adds 0.5 then floors, so halves round up: 2.5 gives 3 and -2.5 gives -2. The int cast
		// saturates at the int limits and turns NaN into 0.
		return (int) BlMath.Floor(f + 0.5f);
	}

	public static float Ceil(float a) {
		return (float) Math.ceil(a);
	}

	public static double Ceil(double a) {
		return Math.ceil(a);
	}

	public static float Floor(float a) {
		return (float) Math.floor(a);
	}

	public static double Floor(double a) {
		return Math.floor(a);
	}

	public static float Sqrt(float a) {
		return (float) Math.sqrt(a);
	}

	public static float Sin(float x) {
		return (float) Math.sin(x);
	}

	public static float Cos(float x) {
		return (float) Math.cos(x);
	}

	public static float Tan(float x) {
		return (float) Math.tan(x);
	}

	public static float ToRadians(float angle) {
		return (float) Math.toRadians(angle);
	}

	public static float ToDegrees(float angle) {
		return (float) Math.toDegrees(angle);
	}

	public static boolean IsNaN(float x) {
		// NaN is the only value not equal to itself.
		return (x != x);
	}

	public static boolean IsNaN(double x) {
		return (x != x);
	}

	public static boolean IsNegativeZero(float x) {
		// Compares the full bit pattern, because 0.0f == -0.0f is true and cannot tell the two
		// zeros apart.
		return (Float.floatToIntBits(x) == 0x80000000);
	}

	public static boolean IsNegativeZero(double x) {
		return (Double.doubleToLongBits(x) == 0x8000000000000000L);
	}

	public static boolean IsPositiveZero(float x) {
		return (Float.floatToIntBits(x) == 0);
	}

	public static boolean IsPositiveZero(double x) {
		return (Double.doubleToLongBits(x) == 0);
	}

	public static ca.lanredex.flight.BlMath[] InstArrayBlMath(int dim1) {
		ca.lanredex.flight.BlMath[] t_array = new ca.lanredex.flight.BlMath[dim1];
		for (int i = 0; i < dim1; i++)
			t_array[i] = new ca.lanredex.flight.BlMath();
		return t_array;
	}

	public static ca.lanredex.flight.BlMath[][] InstArrayBlMath(int dim1, int dim2) {
		ca.lanredex.flight.BlMath[][] t_array = new ca.lanredex.flight.BlMath[dim1][];
		for (int i = 0; i < dim1; i++) {
			t_array[i] = new ca.lanredex.flight.BlMath[dim2];
			for (int j = 0; j < dim2; j++)
				t_array[i][j] = new ca.lanredex.flight.BlMath();
		}
		return t_array;
	}

	public static ca.lanredex.flight.BlMath[][][] InstArrayBlMath(int dim1, int dim2, int dim3) {
		ca.lanredex.flight.BlMath[][][] t_array = new ca.lanredex.flight.BlMath[dim1][][];
		for (int i = 0; i < dim1; i++) {
			t_array[i] = new ca.lanredex.flight.BlMath[dim2][];
			for (int j = 0; j < dim2; j++) {
				t_array[i][j] = new ca.lanredex.flight.BlMath[dim3];
				for (int k = 0; k < dim3; k++)
					t_array[i][j][k] = new ca.lanredex.flight.BlMath();
			}
		}
		return t_array;
	}
}
