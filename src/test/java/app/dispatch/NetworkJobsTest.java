/*
 * Drives network-type detection and the BandwidthEstimator's response to it under Robolectric.
 * broadcast sets the shadow ConnectivityManager's active network, sends the connectivity
 * broadcast, idles the main looper so the observer's receiver runs, and returns the type the
 * observer now holds. meter builds an estimator whose listener stores every reported sample array
 * in samples. NetworkTypeListener passes each type from the observer to its estimator, which may
 * reset its estimate. Later tests cover the noisy-audio receiver, caching the AudioManager before
 * a callback, and releasing a wake lock on a separate thread.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.*;
import android.telephony.TelephonyManager;
import audio.*;
import bandwidth.*;
import base.ObjectHolder;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import mediautil.NetworkListenerDispatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import player.*;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    NetworkTypeObserver observer = new NetworkTypeObserver(app);
    List<long[]> samples = new ArrayList<>();

    /**
     * A negative type clears the active network; connected goes into the NetworkInfo shadow.
     */
    int broadcast(int type, int subtype, boolean connected) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(null, type, subtype, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only delivered once the main looper idles, so the type must be read
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        return observer.getNetworkType();
    }

    BandwidthEstimator meter(boolean resetOnChange) {
        var m = new BandwidthEstimator(app, resetOnChange);
        // Each reported array is kept in order; its first value is the elapsed ms since the sample
        // start, 250 in resetOnlyOnFirstTypeOrChangeWhenEnabled.
        m.listeners.add((Callback) v -> samples.add((long[]) v));
        return m;
    }

    @Test
    public void broadcastTellsListenerTheNetworkType() {
        var l = new NetworkTypeListener(meter(true));
        observer.register(l);
        // Type 1 connected is classified as 2, and the listener hands that value on to its
        // estimator.
        assertEquals(2, broadcast(1, 0, true));
        assertEquals(2, l.meter.networkType);
    }

    @Test
    public void classifiesActiveNetwork() {
        var tm = shadowOf(app.getSystemService(TelephonyManager.class));
        // type (-1: none), subtype, expected (1: not connected); consecutive kinds differ
        int[][] cases = {{-1, 0, 1}, {1, 0, 2}, {1, 0, 1}, {0, 1, 3}, {0, 3, 4}, {0, 18, 2}, {0, 16, 6},
                {0, 20, 9}, {5, 2, 3}, {9, 0, 7}, {7, 0, 8}, {0, 13, 5}, {6, 0, 10}};
        // The connected flag comes from the expected value: expected 1 means not connected, so {1,
        // 0, 1} reports type 1 but disconnected. Each row differs from the one before, so every
        // broadcast is a real change.
        for (int[] c : cases) {
            // LTE's display info: override NR_NSA (3) where 10 is expected
            tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, c[2] == 10 ? 3 : 0));
            assertEquals(Arrays.toString(c), c[2], broadcast(c[0], c[1], c[2] != 1));
        }
        // no ConnectivityManager: unknown
        new NetworkReceiver(observer, 0).onReceive(new ContextWrapper(app) {
            // Returning null for every service leaves the receiver with no ConnectivityManager,
            // which gives type 0.
            public Object getSystemService(String name) {
                return null;
            }
        }, null);
        assertEquals(0, observer.getNetworkType());
    }

    @Test
    public void typeChangeResetsEstimate() {
        // The lower-case network ISO "de" ends up as "DE" in the estimator.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        var m = meter(false);
        // Nonzero counters and a percentile holding one sample let the test see each field cleared
        // by the reset.
        m.sampleBytesTransferred = m.totalBytesTransferred = m.totalElapsedTimeMs = 5;
        var p = m.percentile;
        p.samples.add(1);
        p.sortOrder = p.nextSampleIndex = p.totalWeight = 1;
        var l = new NetworkTypeListener(m);
        observer.register(l);
        // Even with resetOnChange false, this first type resets the estimate: one sample {0, 5,
        // 700000} is reported and the new estimate is 700000.
        observer.updateNetworkType(4);
        assertEquals("DE", m.countryCode);
        assertEquals(700000, m.bitrateEstimate);
        assertEquals(1, samples.size());
        assertArrayEquals(new long[] {0, 5, 700000}, samples.get(0));
        assertEquals(SystemClock.elapsedRealtime(), m.sampleStartTimeMs);
        assertEquals(0, m.sampleBytesTransferred + m.totalBytesTransferred + m.totalElapsedTimeMs);
        // After the reset the percentile has no samples, sortOrder -1 and zero index and weight.
        assertEquals("[] -1 0 0", p.samples + " " + p.sortOrder + " " + p.nextSampleIndex + " " + p.totalWeight);
    }

    @Test
    public void resetOnlyOnFirstTypeOrChangeWhenEnabled() {
        // fixed resets only on its first type; follows also resets on each later change.
        BandwidthEstimator fixed = meter(false), follows = meter(true);
        fixed.countryCode = "FR";
        fixed.streamCount = 1;
        // Starting the sample 250 ms in the past makes the first reported sample's elapsed value
        // 250.
        fixed.sampleStartTimeMs = SystemClock.elapsedRealtime() - 250;
        var a = new NetworkTypeListener(fixed);
        var b = new NetworkTypeListener(follows);
        observer.register(a);
        observer.register(b);
        observer.updateNetworkType(2);
        assertEquals("FR", fixed.countryCode);
        // no network ISO: the locale's country
        assertEquals(Locale.getDefault().getCountry(), follows.countryCode);
        assertEquals(250, samples.get(0)[0]);
        // Repeating type 2 reports nothing; the change to 3 is ignored by fixed and resets
        // follows, so there are three samples: two from the first type and one from the change.
        observer.updateNetworkType(2);
        observer.updateNetworkType(3);
        assertEquals(2, fixed.networkType);
        assertEquals(3, follows.networkType); // told every listener
        assertEquals(3, samples.size());
    }

    @Test
    public void types018StoredWithoutResetCollectedListenerSkipped() {
        var m = meter(true);
        m.bitrateEstimate = 42;
        var l = new NetworkTypeListener(m);
        observer.register(l);
        // Types 1, 8 and 0 are stored but cause no reset, so the estimate stays 42.
        for (int type : new int[] {1, 8, 0}) {
            observer.updateNetworkType(type);
            assertEquals(type, m.networkType);
        }
        assertEquals(42, m.bitrateEstimate);
        ((NetworkListenerDispatch) observer.listeners.get(0)).listenerRef.clear();
        observer.updateNetworkType(2);
        assertEquals(0, m.networkType);
    }

    @Test
    public void noisyPausesWhileRegisteredOnly() {
        var player = new PlayerImpl(null);
        var events = new ArrayList(); // reason, playWhenReady
        ObjectHolder.register(player.listeners,
                (PlayerEventListener) (f, e) -> events.add(((analytics.SimpleEvent) e).type + " " + player.playWhenReady));
        var manager = new ReceiverRelease(app);
        var r = new NoisyReceiver(manager, new PlayerListener(player));
        var noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered with the app and marked registered on the manager, so the broadcast pauses
        // playback: event type 3 with playWhenReady already false.
        app.registerReceiver(r, new IntentFilter(noisy.getAction()));
        manager.receiver = r;
        manager.receiverRegistered = true;
        app.sendBroadcast(noisy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("3 false"), events);
        // With the flag false, job 11 unregisters the receiver, and a broadcast still delivered
        // later adds no event.
        manager.receiverRegistered = false;
        new DispatchRunnable(manager, 11).run();
        assertFalse(shadowOf(app).hasReceiverForIntent(noisy));
        r.onReceive(app, noisy); // one already on its way
        assertEquals(1, events.size());
    }

    @Test
    public void audioManagerHeldBeforeCallback() {
        AudioManagerHolder.audioManager = null;
        Object[] seen = {null};
        // Job 12 stores the AudioManager in the holder before the callback runs, so the callback
        // sees the system instance.
        new TaskRunnable(app, (ReadyCallback) () -> seen[0] = AudioManagerHolder.audioManager, 12).run();
        assertSame(app.getSystemService(AudioManager.class), seen[0]);
    }

    // job 18 under the holder's monitor, so the new thread waits; then joins it
    PowerManager.WakeLock release(ObjectHolder h, boolean clearFlag) throws Exception {
        var lock = app.getSystemService(PowerManager.class).newWakeLock(1, "t");
        lock.acquire();
        h.value = lock;
        var flag = new AtomicBoolean(true);
        var started = new ArrayList<Thread>();
        // Holding h's monitor blocks the thread started by job 18, so the lock is still held here
        // and the flag can be set before that thread goes on.
        synchronized (h) {
            new TaskRunnable(new WakeLockController(h), flag, 18).run();
            assertTrue(lock.isHeld());
            flag.set(!clearFlag);
            // The thread job 18 starts is found by its name suffix.
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.getName().endsWith(":WakeLockManager")) started.add(t);
        }
        // Joins are bounded at 5 s so a thread that never ends can't hang the test.
        for (Thread t : started) t.join(5000);
        return lock;
    }

    @Test
    public void wakeLockReleasedOnOwnThread() throws Exception {
        assertFalse(release(new ObjectHolder(null), false).isHeld());
    }

    @Test
    public void clearedFlagOrNullLockReleasesNothing() throws Exception {
        var h = new ObjectHolder(null);
        // Clearing the flag before the thread resumes leaves the lock held.
        assertTrue(release(h, true).isHeld());
        h.value = null;
        // Job 19 with a null lock in the holder must return without throwing.
        new TaskRunnable(h, new AtomicBoolean(true), 19).run();
    }
}
