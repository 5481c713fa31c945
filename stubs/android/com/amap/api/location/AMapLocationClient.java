// Stand-in for AMap's location client: fixes come from Android's LocationManager (GPS provider);
// without permission or with GPS off the listener gets a failed fix (a non-zero error code).
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final int NO_PERMISSION_OR_GPS_OFF = 1;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AMapLocation fix = new AMapLocation(location, 0);
            if (option.needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        fix.address = found.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            listener.onLocationChanged(fix);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onLocationChanged(new AMapLocation(new Location(provider), NO_PERMISSION_OR_GPS_OFF));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * Empty in this stub; the real AMap SDK records this privacy consent and refuses to create a
     * location client without it.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the GPS provider is asked here, whereas AMap's client also uses network
            // positioning in its high-accuracy mode.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gps);
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(new Location(LocationManager.GPS_PROVIDER), NO_PERMISSION_OR_GPS_OFF));
        }
    }
}
