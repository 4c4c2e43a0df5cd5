/*
 * Keeps an RTSP session alive by sending method number 4, which RtspMessages.methodName names
 * OPTIONS, for the client's session and URI, then reposting itself on the main looper after
 * delayMs.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

import collect.RegularMap;

import message.RequestSender;

public final class KeepAliveTask implements Runnable {
    public final RtspClient client;
    public final long delayMs;
    /**
     * Bound to the main looper, so every repost runs on the main thread whichever thread first ran
     * the task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scheduled;

    public KeepAliveTask(RtspClient client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        RequestSender sender = this.client.sender;
        // Sends with no extra headers; the session ID and URI are read on each run, so later
        // changes on the client are picked up.
        sender.send(sender.buildRequest(4, this.client.sessionId, RegularMap.create(0, new Object[0], null), this.client.uri));
        // Reposting after each send makes a fixed-delay loop that goes on until this runnable is
        // removed from the handler.
        this.handler.postDelayed(this, this.delayMs);
    }
}
