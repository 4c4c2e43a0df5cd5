/*
 * A RtspException subclass that is built from a message only.
 */
package rtsp;

import app.dispatch.RtspException;

public final class TransportException extends RtspException {
    public TransportException(String message) {
        super(message);
    }
}
