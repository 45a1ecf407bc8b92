/*
 * Sends one byte array to the upload URL in a single HTTP POST that carries the stored cookie
 * string. uploadFile builds the query string itself, taking a token out of that cookie through
 * findCookieValue and encoding the filename through encodeQueryValue. It then returns the body for
 * 200 or 201, the status message for any other code, or null after an IOException.
 */
package com.telvivel.welvirix.app.services.rest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploader
{
    private static final Logger logger = LoggerFactory.getLogger(FileUploader.class);

    String uploadUrl;
    String cookie;

    public FileUploader(String url, String cookie)
    {
        uploadUrl = url;
        this.cookie = cookie;
    }

    /**
     * Returns the value of the last ';'-separated entry that contains key anywhere, or "" when
     * none does; for "a=1; tok=XYZ" and key "tok", the entry " tok=XYZ" splits on '=' into " tok"
     * and "XYZ". A matching entry must contain '=', and any text after a second '=' is dropped.
     */
    public String findCookieValue(String key)
    {
        String value = "";
        String[] cookies = cookie.split(";");
        for (String entry: cookies) {
            if (entry.contains(key)) {
                String[] parts = entry.split("=");
                value = parts[1];
            }
        }

        return value;
    }

    public String uploadFile(String filename, String contentType, byte[] content)
    {
        // The filename goes into the query string URL-encoded. content must not be
        // null here, or content.length throws before the null check further down.
        final String baseUrl = uploadUrl + "?filename=" + encodeQueryValue(filename) + "&size=" + String.valueOf(content.length) + "&atl_token=" + findCookieValue("atlassian.xsrf.token") + "&projectId=10004";

        HttpURLConnection httpUrlConnection = null;
        try
        {
            httpUrlConnection = (HttpURLConnection) new URL(baseUrl).openConnection();
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setAllowUserInteraction(false);

            // -- configure POST request --

            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestProperty("Content-Type", contentType);
            httpUrlConnection.addRequestProperty("cookie", cookie);
            httpUrlConnection.setRequestProperty("Connection", "close");

            // -- write request body --

            if (content != null && content.length > 0)
            {
                // Fixed-length mode has to be set before getOutputStream and lets the body stream
                // out without being buffered; with empty content no body is written at all.
                httpUrlConnection.setFixedLengthStreamingMode(content.length);
                httpUrlConnection.getOutputStream().write(content);
            }

            int response = httpUrlConnection.getResponseCode();
            String res = "";
            StringBuilder sb = new StringBuilder();
            BufferedReader br;
            switch (response) {
                // For 200 and 201 every body line gets "\n" appended before the joined text is
                // returned, so a non-empty body always comes back ending in a newline.
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    res = res + sb.toString();
                    return res;
                // For 400 the error stream is drained and closed; control then leaves the switch
                // and, as for every other code, the status message is returned.
                case 400:
                    br = new BufferedReader(new InputStreamReader(httpUrlConnection.getErrorStream()));
                    String errorLine;
                    while ((errorLine = br.readLine()) != null) {
                        sb.append(errorLine + "\n");
                    }
                    br.close();
            }
            return httpUrlConnection.getResponseMessage();
        }
        catch (IOException e)
        {
            // The exception is only logged; control leaves the try, and the method returns null
            // once the finally block has run.
            logger.error("Error in http connection {}", e.toString());
        }
        finally
        {
            if (httpUrlConnection != null)
            {
                try
                {
                    httpUrlConnection.disconnect();
                }
                catch (Exception e)
                {
                    logger.error("Error in http connection {}", e.toString());
                }
            }
        }
        return null;
    }

    /**
     * URLEncoder turns spaces into '+' and reserved characters into %XX escapes, so "my file.txt"
     * becomes "my+file.txt"; every Java platform must support UTF-8, so the checked exception is
     * rethrown unchecked rather than declared.
     */
    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
