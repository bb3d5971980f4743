package app.hint;

/**
 * Target for short user messages and object logging.
 */
public interface MessageSink {

    void showMessageText(CharSequence message);

    void showMessageRes(int messageRes);

    void logObject(Object object);
}
