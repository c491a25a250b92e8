package app.model;

/**
 * A player's cricket totals over the filtered matches; every field is 0 when nothing matched.
 */
public class PlayerStats {
    public int gamesPlayed;
    public int gamesWon;
    public int setsPlayed;
    public int setsWon;
    public int legsPlayed;
    public int legsWon;
    public int throwCount;
}
