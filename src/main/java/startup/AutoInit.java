package startup;

public final class AutoInit {
    // a FirebaseMessaging
    public final Object messaging;
    public boolean enabled;

    public AutoInit(Object messaging, boolean enabled) {
        this.messaging = messaging;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
