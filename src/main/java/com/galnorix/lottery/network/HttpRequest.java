/*
 * Holds one request's query, method and body, builds its URL, and parses the JSON reply. HttpTask
 * calls getUrl, hasBody and writeBody to send it, then calls parseResponse on an HTTP 200 reply.
 * parseResponse reads the whole stream as UTF-8 text, unzipping it first when gzip is set, and
 * stores resCode and resDesc. It then passes the object to parseJson so subclasses can read their
 * own fields.
 */
package com.galnorix.lottery.network;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>类描述:封装网络请求 <br>
 */
public class HttpRequest {
    protected String query = "";
    private byte[] body = null;
    protected String cmd = "";
    private String method = "GET";
    /**
     * Stays -1 until a reply is parsed, and optInt also yields -1 when the reply has no resCode.
     */
    private int resCode = -1;
    private String resDesc = "";
    private int responseCode;
    private String responseMessage;
    /**
     * readStream checks this before storing each byte and throws when it is true.
     */
    private volatile boolean cancelled = false;

    public HttpRequest() {
    }

    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    public void setResponseMessage(String message) {
        this.responseMessage = message;
    }

    public void writeBody(OutputStream out) throws IOException {
        // body must be set here; hasBody guards the only call from HttpTask.
        out.write(body);
    }

    public final void parseResponse(InputStream input, Context context, boolean gzip) throws IOException, JSONException {
        GZIPInputStream gzIs = null;
        try {
            JSONObject res = null;
            if (gzip) {
                gzIs = new GZIPInputStream(new BufferedInputStream(input));
                res = new JSONObject(readStream(gzIs));
            } else {
                res = new JSONObject(readStream(input));
            }

            resCode = res.optInt("resCode", -1);
            resDesc = res.optString("resDesc");

            parseJson(res);
            
        } finally {
            // Only the gzip wrapper is closed here; HttpTask closes the raw stream itself.
            if (gzIs != null) {
                gzIs.close();
            }
        }
    }

    protected void parseJson(JSONObject res) throws JSONException {

    };

    
    /**
     * Reads one byte at a time into memory and decodes the result as UTF-8. Any error, including
     * the cancel exception, is caught and printed, and null is then returned instead of text.
     */
    private String readStream(InputStream in) throws IOException {
        String result = null;
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try {
            int ch;

            while ((ch = in.read()) != -1) {
                if (cancelled) {
                    throw new IOException("HttpCommunicator closed or msg caceled!");
                } else {
                    read.write(ch);
                }
            }

            read.flush();
            result = read.toString("utf-8");

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != read) {
                read.close();
            }
        }
        return result;
    }


    public final void setMethod(String method) {
        this.method = method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public boolean hasBody() {
        // A body set on a GET request is never sent.
        return body != null && method.equals("POST");
    }

    public String getUrl() {
        // The server base comes from the lottery.server system property, with a built-in default.
        // query is appended after the fixed path and is empty unless a subclass sets it.
        return System.getProperty("lottery.server", "http://203.0.113.10") + "/widget/common?" + query;
    }

    public String getMethod() {
        return method;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResDesc() {
        return resDesc;
    }
}
