/*
 * Declares one method, isReady, that reports whether an implementing object is ready.
 */
package app.hint;

public interface Checkable {

    boolean isReady();
}
