/*
 * Every method passes its call and arguments straight to the implementor and returns its result,
 * so volume, looping, pause state and the current Sound are all held there, not here.
 */
package ca.lanredex.flight;

/**
 * Sound channel; playback is done by the MMAPISoundPlayerImp implementor.
 */
public class SoundPlayer
{
	/**
	 * Created with the player and never replaced, so each SoundPlayer drives its own implementor.
	 */
	public MMAPISoundPlayerImp mImplementor = new MMAPISoundPlayerImp();

	public void Play()
	{ mImplementor.Play(); }

	public void Pause()
	{ mImplementor.Pause(); }

	public void Stop()
	{ mImplementor.Stop(); }

	public boolean IsPaused()
	{ return mImplementor.IsPaused(); }

	public boolean IsPlaying()
	{ return mImplementor.IsPlaying(); }

	public void SetVolume(short level)
	{ mImplementor.SetVolume(level); }

	public short GetVolume()
	{ return mImplementor.GetVolume(); }

	public void SetNativeVolume()
	{ mImplementor.SetNativeVolume(); }

	public void SetLooping(boolean isLooping)
	{ mImplementor.SetLooping(isLooping); }

	public void SetSound(Sound sound)
	{ mImplementor.SetSound(sound); }

	public Sound GetSound()
	{ return mImplementor.GetSound(); }

	/**
	 * Every slot is filled with a new player.
	 */
	public static SoundPlayer[] InstArraySoundPlayer(int n)
	{
		// An n of 0 gives an empty array; a negative n throws NegativeArraySizeException here.
		SoundPlayer[] p = new SoundPlayer[n];
		for (int i = 0; i < n; ++i)
		{
			p[i] = new SoundPlayer();
		}
		return p;
	}
}
