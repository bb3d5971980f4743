/*
 * Robolectric tests that drive the app's screens and its EasyHttp requests against the backend
 * returned by Screens.backend(), reading and changing that backend's state directly. The backend
 * is started once per class, so every test shares one server state, and each test uses its own
 * mobile number to keep accounts and codes apart. Each test ends by leaving its screens. The tests
 * cover the splash advert, logout on an expired token, a refused login code, and how GET query
 * fields, JSON lists and multipart files reach the server. Reads and writes of the state's maps
 * are done inside synchronized blocks on that state object.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.ui.activity.Login2Activity;
import com.daldebex.usergochoose.ui.activity.LoginActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.SplashActivity;
import com.daldebex.usergochoose.ui.activity.WalletActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.AdvertisingTypeListApi;
import com.daldebex.usergochoose.http.request.GetCodeApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.http.response.UploadOssBean;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event2.IndexedValue;
import app.share.SharedPrefs;
import backend.State;

/** The HTTP path: EasyHttp, HttpCallback, RequestHandler and the session, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * Runs after every test so the activities one test launched do not stay around into the next.
     */
    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /**
     * Static and run once for the class, so all tests here see the same server state; that is why
     * each test picks a different mobile number.
     */
    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void laterStartShowsTheServersSplashAdvert() throws Exception {
        // commit writes synchronously, so the splash already reads isFirstIn as false when it is
        // launched on the next line and does not take its first-start branch.
        app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        Activity splash = Screens.launch(new Intent(app(), SplashActivity.class));
        View adLayout = splash.findViewById(R.id.rl_ad);
        ImageView image = splash.findViewById(R.id.iv_splash_image);
        // The advert comes back from an asynchronous request, so the test polls until the advert
        // layout turns visible instead of checking at once.
        Screens.waitFor(() -> adLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.ll_ad).getVisibility());
        // the advert holds the splash for 6 s instead of 2: the first tick reads 5
        assertEquals("5  跳过广告", ((TextView) splash.findViewById(R.id.splash_skip)).getText().toString());

        // adPic decoded and cropped to the view (the error placeholder keeps its own small size)
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // Joining width and height into one "WxH" string checks both sizes in one assertion, and a
        // failure shows both pairs side by side.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(image.getWidth() + "x" + image.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());

        // After 2000 simulated ms no next screen may have started, because the advert keeps the
        // countdown running; only the skip click below moves on to MainActivity.
        Screens.idleFor(2000);
        assertNull(Screens.next(splash));
        Screens.click(splash, R.id.splash_skip);
        assertEquals(MainActivity.class, Screens.next(splash).getClass());
    }

    /** Collects the events posted on the default bus. */
    public static class Events {
        /**
         * Filled by on() as events arrive; the test reads only the newest entry once its waitFor
         * condition has been met.
         */
        final List<IndexedValue> seen = new ArrayList<>();

        @Subscribe
        public void on(IndexedValue event) {
            seen.add(event);
        }
    }

    @Test
    public void expiredTokenLogsOutToLogin() throws Exception {
        // A number used by no other test, so the expired token and emptied preferences cannot
        // affect or be affected by other tests on the shared backend.
        String mobile = "13900000001";
        Screens.loginAs(mobile, true);
        // The token is expired on the server after login, so the wallet screen's first
        // authenticated request gets the expired answer.
        Screens.backend().state.expireToken(mobile);
        Events events = new Events();
        // Registered before the wallet is launched so an event posted during logout is caught; the
        // finally block unregisters it so a failing assertion does not leave it on the default bus
        // for later tests.
        EventBus.getDefault().register(events);
        try {
            Activity wallet = Screens.launch(new Intent(app(), WalletActivity.class));
            // The stored token turning empty marks the point at which the logout handling has run,
            // so the assertions below can read its results.
            Screens.waitFor(() -> "".equals(SharedPrefs.getPreference(app(), "token", "")));

            assertEquals(LoginActivity.class, Screens.next(wallet).getClass());
            assertTrue(wallet.isFinishing());
            assertEquals("", SharedPrefs.getPreference(app(), "mobile", ""));
            // Both request headers are expected to hold empty strings after logout, not to be
            // absent, so the next request goes out without the old session.
            assertEquals("", EasyConfig.getInstance().getHeaders().get("qxcx-token"));
            assertEquals("", EasyConfig.getInstance().getHeaders().get("qxcx-type"));
            // Only the newest event is checked, and only its index, against the number the logout
            // posts.
            assertEquals(5592405, events.seen.get(events.seen.size() - 1).getIndex());
            assertEquals(app().getString(R.string.http_login_invalid), Screens.lastToast());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void refusedCallToastsTheServersMessage() throws Exception {
        String mobile = "13900000002";
        // Both puts happen under one lock, so the backend never sees the code without its send
        // time; the time comes from the state's own clock.
        synchronized (Screens.backend().state) {
            Screens.backend().state.codes.put(mobile, "1234");
            Screens.backend().state.codeTimes.put(mobile, Screens.backend().state.now());
        }
        Activity login2 = Screens.launch(new Intent(app(), Login2Activity.class).putExtra("phone", mobile));
        ViewGroup input = login2.findViewById(R.id.vciv_login_input);
        ((EditText) input.getChildAt(1)).setText("4321");
        Screens.waitFor(() -> "验证码错误".equals(Screens.lastToast()));

        // A refused login must leave no trace: no next screen, no saved token, and no account
        // created on the server for the number.
        assertNull(Screens.next(login2));
        assertEquals("", SharedPrefs.getPreference(app(), "token", ""));
        assertNull(Screens.backend().state.account(mobile));
    }

    /** Keeps each answer; made as an anonymous subclass so the answer type can be read. */
    public static class Answer<T> implements OnHttpListener<T> {
        /**
         * Shared with the test, which counts its size to know how many answers arrived; results
         * and exceptions both land here, so a count alone does not say which kind came back.
         */
        final List<Object> got;

        Answer(List<Object> got) {
            this.got = got;
        }

        @Override
        public void onSucceed(T result) {
            got.add(result);
        }

        @Override
        public void onFail(Exception e) {
            got.add(e);
        }
    }

    @Test
    public void parametersReachTheServerAsEncoded() throws Exception {
        String mobile = "13900000003";
        // An application-wide lifecycle owner ties these requests to no activity, so they run
        // without any screen being open.
        ApplicationLifecycle owner = new ApplicationLifecycle();
        List<Object> got = new ArrayList<>();

        // GET: the fields go into the query string
        EasyHttp.get(owner).api(new GetCodeApi().setMobile(mobile).setSendType("0")).request(new Answer<HttpData<Boolean>>(got) {});
        Screens.waitFor(() -> got.size() == 1);
        // lastCode is set only if the server received a valid mobile from the query string, so
        // this shows the GET fields arrived and were not lost in the URL.
        assertNotNull(Screens.backend().state.lastCode(mobile));

        // JSON POST: lists arrive as arrays and filter the adverts
        EasyHttp.post(owner).api(new AdvertisingTypeListApi().setAdPosition(Arrays.asList(4)).setAdTypes(Arrays.asList(3)))
                .request(new Answer<HttpData<AdvertisementBean>>(got) {});
        // With adPosition [4] and adTypes [3] sent as JSON arrays, the server's filter leaves
        // exactly one advert, the one with id 6; if the lists arrived in any other shape the
        // filter would give a different count.
        Screens.waitFor(() -> got.size() == 2);
        // got.get(1) is the second answer because each request is awaited before the next one is
        // sent; the cast is unchecked.
        List<AdvertisementBean.AdvertListBean> adverts = ((HttpData<AdvertisementBean>) got.get(1)).getData().getAdvertList();
        assertEquals(1, adverts.size());
        assertEquals(6, adverts.get(0).getId());

        // multipart: a list of files is uploaded byte for byte
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, '\r', '\n'};
        // The bytes include 0x00, 0xff and a CR LF pair, so any text decoding or line-ending
        // change of the multipart body would alter them and fail the byte-for-byte comparison
        // below.
        File file = new File(app().getCacheDir(), "photo.png");
        Files.write(file.toPath(), bytes);
        EasyHttp.post(owner).api(new UploadOssApi().setFiles(Arrays.asList(file))).request(new Answer<HttpData<UploadOssBean>>(got) {});
        Screens.waitFor(() -> got.size() == 3);
        String url = ((HttpData<UploadOssBean>) got.get(2)).getData().getImages().get(0);
        synchronized (Screens.backend().state) {
            State.Upload upload = Screens.backend().state.uploads.get(url.split("/")[4]);
            assertEquals("photo.png", upload.name);
            assertArrayEquals(bytes, upload.bytes);
        }
    }
}
