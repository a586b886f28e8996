/*
 * Runs HTTP GET or POST requests on a five-thread pool and reports either the response body or an
 * error to a ResultCallback. request wraps the URL, body and callback in a RequestTask and runs it
 * on the executor. performRequest opens the connection, sends the body if there is one, and reads
 * a 200 response into a string. The outcome then goes through notifySuccess or notifyError, which
 * post to the handler when one is set and otherwise call the callback directly on the thread that
 * ran performRequest.
 */
package com.fenberix.im.sdk.lib.http;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpRequester {
    /**
     * ensureExecutor creates this as a scheduled pool with five core threads, so at most five
     * requests run at once and further ones wait in its queue.
     */
    private Executor executor;
    /**
     * When non-null, results are delivered by posting a task to this handler; when null, the
     * callback runs on the thread that performed the request.
     */
    private Handler handler;
    /**
     * Milliseconds, applied to both the connect timeout and the read timeout.
     */
    private int timeout = 10000;

    public HttpRequester() {
        ensureExecutor();
    }

    private void ensureExecutor() {
        if (executor == null)
            executor = Executors.newScheduledThreadPool(5);
    }


    /**
     * A null callback means the error is dropped without notice.
     */
    private void notifyError(Exception error, ResultCallback callback) {
        if (callback != null) {
            if (handler != null) {
                handler.post(new ErrorResultTask(this, callback,
                        error));
            } else {
                callback.onFailure(error);
            }
        }
    }


    private void notifySuccess(String result, ResultCallback callback) {
        if (callback != null) {
            if (handler != null) {
                handler.post(new StringResultTask(this, callback,
                        result));
            } else {

                callback.onSuccess(result);
            }
        }
    }

    /**
     * Any non-null data, even an empty array, makes the request a POST; null makes it a GET.
     */
    final void performRequest(String url, byte[] data, ResultCallback callback) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded"); // POST方式
                // The bytes are written exactly as given, with no encoding here, so to match the
                // header they must already be form-encoded.
                DataOutputStream writer = new DataOutputStream(
                        connection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
            } else {
                connection.setRequestMethod("GET");
            }
            // Reading the response code sends the request and waits for the reply; only 200 counts
            // as success, so 201 or 204 also end in an error.
            int resultCode = connection.getResponseCode();

            if (resultCode == HttpURLConnection.HTTP_OK) {

                InputStream input = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder strBackData = new StringBuilder();
                String dataLine = null;
                // readLine drops line breaks and the loop appends without them, so a two-line body
                // "a" and "b" becomes "ab"; bytes are decoded with the platform default charset.
                while ((dataLine = reader.readLine()) != null) {
                    strBackData.append(dataLine);
                }
                String result = strBackData.toString();

                if (result == null || "".equals(result)) {
                    notifyError(new Exception("Received nothing"), callback);
                } else {
                    notifySuccess(result, callback);
                }
            } else {
                notifyError(new Exception("Request ResponseCode != 200"),
                        callback);
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is caught before the broader IOException; both are logged and
            // reported through notifyError.
            e.printStackTrace();
            notifyError(e, callback);
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(e, callback);
        } finally {
            // The reader is closed and the connection disconnected on every path, including after
            // a failed write or read.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Returns at once; the outcome arrives later through the callback.
     */
    public void request(String url, byte[] data, ResultCallback callback) {
        ensureExecutor();
        executor.execute(new RequestTask(this, url, data, callback));
    }


}
