/*
 * Declares a message handler taking an int type and content, which may throw PlayerException.
 */
package playercore;

public interface MessageTarget {
    void handleMessage(int type, Object content) throws PlayerException;
}
