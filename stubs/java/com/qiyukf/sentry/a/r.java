// Stand-in for Qiyu's shaded Sentry logger (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

public interface r {

    /** Logs a formatted message at the level. */
    void a(au level, String message, Object... args);
}
