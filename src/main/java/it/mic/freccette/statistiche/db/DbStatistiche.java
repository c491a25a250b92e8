package it.mic.freccette.statistiche.db;

import androidx.room.RoomDatabase;

import app.cricket.db.CricketMatchDao;
import app.cricket.db.CricketPlayerMatchDao;
import app.cricket.db.CricketPlayerStatsDao;
import app.cricket.db.GameTypeDao;
import app.cricket.db.PartitaDao;

/**
 * The statistics database. DbStatistiche_Impl holds the schema and gives one DAO per table.
 */
public abstract class DbStatistiche extends RoomDatabase {
    public abstract PartitaDao playerDao();

    public abstract CricketPlayerMatchDao cricketDao();

    public abstract CricketMatchDao matchDao();

    public abstract GameTypeDao tagDao();

    public abstract CricketPlayerStatsDao x01StatsDao();
}
