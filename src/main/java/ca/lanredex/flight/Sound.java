/*
 * Holds a sound's data blob and format string, both stored in an MMAPISoundImp that each
 * constructor creates and that every getter and setter forwards to. ConvertSoundFormat maps the
 * numeric SOUND_TYPE codes to MIME type strings of the kind SetSoundFormat takes.
 */
package ca.lanredex.flight;

public class Sound
{
    /**
     * Class-level type constants; GetTypeID reports typeID, which is 0 for every Sound.
     */
    public static final byte typeNumber = 0;
    public static final byte typeID = 0;
    public static final boolean supportsDynamicSerialization = true;

    /**
     * The dummy argument is never read and only picks this overload; a wrong type throws
     * ClassCastException.
     */
    public static Sound Cast( Object obj, Sound dummy )
    { return (Sound)obj; }

	// SOUND_TYPE values
	public final static byte 	SOUND_TYPE_WAV			 =		0;
	/**
	 * The codes skip 2 and 9; ConvertSoundFormat returns "Undefined" for those and for any other
	 * unlisted value.
	 */
	public final static byte 	SOUND_TYPE_MID			 =		1;
	public final static byte 	SOUND_TYPE_QCP			 =		3;
	public final static byte 	SOUND_TYPE_AAC			 =		4;
	public final static byte 	SOUND_TYPE_TONE_SEQ		 =		5;
	public final static byte 	SOUND_TYPE_MMF			 =		6;
	public final static byte 	SOUND_TYPE_IMY			 =		7;
	public final static byte 	SOUND_TYPE_MP3			 =		8;
	public final static byte 	SOUND_TYPE_AMR			 =		10;

	public Sound()
	{
		mImplementor = new MMAPISoundImp();
	}

    /**
     * Does nothing, so the implementor and its blob stay referenced afterwards.
     */
    public void destruct()
    { }

	public Sound( Blob pBlob, String szSoundType )
	{
		// The format reaches the implementor before the blob does.
		mImplementor = new MMAPISoundImp();
		SetSoundFormat( szSoundType );
		SetDataBlob( pBlob );
	}

	public byte GetTypeID()
	{ return typeID; }
    
    /**
     * Returns null in every case.
     */
    public static Class AsClass()
    { return null; }

	public Blob				GetDataBlob()
	{ return mImplementor.GetDataBlob(); }
	
	public String 		GetSoundFormat()
	{ return mImplementor.GetSoundFormat(); }
	
	public void				SetSoundFormat( String szFormatName )
	{ mImplementor.SetSoundFormat( szFormatName ); }
	
	/**
	 * Example: SOUND_TYPE_MP3, which is 8, returns "audio/mpeg". The byte constants widen to int
	 * for the switch, so negative or larger ints all fall through to "Undefined".
	 */
	public String ConvertSoundFormat( int type )
	{
		switch( type )
		{
			case SOUND_TYPE_WAV:
				return "audio/x-wav";
			case SOUND_TYPE_MID:
				return "audio/midi";
			case SOUND_TYPE_QCP:
				return "audio/vnd.qcelp";
			case SOUND_TYPE_AAC:
				return "audio/aac";
			case SOUND_TYPE_TONE_SEQ:
				return "audio/x-tone-seq";
			case SOUND_TYPE_MMF:
				return "application/x-smaf";
			case SOUND_TYPE_IMY:
				return "text/x-imelody";
			case SOUND_TYPE_MP3:
				return "audio/mpeg";
			case SOUND_TYPE_AMR:
				return "audio/amr";
		}
		
		return "Undefined";
	}
	
	public void				SetDataBlob( Blob pBlob )
	{ mImplementor.SetDataBlob( pBlob ); }

	/**
	 * Set in both constructors, so it is never null after construction unless something assigns
	 * this public field.
	 */
	public MMAPISoundImp mImplementor;

	
    /**
     * Each slot gets its own Sound, and each of those creates its own implementor.
     */
    public static Sound [      ]  InstArraySound( int size )
    {
        Sound [      ] newArray = new Sound [ size ];
        for( int i=0; i < size; i++ )
        { newArray[ i ] = new Sound(); }

        return newArray;
    }

    public static Sound [][   ]  InstArraySound( int size1, int size2)
    {
        Sound [][   ] newArray = new Sound [ size1 ][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new Sound[ size2]; } 

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new Sound(); } }
        return newArray;
    }

    /**
     * All three levels are allocated before every innermost slot is filled with a new Sound.
     */
    public static Sound [][][]  InstArraySound( int size1, int size2, int size3)
    {
        Sound [][][] newArray = new Sound [ size1 ][][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new Sound[ size2][];
          for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new Sound[size3]; }}

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { for( int k=0; k < size3; k++ )
             { newArray[ i ][ j ][ k ] = new Sound(); }}}
        return newArray;
    }
}
