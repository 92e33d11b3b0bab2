package com.evernote.client.conn.mobile;

import com.evernote.thrift.transport.TTransportException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the service client's HTTP transport: posts a call's JSON body to
 * {@code <url>/<call>} and returns the JSON answer. The temp dir is accepted but not needed.
 */
public class TAndroidHttpClient {

    private final URL url;
    private final String userAgent;

    public TAndroidHttpClient(String url, String userAgent, File tempDir) throws TTransportException {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new TTransportException("bad service URL: " + url, e);
        }
        this.userAgent = userAgent;
    }

    public String post(String call, String body) throws TTransportException {
        try {
            // Unlike the SDK transport, which sends binary Thrift to one fixed URL, this stub
            // sends JSON and appends the call name to the URL path.
            final HttpURLConnection connection = (HttpURLConnection) new URL(url + "/" + call).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("User-Agent", userAgent);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                final int status = connection.getResponseCode();
                if (status != 200) {
                    throw new TTransportException("HTTP " + status + " from " + url + "/" + call);
                }
                final ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(answer);
                }
                return answer.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new TTransportException("cannot reach " + url + "/" + call, e);
        }
    }
}
