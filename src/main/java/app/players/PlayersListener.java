/*
 * Receives the result of PlayerRegistry.loadPlayers once it has finished.
 */
package app.players;

public interface PlayersListener {
    void onPlayersLoaded(boolean isLoaded);
}
