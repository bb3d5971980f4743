// Stand-in for Qiyu's shaded Sentry event id (ProGuard-named SDK internal, not served).
package com.qiyukf.sentry.a.e;

import java.util.UUID;

public final class n {

    private final UUID uuid = UUID.randomUUID();

    @Override
    public String toString() {
        return uuid.toString().replace("-", "");
    }
}
