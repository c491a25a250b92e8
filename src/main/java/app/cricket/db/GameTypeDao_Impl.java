/*
 * Writes Tag rows into the ttipo table through Room. The constructor builds an insertion adapter
 * that holds the SQL and binds a Tag's id and label. insert then runs that adapter inside its own
 * transaction, which commits only when the insert returns without throwing.
 */
package app.cricket.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Tag;

import java.util.Collections;
import java.util.List;

public final class GameTypeDao_Impl implements GameTypeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Tag> insertAdapter;

  public GameTypeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Tag>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint conflict fail the statement and throw, so insert never
        // reaches setTransactionSuccessful and the transaction rolls back.
        return "INSERT OR ABORT INTO `ttipo` (`id`,`tipo`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.id);
        // A null label is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
      }
    };
  }

  @Override
  public void insert(final Tag tag) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(tag);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // This DAO needs no type converters
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
