/*
 * Shows a map with fixed start and end markers and, when the walk control is tapped, asks the
 * route search service for a walking route between those two points. The query runs
 * asynchronously, and the answer arrives in onWalkRouteSearched. That callback draws the first
 * returned path, zooms the camera to it and fills the bottom info layout with the formatted
 * duration and distance. initView binds the views and creates the MapView, and initData obtains
 * the map, registers this activity as its listeners and places the markers. The lifecycle
 * overrides forward each activity event to the MapView.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

import app.share.MapFormatUtils;
import app.map.WalkRouteOverlay;

public class RouteActivity extends MyActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Created in initData with this activity as its listener, so every search result comes back
     * through the on*RouteSearched callbacks below.
     */
    public RouteSearch routeSearch;
    public AMap aMap;
    public MapView mapView;
    /**
     * Holds the latest walking result that had at least one path; it is only assigned in
     * onWalkRouteSearched.
     */
    public WalkRouteResult walkRouteResult;

    public RelativeLayout infoLayout;
    public TextView durationText, hintText;
    public ImageView walkImage;
    /**
     * Both points are given as (latitude, longitude) and serve as the marker positions and as the
     * route query's from and to.
     */
    public LatLonPoint startPoint = new LatLonPoint(30.190489, 120.187759);
    public LatLonPoint endPoint = new LatLonPoint(30.192758, 120.188868);

    /**
     * Converts each LatLonPoint to a map LatLng and adds a start icon and an end icon; it needs
     * aMap, so it only runs from initData after the map is obtained.
     */
    public final void addMarkers() {
        aMap.addMarker(new MarkerOptions()
                .position(MapFormatUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.amap_start)));
        aMap.addMarker(new MarkerOptions()
                .position(MapFormatUtils.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.amap_end)));
    }

    /**
     * Only type 3 sends a query, and the result is not returned here but delivered later to
     * onWalkRouteSearched. A null start point stops with a toast.
     */
    public void searchRoute(int type, int mode) {
        if (startPoint == null) {
            toast("起点未设置");
            return;
        }
        if (endPoint == null) {
            toast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // 3: walking route
        if (type == 3) {
            final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                    fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_route_activity;
    }

    @Override
    public void initData() {
        // mapView is set in initView, so that step must run before this one, or mapView is still
        // null here.
        if (aMap == null) {
            // The map is fetched only when aMap is still null, so a repeated initData reuses the
            // same map instead of replacing it.
            aMap = mapView.getMap();
        }
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        routeSearch = new RouteSearch(this);
        // The listener is registered before any query can be sent from onWalkClick, so no result
        // is missed.
        routeSearch.setRouteSearchListener(this);
        addMarkers();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.usergo_route_mapView);
        infoLayout = findViewById(R.id.bottom_layout);
        durationText = findViewById(R.id.firstline);
        hintText = findViewById(R.id.hint);
        walkImage = findViewById(R.id.walk);
        // The MapView must receive onCreate with the saved state before it draws; the overrides
        // below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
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

    /**
     * 公交路径规划查询回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    /**
     * 步行路径规划查询回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only errorCode 1000 is taken as success; any other code is shown to the user in a toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    // Only the first path is drawn, even if the search returned several.
                    final WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    if (walkPath == null) {
                        return;
                    }
                    // The overlay is built from the chosen path and the result's own start and
                    // target positions; draw adds it to the map and zoomToBounds fits the camera
                    // around it.
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.draw();
                    walkRouteOverlay.zoomToBounds();
                    walkRouteOverlay.setVisible2(false);
                    //路线信息布局显示
                    infoLayout.setVisibility(View.VISIBLE);
                    //设置导航信息
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    // The label reads as the formatted duration followed by the formatted distance
                    // in parentheses.
                    String des = MapFormatUtils.formatDuration(dur) + "("
                            + MapFormatUtils.formatDistance(dis) + ")";
                    durationText.setText(des);
                    //隐藏信息
                    hintText.setVisibility(View.GONE);
                    //详情
                    infoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toast("点击了个啥");
                        }
                    });
                } else if (result != null && result.getPaths() == null) {
                    toast("没有搜索到相关数据");
                }
            } else {
                toast("没有搜索到相关数据");
            }
        } else {
            toast("错误码：" + errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Sends the walking query, then marks the walk icon as selected and shows the map at once,
     * before the asynchronous result arrives.
     */
    public void onWalkClick(View view) {
        searchRoute(3, 0);
        walkImage.setImageResource(R.drawable.app_route_walk_selected);
        mapView.setVisibility(View.VISIBLE);
    }
}
