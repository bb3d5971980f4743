/*
 * Forwards tag and message, joined by a newline, to one static replaceable listener, and drops
 * them while none is set.
 */
package app.ble.log;

public class Logger {

    public static LogListener listener;

    public static void setListener(LogListener listener) {
        Logger.listener = listener;
    }

	public static void log(String tag, String msg) {
        if (null != listener) {
            listener.write(tag + "\n" + msg);
        }
	}

}
