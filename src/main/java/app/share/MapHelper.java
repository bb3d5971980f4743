/*
 * Wraps AMap operations used by the app. It adds markers that scale in when created, with icons
 * picked by title or type, and styles polygons by an integer kind. It also fits the camera to two
 * corners, sets up the my-location layer and UI controls, bounces a marker, loads a custom style
 * from assets and tests whether a point lies inside a polygon. The shared instance holds only the
 * application context, which is used for icon resources and asset files. Each map method takes the
 * AMap it acts on as an argument.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.daldebex.usergochoose.R;

import com.blankj.utilcode.util.SizeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

public class MapHelper  {

    public static MapHelper instance;
    public Context context;

    public MapHelper(Context context) {
        // The application context is stored instead of the given one, so the static instance does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static MapHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MapHelper.class) {
                if (instance == null)
                    instance = new MapHelper(context);
            }
        }
        return instance;
    }

    /**
     * Rounds half up through the float's decimal string, so 2.345f with scale 2 gives 2.35. A
     * negative scale throws IllegalArgumentException.
     */
    public float roundFloat(float ve, int newScale) {
        if (newScale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Float.toString(ve));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, newScale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Returns the smallest bounds the builder makes that contain both corner points.
     */
    public LatLngBounds buildBounds(double minLat, double minLon, double maxLat,
                             double maxLon) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(minLat, minLon));
        builder.include(new LatLng(maxLat, maxLon));
        return builder.build();
    }

    /** 添加标记，并初始化一个从0.5-1的缩放动画
     */
    public Marker addMarker(AMap clientMap, String title, double lat, double lng, String snippet) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title(title);
        options.snippet(snippet);
        // The title also picks the icon: exactly "parking" gets the parking icon and any other
        // title gets the available icon. A null title throws NullPointerException.
        options.icon(
                BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                                title.equals("parking") ? R.mipmap.icon_marker_parking : R.mipmap.icon_marker_available)));
        options.setFlat(true);

        Marker marker = clientMap.addMarker(options);
        startScaleAnimation(marker);
        return marker;
    }

    /** 添加标记，按类型选择图标，并初始化一个从0.5-1的缩放动画
     */
    public Marker addMarkerWithType(AMap clientMap, String title, double lat, double lng, String snippet,int markerType) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng));
        options.title(title);
        options.snippet(snippet);
        Bitmap icon;
        // Types 1 and 2 get their own icons; every other type falls back to the icon addMarker
        // uses for titles other than "parking".
        switch (markerType) {
            case 1:
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_marker_parking_zone);
                break;
            case 2:
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_marker_stop);
                break;
            default:
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_marker_available);
                break;
        }
        options.icon(
                BitmapDescriptorFactory
                        .fromBitmap(icon));
        options.setFlat(true);

        Marker marker = clientMap.addMarker(options);
        startScaleAnimation(marker);
        return marker;
    }

    /** 添加多边形，并按类型设置边框颜色和填充色
     */
    public Polygon addStyledPolygon(AMap clientMap, PolygonOptions polygonOptions, int line) {
        // Kinds 1, 2, 3 and 5 get a fill that repeats the stroke's RGB with an alpha byte in
        // front. Any other kind leaves both colours at 0, which is fully transparent.
        int strokeColor = 0, fillColor = 0;
        switch (line) {
            case 1:
                strokeColor = Color.parseColor("#4CAAA0");
                fillColor = Color.parseColor("#1A4CAAA0");
                break;
            case 2:
                strokeColor = Color.parseColor("#D87C7A");
                fillColor = Color.parseColor("#1AD87C7A");
                break;
            case 3:
                strokeColor = Color.parseColor("#0b68fc");
                fillColor = Color.parseColor("#1A0b68fc");
                break;
            case 5:
                strokeColor = Color.parseColor("#888888");
                fillColor = Color.parseColor("#4D888888");
                break;
        }
        // Sets stroke width 5 and the colours on the caller's PolygonOptions itself before adding
        // it.
        return clientMap.addPolygon(polygonOptions.strokeWidth(5)
                .strokeColor(strokeColor).fillColor(fillColor));
    }

    /** 移动地图到两个坐标围成的范围内
     */
    public void moveCameraToBounds(AMap clientMap, double minLat, double minLon, double maxLat, double maxLon) {
        try {
            CameraUpdate cameraUpdate;
            // The bounds are passed with a padding of 250. Any Throwable from building them or
            // animating is printed and swallowed, so callers never see a failure.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(buildBounds(minLat, minLon,
                    maxLat, maxLon), 250);

            clientMap.animateCamera(cameraUpdate);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 初始化地圖定位样式
     */
    public void initLocationStyle(AMap clientMap, int mapMode) {
        int strokeColor = Color.argb(180, 3, 145, 255);
        int fillColor = Color.argb(100, 201, 222, 238);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));

        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.radiusFillColor(fillColor);

        // 按模式选择定位类型
        if (mapMode == 2) {
            myLocationStyle.myLocationType(0);
        } else if (mapMode == 1) {
            myLocationStyle.myLocationType(1);
        } else if (mapMode == 7) {
            myLocationStyle.myLocationType(6);
        } else if (mapMode == 8) {
            myLocationStyle.myLocationType(2);
        }


        clientMap.setMyLocationStyle(myLocationStyle);

        clientMap.setMyLocationEnabled(true);

        UiSettings clients = clientMap.getUiSettings();

        clients.setZoomControlsEnabled(false);
        clients.setScaleControlsEnabled(true);
        clients.setRotateGesturesEnabled(false);
        clients.setMyLocationButtonEnabled(false);
        // This later call wins, so the scale control ends up hidden.
        clients.setScaleControlsEnabled(false);
        // Mode 2 keeps the current zoom; every other mode zooms to level 17.
        if (mapMode != 2)
            clientMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
    }

    /**
     * Converts the marker position to screen pixels, moves it 40 dp up and converts it back to a
     * map position. It then animates a translation toward that point for 600 ms.
     */
    public void bounceMarker(AMap clientMap, Marker marker) {

        if (marker != null) {
            LatLng clientMarker = marker.getPosition();
            Point withPoint = clientMap.getProjection().toScreenLocation(clientMarker);

            withPoint.y -= SizeUtils.dp2px(40);

            LatLng startLatLng = clientMap.getProjection().fromScreenLocation(withPoint);

            Animation animation = new TranslateAnimation(startLatLng);

            // The fraction rises to 0.5 at the midpoint and comes back down. Input 0 gives 0, 0.5
            // gives 0.5, 0.75 gives about 0.067, and 1 gives 0.5 - sqrt(0.25) = 0, so the motion
            // ends where it began.
            animation.setInterpolator(new Interpolator() {
                @Override

                public float getInterpolation(float input) {

                    if(input<=0.5){

                        return (float) (0.5f-2*(0.5 - input)*(0.5 - input));

                    }else{

                        return (float) (0.5f-Math.sqrt((input - 0.5f)*(1.5f - input)));

                    }

                }

            });

            animation.setDuration(600);

            marker.setAnimation(animation);

            marker.startAnimation();

        } else {
            LogUtils2.error("amap", "screenMarker is null");
        }

    }

    /**
     * 自定义样式
     */
    public void loadMapStyle(CustomMapStyleOptions mapStyleOptions) {
        // Reads style.data and style_extra.data from assets and attaches both to the options. With
        // null options the files are still opened and read, but nothing is set.
        InputStream styleIs = null;
        InputStream styleExtraIs = null;
        try {
            //将样式文件转化为输入流
            styleIs = context.getAssets().open("style.data");
            // Each buffer is sized by available() and filled by a single read() call.
            byte[] styleData = new byte[styleIs.available()];
            styleExtraIs = context.getAssets().open("style_extra.data");
            byte[] styleExtraData = new byte[styleExtraIs.available()];
            styleIs.read(styleData);
            styleExtraIs.read(styleExtraData);
            //设置样式
            if (null != mapStyleOptions) {
                mapStyleOptions.setStyleData(styleData);
                mapStyleOptions.setStyleExtraData(styleExtraData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (styleIs != null) {
                    styleIs.close();
                }
                if (styleExtraIs != null) {
                    styleExtraIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales from half to full size on both axes, linearly over 500 ms. A null marker is ignored.
     */
    public final void startScaleAnimation(Marker marker) {
        if (marker != null) {
            Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    /**
     * Tests containment by adding a hidden polygon with the given vertexes to the map, asking
     * whether it contains the point, and removing it before returning.
     */
    public boolean isPointInPolygon(AMap clientMap, List<LatLng> vertexes, LatLng point) {
        PolygonOptions options = new PolygonOptions();
        for (LatLng latLng : vertexes) {
            options.add(latLng);
        }
        options.visible(false);
        Polygon polygon = clientMap.addPolygon(options);
        boolean isContain = polygon.contains(point);
        polygon.remove();
        return isContain;
    }
}
