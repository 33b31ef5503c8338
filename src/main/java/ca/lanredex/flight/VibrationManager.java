package ca.lanredex.flight;

/**
 * Vibration facade; the VibrationManagerJavaImp implementor drives the device.
 */
public class VibrationManager
{
	public VibrationManagerJavaImp mImplementor = new VibrationManagerJavaImp();

	/**
	 * Creates the manager on first use and keeps it in FrameworkGlobals.
	 */
	public static VibrationManager Get()
	{
		FrameworkGlobals fg = FrameworkGlobals.GetInstance();
		if (fg.vibrationManager == null)
		{
			fg.vibrationManager = new VibrationManager();
		}
		return fg.vibrationManager;
	}

	public void Start(int iVibrationLenInMs)
	{ mImplementor.Start(iVibrationLenInMs); }

	public void Stop()
	{ mImplementor.Stop(); }

	public void SetEnabled(boolean bEnabled)
	{ mImplementor.SetEnabled(bEnabled); }
}
