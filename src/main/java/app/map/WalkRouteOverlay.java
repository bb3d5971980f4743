/*
 * Draws one walking path on the map: draw resets a shared PolylineOptions, then for each step puts
 * a marker at the step's first point and appends all of that step's points to the options object,
 * adds the start and end markers, and finally commits everything as a single polyline. Points from
 * the route search are converted to map LatLng values by the static helpers. The map and both
 * endpoints are set in the constructor.
 */
package app.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 步行路线覆盖
 */

public class WalkRouteOverlay extends RouteOverlay{

    /**
     * 步行路线
     */
    public WalkPath walkPath;

    public BitmapDescriptor routeIcon = null;
    /**
     * Shared by every step in one draw call; created by initPolylineOptions, so calling
     * addStepPolyline before that throws.
     */
    public PolylineOptions polylineOptions;

    /**
     * @param paramContext 上下文
     * @param amap 地图
     * @param walkPath 步行路线
     * @param startPoint 起点
     * @param endPoint 终点
     */
    public WalkRouteOverlay(Context paramContext, AMap amap,
                            WalkPath walkPath,
                           LatLonPoint startPoint,
                           LatLonPoint endPoint) {

        super(paramContext);
        this.map = amap;
        this.walkPath = walkPath;
        this.startPoint = convertPoint(startPoint);
        this.endPoint = convertPoint(endPoint);
    }

    public static ArrayList<LatLng> convertPoints(List<LatLonPoint> paramList)
    {
        ArrayList<LatLng> localArrayList = new ArrayList<LatLng>();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
            localArrayList.add(convertPoint((LatLonPoint) localIterator.next()));
        return localArrayList;
    }

    public static LatLng convertPoint(LatLonPoint paramLatLonPoint)
    {
        return new LatLng(paramLatLonPoint.getLatitude(),paramLatLonPoint.getLongitude());
    }

    public final void addStepPolyline(WalkStep paramWalkStep)
    {
        this.polylineOptions.addAll(convertPoints(paramWalkStep.getPolyline()));
    }

    public final void addStepMarker(WalkStep paramWalkStep, LatLng paramLatLng)
    {
        // Visibility comes from the inherited visible flag, so a hidden overlay keeps new step
        // markers hidden.
        addMarker(new MarkerOptions()
                .position(paramLatLng)
                .title("defff:" + paramWalkStep.getAction() + "abc:" + paramWalkStep.getRoad())
                .snippet(paramWalkStep.getInstruction())
                .visible(this.visible).anchor(0.5F, 0.5F).icon(this.routeIcon));
    }







    /**
     * 在地图上创建一个路线覆盖
     */
    public void draw()
    {
        // Neither the markers nor the polylines list is cleared first, so calling draw again adds
        // a second copy of every marker and polyline.
        initPolylineOptions();

        try
        {
            List<WalkStep> localObject1 = walkPath.getSteps();

            for (int i = 0; i < localObject1.size(); i++)
            {
                WalkStep localWalkStep = localObject1.get(i);

                List<LatLonPoint> getPolyline =localWalkStep.getPolyline();

                // A step whose polyline is empty makes get(0) throw; the catch below then prints
                // it, the polyline is never committed, and markers added so far stay on the map.
                LatLonPoint localLatLonPoint =getPolyline.get(0);
                LatLng localLatLng = convertPoint(localLatLonPoint);

                addStepMarker(localWalkStep,localLatLng);
                addStepPolyline(localWalkStep);
            }
            addEndpointMarkers();
            commitPolyline();
            return;
        } catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }

    public final void initPolylineOptions(){

        // The icon is loaded once and reused on later draws.
        if(this.routeIcon==null){
            this.routeIcon=getRouteIcon();
        }
        this.polylineOptions=null;
        this.polylineOptions=new PolylineOptions();
        this.polylineOptions.color(getRouteColor()).width(getZoomLevel());

    }

    public final void commitPolyline(){
        addPolyline(this.polylineOptions);
    }


}
