/*
 * Holds one request's url, optional body and callback. run hands them to the requester's
 * performRequest, on whatever thread runs the task.
 */
package com.fenberix.im.sdk.lib.http;

/**
 * Runs one request on the requester's pool.
 */
final class RequestTask implements Runnable {
    private final HttpRequester requester;
    private final String url;
    private final byte[] data;
    private final ResultCallback callback;

    RequestTask(HttpRequester requester, String url, byte[] data, ResultCallback callback) {
        this.requester = requester;
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        requester.performRequest(url, data, callback);
    }
}
