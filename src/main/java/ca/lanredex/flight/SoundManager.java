/*
 * Keeps the master volume and a fixed set of SoundPlayer channels, registered as
 * FrameworkGlobals.soundManager so Get and the static helpers reach one shared instance. Get
 * creates a manager lazily, and every constructor call registers the new object, replacing any
 * earlier one. SetMasterVolume clamps to 0..255, rescales by
 * SpecConstants.GetMasterVolumeScaleFactor, pushes the change to each channel and notifies the
 * application; CalculateNativePlayerVolume then combines a player's volume and percentage with
 * that scaled value. Pause, resume and stop lock the shared instance while they walk the channels.
 */
package ca.lanredex.flight;

public class SoundManager 
{
    /**
     * With one channel, index 0 is the only valid channel index.
     */
    final static int NUM_CHANNELS = 1;

    public static SoundManager Get()
    {
        FrameworkGlobals fg = FrameworkGlobals.GetInstance();
        if ( fg.soundManager == null )
        { fg.soundManager = new SoundManager(); }

        return fg.soundManager;
    }

    public SoundManager () 
    {
        mImplementor = new MMAPISoundManagerImp();
        // The field initializer has already set mMasterVolume to 255, so the first scaled value is
        // derived from 255.
        mScaledMasterVolume = CalculateScaledMasterVolume();
        FrameworkGlobals fg = FrameworkGlobals.GetInstance();
        // The manager registers itself globally before its channels exist.
        fg.soundManager = this;

        mChannels = SoundPlayer.InstArraySoundPlayer(NUM_CHANNELS);
    }

    /**
     * Afterwards every channel method here throws NullPointerException, since mChannels is null.
     */
    public void destruct()
    { mChannels = null; }

    /**
     * nNdx must lie in 0..NUM_CHANNELS-1, otherwise ArrayIndexOutOfBoundsException.
     */
    public SoundPlayer GetChannelSoundPlayer( int nNdx )
    { return mChannels[ nNdx ]; }

    public void SetMuted( boolean bVal )
    { mImplementor.SetMuted( bVal ); }

    public boolean IsMuted()
    { return mImplementor.IsMuted(); }

    /**
     * Only ever sets the flag; nothing in this class clears it.
     */
    public void SetPauseSoundsOnInterrupt() 
    { mIsPauseSoundsOnInterrupt = true; }

    public boolean IsPauseSoundsOnInterrupt() 
    { return mIsPauseSoundsOnInterrupt; }

    public void PauseAllSoundPlayers()
    {
        // Locks the instance Get returns, which is the registered global manager and not
        // necessarily this one when several exist.
        synchronized( SoundManager.Get() )
        {
            for( int i = 0; i < NUM_CHANNELS; i++ )
            { mChannels[ i ].Pause(); }
        }
    }

    public void ResumeAllSoundPlayers()
    {
        synchronized( SoundManager.Get() )
        {
            // Only channels that report IsPaused are restarted, so stopped channels stay silent.
            for( int i = 0; i < NUM_CHANNELS; i++ )
            { if (mChannels[ i ].IsPaused() ) { mChannels[ i ].Play();} }
        }
    }

    public void StopAllSoundPlayers()
    {
        synchronized( SoundManager.Get() )
        {
            for( int i = 0; i < NUM_CHANNELS; i++ )
            { mChannels[ i ].Stop(); }
        }
    }

    public void SetMasterVolume( short sVol ) 
    { 
        // Example: 300 becomes 255 and -10 becomes 0 before anything is stored.
        if( sVol > 255 ) { sVol = 255; }
        if( sVol < 0 ) { sVol = 0; }
        mMasterVolume = sVol;

        mScaledMasterVolume = CalculateScaledMasterVolume();
        for( int i = 0; i < NUM_CHANNELS; i++ )
        { mChannels[i].SetNativeVolume(); }

        // Needs FrameworkGlobals' application to be set; it receives the clamped value.
        FrameworkGlobals.GetInstance().application.OnMasterVolumeChange( mMasterVolume );
    }

    public short GetMasterVolume() 
    { return mMasterVolume; }

    public short GetScaledMasterVolume() 
    { return mScaledMasterVolume; }

    /**
     * Five steps of 51 take 0 to 255; from 255 the sum 306 is clamped back to 255.
     */
    public static void IncMasterVolume()
    { FrameworkGlobals.GetInstance().soundManager.SetMasterVolume((short) (FrameworkGlobals.GetInstance().soundManager.GetMasterVolume() + 51)); }

    /**
     * From 30, the result -21 is clamped to 0.
     */
    public static void DecMasterVolume()
    { FrameworkGlobals.GetInstance().soundManager.SetMasterVolume((short)(FrameworkGlobals.GetInstance().soundManager.GetMasterVolume() - 51)); }

    public static int CalculateNativePlayerVolume ( short sVolume) 
    { return CalculateNativePlayerVolume(sVolume, 100); }
    
    public static int CalculateNativePlayerVolume ( short sVolume, int nVolumePercent ) 
    {
        // Reads the scaled volume of the registered global manager. Example: percent 100, sVolume
        // 255 and scaled volume 255 give 6,502,500 >> 16 = 99.
        return ((nVolumePercent * sVolume * FrameworkGlobals.GetInstance().soundManager.GetScaledMasterVolume()) >> 16);
    }

    public short CalculateScaledMasterVolume() 
    {
        // A positive factor shifts left and a negative one shifts right by its magnitude, while
        // zero leaves the volume as is; e.g. a factor of -1 turns 255 into 255 >> 1 = 127.
        if ( SpecConstants.GetMasterVolumeScaleFactor() > 0 ) return (short) (mMasterVolume << (short) SpecConstants.GetMasterVolumeScaleFactor());
        else if ( SpecConstants.GetMasterVolumeScaleFactor() < 0 ) return (short) (mMasterVolume >> (short) -SpecConstants.GetMasterVolumeScaleFactor());
        else return mMasterVolume;
    }

    public SoundPlayer             mChannels[]  = null;

    /**
     * Starts at the top of the 0..255 range that SetMasterVolume enforces.
     */
    public short             mMasterVolume = 255 ;
    public short             mScaledMasterVolume;

    public MMAPISoundManagerImp mImplementor;

    public boolean            mIsMuted;

    public boolean             mIsPauseSoundsOnInterrupt;
	
    /**
     * Each element's constructor registers itself as the global manager, so once this returns, Get
     * yields the last element created.
     */
    public static SoundManager [      ]  InstArraySoundManager( int size )
    {
        SoundManager [      ] newArray = new SoundManager [ size ];
        for( int i=0; i < size; i++ )
        { newArray[ i ] = new SoundManager(); }

        return newArray;
    }

    public static SoundManager [][   ]  InstArraySoundManager( int size1, int size2)
    {
        SoundManager [][   ] newArray = new SoundManager [ size1 ][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new SoundManager[ size2]; } 

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new SoundManager(); } }
        return newArray;
    }

    public static SoundManager [][][]  InstArraySoundManager( int size1, int size2, int size3)
    {
        SoundManager [][][] newArray = new SoundManager [ size1 ][][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new SoundManager[ size2][];
          for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new SoundManager[size3]; }}

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { for( int k=0; k < size3; k++ )
             { newArray[ i ][ j ][ k ] = new SoundManager(); }}}
        return newArray;
    }

}
