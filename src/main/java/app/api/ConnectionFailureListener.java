package app.api;

/** Told when a service client cannot connect, with the status code of the failure. */
public interface ConnectionFailureListener {
    void onConnectionFailed(int statusCode);
}
