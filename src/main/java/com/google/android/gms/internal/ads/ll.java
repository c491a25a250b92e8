/*
 * A pushback stream with a one-byte buffer over the given input. Closing it first calls pl.e with
 * the owner's p, then closes the underlying stream.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

final class ll extends PushbackInputStream {
    final ml n;

    ll(ml owner, InputStream inputStream, int i) {
        super(inputStream, 1);
        this.n = owner;
    }

    @Override
    public final synchronized void close() throws IOException {
        pl.e(this.n.p);
        super.close();
    }
}
