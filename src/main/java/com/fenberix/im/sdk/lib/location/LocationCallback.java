package com.fenberix.im.sdk.lib.location;

/**
 * Results carry the kind of lookup (1 GPS, 2 wifi, 4 cells, 32 network, 64 either provider).
 */
public interface LocationCallback {
    void onLocationResult(int type, String result);

    /**
     * The argument order is reversed from onLocationResult: the error code comes first, the type
     * second.
     */
    void onLocationError(int errorCode, int type);
}
