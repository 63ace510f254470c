// Stand-in for the AMap map SDK (a renderer): map UI switches; no controls are drawn.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
