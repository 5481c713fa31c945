// Stand-in for AMap's navigation view listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviCancel();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onMapTypeChanged(int type);

    void onNaviSetting();

    void onNaviViewShowMode(int mode);
}
