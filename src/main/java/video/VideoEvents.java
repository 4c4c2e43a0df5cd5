/*
 * Passes itself and each new size to a kind-22 TaskRunnable, run at once on the calling thread.
 */
package video;

import app.dispatch.TaskRunnable;

import common.SizeInfo;

import player.PlayerListener;

public final class VideoEvents {
    public final PlayerListener listener;

    public VideoEvents(PlayerListener listener) {
        this.listener = listener;
    }

    public void onSizeChanged(SizeInfo size) {
        new TaskRunnable(this, size, 22).run();
    }
}
