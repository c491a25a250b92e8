/*
 * Mutable holder of public fields: four player ids, an id, a date and three int settings.
 */
package app.model;

public class Stats {
    public long player1Id;
    public long player2Id;
    public long player3Id;
    public long date;

    public long player4Id;
    public long id;

    public int lastPlayerIndex;
    public int startScore;
    public int modeId;

    public Stats() {
    }
}
