/*
 * Encrypt turns the text that GetMD5Digest returns for a byte range into an FlString. Static
 * helpers fill one-, two- and three-dimensional arrays with new MD5 instances.
 */
package ca.lanredex.flight;

public class MD5 {
    public static FlString Encrypt( byte[] data, int position, int length )
    {
        String realString = "";
        // If GetMD5Digest throws, the text keeps its starting value instead of the exception
        // reaching the caller.
        try {
            realString = GetMD5Digest( data, position, length );
        } catch ( Exception e ) { }
        FlString str = StringUtils.CreateString(realString);
        return str;
    }

    public static String GetMD5Digest( byte[] data, int position, int length )
    {
       return new String("");
    }

  /**
   * Each cell gets its own new instance, and nested rows are allocated separately.
   */
  public static MD5[] InstArrayMD5 (int ai_size)
  {
    MD5[] result = new MD5[ai_size];
    for (int i = 0; i < ai_size; i++)
    {
      result[i] = new MD5();
    }

    return result;
  }

  public static MD5[][] InstArrayMD5 (int ai_size1, int ai_size2)
  {
    MD5[][] result = new MD5[ai_size1][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new MD5[ai_size2];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new MD5();
      }
    }

    return result;
  }

  public static MD5[][][] InstArrayMD5 (int ai_size1, int ai_size2, int ai_size3)
  {
    MD5[][][] result = new MD5[ai_size1][][];
    for (int i = 0; i < ai_size1; i++)
    {
      result[i] = new MD5[ai_size2][];
      for (int j = 0; j < ai_size2; j++)
      {
        result[i][j] = new MD5[ai_size3];
        for (int k = 0; k < ai_size3; k++)
        {
          result[i][j][k] = new MD5();
        }
      }
    }

    return result;
  }
}
