/*
 * Runs a one-shot timeout that starts itself on construction and waits up to timeoutMillis for the
 * latch to be counted down. On expiry or interruption it calls the controller's onTimeout and sets
 * finished, and it skips both if the controller is gone.
 */
package app.ads2;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LatchTimeoutThread extends Thread {
    public LatchTimeoutThread(AdController controller, long timeoutMillis) {
        // Held weakly, so a pending timeout does not stop the controller from being garbage
        // collected.
        this.adRef = new WeakReference<>(controller);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        this.start();
    }

    private final void runFallback() {
        AdController ad = this.adRef.get();
        if (ad != null) {
            ad.onTimeout();
            this.finished = true;
        }

    }

    public final void run() {
        try {
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                this.runFallback();
            }
        } catch (InterruptedException e) {
            this.runFallback();
        }

    }

    private final WeakReference<AdController> adRef;
    private final long timeoutMillis;
    final CountDownLatch latch;
    boolean finished;
}
