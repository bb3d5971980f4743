/*
 * Thin wrappers that pass a throwable or an event to the given q's a method, with null as the
 * second argument.
 */
package app.logging;

import com.qiyukf.sentry.a.a_2;
import com.qiyukf.sentry.a.e.n;
import com.qiyukf.sentry.a.q;

public final class ErrorCapture {

    public static n captureException(q logger, Throwable throwable) {
        n eventId = logger.a(throwable, null);
        return eventId;
    }

    public static void captureEvent(q logger, a_2 event) {
        logger.a(event, null);
    }
}
