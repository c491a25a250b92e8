/*
 * Implements PartitaDao on Room. Each write runs in its own transaction through a prepared
 * adapter, and getAll copies every row from a cursor into a new Bookmark. Bookmark.timestamp is
 * the row key in every statement, so update and delete find the row by it. Each method first
 * asserts that it is not called inside a suspending Room transaction.
 */
package app.cricket.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the players of tgiocatore: timestamp is the id, name the nome and count the numero
 * (slot 1 to 4, 0 unassigned).
 */
public final class PartitaDaoImpl implements PartitaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  private final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

  public PartitaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `tgiocatore` (`id`,`nome`,`numero`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // Bind indexes follow the column list: id, nome, numero.
        stmt.bindLong(1, value.timestamp);
        // A null name is stored as SQL NULL, and getAll maps it back to null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.count);
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the name and count of the Bookmark play no part.
        return "DELETE FROM `tgiocatore` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.timestamp);
      }
    };
    this.__updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // SET writes id from the same timestamp used in the WHERE, so the key never changes here;
        // OR ABORT undoes the statement on a constraint failure.
        return "UPDATE OR ABORT `tgiocatore` SET `id` = ?,`nome` = ?,`numero` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.timestamp);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.count);
        // The fourth placeholder is the WHERE id.
        stmt.bindLong(4, value.timestamp);
      }
    };
  }

  @Override
  public List<Bookmark> getAll() {
    // Sorted by name like the address book's list.
    final String _sql = "SELECT * FROM tgiocatore ORDER BY nome COLLATE NOCASE";
    // The query takes no bound arguments, and the acquired statement is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false: the cursor is used directly instead of first being copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter; an absent column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfNumero = CursorUtil.getColumnIndexOrThrow(_cursor, "numero");
      // Sized to the row count up front.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item = new Bookmark();
        _item.timestamp = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.isNull(_cursorIndexOfNome) ? null : _cursor.getString(_cursorIndexOfNome);
        _item.count = _cursor.getInt(_cursorIndexOfNumero);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(Bookmark player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; for a Bookmark with timestamp 0 that is the id SQLite chose, and
      // it is not written back into the Bookmark.
      long _result = __insertionAdapterOfBookmark.insertAndReturnId(player);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Bookmark player) {
    return handle(__updateAdapterOfBookmark, player);
  }

  @Override
  public int delete(Bookmark player) {
    return handle(__deletionAdapterOfBookmark, player);
  }

  /**
   * Shared by update and delete: returns the number of rows the adapter changed, which is 0 when
   * no row has the Bookmark's id.
   */
  private int handle(EntityDeletionOrUpdateAdapter<Bookmark> adapter, Bookmark player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = adapter.handle(player);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed, because every column maps to a plain long, int or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
