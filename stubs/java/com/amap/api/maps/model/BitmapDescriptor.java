// Stand-in for the AMap map SDK (a renderer): a marker icon, kept as its drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
