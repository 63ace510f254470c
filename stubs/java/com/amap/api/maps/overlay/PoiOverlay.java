// Stand-in for the AMap map SDK's POI layer (a renderer). The callers never build one; they only ask a
// marker's index in it.
package com.amap.api.maps.overlay;

import com.amap.api.maps.model.Marker;

public interface PoiOverlay {

    int getPoiIndex(Marker marker);
}
