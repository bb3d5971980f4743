// Stand-in for Qiyu's shaded Sentry event (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

public class a_2 {
}
