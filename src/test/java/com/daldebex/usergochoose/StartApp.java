package com.daldebex.usergochoose;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Starts the app in its host: launches the manifest's launcher activity, launches each activity
 * that the running one starts, and prints each screen reached with its visible texts. Clicks given
 * as -Dclicks=id1,id2,... (view id names) are made, in order, on the screen that has that view,
 * each repeated until the screen moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split(",")));
        clicks.remove("");

        Activity screen = Screens.launch(main);
        for (int step = 0; screen != null && step < 20; step++) {
            System.out.println("== " + screen.getClass().getSimpleName() + " == " + Screens.texts(screen));
            Activity next = Screens.next(screen);
            while (next == null && !clicks.isEmpty()) {
                int id = screen.getResources().getIdentifier(clicks.peek(), "id", screen.getPackageName());
                if (id == 0 || screen.findViewById(id) == null) {
                    break;
                }
                for (int i = 0; i < 10 && next == null; i++) {
                    Screens.click(screen, id);
                    next = Screens.next(screen);
                }
                clicks.poll();
            }
            if (next == null) {
                Screens.idleFor(10000);
                next = Screens.next(screen);
            }
            screen = next;
        }
    }
}
