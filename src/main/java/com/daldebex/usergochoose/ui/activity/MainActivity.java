/*
 * Runs the home map screen. initView wires up the map, the banner, the bottom sheet and the advert
 * list. initData then checks for updates, starts a one-shot location and, for a logged-in user,
 * fetches new coupons. Each successful fix is saved to SharedPrefs as lat, lng, city and province,
 * centres the camera and fires three nearby requests; each reply replaces only its own map layer
 * (vehicle markers, parking polygons and markers, or no-parking polygons). The first location
 * result, failed or not, also sends the single advert request to MainAdvertCallback, which reaches
 * the views through the static accessors.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SizeUtils;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.ActivityUserCardApi;
import com.daldebex.usergochoose.http.request.AdvertisingTypeListApi;
import com.daldebex.usergochoose.http.request.NearbyParkingPointApi;
import com.daldebex.usergochoose.http.request.NearbyVehiclesApi;
import com.daldebex.usergochoose.http.request.NoParkingRegionApi;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.http.response.HomeCouponBean;
import com.daldebex.usergochoose.http.response.NearbyParkingPointBean;
import com.daldebex.usergochoose.http.response.NearbyVehiclesBean;
import com.daldebex.usergochoose.http.response.VehicleScanningBean;
import com.daldebex.usergochoose.service.UpdateService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event2.IndexedValue;
import app.launcher.MainAdvertCallback;
import app.launcher.YsfUserInfoCallback;
import app.share.MapHelper;
import app.share.SharedPrefs;
import app.ui.adapter.AdvertAdapter;
import app.ui.adapter.AdvertBannerAdapter;
import app.ui.dialog.CouponBannerDialog;
import app.ui.dialog.CouponDialog;
import app.ui.dialog.VehicleInformationDialog;

/**
 *    desc   : 首页：地图上显示用户位置、附近车辆、停车点与禁停区，首页广告，
 *             以及扫码用车、目的地搜索、个人中心、福利中心入口
 */
public final class MainActivity extends MyActivity
        implements AMapLocationListener, BaseAdapter.OnItemClickListener {

    /** 附近车辆、停车点的查询半径（米） */
    private static final String NEARBY_METER = "1000";

    /**
     * This view must receive onCreate, onResume, onPause, onSaveInstanceState and onDestroy from
     * this activity, and the lifecycle overrides below forward each of them.
     */
    public TextureMapView mapView;
    /**
     * Taken from mapView only after mapView.onCreate has run in initView; every marker and polygon
     * in this class is drawn on it.
     */
    public AMap aMap;
    /**
     * Filled by MapHelper.loadMapStyle before aMap.setCustomMapStyle applies it, so the two calls
     * in initView must stay in that order.
     */
    public CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
    /**
     * Created lazily by startLocation and then reused. It stays null if construction threw, so the
     * next startLocation tries again; onDestroy releases it only when it exists.
     */
    public AMapLocationClient locationClient;

    public Banner banner;
    public View ridePanel;
    /**
     * Starts with a peek height of 0 and dragging disabled, so the sheet is hidden until
     * updateBottomSheetPeek or collapseBottomSheet changes it.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public AdvertAdapter advertAdapter;
    /** 首页优惠券广告弹框，由 MainAdvertCallback 填充 */
    public CouponBannerDialog pendingDialog;

    /** 首页广告只在第一次定位后请求一次 */
    public boolean advertRequested;

    /**
     * Each list holds what is currently drawn for one layer, so the next nearby reply can remove
     * the old objects before adding new ones; without the lists, stale markers would pile up on
     * every fix.
     */
    public final List<Marker> vehicleMarkers = new ArrayList<>();
    public final List<Marker> parkingMarkers = new ArrayList<>();
    public final List<Polygon> parkingPolygons = new ArrayList<>();
    public final List<Polygon> noParkingPolygons = new ArrayList<>();

    // MainAdvertCallback 使用的访问方法

    public static View getBanner(MainActivity activity) {
        return activity.banner;
    }

    /**
     * Installs a fresh AdvertBannerAdapter on each call. A tap on a banner item forwards that
     * item's jump link, inner path, special content and URL content to handleAdvertJump.
     */
    public static void showBanner(MainActivity activity, List<AdvertisementBean.AdvertListBean> list) {
        activity.banner.setAdapter(new AdvertBannerAdapter(list, activity));
        activity.banner.setIndicator(new CircleIndicator(activity));
        activity.banner.setOnBannerListener(new OnBannerListener<AdvertisementBean.AdvertListBean>() {
            @Override
            public void OnBannerClick(AdvertisementBean.AdvertListBean data, int position) {
                activity.handleAdvertJump(data.getJumpLink(), data.getInnerPath(), data.getSpecialContent(), data.getUrlContent());
            }
        });
    }

    public static void collapseBottomSheet(MainActivity activity) {
        // Only collapses the sheet; with the peek height still at 0, nothing of it shows until
        // updateBottomSheetPeek has run.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /** 有底部广告时露出抽屉的标题栏 */
    public static void updateBottomSheetPeek(MainActivity activity) {
        // SizeUtils converts 56 dp to pixels for the current density, overriding the 0 peek set in
        // initView.
        activity.bottomSheetBehavior.setPeekHeight(SizeUtils.dp2px(56));
    }

    public static BottomSheetBehavior<View> getBottomSheetBehavior(MainActivity activity) {
        return activity.bottomSheetBehavior;
    }

    public static AdvertAdapter getAdvertAdapter(MainActivity activity) {
        return activity.advertAdapter;
    }

    public static CouponBannerDialog getPendingDialog(MainActivity activity) {
        return activity.pendingDialog;
    }

    public static View getRidePanel(MainActivity activity) {
        return activity.ridePanel;
    }

    /** 广告跳转，与基类的 openAdvert 相同 */
    public void handleAdvertJump(int jumpLink, int innerPath, String specialContent, String urlContent) {
        openAdvert(jumpLink, innerPath, specialContent, urlContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true lets onEventBusCome receive IndexedValue events such as scan results.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        banner = findViewById(R.id.banner);
        ridePanel = findViewById(R.id.ll_main_ride_panel);
        RecyclerView advertRecyclerView = findViewById(R.id.rv_main_advert);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.ll_main_sheet));
        // Peek 0 plus setDraggable(false) keeps the user from pulling the sheet open before any
        // adverts exist.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setDraggable(false);

        // mapView.onCreate must run with the saved state before getMap, otherwise the map and its
        // style have nothing to attach to.
        mapView.onCreate(savedInstanceState);
        MapHelper.getInstance(this).loadMapStyle(mapStyleOptions);
        aMap = mapView.getMap();
        aMap.setCustomMapStyle(mapStyleOptions);
        // Sets the blue-dot location display on aMap through MapHelper, with the mode argument 1.
        MapHelper.getInstance(this).initLocationStyle(aMap, 1);

        advertAdapter = new AdvertAdapter(this);
        advertAdapter.setOnItemClickListener(this);
        advertRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        advertRecyclerView.setAdapter(advertAdapter);

        // All five ids are handled in onClick.
        setOnClickListener(R.id.tv_main_me, R.id.tv_main_search, R.id.tv_main_welfare,
                R.id.tv_main_location, R.id.btn_main_scan);
    }

    @Override
    protected void initData() {
        // Created before any request is sent, so MainAdvertCallback always finds a dialog through
        // getPendingDialog.
        pendingDialog = new CouponBannerDialog(this);
        UpdateService.checkUpdate(this);
        // The location reply drives everything map-related: requestNearby and requestAdverts are
        // called only from onLocationChanged.
        startLocation();
        // Returns immediately for a guest, so only logged-in users ever see the coupon dialog.
        requestCoupons();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_main_me) {
            startActivity(MeActivity.class);
        } else if (id == R.id.tv_main_search) {
            startActivity(PoiKeywordSearchActivity.class);
        } else if (id == R.id.tv_main_welfare) {
            startActivity(WelfareCenterActivity.class);
        } else if (id == R.id.tv_main_location) {
            // Starts another one-shot fix, which recentres the map and redraws the nearby layers;
            // requestAdverts ignores it because its flag is already set.
            startLocation();
        } else if (id == R.id.btn_main_scan) {
            // 扫码用车需要先登录
            if (checkLogin()) {
                // Reached only when checkLogin returns true.
                QRCodeActivity.start(this, "Main");
            }
        }
    }

    /** 底部广告列表的点击 */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position comes from the clicked row, so the item and its jump fields line up with
        // what was shown.
        AdvertisementBean.AdvertListBean bean = advertAdapter.getItem(position);
        handleAdvertJump(bean.getJumpLink(), bean.getInnerPath(), bean.getSpecialContent(), bean.getUrlContent());
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // 扫码或手动输入车辆编号的结果（报修模式下的值是字符串，不在这里处理）
        if (event.getIndex() == 1118481 && event.getValue() instanceof VehicleScanningBean) {
            // The cast cannot fail because of the instanceof check on the same value; string
            // values sent under this index fall through untouched.
            VehicleScanningBean bean = (VehicleScanningBean) event.getValue();
            // A scan result with null data shows no dialog.
            if (bean.getData() != null) {
                new VehicleInformationDialog(this, bean.getData()).show();
            }
        }
    }

    // 定位

    public final void startLocation() {
        // The client and its options are built once; later calls skip this block and only request
        // another fix.
        if (locationClient == null) {
            try {
                // If construction throws, the stack trace is printed and the method returns with
                // locationClient still null, so no fix is requested this time.
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode makes the listener fire a single time per startLocation call instead of
            // tracking continuously.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            // Every result, success or failure, arrives in onLocationChanged.
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    /**
     * 定位结果保存到 lat、lng、city、province，扫码、搜索、停车点等页面都从这里读取位置；
     * 随后地图移到用户位置并加载附近车辆与停车点。
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // AMapLocation reports success as error code 0. Both a null result and a non-zero code
        // show the toast, with an empty reason when the result is null.
        if (location == null || location.getErrorCode() != 0) {
            toast("定位失败：" + (location == null ? "" : location.getErrorInfo()));
            // Adverts still load on failure, using whatever lat and lng were saved earlier (or
            // empty strings), so the home page never waits on a working fix.
            requestAdverts();
            return;
        }
        // Values are stored as strings; other screens parse them back.
        SharedPrefs.putPreference(this, "lat", "" + location.getLatitude());
        SharedPrefs.putPreference(this, "lng", "" + location.getLongitude());
        SharedPrefs.putPreference(this, "city", location.getCity());
        SharedPrefs.putPreference(this, "province", location.getProvince());
        // Zoom level 17 is used for each successful fix.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17f));
        requestNearby("" + location.getLatitude(), "" + location.getLongitude());
        requestAdverts();
    }

    // 请求

    public final void requestAdverts() {
        // The flag is set before the request goes out, so a failed request is not retried and
        // later fixes never reload the adverts.
        if (advertRequested) {
            return;
        }
        advertRequested = true;
        // 类型 1 为横幅与底部列表广告，类型 0 为优惠券广告；位置由 MainAdvertCallback 区分
        List<Integer> adTypes = new ArrayList<>();
        // Both ad types go in one request; MainAdvertCallback sorts the results into the banner,
        // the bottom list and the coupon dialog.
        adTypes.add(0);
        adTypes.add(1);
        // lat and lng are read back from SharedPrefs; the "" + prefix turns the stored value into
        // a string, giving "" when nothing was saved.
        EasyHttp.post(this)
                .api(new AdvertisingTypeListApi()
                        .setClientType("1")
                        .setLat("" + SharedPrefs.getPreference(this, "lat", ""))
                        .setLng("" + SharedPrefs.getPreference(this, "lng", ""))
                        .setAdTypes(adTypes))
                .request(new MainAdvertCallback(this, this));
    }

    public final void requestNearby(String lat, String lng) {
        // Three independent requests share one radius; each callback touches only its own lists,
        // so the order in which replies arrive does not matter.
        EasyHttp.post(this)
                .api(new NearbyVehiclesApi().setLat(lat).setLng(lng).setRadius(NEARBY_METER))
                .request(new HttpCallback<HttpData<List<NearbyVehiclesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<NearbyVehiclesBean>> data) {
                        super.onSucceed(data);
                        // Old markers are removed before the null check, so a reply with no data
                        // leaves the vehicle layer empty instead of showing stale vehicles.
                        for (Marker marker : vehicleMarkers) {
                            marker.remove();
                        }
                        vehicleMarkers.clear();
                        if (data.getData() == null) {
                            return;
                        }
                        for (NearbyVehiclesBean vehicle : data.getData()) {
                            // Each marker gets the vehicle's electrombile id as its text, so one
                            // marker is added per returned vehicle.
                            vehicleMarkers.add(MapHelper.getInstance(MainActivity.this).addMarker(aMap, "vehicle",
                                    vehicle.getLatitude(), vehicle.getLongitude(), "" + vehicle.getElectrombileId()));
                        }
                    }
                });
        EasyHttp.get(this)
                .api(new NearbyParkingPointApi().setLat(lat).setLng(lng).setMeter(NEARBY_METER))
                .request(new HttpCallback<HttpData<List<NearbyParkingPointBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<NearbyParkingPointBean>> data) {
                        super.onSucceed(data);
                        // Parking markers are cleared here because drawRegions clears only the
                        // polygon list it is given.
                        for (Marker marker : parkingMarkers) {
                            marker.remove();
                        }
                        parkingMarkers.clear();
                        drawRegions(data.getData(), 3, parkingPolygons, parkingMarkers);
                    }
                });
        EasyHttp.get(this)
                .api(new NoParkingRegionApi().setLat(lat).setLng(lng).setMeter(NEARBY_METER))
                .request(new HttpCallback<HttpData<List<NearbyParkingPointBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<NearbyParkingPointBean>> data) {
                        super.onSucceed(data);
                        // Passing null as the marker list makes drawRegions skip centre markers,
                        // so no-parking regions get polygons only.
                        drawRegions(data.getData(), 2, noParkingPolygons, null);
                    }
                });
    }

    /**
     * 画区域：type 3 为停车点（蓝色，中心放停车点标记），type 2 为禁停区（红色）
     */
    public final void drawRegions(List<NearbyParkingPointBean> regions, int type, List<Polygon> polygons, List<Marker> markers) {
        // Removing the previous polygons first means a null or empty list clears the layer.
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
        if (regions == null) {
            return;
        }
        for (NearbyParkingPointBean region : regions) {
            // A region without a point list gets no polygon, but it can still receive its centre
            // marker below.
            if (region.getActualRegionModelList() != null) {
                PolygonOptions options = new PolygonOptions();
                for (NearbyParkingPointBean.ActualRegionModelListBean point : region.getActualRegionModelList()) {
                    options.add(new LatLng(point.getLat(), point.getLng()));
                }
                // The type value (3 or 2) chooses the polygon styling inside
                // MapHelper.addStyledPolygon.
                polygons.add(MapHelper.getInstance(this).addStyledPolygon(aMap, options, type));
            }
            // Markers are added only when a list was passed and the region has a centre point; the
            // label is empty and the marker type is 1.
            if (markers != null && region.getCenterPark() != null) {
                markers.add(MapHelper.getInstance(this).addMarkerWithType(aMap, "parking",
                        region.getCenterPark().getLat(), region.getCenterPark().getLng(), "", 1));
            }
        }
    }

    /** 已登录时查询新领取的优惠券，有则弹出优惠券列表 */
    public final void requestCoupons() {
        // Guests skip the request entirely.
        if (!isLoggedIn()) {
            return;
        }
        // Asks for cards with status "0".
        EasyHttp.get(this)
                .api(new ActivityUserCardApi().setStatus("0"))
                .request(new HttpCallback<HttpData<List<HomeCouponBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HomeCouponBean>> data) {
                        super.onSucceed(data);
                        // A null or empty list shows nothing; otherwise a single CouponDialog
                        // shows the whole list.
                        if (data.getData() != null && data.getData().size() > 0) {
                            new CouponDialog(MainActivity.this).setCoupons(data.getData()).show();
                        }
                    }
                });
    }

    /** 登录用户与七鱼客服绑定；已绑定的同一用户（qiyu_id）不再重复绑定 */
    public final void bindCustomerService() {
        // Both ids are compared as strings built with the same "" + prefix, so two missing values
        // compare equal too.
        String userId = "" + SharedPrefs.getPreference(this, "id", "");
        // Runs on every onResume, so a user who logs in on another screen is bound on returning
        // here, and an unchanged id is skipped.
        if (!isLoggedIn() || userId.equals("" + SharedPrefs.getPreference(this, "qiyu_id", ""))) {
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        // The data field becomes a JSON array of key/value objects, for example
        // [{"key":"real_name","value":"Li"},{"key":"mobile_phone","value":"139..."}].
        data.add(userField("real_name", "" + SharedPrefs.getPreference(this, "userName", "")));
        data.add(userField("mobile_phone", "" + SharedPrefs.getPreference(this, "mobile", "")));
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = userId;
        userInfo.data = new Gson().toJson(data);
        // The callback is given the same userInfo object that was submitted.
        Unicorn.setUserInfo(userInfo, new YsfUserInfoCallback(this, userInfo));
    }

    private static Map<String, Object> userField(String key, String value) {
        // Builds one {"key": ..., "value": ...} entry; Gson serialises the list of these maps into
        // the array above.
        Map<String, Object> field = new HashMap<>();
        field.put("key", key);
        field.put("value", value);
        return field;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Called after mapView.onResume, on every return to this screen.
        bindCustomerService();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // A null client means startLocation never created one (or construction failed), so there
        // is nothing to release.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
