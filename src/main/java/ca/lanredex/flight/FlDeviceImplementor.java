/*
 * Supplies the device IMEI, the SIM IMSI and the phone number as FlString values using BlackBerry
 * system and phone APIs. The two ID getters return a new, unassigned FlString when the API call
 * throws.
 */
package ca.lanredex.flight;

import net.rim.blackberry.api.phone.Phone;
import net.rim.device.api.system.GPRSInfo;
import net.rim.device.api.system.SIMCardInfo;

public class FlDeviceImplementor {

  public static FlString GetUniqueDeviceID()
  { 
    FlString uniqueID = new FlString(); 
    try {
      uniqueID.Assign(StringUtils.CreateString(GPRSInfo.imeiToString(GPRSInfo.getIMEI(), false)));
    } catch(Exception e) {/* ignore */ } 
    return uniqueID; 
  }

  public static FlString GetSubscriberID()
  { 
    FlString subscriberID = new FlString(); 
    try {
      // The IMSI bytes are formatted with the same GPRSInfo.imeiToString routine used for the
      // IMEI.
      subscriberID.Assign(StringUtils.CreateString(GPRSInfo.imeiToString(SIMCardInfo.getIMSI(), false)));
    } catch(Exception e) {/* ignore */ } 
    return subscriberID; 
  }

  // Keeps only the digits of the device phone number
  public static FlString GetPhoneNumber() {
    // Unlike the getters above this has no try block, so an exception from Phone reaches the
    // caller; a null number gives a newly constructed FlString.
    String number = Phone.getDevicePhoneNumber(true);
    if (number == null) {
      return new FlString();
    }
    FlString phoneNumber = new FlString(StringUtils.CreateString(number.trim()));
    FlString phoneOut = new FlString();
    // p counts the digits kept so far, so each insert appends; e.g. "+1 (23) 45-6" becomes
    // "123456".
    int p = 0;
    for (int i = 0; i < phoneNumber.GetLength(); ++i) {
      if (phoneNumber.GetCharAt(i) >= '0' && phoneNumber.GetCharAt(i) <= '9') {
        phoneOut.InsertCharAt(p, phoneNumber.GetCharAt(i));
        ++p;
      }
    }
    return phoneOut;
  }

  public void destruct() {
  }

  /**
   * Each array helper fills every slot with a new instance.
   */
  public static FlDeviceImplementor[] InstArrayFlDeviceImplementor(int n) {
    FlDeviceImplementor[] out = new FlDeviceImplementor[n];
    for (int i = 0; i < n; i++) {
      out[i] = new FlDeviceImplementor();
    }
    return out;
  }

  public static FlDeviceImplementor[][] InstArrayFlDeviceImplementor(int m, int n) {
    FlDeviceImplementor[][] out = new FlDeviceImplementor[m][];
    for (int i = 0; i < m; i++) {
      out[i] = new FlDeviceImplementor[n];
      for (int j = 0; j < n; j++) {
        out[i][j] = new FlDeviceImplementor();
      }
    }
    return out;
  }

  public static FlDeviceImplementor[][][] InstArrayFlDeviceImplementor(int m, int n, int o) {
    FlDeviceImplementor[][][] out = new FlDeviceImplementor[m][][];
    for (int i = 0; i < m; i++) {
      out[i] = new FlDeviceImplementor[n][];
      for (int j = 0; j < n; j++) {
        out[i][j] = new FlDeviceImplementor[o];
        for (int k = 0; k < o; k++) {
          out[i][j][k] = new FlDeviceImplementor();
        }
      }
    }
    return out;
  }
};
