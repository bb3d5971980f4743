/*
 * Shows parking areas near a destination together with a riding route from the user's stored
 * position to it. start passes the destination as intent extras. initView creates the styled map,
 * the route search and the marker and info-window handlers, and initData reads both positions,
 * requests the ride route and requests parking points within 500 of the destination. Each parking
 * point is drawn as a polygon plus a marker whose snippet is its index in parkingPoints. Tapping
 * such a marker makes that point's centre the new target and plans the route again. Each ride
 * result clears the map and redraws the parking points, the route line, the camera bounds and the
 * start and end markers.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.NearbyParkingPointApi;
import com.daldebex.usergochoose.http.response.NearbyParkingPointBean;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.MapFormatUtils;
import app.share.MapHelper;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class SearchParkingActivity extends MyActivity
        implements  RouteSearch.OnRouteSearchListener,AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

    /**
     * Its lifecycle is driven by the forwarding overrides below; onCreate is called in initView
     * before getMap.
     */
    public TextureMapView mapView;
    public AMap aMap;
    public RouteSearch routeSearch;

    /**
     * Filled by MapHelper.loadMapStyle in initView and applied to the map once, when the map is
     * first obtained.
     */
    public CustomMapStyleOptions mapStyleOptions = null;

    /**
     * Each call to drawParkingPoints adds one polygon and one marker per parking point to these
     * lists.
     */
    public List<Polygon> polygons;
    public List<Marker> markers;

    /**
     * Starts as an empty list in initData and is replaced only by a non-empty server response;
     * drawParkingPoints and onMarkerClick both iterate it, so it must not be null.
     */
    public List<NearbyParkingPointBean> parkingPoints;
    public TextView countText;

    /**
     * Coordinates are kept as strings and parsed with Double.parseDouble each time they are used,
     * so a non-numeric value throws NumberFormatException; without a user position no route is
     * planned.
     */
    public String userLat, userLng, targetLat, targetLng;

    @DebugLog
    public static void start(Context context, String lat, String lng) {
        // Only lat is checked; an empty lat means no activity is started.
        if (TextUtils.isEmpty(lat)) {
            return;
        }
        Intent intent = new Intent(context, SearchParkingActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.usergo_parking_activity;
    }

    @Override
    public void initData() {
        // The lists are created before either request is sent, because both callbacks iterate or
        // fill them.
        parkingPoints = new ArrayList<>();
        polygons = new ArrayList<>();
        markers = new ArrayList<>();
        // The "" + prefix turns whatever is stored under these keys into a string; if nothing is
        // stored, no route is planned (see planRideRoute).
        userLat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        userLng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");
        // The destination comes from the extras that start put into the intent.
        targetLat = getString("lat");
        targetLng = getString("lng");
        // Both requests are asynchronous and may finish in either order. If the route result comes
        // first, it clears the map and draws the still empty parking list, and the parking
        // response then draws the points. If the parking response comes first, the route result
        // clears the map and redraws those points.
        planRideRoute();//规划骑行线路
        requestNearbyParking();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //停车点
        mapView = findViewById(R.id.t_mapView);
        countText = findViewById(R.id.parking_count);
        mapView.onCreate(savedInstanceState);
        //个性化样式
        mapStyleOptions = new CustomMapStyleOptions();
        // The style is loaded into the options before the map is obtained, so the null check below
        // finds them already set.
        MapHelper.getInstance(this).loadMapStyle(mapStyleOptions);

        setOnClickListener(R.id.map_back);

        // The map, the route search and the map listeners are set up only on the first call, while
        // aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            //个性化样式
            if (mapStyleOptions != null) {
                aMap.setCustomMapStyle(mapStyleOptions);
            }
            //路线规划
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // Both adapter methods build their view from a fresh inflation of the same layout
            // through renderInfoWindow.
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 弹窗实现
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.marker_layout,
                null);
        renderInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.marker_layout,
                null);
        renderInfoWindow(marker, view);
        return view;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void renderInfoWindow(Marker marker, View view) {
        final String title = marker.getTitle();
        final TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);

        } else {
            titleUi.setText("");
        }
        final String snippet = marker.getSnippet();
        final TextView snippetUi = ((TextView) view
                .findViewById(R.id.snippet));
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back control posts an IndexedValue event with an empty payload before closing the
        // screen.
        if (v.getId() == R.id.map_back) {
            EventBusUtils.post(new IndexedValue(9474192, ""));
            finish();
        }
    }

    public final void requestNearbyParking() {
        // EasyHttp.get returns the request that is later cast to GetRequest to send it with the
        // typed callback.
        BaseRequest request = EasyHttp.get(this);
        // The parking search is centred on the current target coordinates, with the radius passed
        // as the string "500".
        request.api(new NearbyParkingPointApi()
                .setLat(targetLat)
                .setLng(targetLng)
                .setMeter("500"));
        ((GetRequest) request).request(new HttpCallback<HttpData<List<NearbyParkingPointBean>>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<List<NearbyParkingPointBean>> data) {
                        super.onSucceed(data);
                        List<NearbyParkingPointBean> body = data.getData();
                        // A null or empty body leaves parkingPoints unchanged and only updates the
                        // count text; a non-empty body replaces the list and draws it.
                        if (body != null && body.size() > 0) {
                            parkingPoints = body;
                            countText.setText("目的地附近有" + parkingPoints.size() + "个停车点");
                            drawParkingPoints();
                        } else {
                            countText.setText("目的地附近没有搜索到停车点");
                        }
                    }
                });
    }

    /**
     * 绘制停车点
     */
    public final void drawParkingPoints() {
        // For each parking point, its actual region's vertices are added in order to form the
        // polygon, and a marker is placed at its centre.
        for (int i = 0; i < parkingPoints.size(); i++) {
            PolygonOptions polygonOption = new PolygonOptions();
            List<NearbyParkingPointBean.ActualRegionModelListBean> actualRegionModelListBeans =
                    parkingPoints.get(i).getActualRegionModelList();
            for (int j = 0; j < actualRegionModelListBeans.size(); j++) {
                LatLng latLng = new LatLng(actualRegionModelListBeans.get(j).getLat(),
                        actualRegionModelListBeans.get(j).getLng());
                polygonOption.add(latLng);
            }
            Polygon polygon = MapHelper.getInstance(this).addStyledPolygon(aMap, polygonOption, 3);
            polygons.add(polygon);
            double lat = parkingPoints.get(i).getCenterPark().getLat();
            double lng = parkingPoints.get(i).getCenterPark().getLng();
            // The snippet is the point's place in parkingPoints, which onMarkerClick matches on.
            Marker marker = MapHelper.getInstance(this).addMarker(aMap,
                    "parking",
                    lat,
                    lng,
                    "" + i);
            markers.add(marker);
        }
    }

    /**
     * 骑行路线规划
     */
    public void planRideRoute() {
        if (TextUtils.isEmpty(userLat) || TextUtils.isEmpty(userLng)) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(userLat), Double.parseDouble(userLng));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(targetLat), Double.parseDouble(targetLng));
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        routeSearch.calculateRideRouteAsyn(query);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Clearing removes every overlay, including earlier routes, markers and polygons. That is
        // why the parking points are drawn again right away, whatever the error code, and the new
        // route is drawn on top only on success.
        aMap.clear();// 清理地图上的所有覆盖物
        drawParkingPoints();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final RidePath ridePath = result.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }
                    //画路线
                    List<LatLng> lineList = new ArrayList<>();
                    for (RidePath path : result.getPaths()) {
                        List<RideStep> steps = path.getSteps();
                        for (RideStep rideStep : steps) {
                            List<LatLonPoint> ridePathPolyline = rideStep.getPolyline();
                            for (LatLonPoint item : ridePathPolyline) {
                                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                                lineList.add(latLng);
                            }
                        }
                    }
                    // The line is drawn 10 wide in opaque blue, as one solid line.
                    aMap.addPolyline(new PolylineOptions()
                            .addAll(lineList)
                            .width(10)
                            .setDottedLine(false)
                            .setUseTexture(true)
                            .geodesic(false)
                            .color(Color.argb(255, 11, 104, 252)));
                    // The camera is fitted around the user's position and the current target, not
                    // around the polyline's points.
                    MapHelper.getInstance(this).moveCameraToBounds(aMap,
                            Double.parseDouble(userLat),
                            Double.parseDouble(userLng),
                            Double.parseDouble(targetLat),
                            Double.parseDouble(targetLng));
                    // Distance and duration lose their fractional part, and the resulting label
                    // becomes the end marker's title.
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = MapFormatUtils.formatDuration(dur) + "·"
                            + MapFormatUtils.formatDistance(dis);
                    addRouteMarkers(des);
                }
            }
        }
    }

    /**
     * Adds a start icon at the user's position and an end marker at the target; the end marker's
     * info window is opened at once, showing the description as its title. It does nothing without
     * a user position.
     */
    public final void addRouteMarkers(String description) {
        if (TextUtils.isEmpty(userLat) || TextUtils.isEmpty(userLng)) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(userLat), Double.parseDouble(userLng));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(targetLat), Double.parseDouble(targetLng));
        aMap.addMarker(new MarkerOptions()
                .position(MapFormatUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.usergo_current_mark)));
        aMap.addMarker(new MarkerOptions()
                .position(MapFormatUtils.toLatLng(endPoint))
                .title(description)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.usergo_end_mark)))
                .showInfoWindow();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Re-plans the ride to the tapped marker's parking centre. A marker that is no parking point
     * (the route's start and end) gets the default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //点击停车点Marker，切换规划路线
        NearbyParkingPointBean parkingPointBean = new NearbyParkingPointBean();
        // Finds the parking point whose index matches the marker's snippet; for example a snippet
        // of "2" selects parkingPoints.get(2). Route markers carry no snippet, so the empty
        // placeholder bean is kept, and its missing centre leads to the false return.
        for (int i = 0; i < parkingPoints.size(); i++) {
            if (String.valueOf(i).equals(marker.getSnippet())) {
                parkingPointBean = parkingPoints.get(i);
                break;
            }
        }
        if (parkingPointBean.getCenterPark() == null) {
            return false;
        }
        // The tapped parking marker takes the end icon until the next ride result clears the map.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.usergo_end_mark)));
        // The centre is stored as text again, for example 30.19 becomes "30.19", because
        // planRideRoute and addRouteMarkers parse these strings.
        targetLat = "" + parkingPointBean.getCenterPark().getLat();
        targetLng = "" + parkingPointBean.getCenterPark().getLng();
        // The markers appear right away with an empty title; the ride result then clears the map
        // and adds them again with the route label.
        addRouteMarkers("");
        planRideRoute();
        return true;
    }
}
