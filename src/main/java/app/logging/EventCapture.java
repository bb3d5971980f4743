/*
 * Wraps a throwable in a new aq and passes it, together with the scope and hint, to hub.a,
 * returning that call's result.
 */
package app.logging;

import com.qiyukf.sentry.a.ad;
import com.qiyukf.sentry.a.aq;
import com.qiyukf.sentry.a.e.n;
import com.qiyukf.sentry.a.s;

public final class EventCapture {

    public static n captureException(s hub, Throwable throwable, ad scope, Object hint) {
        aq event = new aq(throwable);
        n eventId = hub.a(event, scope, hint);
        return eventId;
    }
}
