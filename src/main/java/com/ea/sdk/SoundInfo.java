/*
 * Wraps raw sound bytes in a flight Blob and Sound, choosing the Sound's format string from the
 * first byte of the data and keeping the caller's ID alongside.
 */
package com.ea.sdk;

import ca.lanredex.flight.Blob;
import ca.lanredex.flight.Sound;

public class SoundInfo
{
    public Sound  mSound;
    public int  mSoundID;

    // Current sound formats
    public static final byte MID       = 'M';
    public static final byte WAV       = 'R';
    public static final byte AMR       = '#';
    public static final byte TONE      = 0x02;
    public static final byte MP3_ID3   = 'I';
    public static final byte MP3_RAW   = (byte) 0xFF;

    public SoundInfo( byte[] soundData, int id )
    {
        mSoundID = id;
        Blob soundData_ = new Blob();
        soundData_.SetData( soundData.length, soundData );
        mSound = new Sound( soundData_, SDKFormatToFlightSoundFormat( soundData ) );
    }
   
    public void destruct()
    {
    }

    /**
     * Reads only soundData[0], so an empty array throws; TONE and any unlisted byte leave
     * "Undefined", and both MP3 markers map to audio/mpeg.
     */
    public static String SDKFormatToFlightSoundFormat ( byte[] soundData )
    {
        String format = new String( "Undefined" );
        switch ( soundData[ 0 ] )
        {
        case WAV:
            format = "audio/x-wav";
            break;

        case MID:
            format = "audio/midi";
            break;

        case AMR:
            format = "audio/amr";
            break;

        case MP3_RAW:
        case MP3_ID3:
            format = "audio/mpeg";
            break;

        default:
            break;
        }
        return format;
    }    
}
