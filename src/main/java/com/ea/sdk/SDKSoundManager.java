/*
 * Plays sounds through one SoundPlayer taken from the framework's channel 0, keeping a Vector of
 * SoundInfo entries keyed by sound ID that a ResourceLoader fills on demand. setLoader must be
 * called before any sound is loaded, since loadSound reads bytes through it. playSound stops
 * whatever is current, loads the requested sound if needed and hands it to the player, while
 * mCurrentSoundID records which sound the player holds. Volume is converted between a 0–100 scale
 * and the player's 0–255 scale, and vibration goes straight to VibrationManager.
 */
package com.ea.sdk;

import ca.lanredex.flight.SoundManager;
import ca.lanredex.flight.SoundPlayer;
import ca.lanredex.flight.VibrationManager;

import java.util.Vector;

public class SDKSoundManager
{
    public void setLoader(ResourceLoader loader1)
    {
        loader = loader1;
    }

    public void loadSound(int soundID)
    {
        // Loading is idempotent, so an ID already in the list is not read again.
        if(getSoundIndex(soundID) != -1)
        {
            return;
        } else
        {
            byte bytes[] = loader.loadResource(soundID);
            SoundInfo info = new SoundInfo(bytes, soundID);
            mPlayer.addElement(info);
            return;
        }
    }

    public void unloadSound(int soundID)
    {
        int position;
        if((position = getSoundIndex(soundID)) != -1)
        {
            SoundInfo sound = (SoundInfo)mPlayer.elementAt(position);
            mPlayer.removeElementAt(position);
            sound = null;
        }
    }

    public void unloadCachedSound(int soundID)
    {
    }

    public boolean isVibrationSupported()
    {
        return true;
    }

    public boolean isVibrationDurationSupported()
    {
        return true;
    }

    public boolean isSoundEnabled()
    {
        return mSoundEnabled;
    }

    public void setSoundEnabled(boolean enabled)
    {
        mSoundEnabled = enabled;
        if(!enabled)
            stopSounds();
    }

    public int getSoundVolume()
    {
        // Converts 0–255 to a percentage with integer division, e.g. 128 gives 12800/255 = 50.
        return ((mSoundPlayer.GetVolume() * 100) / 255);
    }

    public void setSoundVolume(int volume)
    {
        // Converts a percentage to 0–255, e.g. 50 gives 127, which reads back as 49 because both
        // directions truncate.
        mSoundPlayer.SetVolume((short)((255 * volume) / 100));
    }

    public void setCurrentLoop(int loop)
    {
        // 0 and 1 mean play once; any other count, including LOOP_FOREVER (-1), turns looping on,
        // since SetLooping takes only a flag.
        setIsLooping(loop != 0 && loop != 1 ? true : false);
    }

    public void setIsLooping(boolean isLooping)
    {
        mSoundPlayer.SetLooping(isLooping);
    }

    public void setPlaybackType(int playbackType)
    {
        mType = playbackType;
    }

    public void playSound(int soundID)
    {
        if(!mSoundEnabled)
            return;
        // With IGNORE_PLAYBACK, a request made while something plays is dropped; otherwise the
        // current sound is cut off first.
        if(mType == 1 && mSoundPlayer.IsPlaying())
        {
            return;
        } else
        {
            stopSounds();
            loadSound(soundID);
            startSound(soundID);
            return;
        }
    }

    public void stopSound(int soundID)
    {
        // Only the sound the player holds can be stopped; mCurrentSoundID stays set, so restarting
        // the same ID skips SetSound.
        if(mCurrentSoundID == soundID)
            mSoundPlayer.Stop();
    }

    public void stopSounds()
    {
        if(mCurrentSoundID == -1)
        {
            return;
        } else
        {
            stopSound(mCurrentSoundID);
            return;
        }
    }

    public void vibrate(int duration)
    {
        if(isVibrationSupported())
        {
            // A duration of 0 means stop, not vibrate for zero time.
            if(duration == 0)
            {
                if(isVibrationDurationSupported())
                    VibrationManager.Get().Stop();
            } else
            {
                VibrationManager.Get().Start(duration);
            }
        }
    }

    public void destruct()
    {
    }

    public void startSound(int soundID)
    {
        // Expects the sound to be loaded already, as playSound ensures, and gives the player new
        // data only when the ID changes.
        if(soundID != mCurrentSoundID)
        {
            int position = getSoundIndex(soundID);
            SoundInfo soundInfo = (SoundInfo)mPlayer.elementAt(position);
            mSoundPlayer.SetSound(soundInfo.mSound);
            mCurrentSoundID = soundID;
        }
        mSoundPlayer.Play();
    }

    public int getSoundIndex(int soundID)
    {
        for(int i = 0; i < mPlayer.size(); i++)
        {
            SoundInfo sound = (SoundInfo)mPlayer.elementAt(i);
            if(sound.mSoundID == soundID)
                return i;
        }

        return -1;
    }

    public static SDKSoundManager getManager()
    {
        SDKImpl sdk = SDKImpl.getInstance();
        // Created lazily and stored on SDKImpl, so callers share one instance; the InstArray
        // helpers make separate ones that are not registered there.
        if(sdk.mSoundManager == null)
            sdk.mSoundManager = new SDKSoundManager();
        return sdk.mSoundManager;
    }

    public static SDKSoundManager[] InstArraySDKSoundManager(int paramN)
    {
        SDKSoundManager array[] = new SDKSoundManager[paramN];
        for(int i = 0; i < paramN; i++)
            array[i] = new SDKSoundManager();

        return array;
    }

    public static SDKSoundManager[][] InstArraySDKSoundManager(int a, int b)
    {
        SDKSoundManager array[][] = new SDKSoundManager[a][];
        for(int i = 0; i < a; i++)
        {
            array[i] = new SDKSoundManager[b];
            for(int j = 0; j < b; j++)
                array[i][j] = new SDKSoundManager();

        }

        return array;
    }

    public static SDKSoundManager[][][] InstArraySDKSoundManager(int a, int b, int c)
    {
        SDKSoundManager array[][][] = new SDKSoundManager[a][][];
        for(int i = 0; i < a; i++)
        {
            array[i] = new SDKSoundManager[b][];
            for(int j = 0; j < b; j++)
            {
                array[i][j] = new SDKSoundManager[c];
                for(int k = 0; k < c; k++)
                    array[i][j][k] = new SDKSoundManager();

            }

        }

        return array;
    }

    public static final int IMMEDIATE_PLAYBACK = 0;
    public static final int IGNORE_PLAYBACK = 1;
    public static final int LOOP_FOREVER = -1;
    public SoundPlayer mSoundPlayer = SoundManager.Get().GetChannelSoundPlayer(0);
    public ResourceLoader loader;
    /**
     * Holds SoundInfo entries searched linearly by getSoundIndex.
     */
    public Vector mPlayer = new Vector();
    public boolean mSoundEnabled = true;
    public int mType = 0;
    public int mCurrentSoundID = -1;
}
