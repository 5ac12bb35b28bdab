/*
 * Fetches server answers as text through one shared instance, created lazily under a lock. Each
 * fetch is a plain HTTP GET with ten-second timeouts. A non-200 status or an I/O error becomes an
 * AppException, which CommonAsyncTask turns into a FAIL result.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import luki.base.AppException;

public class Protocol {
    private static Protocol sInstance;

    public static synchronized Protocol getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Protocol();
        }
        return sInstance;
    }

    /**
     * HTTP GET of the address. Returns the body as UTF-8 text.
     */
    public String getJsonData(String url) throws AppException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Error statuses are turned into exceptions here, so a 500 never reaches the parser as
            // text.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            // With the "\A" delimiter, next() returns the whole stream as one token. An empty body
            // has no token, hence the "" below.
            Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            throw new AppException(e);
        }
    }
}
