/*
 * Checked exception built from either a message or a wrapped cause.
 */
package app.dispatch;

public class RtspException extends Exception {
    public RtspException(String message) {
        super(message);
    }

    public RtspException(Throwable cause) {
        super(cause);
    }
}
