package app.time;

/** Wall-clock time, read through one instance that tests may replace. */
public class WallClock {
    private static WallClock instance = new WallClock();

    public static WallClock getInstance() {
        return instance;
    }

    public static void setInstance(WallClock clock) {
        instance = clock;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
