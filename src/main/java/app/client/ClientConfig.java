package app.client;

/** Settings handed to a service client when it is built; the app needs none beyond the defaults. */
public final class ClientConfig {
}
