package ca.lanredex.flight;

/**
 * Application properties are the MIDlet's JAD and manifest attributes. A missing attribute reads
 * as the literal "NULL", never null.
 */
public class FlAppProperties
{
	/**
	 * Nothing is cached: GetValue asks the MIDlet on every call.
	 */
	public void Load()
	{
	}

	public String GetValue(String name)
	{
		String value = J2MEApp.instance.getAppProperty(name);
		if (value == null)
		{
			return "NULL";
		}
		return value;
	}

	public FlString GetValue(FlString name)
	{
		return StringUtils.CreateString(GetValue(StringUtils.CreateJavaString(name)));
	}
}
