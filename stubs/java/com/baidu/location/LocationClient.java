// Stand-in for com.baidu.location.LocationClient (Baidu location SDK): there is no Baidu service
// here; start() reports, once the option's scan span has passed (as the SDK's first fix comes), the
// device's last known position from the system LocationManager (when the app may read it), or a
// failed fix (type 62).
package com.baidu.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating: one fix is reported to the listeners on the main thread after the scan span. */
    public void start() {
        started = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        }, Math.max(option.scanSpan, 0));
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        boolean fine = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && (fine || coarse)) {
            try {
                Location gps = option.openGps && fine ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                if (gps != null) {
                    return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude(), gps.getAccuracy());
                }
                Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (net != null) {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, net.getLatitude(), net.getLongitude(), net.getAccuracy());
                }
            } catch (SecurityException e) {
                // no permission after all: no fix
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, 0f);
    }
}
