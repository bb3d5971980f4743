/*
 * Holds an AMap reference plus the markers and polylines it has placed for one route, and offers
 * the pieces a subclass combines to draw it: adding tracked markers and polylines, start and end
 * markers, toggling marker visibility, and animating the camera to fit start and end. The map,
 * startPoint and endPoint are public fields the subclass assigns before any drawing call, since
 * the constructor sets none of them. The icon, color and width getters are overridable hooks read
 * while drawing.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.daldebex.usergochoose.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖
 */
public class RouteOverlay {





    public AMap map;

    /**
     * Markers placed through addMarker, kept so setVisible2 can toggle them later.
     */
    public List<Marker> markers = new ArrayList<Marker>();

    public List<Polyline> polylines = new ArrayList<Polyline>();
    /**
     * Last visibility passed to setVisible2; the walking subclass reads it so markers created
     * afterwards start in the same state.
     */
    public boolean visible = true;

    

    public RouteOverlay(Context paramContext){
    }

    public LatLng startPoint,endPoint;


    public void addEndpointMarkers() {
        // These markers are not added to the markers list, so setVisible2 does not affect them.
        this.map.addMarker(new MarkerOptions().position(this.startPoint).icon(getStartIcon()).title("起点"));
        this.map.addMarker(new MarkerOptions().position(this.endPoint).icon(getEndIcon()).title("终点"));
    }



    /**
     * 添加给定的标记至地图
     */
    public void addMarker(MarkerOptions paramMarkerOptions) {
        // A null options object is ignored; map must already be set or the call below throws.
        if (paramMarkerOptions == null)
            return;
        Marker localMarker = this.map.addMarker(paramMarkerOptions);
        if (localMarker != null)
            this.markers.add(localMarker);
    }

    /**
     * 添加给定的 polyline 选项集合至地图
     */
    public void addPolyline(PolylineOptions paramPolylineOptions) {
        if (paramPolylineOptions == null)
            return;
        Polyline localPolyline = this.map.addPolyline(paramPolylineOptions);
        if (localPolyline != null)
            this.polylines.add(localPolyline);
    }




    /**
     * 设置路线覆盖的可见性
     * @param paramBoolean 如为真，显示路线覆盖的标记；
     *             否则，隐藏这些标记
     */
    public void setVisible2(boolean paramBoolean)
    {
        try
        {
            this.visible = paramBoolean;
            // Only markers are toggled; entries in the polylines list keep their current
            // visibility.
            if ((this.markers != null) && (this.markers.size() > 0))
            {
                for (int i = 0; i < this.markers.size(); i++)
                {
                    Marker localMarker = (Marker) this.markers.get(i);
                    localMarker.setVisible(paramBoolean);
                }
            }
            return;
        } catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }



    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
    }


    /**
     * Both startPoint and endPoint must be non-null; copying them into new LatLng objects yields a
     * two-point bounding box.
     */
    public LatLngBounds getBounds() {
        LatLngBounds.Builder localBuilder = LatLngBounds.builder();
        localBuilder.include(new LatLng(this.startPoint.latitude, this.startPoint.longitude));
        localBuilder.include(new LatLng(this.endPoint.latitude, this.endPoint.longitude));
        return localBuilder.build();
    }

    /**
     * 移动镜头，使起点和终点都显示在地图范围内
     */
    public void zoomToBounds(){

        // 起点为null 就不移动镜头
        if(startPoint==null)
            return;

        if (map == null)
            return;
        try
        {
            LatLngBounds bounds = getBounds();
            // The 100 is padding in pixels kept between the bounds and the map edges.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            return;
        } catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Used by WalkRouteOverlay as the polyline width, not as a camera zoom.
     */
    public float getZoomLevel(){
        return 18;
    }


    public BitmapDescriptor getEndIcon(){
        return  BitmapDescriptorFactory.fromResource(R.drawable.icon_position);
    }

    public BitmapDescriptor getRouteIcon(){
        return  BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    public int getRouteColor(){
        return  Color.parseColor("#8B8AFF");
    }


}
