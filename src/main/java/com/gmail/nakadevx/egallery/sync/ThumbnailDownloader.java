/*
 * Downloads one resource thumbnail as JPEG bytes from the Evernote web API. It builds the URL from
 * the session's web API prefix and the resource GUID, posts the auth token as a form field, and
 * returns the whole response body in memory. Any status other than 200 is logged and thrown as
 * HttpResponseException carrying the code, which ThumbnailTask checks for 429.
 */
package com.gmail.nakadevx.egallery.sync;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class ThumbnailDownloader {

    public static byte[] fetchThumbnail(String guid) throws IOException {
        // Requires an authenticated session; the URL has the form prefix + thm/res/<guid>.jpg.
        String urlText = SessionFactory.createSession().authenticationResult.webApiUrlPrefix + "thm/res/" + guid + ".jpg";
        HttpPost request = new HttpPost(urlText);
        List formData = new ArrayList();
        // The token travels in the POST body rather than in the URL.
        formData.add(new BasicNameValuePair("auth", SessionFactory.createSession().getAuthToken()));
        try {
            request.setEntity(new UrlEncodedFormEntity(formData, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        // A fresh client for each call, closed in the finally block on both success and error.
        AndroidHttpClient client = AndroidHttpClient.newInstance("AndroidHttpClient");
        try {
            HttpResponse response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode != 200) {
                Log.e("EverGallery.WebApi", "Failed to get thumbnail: HTTP status=" + responseCode + ", guid=" + guid);
                throw new HttpResponseException(responseCode, "Failed to get thumbnail: guid=" + guid);
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Buffers the entire thumbnail in memory before returning it.
            response.getEntity().writeTo(buffer);
            return buffer.toByteArray();
        } finally {
            client.close();
        }
    }
}
