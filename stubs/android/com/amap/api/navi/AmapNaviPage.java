// Stand-in for AMap's built-in route page; this stand-in never opens it, so there is nothing to close.
package com.amap.api.navi;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public void exitRouteActivity() {
    }
}
