/*
 * Stand-in for the Baidu location SDK's LocationClient, which no registry here serves: only the
 * members the POI finder calls. start() takes the device's location from Android's LocationManager
 * (the last known fix, or else the next update) and reports it to the listeners on the main thread.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final LocationManager mLocationManager;
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final LocationListener mUpdateListener = this::report;
    private LocationClientOption mLocOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return mLocOption;
    }

    public void setLocOption(LocationClientOption option) {
        mLocOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        mStarted = true;
        for (String provider : mLocationManager.getProviders(true)) {
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(() -> report(last));
                return;
            }
        }
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, 0, 0, mUpdateListener, Looper.getMainLooper());
        }
    }

    public void stop() {
        mStarted = false;
        mLocationManager.removeUpdates(mUpdateListener);
    }

    private void report(Location location) {
        if (mStarted) {
            BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(bdLocation);
            }
        }
    }
}
