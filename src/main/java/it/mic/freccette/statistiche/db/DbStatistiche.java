package it.mic.freccette.statistiche.db;

import androidx.room.RoomDatabase;

import app.cricket.db.CricketPlayerMatchDao;
import app.cricket.db.GameTypeDao;
import app.cricket.db.MatchDao;
import app.cricket.db.MatchPlayerDao;
import app.cricket.db.PlayerDao;

/**
 * The statistics database. DbStatistiche_Impl holds the schema and gives one DAO per table.
 */
public abstract class DbStatistiche extends RoomDatabase {
    public abstract PlayerDao playerDao();

    public abstract CricketPlayerMatchDao cricketDao();

    public abstract MatchDao matchDao();

    public abstract GameTypeDao tagDao();

    public abstract MatchPlayerDao x01StatsDao();
}
