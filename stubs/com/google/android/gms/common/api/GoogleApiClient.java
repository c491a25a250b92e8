// Stand-in for Play services' GoogleApiClient listener types: ConnectionCallbacks for connection
// callbacks and OnConnectionFailedListener for a failed connection, named only as parameter types.
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    interface ConnectionCallbacks {
    }

    interface OnConnectionFailedListener {
    }
}
