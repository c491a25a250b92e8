// Stand-in for an ads SDK listener: told once through l().
package com.google.android.gms.internal.ads;

public interface n11 {
    void l();
}
