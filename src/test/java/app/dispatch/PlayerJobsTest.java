/*
 * Runs player-side jobs through TaskRunnable and DispatchRunnable and checks their effect on
 * PlayerImpl, its listeners and the analytics relay. rec stores each event's flag and payload
 * together with the player's currentFormat at delivery, and one() asserts exactly one stored event
 * with a given flag and removes it. dead() builds a handler on a looper that has quit and counts
 * what is posted, so a test can show state still updating when no live thread is there to tell
 * listeners. The playback-info tests build timelines with tl, pl and info and apply them through
 * job 28.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.content.Context;
import android.media.AudioManager;
import android.os.*;
import audio.AudioManagerHolder;
import base.ObjectHolder;
import common.*;
import java.util.*;
import mediaformat.*;
import mediautil.*;
import observable.ObservableValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import player.*;
import playercore.*;
import source.PeriodId;
import state.ListenerState;
import util.*;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    PlayerImpl p = new PlayerImpl(null);
    VideoEvents ve = new VideoEvents(new PlayerListener(p));
    List<Object[]> got = new ArrayList<>();
    /**
     * currentFormat is read at delivery, which shows whether a format change happened before or
     * after the event.
     */
    PlayerEventListener rec = (f, e) -> got.add(new Object[] {f, e, p.currentFormat});
    List told = new ArrayList();
    int posts;

    Object[] one(int flag) {
        assertEquals(1, got.size());
        assertEquals(flag, got.get(0)[0]);
        // Removing the event leaves got empty for the next check.
        return got.remove(0);
    }

    // a handler whose looper thread has ended; counts what is posted to it
    Handler dead() throws Exception {
        HandlerThread t = new HandlerThread("dead");
        t.start();
        Looper l = t.getLooper();
        // Quitting and joining first makes sure the looper's thread has ended before the handler
        // is built.
        t.quit();
        t.join();
        return new Handler(l) {
            @Override
            public boolean sendMessageAtTime(Message m, long at) {
                // Every attempted send is counted and reported as failed.
                posts++;
                return false;
            }
        };
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MediaTimeline tl(Object uid, long offsetUs, int window) {
        return new MediaTimeline(List.of(new PeriodInfo(uid, offsetUs, window)));
    }

    static PlaylistTimeline pl(MediaTimeline... children) {
        return new PlaylistTimeline(children);
    }

    static PlaybackInfo info(MediaTimeline t, Object uid, int ad, long pos, long last) {
        return new PlaybackInfo(t, new PeriodId(uid, ad), pos, last);
    }

    void apply(int acks, boolean disc, int reason, PlaybackInfo i) {
        // acks is how many pending operation acknowledgements this update settles; disc marks a
        // position discontinuity.
        new TaskRunnable(p, new PlaybackInfoUpdate(acks, disc, reason, i), 28).run();
    }

    void disc(int reason, long pos, int window) {
        DiscontinuityEvent e = (DiscontinuityEvent) one(11)[1];
        // Comparing the three fields as one list shows all of them on a mismatch.
        assertEquals(List.of(reason, pos, window), List.of(e.reason, e.positionMs, e.windowIndex));
    }

    @Test
    public void videoSizeReachesPlayerAndListeners() {
        p.listeners.listeners.add(rec);
        SizeInfo size = new SizeInfo(640, 360);
        // Job 20 with a VideoComponent in the holder stores the size on the player and sends event
        // 25.
        new TaskRunnable(new ObjectHolder(new VideoComponent(ve)), size, 20).run();
        assertSame(size, p.sizeInfo);
        assertSame(size, ((SizeEvent) one(25)[1]).size);
    }

    @Test
    public void addedListenerGetsLaterPlayerEvents() {
        // Job 21 adds rec to the player's listeners, so the later playWhenReady change reaches it
        // as flag 5.
        new TaskRunnable(ve, rec, 21).run();
        p.updatePlayWhenReady(1, true);
        one(5);
    }

    @Test
    public void inputFormatSetBeforeEvent1017() {
        p.analytics.listeners.listeners.add(rec);
        TrackFormat f = new TrackFormat(new TrackFormatBuilder());
        new TaskRunnable(ve, f, 23).run();
        // The format captured with event 1017 proves currentFormat was set before the event was
        // sent.
        assertSame(f, one(1017)[2]);
    }

    @Test
    public void videoDisabledSendsEvent1020ThenClearsFormat() {
        p.analytics.listeners.listeners.add(rec);
        PeriodId reading = new PeriodId("r", -1);
        // The reading period is set so the event time's period can be checked.
        p.analytics.queueTracker.readingId = reading;
        p.currentFormat = new TrackFormat(new TrackFormatBuilder());
        Counters c = new Counters();
        new TaskRunnable(ve, c, 24).run();
        Object[] g = one(1020);
        DisabledEvent e = (DisabledEvent) g[1];
        assertSame(reading, e.eventTime.period);
        assertSame(c, e.counters);
        // The format is still set when 1020 is delivered and only cleared afterwards.
        assertNotNull(g[2]);
        assertNull(p.currentFormat);
    }

    @Test
    public void playbackInfoWaitsForAcksThenReportsDiscontinuity() {
        p.playbackInfo = info(pl(tl("a", 0, 3)), "a", -1, 0, 2_000_000);
        p.mediaHolders.add(new MediaHolder());
        p.listeners.listeners.add(rec);
        // With two acks pending, the first update settling one only lowers the count and holds its
        // info back.
        p.pendingOperationAcks = 2;
        PlaybackInfo next = info(pl(tl("b", 500_000, 1)), "b", -1, 2_000_000, 0);
        apply(1, true, 4, next);
        assertTrue(got.isEmpty());
        assertNotSame(next, p.playbackInfo);
        // The second update settles the last ack; the discontinuity uses reason 4 from the first,
        // not 9.
        apply(1, false, 9, next); // keeps the reason of the first update
        assertSame(next, p.playbackInfo);
        // Position 2_000_000 plus the new period's offset 500_000 gives 2_500_000.
        disc(4, 2_500_000L, 3);
        // An ad period (index 0) adds no offset, so the position stays 700_000.
        apply(0, true, 2, info(pl(tl("b", 500_000, 1)), "b", 0, 700_000, 0)); // ad: no offset
        disc(2, 700_000L, 1);
    }

    @Test
    public void discontinuityDroppedForEmptyTimelinesOrUnchangedPosition() {
        p.playbackInfo = info(pl(), "a", -1, 0, 0);
        p.mediaHolders.add(new MediaHolder());
        p.listeners.listeners.add(rec);
        // Both timelines are empty, so no discontinuity is sent.
        apply(0, true, 1, info(pl(), "b", -1, 5, 0)); // both empty: dropped
        MediaTimeline t = pl(tl("c", 10, 0));
        // The new period's offset 10 plus position 9 gives 19.
        apply(0, true, 1, info(t, "c", -1, 9, 9)); // only the old one empty
        disc(1, 19L, 0);
        // Same period with positionUs equal to the previous lastPositionUs (9): dropped.
        apply(0, true, 1, info(t, "c", -1, 9, 0)); // same period, positionUs == old lastPositionUs
        assertTrue(got.isEmpty());
        apply(0, true, 1, info(t, "c", -1, 8, 0));
        disc(1, 18L, 0);
        // disc is false, so a new period and position send nothing.
        apply(0, false, 1, info(t, "d", -1, 7, 0)); // nothing pending any more
        assertTrue(got.isEmpty());
    }

    @Test
    public void emptiedTimelineResetsMaskingAndHoldersTakeChildTimelines() {
        p.playbackInfo = info(pl(), "a", -1, 0, 0);
        MediaHolder h0 = new MediaHolder(), h1 = new MediaHolder();
        p.mediaHolders.addAll(List.of(h0, h1));
        MediaTimeline c0 = tl("a", 0, 0), c1 = tl("b", 0, 1);
        // Each holder takes the playlist child at its own index.
        apply(0, false, 0, info(pl(c0, c1), "a", -1, 0, 0));
        assertSame(c0, h0.timeline);
        assertSame(c1, h1.timeline);
        p.maskingWindowIndex = 2;
        p.maskingPositionMs = 300;
        // Applying an empty timeline resets the masking window to -1 and position to 0.
        apply(0, false, 0, info(pl(), "a", -1, 0, 0));
        assertEquals(-1, p.maskingWindowIndex);
        assertEquals(0, p.maskingPositionMs);
        // A one-child playlist against two holders throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> apply(0, false, 0, info(pl(c0), "a", -1, 0, 0)));
    }

    @Test
    public void audioSessionIdStoredAndToldWhileThreadLives() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        int[] id = {7};
        // Replacing the holder's AudioManager fixes the generated session id; the finally block
        // restores null so no later test sees it.
        AudioManagerHolder.audioManager = new AudioManager(ctx) {
            @Override
            public int generateAudioSessionId() {
                return id[0];
            }
        };
        try {
            LooperHandler h = new LooperHandler();
            ObservableValue v = new ObservableValue(h);
            v.listeners.add((Callback) told::add);
            DispatchRunnable r = new DispatchRunnable(new PlayerCore(ctx, v), 18);
            // Job 18 stores the id at once but tells listeners only through the handler, so told
            // stays empty until the looper idles.
            r.run();
            assertEquals(7, v.value);
            assertTrue(told.isEmpty());
            idle();
            assertEquals(List.of(7), told);
            id[0] = -1;
            h.handler = dead();
            // A generated id of -1 is stored as 0, and with the dead handler nothing is posted.
            r.run();
            assertEquals(0, v.value);
            assertEquals(0, posts);
        } finally {
            AudioManagerHolder.audioManager = null;
        }
    }

    @Test
    public void playbackHandlerSends1034() {
        AnalyticsRelay relay = new AnalyticsRelay();
        relay.listeners.listeners.add(rec);
        // Kind 0 on a PlaybackHandler sends 1034 through the relay.
        new DispatchRunnable(new PlaybackHandler(relay), 0).run();
        one(1034);
    }

    @Test
    public void relaySends1028ThenReleasesListeners() {
        AnalyticsRelay relay = new AnalyticsRelay();
        relay.listeners.listeners.add(rec);
        // Kind 22 sends 1028 and then releases the relay's listeners, so the later sendEvent
        // reaches no one.
        new DispatchRunnable(relay, 22).run();
        one(1028);
        relay.sendEvent(null, 1, null);
        assertTrue(got.isEmpty());
    }

    @Test
    public void listenerListGetsFlagMinus1() {
        ListenerList l = new ListenerList();
        l.listeners.add(rec);
        new DispatchRunnable(l, 23).run();
        // Kind 23 on a ListenerList sends flag -1 with a ListenerEvent of type 14.
        assertEquals(14, ((ListenerEvent) one(-1)[1]).type);
    }

    @Test
    public void messageDeliveredUnlessCanceledAndMarkedEvenWhenTargetThrows() {
        TargetedMessage m = new TargetedMessage((type, content) -> told.add(type + ":" + content), 3, "x");
        // No handler is needed: the message carries its own target, which gets the type and
        // content.
        new DispatchRunnable((PlaybackHandler) null, m).run();
        assertEquals(List.of("3:x"), told);
        assertTrue(m.processed);
        TargetedMessage canceled = new TargetedMessage((type, content) -> told.add(type), 4, null);
        canceled.canceled = true;
        // A canceled message is neither delivered nor marked processed.
        new DispatchRunnable((PlaybackHandler) null, canceled).run();
        assertEquals(List.of("3:x"), told);
        assertFalse(canceled.processed);
        PlayerException ex = new PlayerException("boom");
        TargetedMessage bad = new TargetedMessage((type, content) -> { throw ex; }, 0, null);
        // The target's exception escapes run, yet the message is marked processed and the
        // exception is logged.
        assertSame(ex, assertThrows(Exception.class, new DispatchRunnable((PlaybackHandler) null, bad)::run));
        assertTrue(bad.processed);
        assertSame(ex, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).throwable);
    }

    @Test
    public void stateFunctionReplacesStateAndToldWhileThreadLives() throws Exception {
        HandlerWrapper w = new HandlerWrapper();
        ListenerState s = new ListenerState(1, w);
        s.listeners.add((Callback) told::add);
        // Job 15 applies the function to the current state (1 becomes 2) and posts the notice
        // through the wrapper's handler.
        TaskRunnable r = new TaskRunnable(s, (StateFunction) x -> (Integer) x + 1, 15);
        r.run();
        assertEquals(2, s.state);
        assertTrue(told.isEmpty());
        idle();
        assertEquals(List.of(2), told);
        w.handler = dead();
        // With the dead handler the state still advances, 2 to 3, but nothing is posted.
        r.run();
        assertEquals(3, s.state);
        assertEquals(0, posts);
    }
}
