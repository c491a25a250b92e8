/*
 * Sends info messages to the Android log under one fixed tag, through a single shared instance.
 */
package logging;

import android.util.Log;

/**
 * Shared logger writing to android.util.Log.
 */
public class Logger {
    private static final String TAG = "Freccette";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i(TAG, message);
    }
}
