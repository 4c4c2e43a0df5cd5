package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.TaskRunnable;

public final class NetworkReceiver extends BroadcastReceiver {
    // a NetworkTypeObserver
    public final Object observer;

    public NetworkReceiver(Object observer, int kind) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TaskRunnable(this, context, 17).run();
    }
}
