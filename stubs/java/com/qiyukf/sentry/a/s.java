// Stand-in for Qiyu's shaded Sentry hub (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

import com.qiyukf.sentry.a.e.n;

public interface s {

    /** Captures the event with the scope and hint and returns the event id. */
    n a(aq event, ad scope, Object hint);
}
