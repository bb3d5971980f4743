package app.config.callback;

/**
 * Result of a bike SDK call: 0 on success, a negative code otherwise.
 */
public interface ResultCallback {
    /**
     * The code alone gives the outcome; no data comes with it.
     */
    void onResult(int code);
}
