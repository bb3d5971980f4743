package app.pool;

/**
 * Helper class for adding additional checks during development to confirm that state transitions are valid.
 */
// Public API.
@SuppressWarnings("WeakerAccess")
public abstract class StateVerifier {

    /**
     * Throws {@link IllegalStateException} if the object has been released but the value has not been reset to {@code false}.
     */
    public abstract void checkNotReleased();

    /**
     * Sets whether or not the current object is released.
     *
     * @param isReleased Indicates whether the enclosing object is released.
     */
    public abstract void setReleased(boolean isReleased);

    public StateVerifier() {
        // Do nothing.
    }

    /**
     * Returns a new verifier.
     */
    public static StateVerifier create() {
        // Always returns the debug variant, so release checks stay active in every build.
        return new DebugStateVerifier();
    }

    public static class DebugStateVerifier extends StateVerifier {
        /**
         * Volatile so a flag set during release on one thread is seen by checkNotReleased on
         * another.
         */
        public volatile boolean isReleased;

        public DebugStateVerifier() {
            // Do nothing.
        }

        @SuppressWarnings("NullAway")
        @Override
        public void checkNotReleased() {
            // Only the flag is checked. Calling setReleased(false) makes the object pass again.
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @SuppressWarnings("NullAway")
        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }
    }
}
