/*
 * Checks how TaskRunnable acts on its kind number for many target and payload pairs, each run
 * through the run helper. Each test pairs a target with a payload and a kind and asserts the
 * effect: a loader canceled and then loading a file, work run under a holder's lock, results
 * stored in holders and task sources, callbacks handed their payload, and a latch counted down.
 * Kind 99 sets a lazy provider's delegate once and hands it to the provider's factory.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.media.session.a_2;
import apps.AppInstance;
import base.ObjectHolder;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import components.*;
import inject.LazyProvider;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import loader.StreamLoader;
import media.*;
import messaging.*;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;
import registry.Registry;
import source.ItemSink;
import tasks.TaskSource;
import util.Callback;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    static void run(Object target, Object payload, int kind) {
        new TaskRunnable(target, payload, kind).run();
    }

    @Test
    public void loaderCanceledThenLoadReadsFile() throws Exception {
        File f = File.createTempFile("tmp", null);
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[] {7});
        Uri u = Uri.fromFile(f);
        StreamLoader l = new StreamLoader();
        PeriodHolder h = new PeriodHolder();
        h.period.loaders.put(u, l);
        MessageBuilder b = new MessageBuilder();
        b.owner = h;
        // Job 0 with a LoadCallback cancels the loader registered under the request's URI in the
        // owner's period.
        run(new LoadCallback(b), new LoadRequest(u), 0);
        assertTrue(l.canceled);
        run(l, u, 1); // clears the earlier cancel first
        assertArrayEquals(new byte[] {7}, l.data);
    }

    @Test
    public void updateAndNestedTaskUnderOneLock() {
        List log = new ArrayList();
        StateHolder h = new StateHolder() {
            public void update() {
                // Records whether update runs while holding the holder's lock.
                log.add("u" + Thread.holdsLock(lock));
            }
        };
        Callback c = v -> log.add(v + "" + Thread.holdsLock(h.lock));
        // The first runnable runs before the lock is taken; update and then the nested task both
        // run with it held.
        run(new SyncTask(() -> c.accept("p"), h), new TaskRunnable(c, "t", 8), 2);
        assertEquals(List.of("pfalse", "utrue", "ttrue"), log);
    }

    @Test
    public void resultComputedIntoHolder() {
        ResultTask t = new ResultTask() {
            public Object compute(ObjectHolder h, Object o, int f) {
                // Joins the holder value, options and flag, giving "ab0" for flag 0.
                return h.value + "" + o + f;
            }
        };
        t.options = "b";
        run(t, new ObjectHolder("a"), 3);
        assertEquals("ab0", t.result.get());
    }

    @Test
    public void streamCopyProcessInputTotalCount() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        run(new ByteArrayInputStream(new byte[] {1}), out, 6);
        assertArrayEquals(new byte[] {1}, out.toByteArray());
        Process p = new ProcessBuilder("cat").start();
        // Job 13 writes the stream into the process's standard input.
        run(p, new ByteArrayInputStream(new byte[] {2}), 13);
        // cat ends only once its input is closed
        assertArrayEquals(new byte[] {2}, p.getInputStream().readAllBytes());
        boolean[] counted = {false};
        // Job 14 calls the counter even with a null target.
        run(null, (TotalCounter) () -> counted[0] = true, 14);
        assertTrue(counted[0]);
    }

    @Test
    public void jobFinishedWithoutReschedule() {
        JobInfoSchedulerService s = Robolectric.buildService(JobInfoSchedulerService.class).get();
        // Job 7 finishes the service's job without asking for a reschedule.
        run(s, null, 7);
        assertTrue(shadowOf(s).getIsJobFinished());
        assertFalse(shadowOf(s).getIsRescheduleNeeded());
    }

    @Test
    public void callbacksGetPayload() {
        Object[] got = new Object[4];
        Payload pl = new Payload();
        Intent i = new Intent();
        run((Callback) v -> got[0] = v, "x", 8);
        run((ItemSink) v -> got[1] = v, pl, 9);
        run((IntentHandler) v -> got[2] = v, i, 10);
        // Job 26 hands the Typeface to the font callback.
        run(new a_2() {
            public void onFontRetrieved(Typeface t) {
                got[3] = t;
            }
        }, Typeface.DEFAULT, 26);
        assertArrayEquals(new Object[] {"x", pl, i, Typeface.DEFAULT}, got);
    }

    @Test
    public void valueTaskOutcomeReachesSource() {
        TaskSource s = new TaskSource();
        // Job 11 runs the task and sets either its value or the exception it throws on the source.
        run((ValueTask) () -> 5, s, 11);
        assertEquals(5, s.result);
        Exception e = new Exception();
        s = new TaskSource();
        run((ValueTask) () -> {
            throw e;
        }, s, 11);
        assertSame(e, s.exception);
    }

    @Test
    public void appInstanceDeletedOrLookupFailureReported() {
        new AppInstance("t25");
        TaskSource s = new TaskSource();
        // Job 25 removes the registered instance and completes the source without an exception.
        run("t25", s, 25);
        assertTrue(s.complete && s.exception == null && !Registry.INSTANCES.containsKey("t25"));
        s = new TaskSource();
        run("t25", s, 25); // gone now, so the lookup throws
        // The failure goes to the source rather than out of run.
        assertTrue(s.exception instanceof IllegalStateException);
    }

    @Test
    public void backgroundHandOffCountsLatchDown() {
        CountDownLatch l = new CountDownLatch(1);
        // The latch is counted down by the time run returns.
        run(new Intent(), l, 27);
        assertEquals(0, l.getCount());
    }

    @Test
    public void otherKindSetsDelegateOnceAndHandsItToFactory() {
        List handed = new ArrayList();
        LazyProvider p = new LazyProvider(handed::add);
        ValueProvider v = () -> 1;
        run(p, v, 99);
        assertSame(v, p.delegate);
        assertEquals(List.of(v), handed);
        // Setting the delegate a second time throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(p, v, 99));
    }
}
