package ca.lanredex.flight;

/**
 * Platform base of the data store: byte arrays saved and loaded by numeric id.
 */
public abstract class FlDataStoreImp
{
	public abstract int GetSizeAvailable();

	public abstract void SaveByteArray(int id, byte[] data, int length);

	public abstract int LoadByteArray(int id, byte[] data, int maxlength);

	public abstract void Remove(int id);

	public abstract boolean Exists(int id);

	public abstract int GetSize(int id);

	public abstract boolean Commit();
}
