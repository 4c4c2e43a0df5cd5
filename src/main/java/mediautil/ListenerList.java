/*
 * Broadcasts an int flag and event object to each registered PlayerEventListener in order. The
 * copy-on-write list lets listeners change during a broadcast, and release empties it.
 */
package mediautil;

import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerEventListener;

public final class ListenerList {
    // PlayerEventListener
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void sendEvent(int flag, Object event) {
        for (Object listener : this.listeners) {
            ((PlayerEventListener) listener).onEvent(flag, event);
        }
    }

    public void release() {
        this.listeners.clear();
    }
}
