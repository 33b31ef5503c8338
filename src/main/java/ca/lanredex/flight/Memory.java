package ca.lanredex.flight;

//=============================================================================

public class Memory
{
	/**
	 * Calculates the CRC for the given data.
	 * @param data  Data.
	 * @param index Index into the data array.
	 * @param size  Number of bytes to use.
	 * @return CRC
	 */
	public static long CalculateCRC(byte[] data, int index, int size)
	{
	    // Reflected CRC-32 polynomial. The 256-entry table is rebuilt on every call.
	    final long POLYNOMIAL = 0xEDB88320L;
	    long[] crcTable = new long[256];

	    // Pre-compute the CRC table
	    for (int i = 0; i < 256; i++)
	    {
	        long crc = i;
	        for (int j = 8; j > 0; j--)
	        {
	            if ((crc & 1) != 0)
	            {
	                crc = (crc >> 1) ^ POLYNOMIAL;
	            }
	            else
	            {
	                crc >>= 1;
	            }
	        }
	        crcTable[i] = crc;
	    }

	    // Compute the CRC
	    long crc = 0xFFFFFFFFL;
	    // Covers data[index] to data[index+size-1]. A size of 0 returns 0, because the initial and
	    // final XORs cancel.
	    for (int i = index; i < size + index; i++)
	    {
	        int temp1 = (int) (crc);
	        long temp2 = (crc >> 8);
	        // data[i] is sign-extended, but the 0xFF mask on the next line keeps the table index
	        // within 0..255.
	        temp1 ^= data[i];
	        temp1 &= 0xFF;
	        // Table entries and crc >> 8 both fit in 32 bits, so the result always stays within
	        // 0..0xFFFFFFFF.
	        crc = crcTable[temp1] ^ temp2;
	    }
	    crc ^= 0xFFFFFFFFL;
	    crcTable = null;
	    return crc;
	}
	
	/**
	 * Calculates the MD5 hash for the given data (subset).
	 * @param data  Data.
	 * @param index Index into the data array.
	 * @param size  The size of the subset to use.
	 * @return MD5 hash.
	 */
	public static FlString CalculateMD5(byte[] data, int index, int size)
    {
		return MD5.Encrypt(data, index, size);
    }
	
	/**
	 * Calculates the CRC for the given data.
	 * @param data  Data.
	 * @param index Index into the data array.
	 * @param size  Number of integers to use.
	 * @return CRC
	 */
	public static long CalculateCRC(int[] data, int index, int size)
	{
	    final long POLYNOMIAL = 0xEDB88320L;
	    long[] crcTable = new long[256];

	    // Pre-compute the CRC table
	    for (int i = 0; i < 256; i++)
	    {
	        long crc = i;
	        for (int j = 8; j > 0; j--)
	        {
	            if ((crc & 1) != 0)
	            {
	                crc = (crc >> 1) ^ POLYNOMIAL;
	            }
	            else
	            {
	                crc >>= 1;
	            }
	        }
	        crcTable[i] = crc;
	    }

	    // Compute the CRC, each integer taken low byte first
	    long crc = 0xFFFFFFFFL;
	    for (int i = index; i < size + index; i++)
	    {
	    	int intData = data[i];
	    	// Each int is fed low byte first: 0x11223344 is processed as 0x44, 0x33, 0x22, 0x11.
	    	for (int m=0; m<4; m++)
	    	{
	    		byte byteData = (byte) ((intData >> (m*8)) & 0xFF);
	    		int temp1 = (int) (crc);
	    		long temp2 = (crc >> 8);
	    		temp1 ^= byteData;
	    		temp1 &= 0xFF;
	    		crc = crcTable[temp1] ^ temp2;
	    	}
	    	
	    }
	    crc ^= 0xFFFFFFFFL;
	    crcTable = null;
	    return crc;
	}
	
	// Writes the bytes of data at the end of the array
	public static void WriteIntToByte(int data, byte array[], int nbrOfBytes)
	{
		
		for (int i = 1; i < (nbrOfBytes+1); i++)
		{
			array[array.length - i ] = (byte)(data >> ((i-1)*8));
			
		}
			
	}

	/**
	 * Writes big-endian and returns the next free position. For example, 0x01020304 at position 2
	 * fills array[2..5] with 01 02 03 04 and returns 6.
	 */
	public static int WriteIntToByteArray(int data, byte array[], int position)
	{
		
		array[position++] = (byte)(data >> 24);
		array[position++] = (byte)(data >> 16);
		array[position++] = (byte)(data >> 8);
		array[position++] = (byte) data;		
		return position;
			
	}
	
	// Reads a big-endian 64-bit value
	public static long ReadLong64FromArray(byte array[], int offset)
	{
		// Reads array[offset] to array[offset+7]; offset+7 must be inside the array.
		byte[] b = new byte [] {
		         array[offset],
		         array[offset+1],
		         array[offset+2],
		         array[offset+3],
		         array[offset+4],
				 array[offset+5],
				 array[offset+6],
				 array[offset+7] 
		     };

			byte size = 4;

			
			// Each byte is masked to 0..255 before shifting, so the short casts change nothing.
			int firstDWORD  = (((short)(b[size-4] & 0xFF) << 24 ) | 
	                ((short)(b[size-3] & 0xFF) << 16 ) |  
	                ((short)(b[size-2] & 0xFF) << 8 ) | 
	                ((short)(b[size-1] & 0xFF)        ) );
			long value = ((long)firstDWORD << 32);
			int secondDWORD = (((short)(b[(size*2)-4] & 0xFF) << 24 ) | 
	                ((short)(b[(size*2)-3] & 0xFF) << 16 ) |  
	                ((short)(b[(size*2)-2] & 0xFF) << 8 ) | 
	                ((short)(b[(size*2)-1] & 0xFF)        ) );
			
			// The mask keeps the low word's sign bit out of the high 32 bits. For example, bytes
			// 00 00 00 00 FF FF FF FF read as 0xFFFFFFFF, not -1.
			value |= ((long)secondDWORD & 0xFFFFFFFFL);
		
		
			return value;
	}
	
	static
	public void WriteLong64ToByteArray(byte bytearray[], long longvalue, int offset)
	{
		// Big-endian counterpart of ReadLong64FromArray; offset to offset+7 must be inside the
		// array.
		byte highByteHighDWORD = (byte)((longvalue >> 56) & 0xFF);

		byte lowByteHighDWORD = (byte)((longvalue >> 48) & 0xFF);
		byte highByteLowDWORD = (byte)((longvalue >> 40) & 0xFF);
		byte lowByteLowDWORD = (byte)((longvalue >> 32) & 0xFF);
		
		byte highByteHighDWORDBis = (byte)((longvalue >> 24) & 0xFF);
		byte lowByteHighDWORDBis = (byte)((longvalue >> 16) & 0xFF);
		
		byte highByteLowDWORDBis = (byte)((longvalue >> 8) & 0xFF);
		byte lowByteLowDWORDBis = (byte)((longvalue >> 0) & 0xFF);
		
		WriteByte(bytearray, highByteHighDWORD , offset);
		WriteByte(bytearray, lowByteHighDWORD, offset+1);
		WriteByte(bytearray, highByteLowDWORD, offset+2);		
		WriteByte(bytearray, lowByteLowDWORD, offset+3);
		WriteByte(bytearray, highByteHighDWORDBis, offset+4);
		WriteByte(bytearray, lowByteHighDWORDBis, offset+5);
		WriteByte(bytearray, highByteLowDWORDBis, offset+6);
		WriteByte(bytearray, lowByteLowDWORDBis, offset+7);
		
	}
	
	static
	public byte ReadByte(byte storage[], int offset)
	{
		return (byte)storage[offset];
	}
	
	static
	public void WriteByte(final byte storage[], final byte val, final int offset)
	{
		storage[offset] = val;
	}
	
	public static byte MakeByte(int val)
    {
        byte b = (byte) val;
        return b;
    }
    
    // Returns the byte's value as an unsigned number (0 to 255).
    public static int MakeUnsignedByte(byte b)
    {
        // For example, -1 gives 255 and -128 gives 128.
        return b & 0xff;
    }


	// Sets the first _count_ bytes in _to_ to _byteForm_.
    static
	public void Set(byte[] to, int byteForm, int count)
	{
		// count must not exceed to.length. The value is truncated to a byte, so 0x1FF stores -1.
		for (int i=0; i<count; i++)
	        to[i] = (byte)byteForm;
	}

	// Sets the first _count_ bytes in _to_ to 0
    static
	public void Zero(byte[] to, int count)
	{
		Set(to, 0, count);
	}
	
	// Sets the first _count_ integers in _to_ to _intForm_.
    static
	public void Set(int[] to, int intForm, int count)
	{
		for (int i=0; i<count; i++)
	        to[i] = intForm;
	}
	
	// Sets the first _count_ integers in _to_ to 0
    static
	public void Zero(int[] to, int count)
	{
		Set(to, 0, count);
	}

    // Sets the first _count_ shorts in _to_ to _shortForm_.
    static
	public void Set(short[] to, int shortForm, int count)
	{
		for (int i=0; i<count; i++)
	        to[i] = (short)shortForm;
	}

	// Sets the first _count_ shorts in _to_ to 0
    static
	public void Zero(short[] to, int count)
	{
		Set(to, 0, count);
	}

	
    // Copies the first _count_ objects in _from_ to _to_.
	public static void Copy(Object to, Object from, int count)
	{
        // Both arguments must be arrays of compatible types. Copying starts at index 0 of each,
        // and overlapping ranges copy as if through a temporary array.
        System.arraycopy(from, 0, to, 0, count);
	}
	
	public static void Copy(byte[] to, int toOffset, byte[] from, int fromOffset, int count)
	{
		 System.arraycopy(from, fromOffset, to, toOffset, count);
	}	

	public static void Copy(short[] to, int toOffset, short[] from, int fromOffset, int count)
	{
		 System.arraycopy(from, fromOffset, to, toOffset, count);
	}	

	
	static
	public Memory[] InstArrayMemory (int d1)
	{
		Memory array[] = new Memory[d1];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = new Memory();
		return array;
	}
	
	static
	public Memory[][] InstArrayMemory (int d1, int d2)
	{
		Memory array[][] = new Memory[d1][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayMemory(d2);
		return array;
	}
	
	static
	public Memory[][][] InstArrayMemory (int d1, int d2, int d3)
	{
		Memory array[][][] = new Memory[d1][][];
		for (int i1 = 0; i1 < d1; ++i1)
			array[i1] = InstArrayMemory(d2, d3);
		return array;
	}
}
