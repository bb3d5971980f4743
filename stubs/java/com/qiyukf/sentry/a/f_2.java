// Stand-in for Qiyu's shaded Sentry directory processor (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a;

import java.io.File;

public interface f_2 {

    /** Processes every cached file in the directory. */
    void a(File directory);
}
