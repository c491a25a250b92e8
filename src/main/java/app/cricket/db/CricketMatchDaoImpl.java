/*
 * Persists match rows in the tpartita table through Room and finds a match id by its exact date.
 * The constructor builds one insertion adapter on the given database, which insert reuses inside a
 * transaction. getIdByDate builds and binds a pooled query on each call. Both methods assert they
 * are not running inside a suspending transaction before touching the database.
 */
package app.cricket.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Stats;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CricketMatchDaoImpl implements CricketMatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Stats> __insertionAdapterOfStats;

  public CricketMatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStats = new EntityInsertionAdapter<Stats>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. With OR REPLACE, a
        // nonzero id that collides with an existing key overwrites that row.
        return "INSERT OR REPLACE INTO `tpartita` (`id`,`id_n_gicatori`,`id_modo`,`data`,`n_x01`,`id_giocatore1`,`id_giocatore2`,`id_giocatore3`,`id_giocatore4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stats value) {
        // Bind slots 1 to 9 follow the column list in createQuery one for one, so both must be
        // reordered together.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.lastPlayerIndex);
        stmt.bindLong(3, value.modeId);
        stmt.bindLong(4, value.date);
        stmt.bindLong(5, value.startScore);
        stmt.bindLong(6, value.player1Id);
        stmt.bindLong(7, value.player2Id);
        stmt.bindLong(8, value.player3Id);
        stmt.bindLong(9, value.player4Id);
      }
    };
  }

  @Override
  public long insert(Stats stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replaced row.
      long _result = __insertionAdapterOfStats.insertAndReturnId(stats);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Reached without setTransactionSuccessful when the insert throws, so that work is rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] getIdByDate(long date) {
    // LIMIT 1 caps the returned array at length 0 or 1. The date must equal the stored data value
    // exactly.
    final String _sql = "SELECT P.id FROM TPartita P Where P.data = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int i = 0;
      // The array is sized from the cursor count, so a date with no match returns an empty array
      // rather than null.
      final long[] _tmpResult = new long[_cursor.getCount()];
      while(_cursor.moveToNext()) {
        final long _item;
        _item = _cursor.getLong(0);
        _tmpResult[i] = _item;
        i++;
      }
      return _tmpResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every bound value goes through bindLong.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
