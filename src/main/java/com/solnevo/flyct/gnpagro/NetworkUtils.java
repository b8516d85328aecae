/*
 * Wraps HttpURLConnection with blocking calls. getNormalResponce builds a form body by hand and
 * POSTs it, and getResponce sends a GET with the default settings. Both pass the open connection
 * to readBody, which drains it into a UTF-8 string. Each call opens and disconnects its own
 * connection, so an instance holds no state.
 */
package com.solnevo.flyct.gnpagro;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP calls made from background threads. Each returns the response body.
 */
public class NetworkUtils {

    /**
     * POSTs the pairs form-encoded to the url.
     */
    public String getNormalResponce(String url, List<NameValuePair> params) throws IOException {
        // Pairs are joined with & and names and values are URL-encoded, and a null value emits the
        // name alone: (a, "x y") and (b, null) give a=x+y&b.
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            if (pair.getValue() != null)
                form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // The body is encoded first so its exact byte count is known for fixed-length streaming.
        byte[] body = form.toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is fixed before getOutputStream is called; writing a different number of
            // bytes than declared makes the request fail.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // readBody calls getInputStream, which throws IOException for an error status, so
            // failed replies reach the caller as exceptions.
            return readBody(connection);
        } finally {
            // disconnect in finally releases the connection whether the write, the read or the
            // status check failed.
            connection.disconnect();
        }
    }

    /**
     * GETs the url.
     */
    public String getResponce(String url) throws IOException {
        // No method is set, so HttpURLConnection uses its default, GET; the request itself is sent
        // when readBody opens the input stream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Public and static so that MultipartUtility can read the reply from its own connection.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            body.write(buffer, 0, n);
        in.close();
        // Always decodes as UTF-8, whatever charset the reply declares.
        return body.toString("UTF-8");
    }
}
