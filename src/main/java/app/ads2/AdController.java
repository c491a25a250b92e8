package app.ads2;

import java.util.Map;

/**
 * Watches one ad load: unless the load answers within timeoutMillis, the timeout is reported with
 * a ping carrying pingParams.
 */
public class AdController {
    private final long timeoutMillis;
    private final Map pingParams;
    LatchTimeoutThread timeoutThread;

    public AdController(long timeoutMillis, Map pingParams) {
        this.timeoutMillis = timeoutMillis;
        this.pingParams = pingParams;
    }

    public void onLoadStarted() {
        timeoutThread = new LatchTimeoutThread(this, timeoutMillis);
    }

    public void onLoadAnswered() {
        timeoutThread.latch.countDown();
    }

    void onTimeout() {
        new PingThread(this, pingParams).start();
    }
}
