/*
 * Runs one of many unrelated actions on a single payload object, with the kind number choosing
 * which, so one Runnable type can be posted to handlers and executors for lifecycle, codec,
 * playback, messaging, preferences and bandwidth work. Constructors only store kind and payload.
 * run switches on kind and casts payload to the type that case expects, so a kind paired with the
 * wrong payload type fails with a ClassCastException when the task runs. Any kind outside 0 to 24
 * falls to the default case, which runs the payload's next ChainedAction.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import analytics.AnalyticsEvent;
import analytics.AnalyticsRelay;
import analytics.ListenerEvent;

import audio.AudioManagers;
import audio.NoisyReceiver;
import audio.ReceiverRelease;

import bandwidth.BandwidthEstimator;
import bandwidth.NetworkTypeListener;
import bandwidth.WeightedPercentile;

import channel.ChainedAction;

import codec.AsyncCodecCallback;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import mediautil.ListenerList;
import mediautil.LooperHandler;
import mediautil.MediaLog;
import mediautil.NetworkListenerDispatch;
import mediautil.ValueRunnable;

import messaging.AutoInitListener;
import messaging.MessagingTask;
import messaging.ServiceBindRequest;

import observable.ObservableValue;

import org.apache.tika.parser.external.ExternalParser;

import playercore.PlaybackHandler;
import playercore.PlayerCore;
import playercore.PlayerException;
import playercore.TargetedMessage;

import registry.ListenerRegistry;

import rendering.OutputHolder;
import rendering.PendingCounter;
import rendering.ScheduledRelease;

import serial.SerialQueue;

import sink.OutputSink;
import sink.PositionWatchdog;

import source.Failures;

import startup.AutoInit;
import startup.EngineWarmup;

import storage.PreferencesQueue;

import tasks.TaskRunnable;

import video.VideoController;

/**
 * Holds no state beyond kind and payload; every effect of run lands on the payload or objects
 * reached from it.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; 19, 20 and 21 come from the dedicated constructors, any other
     * value from the (Object, int) constructor.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object payload;

    /**
     * Used by kind 20: the cancel flag is read under the message's own lock, and the target is
     * then called with that lock released.
     */
    private void deliverMessage() {
        TargetedMessage message = (TargetedMessage) this.payload;
        try {
            // a message canceled after it was posted is not delivered
            synchronized (message) {
                if (message.canceled) return;
            }
            try {
                message.target.handleMessage(message.type, message.content);
            } finally {
                // Sits in finally so the message is marked processed whether handleMessage returns
                // or throws.
                message.markAsProcessed(true);
            }
        } catch (PlayerException exception) {
            // A PlayerException from the target is logged under the player's internal tag and then
            // handed to Failures.rethrow instead of being swallowed.
            MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
            Failures.rethrow(exception);
        }
    }

    /**
     * Selects kind 21 with the entry as payload; the registry argument is not stored.
     */
    public DispatchRunnable(Map.Entry entry, ListenerRegistry registry) {
        this.kind = 21;
        this.payload = entry;
    }

    /**
     * General form: the caller picks the kind and must supply the payload type that kind's branch
     * casts to.
     */
    public DispatchRunnable(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    /**
     * Selects kind 19, the branch that sends event 1034 through the handler's analytics relay.
     */
    public DispatchRunnable(PlaybackHandler handler, int kind) {
        this.kind = 19;
        this.payload = handler;
    }

    /**
     * Selects kind 20 with the message as payload; the handler is not kept.
     */
    public DispatchRunnable(PlaybackHandler handler, TargetedMessage message) {
        this.kind = 20;
        this.payload = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PendingWork) this.payload).perform();
                return;
            case 1: {
                // Kind 1 sends process-level pause and stop: ON_PAUSE when no activity is resumed,
                // then ON_STOP only if none is started and a pause has been sent, so stop never
                // goes out ahead of pause.
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.payload;
                int resumedCount = owner.resumedCounter;
                LifecycleRegistry lifecycleRegistry = owner.registry;
                if (resumedCount == 0) {
                    owner.pauseSent = true;
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                    return;
                }
                return;
            }
            case 2: {
                // Kind 2 completes one pending flush under the callback lock unless shut down. The
                // count drops by one: 2 becomes 1 and nothing else happens, 1 becomes 0 and
                // flushInternal runs, and 0 becomes -1, which records an IllegalStateException as
                // the internal exception instead of flushing.
                AsyncCodecCallback callback = (AsyncCodecCallback) this.payload;
                synchronized (callback.lock) {
                    if (!callback.shutDown) {
                        long pending = callback.pendingFlushCount - 1;
                        callback.pendingFlushCount = pending;
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (callback.lock) {
                                    callback.internalException = illegalStateException;
                                }
                                return;
                            }
                            callback.flushInternal();
                        }
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 drains a serial queue one task per turn. The compareAndSet admits one
                // runner at a time, and a runner that loses the race returns at once, leaving the
                // winner to repost if work remains.
                SerialQueue queue = (SerialQueue) this.payload;
                Executor executor = queue.executor;
                ConcurrentLinkedQueue tasks = queue.tasks;
                AtomicBoolean running = queue.running;
                boolean acquired = running.compareAndSet(false, true);
                if (acquired) {
                    try {
                        Runnable runnable = (Runnable) tasks.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    finally {
                        // In finally, so the running flag is cleared and remaining work is
                        // rescheduled even when the task throws; each remaining task gets its own
                        // executor turn through a fresh kind-3 runnable.
                        running.set(false);
                        if (!tasks.isEmpty()) {
                            DispatchRunnable next = new DispatchRunnable(queue, 3);
                            executor.execute(next);
                        }
                    }
                }
                return;
            }
            case 4:
                ((HandlerThread) this.payload).quit();
                return;
            case 5:
                ((EngineWarmup) this.payload).loader.jni.prefetchDefaultFontManager();
                return;
            case 6:
                ((VideoController) this.payload).refresh();
                return;
            case 7:
                ((io.flutter.plugin.platform.t_2) this.payload).e(false);
                return;
            case 8: {
                // Kind 8 does no work itself; it hands a kind-6 TaskRunnable for the same task to
                // the task's scheduler.
                MessagingTask task = (MessagingTask) this.payload;
                task.scheduler.submit(new TaskRunnable(task, 6));
                return;
            }
            case 9: {
                // Kind 9 saves the whole deque as one string under the key, with each entry
                // followed by the separator. Entries "a" and "b" with separator "," are stored as
                // "a,b,", and an empty deque stores an empty string. Iteration holds the entries
                // lock, and apply writes asynchronously.
                PreferencesQueue queue = (PreferencesQueue) this.payload;
                synchronized (queue.entries) {
                    SharedPreferences.Editor editor = queue.prefs.edit();
                    String key = queue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) queue.entries) {
                        builder.append(entry);
                        builder.append(queue.separator);
                    }
                    editor.putString(key, builder.toString()).apply();
                }
                return;
            }
            case 10: {
                // Kind 10 is a timeout path: it logs that the service has not finished with the
                // intent and completes the request with null.
                ServiceBindRequest request = (ServiceBindRequest) this.payload;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.finish(null);
                return;
            }
            case 11: {
                ReceiverRelease release = (ReceiverRelease) this.payload;
                release.context.unregisterReceiver(release.receiver);
                return;
            }
            case 12: {
                // Kind 12 turns play-when-ready off only while the manager still has the receiver
                // registered, so a broadcast arriving after unregistering has no effect.
                NoisyReceiver receiver = (NoisyReceiver) this.payload;
                if (receiver.manager.receiverRegistered) {
                    receiver.listener.player.updatePlayWhenReady(3, false);
                    return;
                }
                return;
            }
            case 13:
                ExternalParser.a((InputStream) this.payload);
                return;
            case 14: {
                // Kind 14 handles a network type change. The listener is held through a reference
                // that may already be cleared, and in that case nothing happens.
                NetworkListenerDispatch listenerDispatch = (NetworkListenerDispatch) this.payload;
                NetworkTypeListener listener = (NetworkTypeListener) listenerDispatch.listenerRef.get();
                if (listener == null) {
                    return;
                }
                int networkType = listenerDispatch.observer.getNetworkType();
                BandwidthEstimator meter = listener.meter;
                synchronized (meter) {
                    int previousType = meter.networkType;
                    // Proceeds only when no type was known yet or type-change resets are enabled,
                    // and only when the type actually changed or the country code is still
                    // unknown.
                    if ((previousType == 0 || meter.resetOnNetworkTypeChange)
                            && (previousType != networkType || meter.countryCode == null)) {
                        meter.networkType = networkType;
                        // For types 0, 1 and 8, only the new type is stored; the running estimate
                        // and samples are kept.
                        if (networkType != 1 && networkType != 0 && networkType != 8) {
                            // The country is resolved once and then kept: the telephony network
                            // ISO when it is available and non-empty, otherwise the default
                            // locale's country, uppercased in both cases.
                            if (meter.countryCode == null) {
                                Context context = meter.context;
                                String countryCode;
                                TelephonyManager telephonyManager;
                                String networkCountryIso;
                                if (context != null
                                        && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                        != null
                                        && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                    countryCode = android.support.v4.media.session.a_2.toUpperInvariant(networkCountryIso);
                                } else {
                                    countryCode = android.support.v4.media.session.a_2.toUpperInvariant(Locale.getDefault().getCountry());
                                }
                                meter.countryCode = countryCode;
                            }
                            meter.bitrateEstimate = meter.initialBitrateEstimate(networkType);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // The open sample is reported before the reset, and its duration
                            // counts only while streams are active. With sampleStartTimeMs 1000,
                            // now 1500 and one stream, it reports 500 ms; with no streams it
                            // reports 0.
                            meter.notifyBandwidthSample(
                                    meter.streamCount > 0 ? (int) (elapsedRealtime - meter.sampleStartTimeMs) : 0,
                                    meter.sampleBytesTransferred,
                                    meter.bitrateEstimate);
                            // Sampling restarts from now, with byte and time totals cleared and
                            // the percentile emptied, so later estimates draw only on traffic
                            // after the change.
                            meter.sampleStartTimeMs = elapsedRealtime;
                            meter.sampleBytesTransferred = 0L;
                            meter.totalBytesTransferred = 0L;
                            meter.totalElapsedTimeMs = 0L;
                            WeightedPercentile percentile = meter.percentile;
                            percentile.samples.clear();
                            percentile.sortOrder = -1;
                            percentile.nextSampleIndex = 0;
                            percentile.totalWeight = 0;
                        }
                    }
                }
                return;
            }
            case 15:
                ((OutputHolder) this.payload).listener.notifyChanged();
                return;
            case 16: {
                PendingCounter counter = (PendingCounter) this.payload;
                counter.pendingCount--;
                return;
            }
            case 17:
                ScheduledRelease.runScheduled((ScheduledRelease) this.payload);
                return;
            case 18: {
                // Kind 18 gets a fresh session id from the audio manager and stores it in the
                // observable value at once. It then posts a ValueRunnable carrying that id to the
                // value's handler.
                PlayerCore core = (PlayerCore) this.payload;
                ObservableValue sessionState = core.audioSessionState;
                Context context = core.context;
                int audioSessionId = AudioManagers.get(context).generateAudioSessionId();
                // An error from the audio manager is stored as 0.
                Integer sessionId = (Integer) (sessionState.value = audioSessionId == AudioManager.ERROR ? 0 : audioSessionId);
                ValueRunnable update = new ValueRunnable(sessionState, sessionId, 0);
                LooperHandler looperHandler = sessionState.handler;
                // The post is skipped once the handler's looper thread has died; the stored value
                // has already changed.
                if (looperHandler.handler.getLooper().getThread().isAlive()) {
                    looperHandler.post(update);
                }
                return;
            }
            case 19: {
                // Kind 19 sends event 1034, stamped with the relay's current event time.
                AnalyticsRelay relay = ((PlaybackHandler) this.payload).eventRelay;
                AnalyticsEvent event = new AnalyticsEvent(2);
                relay.sendEvent(relay.currentEventTime(), 1034, event);
                return;
            }
            case 20:
                deliverMessage();
                return;
            case 21: {
                // Kind 21 takes the AutoInit from the entry's key and calls into messaging only
                // while auto init is enabled.
                AutoInit autoInit = ((AutoInitListener) ((Map.Entry) this.payload).getKey()).autoInit;
                if (autoInit.isEnabled()) {
                    autoInit.messaging.k();
                }
                return;
            }
            case 22: {
                // Kind 22 sends event 1028 before releasing the relay's listener list, so
                // listeners still receive this last event.
                AnalyticsRelay relay = (AnalyticsRelay) this.payload;
                AnalyticsEvent event = new AnalyticsEvent(10);
                relay.sendEvent(relay.currentEventTime(), 1028, event);
                relay.listeners.release();
                return;
            }
            case 23: {
                ListenerList listeners = (ListenerList) this.payload;
                ListenerEvent event = new ListenerEvent(14);
                listeners.sendEvent(-1, event);
                return;
            }
            case 24: {
                // Kind 24 resets the sink once idle time reaches 300000 ms, five minutes. At
                // 299999 nothing happens; at 300000 needsReset is set and the idle count restarts
                // at zero.
                PositionWatchdog watchdog = (PositionWatchdog) this.payload;
                long idleTime = watchdog.idleTimeMs;
                if (idleTime < 300000L) {
                    return;
                }
                OutputSink outputSink = watchdog.owner.sink;
                outputSink.needsReset = true;
                watchdog.idleTimeMs = 0L;
                return;
            }
            default: {
                // Runs the payload's next action, not the payload itself; this covers every kind
                // not matched above.
                ChainedAction next = ((ChainedAction) this.payload).next;
                next.execute();
                return;
            }
        }
    }
}
