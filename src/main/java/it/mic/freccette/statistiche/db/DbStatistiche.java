package it.mic.freccette.statistiche.db;

import androidx.room.RoomDatabase;

import app.cricket.db.CricketMatchDao;
import app.cricket.db.CricketPlayerMatchDao;
import app.cricket.db.CricketPlayerStatsDao;
import app.cricket.db.GameTypeDao;
import app.cricket.db.PartitaDao;

/**
 * The statistics database. DbStatistiche_Impl holds the schema; the callers reach the DAOs under
 * the names that follow the getters.
 */
public abstract class DbStatistiche extends RoomDatabase {
    public abstract PartitaDao getTipoDao();

    public abstract CricketPlayerMatchDao getGiocatoreDao();

    public abstract CricketMatchDao getPartitaGiocatoreDao();

    public abstract GameTypeDao getPartitaCricketGiocatoreDao();

    public abstract CricketPlayerStatsDao getTipoDaoPlaceholder();

    public PartitaDao playerDao() { return getTipoDao(); }
    public PartitaDao giocatoriDao() { return getTipoDao(); }
    public CricketPlayerMatchDao partitaCricketDao() { return getGiocatoreDao(); }
    public CricketPlayerMatchDao cricketDao() { return getGiocatoreDao(); }
    public CricketMatchDao partitaPlayoffDao() { return getPartitaGiocatoreDao(); }
    public CricketPlayerStatsDao partitaGiocatoreDao() { return getTipoDaoPlaceholder(); }
    public CricketPlayerStatsDao x01StatsDao() { return getTipoDaoPlaceholder(); }
    public GameTypeDao tagDao() { return getPartitaCricketGiocatoreDao(); }
}
