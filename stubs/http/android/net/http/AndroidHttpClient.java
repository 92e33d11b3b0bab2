package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Stand-in for the platform's old HTTP client: sends a request through HttpURLConnection and
 * answers the status and the whole body (the error body for a status other than 2xx).
 */
public final class AndroidHttpClient {
    private final String userAgent;

    private AndroidHttpClient(final String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(final String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /**
     * Reads the whole body into memory and disconnects before returning, whereas the platform
     * client returns a streaming entity on an open connection.
     */
    public HttpResponse execute(final HttpUriRequest request) throws IOException {
        final HttpURLConnection connection =
                (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("User-Agent", userAgent);
            for (final Header header : request.getAllHeaders()) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }
            if (request instanceof HttpEntityEnclosingRequest) {
                final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                if (entity != null) {
                    if (entity.getContentType() != null) {
                        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    }
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        entity.writeTo(out);
                    }
                }
            }

            final int status = connection.getResponseCode();
            final InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    body = stream.readAllBytes();
                }
            }
            // Always reports HTTP/1.1, where the platform client keeps the server's parsed status
            // line.
            final BasicHttpResponse response =
                    new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
            response.setEntity(new ByteArrayEntity(body));
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** Nothing is held open between requests. */
    public void close() {
    }
}
