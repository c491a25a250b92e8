// Stand-in for Play services' client settings, named only as a parameter type.
package com.google.android.gms.common.internal;

public final class ClientSettings {
    private ClientSettings() {
    }
}
