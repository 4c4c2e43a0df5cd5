/*
 * A callback that receives an error's message together with the error itself.
 */
package rtsp;

public interface SessionErrorListener {
    void onError(String message, Throwable error);
}
