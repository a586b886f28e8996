/*
 * Receives one request's outcome: the response body as text, or the exception.
 */
package com.fenberix.im.sdk.lib.http;

public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(Exception error);
}
