/*
 * Forwards six AMap navigation events from one listener object to a callback that can be replaced.
 * The navigator is given naviListener, and the screen installs itself through setCallback. Each
 * override passes its arguments on unchanged, so the callback sees exactly what the navigator
 * reported.
 */
package common.app.core.util;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/**
 * Holds the navigator listener, which hands each navigation event to the screen's callback.
 */
public class NaviCallbackHolder {
    /**
     * Every override dereferences this field directly, so setCallback must run before the
     * navigator raises its first event.
     */
    public NaviCallback callback;

    public AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onInitNaviSuccess() {
            callback.onInitNaviSuccess();
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            // Route success arrives through two overloads, one with route ids and one with a
            // result object, and each is forwarded on its own.
            callback.onCalculateRouteSuccess(routeIds);
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            callback.onCalculateRouteSuccess(result);
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            callback.onCalculateRouteFailure(errorCode);
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            callback.onLocationChange(location);
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            callback.onNaviInfoUpdate(naviInfo);
        }
    };

    public void setCallback(NaviCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds nothing to AMapNaviListener, so any navigator listener can serve as the callback.
     */
    public interface NaviCallback extends AMapNaviListener {
    }
}
