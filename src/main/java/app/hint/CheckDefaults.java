/*
 * Default check that reports every Checkable as allowed without calling isReady.
 */
package app.hint;

public final class CheckDefaults {

    public static boolean isAllowed(Checkable checkable) {
        boolean allowed = true;
        return allowed;
    }
}
