/*
 * Holds one final PlayerImpl reference set at construction.
 */
package player;

public final class PlayerListener {
    public final PlayerImpl player;

    public PlayerListener(PlayerImpl player) {
        this.player = player;
    }
}
