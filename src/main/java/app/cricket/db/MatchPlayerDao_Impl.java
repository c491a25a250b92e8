/*
 * Stores and summarises per-player match rows in the TPartitaGiocatore table for the
 * CricketPlayerStatsDao interface. The constructor prepares one insertion adapter and two reusable
 * delete statements, all tied to the same RoomDatabase. Each write method runs in its own
 * transaction, which commits only if execution returns normally. The two read methods build their
 * SQL at call time because the two IN lists vary in length. Each then folds the matching rows into
 * one MatchPlayerStats through an outer aggregate query; they differ only in choosing rows by a
 * date floor or by the most recent N.
 */
package app.cricket.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.MatchPlayer;
import app.model.MatchPlayerStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchPlayerDao_Impl implements CricketPlayerStatsDao {
  private final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE SQL and the 45-parameter binding for MatchPlayer; insert uses it
   * to write one row and read back its row id.
   */
  private final EntityInsertionAdapter<MatchPlayer> insertAdapter;

  /**
   * Reusable DELETE keyed on id_giocatore; each acquire must be paired with a release so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement deleteByPlayerStatement;

  /**
   * Same pattern as deleteByPlayerStatement, keyed on id_partita instead.
   */
  private final SharedSQLiteStatement deleteByMatchStatement;

  public MatchPlayerDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MatchPlayer>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which lets SQLite choose the id for a new row when id
        // is the integer primary key. Any other id is used as given, and OR REPLACE then removes a
        // conflicting row and writes the new one in its place.
        return "INSERT OR REPLACE INTO `tpartitagiocatore` (`id`,`versione`,`id_partita`,`id_giocatore`,`id_n_giocatori`,`n_x01`,`id_modo`,`data`,`vinto`,`set_giocati`,`set_vinti`,`leg_giocati`,`leg_vinti`,`tiri`,`media`,`media_no_chiusura`,`punti_9_freccette`,`freccette_9_freccette`,`freccette_totali`,`punti_totali`,`freccette_totali_leg_vinti`,`punti_totali_leg_vinti`,`n180`,`n170_piu`,`n160_piu`,`n150_piu`,`n140_piu`,`n130_piu`,`n120_piu`,`n110_piu`,`n100_piu`,`n90_piu`,`n80_piu`,`n70_piu`,`n60_piu`,`n50_piu`,`chiusura_migliore`,`chiusura_migliore_freccette`,`chiusura_totale`,`chiusura_n100_piu`,`chiusura_n90_piu`,`chiusura_n80_piu`,`chiusura_n70_piu`,`chiusura_n60_piu`,`chiusura_n50_piu`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchPlayer value) {
        // Parameters 1 to 45 follow the column list in createQuery one for one, so adding or
        // reordering a column means changing both the list and these indexes.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.versione);
        stmt.bindLong(3, value.id_partita);
        stmt.bindLong(4, value.id_giocatore);
        stmt.bindLong(5, value.id_n_giocatori);
        stmt.bindLong(6, value.n_x01);
        stmt.bindLong(7, value.id_modo);
        stmt.bindLong(8, value.data);
        stmt.bindLong(9, value.vinto);
        stmt.bindLong(10, value.set_giocati);
        stmt.bindLong(11, value.set_vinti);
        stmt.bindLong(12, value.leg_giocati);
        stmt.bindLong(13, value.leg_vinti);
        stmt.bindLong(14, value.tiri);
        // media and media_no_chiusura are the only values bound as doubles; every other field goes
        // in as a long.
        stmt.bindDouble(15, value.media);
        stmt.bindDouble(16, value.media_no_chiusura);
        stmt.bindLong(17, value.punti_9_freccette);
        stmt.bindLong(18, value.freccette_9_freccette);
        stmt.bindLong(19, value.freccette_totali);
        stmt.bindLong(20, value.punti_totali);
        stmt.bindLong(21, value.freccette_totali_leg_vinti);
        stmt.bindLong(22, value.punti_totali_leg_vinti);
        stmt.bindLong(23, value.n180);
        stmt.bindLong(24, value.n170_piu);
        stmt.bindLong(25, value.n160_piu);
        stmt.bindLong(26, value.n150_piu);
        stmt.bindLong(27, value.n140_piu);
        stmt.bindLong(28, value.n130_piu);
        stmt.bindLong(29, value.n120_piu);
        stmt.bindLong(30, value.n110_piu);
        stmt.bindLong(31, value.n100_piu);
        stmt.bindLong(32, value.n90_piu);
        stmt.bindLong(33, value.n80_piu);
        stmt.bindLong(34, value.n70_piu);
        stmt.bindLong(35, value.n60_piu);
        stmt.bindLong(36, value.n50_piu);
        stmt.bindLong(37, value.chiusura_migliore);
        stmt.bindLong(38, value.chiusura_migliore_freccette);
        stmt.bindLong(39, value.chiusura_totale);
        stmt.bindLong(40, value.chiusura_n100_piu);
        stmt.bindLong(41, value.chiusura_n90_piu);
        stmt.bindLong(42, value.chiusura_n80_piu);
        stmt.bindLong(43, value.chiusura_n70_piu);
        stmt.bindLong(44, value.chiusura_n60_piu);
        stmt.bindLong(45, value.chiusura_n50_piu);
      }
    };
    this.deleteByPlayerStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so TPartitaGiocatore here is the same
        // table as tpartitagiocatore in the insert.
        final String _query = "DELETE FROM TPartitaGiocatore WHERE id_giocatore = ?";
        return _query;
      }
    };
    this.deleteByMatchStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TPartitaGiocatore WHERE id_partita = ?";
        return _query;
      }
    };
  }

  /**
   * Removes every row for the player and returns how many were deleted, 0 when there are none. The
   * pooled statement is released in finally after the transaction ends, so it goes back even when
   * the delete throws.
   */
  @Override
  public int deleteByPlayer(final long idPlayer) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByPlayerStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPlayer);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByPlayerStatement.release(_stmt);
    }
  }

  /**
   * Same flow as deleteByPlayer, but removes the rows of all players in one match.
   */
  @Override
  public int deleteByMatch(final long idMatch) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByMatchStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idMatch);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByMatchStatement.release(_stmt);
    }
  }

  /**
   * Returns the row id SQLite assigned, or the given id when it was nonzero. A conflicting row is
   * replaced rather than making the call fail, so re-saving a MatchPlayer with a known id
   * overwrites it.
   */
  @Override
  public long insert(final MatchPlayer matchPlayer) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(matchPlayer);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Aggregates the player's rows whose id_giocatore, id_n_giocatori, n_x01 and data all match,
   * with minDate as an inclusive lower bound on data. The outer SELECT uses aggregates with no
   * GROUP BY, so SQLite returns exactly one row even when nothing matches. The list therefore
   * holds one element, and on no match its aggregate columns are NULL.
   */
  @Override
  public List<MatchPlayerStats> getStatsSinceDate(final long idPlayer, final long minDate,
      final List<Integer> countPlayers, final List<Integer> gameTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SUM(1) counts the matching rows. AVG(media) averages per-match values without weighting, so
    // 60.0 and 80.0 give 70.0 however many darts each took. NULLIF drops zeros before MIN, so
    // best-checkout darts of 0, 12 and 9 give 9 rather than 0.
    _stringBuilder.append("SELECT MIN(versione) as versione_minima, SUM(1) as partite_giocate, SUM(vinto) as partite_vinte, SUM(set_giocati) as set_giocati, SUM(set_vinti) as set_vinti, SUM(leg_giocati) as leg_giocati, SUM(leg_vinti) as leg_vinti, SUM(tiri) as tiri, AVG(media) as media, SUM(freccette_totali) as freccette_totali, SUM(punti_totali) as punti_totali, SUM(freccette_totali_leg_vinti) as freccette_totali_leg_vinti, SUM(punti_totali_leg_vinti) as punti_totali_leg_vinti, SUM(punti_9_freccette) as punti_9_freccette, SUM(freccette_9_freccette) as freccette_9_freccette, SUM(n180) as n180, SUM(n170_piu) as n170_piu, SUM(n160_piu) as n160_piu, SUM(n150_piu) as n150_piu, SUM(n140_piu) as n140_piu, SUM(n130_piu) as n130_piu, SUM(n120_piu) as n120_piu, SUM(n110_piu) as n110_piu, SUM(n100_piu) as n100_piu, SUM(n90_piu) as n90_piu, SUM(n80_piu) as n80_piu, SUM(n70_piu) as n70_piu, SUM(n60_piu) as n60_piu, SUM(n50_piu) as n50_piu, MAX(chiusura_migliore) as chiusura_migliore, MIN(NULLIF(chiusura_migliore_freccette, 0)) as chiusura_migliore_freccette, SUM(chiusura_totale) as chiusura_totale, SUM(chiusura_n100_piu) as chiusura_n100_piu, SUM(chiusura_n90_piu) as chiusura_n90_piu, SUM(chiusura_n80_piu) as chiusura_n80_piu, SUM(chiusura_n70_piu) as chiusura_n70_piu, SUM(chiusura_n60_piu) as chiusura_n60_piu, SUM(chiusura_n50_piu) as chiusura_n50_piu FROM (");
    _stringBuilder.append("SELECT P.versione, P.vinto, P.set_giocati, P.set_vinti, P.leg_giocati, P.leg_vinti, P.tiri, P.media, P.freccette_totali, P.punti_totali, P.freccette_totali_leg_vinti, P.punti_totali_leg_vinti, P.punti_9_freccette, P.freccette_9_freccette, P.n180, P.n170_piu, P.n160_piu, P.n150_piu, P.n140_piu, P.n130_piu, P.n120_piu, P.n110_piu, P.n100_piu, P.n90_piu, P.n80_piu, P.n70_piu, P.n60_piu, P.n50_piu, chiusura_migliore, chiusura_migliore_freccette, chiusura_totale, chiusura_n100_piu, chiusura_n90_piu, chiusura_n80_piu, chiusura_n70_piu, chiusura_n60_piu, chiusura_n50_piu FROM TPartitaGiocatore P WHERE P.id_giocatore = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND P.id_n_giocatori IN (");
    final int _inputSize = countPlayers.size();
    // Emits one ? per list element; an empty list yields IN (), which SQLite treats as an empty
    // set, so no row passes.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND P.n_x01 IN (");
    final int _inputSize_1 = gameTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND P.data >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Slots are laid out as player, counts, game types, date. For example, with 2 counts and 3
    // game types, slot 1 is idPlayer, 2–3 are counts, 4–6 are game types, 7 is minDate, and the
    // total is 7.
    final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPlayer);
    _argIndex = 2;
    for (Integer _item : countPlayers) {
      // A null element is bound as NULL; IN with a NULL member is never true for it, so such
      // entries match nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Game types start right after the count block, at slot 4 in the 2-count example.
    _argIndex = 1 + _inputSize + 1;
    for (Integer _item_1 : gameTypes) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // minDate always takes the last slot, after both lists.
    _argIndex = 1 + _inputSize + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, minDate);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getCount sizes the list up front; the aggregate query makes this 1.
      final List<MatchPlayerStats> _result = new ArrayList<MatchPlayerStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MatchPlayerStats _item_2;
        _item_2 = new MatchPlayerStats();
        // Indexes 0 to 37 are positions in the outer SELECT list, not lookups by alias, so moving
        // a column in the SQL requires shifting these reads.
        _item_2.versione_minima = _cursor.getInt(0);
        _item_2.partite_giocate = _cursor.getInt(1);
        _item_2.partite_vinte = _cursor.getInt(2);
        _item_2.set_giocati = _cursor.getInt(3);
        _item_2.set_vinti = _cursor.getInt(4);
        _item_2.leg_giocati = _cursor.getInt(5);
        _item_2.leg_vinti = _cursor.getInt(6);
        _item_2.tiri = _cursor.getInt(7);
        // AVG yields a double, which is narrowed here by reading it as a float.
        _item_2.media = _cursor.getFloat(8);
        _item_2.freccette_totali = _cursor.getInt(9);
        _item_2.punti_totali = _cursor.getInt(10);
        _item_2.freccette_totali_leg_vinti = _cursor.getInt(11);
        _item_2.punti_totali_leg_vinti = _cursor.getInt(12);
        _item_2.punti_9_freccette = _cursor.getInt(13);
        _item_2.freccette_9_freccette = _cursor.getInt(14);
        _item_2.n180 = _cursor.getInt(15);
        _item_2.n170_piu = _cursor.getInt(16);
        _item_2.n160_piu = _cursor.getInt(17);
        _item_2.n150_piu = _cursor.getInt(18);
        _item_2.n140_piu = _cursor.getInt(19);
        _item_2.n130_piu = _cursor.getInt(20);
        _item_2.n120_piu = _cursor.getInt(21);
        _item_2.n110_piu = _cursor.getInt(22);
        _item_2.n100_piu = _cursor.getInt(23);
        _item_2.n90_piu = _cursor.getInt(24);
        _item_2.n80_piu = _cursor.getInt(25);
        _item_2.n70_piu = _cursor.getInt(26);
        _item_2.n60_piu = _cursor.getInt(27);
        _item_2.n50_piu = _cursor.getInt(28);
        _item_2.chiusura_migliore = _cursor.getInt(29);
        // When every matching row has 0 for this column, MIN sees only NULLs and returns NULL.
        _item_2.chiusura_migliore_freccette = _cursor.getInt(30);
        _item_2.chiusura_totale = _cursor.getInt(31);
        _item_2.chiusura_n100_piu = _cursor.getInt(32);
        _item_2.chiusura_n90_piu = _cursor.getInt(33);
        _item_2.chiusura_n80_piu = _cursor.getInt(34);
        _item_2.chiusura_n70_piu = _cursor.getInt(35);
        _item_2.chiusura_n60_piu = _cursor.getInt(36);
        _item_2.chiusura_n50_piu = _cursor.getInt(37);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the RoomSQLiteQuery pool, also when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same aggregate as getStatsSinceDate, but the inner query keeps only the player's nMatches most
   * recent rows among those matching the two lists, with no date floor.
   */
  @Override
  public List<MatchPlayerStats> getRecentStats(final long idPlayer, final int nMatches,
      final List<Integer> countPlayers, final List<Integer> gameTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MIN(versione) as versione_minima, SUM(1) as partite_giocate, SUM(vinto) as partite_vinte, SUM(set_giocati) as set_giocati, SUM(set_vinti) as set_vinti, SUM(leg_giocati) as leg_giocati, SUM(leg_vinti) as leg_vinti, SUM(tiri) as tiri, AVG(media) as media, SUM(freccette_totali) as freccette_totali, SUM(punti_totali) as punti_totali, SUM(freccette_totali_leg_vinti) as freccette_totali_leg_vinti, SUM(punti_totali_leg_vinti) as punti_totali_leg_vinti, SUM(punti_9_freccette) as punti_9_freccette, SUM(freccette_9_freccette) as freccette_9_freccette, SUM(n180) as n180, SUM(n170_piu) as n170_piu, SUM(n160_piu) as n160_piu, SUM(n150_piu) as n150_piu, SUM(n140_piu) as n140_piu, SUM(n130_piu) as n130_piu, SUM(n120_piu) as n120_piu, SUM(n110_piu) as n110_piu, SUM(n100_piu) as n100_piu, SUM(n90_piu) as n90_piu, SUM(n80_piu) as n80_piu, SUM(n70_piu) as n70_piu, SUM(n60_piu) as n60_piu, SUM(n50_piu) as n50_piu, MAX(chiusura_migliore) as chiusura_migliore, MIN(NULLIF(chiusura_migliore_freccette, 0)) as chiusura_migliore_freccette, SUM(chiusura_totale) as chiusura_totale, SUM(chiusura_n100_piu) as chiusura_n100_piu, SUM(chiusura_n90_piu) as chiusura_n90_piu, SUM(chiusura_n80_piu) as chiusura_n80_piu, SUM(chiusura_n70_piu) as chiusura_n70_piu, SUM(chiusura_n60_piu) as chiusura_n60_piu, SUM(chiusura_n50_piu) as chiusura_n50_piu FROM (");
    _stringBuilder.append("SELECT P.versione, P.vinto, P.set_giocati, P.set_vinti, P.leg_giocati, P.leg_vinti, P.tiri, P.media, P.freccette_totali, P.punti_totali, P.freccette_totali_leg_vinti, P.punti_totali_leg_vinti, P.punti_9_freccette, P.freccette_9_freccette, P.n180, P.n170_piu, P.n160_piu, P.n150_piu, P.n140_piu, P.n130_piu, P.n120_piu, P.n110_piu, P.n100_piu, P.n90_piu, P.n80_piu, P.n70_piu, P.n60_piu, P.n50_piu, chiusura_migliore, chiusura_migliore_freccette, chiusura_totale, chiusura_n100_piu, chiusura_n90_piu, chiusura_n80_piu, chiusura_n70_piu, chiusura_n60_piu, chiusura_n50_piu FROM TPartitaGiocatore P WHERE P.id_giocatore = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND P.id_n_giocatori IN (");
    final int _inputSize = countPlayers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND P.n_x01 IN (");
    final int _inputSize_1 = gameTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Rows are sorted newest first by data and cut to the limit before aggregation. For example,
    // with 25 matching rows and nMatches 10, only the 10 latest are summed. Rows sharing the same
    // data value have no defined order, and SQLite treats a negative LIMIT as no limit.
    _stringBuilder.append(") ORDER BY P.data DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPlayer);
    _argIndex = 2;
    // Binding layout matches getStatsSinceDate: player, counts, game types, then the limit in the
    // last slot.
    for (Integer _item : countPlayers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    for (Integer _item_1 : gameTypes) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1 + 1;
    // nMatches 0 selects no rows, leaving the single aggregate row with NULL values.
    _statement.bindLong(_argIndex, nMatches);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<MatchPlayerStats> _result = new ArrayList<MatchPlayerStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MatchPlayerStats _item_2;
        _item_2 = new MatchPlayerStats();
        _item_2.versione_minima = _cursor.getInt(0);
        _item_2.partite_giocate = _cursor.getInt(1);
        _item_2.partite_vinte = _cursor.getInt(2);
        _item_2.set_giocati = _cursor.getInt(3);
        _item_2.set_vinti = _cursor.getInt(4);
        _item_2.leg_giocati = _cursor.getInt(5);
        _item_2.leg_vinti = _cursor.getInt(6);
        _item_2.tiri = _cursor.getInt(7);
        // The average is over the chosen recent matches only, unweighted by darts thrown.
        _item_2.media = _cursor.getFloat(8);
        _item_2.freccette_totali = _cursor.getInt(9);
        _item_2.punti_totali = _cursor.getInt(10);
        _item_2.freccette_totali_leg_vinti = _cursor.getInt(11);
        _item_2.punti_totali_leg_vinti = _cursor.getInt(12);
        _item_2.punti_9_freccette = _cursor.getInt(13);
        _item_2.freccette_9_freccette = _cursor.getInt(14);
        _item_2.n180 = _cursor.getInt(15);
        _item_2.n170_piu = _cursor.getInt(16);
        _item_2.n160_piu = _cursor.getInt(17);
        _item_2.n150_piu = _cursor.getInt(18);
        _item_2.n140_piu = _cursor.getInt(19);
        _item_2.n130_piu = _cursor.getInt(20);
        _item_2.n120_piu = _cursor.getInt(21);
        _item_2.n110_piu = _cursor.getInt(22);
        _item_2.n100_piu = _cursor.getInt(23);
        _item_2.n90_piu = _cursor.getInt(24);
        _item_2.n80_piu = _cursor.getInt(25);
        _item_2.n70_piu = _cursor.getInt(26);
        _item_2.n60_piu = _cursor.getInt(27);
        _item_2.n50_piu = _cursor.getInt(28);
        _item_2.chiusura_migliore = _cursor.getInt(29);
        _item_2.chiusura_migliore_freccette = _cursor.getInt(30);
        _item_2.chiusura_totale = _cursor.getInt(31);
        _item_2.chiusura_n100_piu = _cursor.getInt(32);
        _item_2.chiusura_n90_piu = _cursor.getInt(33);
        _item_2.chiusura_n80_piu = _cursor.getInt(34);
        _item_2.chiusura_n70_piu = _cursor.getInt(35);
        _item_2.chiusura_n60_piu = _cursor.getInt(36);
        _item_2.chiusura_n50_piu = _cursor.getInt(37);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // Closing the cursor precedes releasing the pooled query, on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
