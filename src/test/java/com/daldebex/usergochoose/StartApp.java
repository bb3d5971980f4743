package com.daldebex.usergochoose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.ble.SimulatedPeripheral;
import app.ble.SimulatedRoadStud;
import app.protocol.SimulatedEcu;
import backend.State;

/**
 * Starts the app in its host: turns Bluetooth on with the data file's road studs and one ECU in
 * range, launches the manifest's launcher activity (or the one named by -Dactivity), launches each
 * activity that a running one starts, answers permission requests as a user who allows them, and
 * prints each screen reached with its visible texts (and the dialogs, toasts and map markers it
 * shows). The entries of -Dclicks=a,b,... are made in order on the screen or dialog that has that
 * view: a view id name is clicked once, "id=text" types the text ("{sms}": the code last sent by SMS).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final List<Dialog> dialogsSeen = new ArrayList<>();
    private String toastSeen;
    private List<String> textsSeen;
    private Map<String, Integer> markersSeen = new TreeMap<>();

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Devices advertise before launch so the first screen's scan finds them.
        devicesInRange(app);
        Intent first = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity is used. A manifest with none throws here.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(first, 0).get(0);
        first.setClassName(app.getPackageName(), launcher.activityInfo.name);
        String named = System.getProperty("activity", "");
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matches the full class name or the part after a dot. If several match, the last in
            // manifest order wins.
            if (!named.isEmpty() && (info.name.equals(named) || info.name.endsWith("." + named))) {
                first = new Intent().setClassName(app.getPackageName(), info.name);
            }
        }
        // split turns an unset property into one empty entry, and trailing empties are dropped.
        // Removing one "" leaves an empty queue when no clicks are given.
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split(",")));
        clicks.remove("");

        show(Screens.launch(first));
        for (int step = 0; !screens.isEmpty() && step < 60; step++) {
            // An entry whose view is not shown yet stays at the head and is tried again next step,
            // so entries are made strictly in order.
            boolean acted = !clicks.isEmpty() && act(clicks.peek());
            if (acted) {
                clicks.poll();
            }
            run(acted ? 6000 : 10000);
            // Prints again only when the entry changed the visible texts.
            if (acted && !Screens.texts(screens.peek()).equals(textsSeen)) {
                print(screens.peek());
            }
            // The walk ends when a step neither made an entry nor moved to another screen. Entries
            // that never find their view end it there.
            if (!moveOn() && !acted) {
                break;
            }
        }
    }

    /** Bluetooth on; a road stud for each code of the data file's parking points and one ECU advertise every second. */
    private static void devicesInRange(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        int n = 0;
        for (JsonElement parking : Screens.backend().state.data.getAsJsonArray("parkings")) {
            if (parking.getAsJsonObject().has("roadStuds")) {
                for (JsonElement code : parking.getAsJsonObject().getAsJsonArray("roadStuds")) {
                    // Studs are numbered in data-file order, e.g. the third gets
                    // 52:00:00:00:00:03.
                    SimulatedRoadStud stud = new SimulatedRoadStud(String.format("52:00:00:00:00:%02X", ++n), code.getAsString());
                    stud.advertiseEvery(1000, -65, stud.scanRecord());
                }
            }
        }
        new SimulatedEcu("EC:00:00:00:00:01", "ECU-001").advertiseEvery(1000, -50, SimulatedPeripheral.scanRecord("ECU-001", new byte[]{1}));
    }

    /** Clicks the view or types into it, on the dialog showing on top or else the screen; false if neither has it. */
    private boolean act(String entry) {
        // The name ends at the first '=', so a typed text may itself contain '='.
        String name = entry.contains("=") ? entry.substring(0, entry.indexOf('=')) : entry;
        Activity screen = screens.peek();
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        // A dialog on top takes the entry before the screen behind it has a chance. An unknown id
        // name gives 0 and no view.
        View view = id == 0 ? null : Screens.shownInDialog(id);
        if (view == null && id != 0) {
            view = screen.findViewById(id);
        }
        if (view == null || !view.isShown()) {
            return false;
        }
        System.out.println("-> " + entry);
        if (entry.contains("=")) {
            String text = entry.substring(name.length() + 1);
            Screens.find(view, EditText.class).setText("{sms}".equals(text) ? lastSms() : text);
        } else {
            Screens.resetClickGuard();
            view.performClick();
        }
        Screens.idle();
        return true;
    }

    /** The code of the SMS sent last and not used yet: the one the user has just received. */
    private static String lastSms() {
        State state = Screens.backend().state;
        // Locks the state, as the other code reading or writing it does.
        synchronized (state) {
            // The latest send time is the last code; no codes gives "".
            return state.codeTimes.entrySet().stream().max(Map.Entry.comparingByValue())
                    .map(sent -> state.lastCode(sent.getKey())).orElse("");
        }
    }

    /** Lets the app run (answers arriving, clock moving) for this long, or until an activity is started. */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 250) {
            answerPermissions();
            report();
            // Returns before settling, so moveOn launches the started activity before more time
            // passes. peek leaves the intent in place for Screens.next to take.
            if (started()) {
                return;
            }
            Screens.settle();
            Screens.idleFor(250);
        }
    }

    private boolean started() {
        for (Activity screen : screens) {
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                return true;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private void answerPermissions() {
        for (Activity screen : screens) {
            if (Screens.answerPermissions(screen, true)) {
                System.out.println("   (permissions asked: allowed)");
            }
        }
    }

    /** Prints the dialogs shown and the toast made since the last look. */
    private void report() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs with no text yet are not recorded, so one that gets its text later is still
            // printed once.
            if (dialog.isShowing() && !dialogsSeen.contains(dialog) && !Screens.texts(dialog).isEmpty()) {
                dialogsSeen.add(dialog);
                System.out.println("   [dialog] " + Screens.texts(dialog));
            }
        }
        MapView mapView = screens.isEmpty() ? null : Screens.find(screens.peek().getWindow().getDecorView(), MapView.class);
        if (mapView != null) {
            Map<String, Integer> markers = new TreeMap<>();
            for (Marker marker : mapView.getMap().getMapScreenMarkers()) {
                // A null title becomes the key "null". The TreeMap keeps key order fixed, so
                // equals and the printout do not depend on marker order.
                markers.merge("" + marker.getTitle(), 1, Integer::sum);
            }
            if (!markers.equals(markersSeen)) {
                markersSeen = markers;
                System.out.println("   [map] markers " + markers);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(toastSeen)) {
            toastSeen = toast;
            System.out.println("   [toast] " + toast);
        }
    }

    /** Launches what was started, or goes back past finished screens; false when nothing moves. */
    private boolean moveOn() throws ClassNotFoundException {
        // Iterates a copy because show() pushes onto screens. The deque runs from the top, so the
        // top screen's started activity is launched first.
        for (Activity screen : new ArrayList<>(screens)) {
            Activity next = Screens.next(screen);
            if (next != null) {
                show(next);
                return true;
            }
        }
        boolean back = false;
        // Only finished screens at the top are popped. A finishing screen below a live one stays
        // until it comes up.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
            back = true;
        }
        if (back && !screens.isEmpty()) {
            print(screens.peek());
        }
        return back;
    }

    /** A screen reached: printed, then given a second to load. */
    private void show(Activity screen) {
        // Pushed before printing and running, so run() checks this screen for started activities
        // and permission requests.
        screens.push(screen);
        print(screen);
        run(1000);
    }

    private void print(Activity screen) {
        textsSeen = Screens.texts(screen);
        System.out.println("== " + screen.getClass().getSimpleName() + " == " + Screens.texts(screen));
    }
}
