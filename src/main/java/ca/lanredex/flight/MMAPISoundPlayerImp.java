/*
 * Controls one MMAPI sound: SetSound attaches a Sound's MMAPISoundImp and creates its player, and
 * Play, Pause, Stop, Reset, volume, looping and mute settings then act on that player. State flags
 * and player calls are made while holding the monitor of SoundManager.Get(). Methods nest through
 * that monitor, for example SetSound calling Stop and Reset calling SetLooping, which works
 * because Java monitors are reentrant. Play reads mSoundImp without a null check, so SetSound must
 * come first.
 */
package ca.lanredex.flight;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

//=============================================================================

public class MMAPISoundPlayerImp
{	
	//$constant MAX_RETRY_VALUE
	// Used in conjunction with "mPlayAgain" to limit Play Retry count
	private static final int MAX_RETRY_VALUE = 20;  //$int

	public void destruct()
	{
	}
	
	public  void Play()
	{		
		MMAPISoundImp sound = mSoundImp;
		
		// A player that is only realized is prefetched first, so the check below can see
		// PREFETCHED and start it.
		if (sound.GetPlayerState() == Player.REALIZED)
		{
			sound.Prefetch();
		}

		// Starting the player can throw; the call is retried a limited
		// number of times.
		try
		{
			synchronized (SoundManager.Get())
			{
				// Starts only from PREFETCHED and only when neither this player nor SoundManager
				// is muted; in any other state the call does nothing.
				if (	sound.GetPlayerState() == Player.PREFETCHED
					&&	mIsMuted == false
					&&	!SoundManager.Get().IsMuted() )
				{
					SetNativeVolume();
					if (mIsPaused) 
        		    {
		                mIsPaused = false;
		            }
					
					sound.GetPlayer().start();
				}
            }
		}
		catch (Throwable e)
		{		
			// Each failure retries once more by recursion. Within this class mPlayAgain is reset
			// only in SetSound, so all Play calls on one sound share the 20 retries: after 20
			// failures in total, a failing start is given up silently.
			if (mPlayAgain < MAX_RETRY_VALUE)
			{
				mPlayAgain = mPlayAgain + 1;
				Play();
			}
		}
	}
				
	public  void Pause()
	{
		try
		{
			synchronized (SoundManager.Get())
			{

				// Only a started player is stopped and marked paused; an idle or already paused
				// player is left unchanged.
				if (IsPlaying() == false)
					return;

				mSoundImp.GetPlayer().stop();
				
		        mIsPaused = true;
			}
        } 
        catch (Throwable e2) 
        {  					        	
        }
	}

	public  void Stop()
	{
		MMAPISoundImp sound = mSoundImp;
		
		if (sound == null || sound.GetPlayer() == null)
		{
			return;
		}

        // The two EvaluateSoundFormatSpec checks choose how a playing or paused sound ends: reset
        // to its start or release its resources. Otherwise it is paused and its media time rewound
        // to 0, so the next Play begins at the start.
        if (sound.EvaluateSoundFormatSpec((byte) 0) == true)
		{

			synchronized (SoundManager.Get())
			{
                if (IsPlaying() || IsPaused())
                {
					if (sound.EvaluateSoundFormatSpec((byte) 1) == true)
						// Reset the player to its start.
						Reset(true);
					else
					{
						// Release the player's resources.
						sound.Deallocate();
						mIsPaused = false;
					}
                }
			}
		}
		else
		{
			Pause();

			try
			{

				synchronized (SoundManager.Get())
				{
					mIsPaused = false;
                    sound.GetPlayer().setMediaTime(0);
				}
			} 
			catch (Throwable e2) {}			
		}
	}

	public boolean IsPaused()
	{
		boolean result;

		synchronized (SoundManager.Get())
		{

			result = mIsPaused;
		}

		return result;
	}

	public boolean IsPlaying()
	{

		// A missing implementor or player counts as not playing; otherwise only STARTED counts, so
		// a paused or prefetched player returns false.
		if (!((mSoundImp != null) && (mSoundImp.GetPlayer() != null)))
		{
			return false;
		}

		boolean result = false;

		synchronized (SoundManager.Get())
		{
			result =	mSoundImp != null
					&&	mSoundImp.GetPlayerState() == Player.STARTED;
		}
		
		return result;
	}

	public void SetVolume(short level)
	{
		mVolume = level;
		SetNativeVolume();
	}

	public short GetVolume()
	{
		int result = 255;

		synchronized (SoundManager.Get())
		{
			result = mVolume;
		}

		return (short) result;
	}

	public void SetNativeVolume()
	{
		
		try
		{
			synchronized (SoundManager.Get())
			{
				if (mSoundImp != null)
				{
					// The stored mVolume is converted by SoundManager before it is set; a player
					// without a VolumeControl keeps its level.
					VolumeControl volumeControl = (VolumeControl) mSoundImp.GetPlayer().getControl("VolumeControl");
	
					if (volumeControl != null)
					{
						volumeControl.setLevel(SoundManager.Get().CalculateNativePlayerVolume(mVolume));
					}
				}
			}
        } catch (Exception e2) 
        {
        }
        
	}

	public void SetLooping(boolean isLooping)
	{
		synchronized (SoundManager.Get())
		{
			mIsLooping = isLooping;

			if (mSoundImp != null)
			{
				Player player = mSoundImp.GetPlayer();
	
				if (player != null)
				{
					try
					{
						// A loop count of -1 makes the MMAPI player repeat indefinitely; 1 plays
						// the media once.
						player.setLoopCount(mIsLooping ? -1 : 1);
	                }
	                catch (Exception e2) 
	                {
	                }
				}
	
			}
		}
	}

	public boolean IsLooping()
	{
		boolean result;

		synchronized (SoundManager.Get())
		{
			result = mIsLooping;
		}

		return result;
	}

	public void SetMuted(boolean isMuted)
	{

		synchronized (SoundManager.Get())
		{
			mIsMuted = isMuted;
	
			// Muting stops the sound at once; unmuting does not restart it.
			if (mIsMuted)
				Stop();
		}
	}

	public boolean IsMuted()
	{
		boolean result;
		synchronized (SoundManager.Get())
		{
			result = mIsMuted;
		}

		return result;
	}

	public void Reset(boolean restart)
	{
		synchronized (SoundManager.Get())
		{
			if (restart)
				mIsPaused = false;
	
			// The stored volume and looping are reapplied after the reset, so the player matches
			// the settings held here.
			mSoundImp.ResetSoundPlayer();
			SetNativeVolume();
			SetLooping(mIsLooping);
		}
	}

	public void SetSound(Sound sound)
	{

		synchronized (SoundManager.Get())
		{
				
			if (mSoundImp != null)
			{

				// A playing sound is always stopped; a paused one is stopped only when the
				// application is not suspended.
				if (IsPlaying() || (IsPaused() && !FrameworkGlobals.GetInstance().application.GetIsSuspended()))
					Stop();

				// Choosing the same sound again keeps its existing player; otherwise the old
				// player is closed unless it is PREFETCHED.
				if (mSound == sound && mSoundImp.GetPlayer() != null)
					return;

				if (mSoundImp.GetPlayerState() != Player.PREFETCHED && mSoundImp.GetPlayer() != null)
					mSoundImp.Close();
	
			}
	
			mSound = sound;
			mPlayAgain = 0;

			if (mSound != null)
			{
				MMAPISoundImp soundImp = sound.mImplementor;
				
				mSoundImp = soundImp;

				
				if (soundImp.GetPlayer() == null)
					soundImp.CreatePlayer();

				SetLooping(mIsLooping);

		    }
		    else
		    {
				mSoundImp = null;
		    }

		}
	}

	public Sound GetSound()
	{
		return mSound;
	}

	//$type		short
	public short mVolume = (short) 255;

	//$type		bool
	public boolean mIsLooping;

	//$type		bool
	public boolean mIsPaused;

	//$type		bool
	public boolean mIsMuted;

	//$type		Sound *
	public Sound mSound;

	//$type		MMAPISoundImp *
	public MMAPISoundImp mSoundImp;
	
	//$type		int
	// Used in conjunction with "MAX_RETRY_VALUE" to limit Play Retry count
	public int mPlayAgain;
	
	static
	public MMAPISoundPlayerImp[] InstArrayMMAPISoundPlayerImp (int d1)
	{
		// Each element is a new instance, and the 2- and 3-dimension versions nest this call, so
		// (2, 3) yields 2 rows of 3, or 6 players.
		MMAPISoundPlayerImp array[] = new MMAPISoundPlayerImp[d1];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = new MMAPISoundPlayerImp();
		return array;
	}
	
	static
	public MMAPISoundPlayerImp[][] InstArrayMMAPISoundPlayerImp (int d1, int d2)
	{
		MMAPISoundPlayerImp array[][] = new MMAPISoundPlayerImp[d1][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayMMAPISoundPlayerImp(d2);
		return array;
	}
	
	static
	public MMAPISoundPlayerImp[][][] InstArrayMMAPISoundPlayerImp (int d1, int d2, int d3)
	{
		MMAPISoundPlayerImp array[][][] = new MMAPISoundPlayerImp[d1][][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayMMAPISoundPlayerImp(d2, d3);
		return array;
	}
}
