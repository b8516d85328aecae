package config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The cheque's photo travels as a file part of the multipart body, under the boundary the request names. */
public class MultipartUtilityTest {

    @Test
    public void bodyCarriesTheFileUnderTheBoundaryOfTheRequest() throws Exception {
        String[] contentType = new String[1];
        byte[][] received = new byte[1][];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            contentType[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            received[0] = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xD9};
        File file = File.createTempFile("cheque", ".jpg");
        Files.write(file.toPath(), photo);
        try {
            MultipartUtility multipart = new MultipartUtility(
                    "http://localhost:" + server.getAddress().getPort() + "/web_services/pay_by_cheque.php", "UTF-8");
            multipart.addHeaderField("Content-Type", "multipart/form-data");
            multipart.addFormField("cheque_no", "445566");
            multipart.addFilePart("c_file", file);
            assertEquals("ok", multipart.finish());
        } finally {
            server.stop(0);
            file.delete();
        }

        assertTrue(contentType[0], contentType[0].startsWith("multipart/form-data; boundary="));
        String boundary = "--" + contentType[0].substring(contentType[0].indexOf('=') + 1);
        String body = new String(received[0], StandardCharsets.ISO_8859_1);
        assertTrue(body, body.startsWith(boundary + "\r\n") && body.endsWith(boundary + "--\r\n"));
        assertTrue(body, body.contains("name=\"cheque_no\"") && body.contains("\r\n\r\n445566\r\n" + boundary));
        String filePart = "name=\"c_file\"; filename=\"" + file.getName() + "\"";
        int start = body.indexOf("\r\n\r\n", body.indexOf(filePart)) + 4;
        assertArrayEquals(photo, Arrays.copyOfRange(received[0], start, start + photo.length));
        assertTrue(body.startsWith("\r\n" + boundary + "--", start + photo.length));
    }
}
