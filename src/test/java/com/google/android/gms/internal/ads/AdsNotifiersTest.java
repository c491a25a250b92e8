/*
 * Two tests on classes with short names that record only the callbacks they receive. The first
 * counts how often each of two listeners runs after two calls of a(). The second records the order
 * of two close callbacks, from the ml owner and from the stream.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdsNotifiersTest {

    @Test
    public void l11FiresEachListenerOnce() {
        int[] calls = new int[2];
        Set<n11> listeners = new LinkedHashSet<>(List.of(() -> calls[0]++, () -> calls[1]++));
        l11 notifier = new l11(listeners);
        notifier.a();
        notifier.a();
        // The expected counts are one for each listener, even after two calls of a().
        assertArrayEquals(new int[] {1, 1}, calls);
    }

    @Test
    public void llTellsItsOwnerBeforeClosing() throws IOException {
        List<String> order = new ArrayList<>();
        // close is overridden to record its turn instead of closing the byte array stream.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {5}) {
            @Override
            public void close() {
                order.add("stream");
            }
        };
        new ll(new ml(() -> order.add("owner")), in, 8).close();
        assertEquals(List.of("owner", "stream"), order);
    }
}
