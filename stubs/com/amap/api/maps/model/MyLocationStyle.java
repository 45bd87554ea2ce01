// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap 8.0.0; native, cannot load on a desktop JVM): how the own location is shown (kept, not drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 4;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
