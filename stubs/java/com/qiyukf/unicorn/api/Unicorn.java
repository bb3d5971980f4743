// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn, not served): the chat with the service, held in memory; a test reads it.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class Unicorn {

    /** A chat opened with the service. */
    public static final class Session {
        public final String title;
        public final ConsultSource source;
        /** The user it was opened for (null: an anonymous visitor). */
        public final String userId;

        Session(String title, ConsultSource source, String userId) {
            this.title = title;
            this.source = source;
            this.userId = userId;
        }
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static YSFUserInfo userInfo;
    private static Session session;

    private Unicorn() {}

    /** Opens the chat window titled title; the source tells the agent where the user came from. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        // This stub only records the session. Unicorn itself starts the chat screen.
        session = new Session(title, source, userInfo == null ? null : userInfo.userId);
    }

    /** Switches the chat to this user; the answer comes on the main thread. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            // This stub always reports success; the real SDK can call onFailed.
            HANDLER.post(() -> callback.onSuccess(null));
        }
    }

    /** Forgets the user and closes the chat. */
    public static void logout() {
        userInfo = null;
        session = null;
    }

    /** The user the chat is held with, or null. */
    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The chat last opened and not closed by logout, or null. */
    public static Session getSession() {
        return session;
    }
}
