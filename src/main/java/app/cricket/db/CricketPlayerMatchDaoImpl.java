/*
 * Stores and queries per-player cricket match rows in tpartitacricketgiocatore through Room. The
 * constructor prepares one insertion adapter and two reusable delete statements on the given
 * database. Each delete acquires its statement, binds the id, runs it in a transaction and
 * releases it. The two stats methods build their SQL per call because the IN lists vary in length.
 * They bind arguments in a fixed slot order and read the aggregate row into PlayerStats. Every
 * method asserts it is not inside a suspending transaction first.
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

import app.model.CricketMatchPlayer;
import app.model.PlayerStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CricketPlayerMatchDaoImpl implements CricketPlayerMatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CricketMatchPlayer> __insertionAdapterOfCricketMatchPlayer;

  /**
   * Reused across calls through acquire and release, which must always be paired, as the finally
   * blocks do.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlayer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMatch;

  public CricketPlayerMatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCricketMatchPlayer = new EntityInsertionAdapter<CricketMatchPlayer>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite generates the key, while OR REPLACE overwrites
        // a row whose key collides.
        return "INSERT OR REPLACE INTO `tpartitacricketgiocatore` (`id`,`id_partita`,`id_giocatore`,`id_n_giocatori`,`id_modo`,`data`,`vinto`,`set_giocati`,`set_vinti`,`leg_giocati`,`leg_vinti`,`tiri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CricketMatchPlayer value) {
        // The twelve bind slots mirror the column order in createQuery exactly.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.matchId);
        stmt.bindLong(3, value.playerId);
        stmt.bindLong(4, value.playerCount);
        stmt.bindLong(5, value.modeId);
        stmt.bindLong(6, value.date);
        stmt.bindLong(7, value.won);
        stmt.bindLong(8, value.setsPlayed);
        stmt.bindLong(9, value.setsWon);
        stmt.bindLong(10, value.legsPlayed);
        stmt.bindLong(11, value.legsWon);
        stmt.bindLong(12, value.throwCount);
      }
    };
    this.__preparedStmtOfDeleteByPlayer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TPartitaCricketGiocatore WHERE id_giocatore = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TPartitaCricketGiocatore WHERE id_partita = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteByPlayer(long playerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlayer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playerId);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, 0 when the player has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, in finally, so the shared statement goes back even
      // when execution throws.
      __preparedStmtOfDeleteByPlayer.release(_stmt);
    }
  }

  @Override
  public int deleteByMatch(long matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    __db.beginTransaction();
    try {
      // Yields the count of rows removed for this match id, 0 if none existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMatch.release(_stmt);
    }
  }

  @Override
  public List<PlayerStats> getStatsSinceDate(long playerId, long fromDate, List<Integer> playerCounts,
      List<Integer> modeIds) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The inner select filters the player's rows. The outer ungrouped aggregate then always yields
    // exactly one row: SUM(1) counts matches, and with no matches the sums and AVG are NULL.
    _sb.append("SELECT SUM(1) as partite_giocate, SUM(vinto) as partite_vinte, SUM(set_giocati) as set_giocati, SUM(set_vinti) as set_vinti, SUM(leg_giocati) as leg_giocati, SUM(leg_vinti) as leg_vinti, AVG(tiri) as tiri FROM (SELECT P.vinto, P.set_giocati, P.set_vinti, P.leg_giocati, P.leg_vinti, P.tiri FROM TPartitaCricketGiocatore P WHERE P.id_giocatore = ");
    _sb.append("?");
    _sb.append(" AND P.id_n_giocatori IN (");
    final int _inputSize = playerCounts.size();
    // Appends one ? per list element. An empty list produces IN (), which SQLite treats as
    // matching nothing.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND P.id_modo IN (");
    final int _inputSize_1 = modeIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    _sb.append(") AND P.data >= ");
    _sb.append("?");
    _sb.append(")");
    final String _sql = _sb.toString();
    // Slot layout: player id first, then the playerCounts, then the modeIds, then fromDate. For
    // example, 2 counts and 3 modes give 7 slots: counts at 2 and 3, modes at 4 to 6, date at 7.
    final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    _argIndex = 2;
    for (Integer _item : playerCounts) {
      // A null element is bound as NULL, which never satisfies IN equality, so it adds no matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Recomputes where the mode slots start from the list size rather than trusting the loop
    // counter.
    _argIndex = 1 + _inputSize + 1;
    for (Integer _item_1 : modeIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1 + 1;
    // fromDate takes the final slot. Rows dated exactly fromDate are included because of the >=
    // test.
    _statement.bindLong(_argIndex, fromDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because of the ungrouped aggregate, this list ends up holding a single PlayerStats.
      final List<PlayerStats> _result = new ArrayList<PlayerStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayerStats _item_2;
        _item_2 = new PlayerStats();
        _item_2.gamesPlayed = _cursor.getInt(0);
        _item_2.gamesWon = _cursor.getInt(1);
        _item_2.setsPlayed = _cursor.getInt(2);
        _item_2.setsWon = _cursor.getInt(3);
        _item_2.legsPlayed = _cursor.getInt(4);
        _item_2.legsWon = _cursor.getInt(5);
        // The average is read with getInt, so its fraction is dropped, e.g. 17.6 becomes 17.
        _item_2.throwCount = _cursor.getInt(6);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same aggregates as getStatsSinceDate, but over only the limit most recent matching rows
   * instead of a date cut-off.
   */
  @Override
  public List<PlayerStats> getRecentStats(long playerId, int limit,
      List<Integer> playerCounts, List<Integer> modeIds) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT SUM(1) as partite_giocate, SUM(vinto) as partite_vinte, SUM(set_giocati) as set_giocati, SUM(set_vinti) as set_vinti, SUM(leg_giocati) as leg_giocati, SUM(leg_vinti) as leg_vinti, AVG(tiri) as tiri FROM (SELECT P.vinto, P.set_giocati, P.set_vinti, P.leg_giocati, P.leg_vinti, P.tiri FROM TPartitaCricketGiocatore P WHERE P.id_giocatore = ");
    _sb.append("?");
    _sb.append(" AND P.id_n_giocatori IN (");
    final int _inputSize = playerCounts.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND P.id_modo IN (");
    final int _inputSize_1 = modeIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // Ordering and LIMIT sit inside the subquery, so the newest rows are chosen before
    // aggregation. Rows sharing a data value have no defined order among themselves.
    _sb.append(") ORDER BY P.data DESC LIMIT ");
    _sb.append("?");
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    _argIndex = 2;
    for (Integer _item : playerCounts) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    for (Integer _item_1 : modeIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1 + 1;
    // limit fills the last slot. SQLite treats a negative limit as unbounded, and 0 selects no
    // rows, giving one row of NULL aggregates.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PlayerStats> _result = new ArrayList<PlayerStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayerStats _item_2;
        _item_2 = new PlayerStats();
        _item_2.gamesPlayed = _cursor.getInt(0);
        _item_2.gamesWon = _cursor.getInt(1);
        _item_2.setsPlayed = _cursor.getInt(2);
        _item_2.setsWon = _cursor.getInt(3);
        _item_2.legsPlayed = _cursor.getInt(4);
        _item_2.legsWon = _cursor.getInt(5);
        // As above, the AVG of tiri loses its fractional part here.
        _item_2.throwCount = _cursor.getInt(6);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(CricketMatchPlayer stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, fresh when the id was 0.
      long _result = __insertionAdapterOfCricketMatchPlayer.insertAndReturnId(stats);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No converters are required since all bindings are plain longs or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
