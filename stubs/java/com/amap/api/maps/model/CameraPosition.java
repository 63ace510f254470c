// Stand-in for the AMap map SDK (a renderer): where the camera looks.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;

    /** Zoom, tilt and bearing do not matter on a map that draws nothing. */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
    }
}
