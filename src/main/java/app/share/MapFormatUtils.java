/*
 * Converts a service point to a map LatLng, and formats distances in meters and durations in
 * seconds as Chinese text.
 */
package app.share;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;

public class MapFormatUtils {
    public static LatLng toLatLng(LatLonPoint pt) {
        return new LatLng(pt.getLatitude(), pt.getLongitude());
    }
    public static String formatDistance(int distance) {
        String distanceString;
        // Above 10000 m shows whole kilometers by truncation, so 12345 gives 12公里. Above 1000 m
        // shows one decimal, so 1500 gives 1.5公里. Above 100 m rounds down to a multiple of 50, so
        // 237 gives 200米. Otherwise it rounds down to 10, with 0 shown as 10, so 5 gives 10米.
        if (distance > 10000) {
            distanceString = distance / 1000 + "公里";
        } else if (distance > 1000) {
            distanceString = new DecimalFormat("##0.0").format((float) distance/1000) + "公里";
        } else if (distance > 100) {
            distanceString = distance / 50 * 50 + "米";
        } else {
            distance = distance / 10 * 10;
            if (distance == 0) {
                distance = 10;
            }
            distanceString = distance + "米";
        }
        return distanceString;
    }
    public static String formatDuration(int duration) {
        String durationString ;
        // Exactly 3600 falls to the minutes branch and gives 60分钟; 3661 gives 1小时1分钟 and 59 gives
        // 59秒.
        if (duration > 3600) {
            durationString = duration / 3600 + "小时" + duration % 3600 / 60
                    + "分钟";
        } else if (duration >= 60) {
            durationString = duration / 60 + "分钟";
        } else {
            durationString =  duration + "秒";
        }
        return durationString;
    }
}
