/*
 * Adds route overlays to a given AMap: a polyline of width 12 in the colour #18BC80 through the
 * points in list order, plus start and end markers with drawable icons. Each call adds a new
 * overlay and nothing here removes one, so repeated calls stack lines and markers on the map.
 */
package common.app.core.util;

import android.content.Context;
import android.graphics.Color;

import com.albevel.ybhd.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Draws a planned route and its start and end markers on a map.
 */
public class RouteHelper {

    public void drawRoute(List<LatLng> points, AMap aMap) {
        aMap.addPolyline(new PolylineOptions().addAll(points).width(12).color(Color.parseColor("#18BC80")));
    }

    public void addStartMarker(LatLng latLng, AMap aMap, Context context) {
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.qidian)));
    }

    public void addEndMarker(LatLng latLng, AMap aMap, Context context) {
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.dingwei)));
    }
}
