/*
 * Broadcast receiver holding the ReceiverRelease and PlayerListener it was built with. When the
 * audio-becoming-noisy action arrives, it hands itself and code 12 to a DispatchRunnable and runs
 * that at once, on the thread delivering onReceive.
 */
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.dispatch.DispatchRunnable;

import player.PlayerListener;

public final class NoisyReceiver extends BroadcastReceiver {
    public final ReceiverRelease manager;
    public final PlayerListener listener;

    public NoisyReceiver(ReceiverRelease manager, PlayerListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            new DispatchRunnable(this, 12).run();
        }
    }
}
