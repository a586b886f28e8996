package com.fenberix.im.sdk.lib.location;

/**
 * The network provider's twin of GpsLocationListener: keeps network updates running so the last
 * known network location gets refreshed.
 */
class NetworkLocationListener extends GpsLocationListener {

    NetworkLocationListener(LocationHelper locationHelper) {
        super(locationHelper);
    }
}
