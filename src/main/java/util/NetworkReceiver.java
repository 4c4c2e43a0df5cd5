/*
 * Forwards each broadcast's context to a kind-17 TaskRunnable, run at once on the receiving
 * thread; the intent itself is not passed on.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.TaskRunnable;

public final class NetworkReceiver extends BroadcastReceiver {
    public final NetworkTypeObserver observer;

    public NetworkReceiver(NetworkTypeObserver observer, int kind) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TaskRunnable(this, context, 17).run();
    }
}
