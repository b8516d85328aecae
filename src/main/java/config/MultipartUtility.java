/*
 * Assembles a multipart/form-data body in memory and sends it. The constructor opens a POST
 * connection. addFormField and addFilePart append parts that all use the same boundary. finish
 * writes the closing boundary, sets the Content-Type header and the exact length, sends the
 * buffered bytes and returns the reply through NetworkUtils.readBody. Headers and parts must be
 * added before finish, and an instance serves one request, because finish disconnects the
 * connection.
 */
package config;

import com.solnevo.flyct.gnpagro.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a multipart/form-data POST of form fields and files; finish() sends it and returns the
 * reply body. The request's Content-Type always carries this body's boundary.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    /**
     * Made once per instance so that every part and the closing line use the same marker that
     * finish puts in Content-Type.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final String charset;
    private final HttpURLConnection httpConn;
    /**
     * Buffering the whole body lets finish declare a fixed length; every added file is held in
     * memory until then.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setRequestMethod("POST");
        httpConn.setDoOutput(true);
    }

    /**
     * Must be called before finish, because request properties cannot change once the output
     * stream is open.
     */
    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) throws IOException {
        // Each part is a boundary line prefixed with two dashes, its headers, a blank line, and
        // then the value followed by a CRLF.
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
                + value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_FEED
                + "Content-Type: application/octet-stream" + LINE_FEED + LINE_FEED);
        // The file's bytes are copied into the buffer in 4096-byte chunks, and the CRLF written
        // afterwards ends the part.
        InputStream in = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            body.write(buffer, 0, n);
        in.close();
        write(LINE_FEED);
    }

    public String finish() throws IOException {
        // The closing delimiter adds two dashes after the boundary; anything written after it lies
        // outside the multipart body.
        write("--" + boundary + "--" + LINE_FEED);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // body.size() counts every byte written so far, so the declared length matches exactly
        // what writeTo sends.
        httpConn.setFixedLengthStreamingMode(body.size());
        try {
            OutputStream out = httpConn.getOutputStream();
            body.writeTo(out);
            out.close();
            return NetworkUtils.readBody(httpConn);
        } finally {
            httpConn.disconnect();
        }
    }

    private void write(String text) throws IOException {
        // Header text and form values use the caller's charset; an unknown charset name throws
        // UnsupportedEncodingException here.
        body.write(text.getBytes(charset));
    }
}
