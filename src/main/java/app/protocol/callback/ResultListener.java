package app.protocol.callback;

/**
 * Base callback that all the other listeners extend.
 */
public interface ResultListener {

    /**
     * @param resCode   code
     * @param result     the result data.
     */
    void onResult(int resCode, Object result);

}
