/*
 * Keeps one static DisplayContext for the whole class and forwards queries about video mode,
 * screen rectangle, display API, rendering and orientation to it. Initialize creates that context,
 * and every forwarding method dereferences it, so Initialize must succeed before any of them is
 * called. Instances carry no state of their own: destruct and UpdateOrientation both act on the
 * shared context.
 */
package ca.lanredex.flight;

public class DisplayManager
{
	// ---------- static members

	static public DisplayContext displayContext;

	// ---------- static methods

	static public boolean Initialize(VideoMode windowVideoMode, VideoMode requestedVideoMode)
	{
		return Initialize(windowVideoMode, requestedVideoMode, false);
	}

	static public boolean Initialize(VideoMode windowVideoMode, VideoMode requestedVideoMode, boolean fullscreen)
	{
		// Only requestedVideoMode reaches CreateContext; the window mode and fullscreen flag are
		// not used here.
		DisplayContext mainDisplayContext = DisplayContext.CreateContext(requestedVideoMode);

		(DisplayManager.displayContext) = null;

		(DisplayManager.displayContext) = mainDisplayContext;

		// Success means CreateContext returned a context; otherwise the shared field stays null
		// and later forwarding calls throw NullPointerException.
		return (DisplayManager.displayContext != null);
	}

	static public void RenderApplication()
	{
	  DisplayManager.displayContext.RenderApplication();
	}

	static public VideoMode GetVideoMode()
	{
		return DisplayManager.displayContext.GetVideoMode();
	}

	static public VideoMode GetWindowVideoMode()
	{
		// Reports the same mode as GetVideoMode, because there is only one context.
		return DisplayManager.GetVideoMode();
	}

	static public FlRect GetVideoModeRect()
	{
		return DisplayManager.displayContext.GetScreenRect();
	}

	static public FlRect GetVideoModeRectProxy()
	{
		// The returned value is discarded; GetInstance always returns null.
		DisplayManager.GetInstance();
		return DisplayManager.GetVideoModeRect();
	}

	static public byte GetDisplayAPI()
	{
		return DisplayManager.displayContext.GetDisplayAPI();
	}

	static public DisplayContext GetMainDisplayContext()
	{
		return DisplayManager.displayContext;
	}

	static public DisplayManager GetInstance()
	{
		return null;
	}

	// ---------- other methods

	public void destruct()
	{
		// Clears the static context shared by every instance, not just this one.
		DisplayManager.displayContext = null;
		DisplayManager.displayContext = null;
	}

	public void UpdateOrientation(VideoMode nuVideoMode)
	{
		// Although this is an instance method, it changes the one shared context.
		DisplayManager.displayContext.UpdateOrientation(nuVideoMode);
	}

	// ---------- static InstArray methods

	static public DisplayManager[] InstArrayDisplayManager(int size)
	{
		// Each slot gets a new instance, but all of them share the single static context.
		DisplayManager[] ret = new DisplayManager[size];

		for (int i = 0; i < size; ++i)
		{
			ret[i] = new DisplayManager();
		}

		return ret;
	}

	static public DisplayManager[][] InstArrayDisplayManager(int size1, int size2)
	{
		DisplayManager[][] ret = new DisplayManager[size1][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DisplayManager[size2];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DisplayManager();
			}
		}

		return ret;
	}

	static public DisplayManager[][][] InstArrayDisplayManager(int size1, int size2, int size3)
	{
		DisplayManager[][][] ret = new DisplayManager[size1][][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new DisplayManager[size2][];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new DisplayManager[size3];

				for (int k = 0; k < size3; ++k)
				{
					ret[i][j][k] = new DisplayManager();
				}
			}
		}

		return ret;
	}

}
