package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldebex.usergochoose.ui.activity.GuideActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.PermissionActivity;
import com.daldebex.usergochoose.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    private static Activity splash() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void firstStartWalksPermissionAndGuideToMain() throws Exception {
        Activity permission = Screens.next(splash());
        assertEquals(PermissionActivity.class, permission.getClass());

        Screens.click(permission, R.id.btn_permission_agree);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", true));
        Activity guide = Screens.next(permission);
        assertEquals(GuideActivity.class, guide.getClass());

        // three steps, then the last page's button leaves the guide
        for (int i = 0; i < 3; i++) {
            Screens.click(guide, R.id.btn_next);
            assertEquals(null, Screens.next(guide));
        }
        Screens.click(guide, R.id.btn_next);
        assertEquals(MainActivity.class, Screens.next(guide).getClass());
    }

    @Test
    public void laterStartCountsDownToMain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity splash = splash();
        assertEquals(null, Screens.next(splash));
        // 2 s without an advert, 6 s with one
        Screens.idleFor(6000);
        assertEquals(MainActivity.class, Screens.next(splash).getClass());
    }
}
