// Stand-in for Qiyu's shaded Sentry scope (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

public class ad {
}
