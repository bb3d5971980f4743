// Stand-in for Qiyu's shaded Sentry event built from a throwable (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

public class aq {

    private final Throwable throwable;

    public aq(Throwable throwable) {
        this.throwable = throwable;
    }
}
