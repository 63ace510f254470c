// Stand-in for the AMap search SDK (a server): one point of interest from the content server's "poi"
// collection; the snippet is its address.
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }
}
