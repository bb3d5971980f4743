/*
 * Checks that UserSession.saveLoginData writes the login fields to SharedPrefs, sets the token and
 * login-type request headers in EasyConfig, and posts an IndexedValue carrying the bean. It then
 * checks that clearLoginData empties them and posts a second event. Events records each
 * IndexedValue posted through EventBusUtils while it is registered; the test registers it and
 * tearDown unregisters it.
 */
package app.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.daldebex.usergochoose.http.response.LoginBean;
import com.hjq.http.EasyConfig;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    public static class Events {
        public final List<IndexedValue> received = new ArrayList<>();

        @Subscribe
        public void onEvent(IndexedValue event) {
            received.add(event);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        // Unregistered after each test so this instance stops collecting events posted later.
        EventBusUtils.unregister(events);
    }

    @Test
    public void loginIsSavedWithHeadersThenCleared() {
        Context context = RuntimeEnvironment.getApplication();
        EventBusUtils.register(events);
        LoginBean bean = new LoginBean();
        LoginBean.TokenBean token = new LoginBean.TokenBean();
        token.setUserToken("tk-1");
        token.setLoginType("1");
        bean.setToken(token);
        bean.setCustomerId("42");
        bean.setMobile("13800000000");
        bean.setRealNameStatus(1);

        UserSession.saveLoginData(context, bean);
        assertEquals("tk-1", SharedPrefs.getPreference(context, "token", ""));
        assertEquals("42", SharedPrefs.getPreference(context, "id", ""));
        // The int 1 is stored as the string "1".
        assertEquals("1", SharedPrefs.getPreference(context, "realNameStatus", ""));
        // no quick-pay status in the answer: nothing is stored, not "null"
        assertEquals("", SharedPrefs.getPreference(context, "quickPayment", ""));
        // qxcx-token comes from the user token and qxcx-type from the login type.
        assertEquals("tk-1", EasyConfig.getInstance().getHeaders().get("qxcx-token"));
        assertEquals("1", EasyConfig.getInstance().getHeaders().get("qxcx-type"));
        // The first event is the save, carrying this index and the very bean passed in.
        assertEquals(4473924, events.received.get(0).getIndex());
        assertEquals(bean, events.received.get(0).getValue());

        UserSession.clearLoginData(context);
        assertEquals("", SharedPrefs.getPreference(context, "token", ""));
        assertEquals("", SharedPrefs.getPreference(context, "mobile", ""));
        // The header is left as an empty string rather than removed.
        assertEquals("", EasyConfig.getInstance().getHeaders().get("qxcx-token"));
        assertEquals(5592405, events.received.get(1).getIndex());
    }
}
