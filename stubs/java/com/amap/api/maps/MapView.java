// Stand-in for the AMap map SDK (a renderer): the map view draws nothing; it only hosts the info
// window views.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to restore: the stand-in keeps no map state in the bundle. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The stand-in draws nothing, so it has nothing to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }
}
