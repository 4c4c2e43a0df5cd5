/*
 * Holds the messaging instance with a mutable enabled flag; the dispatch test expects messaging to
 * start only while that flag is set.
 */
package startup;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInit {
    public final FirebaseMessaging messaging;
    public boolean enabled;

    public AutoInit(FirebaseMessaging messaging, boolean enabled) {
        this.messaging = messaging;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
