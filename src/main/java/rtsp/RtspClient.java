/*
 * Holds one RTSP session's client-side state and drives track setup. The constructor takes
 * credentials from the URI's user info and links the shared request sender back to this client.
 * Each continueSetup call takes the next queued media section and sends method 10, which
 * RtspMessages.methodName names SETUP, to its resolved control URI; once the queue is empty it
 * sends method 6, named PLAY, to the session URI. Outstanding requests are kept by CSeq number.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import app.dispatch.RtspException;

import collect.RegularMap;

import java.util.ArrayDeque;

import message.RequestSender;

public final class RtspClient {
    public final RequestSender sender = new RequestSender();
    // CSeq to PendingRequest
    public final SparseArray pendingRequests = new SparseArray();
    // media sections (SdpInfo) of the description that are not set up yet
    public final ArrayDeque tracks = new ArrayDeque();
    public final SessionErrorListener errorListener;
    public final SessionListener sessionListener;
    public final String userAgent;
    public final MessageWriter messageChannel;
    public int state;
    public Uri uri;
    public Credentials credentials;
    public String sessionId;
    public boolean authAttempted;
    public AuthInfo authInfo;
    public KeepAliveTask keepAlive;
    /**
     * Same 60000 ms default that parseSession uses when the Session header gives no timeout.
     */
    public long timeoutMs = 60000L;
    public long pendingSeekUs;

    public RtspClient(Uri uri, String userAgent, MessageWriter messageChannel, SessionErrorListener errorListener, SessionListener sessionListener) {
        this.uri = uri;
        this.credentials = RtspMessages.parseCredentials(uri);
        this.userAgent = userAgent;
        this.messageChannel = messageChannel;
        this.errorListener = errorListener;
        this.sessionListener = sessionListener;
        // The sender is built by the field initializer and only gets its link to this client here,
        // after the other fields are assigned.
        this.sender.attachment = this;
    }

    /**
     * Forwards the error's message together with the error itself to the error listener, on the
     * calling thread.
     */
    public static void dispatchError(RtspClient client, RtspException error) {
        client.errorListener.onError(error.getMessage(), error);
    }

    public void continueSetup() {
        // poll returns null on an empty queue instead of throwing, and that null is what ends the
        // setup sequence.
        SdpInfo track = (SdpInfo) this.tracks.poll();
        if (track == null) {
            // Every track is set up, so playback is requested for the whole-session URI with no
            // extra headers.
            this.sender.send(this.sender.buildRequest(6, this.sessionId, RegularMap.create(0, new Object[0], null), this.uri));
            return;
        }
        // The control attribute is resolved against the session URI, so a relative control such as
        // trackID=1 is appended to its path.
        Uri trackUri = RtpInfo.resolve(this.uri, (String) track.attributes.get("control"));
        // RTP/AVP/TCP asks for RTP carried over the RTSP TCP connection itself; sessionId stays
        // null until something assigns it, as for a first SETUP.
        this.sender.send(this.sender.buildRequest(10, this.sessionId, RegularMap.create(1, new Object[] { "Transport", "RTP/AVP/TCP;unicast" }, null), trackUri));
    }
}
