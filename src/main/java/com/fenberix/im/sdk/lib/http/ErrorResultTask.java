package com.fenberix.im.sdk.lib.http;

/**
 * Delivers a request's failure to the callback, on the thread of the handler it is posted to.
 */
final class ErrorResultTask implements Runnable {
    final HttpRequester requester;
    private final ResultCallback callback;
    private final Exception error;

    ErrorResultTask(HttpRequester requester, ResultCallback callback, Exception error) {
        this.requester = requester;
        this.callback = callback;
        this.error = error;
    }

    /**
     * This does no thread switch itself. The callback runs on whatever thread runs this task.
     */
    @Override
    public void run() {
        callback.onFailure(error);
    }
}
