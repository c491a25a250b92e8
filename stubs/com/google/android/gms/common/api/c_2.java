// Stand-in for Play services' connection listener types (obfuscated c_2): a_2 for connection
// callbacks and b_2 for a failed connection, named only as parameter types.
package com.google.android.gms.common.api;

public interface c_2 {
    interface a_2 {
    }

    interface b_2 {
    }
}
