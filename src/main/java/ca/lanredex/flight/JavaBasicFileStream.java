/*
 * Stores named byte blobs in the MIDP record management system, one record store per file name. A
 * write deletes any existing store, recreates it and adds a single record. Reads and size queries
 * reopen the store without create and use the last assigned record ID. AccessFile handles both
 * directions, and GetAvailableSpace tests free space by writing and then deleting throwaway
 * stores.
 */
package ca.lanredex.flight;

import javax.microedition.rms.RecordStore;

public class JavaBasicFileStream
{
	public static int WriteFile(FlString fileName, byte[] buffer, int size, byte fileType)
	{
    // Writes the first size bytes, or the whole buffer when size is -1. On success AccessFile
    // hands back the buffer passed in, so the count returned is buffer.length rather than size;
    // failure gives -1.
    byte[] result = AccessFile(fileName, buffer, size, true);
    if (result == null)
    {
        size = -1;
    }
    else
    {
        size = result.length;
    }
		return size;
	}

	public static byte[] ReadFile(FlString fileName)
  {
    byte[] result = null;
    // Starting from null means a missing store or a failed read returns null.
    return AccessFile(fileName, result, 0, false);
  }

	/**
	 * Opening with create unset throws when no store exists, so none is created and the size stays
	 * 0.
	 */
	public static int GetFileSize(FlString fileName)
	{
		RecordStore rs = null;
		int size = 0;
		try
		{
			rs = RecordStore.openRecordStore(StringUtils.CreateJavaString(fileName), false);
			// Record IDs start at 1 and AccessFile leaves one record, so a next ID of 2 minus one
			// selects it.
			int recordId = rs.getNextRecordID() - 1;
			size = rs.getRecordSize(recordId);
		}
		catch (Exception e) {}

		// Closing sits in its own try so a failed close cannot discard a size already read.
		try {
       if ( rs != null )
       {
        rs.closeRecordStore( );
        rs = null;
       }
		} catch( Exception e ) { }
		return size;
	}

	public static boolean FileExists(FlString fileName)
	{
		RecordStore rs = null;
		boolean ret = true;
		try
		{
			// Without create, opening throws when the store is absent; a failed close below also
			// yields false.
			rs = RecordStore.openRecordStore(StringUtils.CreateJavaString(fileName), false);
		} catch (Exception e) { ret = false; }

		try {
       if ( rs != null )
       {
        rs.closeRecordStore( );
        rs = null;
       }
		} catch( Exception e ) { ret = false; }
		return ret;
	}

	public static boolean FileDelete(FlString fileName)
	{
		boolean ret = true;
		try
		{
			// Any exception from the delete, such as no store of that name, gives false.
			RecordStore.deleteRecordStore(StringUtils.CreateJavaString(fileName));
		} catch( Exception e ) { ret = false; }
		return ret;
	}

	public static byte[] AccessFile(FlString fileName, byte[] buffer, int size, boolean writeAccess)
  {
		String name = StringUtils.CreateJavaString(fileName);
    RecordStore rs = null;
    if (writeAccess)
    {
      try
      {
        // Deleting first leaves only the record about to be added; the exception for a store not
        // yet created is ignored.
        RecordStore.deleteRecordStore(name);
      }
      catch (Exception e)
      {
      }
    }
    try
    {
      rs = RecordStore.openRecordStore(name,writeAccess);
      if (writeAccess)
      {
        if (size == -1)
        {
          size = buffer.length;
        }
        rs.addRecord(buffer,0,size);
      }
      else
      {
        int recordId = rs.getNextRecordID() - 1;
        buffer = rs.getRecord(recordId);
      }
    }
    catch (Exception e)
    {
      // A failed write returns null; a failed read returns the incoming buffer.
      buffer = writeAccess ? null : buffer;
    }
    try
    {
      if ( rs != null )
      {
        rs.closeRecordStore( );
        rs = null;
      }
    }
    catch( Exception e )
    {
    }
		return buffer;
	}

	public static boolean GetAvailableSpace(int size, int bufferSize)
	{
		// Splits size into chunks of bufferSize, one store each. For example, size 10 with
		// bufferSize 4 gives two stores of 4 bytes and a last store of 2. bufferSize must not be
		// zero.
		int numFullElements = size / bufferSize;
		int numElements = numFullElements;
		int lastSize = size-(numElements*bufferSize);
		if(lastSize>0)
			numElements++;

		if(bufferSize<0 || numElements<0)
			return false;

		RecordStore[] rs = new RecordStore[numElements];
		byte[] buffer = new byte[bufferSize];
		for(int i=0; i<bufferSize; i++)
			buffer[i] = 1;
		boolean ret = true;

		for(int i=0; i<numFullElements; i++)
		{
			try
			{
				rs[i] = RecordStore.openRecordStore("testSave"+i, true);
				rs[i].addRecord(buffer, 0, bufferSize);
			} catch (Exception ex) { ret = false; }
		}
		if(lastSize>0)
		{
			byte[] buffer2 = new byte[lastSize];
			for(int i=0; i<lastSize; i++)
				buffer2[i] = 1;
			try
			{
				rs[numElements-1] = RecordStore.openRecordStore("testSave"+(numElements-1), true);
				rs[numElements-1].addRecord(buffer2, 0, lastSize);
			} catch (Exception ex) { ret = false; }
		}

		// Each opened store is closed and deleted, so the test leaves none behind; any failed step
		// makes the result false.
		for(int i=0; i<numElements; i++)
		{
			try {
				if ( rs[i] != null )
				{
					rs[i].closeRecordStore( );
					RecordStore.deleteRecordStore("testSave"+i);
					rs[i] = null;
				}
			} catch( Exception e ) {ret = false; }
		}
		return ret;
	}

	/**
	 * One chunk of the whole size: size/size gives one full store and no remainder.
	 */
	public static boolean GetAvailableSpace(int size) { return GetAvailableSpace(size, size); }

  /**
   * Each cell gets its own new instance; the nested versions allocate every row separately.
   */
  public static JavaBasicFileStream[] InstArrayJavaBasicFileStream (int ai_size)
  {
    JavaBasicFileStream[] result = new JavaBasicFileStream[ai_size];
    for (int i = 0; i < ai_size; i++)
    {
      result[i] = new JavaBasicFileStream();
    }

    return result;
  }

  public static JavaBasicFileStream[][] InstArrayJavaBasicFileStream (int ai_size1, int ai_size2)
  {
    JavaBasicFileStream[][] result = new JavaBasicFileStream[ai_size1][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new JavaBasicFileStream[ai_size2];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new JavaBasicFileStream();
      }
    }

    return result;
  }

  public static JavaBasicFileStream[][][] InstArrayJavaBasicFileStream (int ai_size1, int ai_size2, int ai_size3)
  {
    JavaBasicFileStream[][][] result = new JavaBasicFileStream[ai_size1][][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new JavaBasicFileStream[ai_size2][];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new JavaBasicFileStream[ai_size3];
        for (int k = 0; k < ai_size3; k++)
        {
          result[i][j][k] = new JavaBasicFileStream();
        }
      }
    }

    return result;
  }
}
