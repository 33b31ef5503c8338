package ca.lanredex.flight;

//! Base access class to the mobile phone underlying machine.

//! This class is stateless and is only used for static access
public class FlDevice {
  public static final byte DeviceModelUnknown = 0;

  /**
  Get the unique ID (IMEI) of the device

  @return device ID, empty if unavailable
  */
  public static FlString GetUniqueDeviceID()
  {
    // Platform-specific code stays in FlDeviceImplementor; this class only forwards to it.
    return FlDeviceImplementor.GetUniqueDeviceID();
  }
  
  /**
   * Returns the SIM subscriber id, empty when it cannot be read.
   */
  public static FlString GetSubscriberID()
  {
    return FlDeviceImplementor.GetSubscriberID();
  }

  /**
   * Returns the device phone number reduced to its digits.
   */
  public static FlString GetPhoneNumber()
  {
    return FlDeviceImplementor.GetPhoneNumber();
  }

  public void destruct() {
  }
  
  /**
   * The array factories fill every slot with a new instance, so no element is null.
   */
  public static FlDevice[] InstArrayFlDevice(int n)
  {
    FlDevice[] out = new FlDevice[n];
    for (int i=0; i<n; i++)
      out[i] = new FlDevice();
    return out;
  }
  public static FlDevice[][] InstArrayFlDevice(int m, int n)
  {
    FlDevice[][] out = new FlDevice[m][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDevice[n];
      for (int j=0; j<n; j++)
        out[i][j] = new FlDevice();
    }
    return out;
  }
  public static FlDevice[][][] InstArrayFlDevice(int m, int n, int o)
  {
    FlDevice[][][] out = new FlDevice[m][][];
    for (int i=0; i<m; i++) {
      out[i] = new FlDevice[n][];
      for (int j=0; j<n; j++) {
        out[i][j] = new FlDevice[o];
        for (int k=0; k<o; k++)
         out[i][j][k] = new FlDevice();
      }
    }
    return out;
  }
};
