package ca.lanredex.flight;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

/**
 * Virtual id n lives in physical record n%32+1 of the store "DataStore", as sub-record n/32:
 * 1 byte sub-record id, 2 bytes big-endian length, the data.
 */
public class FlDataStoreTest {
  private FlDataStore store;

  @Before
  public void setUp() throws Exception {
    Midp.boot();
    try {
      RecordStore.deleteRecordStore("DataStore");
    } catch (RecordStoreNotFoundException e) {
    }
    store = FlDataStore.GetInstance();
  }

  private void save(int id, String data) {
    store.SaveByteArray(id, data.getBytes(), data.length());
  }

  /** Loads the way SDKUtils.loadRecord does: GetSize, then a buffer of that size. */
  private String load(int id) {
    byte[] data = new byte[store.GetSize(id)];
    assertEquals(data.length, store.LoadByteArray(id, data, data.length));
    return new String(data);
  }

  private static String record(int recordId) throws Exception {
    RecordStore rs = RecordStore.openRecordStore("DataStore", false);
    try {
      byte[] b = rs.getRecord(recordId);
      StringBuilder s = new StringBuilder();
      for (int i = 0; b != null && i < b.length; i++) {
        s.append(b[i] < 32 ? String.valueOf((int) b[i]) : String.valueOf((char) b[i]));
      }
      return s.toString();
    } finally {
      rs.closeRecordStore();
    }
  }

  @Test
  public void savedArrayExistsWithItsSizeAndLoads() throws Exception {
    assertFalse(store.Exists(1));
    assertEquals(-1, store.GetSize(1));
    save(1, "abc");
    assertTrue(store.Exists(1));
    assertEquals(3, store.GetSize(1));
    assertEquals("abc", load(1));
    assertEquals("003abc", record(2));
    assertEquals("", record(1)); // created empty on the way
    assertFalse(store.Exists(0));
    assertFalse(store.Exists(33)); // same record, other sub-record
  }

  @Test
  public void idsSharingARecordKeepEachOthersData() throws Exception {
    save(37, "xy"); // sub-record 1 first
    save(5, "abcd");
    save(69, "pqr");
    assertEquals("102xy004abcd203pqr", record(6));
    save(37, "xyzzy"); // grows
    assertEquals("105xyzzy004abcd203pqr", record(6));
    save(37, "z"); // shrinks
    assertEquals("101z004abcd203pqr", record(6));
    save(37, "w"); // same length
    assertEquals("w", load(37));
    store.Remove(37);
    assertFalse(store.Exists(37));
    assertEquals("004abcd203pqr", record(6));
    assertEquals("abcd", load(5));
    assertEquals("pqr", load(69));
    save(37, "w");
    save(37, ""); // emptied, then filled in place
    save(37, "uv");
    assertEquals("004abcd203pqr102uv", record(6));
  }
}
