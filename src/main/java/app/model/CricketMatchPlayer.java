package app.model;

/**
 * One player's row of a cricket match (table tpartitacricketgiocatore).
 */
public class CricketMatchPlayer {
    public long id;
    public long matchId;
    public long playerId;
    public int playerCount;
    public int modeId;
    public long date;
    public int won;
    public int setsPlayed;
    public int setsWon;
    public int legsPlayed;
    public int legsWon;
    public int throwCount;
}
