package net.jalvovia;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpGetRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // a key and certificate for 127.0.0.1, made now with the JDK's keytool
    private SSLContext localTls() throws Exception {
        File keys = new File(folder.getRoot(), "local.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", keys.getPath(), "-storepass", "secret", "-alias", "local",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "1")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return tls;
    }

    @Test
    public void getsWithQueryAndHeadersFromLocalHttpsServer() throws Exception {
        SSLContext tls = localTls();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/scores", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("X-Player") + "|è").getBytes("UTF-8");
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory system = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("a", "1");
            params.put("b", null);
            HttpResponse response = new HttpGetRequest(
                    "https://127.0.0.1:" + server.getAddress().getPort() + "/scores?x=0", params)
                    .addHeader("X-Player", "Ann").addHeader("X-Player", "Bob").execute();
            assertEquals(201, response.code);
            assertEquals("x=0&a=1&b=|Bob|è", response.body);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(system);
            server.stop(0);
        }
    }
}
