/*
 * Watches for the application being suspended by polling the clock every 100 ms until the
 * application sets mMustQuit. When the time between two polls exceeds the shared detect-pause
 * threshold, it reports the last timestamp before the gap through StopTime and then calls pause
 * and start on the application. The threshold is static and read or written under one lock, so any
 * thread can change it while this loop runs.
 */
package ca.lanredex.flight;

public class DetectPauseThread implements Runnable
{
	// ---------- data members

	public J2MEApp mApp;

	/**
	 * Time read on the previous pass; each new reading is compared against it.
	 */
	public int mLastLoopDetectPauseTimeStamp;

	// sets the current detect pause time
	public static void SetDetectPauseTime(int time)
	{
		// Held for both reading and writing, so a change made on another thread is seen by the
		// polling loop.
		synchronized(detectPauseLock)
		{
			mDetectPauseTime = time;
		}
	}

	// gets the current detect pause time
	public static int GetDetectPauseTime()
	{
		synchronized(detectPauseLock)
		{
			return mDetectPauseTime;
		}
	}

	// ---------- static members

	static public int mDetectPauseTime = 2000;
	static public Object detectPauseLock = new Object();

	// ---------- static InstArray methods

	static public DetectPauseThread[] InstArrayDetectPauseThread(int size)
	{
		DetectPauseThread[] ret = new DetectPauseThread[size];

		for (int i = 0; i < size; ++i)
		{
			ret[i] = new DetectPauseThread();
		}

		return ret;
	}

	static public DetectPauseThread[][] InstArrayDetectPauseThread(int size1, int size2)
	{
		DetectPauseThread[][] ret = new DetectPauseThread[size1][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DetectPauseThread[size2];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DetectPauseThread();
			}
		}

		return ret;
	}

	static public DetectPauseThread[][][] InstArrayDetectPauseThread(int size1, int size2, int size3)
	{
		DetectPauseThread[][][] ret = new DetectPauseThread[size1][][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DetectPauseThread[size2][];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DetectPauseThread[size3];

				for (int k = 0; k < size3; ++k)
				{
					ret[i][j][k] = new DetectPauseThread();
				}
			}
		}

		return ret;
	}

	// ---------- overloaded methods

	public void run()
	{
		try
		{
			this.mLastLoopDetectPauseTimeStamp = (int)FlApplication.GetRealTime();

			while (!this.mApp.mMustQuit)
			{
				int currTimeStamp = (int)FlApplication.GetRealTime();

				// a gap longer than the detect pause time means the application was suspended
				if ((currTimeStamp - this.mLastLoopDetectPauseTimeStamp) > GetDetectPauseTime())
				{
					// Example: with a threshold of 2000, a last stamp of 10000 and a reading of
					// 12500, the gap of 2500 triggers this; StopTime gets 10000, then pause and
					// start run in that order.
					this.mApp.StopTime(this.mLastLoopDetectPauseTimeStamp);
					this.mApp.pause();
					this.mApp.start();
				}

				// Updated on every pass, including after a detected gap, so a single gap triggers
				// only one pause and start.
				this.mLastLoopDetectPauseTimeStamp = currTimeStamp;

				Thread.sleep(100);
			}
		}
		catch (InterruptedException exp)
		{
			// An interruption ends the loop and the thread without any report.
			;
		}
	}

	// ---------- other methods

	public DetectPauseThread()
	{
		// Creates its own J2MEApp rather than attaching to one that is already running.
		this.mApp = new J2MEApp();
	}
	public DetectPauseThread(J2MEApp app)
	{
		this.mApp = app;
	}

}
