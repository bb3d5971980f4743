/*
 * Drives the home map, place search with its parking lookup, the walking route screen and a
 * bottom-sheet demo under Robolectric against a backend started once per class. Tests read results
 * back from the AMap objects that the screens draw on. Location comes from
 * AMapLocationClient.setTestLocation or from the lat, lng and city preferences. Asynchronous
 * drawing is awaited with Screens.waitFor or Screens.idle. markers, assertAt and startedClass let
 * tests count titled markers, compare coordinates and read the next started screen.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.daldebex.usergochoose.ui.activity.BottomSheetDemoActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.MeActivity;
import com.daldebex.usergochoose.ui.activity.PoiKeywordSearchActivity;
import com.daldebex.usergochoose.ui.activity.RouteActivity;
import com.daldebex.usergochoose.ui.activity.SearchParkingActivity;
import com.daldebex.usergochoose.ui.activity.WelfareCenterActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.share.SearchHistoryDb;
import app.share.SharedPrefs;
import backend.State;
import backend.State.Account;

/** The home map, its adverts and entries, place search, parking near a place, walking route. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    @After
    public void tearDown() throws Exception {
        Screens.leaveScreens();
    }

    /**
     * Counts only markers the map reports on screen; a marker with a null title never matches,
     * because the given title is the receiver of equals.
     */
    static List<Marker> markers(AMap map, String title) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                found.add(marker);
            }
        }
        return found;
    }

    static void assertAt(double lat, double lng, LatLng point) {
        // A tolerance of 1e-6 degrees is about 0.11 m of latitude, which is 1e-6 × 111 km.
        assertEquals(lat, point.latitude, 1e-6);
        assertEquals(lng, point.longitude, 1e-6);
    }

    static String startedClass(Activity from) {
        // Uses up one started intent. With none queued, getNextStartedActivity returns null and
        // this call throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsVehiclesParkingAndAdvertsAndLeadsOn() throws Exception {
        Account a = Screens.loginAs("13300000011", true);
        // Permission and test fix are set before launch, so the home screen centres on this point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(30.2703, 120.1504, "浙江省", "杭州市", "杭州市上城区延安路");
        MainActivity main = (MainActivity) Screens.launch(new Intent(app, MainActivity.class));
        AMap map = ((TextureMapView) main.findViewById(R.id.mapView)).getMap();
        List<String> free = new ArrayList<>();
        // Reads vehicles under the state's monitor, the lock that tests take when they touch
        // backend state.
        synchronized (Screens.backend().state) {
            for (State.Vehicle v : Screens.backend().state.vehicles.values()) {
                // A vehicle counts as free when it has no order. Its id and position are keyed the
                // same way as the shown markers below, built from snippet and position.
                if (v.orderId == null) {
                    free.add(v.id + "@" + v.lat + "," + v.lng);
                }
            }
        }

        // centred on the user, with the free vehicles and the three parking points within 1 km
        Screens.waitFor(() -> markers(map, "vehicle").size() == free.size() && markers(map, "parking").size() == 3);
        List<String> shown = new ArrayList<>();
        for (Marker m : markers(map, "vehicle")) {
            shown.add(m.getSnippet() + "@" + m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        assertTrue(shown.containsAll(free));
        // One polygon is drawn for each of the three parking points.
        assertEquals(3, map.getPolygons().size());
        assertAt(30.2703, 120.1504, map.getCameraPosition().target);
        // Zoom must be exactly 17.
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        assertEquals("杭州市", SharedPrefs.getPreference(app, "city", ""));

        // adverts: the banner, the bottom-sheet list and the coupon popup
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        Screens.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(1, banner.getRealCount());
        RecyclerView list = main.findViewById(R.id.rv_main_advert);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_ride_panel).getVisibility());
        // The coupon popup is held in main.pendingDialog.
        assertTrue(main.pendingDialog.isShowing());
        assertTrue(SharedPrefs.getPreference(app, "inviteFriends", "").toString().endsWith("/static/invite.html"));
        // the customer-service chat knows the user
        assertEquals("" + a.id, SharedPrefs.getPreference(app, "qiyu_id", ""));

        // entries only the home screen opens
        Screens.click(main, R.id.tv_main_me);
        // Each startedClass call uses up the intent started by the click just before it, so the
        // three entries are checked in order.
        assertEquals(MeActivity.class.getName(), startedClass(main));
        Screens.click(main, R.id.tv_main_search);
        assertEquals(PoiKeywordSearchActivity.class.getName(), startedClass(main));
        Screens.click(main, R.id.tv_main_welfare);
        assertEquals(WelfareCenterActivity.class.getName(), startedClass(main));
    }

    @Test
    public void placeSearchLeadsToParkingNearThePlace() throws Exception {
        // Place search takes its origin and city from preferences rather than from the location
        // client.
        SharedPrefs.putPreference(app, "lat", "30.2652");
        SharedPrefs.putPreference(app, "lng", "120.1463");
        SharedPrefs.putPreference(app, "city", "杭州市");
        SearchHistoryDb history = SearchHistoryDb.getInstance(app);
        // Clearing first leaves exactly one history entry to show.
        history.clear();
        history.insert("西湖", "杭州市西湖区龙井路1号", "30.242865", "120.148954");

        // history first, then the places that match the typed words
        Activity search = Screens.launch(new Intent(app, PoiKeywordSearchActivity.class));
        assertTrue(Screens.texts(search).containsAll(List.of("历史记录", "西湖")));
        ((EditText) search.findViewById(R.id.keyWord)).setText("湖滨");
        // idle lets the keyword search run; its results then replace the history list.
        Screens.idle();
        assertTrue(Screens.texts(search).contains("湖滨银泰"));
        assertFalse(Screens.texts(search).contains("西湖"));
        RecyclerView results = search.findViewById(R.id.rv_base);
        // Choosing a result saves it to history and opens the parking screen.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(history.exists("湖滨银泰"));

        // the parking points within 500 m of the place, and the ride there
        SearchParkingActivity parking = (SearchParkingActivity) Screens.next(search);
        Screens.waitFor(() -> ((TextView) parking.findViewById(R.id.parking_count)).getText().toString().equals("目的地附近有2个停车点"));
        AMap map = ((TextureMapView) parking.findViewById(R.id.t_mapView)).getMap();
        assertEquals(2, map.getPolygons().size());
        // The ride line starts at the stored user position and ends at 30.2705, 120.1506.
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertAt(30.2652, 120.1463, line.get(0));
        assertAt(30.2705, 120.1506, line.get(line.size() - 1));

        // tapping the second parking point plans the ride to it instead
        assertTrue(map.performMarkerClick(markers(map, "parking").get(1)));
        Screens.idle();
        line = map.getPolylines().get(0).getPoints();
        // The new ride replaces the old line rather than adding a second one.
        assertEquals(1, map.getPolylines().size());
        assertAt(30.274, 120.154, line.get(line.size() - 1));
    }

    @Test
    public void walkingRouteIsDrawnBetweenItsTwoPoints() throws Exception {
        RouteActivity route = (RouteActivity) Screens.launch(new Intent(app, RouteActivity.class));
        // The walk mode is chosen, and idle lets the route be planned and drawn.
        route.findViewById(R.id.walk).performClick();
        Screens.idle();
        AMap map = ((MapView) route.findViewById(R.id.usergo_route_mapView)).getMap();
        Polyline line = map.getPolylines().get(0);
        assertAt(30.190489, 120.187759, line.getPoints().get(0));
        assertAt(30.192758, 120.188868, line.getPoints().get(line.getPoints().size() - 1));
        // The start and end markers sit on the first and last points of the line.
        assertAt(30.190489, 120.187759, markers(map, "起点").get(0).getPosition());
        assertAt(30.192758, 120.188868, markers(map, "终点").get(0).getPosition());
        assertEquals(View.VISIBLE, route.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, route.findViewById(R.id.hint).getVisibility());
        // The summary line ends with the walk length, 250 metres.
        assertTrue(((TextView) route.findViewById(R.id.firstline)).getText().toString().endsWith("(250米)"));
    }

    @Test
    public void bottomSheetDemoOpensItsList() throws Exception {
        BottomSheetDemoActivity demo = (BottomSheetDemoActivity) Screens.launch(new Intent(app, BottomSheetDemoActivity.class));
        demo.findViewById(R.id.addButton).performClick();
        Screens.idle();
        // The add button fully expands the sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, demo.sheetBehavior.getState());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.recyclerView).getVisibility());
    }
}
