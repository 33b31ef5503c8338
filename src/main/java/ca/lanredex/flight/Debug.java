/*
 * Prints bytes as hexadecimal to standard output and records which of two assertion commands
 * closed a fatal-error prompt. The dismissing command is stored in a shared static field guarded
 * by a lock object, so another thread can read it under the same lock.
 */
package ca.lanredex.flight;

import javax.microedition.lcdui.Command;

public class Debug
{
	// ---------- static members

	static public Command fatalErrorDismissedBy = null;
	static public Object fatalErrorDismissedLock = new Object();

	static public void HexOutput(byte[] buffer, int len)
	{
		String hexchars = "0123456789ABCDEF";

		for (int i = 0; i < len; i++)
		{
			// Java bytes are signed, so -1 becomes 255 and prints as FF.
			int c = buffer[i];
			if (c < 0)
			{
				c += 256;
			}

			System.out.print(hexchars.charAt(c / 16));
			System.out.print(hexchars.charAt(c % 16));

			// Breaks the line after every 16th byte and uses a space otherwise; with the final
			// println below, a len that is a multiple of 16 ends with a blank line.
			if (((i + 1) % 16) == 0)
			{
				System.out.println();
			}
			else
			{
				System.out.print(" ");
			}
		}

		System.out.println();
	}

	static public Command hassert_yesCommand = null;
	static public Command hassert_noCommand = null;

	static public void FatalError(String message)
	{
	}

	static public void SetFatalErrorDismissedBy(Command command)
	{
		// Any other command is ignored; the write happens under fatalErrorDismissedLock so a
		// thread holding that lock sees the change.
		if (command == hassert_yesCommand || command == hassert_noCommand)
		{
			synchronized(fatalErrorDismissedLock)
			{
				fatalErrorDismissedBy = command;
			}
		}
	}

	// ---------- static InstArray methods

	static public Debug[] InstArrayDebug(int size)
	{
		// Debug has only static state, so these instances carry nothing of their own.
		Debug[] ret = new Debug[size];

		for (int i = 0; i < size; ++i)
		{
			ret[i] = new Debug();
		}

		return ret;
	}

	static public Debug[][] InstArrayDebug(int size1, int size2)
	{
		Debug[][] ret = new Debug[size1][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new Debug[size2];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new Debug();
			}
		}

		return ret;
	}

	static public Debug[][][] InstArrayDebug(int size1, int size2, int size3)
	{
		Debug[][][] ret = new Debug[size1][][];

		for (int i = 0; i < size1; ++i)
		{
			ret[i] = new Debug[size2][];

			for (int j = 0; j < size2; ++j)
			{
				ret[i][j] = new Debug[size3];

				for (int k = 0; k < size3; ++k)
				{
					ret[i][j][k] = new Debug();
				}
			}
		}

		return ret;
	}

}
