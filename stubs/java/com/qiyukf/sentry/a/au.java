// Stand-in for Qiyu's shaded Sentry log level (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

public enum au {
    DEBUG,
    INFO
}
