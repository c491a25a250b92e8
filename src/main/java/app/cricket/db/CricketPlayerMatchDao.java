/*
 * Data access for per-match cricket player rows: deletes by player or by match, inserts, and stats
 * queries filtered by player counts and mode ids.
 */
package app.cricket.db;

import app.model.CricketMatchPlayer;
import app.model.PlayerStats;

import java.util.List;

public interface CricketPlayerMatchDao {
  int deleteByPlayer(long playerId);

  int deleteByMatch(long matchId);

  List<PlayerStats> getStatsSinceDate(long playerId, long fromDate, List<Integer> playerCounts, List<Integer> modeIds);

  List<PlayerStats> getRecentStats(long playerId, int limit, List<Integer> playerCounts, List<Integer> modeIds);

  long insert(CricketMatchPlayer stats);
}
