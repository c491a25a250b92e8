// Stand-in for the ads SDK's precondition helper: a() hands back its argument and refuses null.
package com.google.ads.mediation;

public final class a_2 {
    private a_2() {
    }

    public static Object a(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
