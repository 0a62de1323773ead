/*
 * Runs one HttpRequest as an AsyncTask. doInBackground opens the connection through
 * ConnectionFactory, writes the body for POST and records the HTTP status; on 200 it parses the
 * reply and calls onParsed. onPostExecute first tells RequestQueue that a slot is free, then picks
 * a callback: onResult when both HTTP and resCode are 200, onError with the resCode when HTTP is
 * 200 but resCode is not, and onFailure with the HTTP status otherwise. Any exception sets the
 * status to -1, so that case ends in onFailure.
 */
package com.galnorix.lottery.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galnorix.lottery.update.UpdateRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpTask extends AsyncTask<Void, Void, Void> {

    private HttpRequest request;
    private Communicator listener;
    private Context context;
    private ConnectionFactory connector;
    private int responseCode;
    private boolean silent = false;
    private int requestId = -1;

    public HttpTask(Context context, Communicator listener) {
        this.listener = listener;
        this.context = context;
        request = listener.getRequest();
        connector = new ConnectionFactory(context);
        // The listener must be a BaseCommunicator, or this cast throws.
        requestId = ((BaseCommunicator) listener).getRequestId();

    }

    protected Void doRequest(Void... params) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        HttpRequest req = request;
        System.gc();
        try {
            String url = req.getUrl();
            if (connector == null) {
                connector = new ConnectionFactory(this.context);
            }
            connection = connector.openConnection(url, req);
            Log.d("url", url);
            if (req.hasBody()) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

                out = connection.getOutputStream();

                req.writeBody(out);
            }
            responseCode = connection.getResponseCode();
            req.setResponseCode(responseCode);
            req.setResponseMessage(connection.getResponseMessage());

            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();

                // The reply is unzipped only when the server names gzip as its content encoding.
                req.parseResponse(in, context, "gzip".equals(connection.getContentEncoding()));

                listener.onParsed();

            }

        } catch (Throwable th) {
            // -1 never equals HTTP_OK, so onRequestDone sends this case to onFailure with -1, and
            // the exception text is kept as the response message.
            responseCode = -1;
            if (req != null) {
                req.setResponseCode(-1);
                req.setResponseMessage(th.toString());
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // A later doRequest on this task would create a new factory through the null check
            // above.
            connector = null;
        }
        
        return null;
    }

    protected void onRequestDone(Void result) {
        // Runs before any callback, so the queue can start its next job even if the listener
        // throws or is skipped.
        RequestQueue.getInstance().notifyQueue();


        // For an UpdateRequest with HTTP 200, only resCode 200 produces a callback: onResult with
        // 1111, which BaseCommunicator maps to listener.onFailure. Any other resCode produces no
        // callback at all.
        if (responseCode == HttpURLConnection.HTTP_OK && request instanceof UpdateRequest) {
            int rescode=request.getResCode();
            if (rescode == 200) {
                // 如果是update更新，这里进行特殊处理
                listener.onResult(1111, request);
                
                 
            }
        } else {
            // Callbacks are dropped when the task was cancelled, when setSilent(true) was called,
            // or when the context is an Activity that is finishing.
            if (listener != null && !isCancelled() && !silent
                    && (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing())) {
                // Exceptions thrown by listener code are printed and do not escape onPostExecute.
                try {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        int rescode = request.getResCode();
                        if (rescode == 200) {
                            listener.onResult(request.getResCode(), request);
                        } else {
                            listener.onError(request.getResCode(), request);
                        }
                    } else {
                        listener.onFailure(responseCode, request);
                    }
                } catch (Throwable he) {
                    he.printStackTrace();
                }
            }
        }
    }

    public void setSilent(boolean s) {
        silent = s;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRequestDone(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
