// Stand-in for Qiyu's shaded Sentry event id (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a.e;

public final class n {
}
