/*
 * Holds a calendar date and a time of day as six ints in mData, indexed by the TD_ constants. It
 * can be filled from the system clock, from a number packed as MMDDYYYY, or from explicit fields.
 * Months are stored 1-based to match the Month constants. IsDateValid checks the month and day
 * against month length and leap years, and Equals compares all six slots. The InstArray helpers
 * build arrays whose elements each read the current clock.
 */
package ca.lanredex.flight;

import java.util.Calendar;

public class TimeData
{
	/**
	 * Slot indices into mData; TD_SIZE is the array length and the loop bound in Equals.
	 */
	public static final byte TD_YEAR	= 0;
	public static final byte TD_MONTH	= 1;
	public static final byte TD_DAY	= 2;

	public static final byte TD_HOUR	= 3;
	public static final byte TD_MINUTE	= 4;
	public static final byte TD_SECOND	= 5;

	public static final byte TD_SIZE	= 6;

	public static final byte MonthJanuary   = 1;
	public static final byte MonthFebruary  = 2;
	public static final byte MonthMarch     = 3;
	public static final byte MonthApril     = 4;
	public static final byte MonthMay       = 5;
	public static final byte MonthJune      = 6;
	public static final byte MonthJuly      = 7;
	public static final byte MonthAugust    = 8;
	public static final byte MonthSeptember = 9;
	public static final byte MonthOctober   =10;
	public static final byte MonthNovember  =11;
	public static final byte MonthDecember  =12;

	public TimeData()
	{
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 makes January 1, matching MonthJanuary.
		mData[TD_MONTH]	= cal.get(Calendar.MONTH) + 1;
		mData[TD_DAY]	= cal.get(Calendar.DAY_OF_MONTH);
		mData[TD_YEAR]	= cal.get(Calendar.YEAR);
		mData[TD_HOUR]	= cal.get(Calendar.HOUR_OF_DAY);
		mData[TD_MINUTE]= cal.get(Calendar.MINUTE);
		mData[TD_SECOND]= cal.get(Calendar.SECOND);
	}

	// Parses a date packed as MMDDYYYY
	public TimeData(FlString inDate)
	{
		int iTime = inDate.ToLong();
		// Integer division splits the digits, and a one-digit month needs no leading zero: 3150042
		// gives month 3, day 1500 % 100 = 15 and year 42.
		int iMonth = iTime / 1000000;

		int iDay = (iTime / 10000) % 100;
		int iYear = iTime % 10000;

		mData[TD_MONTH]	= iMonth;
		mData[TD_DAY]	= iDay;
		mData[TD_YEAR]	= iYear;
		// Time fields are zeroed, so Equals matches this value only against another midnight
		// value.
		mData[TD_HOUR]	= 0;
		mData[TD_MINUTE]= 0;
		mData[TD_SECOND]= 0;
	}

	public TimeData(int inMonth, int inDay, int inYear)
	{
		mData[TD_MONTH]	= inMonth;
		mData[TD_DAY]	= inDay;
		mData[TD_YEAR]	= inYear;
		mData[TD_HOUR]	= 0;
		mData[TD_MINUTE]= 0;
		mData[TD_SECOND]= 0;
	}

	public TimeData(int inMonth, int inDay, int inYear, int inHour, int inMinute, int inSecond)
	{
		mData[TD_MONTH]	= inMonth;
		mData[TD_DAY]	= inDay;
		mData[TD_YEAR]	= inYear;
		mData[TD_HOUR]	= inHour;
		mData[TD_MINUTE]= inMinute;
		mData[TD_SECOND]= inSecond;
	}

	public int GetHour()
	{
		return mData[TD_HOUR];
	}

	public int GetMin()
	{
		return mData[TD_MINUTE];
	}

	public int GetSec()
	{
		return mData[TD_SECOND];
	}

	public int GetYear()
	{
		return mData[TD_YEAR];
	}

	public int GetMonth()
	{
		return mData[TD_MONTH];
	}

	public int GetDay()
	{
		return mData[TD_DAY];
	}

	/**
	 * Only month and day are checked; any year and any hour, minute or second pass.
	 */
	public boolean IsDateValid()
	{
		int year = mData[TD_YEAR];
		int month = mData[TD_MONTH];
		int day = mData[TD_DAY];;

		if (month < 1 || month > 12)
		{
			return false;
		}

		if (day < 1)
		{
			return false;
		}

		if (month == 2)
		{
			// Leap year?
			if ((year % 4) == 0 && (year % 100) != 0 || (year % 400) == 0)
			{
				return (day < 30);
			}
			else
			{
				return(day < 29);
			}
		}
		else if  (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
		{
			// long months have 31 days
			return(day < 32);
		}
		else
		{
			// short months have 30 days
			return(day < 31);
		}
	}
	/**
	 * Includes the time slots and stops at the first differing slot.
	 */
	public boolean Equals(final TimeData other)
	{
		boolean areEqual = true;
		for (int i=0; i < TD_SIZE; ++i)
		{
			if (mData[i] != other.mData[i])
			{
				areEqual = false;
				break;
			}
		}
		return areEqual;
	}
	/**
	 * Public, so callers may write slots directly; no range checks are applied.
	 */
	public int mData[] = new int[TD_SIZE];

	/**
	 * Each element reads the clock on its own, so elements made across a second boundary can
	 * differ.
	 */
	public static TimeData[] InstArrayTimeData(int n)
	{
		TimeData[] p = new TimeData[n];
		for (int i=0; i < n; ++i)
		{
			p[i] = new TimeData();
		}
		return p;
	}

	public static TimeData[][] InstArrayTimeData(int n1, int n2)
	{
		TimeData[][] p = new TimeData[n1][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new TimeData[n2];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new TimeData();
			}
		}
		return p;
	}

	public static TimeData[][][] InstArrayTimeData(int n1, int n2, int n3)
	{
		TimeData[][][] p = new TimeData[n1][][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new TimeData[n2][];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new TimeData[n3];
				for (int k=0; k<n3; ++k)
				{
					p[i][j][k] = new TimeData();
				}
			}
		}
		return p;
	}
}
