package com.fenberix.im.sdk.lib.location;

/**
 * The network provider's twin of GpsLocationListener: registered so that the last known network
 * location can be refreshed.
 */
class NetworkLocationListener extends GpsLocationListener {

    /**
     * All behaviour comes from GpsLocationListener; this only passes the helper on.
     */
    NetworkLocationListener(LocationHelper locationHelper) {
        super(locationHelper);
    }
}
