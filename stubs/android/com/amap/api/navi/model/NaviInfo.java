// Stand-in for AMap's guidance update; the app reads none of it.
package com.amap.api.navi.model;

public class NaviInfo {
}
