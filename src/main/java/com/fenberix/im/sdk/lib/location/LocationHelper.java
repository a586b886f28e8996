/*
 * Obtains a device position from the GPS or network provider, or gathers nearby Wi-Fi and cell
 * identifiers. Each outcome goes to one LocationCallback, either as a result string with a numeric
 * source argument or as an error code with that same argument. Positions come from the provider's
 * last known location, read once before and once while a short-lived listener is registered, and
 * are formatted as longitude_latitude. locate and locateByNetwork share the latitude and longitude
 * fields, while locateByGps keeps its own pair; every callback runs synchronously on the calling
 * thread.
 */
package com.fenberix.im.sdk.lib.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class LocationHelper {
    /**
     * Public and mutable; getInstance fills it on first use and returns it from then on.
     */
    public static LocationHelper instance;
    private Context context;
    private LocationManager locationManager;
    private LocationCallback callback;

    /**
     * Shared by locate and locateByNetwork; a value of 0 stands for no fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Used only by locateByGps, which resets both to 0 at its start.
     */
    private double gpsLatitude = 0;
    private double gpsLongitude = 0;

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        locationManager = (LocationManager) this.context
                .getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    /**
     * Once an instance exists, the context and callback arguments are ignored and the first
     * instance is returned with its original callback.
     */
    public static LocationHelper getInstance(Context context,
                                             LocationCallback callback) {
        if (instance != null) {
            return instance;
        } else {
            instance = new LocationHelper(context, callback);
            return instance;
        }
    }

    /**
     * Asks for GPS updates at least 1000 ms and 10 m apart; the caller must remove the returned
     * listener.
     */
    private LocationListener requestGpsUpdates() {
        GpsLocationListener _gpsListener = new GpsLocationListener(this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                1000, 10, _gpsListener);
        return _gpsListener;
    }

    /**
     * Same as requestGpsUpdates, but for the network provider.
     */
    private LocationListener requestNetworkUpdates() {
        NetworkLocationListener _networkListener = new NetworkLocationListener(
                this);
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 1000, 10, _networkListener);
        return _networkListener;
    }

    /**
     * Gps定位
     */
    public boolean locateByGps() {
        // Reset first so a pair left over from an earlier call cannot be reported.
        gpsLatitude = 0;
        gpsLongitude = 0;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (null != tmpLocation) {
                gpsLatitude = tmpLocation.getLatitude();
                gpsLongitude = tmpLocation.getLongitude();
            }

            // The listener exists only around the second read and is removed right after, so no
            // update is awaited; a non-null second read overrides the first.
            LocationListener _gpsListener = requestGpsUpdates();
            tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationManager.removeUpdates(_gpsListener);
            if (null != tmpLocation) {
                gpsLatitude = tmpLocation.getLatitude();
                gpsLongitude = tmpLocation.getLongitude();
                // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4_39.9".
                callback.onLocationResult(1,
                        (gpsLongitude + "_" + gpsLatitude));
                return true;
            }
            // Falls back to the first read. Zero marks no fix, so a fix with either coordinate
            // exactly 0 ends in the error below.
            if (gpsLatitude != 0 && gpsLongitude != 0) {
                callback.onLocationResult(1,
                        (gpsLongitude + "_" + gpsLatitude));
                return true;
            }

            // The provider is enabled, but neither read gave a usable fix.
            callback.onLocationError(1949, 1);
            return false;
        } else {
            // The GPS provider is disabled, which reports a different code from the no-fix case.
            callback.onLocationError(1943, 1);
            return false;
        }
    }

    /**
     * 上报gps无法定位
     */
    public void reportGpsUnavailable() {
        callback.onLocationError(1946, 8);
    }

    /**
     * Reads the last known location only once, while the listener is registered, and has no
     * fallback; a disabled provider and a missing fix report the same error. latitude and
     * longitude are not reset here and change only on success.
     */
    public void locateByNetwork() {
        if (locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationListener _networkListener = requestNetworkUpdates();
            Location tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.removeUpdates(_networkListener);
            if (null != tmpLocation) {
                latitude = tmpLocation.getLatitude();
                longitude = tmpLocation.getLongitude();
                callback.onLocationResult(32,
                        (longitude + "_" + latitude));
            } else {
                callback.onLocationError(1946, 32);
            }
        } else {
            callback.onLocationError(1946, 32);
        }
    }

    /**
     * 获得位置信息
     */
    public void locate() {

        // Reset so the final fallback reflects only this call's reads.
        latitude = 0;
        longitude = 0;

        // Tries GPS first, then network; any step that gets a fix reports it and returns.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Location tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (null != tmpLocation) {
                latitude = tmpLocation.getLatitude();
                longitude = tmpLocation.getLongitude();
            }

            LocationListener _gpsListener = requestGpsUpdates();
            tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationManager.removeUpdates(_gpsListener);
            if (null != tmpLocation) {
                latitude = tmpLocation.getLatitude();
                longitude = tmpLocation.getLongitude();
                callback.onLocationResult(64,
                        (longitude + "_" + latitude));
                return;
            }
        }

        // Reached when GPS is disabled or its second read gave no fix.
        if (locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationListener _networkListener = requestNetworkUpdates();
            Location tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.removeUpdates(_networkListener);
            if (null != tmpLocation) {
                latitude = tmpLocation.getLatitude();
                longitude = tmpLocation.getLongitude();
                callback.onLocationResult(64,
                        (longitude + "_" + latitude));
                return;
            }
        }
        // Only the first GPS read can have set these by now, because the later reads return on
        // success; both values must be non-zero to be reported.
        if (latitude != 0 && longitude != 0) {
            callback.onLocationResult(64,
                    (longitude + "_" + latitude));
        } else{
            callback.onLocationError(1946, 64);
        }
    }

    /**
     * Builds one "{BSSID|level|}" entry per scan result, where level is a 0–4 bar count, then
     * appends "|" and the phone type; two networks give, for example, "{X|3|}{Y|1|}|1".
     */
    public void collectWifiInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        StringBuffer buffer = new StringBuffer();
        // The cap is checked after appending, so indices 0 through 30 are visited, at most 31
        // entries; results skipped for an empty BSSID still count toward it.
        for (int i = 0; i < scanResultList.size(); ++i) {
            ScanResult mScanResult = scanResultList.get(i);
            if (!"".equals(mScanResult.BSSID)) {
                buffer.append("{");
                buffer.append(mScanResult.BSSID);
                buffer.append("|");
                buffer.append(WifiManager.calculateSignalLevel(
                        mScanResult.level, 5));
                buffer.append("|");
                buffer.append("}");
            }
            if (i >= 30) {
                break;
            }
        }
        // No scan results, or only results with an empty BSSID, give an error instead of a result.
        if (buffer.toString().length() == 0) {
            callback.onLocationError(1940, 2);
        } else {
            buffer.append("|").append(phoneType);
            callback.onLocationResult(2,
                    buffer.toString());
        }
    }

    /**
     * 收集基站信息
     */
    public void collectCellInfo() {
        // Any exception, such as a non-numeric operator code or a null neighbour list, is logged
        // and reported with the same error as a missing operator.
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getNetworkOperator();
            int phoneType = telephonyManager.getPhoneType();
            // Needs more than three characters: the first three are parsed into mcc and the rest
            // into mnc, so "31026" gives 310 and 26.
            if ("".equals(operator) || operator.length() <= 3) {
                callback.onLocationError(1946, 4);
                return;
            }
            int mcc = Integer.parseInt(operator.substring(0, 3));
            int mnc = Integer.parseInt(operator.substring(3));

            List<NeighboringCellInfo> cellInfoList = telephonyManager
                    .getNeighboringCellInfo();
            StringBuffer buffer = new StringBuffer();

            for (NeighboringCellInfo mNeighboringCellInfo : cellInfoList) {
                buffer.append("{");
                buffer.append(mcc);
                buffer.append("|");
                buffer.append(mnc);
                buffer.append("|");
                buffer.append(mNeighboringCellInfo.getCid());
                buffer.append("|");
                buffer.append(mNeighboringCellInfo.getLac());
                buffer.append("|");
                // Converts the reported value linearly: 0 gives -113, 10 gives -93 and 31 gives
                // -51.
                buffer.append(-113 + mNeighboringCellInfo.getRssi() * 2);
                buffer.append("|");
                // Two separators in a row leave an empty field before the closing brace, as in
                // "{310|26|1234|5678|-93||}".
                buffer.append("|");
                buffer.append("}");
            }
            // This is appended even when the list is empty, so "|" plus the phone type alone is
            // still reported as a result.
            buffer.append("|").append(phoneType);

            callback.onLocationResult(4,
                    buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLocationError(1946, 4);
        }

    }

    public void reportLocationUnavailable() {
        callback.onLocationError(1946, 16);
    }

}
