/*
 * Walks the app's start sequence in Robolectric, from SplashActivity through PermissionActivity
 * and GuideActivity to MainActivity. Each test launches a screen with Screens.launch and acts on
 * it with Screens.click or Screens.answerPermissions. It then reads the started activity with
 * Screens.next, expecting null when none was started. The isFirstIn flag in the first_pref
 * preferences picks the path: when it is absent the splash opens the permission screen, and when
 * it is false the splash counts down to MainActivity.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldebex.usergochoose.ui.activity.GuideActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.PermissionActivity;
import com.daldebex.usergochoose.ui.activity.SplashActivity;
import com.hjq.permissions.XXPermissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, so this test's screens are left before the next test launches its
     * own.
     */
    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    private static Activity splash() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void firstStartWalksPermissionAndGuideToMain() throws Exception {
        // With no isFirstIn stored yet, the first activity the splash starts must be the
        // permission screen.
        Activity permission = Screens.next(splash());
        assertEquals(PermissionActivity.class, permission.getClass());

        // "agree" asks for the location, camera and storage permissions that its text names; allowed, on to the guide
        Screens.click(permission, R.id.btn_permission_agree);
        // True means a permission request was pending, which shows that the agree click issued
        // one; it is answered as granted.
        assertTrue(Screens.answerPermissions(permission, true));
        assertTrue(XXPermissions.isGranted(permission, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The flag already reads false here, so a later start skips this screen and takes the
        // countdown path.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", true));
        Activity guide = Screens.next(permission);
        assertEquals(GuideActivity.class, guide.getClass());

        // three steps, then the last page's button leaves the guide
        for (int i = 0; i < 3; i++) {
            Screens.click(guide, R.id.btn_next);
            // A null after each of the first three clicks means the pages turn inside the guide
            // itself; only the fourth click starts MainActivity.
            assertEquals(null, Screens.next(guide));
        }
        Screens.click(guide, R.id.btn_next);
        assertEquals(MainActivity.class, Screens.next(guide).getClass());
    }

    @Test
    public void refusedPermissionsStillLeadToTheGuide() throws Exception {
        Activity permission = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        Screens.click(permission, R.id.btn_permission_agree);
        // When refused, the request still counts as answered (true) and the permission stays
        // ungranted, yet the screen moves on as it does when allowed.
        assertTrue(Screens.answerPermissions(permission, false));
        assertFalse(XXPermissions.isGranted(permission, Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(GuideActivity.class, Screens.next(permission).getClass());
    }

    @Test
    public void laterStartCountsDownToMain() throws Exception {
        // commit writes synchronously, so the splash launched next already reads false.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity splash = splash();
        assertEquals(null, Screens.next(splash));
        // 2 s without an advert, 6 s with one
        Screens.idleFor(6000);
        // Six seconds of idle clock cover the longer wait, so MainActivity is expected whether or
        // not an advert showed.
        assertEquals(MainActivity.class, Screens.next(splash).getClass());
    }
}
