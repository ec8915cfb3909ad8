/**
 * Records whether the host looks like macOS or Windows. WINDOWS holds until detectOs runs, and any
 * os.name without "mac" counts as Windows.
 */
public final class OperatingSystem
{
	private static OsType currentOs = OsType.WINDOWS;
	
	public static void detectOs()
	{
		if (System.getProperty("os.name").toLowerCase().contains("mac"))
			currentOs = OsType.MAC;
		else
			currentOs = OsType.WINDOWS;
	}
	
	public static boolean isWindows()
	{
		boolean result = false;
		if (currentOs == OsType.WINDOWS)
			result = true;
		return result;
	}
}
