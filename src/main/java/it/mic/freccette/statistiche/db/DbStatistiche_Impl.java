/*
 * Defines the SQLite schema of five tables for the DbStatistiche Room database and hands out its
 * data access objects. createOpenHelper wraps a RoomOpenHelper delegate whose createAllTables,
 * dropAllTables and onValidateSchema must all describe the same tables, columns, defaults and
 * indices. The same table names reappear in createInvalidationTracker and clearAllTables, so a
 * schema change has to be made in each of these places or opening or validation fails. The five
 * DAO accessors each build their implementation once, on first call, under this object's lock, and
 * pass this database instance to it.
 */
package it.mic.freccette.statistiche.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cricket.db.CricketMatchDao;
import app.cricket.db.CricketMatchDaoImpl;
import app.cricket.db.CricketPlayerMatchDao;
import app.cricket.db.CricketPlayerMatchDaoImpl;
import app.cricket.db.CricketPlayerStatsDao;
import app.cricket.db.GameTypeDao;
import app.cricket.db.GameTypeDao_Impl;
import app.cricket.db.MatchPlayerDao_Impl;
import app.cricket.db.PartitaDao;
import app.cricket.db.PartitaDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind DbStatistiche: it supplies the schema hooks Room calls while opening
 * the file and the DAO accessors that the abstract class declares.
 */
public final class DbStatistiche_Impl extends DbStatistiche {
  /**
   * Cache for playerDao(); volatile so that the unlocked null check in the accessor sees an
   * instance that was fully built inside the synchronized block.
   */
  private volatile PartitaDao tipoDao;

  /**
   * Cache for cricketDao(), filled once under the lock like the other DAO fields.
   */
  private volatile CricketPlayerMatchDao partitaGiocatoreDao;

  /**
   * Cache for matchDao(), filled once under the lock like the other DAO fields.
   */
  private volatile CricketMatchDao partitaGiocatoreDao_1;

  /**
   * Cache for tagDao(), filled once under the lock like the other DAO fields.
   */
  private volatile GameTypeDao partitaCricketGiocatoreDao;

  /**
   * Cache for x01StatsDao(), filled once under the lock like the other DAO fields.
   */
  private volatile CricketPlayerStatsDao giocatoreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 18 given to the delegate is the schema version that Room compares with the version
    // stored in the file to decide whether migrations must run. The two strings passed after the
    // delegate are the expected identity hash and a legacy hash, which RoomOpenHelper checks
    // against the row kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ttipo` (`id` INTEGER NOT NULL, `tipo` TEXT, PRIMARY KEY(`id`))");
        // In tpartita only data has a default (0), so inserts must supply every other non-id
        // column; the id is assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tpartita` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_n_gicatori` INTEGER NOT NULL, `id_modo` INTEGER NOT NULL, `data` INTEGER NOT NULL DEFAULT 0, `n_x01` INTEGER NOT NULL, `id_giocatore1` INTEGER NOT NULL, `id_giocatore2` INTEGER NOT NULL, `id_giocatore3` INTEGER NOT NULL, `id_giocatore4` INTEGER NOT NULL)");
        // Column order in this composite index matters: it serves filters on id_modo alone or on
        // id_modo together with n_x01, but not on n_x01 alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartita_id_modo_n_x01` ON `tpartita` (`id_modo`, `n_x01`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartita_data` ON `tpartita` (`data`)");
        // Every column of tpartitagiocatore except id, id_partita and id_giocatore has DEFAULT 0,
        // giving 45 columns in all; onValidateSchema expects the same 45 with the same defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tpartitagiocatore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versione` INTEGER NOT NULL DEFAULT 0, `id_partita` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `id_n_giocatori` INTEGER NOT NULL DEFAULT 0, `n_x01` INTEGER NOT NULL DEFAULT 0, `id_modo` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL DEFAULT 0, `vinto` INTEGER NOT NULL DEFAULT 0, `set_giocati` INTEGER NOT NULL DEFAULT 0, `set_vinti` INTEGER NOT NULL DEFAULT 0, `leg_giocati` INTEGER NOT NULL DEFAULT 0, `leg_vinti` INTEGER NOT NULL DEFAULT 0, `tiri` INTEGER NOT NULL DEFAULT 0, `media` REAL NOT NULL DEFAULT 0, `media_no_chiusura` REAL NOT NULL DEFAULT 0, `punti_9_freccette` INTEGER NOT NULL DEFAULT 0, `freccette_9_freccette` INTEGER NOT NULL DEFAULT 0, `freccette_totali` INTEGER NOT NULL DEFAULT 0, `punti_totali` INTEGER NOT NULL DEFAULT 0, `freccette_totali_leg_vinti` INTEGER NOT NULL DEFAULT 0, `punti_totali_leg_vinti` INTEGER NOT NULL DEFAULT 0, `n180` INTEGER NOT NULL DEFAULT 0, `n170_piu` INTEGER NOT NULL DEFAULT 0, `n160_piu` INTEGER NOT NULL DEFAULT 0, `n150_piu` INTEGER NOT NULL DEFAULT 0, `n140_piu` INTEGER NOT NULL DEFAULT 0, `n130_piu` INTEGER NOT NULL DEFAULT 0, `n120_piu` INTEGER NOT NULL DEFAULT 0, `n110_piu` INTEGER NOT NULL DEFAULT 0, `n100_piu` INTEGER NOT NULL DEFAULT 0, `n90_piu` INTEGER NOT NULL DEFAULT 0, `n80_piu` INTEGER NOT NULL DEFAULT 0, `n70_piu` INTEGER NOT NULL DEFAULT 0, `n60_piu` INTEGER NOT NULL DEFAULT 0, `n50_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_migliore` INTEGER NOT NULL DEFAULT 0, `chiusura_migliore_freccette` INTEGER NOT NULL DEFAULT 0, `chiusura_totale` INTEGER NOT NULL DEFAULT 0, `chiusura_n100_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_n90_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_n80_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_n70_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_n60_piu` INTEGER NOT NULL DEFAULT 0, `chiusura_n50_piu` INTEGER NOT NULL DEFAULT 0)");
        // Lets lookups by match and player, and by match alone, use the index instead of scanning
        // the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartitagiocatore_id_partita_id_giocatore` ON `tpartitagiocatore` (`id_partita`, `id_giocatore`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartitagiocatore_data` ON `tpartitagiocatore` (`data`)");
        // The cricket per-player table has 12 columns and mirrors the first counters of
        // tpartitagiocatore with the same defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tpartitacricketgiocatore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_partita` INTEGER NOT NULL, `id_giocatore` INTEGER NOT NULL, `id_n_giocatori` INTEGER NOT NULL DEFAULT 0, `id_modo` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL DEFAULT 0, `vinto` INTEGER NOT NULL DEFAULT 0, `set_giocati` INTEGER NOT NULL DEFAULT 0, `set_vinti` INTEGER NOT NULL DEFAULT 0, `leg_giocati` INTEGER NOT NULL DEFAULT 0, `leg_vinti` INTEGER NOT NULL DEFAULT 0, `tiri` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartitacricketgiocatore_id_partita_id_giocatore` ON `tpartitacricketgiocatore` (`id_partita`, `id_giocatore`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tpartitacricketgiocatore_data` ON `tpartitacricketgiocatore` (`data`)");
        // nome is the only nullable column here; numero has no default, so each insert must give
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tgiocatore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT, `numero` INTEGER NOT NULL)");
        // Room keeps its identity hash in room_master_table; this table is not listed among the
        // entity tables anywhere else in the class.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row uses the fixed id 42 and INSERT OR REPLACE, so re-creating the schema overwrites
        // any earlier row and the stored hash again equals the first hash passed to RoomOpenHelper
        // below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ce53f129102d64ae157f0874a13f860')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Order of the drops carries no constraint because no table declares foreign keys.
        db.execSQL("DROP TABLE IF EXISTS `ttipo`");
        db.execSQL("DROP TABLE IF EXISTS `tpartita`");
        db.execSQL("DROP TABLE IF EXISTS `tpartitagiocatore`");
        db.execSQL("DROP TABLE IF EXISTS `tpartitacricketgiocatore`");
        db.execSQL("DROP TABLE IF EXISTS `tgiocatore`");
        // After the tables are gone, each registered callback is told of the destructive
        // migration; mCallbacks is null when none were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Called after createAllTables on a new file, so callbacks see the tables already in place
        // and can seed rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database handle and the invalidation tracker are set up before the callbacks run, so
        // callback code that queries through DAOs or registers observers finds them ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the sync triggers Room keeps for full-text tables before migration steps touch
        // the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTtipo = new HashMap<String, TableInfo.Column>(2);
        // For ttipo, id is NOT NULL with primary-key position 1, while tipo is a nullable TEXT
        // column with no default, matching the CREATE TABLE above.
        _columnsTtipo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTtipo.put("tipo", new TableInfo.Column("tipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTtipo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTtipo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTtipo = new TableInfo("ttipo", _columnsTtipo, _foreignKeysTtipo, _indicesTtipo);
        // Reads the actual columns, foreign keys and indices of the named table from the opened
        // file.
        final TableInfo _existingTtipo = TableInfo.read(db, "ttipo");
        // Equality covers the table name, columns, foreign keys and indices, so a changed default,
        // a dropped index or a new column all count as a mismatch.
        if (!_infoTtipo.equals(_existingTtipo)) {
          return new RoomOpenHelper.ValidationResult(false, "ttipo(it.mic.freccette.statistiche.db.tabelle.TTipo).\n"
                  + " Expected:\n" + _infoTtipo + "\n"
                  + " Found:\n" + _existingTtipo);
        }
        final HashMap<String, TableInfo.Column> _columnsTpartita = new HashMap<String, TableInfo.Column>(9);
        _columnsTpartita.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_n_gicatori", new TableInfo.Column("id_n_gicatori", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_modo", new TableInfo.Column("id_modo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as text: "0" must match the DEFAULT 0 of the CREATE TABLE, while
        // columns with no DEFAULT clause carry null here.
        _columnsTpartita.put("data", new TableInfo.Column("data", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("n_x01", new TableInfo.Column("n_x01", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_giocatore1", new TableInfo.Column("id_giocatore1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_giocatore2", new TableInfo.Column("id_giocatore2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_giocatore3", new TableInfo.Column("id_giocatore3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartita.put("id_giocatore4", new TableInfo.Column("id_giocatore4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTpartita = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTpartita = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag (false), the column list and one sort order per
        // column; each must match the CREATE INDEX statements for tpartita.
        _indicesTpartita.add(new TableInfo.Index("index_tpartita_id_modo_n_x01", false, Arrays.asList("id_modo", "n_x01"), Arrays.asList("ASC", "ASC")));
        _indicesTpartita.add(new TableInfo.Index("index_tpartita_data", false, Arrays.asList("data"), Arrays.asList("ASC")));
        final TableInfo _infoTpartita = new TableInfo("tpartita", _columnsTpartita, _foreignKeysTpartita, _indicesTpartita);
        final TableInfo _existingTpartita = TableInfo.read(db, "tpartita");
        if (!_infoTpartita.equals(_existingTpartita)) {
          return new RoomOpenHelper.ValidationResult(false, "tpartita(it.mic.freccette.statistiche.db.tabelle.TPartita).\n"
                  + " Expected:\n" + _infoTpartita + "\n"
                  + " Found:\n" + _existingTpartita);
        }
        // Initial capacity 45 equals the number of column entries that follow, one per column of
        // tpartitagiocatore.
        final HashMap<String, TableInfo.Column> _columnsTpartitagiocatore = new HashMap<String, TableInfo.Column>(45);
        _columnsTpartitagiocatore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("versione", new TableInfo.Column("versione", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("id_partita", new TableInfo.Column("id_partita", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("id_n_giocatori", new TableInfo.Column("id_n_giocatori", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n_x01", new TableInfo.Column("n_x01", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("id_modo", new TableInfo.Column("id_modo", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("data", new TableInfo.Column("data", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("vinto", new TableInfo.Column("vinto", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("set_giocati", new TableInfo.Column("set_giocati", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("set_vinti", new TableInfo.Column("set_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("leg_giocati", new TableInfo.Column("leg_giocati", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("leg_vinti", new TableInfo.Column("leg_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("tiri", new TableInfo.Column("tiri", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // media and media_no_chiusura are the only REAL columns; their default is still written as
        // "0", as in the DDL.
        _columnsTpartitagiocatore.put("media", new TableInfo.Column("media", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("media_no_chiusura", new TableInfo.Column("media_no_chiusura", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("punti_9_freccette", new TableInfo.Column("punti_9_freccette", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("freccette_9_freccette", new TableInfo.Column("freccette_9_freccette", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("freccette_totali", new TableInfo.Column("freccette_totali", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("punti_totali", new TableInfo.Column("punti_totali", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("freccette_totali_leg_vinti", new TableInfo.Column("freccette_totali_leg_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("punti_totali_leg_vinti", new TableInfo.Column("punti_totali_leg_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n180", new TableInfo.Column("n180", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n170_piu", new TableInfo.Column("n170_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n160_piu", new TableInfo.Column("n160_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n150_piu", new TableInfo.Column("n150_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n140_piu", new TableInfo.Column("n140_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n130_piu", new TableInfo.Column("n130_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n120_piu", new TableInfo.Column("n120_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n110_piu", new TableInfo.Column("n110_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n100_piu", new TableInfo.Column("n100_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n90_piu", new TableInfo.Column("n90_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n80_piu", new TableInfo.Column("n80_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n70_piu", new TableInfo.Column("n70_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n60_piu", new TableInfo.Column("n60_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("n50_piu", new TableInfo.Column("n50_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_migliore", new TableInfo.Column("chiusura_migliore", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_migliore_freccette", new TableInfo.Column("chiusura_migliore_freccette", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_totale", new TableInfo.Column("chiusura_totale", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n100_piu", new TableInfo.Column("chiusura_n100_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n90_piu", new TableInfo.Column("chiusura_n90_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n80_piu", new TableInfo.Column("chiusura_n80_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n70_piu", new TableInfo.Column("chiusura_n70_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n60_piu", new TableInfo.Column("chiusura_n60_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitagiocatore.put("chiusura_n50_piu", new TableInfo.Column("chiusura_n50_piu", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTpartitagiocatore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTpartitagiocatore = new HashSet<TableInfo.Index>(2);
        // Same two indices as created for tpartitagiocatore; a name or column change in
        // createAllTables must be repeated here.
        _indicesTpartitagiocatore.add(new TableInfo.Index("index_tpartitagiocatore_id_partita_id_giocatore", false, Arrays.asList("id_partita", "id_giocatore"), Arrays.asList("ASC", "ASC")));
        _indicesTpartitagiocatore.add(new TableInfo.Index("index_tpartitagiocatore_data", false, Arrays.asList("data"), Arrays.asList("ASC")));
        final TableInfo _infoTpartitagiocatore = new TableInfo("tpartitagiocatore", _columnsTpartitagiocatore, _foreignKeysTpartitagiocatore, _indicesTpartitagiocatore);
        final TableInfo _existingTpartitagiocatore = TableInfo.read(db, "tpartitagiocatore");
        if (!_infoTpartitagiocatore.equals(_existingTpartitagiocatore)) {
          return new RoomOpenHelper.ValidationResult(false, "tpartitagiocatore(it.mic.freccette.statistiche.db.tabelle.TPartitaGiocatore).\n"
                  + " Expected:\n" + _infoTpartitagiocatore + "\n"
                  + " Found:\n" + _existingTpartitagiocatore);
        }
        // Twelve entries follow, one per column of tpartitacricketgiocatore.
        final HashMap<String, TableInfo.Column> _columnsTpartitacricketgiocatore = new HashMap<String, TableInfo.Column>(12);
        _columnsTpartitacricketgiocatore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("id_partita", new TableInfo.Column("id_partita", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("id_giocatore", new TableInfo.Column("id_giocatore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("id_n_giocatori", new TableInfo.Column("id_n_giocatori", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("id_modo", new TableInfo.Column("id_modo", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("data", new TableInfo.Column("data", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("vinto", new TableInfo.Column("vinto", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("set_giocati", new TableInfo.Column("set_giocati", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("set_vinti", new TableInfo.Column("set_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("leg_giocati", new TableInfo.Column("leg_giocati", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("leg_vinti", new TableInfo.Column("leg_vinti", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTpartitacricketgiocatore.put("tiri", new TableInfo.Column("tiri", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTpartitacricketgiocatore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTpartitacricketgiocatore = new HashSet<TableInfo.Index>(2);
        // Indices mirror those of tpartitagiocatore: match plus player, and data.
        _indicesTpartitacricketgiocatore.add(new TableInfo.Index("index_tpartitacricketgiocatore_id_partita_id_giocatore", false, Arrays.asList("id_partita", "id_giocatore"), Arrays.asList("ASC", "ASC")));
        _indicesTpartitacricketgiocatore.add(new TableInfo.Index("index_tpartitacricketgiocatore_data", false, Arrays.asList("data"), Arrays.asList("ASC")));
        final TableInfo _infoTpartitacricketgiocatore = new TableInfo("tpartitacricketgiocatore", _columnsTpartitacricketgiocatore, _foreignKeysTpartitacricketgiocatore, _indicesTpartitacricketgiocatore);
        final TableInfo _existingTpartitacricketgiocatore = TableInfo.read(db, "tpartitacricketgiocatore");
        if (!_infoTpartitacricketgiocatore.equals(_existingTpartitacricketgiocatore)) {
          return new RoomOpenHelper.ValidationResult(false, "tpartitacricketgiocatore(it.mic.freccette.statistiche.db.tabelle.TPartitaCricketGiocatore).\n"
                  + " Expected:\n" + _infoTpartitacricketgiocatore + "\n"
                  + " Found:\n" + _existingTpartitacricketgiocatore);
        }
        // Three entries follow; tgiocatore has no indices and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsTgiocatore = new HashMap<String, TableInfo.Column>(3);
        _columnsTgiocatore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTgiocatore.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTgiocatore.put("numero", new TableInfo.Column("numero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTgiocatore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTgiocatore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTgiocatore = new TableInfo("tgiocatore", _columnsTgiocatore, _foreignKeysTgiocatore, _indicesTgiocatore);
        final TableInfo _existingTgiocatore = TableInfo.read(db, "tgiocatore");
        if (!_infoTgiocatore.equals(_existingTgiocatore)) {
          return new RoomOpenHelper.ValidationResult(false, "tgiocatore(it.mic.freccette.statistiche.db.tabelle.TGiocatore).\n"
                  + " Expected:\n" + _infoTgiocatore + "\n"
                  + " Found:\n" + _existingTgiocatore);
        }
        // Reached only when all five tables matched their expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ce53f129102d64ae157f0874a13f860", "2e8cdaa07d3ea256f0b38c60352ad968");
    // The open helper configuration carries the database name from the Room configuration and the
    // callback that routes create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by whatever factory the Room configuration holds, which decides how the
    // underlying SQLite file is opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each table that queries may observe for changes is listed here; a table added to the schema
    // has to be added to this list as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ttipo","tpartita","tpartitagiocatore","tpartitacricketgiocatore","tgiocatore");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or, if a
      // statement fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ttipo`");
      _db.execSQL("DELETE FROM `tpartita`");
      _db.execSQL("DELETE FROM `tpartitagiocatore`");
      _db.execSQL("DELETE FROM `tpartitacricketgiocatore`");
      _db.execSQL("DELETE FROM `tgiocatore`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls it back when setTransactionSuccessful was not
      // reached, so an exception never leaves it open.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file before VACUUM; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so when the caller holds an outer
      // transaction the database is still in one here and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PartitaDao playerDao() {
    if (tipoDao != null) {
      return tipoDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the instance
        // between the unlocked check and acquiring the lock; without it two instances could be
        // built.
        if(tipoDao == null) {
          tipoDao = new PartitaDaoImpl(this);
        }
        return tipoDao;
      }
    }
  }

  @Override
  public CricketPlayerMatchDao cricketDao() {
    if (partitaGiocatoreDao != null) {
      return partitaGiocatoreDao;
    } else {
      synchronized(this) {
        if(partitaGiocatoreDao == null) {
          partitaGiocatoreDao = new CricketPlayerMatchDaoImpl(this);
        }
        return partitaGiocatoreDao;
      }
    }
  }

  @Override
  public CricketMatchDao matchDao() {
    if (partitaGiocatoreDao_1 != null) {
      return partitaGiocatoreDao_1;
    } else {
      synchronized(this) {
        if(partitaGiocatoreDao_1 == null) {
          partitaGiocatoreDao_1 = new CricketMatchDaoImpl(this);
        }
        return partitaGiocatoreDao_1;
      }
    }
  }

  @Override
  public GameTypeDao tagDao() {
    if (partitaCricketGiocatoreDao != null) {
      return partitaCricketGiocatoreDao;
    } else {
      synchronized(this) {
        if(partitaCricketGiocatoreDao == null) {
          partitaCricketGiocatoreDao = new GameTypeDao_Impl(this);
        }
        return partitaCricketGiocatoreDao;
      }
    }
  }

  @Override
  public CricketPlayerStatsDao x01StatsDao() {
    if (giocatoreDao != null) {
      return giocatoreDao;
    } else {
      synchronized(this) {
        if(giocatoreDao == null) {
          giocatoreDao = new MatchPlayerDao_Impl(this);
        }
        return giocatoreDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PartitaDao.class, PartitaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CricketPlayerMatchDao.class, CricketPlayerMatchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CricketMatchDao.class, CricketMatchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameTypeDao.class, GameTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CricketPlayerStatsDao.class, MatchPlayerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
