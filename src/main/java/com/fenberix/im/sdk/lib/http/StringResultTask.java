package com.fenberix.im.sdk.lib.http;

/**
 * Delivers a response body to the callback, on the thread of the handler it is posted to.
 */
final class StringResultTask implements Runnable {
    final HttpRequester requester;
    private final ResultCallback callback;
    private final String result;

    StringResultTask(HttpRequester requester, ResultCallback callback, String result) {
        this.requester = requester;
        this.callback = callback;
        this.result = result;
    }

    /**
     * This does no thread switch itself. The callback runs on whatever thread runs this task.
     */
    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
