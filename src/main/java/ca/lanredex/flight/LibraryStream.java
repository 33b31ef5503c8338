/*
 * Reads one logical byte stream stored as a series of classpath resources, each a fixed-size
 * segment. Create opens segment 0 and reads an eight-byte big-endian header giving the segment
 * size and the total size. The logical position is the segment index times the segment size, plus
 * mPositionInSegment. Read, ReadByte and SetPosition close and open segments as the position
 * crosses a boundary. Each read advances mPositionInSegment, which SetPosition relies on for
 * forward seeks.
 */
package ca.lanredex.flight;

import java.io.IOException;
import java.io.InputStream;

/*
** PUBLIC CLASS DECLARATION
*/
public class LibraryStream extends Stream
{
 /*
  * ==================
  * Read buffer and constants
  * ==================
  */
	public byte[] mBuffer = new byte[4];

  public static final byte kSizeOfReadByte  = 1;
  public static final byte kSizeOfReadInt   = 4;
  public static final byte kSizeOfReadChar  = 2;
  public static final byte kSizeOfReadShort = 2;

  public static final byte kEofValue     = -1;

 /*
  * ========================================================
  * Data members
  * ========================================================
  */
  public InputStream mInputStream;
  public FlString mFileName;
  /**
   * Set to 1 by caught failures; reset to 0 only when a segment opens.
   */
  public int  mError;
  public int  mSegmentSize;
  public int  mLibrarySize;
  public int  mCurrentSegment;
  public int  mPositionInSegment;
  public int  mSizeOfCurrentSegment;
  public int  mCurrentDecompressionSegIndex;

	public static boolean FileExists( FlString filename )
  	{
   		// The resource is looked up through the class of System.out and is opened only to test
   		// that it is present.
   		InputStream is = System.out.getClass().getResourceAsStream( StringUtils.CreateJavaString(filename) );
		if( is == null )
			return false;
		else
		{
			try {
				is.close();
			} catch (Exception e ) { e.printStackTrace(); }
			return true;
		}
	}
	
	public static InputStream GetResourceAsStream(String resource) 
	{
		return System.out.getClass().getResourceAsStream( resource );
	}
	
	public static byte[] GetResourceAsByteArray(String addr) 
	{ 		
		// The leading slash makes the name absolute rather than relative to that class's package.
		InputStream is = GetResourceAsStream("/" + addr);
		if( is == null )
			return null;
        
	    byte[] buffer = null;
	    int readByte = -1;
	    
	    Array_byte byteArray = new Array_byte();
	    try {
	      // Bytes are read one at a time. An IOException counts as end of stream, so a partly read
	      // resource yields the bytes read so far.
	      readByte = is.read();
	    } catch (IOException e) {
	      readByte = -1; 
	    }
	    while (readByte != -1) {
	      byteArray.Insert((byte)readByte);
	      try {
	        readByte = is.read();
	      } catch (IOException e) {
	        readByte = -1; 
	      }
	    }
	    
	    try {
	      is.close();
	    } catch (Exception e ) { e.printStackTrace(); }
	    buffer = new byte[byteArray.End()];
	    byteArray.CopyInto(buffer, byteArray.End());
		return buffer; 
	}
	
 /*
  * ========================================================
  * Inline public functions
  * ========================================================
  */
	public void Skip(int length) { SetPosition(GetPosition() + length); }
	public int Read(byte[] destiny, int length) { return Read(destiny, 0, length); }
	public int Write(byte[] destiny, int length) { return 0; }
	public int ReadLong() 
	{
		byte[] buffer = mBuffer;    // Avoid ALOAD_0
		Read(buffer, 0, 4);
		// Big-endian: bytes 00 00 01 02 give 258.
		return (int)((int)((buffer[0] & 0xFF )<< 24) | (int)((buffer[1] & 0xFF )<< 16) | (int)((buffer[2] & 0xFF )<< 8) |(int)(buffer[3] & 0xFF ));

	}
	
	public static int ReadLong(byte[] buffer, int pos) 
	{
	  return (int)((int)((buffer[pos] & 0xFF )<< 24) | (int)((buffer[pos+1] & 0xFF )<< 16) | (int)((buffer[pos+2]  & 0xFF )<< 8) |(int)(buffer[pos+3] & 0xFF ));
	}
	
	public short ReadShort()
	{
		byte[] buffer = mBuffer;    // Avoid ALOAD_0
		Read(buffer, 0, 2);
		// The high byte keeps its sign and the low byte is masked: FF 80 gives -128.
		return (short)((short)(buffer[0] << 8) | (short)(buffer[1] & 0xFF ));
	}
	public short ReadChar() { return ReadShort(); }
	public byte ReadByte()
	{
		if(mPositionInSegment >= mSizeOfCurrentSegment)
		{
			CloseSegment();
			OpenSegment(++mCurrentSegment);
		}
		byte[] buffer = mBuffer;    // Avoid ALOAD_0
		try
		{
			for(int totalRead=0; totalRead<1; )
			{
				int read = mInputStream.read(buffer, 0, 1);
				if(read>=1)
					break;
				if(read<0)
					throw new IOException();
			}
		}
		catch(Exception e)
		{
			// A stored 0xFF byte also reads as -1, so GetLastError tells the two cases apart.
			mError = 1;
			return kEofValue;
		}
		mPositionInSegment++;
		return buffer[0];
	}
 /*
  * ========================================================
  * Public functions
  * ========================================================
  */
 	public int GetSize() { return mLibrarySize; }
	public void SetPosition(int offset)
	{
		int segment;
		int offsetInSegment;
		int end    = GetSize();
		int segSize = mSegmentSize;
		if(offset >= end)
		{
			// Offsets at or past the end clamp to the end. A size of 10000 with 4096-byte segments
			// gives segment 2 at 1808. A size of 8192 gives segment 1 at 4096 rather than an empty
			// segment 2.
			segment = (end-1)/segSize;
			offsetInSegment = end - (segment * segSize);
		}
		else
		{
			segment = offset/segSize;
			offsetInSegment = offset%segSize;
		}
		// Moving backward, or into another segment, reopens that segment and skips from its start;
		// moving forward within the current segment skips only the gap.
		if(segment != mCurrentSegment || offsetInSegment < mPositionInSegment)
		{
			mCurrentSegment = segment;
			CloseSegment();
			OpenSegment(mCurrentSegment);
		}
		else
			offsetInSegment -= mPositionInSegment;
		int totalSkilled=0;
		int gotSkilled=-1;
		try
		{
			// Stops when skip returns 0, so the position reflects only what was actually skipped.
			while(totalSkilled < offsetInSegment && gotSkilled!=0)
			{
				gotSkilled = (int)mInputStream.skip(offsetInSegment-totalSkilled);
				totalSkilled+=gotSkilled;
			}
		}
		catch(Exception e) 
		{ 
			mError = 1;
			e.printStackTrace();
		}
		mPositionInSegment+= totalSkilled;
	}
	public int GetPosition() { return mPositionInSegment + (mCurrentSegment * mSegmentSize); }
	public boolean IsEndOfFile() { return GetPosition()==GetSize(); }
	public boolean IsOpen() { return mInputStream != null; }
	public boolean IsValid() {
			return mInputStream != null;
		}
	public int GetLastError() { return mError; }
	public int Read(byte[] destiny, int offset, int length)
	{
		int endToRead = offset+length;
		int left = length;
		do
		{
			int segmentSize = mSizeOfCurrentSegment;
			int sizeInSegment = segmentSize-mPositionInSegment;
			if(sizeInSegment <= 0)
			{
				CloseSegment();
				OpenSegment(++mCurrentSegment);
				sizeInSegment = mSizeOfCurrentSegment;
			}
			int sizeToRead = FlMath.Minimum(left, sizeInSegment);
			try
			{
				for(int totalRead=0; totalRead<sizeToRead; )
				{
					// The destination index starts at offset and moves past the bytes already
					// placed.
					int read = mInputStream.read(destiny, endToRead-left + totalRead, sizeToRead-totalRead);
					if(read==sizeToRead)
						break;
					if(read<0)
						throw new IOException();
					totalRead+=read;
				}
			}
			catch(Exception e){}
			// The position advances by the requested amount even if reading threw, and length is
			// returned regardless.
			mPositionInSegment += sizeToRead;
			left -= sizeToRead;
		}
		while(left>0);
		return length;
	}
	public void Close() { CloseSegment(); }
	public void destruct()
	{
		Close();
	}

	public void Create(FlString name)
	{
		// Segment files are named "/<name>.<index>"
		char c = '/';
   		FlString slash= FlString.FromChar( (short)c );
		FlString full = slash.Add(name.Add(FlString.FromChar( (short)'.' )));


		mFileName.Assign(full);
		OpenSegment(0);
		if(IsOpen())
		{
			// Temporary sizes let the two ReadLong calls pass the segment checks in Read before
			// the real sizes are known.
			mSizeOfCurrentSegment = mLibrarySize = 0x1000;
			int segSize = ReadLong();
			int size    = ReadLong();
			mPositionInSegment+=8;
			// A segment size of 0, or one above the total, makes the library a single segment: a
			// total of 3000 with segSize 4096 gives segSize 3000.
			if(segSize == 0 || size<segSize)
				segSize = size;
			mSizeOfCurrentSegment = segSize;
			mLibrarySize = size;
			mSegmentSize = segSize;
			// Position 0 is the first header byte; the position is already past it, so this
			// reopens segment 0 at its start.
			SetPosition(0);
		}
	}

	public LibraryStream(FlString name)
	{
		// Create assigns into mFileName, so it must exist first.
		mFileName = new FlString();
		Create(name);
	}

	public void CloseSegment()
  {
    try
    {
      mInputStream.close();
    } catch(Exception e)
    {
			mError = 1;
			e.printStackTrace();
    }
		// With no stream open, close throws a NullPointerException, which is caught and sets
		// mError to 1.
		mInputStream=null;
  }

	public void OpenSegment(int segIndex)
	{
		int segSize = mSegmentSize;
		if(segSize > 0)
		{
			int numSegments = mLibrarySize / segSize;
			// Full segments get segSize and the last gets the remainder: a total of 10000 with
			// 4096-byte segments gives 4096, 4096 and 1808.
			mSizeOfCurrentSegment = (segIndex < numSegments) ? segSize : mLibrarySize-(numSegments * segSize);
		}
		mPositionInSegment = 0;
		InputStream inStream = GetInputStreamOnSegment(segIndex);
		if(inStream==null){
			// A missing segment resource leaves IsOpen false.
			mInputStream = null;
			mError = 1;
		}
		else{
			mInputStream = inStream;
			mError = 0;
		}
	}

	public InputStream GetInputStreamOnSegment(int segIndex)
  {
    FlString segFile = mFileName.Add(new FlString(segIndex));
	return GetResourceAsStream( StringUtils.CreateJavaString(segFile) );
  }
}
