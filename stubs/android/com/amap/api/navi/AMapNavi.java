// Stand-in for AMap's navigator: plans straight legs from the start through the way points to the
// end (length in metres, time at an assumed 40 km/h), reports results on the main thread as AMap
// does, and while navigating passes on the GPS fixes of Android's LocationManager. Without a start
// or an end it plans nothing and returns false.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static final float METRES_PER_SECOND = 40 / 3.6f;
    private static AMapNavi instance;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;

    private final LocationListener gps = location -> {
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(new AMapNaviLocation(new NaviLatLng(location.getLatitude(), location.getLongitude())));
        }
    };

    private AMapNavi(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The strategy argument is ignored here, so every strategy gives the same straight legs,
     * whereas AMap plans along roads by the strategy (for example, avoiding congestion).
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        points.addAll(wayPoints);
        points.add(to.get(to.size() - 1));
        float length = 0;
        float[] leg = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Location.distanceBetween(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
                    points.get(i).getLatitude(), points.get(i).getLongitude(), leg);
            length += leg[0];
        }
        AMapNaviPath path = new AMapNaviPath(points, Math.round(length), Math.round(length / METRES_PER_SECOND));
        handler.post(() -> {
            naviPath = path;
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteSuccess(new int[]{0});
                listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /**
     * The naviType argument is ignored here, so this always follows real GPS fixes, whereas AMap
     * can also run an emulated drive along the planned route.
     */
    public boolean startNavi(int naviType) {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gps);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public void stopNavi() {
        locationManager.removeUpdates(gps);
    }

    /**
     * Does nothing here; AMap's navigator turns its built-in voice guidance on or off with this.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }
}
