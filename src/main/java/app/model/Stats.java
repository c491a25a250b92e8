package app.model;

/**
 * Plain holder. Every field starts at 0 until a caller sets it.
 */
public class Stats {
    public long startTime;
    public long endTime;
    public long lastUpdate;
    public long totalTime;

    public long size;
    public long bytesSent;

    public int errors;
    public int status;
    public int retries;

    public Stats() {
    }
}
