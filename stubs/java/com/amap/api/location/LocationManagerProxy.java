// Stand-in for the AMap location SDK (a device): hands requests on to Android's LocationManager and delivers
// each fix, with the Geocoder's address, as an AMapLocation on a later main-thread turn.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forward> requests = new HashMap<AMapLocationListener, Forward>();

    private LocationManagerProxy(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Asks the given provider for updates; a last known fix, if any, is delivered first. */
    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        Forward forward = new Forward(listener);
        requests.put(listener, forward);
        manager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            forward.onLocationChanged(last);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forward forward = requests.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    /** Ends every request of this proxy. */
    public void destory() {
        for (Forward forward : requests.values()) {
            manager.removeUpdates(forward);
        }
        requests.clear();
    }

    /** Receives Android's fixes for one listener and posts each on to it. */
    private class Forward implements LocationListener {

        private final AMapLocationListener listener;

        Forward(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(final Location location) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A fix posted before removeUpdates is dropped.
                    if (requests.get(listener) == Forward.this) {
                        listener.onLocationChanged(new AMapLocation(location, addressOf(location)));
                    }
                }
            });
        }
    }

    private String addressOf(Location location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // No address service: the fix goes out without an address.
        }
        return null;
    }
}
