/*
 * Declares per-player match row storage: deletion by player or match, insertion, and stats
 * aggregated over a date window or a recent-match count.
 */
package app.cricket.db;

import app.model.MatchPlayer;
import app.model.MatchPlayerStats;

import java.util.List;

public interface CricketPlayerStatsDao {
  int deleteByPlayer(long playerId);

  int deleteByMatch(long matchId);

  long insert(MatchPlayer matchPlayer);

  List<MatchPlayerStats> getStatsSinceDate(long playerId, long fromDate, List<Integer> playerCounts, List<Integer> gameTypes);

  List<MatchPlayerStats> getRecentStats(long playerId, int limit, List<Integer> playerCounts, List<Integer> gameTypes);
}
