// Stands in for the Fuiou pay SDK's resource class (app.pay.sdk.lib.res.R): its names point at the app's R.
package app.pay.sdk.lib.res;

public final class R {

    public static final class layout {
        public static final int fuiou_dialog_progress = com.daldebex.usergochoose.R.layout.fuiou_dialog_progress;
    }

    public static final class id {
        public static final int message = com.daldebex.usergochoose.R.id.message;
    }
}
