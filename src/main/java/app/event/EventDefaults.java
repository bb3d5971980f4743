/*
 * Supplies a default deny-event handler that always returns false, whatever event, context and
 * argument it gets.
 */
package app.event;

import android.content.Context;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

public final class EventDefaults {

    public static boolean onDenyEvent(UnicornEventBase event, Context context, Object arg) {
        return false;
    }
}
