// Stand-in for the Firebase messaging service: records the auto-init start.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public int starts;

    public void k() {
        this.starts++;
    }
}
