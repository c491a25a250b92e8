package app.rpc;

import q0.d_2;

public abstract class TransportTypes {
  public static final d_2 telemetryType =
      new d_2("CLIENT_TELEMETRY", 1L);

  /**
   * Holds only the single telemetry type declared above.
   */
  public static final d_2[] telemetryTypes = {TransportTypes.telemetryType};
}
