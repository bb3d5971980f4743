/*
 * Declares toast overloads for text, a string resource id, or any object.
 */
package app.hint;

public interface MessageSink {

    void toast(CharSequence message);

    void toast(int messageRes);

    void toast(Object object);
}
