// Stand-in for AMap's marker icon (the map renders nothing, so it holds nothing).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
