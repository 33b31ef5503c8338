/*
 * Static helpers over TimeData: getters that forward to the instance, formatters that build
 * FlString clock text, and date arithmetic based on day numbers. Both formatters follow the same
 * pattern: an unpadded hour, a separator, minutes padded to two digits, optional seconds, and for
 * 12-hour output an am or pm suffix. GetElapsedDays and GetElapsedYears measure a given date
 * against a fresh TimeData read from the clock.
 */
package ca.lanredex.flight;

public class TimeUtils
{
	public static TimeData GetTime()
	{
		return new TimeData();
	}

	public static int GetHour(final TimeData t)
	{
		return t.GetHour();
	}

	public static int GetMin(final TimeData t)
	{
		return t.GetMin();
	}

	public static int GetSec(final TimeData t)
	{
		return t.GetSec();
	}

	public static int GetYear(final TimeData t)
	{
		return t.GetYear();
	}

	public static int GetMonth(final TimeData t)
	{
		return t.GetMonth();
	}

	public static int GetDay(final TimeData t)
	{
		return t.GetDay();
	}

	public static FlString Get12HourFormat(final TimeData t)
	{
		return Get12HourFormat(t, false);
	}

	public static FlString Get12HourFormat(final TimeData t, boolean showSeconds)
	{
		// 58 is ':'
		return Get12HourFormat(t, showSeconds, (short) 58);
	}

	/**
	 * Trace: hour 13 becomes 1 pm, hour 12 becomes 0 and then 12 pm, and hour 0 stays am and
	 * becomes 12, so 13:05 renders as "1:05pm".
	 */
	public static FlString Get12HourFormat(final TimeData t, boolean showSeconds, final short cSep)
	{
		boolean am = true;
		int timeField = t.GetHour();
		if (timeField >= 12)
		{
			am = false;
			timeField -= 12;
		}
		if (timeField == 0)
		{
			timeField = 12;
		}

		FlString s = new FlString(timeField);
		s.AddAssign(FlString.FromChar(cSep));

		timeField = t.GetMin();
		// A 0 digit is prepended so that minutes below 10 show two digits, e.g. 7 becomes "07".
		if (timeField < 10)
		{
			s.AddAssign(new FlString(0));
		}
		s.AddAssign(new FlString(timeField));

		if (showSeconds)
		{
			s.AddAssign(FlString.FromChar(cSep));

			timeField = t.GetSec();
			if (timeField < 10)
			{
				s.AddAssign(new FlString(0));
			}
			s.AddAssign(new FlString(timeField));
		}

		if (am)
		{
			s.AddAssign(StringUtils.CreateString("am"));
		}
		else
		{
			s.AddAssign(StringUtils.CreateString("pm"));
		}
		return s;
	}

	public static FlString Get24HourFormat(final TimeData t)
	{
		return Get24HourFormat(t, false);
	}

	public static FlString Get24HourFormat(final TimeData t, boolean showSeconds)
	{
		// 58 is ':'
		return Get24HourFormat(t, showSeconds, (short) 58);
	}

	public static FlString Get24HourFormat(final TimeData t, boolean showSeconds, final short cSep)
	{
		// The hour is not padded, so 9:05 renders as "9:05", not "09:05".
		FlString s = new FlString(t.GetHour());
		s.AddAssign(FlString.FromChar(cSep));

		int timeField = t.GetMin();
		if (timeField < 10)
		{
			s.AddAssign(new FlString(0));
		}
		s.AddAssign(new FlString(timeField));

		if (showSeconds)
		{
			s.AddAssign(FlString.FromChar(cSep));

			timeField = t.GetSec();
			if (timeField < 10)
			{
				s.AddAssign(new FlString(0));
			}
			s.AddAssign(new FlString(timeField));
		}
		return s;
	}

	/**
	 * Takes year, month, day but passes them to the constructor in month, day, year order.
	 */
	public static boolean IsDateValid(int year, int month, int day)
	{
		final TimeData t = new TimeData(month, day, year);
		return t.IsDateValid();
	}

	public static int GetElapsedDays(final TimeData dataThen)
	{
		TimeData now = new TimeData();
		// Positive when dataThen is in the past; time of day is ignored because day numbers use
		// only the date.
		int days = GetJulianDayNumber(now) - GetJulianDayNumber(dataThen);
		return days;
	}

	public static int GetElapsedYears(final TimeData dataThen)
	{
		int years = 0;

		TimeData now = new TimeData();
		int curYear = now.GetYear();
		int thenYear = dataThen.GetYear();
		// Starts one short and adds the year back once the anniversary is reached: then month 6
		// day 10 year 2000, now month 6 day 10 year 2010 gives 9 and then 10; with now day 9 it
		// stays 9.
		years = (curYear - thenYear) - 1; // presume that they don't have the same month and date

		if (dataThen.GetMonth() < now.GetMonth())
		{
			++years;
		}
		else if (dataThen.GetMonth() == now.GetMonth() && dataThen.GetDay() <= now.GetDay())
		{
			++years;
		}

		return years;
	}

	// March, April, May, June, July, August, September, October, November, December, January, February
	// 3,     4,     5,   6,    7,    8,      9,         10,      11,       12,       13,      14

	public static int GetJulianDayNumber(final TimeData t)
	{
		int m = t.GetMonth();
		int y = t.GetYear();

		if (m < 3)
		{
			m += 12; // forces Jan,Feb to the end of the previous year
			--y;	// "y" now represents the year to look at
		}

		// (153*m-457)/5 counts the days before month m in a March-based year: m=3 gives 0 and m=4
		// gives 31. Trace for month 1, day 1, year 4: m=13, y=3, 1 + 306 + 1095 + 0 + 1721119 =
		// 1722521.
		return t.GetDay() + (((153 * m) - 457) / 5) + (365 * y) + (y / 4) - (y / 100) + (y / 400) + 1721119;

	}

	/**
	 * Builds arrays of TimeUtils via the default constructor.
	 */
	public static TimeUtils[] InstArrayTimeUtils(int n)
	{
		TimeUtils[] p = new TimeUtils[n];
		for (int i=0; i < n; ++i)
		{
			p[i] = new TimeUtils();
		}
		return p;
	}

	public static TimeUtils[][] InstArrayTimeUtils(int n1, int n2)
	{
		TimeUtils[][] p = new TimeUtils[n1][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new TimeUtils[n2];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new TimeUtils();
			}
		}
		return p;
	}

	public static TimeUtils[][][] InstArrayTimeUtils(int n1, int n2, int n3)
	{
		TimeUtils[][][] p = new TimeUtils[n1][][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new TimeUtils[n2][];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new TimeUtils[n3];
				for (int k=0; k<n3; ++k)
				{
					p[i][j][k] = new TimeUtils();
				}
			}
		}
		return p;
	}
}
