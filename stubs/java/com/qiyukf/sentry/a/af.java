// Stand-in for Qiyu's shaded Sentry cached-event sender (ProGuard-named SDK internal, not served): its task and options types.
package com.qiyukf.sentry.a;

public final class af {

    /** A deferred send task. */
    public interface a {
        void a();
    }

    /** The options the task is created from. */
    public static class c_2 {
    }
}
