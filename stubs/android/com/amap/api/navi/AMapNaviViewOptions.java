// Stand-in for AMap's navigation view settings; the plain view draws no controls, icons or
// traffic, so the settings are taken and not used.
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {
    public void setSettingMenuEnabled(boolean enabled) {
    }

    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setCarBitmap(Bitmap bitmap) {
    }

    public void setLayoutVisible(boolean visible) {
    }

    public void setAutoLockCar(boolean autoLockCar) {
    }

    public void setAutoDrawRoute(boolean autoDrawRoute) {
    }

    public void setAfterRouteAutoGray(boolean autoGray) {
    }

    public void setRouteListButtonShow(boolean show) {
    }

    public void setTrafficLayerEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
