/*
 * Performs one HTTPS GET request. The constructor takes a base URL and a parameter map, and
 * addHeader adds request headers and returns the request for chaining. execute then appends the
 * parameters as a query string, opens the connection with ten-second timeouts, reads the body as
 * UTF-8 text and returns it with the status code. Only https URLs work, as the connection is cast
 * to HttpsURLConnection.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public class HttpGetRequest {

    private final Map headers;
    private final Map params;
    private final String url;

    public HttpGetRequest(String baseUrl, Map params) {
        this.url = baseUrl;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * Return a query string from a Map
     */
    private String buildQuery(Map params) {
        // Names and values are appended as given, in the map's iteration order; a null value
        // becomes empty, so {a=1, b=null} gives "a=1&b=".
        StringBuilder builder = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        if (!it.hasNext()) return "";
        Map.Entry param = (Map.Entry) it.next();
        String name = (String) param.getKey();
        String value = param.getValue() != null ? (String) param.getValue() : "";
        builder.append(name + "=" + value);
        while (it.hasNext()) {
            param = (Map.Entry) it.next();
            name = (String) param.getKey();
            value = param.getValue() != null ? (String) param.getValue() : "";
            builder.append("&" + name + "=" + value);
        }
        return builder.toString();
    }

    /**
     * Append a query string to a url
     */
    private String appendQuery(String url, Map params) {
        String query = buildQuery(params);
        if (query.isEmpty()) return url;
        if (url.contains("?")) {
            if (!url.endsWith("&")) query = "&" + query;
        } else {
            query = "?" + query;
        }
        return url + query;
    }

    /**
     * Converts the contents of an InputStream to a String.
     */
    private String readStream(InputStream stream)
            throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] rawBuffer = new char[8192];
        StringBuilder buffer = new StringBuilder();
        // Reads chunks of up to 8192 chars until read returns -1 at end of stream.
        for (int readSize; (readSize = reader.read(rawBuffer)) != -1; ) {
            buffer.append(rawBuffer, 0, readSize);
        }
        return buffer.toString();
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection con = null;
        InputStream stream = null;
        int code = 0;
        String body = null;

        try {
            String url = appendQuery(this.url, params);
            Logger.getInstance().info("GET Request URL: " + url);
            con = (HttpsURLConnection) (new URL(url)).openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("GET");
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry header = (Map.Entry) it.next();
                con.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            con.connect();

            code = con.getResponseCode();
            // For an error status, getInputStream throws an IOException, so execute throws rather
            // than returning the code.
            stream = con.getInputStream();
            if (stream != null) body = readStream(stream);

        } finally {
            // Runs even when connecting or reading throws, so the stream is closed and the
            // connection released on every path.
            if (stream != null) stream.close();
            if (con != null) con.disconnect();
        }

        return new HttpResponse(code, body);
    }

    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
