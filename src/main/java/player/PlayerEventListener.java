/*
 * Callback receiving an int flag and an event object from ListenerList broadcasts.
 */
package player;

public interface PlayerEventListener {
    void onEvent(int flag, Object event);
}
