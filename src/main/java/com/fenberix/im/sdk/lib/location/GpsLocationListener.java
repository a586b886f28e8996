package com.fenberix.im.sdk.lib.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Registered only while the last known GPS location is read again, so that it can be refreshed;
 * fixes are never handled here, and provider changes are only logged.
 */
class GpsLocationListener implements LocationListener {
    final LocationHelper helper;

    GpsLocationListener(LocationHelper locationHelper) {
        helper = locationHelper;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("LBS", "onProviderDisabled : provider=" + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("LBS", "onProviderEnabled : provider=" + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
