package ca.lanredex.flight;

/**
 * Data store facade; the records are kept by the FlDataStoreJ2MEImp implementor.
 */
public class FlDataStore
{
	public FlDataStoreImp mImplementor = new FlDataStoreJ2MEImp();

	/**
	 * Creates the store on first use and keeps it in FrameworkGlobals.
	 */
	public static FlDataStore GetInstance()
	{
		FrameworkGlobals fg = FrameworkGlobals.GetInstance();
		if (fg.mFlDataStore == null)
		{
			fg.mFlDataStore = new FlDataStore();
		}
		return fg.mFlDataStore;
	}

	public int GetSizeAvailable()
	{ return mImplementor.GetSizeAvailable(); }

	public void SaveByteArray(int id, byte[] data, int length)
	{ mImplementor.SaveByteArray(id, data, length); }

	public int LoadByteArray(int id, byte[] data, int maxlength)
	{ return mImplementor.LoadByteArray(id, data, maxlength); }

	public void Remove(int id)
	{ mImplementor.Remove(id); }

	public boolean Exists(int id)
	{ return mImplementor.Exists(id); }

	public int GetSize(int id)
	{ return mImplementor.GetSize(id); }

	public boolean Commit()
	{ return mImplementor.Commit(); }
}
