/*
 * Sends one blocking form post with HttpURLConnection and reads the whole reply into memory. Any
 * IOException or non-200 status collapses to null, so callers see either a body or nothing.
 * Because it blocks on the network, callers must run it off the main thread.
 */
package com.TalriVan.Utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection
{
    /**
     * Posts the values as a url-encoded form and returns the reply's body, or null when there is
     * no reply: no server, a failed connection or an error status.
     */
    public static String getData(String url, HashMap<String, String> values)
    {
        HttpURLConnection connection = null;
        try
        {
            StringBuilder form = new StringBuilder();
            // HashMap iteration order is unspecified, so the order of fields in the body can vary;
            // an empty map sends an empty body.
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                if (form.length() > 0)
                    form.append('&');
                // Form encoding turns spaces into '+' and escapes reserved signs: the value "a
                // b&c" becomes "a+b%26c".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Declares the exact byte count up front so the body is streamed rather than buffered;
            // writing more or fewer bytes than this would fail.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body);
            }
            // Only 200 counts. Any other status, other 2xx codes included, returns null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;

            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream())
            {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; )
                    reply.write(buffer, 0, n);
            }
            return reply.toString("UTF-8");
        }
        catch (IOException e)
        {
            // Refused connections, timeouts and read errors all end here; the finally block still
            // disconnects.
            Log.e("HttpConnection", "post to " + url + " failed", e);
            return null;
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }
}
