// Stand-in for the ads SDK owner of a wrapped stream: p is what the owner holds open
// while the stream is read, handed to pl.e() when the stream closes.
package com.google.android.gms.internal.ads;

import java.io.Closeable;

public class ml {
    final Closeable p;

    public ml(Closeable p) {
        this.p = p;
    }
}
