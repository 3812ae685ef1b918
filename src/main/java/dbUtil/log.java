package dbUtil;

import java.io.CharArrayWriter;

/**
 * The program's log: lines handed to put are collected in slog while logging is on. LogDisplay
 * shows and resets slog, and MainFrame writes it to a file on exit.
 */
public class log {

	public static CharArrayWriter slog = new CharArrayWriter();
	private static boolean logStatus;

	public static void put(String pLine) {
		if (logStatus) {
			slog.append(pLine).append('\n');
		}
	}

	public static boolean getLogStatus() {
		return logStatus;
	}

	public static void setLogStatus(boolean pStatus) {
		logStatus = pStatus;
	}
}
