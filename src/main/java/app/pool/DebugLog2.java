/*
 * Logging entry points whose overloads all have empty bodies, so calling them does nothing.
 */
package app.pool;

public final class DebugLog2 {
    public static void log() {
    }

    public static void log(String text) {
    }

    public static void log(String tag, Object text) {
    }

    public static void log(String tag, Object text, Object oid, Object oid2) {
    }
}
