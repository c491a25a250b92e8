package app.cricket.db;

import app.model.MatchPlayer;

import java.util.List;

public interface MatchPlayerDao {
  int deleteByPlayer(long playerId);

  int deleteByMatch(long matchId);

  long insert(MatchPlayer matchPlayer);

  /**
   * Returns a raw List, so callers must cast each element themselves.
   */
  List getStatsSinceDate(long playerId, long fromDate, List<Integer> playerCounts, List<Integer> modeIds);

  List getRecentStats(long playerId, int limit, List<Integer> playerCounts, List<Integer> modeIds);
}
