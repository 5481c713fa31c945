// Stand-in for AMap's location options: the GPS provider is always used, so only the interval
// and the address lookup take effect.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { Transport }

    long interval;
    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {
    }

    /**
     * Ignored here, whereas AMap stops after the first fix.
     */
    public void setOnceLocation(boolean onceLocation) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }
}
