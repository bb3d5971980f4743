package app.hint;

import g.o.f.k_2;

public final class ToastHelper {

    /**
     * The sink is ignored; every message goes through the shared toast helper.
     */
    public static void showMessageRes(MessageSink sink, int messageRes) {
        k_2.a(messageRes);
    }

    public static void showMessageText(MessageSink sink, CharSequence message) {
        k_2.a(message);
    }

    public static void logObject(MessageSink sink, Object object) {
        k_2.b(object);
    }
}
