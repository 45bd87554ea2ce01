// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap 8.0.0; native, cannot load on a desktop JVM): a map coordinate.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
