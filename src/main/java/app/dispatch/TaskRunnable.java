/*
 * Runs one small action, chosen by the integer kind, over two untyped objects (target and payload)
 * that are fixed at construction. run() switches on kind, casts both objects to the types that
 * case expects, and performs the action. The actions cover stream loads, RTSP responses and server
 * requests, task completion, network classification, wake lock release, player state updates and
 * forwarding values to callbacks. Kinds 24, 25 and 28 delegate to private helpers, and any kind
 * outside 0 to 28 takes the default provider case. Each case relies on the caller pairing kind
 * with objects of matching types, because a mismatch only surfaces as ClassCastException when
 * run() casts.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import analytics.DisabledEvent;
import analytics.EventCollector;
import analytics.EventTimestamp;
import analytics.SimpleEvent;

import apps.AppInstance;

import audio.AudioManagerHolder;

import base.ObjectHolder;

import check.Verify;

import collect.HeaderMultimap;
import collect.ImmutableSeq;
import collect.RegularMap;
import collect.RegularSeq;
import collect.SeqBuilder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import common.MediaTimeline;
import common.ParseError;
import common.PeriodInfo;
import common.SizeInfo;
import mediaformat.TrackFormat;

import components.Payload;
import components.PendingFactory;

import inject.LazyProvider;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import loader.ResponseHandler;
import loader.StreamLoader;

import media.ResultTask;
import media.StateHolder;
import media.SyncTask;

import message.RequestSender;

import messaging.IntentHandler;
import messaging.ValueTask;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import player.Counters;
import player.MediaHolder;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerEventListener;
import player.PlayerImpl;
import player.PlayerListener;
import player.PlaylistTimeline;
import player.SizeEvent;
import player.StateFunction;

import providers.ValueProvider;

import rtsp.Credentials;
import rtsp.KeepAliveTask;
import rtsp.MessageWriter;
import rtsp.PendingRequest;
import rtsp.RtpInfo;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessages;
import rtsp.SdpInfo;
import rtsp.SessionErrorListener;
import rtsp.TimeRange;
import rtsp.TransportException;

import source.Failures;
import source.ItemSink;
import source.PeriodId;

import state.ListenerState;

import tasks.TaskSource;

import text.TextJoiner;

import tuple.SessionHeader;

import util.Callback;
import util.HandlerWrapper;
import util.MediaUtil;
import util.NetworkReceiver;
import util.NetworkTypeHelper;
import util.NetworkTypeObserver;
import util.ReadyCallback;
import util.StateEvent;
import util.WakeLockController;

import video.VideoComponent;
import video.VideoEvents;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on the two objects it was created with.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 28 have explicit cases and every other value, negative ones
     * included, reaches the default case.
     */
    public final int kind;
    /**
     * Object the action works on; its required type depends on kind, for example a StreamLoader
     * for kind 1, a Context for kind 12 or a LazyProvider for the default case.
     */
    public final Object target;
    /**
     * Argument of the action; for kind 2 it is itself a TaskRunnable run under a lock, and for
     * kinds 18 and 19 it is the AtomicBoolean flag that gates the wake lock release.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them, so a wrong type for the chosen kind is only
     * detected when run() casts it.
     */
    public TaskRunnable(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles kind 24 (target a VideoEvents, payload a Counters): records event 1020 with a
     * DisabledEvent carrying the counters in the player's analytics, then clears the player's
     * current format, undoing what kind 23 sets.
     */
    private void resetState() {
        final VideoEvents owner = (VideoEvents) target;
        final Counters lock = (Counters) payload;
        // Acquires the lock once so that pending updates to the counters become visible.
        synchronized (lock) {
        }
        final PlayerListener holder = owner.listener;
        final PlayerImpl core = holder.player;
        final EventCollector events = core.analytics;
        // The event time is looked up for the queue tracker's reading id, unlike kind 23, which
        // stamps its event with currentEventTime().
        final EventTimestamp token = events.eventTimeFor(events.queueTracker.readingId);
        events.sendEvent(token, 1020, new DisabledEvent(token, lock));
        // The format is cleared only after the event is sent, so the event call still runs while
        // currentFormat holds the old value.
        core.currentFormat = null;
    }

    /**
     * Handles kind 25: finds the instance registered under the name in target, deletes it and
     * completes the TaskSource with a null result. An IllegalStateException from delete() is
     * swallowed and still leads to a null result, while any other exception, including one from
     * getInstance, completes the TaskSource with that exception instead.
     */
    private void releaseResource() {
        final String name = (String) target;
        final TaskSource callback = (TaskSource) payload;
        try {
            final AppInstance instance = AppInstance.getInstance(name);
            try {
                instance.delete();
            } catch (final IllegalStateException illegalStateException) {
            }
            // Reached both when delete() succeeded and when it threw IllegalStateException.
            callback.setResult(null);
        } catch (final Exception e) {
            callback.setException(e);
        }
    }

    /**
     * Handles kind 28 by folding one PlaybackInfoUpdate into the player. It subtracts the update's
     * operation acks from the player's pending count and applies the new playback info only when
     * that count reaches zero. Earlier updates only leave their discontinuity flag and reason
     * behind for the final one. Example: pending 3 and an update with 2 acks leaves 1, so only the
     * flags are stored; a later update with 1 ack reaches 0 and is applied.
     */
    private void applyPosition() {
        final PlayerImpl player = (PlayerImpl) target;
        final PlaybackInfoUpdate change = (PlaybackInfoUpdate) payload;
        // The compound assignment writes the reduced count back to the player field and also keeps
        // it in the local used below.
        final int remaining = player.pendingOperationAcks -= change.operationAcks;
        boolean hasPosition = change.positionDiscontinuity;
        // Starts true and is cleared below when no discontinuity is pending or when neither period
        // nor position has moved.
        boolean discontinuity = true;
        if (hasPosition) {
            player.pendingDiscontinuityReason = change.discontinuityReason;
            player.pendingDiscontinuity = true;
        }
        if (remaining == 0) {
            final MediaTimeline timeline = change.playbackInfo.timeline;
            final boolean timelineEmpty = player.playbackInfo.timeline.isEmpty();
            int newWindowIndex = -1;
            // When the timeline goes from non-empty to empty, the masking window index is reset to
            // -1 and the masking position to 0, so values tied to the old timeline are not reused.
            if (!timelineEmpty && timeline.isEmpty()) {
                player.maskingWindowIndex = -1;
                player.maskingPositionMs = 0L;
            }
            // A non-empty timeline is cast to PlaylistTimeline, and its child timelines are
            // assigned by index to the media holders; checkState throws IllegalStateException
            // unless both lists have the same length.
            if (!timeline.isEmpty()) {
                final List items = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                Verify.checkState(items.size() == player.mediaHolders.size());
                for (int index = 0; index < items.size(); ++index) {
                    ((MediaHolder) player.mediaHolders.get(index)).timeline = (MediaTimeline) items.get(index);
                }
            }
            // This value equals Long.MIN_VALUE + 1 and reaches updatePlaybackInfo unchanged
            // whenever no discontinuity is reported.
            long positionMs = -9223372036854775807L;
            if (player.pendingDiscontinuity) {
                // A pending discontinuity is dropped when both timelines are empty, or when the
                // period id is unchanged and the new position equals the last one; for example,
                // the same period at 5000000 in both gives no discontinuity.
                final boolean bothEmpty = change.playbackInfo.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                final boolean sameId = change.playbackInfo.periodId.equals(player.playbackInfo.periodId);
                final boolean samePosition = change.playbackInfo.positionUs == player.playbackInfo.lastPositionUs;
                if (bothEmpty || sameId && samePosition) {
                    discontinuity = false;
                }
                if (discontinuity) {
                    // The window index is read before updatePlaybackInfo replaces the player's
                    // playback info; it stays -1 when no discontinuity is reported.
                    newWindowIndex = player.currentWindowIndex();
                    // For a content period in a non-empty timeline, the period's offset is added
                    // to the position, so 2000000 with offsetUs 500000 gives 2500000; ad periods
                    // and empty timelines pass the raw position.
                    if (!timeline.isEmpty() && !change.playbackInfo.periodId.isAd()) {
                        final PlaybackInfo expected = change.playbackInfo;
                        final PeriodId periodId = expected.periodId;
                        final long periodPos = expected.positionUs;
                        final Object periodUid = periodId.uid;
                        final PeriodInfo period = player.period;
                        // getPeriod fills the player's shared period object in place, so offsetUs
                        // is read straight after the call.
                        timeline.getPeriod(periodUid, period);
                        positionMs = periodPos + period.offsetUs;
                    } else {
                        positionMs = change.playbackInfo.positionUs;
                    }
                }
            } else {
                discontinuity = false;
            }
            // Cleared before the update is applied, so the next batch of updates starts without a
            // pending discontinuity; the stored reason is left as it is.
            player.pendingDiscontinuity = false;
            // Applies the new info with the computed discontinuity flag, the stored reason, the
            // position and the window index.
            player.updatePlaybackInfo(change.playbackInfo, 1, discontinuity, player.pendingDiscontinuityReason, positionMs, newWindowIndex);
        }
    }

    /**
     * Each case casts target and payload to its own types and ends with break or return, so a
     * single run() performs exactly one action.
     */
    @Override
    public void run() {
        // Only kind 17 uses this; the mobile subtypes that break out without assigning it keep
        // this starting value 4.
        int networkKind = 4;
        switch (this.kind) {
            case 0: {
                // Finds the loader kept for the request's URI in the owner period's loader map and
                // cancels it, passing true.
                final LoadCallback holder = (LoadCallback) this.target;
                final LoadRequest request = (LoadRequest) this.payload;
                final MessageBuilder builder = holder.builder;
                final Uri uri = request.uri;
                ((StreamLoader) builder.owner.period.loaders.get(uri)).cancel(true);
                break;
            }
            case 1: {
                final StreamLoader loader = (StreamLoader) this.target;
                final Uri uri = (Uri) this.payload;
                // The canceled flag is cleared before loading, so a loader stopped earlier, for
                // example by kind 0, can load the URI again.
                loader.canceled = false;
                loader.load(uri);
                break;
            }
            case 2: {
                final SyncTask session = (SyncTask) this.target;
                final TaskRunnable task = (TaskRunnable) this.payload;
                // The controller is prepared first; then the state update and the nested task run
                // together under the holder's lock, so the task sees the updated state and other
                // code taking that lock cannot interleave.
                session.controller.prepare();
                final StateHolder holder = session.stateHolder;
                synchronized (holder.lock) {
                    holder.update();
                    task.run();
                }
                break;
            }
            case 3: {
                final ResultTask owner = (ResultTask) this.target;
                final ObjectHolder result = (ObjectHolder) this.payload;
                // Computes with the payload holder, the owner's options and 0, and stores the
                // outcome in the owner's result.
                owner.result.set(owner.compute(result, owner.options, 0));
                break;
            }
            case 4: {
                // Handles one RTSP message that arrives as a list of lines: the first line, then
                // header lines up to the first empty line, then body lines. A first line that
                // matches the status pattern is a response to this client's request; any other
                // first line is a request sent by the server.
                final ResponseHandler handler = (ResponseHandler) this.target;
                final ImmutableSeq lines = (ImmutableSeq) this.payload;
                final RtspClient client = handler.client;
                final RequestSender sender = client.sender;
                final SparseArray pending = client.pendingRequests;
                final Pattern pattern = RtspMessages.STATUS_PATTERN;
                if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // A response to a request sent earlier.
                    final Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
                    Verify.checkArgument(matcher.matches());
                    final String code = matcher.group(1);
                    final int status = Integer.parseInt(code);
                    // The blank line splits headers from body; index must be above 0, so a missing
                    // blank line (-1) throws IllegalArgumentException. Example: ["RTSP/1.0 200
                    // OK", "CSeq: 3", "", "v=0"] gives index 2, headers ["CSeq: 3"] and body
                    // "v=0".
                    final int index = lines.indexOf("");
                    Verify.checkArgument(index > 0);
                    final List subList = lines.subList(1, index);
                    final MessageBuilder headers = new MessageBuilder();
                    headers.addLines(subList);
                    final RtspHeaders res = new RtspHeaders(headers);
                    final String separator = RtspMessages.SEPARATOR;
                    final String body = new TextJoiner(separator, 0).join(lines.subList(index + 1, lines.size()));
                    final String cseqValue = res.value("CSeq");
                    // A response without CSeq fails here with NullPointerException, and a
                    // non-numeric CSeq fails in parseInt; both occur before the try block, so
                    // RtspException does not wrap them.
                    Objects.requireNonNull(cseqValue);
                    final int cseq = Integer.parseInt(cseqValue);
                    final SessionErrorListener listener = client.errorListener;
                    // The CSeq finds the pending request that this answers; when no request is
                    // pending under that number, the response is ignored.
                    final PendingRequest request = (PendingRequest) pending.get(cseq);
                    if (request != null) {
                        // The entry is removed before handling, so a second response with the same
                        // CSeq finds nothing and is ignored.
                        pending.remove(cseq);
                        final int method = request.method;
                        Exception error;
                        try {
                            // Status handling: 200 goes to the method switch, 401 to
                            // authentication, 461 to a transport error, 301 or 302 to redirection,
                            // and any other code to an RtspException whose message is the method
                            // name and the code, such as "... 404".
                            if (status != 200) {
                                if (status != 401) {
                                    if (status != 461) {
                                        if (status != 301 && status != 302) {
                                            RtspClient.dispatchError(client, new RtspException(RtspMessages.methodName(method) + " " + status));
                                            return;
                                        }
                                        // Redirect: the state is reset to 0 unless it is -1, and
                                        // the Location header is required. Credentials taken from
                                        // the new URI replace the stored ones only when present,
                                        // then a request with method 2 accepting application/sdp
                                        // goes to the new URI.
                                        if (client.state != -1) {
                                            client.state = 0;
                                        }
                                        final String location = res.value("Location");
                                        if (location == null) {
                                            listener.onError("Redirection without new location.", null);
                                            return;
                                        }
                                        client.uri = Uri.parse(location);
                                        final Credentials credentials = RtspMessages.parseCredentials(client.uri);
                                        if (credentials != null) {
                                            client.credentials = credentials;
                                        }
                                        final Uri requestUri = client.uri;
                                        final String sessionId = client.sessionId;
                                        sender.send(sender.buildRequest(2, sessionId, RegularMap.create(1, new Object[] { "Accept", "application/sdp" }, null), requestUri));
                                        return;
                                    }
                                    // For 461, a method-10 request whose own Transport header
                                    // lacks "TCP" yields TransportException, and any other method
                                    // yields RtspException; the request must carry a Transport
                                    // header, or requireNonNull throws.
                                    final String errorMessage = RtspMessages.methodName(method) + " " + status;
                                    final String value = request.headers.value("Transport");
                                    Objects.requireNonNull(value);
                                    RtspClient.dispatchError(client, (method == 10 && !value.contains("TCP")) ? new TransportException(errorMessage) : new RtspException(errorMessage));
                                    return;
                                }
                                // Authentication is tried once, and only when credentials exist.
                                // Each WWW-Authenticate value is parsed in turn, and the loop
                                // stops at the first with scheme 2; otherwise the last one parsed
                                // stays. The request is then retried, and authAttempted makes a
                                // second 401 an error.
                                if (client.credentials != null && !client.authAttempted) {
                                    final ImmutableSeq authenticateHeaders = res.table.get(RtspHeaders.normalize("WWW-Authenticate"));
                                    if (authenticateHeaders.isEmpty()) {
                                        // This ParseError is caught below and reported as an
                                        // RtspException.
                                        throw ParseError.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    for (int i = 0; i < authenticateHeaders.size(); ++i) {
                                        client.authInfo = RtspMessages.parseAuthHeader((String) authenticateHeaders.get(i));
                                        if (client.authInfo.scheme == 2) {
                                            break;
                                        }
                                    }
                                    sender.retry();
                                    client.authAttempted = true;
                                    return;
                                }
                                RtspClient.dispatchError(client, new RtspException(RtspMessages.methodName(method) + " " + status));
                                return;
                            }
                            // Successful responses are routed by the method of the matching
                            // request; methods 1, 3, 7, 8, 9, 11 and 12 need no follow-up. An
                            // unknown method throws IllegalStateException, which neither catch
                            // block below handles.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12: {
                                    return;
                                }
                                case 2: {
                                    // The body is parsed as SDP and passed, with the response
                                    // headers, to a new ResponseHandler of kind 9.
                                    handler.handleDescribe(new ResponseHandler(res, SdpInfo.parse(body), 9));
                                    return;
                                }
                                case 4: {
                                    // When a keep-alive task already exists, nothing more is sent.
                                    // An empty Public list does not block the follow-up; only a
                                    // non-empty list that lacks method 2 reports that DESCRIBE is
                                    // unsupported.
                                    final ImmutableSeq options = ImmutableSeq.copyOf(RtspMessages.parseMethods(res.value("Public")));
                                    if (client.keepAlive != null) {
                                        return;
                                    }
                                    if (!options.isEmpty() && !options.contains(2)) {
                                        listener.onError("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    final Uri requestUri = client.uri;
                                    final String sessionId = client.sessionId;
                                    sender.send(sender.buildRequest(2, sessionId, RegularMap.create(1, new Object[] { "Accept", "application/sdp" }, null), requestUri));
                                    return;
                                }
                                case 5: {
                                    handler.handlePause();
                                    return;
                                }
                                case 6: {
                                    final String rangeHeader = res.value("Range");
                                    // A missing Range header falls back to TimeRange.DEFAULT, and
                                    // a missing or unparsable RTP-Info header gives an empty
                                    // timing list instead of failing the session.
                                    final TimeRange range = (rangeHeader == null) ? TimeRange.DEFAULT : TimeRange.parse(rangeHeader);
                                    RegularSeq timing;
                                    try {
                                        final String rtpInfo = res.value("RTP-Info");
                                        if (rtpInfo == null) {
                                            timing = RegularSeq.EMPTY;
                                        } else {
                                            timing = RtpInfo.parseList(client.uri, rtpInfo);
                                        }
                                    } catch (final ParseError parseError) {
                                        timing = RegularSeq.EMPTY;
                                    }
                                    final ImmutableSeq timings = ImmutableSeq.copyOf(timing);
                                    final int state = client.state;
                                    // The client must be in state 1 or 2 before moving to 2. The
                                    // keep-alive task is created once and first posted after half
                                    // the session timeout; timeoutMs 60000, for example, gives a
                                    // 30000 ms delay. The scheduled flag stops a second post.
                                    Verify.checkState(state == 1 || state == 2);
                                    client.state = 2;
                                    if (client.keepAlive == null) {
                                        final long delayMs = client.timeoutMs / 2L;
                                        final KeepAliveTask keepAlive = new KeepAliveTask(client, delayMs);
                                        client.keepAlive = keepAlive;
                                        if (!keepAlive.scheduled) {
                                            keepAlive.scheduled = true;
                                            keepAlive.handler.postDelayed(keepAlive, delayMs);
                                        }
                                    }
                                    // The pending seek returns to the Long.MIN_VALUE + 1 value,
                                    // and the listener receives the range start converted from
                                    // milliseconds to microseconds.
                                    client.pendingSeekUs = -9223372036854775807L;
                                    client.sessionListener.onPlayStarted(MediaUtil.msToUs(range.startMs), timings);
                                    return;
                                }
                                case 10: {
                                    // Both Session and Transport are mandatory. The session id and
                                    // timeout are stored, and the timeout later sets the
                                    // keep-alive delay. continueSetup() runs only after the state
                                    // has moved to 1.
                                    final String session = res.value("Session");
                                    final String transport = res.value("Transport");
                                    if (session == null || transport == null) {
                                        throw ParseError.malformed("Missing mandatory session or transport header", null);
                                    }
                                    final SessionHeader sessionHeader = RtspMessages.parseSession(session);
                                    Verify.checkState(client.state != -1);
                                    client.state = 1;
                                    client.sessionId = sessionHeader.id;
                                    client.timeoutMs = sessionHeader.timeoutMs;
                                    client.continueSetup();
                                    return;
                                }
                                default: {
                                    throw new IllegalStateException();
                                }
                            }
                        } catch (final ParseError parseError) {
                            error = parseError;
                        } catch (final IllegalArgumentException illegalArgument) {
                            error = illegalArgument;
                        }
                        RtspClient.dispatchError(client, new RtspException(error));
                    }
                } else {
                    // A request sent by the server; it is answered with 405.
                    final Matcher matcher = RtspMessages.REQUEST_PATTERN.matcher((CharSequence) lines.get(0));
                    Verify.checkArgument(matcher.matches());
                    final String method = matcher.group(1);
                    RtspMessages.parseMethod(method);
                    final String uri = matcher.group(2);
                    Uri.parse(uri);
                    final int index = lines.indexOf("");
                    Verify.checkArgument(index > 0);
                    final List subList = lines.subList(1, index);
                    final MessageBuilder headers = new MessageBuilder();
                    headers.addLines(subList);
                    final RtspHeaders request = new RtspHeaders(headers);
                    final String separator = RtspMessages.SEPARATOR;
                    new TextJoiner(separator, 0).join(lines.subList(index + 1, lines.size()));
                    final String cseqValue = request.value("CSeq");
                    Objects.requireNonNull(cseqValue);
                    final int cseq = Integer.parseInt(cseqValue);
                    // The reply carries the owning client's user agent and session id, and echoes
                    // the server's CSeq.
                    final RtspClient owner = (RtspClient) sender.attachment;
                    final MessageBuilder responseBuilder = new MessageBuilder(owner.userAgent, cseq, owner.sessionId);
                    final RtspHeaders responseHeaders = new RtspHeaders(responseBuilder);
                    final RequestSender response = new RequestSender();
                    response.number = 405;
                    response.data = responseHeaders;
                    response.attachment = "";
                    final RtspHeaders sentHeaders = response.data;
                    final int responseCode = response.number;
                    // The reply must carry a CSeq header; the status text is then chosen from the
                    // code, and 405 gives "Method Not Allowed".
                    Verify.checkArgument(sentHeaders.value("CSeq") != null);
                    final SeqBuilder lineBuilder = new SeqBuilder(4);
                    RegularSeq message;
                    build: {
                        String statusText;
                        switch (responseCode) {
                            case 200:
                                statusText = "OK";
                                break;
                            case 461:
                                statusText = "Unsupported Transport";
                                break;
                            case 500:
                                statusText = "Internal Server Error";
                                break;
                            case 505:
                                statusText = "RTSP Version Not Supported";
                                break;
                            case 301:
                                statusText = "Move Permanently";
                                break;
                            case 302:
                                statusText = "Move Temporarily";
                                break;
                            case 400:
                                statusText = "Bad Request";
                                break;
                            case 401:
                                statusText = "Unauthorized";
                                break;
                            case 404:
                                statusText = "Not Found";
                                break;
                            case 405:
                                statusText = "Method Not Allowed";
                                break;
                            case 454:
                                statusText = "Session Not Found";
                                break;
                            case 455:
                                statusText = "Method Not Valid In This State";
                                break;
                            case 456:
                                statusText = "Header Field Not Valid";
                                break;
                            case 457:
                                statusText = "Invalid Range";
                                break;
                            default:
                                org.apache.tika.pipes.pipesiterator.fs.a_2.c();
                                message = null;
                                break build;
                        }
                        // Reply layout: the status line, one "Name: value" line per header value
                        // formatted with Locale.US, a blank line, then the body, for example
                        // "RTSP/1.0 405 Method Not Allowed", "CSeq: 7", "", "".
                        lineBuilder.add("RTSP/1.0 " + responseCode + " " + statusText);
                        final HeaderMultimap table = sentHeaders.table;
                        final Iterator iterator = table.map.keySet().unmodifiableIterator();
                        while (iterator.hasNext()) {
                            final String name = (String) iterator.next();
                            final ImmutableSeq values = table.get(name);
                            for (int i = 0; i < values.size(); ++i) {
                                lineBuilder.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                            }
                        }
                        lineBuilder.add("");
                        lineBuilder.add((String) response.attachment);
                        message = lineBuilder.build();
                    }
                    owner.messageChannel.send(message);
                    final int lastCseq = sender.number;
                    // Raises the sender's next number to at least the server's CSeq plus one, so
                    // later requests number past it; with number 4 and server CSeq 9, it becomes
                    // 10.
                    sender.number = Math.max(lastCseq, cseq + 1);
                }
                break;
            }
            case 5: {
                final MessageWriter writer = (MessageWriter) this.target;
                final byte[] array = (byte[]) this.payload;
                // Any exception from the write is caught and dropped, so run() returns normally
                // even when the output fails.
                Objects.requireNonNull(writer);
                try {
                    writer.output.write(array);
                }
                catch (final Exception ignored) {}
                break;
            }
            case 6: {
                // Passes the input stream and the output stream to a static helper of
                // ExternalEmbedder.
                ExternalEmbedder.a((InputStream) this.target, (OutputStream) this.payload);
                break;
            }
            case 7: {
                final JobService service = (JobInfoSchedulerService) this.target;
                final JobParameters params = (JobParameters) this.payload;
                // Passing false to jobFinished tells the JobScheduler not to reschedule this job.
                service.jobFinished(params, false);
                break;
            }
            case 8: {
                ((Callback) this.target).accept(this.payload);
                break;
            }
            case 9: {
                ((ItemSink) this.target).receive((Payload) this.payload);
                break;
            }
            case 10: {
                ((IntentHandler) this.target).handle((Intent) this.payload);
                break;
            }
            case 11: {
                // The task's value or its exception goes to the TaskSource, so a failing call()
                // never escapes run().
                final ValueTask task = (ValueTask) this.target;
                final TaskSource callback = (TaskSource) this.payload;
                try {
                    callback.setResult(task.call());
                }
                catch (final Exception e) {
                    callback.setException(e);
                }
                break;
            }
            case 12: {
                final Context context = (Context) this.target;
                final ReadyCallback callback = (ReadyCallback) this.payload;
                // The AudioManager is stored in the static holder before the callback is notified,
                // so code run by notifyReady already finds it set.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                callback.notifyReady();
                break;
            }
            case 13: {
                // Passes the process and the input stream to a static helper of ExternalParser.
                ExternalParser.b((Process) this.target, (InputStream) this.payload);
                break;
            }
            case 14: {
                // Passes the processor and the counter to a static helper of AsyncProcessor.
                AsyncProcessor.a((AsyncProcessor) this.target, (TotalCounter) this.payload);
                break;
            }
            case 15: {
                final ListenerState holder = (ListenerState) this.target;
                // The function is applied to the current state and its result is stored. The event
                // is posted only while the handler's looper thread is alive; otherwise the state
                // still changes but no event is sent.
                final Object newState = holder.state = ((StateFunction) this.payload).apply(holder.state);
                final StateEvent signalEvent = new StateEvent(holder, newState, 1);
                final HandlerWrapper signalEvents = holder.handlerWrapper;
                if (signalEvents.handler.getLooper().getThread().isAlive()) {
                    signalEvents.post(signalEvent);
                }
                break;
            }
            case 16: {
                final NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
                final Context context = (Context) this.payload;
                final IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registers a NetworkReceiver built with this observer and 0 for connectivity
                // change broadcasts on the given context.
                context.registerReceiver(new NetworkReceiver(observer, 0), filter);
                break;
            }
            case 17: {
                final NetworkReceiver receiver = (NetworkReceiver) this.target;
                final Context context = (Context) this.payload;
                final NetworkTypeObserver observer = receiver.observer;
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The result falls to 0 in three cases: there is no ConnectivityManager, reading
                // the active network throws SecurityException, or an NR subtype is seen below API 29.
                // Every other path breaks out of "resolved" with its own value.
                resolved: {
                    unknown: {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            }
                            catch (final SecurityException securityException) {
                                break unknown;
                            }
                            // No active network, or one that is not connected, reports 1.
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkKind = 1;
                                break resolved;
                            }
                            final int type = activeNetworkInfo.getType();
                            // Mobile types go on to the subtype switch. Wi-Fi gives 2, WiMAX
                            // gives 5, Ethernet gives 7, and every other type gives 8.
                            if (type != ConnectivityManager.TYPE_MOBILE) {
                                if (type == ConnectivityManager.TYPE_WIFI) {
                                    networkKind = 2;
                                    break resolved;
                                }
                                // DUN and HIPRI connections skip to the subtype switch below, as
                                // TYPE_MOBILE does.
                                if (type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                    if (type != ConnectivityManager.TYPE_WIMAX) {
                                        if (type != ConnectivityManager.TYPE_ETHERNET) {
                                            networkKind = 8;
                                            break resolved;
                                        }
                                        networkKind = 7;
                                        break resolved;
                                    }
                                    networkKind = 5;
                                    break resolved;
                                }
                            }
                            // Mobile connections are classified by their subtype.
                            switch (activeNetworkInfo.getSubtype()) {
                                // UMTS to TD-SCDMA, except LTE and GSM, keep the starting value 4.
                                // Unlisted subtypes, such as GSM and 19, give 6.
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    networkKind = 3;
                                    break resolved;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                    break resolved;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    networkKind = 5;
                                    break resolved;
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                    networkKind = 2;
                                    break resolved;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        networkKind = 9;
                                        break resolved;
                                    }
                                    break;
                                default:
                                    networkKind = 6;
                                    break resolved;
                            }
                        }
                    }
                    networkKind = 0;
                }
                // On API 31 and above, a result of 5 (LTE or WiMAX) is handed to
                // NetworkTypeHelper.resolve instead of being reported; otherwise the observer
                // receives the value directly, so LTE on API 30 reports 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkKind == 5) {
                    NetworkTypeHelper.resolve(context, observer);
                }
                else {
                    observer.updateNetworkType(networkKind);
                }
                break;
            }
            case 18: {
                final WakeLockController controller = (WakeLockController) this.target;
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                final ObjectHolder lockHolder = controller.holder;
                Objects.requireNonNull(lockHolder);
                // The holder must not be null. A release thread is started only if the flag is set
                // at this moment, and kind 19 checks it again on that thread.
                if (atomicBoolean.get()) {
                    new Thread(new TaskRunnable(lockHolder, atomicBoolean, 19), "ExoPlayer:WakeLockManager").start();
                }
                break;
            }
            case 19: {
                final ObjectHolder owner = (ObjectHolder) this.target;
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                // The flag is checked again under the holder's lock, so clearing it before the
                // thread runs skips the release; a null wake lock is skipped too.
                synchronized (owner) {
                    if (atomicBoolean.get()) {
                        final PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) owner.value;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                break;
            }
            case 20: {
                final ObjectHolder holder = (ObjectHolder) this.target;
                final SizeInfo size = (SizeInfo) this.payload;
                ((VideoComponent) holder.value).sizeListener.onSizeChanged(size);
                break;
            }
            case 21: {
                final VideoEvents owner = (VideoEvents) this.target;
                final PlayerEventListener listener = (PlayerEventListener) this.payload;
                final PlayerListener holder = owner.listener;
                // Adds the listener to the player's listener collection.
                ObjectHolder.register(holder.player.listeners, listener);
                break;
            }
            case 22: {
                final VideoEvents owner = (VideoEvents) this.target;
                final SizeInfo size = (SizeInfo) this.payload;
                final PlayerListener holder = owner.listener;
                final PlayerImpl core = holder.player;
                // The size is stored before event 25 is sent, so listeners reading sizeInfo see
                // the new value.
                core.sizeInfo = size;
                core.eventQueue.sendEvent(25, new SizeEvent(size));
                break;
            }
            case 23: {
                final VideoEvents owner = (VideoEvents) this.target;
                final TrackFormat format = (TrackFormat) this.payload;
                final PlayerListener holder = owner.listener;
                final PlayerImpl core = holder.player;
                // The format is stored before event 1017 is sent; kind 24 later clears it.
                core.currentFormat = format;
                final EventCollector events = core.analytics;
                events.sendEvent(events.currentEventTime(), 1017, new SimpleEvent(19));
                break;
            }
            case 24: {
                this.resetState();
                break;
            }
            case 25: {
                this.releaseResource();
                break;
            }
            case 26: {
                ((android.support.v4.media.session.a_2) this.target).onFontRetrieved((Typeface) this.payload);
                break;
            }
            case 27: {
                final Intent intent = (Intent) this.target;
                final CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                FlutterFirebaseMessagingBackgroundService.i.y(intent, countDownLatch);
                break;
            }
            case 28: {
                this.applyPosition();
                break;
            }
            default: {
                final LazyProvider holder = (LazyProvider) this.target;
                final ValueProvider supplier = (ValueProvider) this.payload;
                // A provider can be installed only once: the first call swaps in the supplier, and
                // any later call finds a non-empty delegate and raises the illegal-state failure.
                if (holder.delegate == LazyProvider.EMPTY) {
                    PendingFactory factory;
                    // Factory and delegate are swapped under the holder's lock; the waiting factory
                    // is then handed the new delegate.
                    synchronized (holder) {
                        factory = holder.factory;
                        holder.factory = null;
                        holder.delegate = supplier;
                    }
                    // The waiting factory gets the supplier after the lock is released, so its
                    // handle() does not run while holding the holder's lock.
                    factory.handle(supplier);
                }
                else {
                    Failures.illegalState("provide() can be called only once.");
                }
                break;
            }
        }
    }

    // The third argument is accepted but not stored.
    public TaskRunnable(final Object target, final Object payload, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
