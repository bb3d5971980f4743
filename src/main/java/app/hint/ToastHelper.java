/*
 * Routes each toast variant to the matching ToastUtils.show overload for a resource id, text or
 * object.
 */
package app.hint;

import com.hjq.toast.ToastUtils;

public final class ToastHelper {

    public static void showMessageRes(MessageSink sink, int messageRes) {
        ToastUtils.show(messageRes);
    }

    public static void showMessageText(MessageSink sink, CharSequence message) {
        ToastUtils.show(message);
    }

    public static void logObject(MessageSink sink, Object object) {
        ToastUtils.show(object);
    }
}
