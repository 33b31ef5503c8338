/*
 * Wraps one JSR-135 Player built from an in-memory data blob and a MIME type string, creating it
 * on demand and coordinating prefetching with the sound manager's slot table. Every change to the
 * player is made while holding the SoundManager singleton's lock, the same lock the manager takes
 * when it picks or evicts a prefetched sound. The data blob and format must be set before
 * CreatePlayer or Prefetch, since the player is built from both.
 */
package ca.lanredex.flight;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MMAPISoundImp
{
	public Blob mDataBlob;
	public  String mSoundFormat;
	Player mPlayer;

	public static final byte setMediaTimeDefective = 0x00;

	public static final byte deallocateDefective = 0x01;

	public MMAPISoundImp() // constructor
	{
		mSoundFormat = new String();
		mDataBlob = new Blob();
	}

	public void destruct()
	{
		mDataBlob = null;
	}

	// Gets the loaded sound format description
	public void SetSoundFormat(String soundFormat)
	{
		mSoundFormat = soundFormat;
	}
	public String GetSoundFormat()
	{
		return mSoundFormat;
	}

	// Prefetching data.
	public void Prefetch()
	{
		if(mPlayer == null)
		{
			if (!CreatePlayer())
			{
				return;
			}
		}

		SoundManager theSoundManager = SoundManager.Get();
		boolean isFirst = true;
		boolean contains = false;

		// Each pass either finds the player already prefetched or gets a free or freed slot,
		// prefetches into it and registers it, so the following pass sees PREFETCHED and ends; a
		// -1 from the manager also ends the loop without prefetching.
		while (!contains)
		{
			try
			{
				synchronized(theSoundManager)
				{
					int index;

					// Has soundImp been fetched?
					// if not, make sure not to exceed max # of prefetched sounds.
					if(mPlayer.getState() == Player.PREFETCHED ||	((index = theSoundManager.mImplementor.DeallocateOldestPrefetchedSound(isFirst, mSoundFormat)) == -1))
					{
						contains = true;
					}
					else
					{
						// Prefetch into the freed slot
						mPlayer.prefetch();
						theSoundManager.mImplementor.RegisterAsPrefetchedSound(this, index);
					}
				}
			}
			catch (Throwable ex)
			{
				// After any failure the next request passes false, so the manager no longer hands
				// back empty slots directly and instead looks for a sound to evict.
				isFirst = false;
			}
		}
	}

	public void Deallocate()
	{
		try
		{
			synchronized(SoundManager.Get())
			{
				SoundManager.Get().mImplementor.UnRegisterAsPrefetchedSound(this);
				// Unregistering comes first so the slot is freed even if deallocate throws; errors
				// are discarded.
				mPlayer.deallocate();
			}
		}
		catch (Throwable thrownEx) {}
	}

	public void Close()
	{
		if (mPlayer == null)
			return;
		synchronized(SoundManager.Get())
		{
			SoundManager.Get().mImplementor.UnRegisterAsPrefetchedSound(this);
			try
			{
				mPlayer.close();
			}
			catch (Exception ex) {}
			// Clearing the field makes the next Prefetch rebuild the player through CreatePlayer.
			mPlayer = null;
		}
	}

	public int GetPlayerState()
	{
		synchronized(SoundManager.Get())
		{
			// With no player this returns 0, which equals Player.CLOSED.
			if (mPlayer != null)
				return mPlayer.getState();
			else
				return 0;
		}
	}

	// Closes and recreates the player while holding the sound manager lock
	public void ResetSoundPlayer()
	{
		synchronized (SoundManager.Get())
		{
			// Closing first releases the old player's slot and resources, since CreatePlayer
			// overwrites the field without closing it.
			Close();
			CreatePlayer();
		}
	}

	public boolean CreatePlayer()
	{
		// If an exception is thrown while creating the player, make sure to close it.
		try
		{
			synchronized(SoundManager.Get())
			{
				// Create player.
				mPlayer = Manager.createPlayer(new ByteArrayInputStream(mDataBlob.GetData()), mSoundFormat);
				// Realizing right away makes an unsupported format or bad data fail here rather
				// than at prefetch; on any failure the partly built player is closed and false is
				// returned.
				mPlayer.realize();
			}
		}
		catch (Throwable exception)
		{
			if (mPlayer != null)
			{
				mPlayer.close();
			}
			mPlayer = null;
		}
		return (mPlayer != null);
	}

	public void SetDataBlob(Blob dataBlob)
	{
		mDataBlob = dataBlob;
	}
	public Blob GetDataBlob()
	{
		return mDataBlob;
	}

	// Returns true for media types 0 and 1 whatever the sound format, false otherwise.
	public boolean EvaluateSoundFormatSpec(byte mediaType)
	{
		if (mediaType == 1)
		{
			if (this.GetSoundFormat().equals("audio/x-wav")) {}
			if (this.GetSoundFormat().equals("audio/midi")) {}
			if (this.GetSoundFormat().equals("audio/amr")) {}
			return true;
		}
		else if (mediaType == 0)
		{
			if (this.GetSoundFormat().equals("audio/x-wav")) {}
			if (this.GetSoundFormat().equals("audio/midi")) {}
			if (this.GetSoundFormat().equals("audio/amr")) {}
			return true;
		}

		return false;
	}

	// Get JSR135 player
	public Player GetPlayer()
	{
		return mPlayer;
	}
	/**
	 * Builds an array filled with fresh instances; the two- and three-level overloads nest these,
	 * so (2, 3) yields two rows of three new objects.
	 */
	public static MMAPISoundImp[]			InstArrayMMAPISoundImp(				int p0 									) { MMAPISoundImp[] tmp = new MMAPISoundImp[p0]; for (int i = 0; i < p0; i++){ tmp[i] = new MMAPISoundImp(); }; return tmp; }
	public static MMAPISoundImp[][]			InstArrayMMAPISoundImp(				int p0, int p1 							) { MMAPISoundImp[][] tmp = new MMAPISoundImp[p0][]; for (int i = 0; i < p0; i++){ tmp[i] = InstArrayMMAPISoundImp(p1); }; return tmp; }
	public static MMAPISoundImp[][][]		InstArrayMMAPISoundImp(				int p0, int p1, int p2 					) { MMAPISoundImp[][][] tmp = new MMAPISoundImp[p0][][]; for (int i = 0; i < p0; i++){ tmp[i] = InstArrayMMAPISoundImp(p1,p2); }; return tmp; }
}
