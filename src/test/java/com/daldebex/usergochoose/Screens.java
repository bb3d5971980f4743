package com.daldebex.usergochoose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.share.SharedPrefs;
import com.amap.api.location.AMapLocationClient;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import backend.BackendServer;
import backend.State.Account;
import com.hjq.http.EasyConfig;

import okhttp3.Dispatcher;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs screens as Android would: launches an activity and the ones it starts, and reads them. */
public final class Screens {

    private static BackendServer backend;

    /** The backend stand-in, started once on a free local port; the app's host setting points at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            // Port 0 lets the system choose a free port.
            backend = BackendServer.start(0);
            // Set once, before any activity reads the host.
            System.setProperty("usergochoose.host", backend.getUrl());
        }
        return backend;
    }

    /** Launches the activity an intent names, and lets its main looper run. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        forgetEarlierTests();
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Screens of earlier tests (another Application) are gone as far as Android is concerned, but
     * stay on the process-wide EventBus: take them off, so they don't answer this test's events.
     */
    private static void forgetEarlierTests() {
        for (Object subscriber : subscribers()) {
            if (subscriber instanceof Activity
                    && ((Activity) subscriber).getApplication() != RuntimeEnvironment.getApplication()) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * After a test: answers under way land, every subscriber leaves the EventBus and every window
     * is taken off the screen, so nothing of this test runs in the next one (whose start-up idles
     * the looper before its application exists); the test location is cleared.
     */
    public static void leaveScreens() {
        // Answers still under way are let land first, so none of them reaches the next test.
        settle();
        for (Object subscriber : subscribers()) {
            EventBus.getDefault().unregister(subscriber);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Removing immediately; a deferred removal would still be pending when the next test
            // starts.
            windows.removeView(windows.getRootView(name), true);
        }
        AMapLocationClient.clearTestLocation();
    }

    /** Lets the requests still under way answer, and runs their answers. */
    public static void settle() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // Both running and queued calls count; a queued call has not started yet but will answer
        // later.
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        idle();
    }

    private static List<Object> subscribers() {
        try {
            // EventBus offers no list of its subscribers, so its private map is read; the keys are
            // copied so unregistering does not change the set being walked.
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            return new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the permission request that the activity (or its fragment) made, as a user who allows
     * or refuses it; false if none is waiting.
     */
    public static boolean answerPermissions(Activity activity, boolean allow) {
        Intent request = shadowOf(activity).peekNextStartedActivity();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            return false;
        }
        // The request intent is taken off, so next() does not try to launch it.
        shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting here too makes later permission checks agree with the result delivered.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return true;
    }

    /** The activity the given one (or the application) started last, launched; null if none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // An activity started through the application context is recorded on the application,
            // not on the activity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent with no component, such as an implicit one, launches nothing and gives null.
        return intent == null || intent.getComponent() == null ? null : launch(intent);
    }

    /** Lets the main looper run until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time, with the looper run every 20 ms between checks, because
        // answers come from OkHttp's threads; after a timeout the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Logs this mobile in on the backend and stores the session as the app keeps it. */
    public static Account loginAs(String mobile, boolean realName) {
        Account account;
        String token = backend().state.login(mobile);
        synchronized (backend().state) {
            account = backend().state.account(mobile);
            if (realName) {
                account.realNameStatus = 1;
                account.name = "张三";
                account.idNumber = "110101199003077777";
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.putPreference(app, "token", token);
        SharedPrefs.putPreference(app, "loginType", "1");
        SharedPrefs.putPreference(app, "mobile", mobile);
        SharedPrefs.putPreference(app, "id", account.id + "");
        SharedPrefs.putPreference(app, "realNameStatus", account.realNameStatus + "");
        // The headers go on the shared HTTP client, so every request the screens make carries this
        // session.
        EasyConfig.getInstance().addHeader("qxcx-token", token).addHeader("qxcx-type", "1");
        return account;
    }

    /** The last toast's text, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view with this id, as a person would (past the single-click interval), and lets the looper run. */
    public static void click(Activity activity, int id) {
        // Last time 0 puts the click past the single-click interval whatever was clicked before.
        SingleClickAspect.setLastTime(
                SingleClickAspect.aspectOf(), 0);
        activity.findViewById(id).performClick();
        idle();
    }

    /** A second passes as far as the single-click guard knows: the same button works again. */
    public static void resetClickGuard() {
        SingleClickAspect.setLastId(SingleClickAspect.aspectOf(), 0);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with this id in the showing dialog shown last that has one, or null. */
    public static <V extends View> V shownInDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // From the newest shown dialog back, so a dialog over another wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    /** The view itself or its first descendant of this type, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the visible text views of a dialog's window, in layout order. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped with all it contains.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
