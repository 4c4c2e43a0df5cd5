/*
 * Checked exception carrying only a message.
 */
package playercore;

public final class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
