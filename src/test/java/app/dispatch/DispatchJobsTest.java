/*
 * Checks under Robolectric how DispatchRunnable treats each job kind: each test builds the payload
 * a kind expects, runs it synchronously on the test thread and asserts the state it leaves behind.
 * The run helper pairs a payload with a kind number, so every kind used here is paired with the
 * payload type its test supplies. Only the auto-init test builds its runnable differently, from a
 * map entry holding a listener and 0, with a null second argument.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.HandlerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import channel.ChainedAction;
import codec.AsyncCodecCallback;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.t_2;
import java.io.ByteArrayInputStream;
import java.util.*;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rendering.*;
import scheduling.TaskScheduler;
import serial.SerialQueue;
import sink.*;
import startup.*;
import storage.PreferencesQueue;
import tasks.TaskSource;
import video.VideoController;

@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {
    /**
     * Runs the dispatch on the calling thread, so each assertion sees the job's effects
     * immediately.
     */
    static void run(Object payload, int kind) {
        new DispatchRunnable(payload, kind).run();
    }

    @Test
    public void callersCalled() {
        int[] n = {0};
        // Kind 0 calls a PendingWork and kind 6 a VideoController's refresh; increments of 1 and
        // 10 prove each ran exactly once, giving 11.
        run((PendingWork) () -> n[0]++, 0);
        run((VideoController) () -> n[0] += 10, 6);
        assertEquals(11, n[0]);
    }

    @Test
    public void lifecyclePauseThenStop() {
        // Kind 1 runs three times as the counters step down: resumed at 1 keeps RESUMED, started 1
        // with resumed 0 gives STARTED, and both at 0 give CREATED with the stop flag set.
        ProcessLifecycleOwner o = new ProcessLifecycleOwner();
        o.resumedCounter = 1;
        run(o, 1);
        assertEquals(Lifecycle.State.RESUMED, o.registry.state); // no stop before a pause
        o.startedCounter = 1;
        o.resumedCounter = 0;
        run(o, 1);
        assertEquals(Lifecycle.State.STARTED, o.registry.state);
        o.startedCounter = 0;
        run(o, 1);
        assertEquals(Lifecycle.State.CREATED, o.registry.state);
        assertTrue(o.stopSent);
    }

    @Test
    public void codecFlush() {
        // One input and one output buffer are queued with two flushes pending; the first kind-2
        // run leaves one input buffer, the second empties both lists, the third is expected to
        // record an internal exception, and after shutdown the pending count must read -1.
        AsyncCodecCallback c = new AsyncCodecCallback();
        c.onInputBufferAvailable(null, 1);
        c.onOutputBufferAvailable(null, 2, null);
        c.pendingFlushCount = 2;
        run(c, 2);
        assertEquals(1, c.availableInputBuffers.size());
        run(c, 2);
        assertTrue(c.availableInputBuffers.isEmpty() && c.availableOutputBuffers.isEmpty());
        run(c, 2);
        assertNotNull(c.internalException);
        c.shutDown = true;
        run(c, 2);
        assertEquals(-1, c.pendingFlushCount);
    }

    @Test
    public void serialQueueOneAtATimeInOrder() {
        List log = new ArrayList();
        // Runnable::run makes the wrapped executor run each dispatch at once on the calling
        // thread, so the log order comes from the queue alone.
        SerialQueue q = new SerialQueue(Runnable::run);
        // tasks queued from inside a running one wait for it; the throwing one doesn't stall the queue
        assertThrows(IllegalStateException.class, () -> q.execute(() -> {
            log.add(1);
            q.execute(() -> {
                log.add(2);
                throw new IllegalStateException();
            });
            q.execute(() -> log.add(3));
            log.add(4);
        }));
        // Task 1 logs 1 and 4 before 2 and 3 start, and 3 still runs after 2 throws; that
        // exception surfaces through the outermost execute.
        assertEquals(List.of(1, 4, 2, 3), log);
    }

    @Test
    public void quitsHandlerThread() throws Exception {
        HandlerThread t = new HandlerThread("q");
        t.start();
        // Kind 4 is expected to quit the thread's looper; join waits at most 5000 ms, so a thread
        // that never quits fails the test rather than hanging it.
        run(t, 4);
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test
    public void flutterStandIns() {
        FlutterJNI j = new FlutterJNI();
        // Kind 5 on an engine warmup is expected to prefetch the font manager exactly once.
        run(new EngineWarmup(new EngineLoader(j)), 5);
        assertEquals(1, j.fontManagerPrefetches);
        t_2 v = new t_2();
        run(v, 7);
        assertEquals(false, v.value);
    }

    @Test
    public void messagingRunsOnSchedulerThread() throws Exception {
        TaskScheduler s = new TaskScheduler();
        Thread[] ran = {null};
        MessagingTask m = new MessagingTask() {
            public void process() {
                ran[0] = Thread.currentThread();
            }
        };
        // The task is bound to a one-thread scheduler, and kind 8 is expected to run process there
        // rather than on the test thread.
        m.scheduler = s;
        run(m, 8);
        // The scheduler has one thread and runs tasks in order, so get returning means process has
        // already run, and the thread it reports must be the one process saw.
        assertSame(s.submit(Thread::currentThread).get(), ran[0]);
        // Shutting down lets the worker thread end after the test.
        s.shutdown();
    }

    @Test
    public void preferencesEntriesEachFollowedBySeparator() {
        var p = RuntimeEnvironment.getApplication().getSharedPreferences("p", 0);
        PreferencesQueue q = new PreferencesQueue(p, "k", ",");
        ((ArrayDeque) q.entries).addAll(List.of("a", "b"));
        // Kind 9 is expected to write the queued entries under key k, each followed by the
        // separator, so a and b give a,b, with a trailing comma.
        run(q, 9);
        assertEquals("a,b,", p.getString("k", null));
    }

    @Test
    public void bindTimeoutFinishesSource() {
        TaskSource s = new TaskSource();
        // Kind 10 on a bind request is expected to complete its task source.
        run(new ServiceBindRequest(new Intent("x"), s), 10);
        assertTrue(s.complete);
    }

    @Test
    public void streamDrained() {
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[9]);
        // Kind 13 is expected to read the stream to its end, leaving none of the 9 bytes
        // available.
        run(in, 13);
        assertEquals(0, in.available());
    }

    @Test
    public void rendering() {
        int[] n = {0};
        // Kind 15 notifies the holder's listener, kind 16 takes the pending count from 0 to -1,
        // and kind 17 runs the scheduled release; the shared counter goes to 1, then 2.
        run(new OutputHolder(() -> n[0]++), 15);
        assertEquals(1, n[0]);
        PendingCounter c = new PendingCounter();
        run(c, 16);
        assertEquals(-1, c.pendingCount);
        run(new ScheduledRelease(() -> n[0]++), 17);
        assertEquals(2, n[0]);
    }

    @Test
    public void autoInitOnlyWhenEnabled() {
        FirebaseMessaging m = new FirebaseMessaging();
        AutoInit a = new AutoInit(m, false);
        // The same runnable runs twice, before and after enabled is set; messaging must start only
        // on the second run, so starts ends at 1.
        Runnable r = new DispatchRunnable(Map.entry(new AutoInitListener(a), 0), null);
        r.run();
        a.enabled = true;
        r.run();
        assertEquals(1, m.starts);
    }

    @Test
    public void watchdogResetsAfterFiveIdleMinutes() {
        OutputSink s = new OutputSink();
        PositionWatchdog w = new PositionWatchdog(new SinkOwner(s));
        // 299999 ms is one short of the threshold and leaves the sink alone; 300000 ms, five
        // minutes, must flag a reset and clear the idle time to 0.
        w.idleTimeMs = 299999;
        run(w, 24);
        assertFalse(s.needsReset);
        w.idleTimeMs = 300000;
        run(w, 24);
        assertTrue(s.needsReset);
        assertEquals(0, w.idleTimeMs);
    }

    @Test
    public void otherKindRunsChainedAction() {
        int[] n = {0};
        ChainedAction a = new ChainedAction() {
            public void execute() {
                fail();
            }
        };
        a.next = new ChainedAction() {
            public void execute() {
                n[0]++;
            }
        };
        // With kind 25 the first action's execute must not run; only its next action runs, so the
        // count ends at 1.
        run(a, 25);
        assertEquals(1, n[0]);
    }
}
