/*
 * Checks an ad controller's timeout: an answered load leaves the timeout thread unfinished, while
 * an unanswered one finishes it and sends an HTTPS ping. Each test first routes HTTPS through a
 * loopback proxy that records the URI, reads the tunnel request and refuses it; afterwards the
 * default selector is restored.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    // the ping goes through a proxy on this machine, which refuses the tunnel: nothing leaves it
    private final ProxySelector system = ProxySelector.getDefault();
    /**
     * select may run on a thread other than the test's, so the list is safe for concurrent adds
     * and reads.
     */
    private final List<URI> pinged = new CopyOnWriteArrayList<>();
    private ServerSocket proxy;

    @Before
    public void routePingsToLocalProxy() throws IOException {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the proxy local.
        proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // accept() gives up after five seconds instead of hanging if no ping ever arrives.
        proxy.setSoTimeout(5000);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Non-HTTPS traffic goes direct; every HTTPS URI is recorded and sent to the local
                // proxy, which then receives a CONNECT request.
                if (!"https".equals(uri.getScheme())) return List.of(Proxy.NO_PROXY);
                pinged.add(uri);
                return List.of(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void restore() throws IOException {
        ProxySelector.setDefault(system);
        proxy.close();
    }

    @Test
    public void answeredLoadCountsDownWithoutTimeout() throws Exception {
        AdController controller = new AdController(200, Map.of("k", "v"));
        controller.onLoadStarted();
        controller.onLoadAnswered();
        // Joining waits for the timeout thread to end before its finished flag is read.
        controller.timeoutThread.join();
        assertFalse(controller.timeoutThread.finished);
    }

    @Test
    public void unansweredLoadTimesOutAndPings() throws Exception {
        AdController controller = new AdController(50, Map.of("k", "v"));
        controller.onLoadStarted();
        controller.timeoutThread.join();
        assertTrue(controller.timeoutThread.finished);
        try (Socket tunnel = proxy.accept()) {
            String request = new BufferedReader(new InputStreamReader(tunnel.getInputStream())).readLine();
            // The refusal is written before asserting, so the pinging connection ends even if the
            // assertion fails.
            tunnel.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes("UTF-8"));
            assertEquals("CONNECT pagead2.googlesyndication.com:443 HTTP/1.1", request);
        }
        // The query must hold the fixed id pair first, followed by the entry from the controller's
        // map.
        assertEquals("id=gmob-apps&k=v", pinged.get(0).getQuery());
    }
}
