/*
 * Wraps the device Alert vibration calls with an enabled flag and tracks when the current
 * vibration should end. Start scales the requested length by a device divisor, vibrates only when
 * enabled, and records the end time against FlApplication.GetRealTime. IsVibrating compares that
 * clock with the recorded end time. mEnabled starts false, so Start does nothing until
 * SetEnabled(true), and disabling stops vibration at once.
 */
package ca.lanredex.flight;

import net.rim.device.api.system.Alert;

public class VibrationManagerJavaImp
{
	/**
	 * Stops vibration whether or not the manager is enabled.
	 */
	public void destruct()
	{
		Stop();
	}

	public void Start(int iVibrationLenInMs)
	{
		// The length is scaled even when disabled: 500 ms with a factor of 2 becomes 250 ms; a
		// factor of 0 throws ArithmeticException.
		iVibrationLenInMs /= SpecConstants.GetVibrationDivisiveFactor();

		if (mEnabled)
		{
            Alert.startVibrate(iVibrationLenInMs);

			this.vibrationStopTime = FlApplication.GetRealTime() + iVibrationLenInMs;
		}
	}

	public void Stop()
	{
        Alert.stopVibrate();
	}

	public void SetEnabled(boolean bEnabled)
	{
		// Acts only on a change, so repeated calls to disable do not call Stop again.
		if (mEnabled != bEnabled)
		{
			mEnabled = bEnabled;
			if (!mEnabled)
			{
				Stop();
			}
		}
	}

	public boolean IsEnabled()
	{
		return mEnabled;
	}

	public boolean IsVibrating()
	{
		// Reports false while disabled, even if the recorded stop time is still ahead.
		if (mEnabled)
			return (FlApplication.GetRealTime() <= this.vibrationStopTime);
		else
			return false;
	}

	public boolean mEnabled;
	public long vibrationStopTime;

	public static VibrationManagerJavaImp[] InstArrayVibrationManagerJavaImp(int n)
	{
		VibrationManagerJavaImp[] p = new VibrationManagerJavaImp[n];
		for (int i=0; i < n; ++i)
		{
			p[i] = new VibrationManagerJavaImp();
		}
		return p;
	}

	public static VibrationManagerJavaImp[][] InstArrayVibrationManagerJavaImp(int n1, int n2)
	{
		VibrationManagerJavaImp[][] p = new VibrationManagerJavaImp[n1][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new VibrationManagerJavaImp[n2];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new VibrationManagerJavaImp();
			}
		}
		return p;
	}

	public static VibrationManagerJavaImp[][][] InstArrayVibrationManagerJavaImp(int n1, int n2, int n3)
	{
		VibrationManagerJavaImp[][][] p = new VibrationManagerJavaImp[n1][][];
		for (int i=0; i < n1; ++i)
		{
			p[i] = new VibrationManagerJavaImp[n2][];
			for (int j=0; j < n2; ++j)
			{
				p[i][j] = new VibrationManagerJavaImp[n3];
				for (int k=0; k<n3; ++k)
				{
					p[i][j][k] = new VibrationManagerJavaImp();
				}
			}
		}
		return p;
	}
}
