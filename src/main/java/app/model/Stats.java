package app.model;

/**
 * One match row (table tpartita). Its columns are held as follows: bytesSent the id, errors
 * id_n_gicatori (the last player's index), retries id_modo, totalTime data (the match date),
 * status n_x01 (the start score), and startTime, endTime, lastUpdate and size id_giocatore1 to
 * id_giocatore4. Every field starts at 0 until a caller sets it.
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
