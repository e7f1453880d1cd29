/*
 * Handles the connectivity check and HTTP calls to the book server. isOnline asks
 * ConnectivityManager for the active network. makeServiceCall builds a form-encoded string, sends
 * it as a POST body or appends it to the URL, and reads the whole response as UTF-8. Any exception
 * becomes the error marker, including a timeout or an HTTP error status that makes getInputStream
 * throw. Callers therefore always get a string back.
 */
package com.JaldaTix.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Talks to the book server. A request that fails answers "!Error!", the marker the callers check.
 */
public class ServiceHandler {
    /**
     * Any other method value is sent as a GET, with the parameters in the query string.
     */
    public static final int POST = 2;

    private final Context context;

    public ServiceHandler(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Sends params form-encoded in UTF-8, in the body for POST or in the query for GET, and
     * returns the response body.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // Pairs are joined as name=value separated by '&'. For example, book_id 1 and
                // chapter_id 2 give book_id=1&chapter_id=2, and spaces are encoded as '+'. A null
                // params list throws inside the try, so it also returns the marker.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            // The '?' is added only when there are parameters, so an empty list leaves the URL
            // unchanged.
            if (method != POST && form.length() > 0) url = url + "?" + form;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 15 seconds; after that, the exception path
            // returns the marker.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (method == POST) {
                // No request method is set, so enabling output is what turns the request into a
                // POST.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // getInputStream sends the request if it has not gone out yet. It throws for error
            // statuses, which ends up in the catch.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // All bytes are collected before decoding, so a multi-byte UTF-8 character split
                // across two reads is not broken.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            } finally {
                // disconnect runs whether reading the body succeeded or failed.
                conn.disconnect();
            }
        } catch (Exception e) {
            return "!Error!";
        }
    }
}
