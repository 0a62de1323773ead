/*
 * Opens an HttpURLConnection for an HttpRequest after checking the active network through
 * ConnectivityManager. The context is held in a static field that each constructor call
 * overwrites, so all instances share the most recently passed context. The connection gets
 * 20-second connect and read timeouts and the request's method, and output is enabled only for
 * POST. Sending the body and reading the response are left to HttpTask.
 */
package com.galnorix.lottery.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnorix.lottery.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionFactory {

    private static Context context;
    public ConnectionFactory(Context ctx){
        ConnectionFactory.context = ctx;
    }

    public static boolean isNetworkAvailable(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isAvailable();
    }

    public HttpURLConnection openConnection(String url, HttpRequest req) throws IOException {

        ConnectivityManager conMgr = null;
        NetworkInfo networkInfo = null;
        boolean hasNetwork = false;

        if (context != null) {
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = conMgr.getActiveNetworkInfo();
        }

        // With no context, networkInfo stays null and counts as no network.
        hasNetwork = isNetworkAvailable(networkInfo);

        if (!hasNetwork) {
            throw new IOException(context.getResources().getString(R.string.tips_network_error_1));
        }

        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        // In seconds; multiplied by 1000 below because the timeout setters take milliseconds,
        // giving 20000 ms.
        int timeout = 20;//default 20 second

        connection.setConnectTimeout(timeout * 1000);
        connection.setReadTimeout(timeout * 1000);
        String method = req.getMethod();
        connection.setRequestMethod(method);

        if (method.equals("POST"))
            connection.setDoOutput(true);
        connection.setDoInput(true);

        
        return connection;
    }
}
