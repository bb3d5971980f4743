// Stand-in for Qiyu's shaded Sentry client (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

import com.qiyukf.sentry.a.e.n;

public interface q {

    /** Captures the throwable with a hint and returns the event id. */
    n a(Throwable throwable, Object hint);

    /** Captures the event with a hint and returns the event id. */
    n a(a_2 event, Object hint);
}
