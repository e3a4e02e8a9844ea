/*
 * Performs a blocking HTTP GET and returns the response body as a String, or null on any failure.
 * fetchUrl opens a connection wrapped by Firebase Performance monitoring and hands its stream to
 * readStream, which reads it line by line.
 */
package com.sydanor.cardashdroid.weather;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {

    /**
     * readLine strips line breaks, so "a\nb" comes back as "ab". A read error returns null, and
     * the reader, with the stream it wraps, is closed either way.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String fetchUrl(String urlLink) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlLink);

            // Only the host is logged, the full URL may carry an API key
            Logger.debug(url.getHost());

            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");

            InputStream in = new BufferedInputStream(conn.getInputStream());
            return readStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            // HttpURLConnection.getInputStream throws for status codes of 400 and above, so error
            // responses also land here, where the error stream is closed and the connection
            // disconnected.
            if (conn != null) {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    try {
                        err.close();
                    } catch (IOException ignored) {
                    }
                }
                conn.disconnect();
            }
        }
        return null;
    }
}
