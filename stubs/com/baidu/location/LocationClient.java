// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. Instead of Baidu's
// service it reads the platform LocationManager's last known fix (GPS, then network) and hands it
// to the registered listeners on the main thread; with no fix it delivers nothing. The address
// (Baidu's reverse geocoding) is read from the fix's extras "province" and "city" when present.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /** Returns 0 when a request was made, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = lastKnown();
        // With no cached fix no listener is called at all, whereas the Baidu client reports a
        // failed request to its listeners as a location whose type is an error code.
        if (location != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                        l.onReceiveLocation(location);
                    }
                }
            });
        }
        return 0;
    }

    private BDLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String p : providers) {
            Location l;
            try {
                l = lm.getLastKnownLocation(p);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (l != null) {
                BDLocation b = new BDLocation();
                b.setLatitude(l.getLatitude());
                b.setLongitude(l.getLongitude());
                b.setLocType(LocationManager.GPS_PROVIDER.equals(p) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                if (l.getExtras() != null) {
                    b.setProvince(l.getExtras().getString("province"));
                    b.setCity(l.getExtras().getString("city"));
                }
                return b;
            }
        }
        return null;
    }
}
