// Stand-in for the Flutter Firebase background message service: keeps the handed-on intent.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public final class FlutterFirebaseMessagingBackgroundService {
    public static final class i {
        public static Intent intent;

        public static void y(Intent intent, CountDownLatch latch) {
            i.intent = intent;
            latch.countDown();
        }
    }
}
