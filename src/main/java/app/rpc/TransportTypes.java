/*
 * Feature named CLIENT_TELEMETRY at version 1, alone and as a one-element array.
 */
package app.rpc;

import com.google.android.gms.common.Feature;

public abstract class TransportTypes {
  public static final Feature telemetryType =
      new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] telemetryTypes = {TransportTypes.telemetryType};
}
