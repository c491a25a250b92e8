/*
 * Declares storage for a match row and lookup of its id by date.
 */
package app.cricket.db;

import app.model.Stats;

public interface CricketMatchDao {
  long insert(Stats stats);

  long[] getIdByDate(long date);
}
