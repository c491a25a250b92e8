package app.ads2;

import android.util.Log;

import net.jalvovia.HttpGetRequest;

import java.io.IOException;
import java.util.HashMap;

/**
 * Fire-and-forget GET: sends the request on the calling thread and only logs a failure.
 */
final class HttpPinger {
    static void ping(String url) {
        try {
            new HttpGetRequest(url, new HashMap()).execute();
        } catch (IOException e) {
            Log.w("HttpPinger", "Ping failed: " + url, e);
        }
    }
}
