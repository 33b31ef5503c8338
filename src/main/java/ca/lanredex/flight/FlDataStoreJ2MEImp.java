/*
 * Stores byte arrays under integer ids in the MIDP record store "DataStore", splitting each id
 * into a physical record number and a one-byte sub-record number so that several arrays share one
 * physical record. LocateRecord opens the store and fills the static fields mRecordStore, mBuffer,
 * mIndex, mRecordFound and the two record ids. Each public accessor calls it first, reads or
 * rewrites the located bytes, then closes the store itself. Because that state is static, all
 * instances share it, and one locate-then-use sequence must not be interleaved with another.
 * Exceptions are swallowed, so failures show up as -1, false or an unchanged record.
 */
package ca.lanredex.flight;

import javax.microedition.rms.RecordStore;

public class FlDataStoreJ2MEImp extends FlDataStoreImp {

  /**
   * Zero-length body used to pad the store with empty records up to the needed record id.
   */
  static final byte[] dummyArray = new byte[0];
  public static RecordStore mRecordStore = null;
  public static byte[] mBuffer = null;
  /**
   * After a scan this is the header offset of the matching sub-record, or mBuffer.length when none
   * matched.
   */
  public static int mIndex = -1;
  public static int mPhysicalRecordId = -1;
  public static int	mPhysicalSubRecordId	= -1;
  public static boolean mRecordFound = false;

  /**
   * Opens the store, creating it if needed, only to ask for its free bytes; the result stays -1 if
   * opening or querying throws.
   */
  public int GetSizeAvailable() {
    int result = -1;
    try {
      RecordStore dataStore = RecordStore.openRecordStore("DataStore", true);
      result = dataStore.getSizeAvailable();
      dataStore.closeRecordStore();
    }
    catch (Exception e) {}
    return result;
  }

  /**
   * Writes data[0..length) under id, with LocateRecord(id, true) adding records so the physical
   * record exists; length must stay within 65535 to fit the two-byte header.
   */
  public void SaveByteArray(int id, byte[] data, int length) {
    try {
      LocateRecord(id, true);
      // A freshly added record has no data, so getRecord yields null and the record is written
      // holding only this sub-record.
      if (mBuffer == null) {
        mBuffer = new byte[length + 3];
        mBuffer[0]  = (byte)(mPhysicalSubRecordId);
        mBuffer[1]  = (byte)(length >> 8);
        mBuffer[2]  = (byte)(length & 0xff);
        System.arraycopy(data, 0, mBuffer, 3, length);
        mRecordStore.setRecord(mPhysicalRecordId, mBuffer, 0, mBuffer.length);
      }
      else {
        int recordOffset = 0;
        int recordLength = 0;
        // Only a found id leaves mIndex inside the buffer at an existing header; otherwise
        // recordLength stays 0.
        if (mIndex < mBuffer.length) {
          recordOffset = mIndex;
          recordLength = (mBuffer[recordOffset + 1]&0xff) << 8;
          recordLength |= mBuffer[recordOffset + 2]&0xff;
        }
        // Same size: the data bytes after the 3-byte header are overwritten in place.
        if (recordLength == length) {
          mIndex += 3;
          System.arraycopy(data, 0, mBuffer, mIndex, length);
          mRecordStore.setRecord(mPhysicalRecordId, mBuffer, 0, mBuffer.length);
        }
        else if (recordLength > length) {
          mIndex++;
          mBuffer[mIndex++] = (byte)(length >> 8);
          mBuffer[mIndex++] = (byte)(length&0xff);
          System.arraycopy(data, 0, mBuffer, mIndex, length);
          System.arraycopy(mBuffer, mIndex + recordLength, mBuffer, mIndex + length, mBuffer.length - mIndex - recordLength);
          mRecordStore.setRecord(mPhysicalRecordId, mBuffer, 0, mBuffer.length - recordLength + length);
        }
        else {
          // New record buffer length
          int newBufferLength = mBuffer.length + length - recordLength;
          // When not found, mIndex equals mBuffer.length and recordLength is 0, so the extra 3
          // bytes hold a new header appended at the end.
          if (!mRecordFound) {
            // New Record
            newBufferLength += 3;
          }

          // Growing or appending needs a larger array: copy everything before the header, write
          // the new header and data, then the old tail.
          byte[] buffer = new byte[newBufferLength];
          System.arraycopy(mBuffer, 0, buffer, 0, mIndex);
          buffer[mIndex++]  = (byte)(mPhysicalSubRecordId);
          buffer[mIndex++]  = (byte)(length >> 8);
          buffer[mIndex++]  = (byte)(length&0xff);
          System.arraycopy(data, 0, buffer, mIndex, length);
          // mIndex is now past the header, so mIndex + recordLength is where the old tail starts;
          // e.g. header at 4, old length 2, new length 6: the tail at 9 moves to 13 in a buffer 4
          // bytes longer.
          if (mRecordFound) {
            System.arraycopy(mBuffer, mIndex + recordLength, buffer, mIndex + length, mBuffer.length - mIndex - recordLength);
          }
          mRecordStore.setRecord(mPhysicalRecordId, buffer, 0, buffer.length);
        }
      }
    
    }
    catch(Exception e) {}
    finally {
      // LocateRecord left the store open; this close runs even after a failed write.
      try { mRecordStore.closeRecordStore(); } catch (Exception e) {}
    }
  }

  /**
   * Copies the stored bytes into data, cut to data.length, and returns the stored length, which
   * can exceed what was copied; -1 when the id is absent or an exception occurs.
   */
  public int LoadByteArray(int id, byte[] data, int maxlength) {
    int result = -1;
    try {
      LocateRecord(id, false);
      if (mRecordFound) {
        int dataLength = 0;
        int recordOffset = mIndex;
        dataLength = (mBuffer[recordOffset + 1]&0xff) << 8;
        dataLength |= mBuffer[recordOffset + 2]&0xff;
        result = dataLength;

        if (data.length < dataLength) { dataLength = data.length; }
        System.arraycopy(mBuffer, mIndex + 3, data, 0, dataLength);
      }
      mRecordStore.closeRecordStore();
    }
    catch(Exception e) {}
    return result;
  }

  /**
   * Moves the bytes after the sub-record over its header and writes the record 3 + length bytes
   * shorter; e.g. in a 9-byte record whose first sub-record holds 2 bytes, the 4 bytes from offset
   * 5 move to 0 and 4 bytes are written.
   */
  public void Remove(int id) {
    try {
      LocateRecord(id, false);
      if (mRecordFound) {
        int recordOffset = mIndex;
        int recordLength = (mBuffer[recordOffset + 1]&0xff) << 8;
        recordLength |= mBuffer[recordOffset + 2]&0xff;

        System.arraycopy(mBuffer, mIndex + 3 + recordLength, mBuffer, mIndex, mBuffer.length - (mIndex + recordLength + 3));
        mRecordStore.setRecord(mPhysicalRecordId, mBuffer, 0, mBuffer.length - (recordLength + 3));
      }

      mRecordStore.closeRecordStore();
    }
    catch(Exception e) {}
  }

  /**
   * If LocateRecord throws after its start, mRecordFound has already been reset to false.
   */
  public boolean Exists(int id) {
    try {
      LocateRecord(id, false);
      mRecordStore.closeRecordStore();
    }
    catch(Exception e) {}

    return mRecordFound;    
  }

  /**
   * Reads the two-byte big-endian length from the located header, e.g. bytes 0x01 0x2C give 300.
   */
  public int GetSize(int id) {
    int result = -1;
    try {
      LocateRecord(id, false);
      if (mRecordFound) {
        int recordOffset = mIndex;
        result  = (mBuffer[recordOffset + 1]&0xff) << 8;
        result |= mBuffer[recordOffset + 2]&0xff;
      }
      mRecordStore.closeRecordStore();
    }
    catch (Exception e) {}
    return result;
  }

  /**
   * Each method above writes to the record store directly, so nothing is pending here.
   */
  public boolean Commit() {
    return true;
  }

  /**
   * The sub-record number is one byte, giving 256 sub-records per physical record.
   */
  public int MAX_VIRTUAL_RECORDS = (SpecConstants.GetRSMaxNumber() * 256);

  // Each physical record holds sub-records laid out as:
  // 1 byte sub-record id, 2 bytes big-endian length, then the data.
  public void LocateRecord(int id, boolean create)
  {
    // With N = SpecConstants.GetRSMaxNumber(), id maps to physical record id % N + 1, since RMS
    // record ids start at 1, and to sub-record id / N; e.g. with N = 10, id 23 goes to record 4,
    // sub-record 2.
    try {
      mRecordFound = false;
      mPhysicalRecordId = id%SpecConstants.GetRSMaxNumber();
      ++mPhysicalRecordId;
      // The byte cast matches the sign extension of mBuffer[mIndex] in the scan below, so
      // sub-record numbers 128 to 255 still compare equal.
      mPhysicalSubRecordId = (byte)(id/SpecConstants.GetRSMaxNumber());

      mRecordStore = RecordStore.openRecordStore("DataStore", true);
      mIndex = 0;
      if (create) {
        // Adds empty records until the record count reaches mPhysicalRecordId.
        for (int i = mRecordStore.getNumRecords() + 1; i <= mPhysicalRecordId; ++i)
          mRecordStore.addRecord(dummyArray, 0, 0);
      }
      else if (mRecordStore.getNumRecords() < mPhysicalRecordId) {
        // Reading never adds records: a physical record beyond the count means the id is absent.
        mRecordFound = false;
        return;
      }

      mBuffer = mRecordStore.getRecord(mPhysicalRecordId);
      if (mBuffer == null) {
        mRecordFound = false;
        return;
      }

      // Jumps over each sub-record's 3-byte header and data until the id byte matches or the end
      // is reached.
      while (mIndex < mBuffer.length &&
             mBuffer[mIndex] != mPhysicalSubRecordId) {
            mIndex += (mBuffer[mIndex + 1]&0xff) << 8 | mBuffer[mIndex + 2]&0xff;
            mIndex += 3;
      }

      // Found exactly when the scan stopped inside the buffer.
      mRecordFound = mIndex < mBuffer.length;
    }
    catch (Exception e) {}
  }

  /**
   * These helpers fill arrays of the given dimensions with new instances.
   */
  public static FlDataStoreJ2MEImp[] InstArrayFlDataStoreJ2MEImp(int n) {
    FlDataStoreJ2MEImp[] out = new FlDataStoreJ2MEImp[n];
    for (int i=0; i<n; i++)
      out[i] = new FlDataStoreJ2MEImp();
    return out;
  }

  public static FlDataStoreJ2MEImp[][] InstArrayFlDataStoreJ2MEImp(int m, int n) {
   FlDataStoreJ2MEImp[][] out = new FlDataStoreJ2MEImp[m][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDataStoreJ2MEImp[n];
      for (int j=0; j<n; j++)
        out[i][j] = new FlDataStoreJ2MEImp();
    }
    return out;
  }

  public static FlDataStoreJ2MEImp[][][] InstArrayFlDataStoreJ2MEImp(int m, int n, int o) {
    FlDataStoreJ2MEImp[][][] out = new FlDataStoreJ2MEImp[m][][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDataStoreJ2MEImp[n][];
      for (int j=0; j<n; j++) {
        out[i][j] = new FlDataStoreJ2MEImp[o];
        for (int k=0; k<o; k++)
         out[i][j][k] = new FlDataStoreJ2MEImp();
      }
    }
    return out;
  }
};
