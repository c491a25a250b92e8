/*
 * Sends a ping from its own thread: each map entry becomes a query parameter on a fixed base URL,
 * and the finished URL goes to HttpPinger.
 */
package app.ads2;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

final class PingThread extends Thread {
    PingThread(AdController ad, Map params) {
        this.params = params;
    }

    public final void run() {
        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();

        // Keys and values are cast to String, so any other type throws ClassCastException on this
        // thread.
        for (String key : (Set<String>) params.keySet()) {
            builder.appendQueryParameter(key, (String) params.get(key));
        }

        HttpPinger.ping(builder.build().toString());
    }

    final Map params;
}
