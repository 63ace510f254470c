// Stand-in for the AMap map SDK (a renderer): map UI switches; no controls are drawn.
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
