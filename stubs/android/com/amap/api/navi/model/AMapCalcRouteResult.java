// Stand-in for AMap's route-planning result; the app reads none of it (the route is in getNaviPath()).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
