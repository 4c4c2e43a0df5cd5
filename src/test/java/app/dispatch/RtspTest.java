/*
 * Exercises an RTSP client session against canned server replies. send builds a request through
 * the client's sender, with optional header name and value pairs, and writes it to out; reply and
 * feed pass response lines to a ResponseHandler through job 4, as lines from the connection would
 * be. expect reads and clears out, checking the first line, given header lines and the closing
 * blank line. The client reports errors into msgs and errs and PLAY timing into startUs and
 * timings; idle advances the main looper so keep-alives fire.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import collect.ImmutableSeq;
import collect.RegularMap;
import collect.RegularSeq;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import loader.ResponseHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rtsp.KeepAliveTask;
import rtsp.MessageWriter;
import rtsp.RtpInfo;
import rtsp.RtspClient;
import rtsp.TransportException;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> msgs = new ArrayList<>();
    private final List<Throwable> errs = new ArrayList<>();
    private RtspClient client;
    private ResponseHandler handler;
    /**
     * Stays -1 until a PLAY response reports a start position.
     */
    private long startUs = -1;
    private ImmutableSeq timings;

    @Before
    public void client() {
        client("rtsp://h/s");
    }

    private void client(String uri) {
        // The third argument records each error message with its exception; the fourth records the
        // start position in µs and the RTP-Info timings.
        client = new RtspClient(Uri.parse(uri), "ua", new MessageWriter(out),
                (m, e) -> { msgs.add(m); errs.add(e); }, (us, t) -> { startUs = us; timings = t; });
        handler = new ResponseHandler(client);
    }

    private void send(int method, String... kv) {
        // kv alternates header name and value, so half its length is the entry count.
        client.sender.send(client.sender.buildRequest(method, client.sessionId, RegularMap.create(kv.length / 2, kv, null), client.uri));
    }

    private void feed(Object... lines) {
        new TaskRunnable(handler, new RegularSeq(lines), 4).run();
    }

    private void reply(int code, int cseq, String... rest) {
        List<Object> l = new ArrayList<>(List.of("RTSP/1.0 " + code + " X", "CSeq: " + cseq));
        l.addAll(Arrays.asList(rest));
        // Adds the blank line ending the headers unless rest already has one, as it does before a
        // body.
        if (!l.contains("")) l.add("");
        feed(l.toArray());
    }

    // one message was written: its first line, these header lines, then a blank line
    private void expect(String first, String... headers) {
        String s = out.toString();
        // Clearing out lets each expect see only what was written since the last one.
        out.reset();
        List<String> l = Arrays.asList(s.split("\r\n"));
        assertEquals(first, l.get(0));
        // split drops trailing empty strings, so an empty element means a blank line before the
        // end, that is, more than one message.
        assertTrue(s, s.endsWith("\r\n\r\n") && !l.contains("") && l.containsAll(Arrays.asList(headers)));
    }

    private void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void optionsDescribeSetupsPlay() {
        // Each successful reply makes the client send the next request with the next CSeq:
        // OPTIONS, DESCRIBE, one SETUP per media track, then PLAY.
        send(4);
        expect("OPTIONS rtsp://h/s RTSP/1.0", "CSeq: 0", "User-Agent: ua");
        reply(200, 0, "Public: OPTIONS, DESCRIBE, SETUP, PLAY");
        expect("DESCRIBE rtsp://h/s RTSP/1.0", "CSeq: 1", "Accept: application/sdp");
        reply(200, 1, "", "v=0", "m=video 0 RTP/AVP 96", "a=control:trackID=1", "m=audio 0 RTP/AVP 97", "a=control:trackID=2");
        // Each track's control path is resolved against the session URI.
        expect("SETUP rtsp://h/s/trackID=1 RTSP/1.0", "CSeq: 2", "Transport: RTP/AVP/TCP;unicast");
        reply(200, 2, "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;interleaved=0-1");
        // The second SETUP carries the session id from the first reply without its timeout part.
        expect("SETUP rtsp://h/s/trackID=2 RTSP/1.0", "CSeq: 3", "Session: abc", "Transport: RTP/AVP/TCP;unicast");
        reply(200, 3, "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;interleaved=2-3");
        expect("PLAY rtsp://h/s RTSP/1.0", "CSeq: 4", "Session: abc");
        // npt=1.5 gives startUs 1500000; the relative url trackID=1 is resolved to the full URI,
        // and the absolute one is kept as given.
        reply(200, 4, "Range: npt=1.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=100, url=rtsp://h/s/trackID=2;seq=7;rtptime=9");
        assertEquals(2, client.state);
        assertEquals(1500000L, startUs);
        assertEquals(2, timings.size());
        RtpInfo info = (RtpInfo) timings.get(0);
        assertEquals("rtsp://h/s/trackID=1 5 100", info.uri + " " + info.sequence + " " + info.rtpTime);
        // keep-alive after half the 30 s session timeout
        idle(14999);
        // Nothing is written at 14999 ms; the keep-alive OPTIONS comes at 15000, half of
        // timeout=30 s.
        assertEquals(0, out.size());
        idle(1);
        expect("OPTIONS rtsp://h/s RTSP/1.0", "CSeq: 5", "Session: abc");
        assertEquals(List.of(), msgs);
    }

    @Test
    public void optionsWithoutDescribeOrPublicOrWithKeepAlive() {
        send(4);
        out.reset();
        // A Public list without DESCRIBE ends the sequence with an error and no request.
        reply(200, 0, "Public: OPTIONS, SETUP");
        assertEquals(List.of("DESCRIBE not supported."), msgs);
        assertEquals(0, out.size());
        send(4);
        out.reset();
        reply(200, 1); // no Public: DESCRIBE is assumed
        expect("DESCRIBE rtsp://h/s RTSP/1.0", "CSeq: 2");
        // With a keep-alive task present, an OPTIONS reply is taken as a keep-alive: no DESCRIBE
        // follows and no new error is recorded.
        client.keepAlive = new KeepAliveTask(client, 1000);
        send(4);
        out.reset();
        // CSeq 3 because DESCRIBE took 2.
        reply(200, 3, "Public: OPTIONS, DESCRIBE");
        assertEquals(0, out.size());
        assertEquals(1, msgs.size());
    }

    @Test
    public void describeWithoutMedia() {
        send(2);
        out.reset();
        // A description with no m= lines is reported as an error, and no SETUP is sent.
        reply(200, 0, "", "v=0", "s=x");
        assertEquals(List.of("The description has no media."), msgs);
        assertEquals(0, out.size());
    }

    @Test
    public void playWithoutTimingsPauseAndOneKeepAlive() {
        // PLAY (6) moves state 1 to 2 and PAUSE (5) moves it back to 1.
        client.state = 1;
        send(6);
        // Without a Range header startUs is 0, and an RTP-Info entry whose seq is not a number
        // gives empty timings with no error.
        reply(200, 0, "RTP-Info: url=trackID=1;seq=x");
        assertEquals(2, client.state);
        assertEquals(0L, startUs);
        assertTrue(timings.isEmpty());
        send(5);
        reply(200, 1);
        assertEquals(1, client.state);
        // Cleared so the second PLAY shows that timings are reported again.
        timings = null;
        send(6);
        reply(200, 2);
        assertEquals(2, client.state);
        assertTrue(timings.isEmpty());
        assertEquals(List.of(), msgs);
        out.reset();
        // default 60 s timeout; the second PLAY posts no second keep-alive
        idle(30000);
        // After 30 s comes the single keep-alive, at half the default 60 s timeout, with CSeq 3.
        expect("OPTIONS rtsp://h/s RTSP/1.0", "CSeq: 3");
    }

    @Test
    public void unauthorizedRetriesOnceWithDigestElseBasic() {
        client("rtsp://user:pass@h/s");
        send(2, "Accept", "application/sdp");
        out.reset();
        // Offered both schemes, the retry uses Digest and repeats the original headers under the
        // next CSeq.
        reply(401, 0, "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"");
        expect("DESCRIBE rtsp://user:pass@h/s RTSP/1.0", "CSeq: 1", "Accept: application/sdp",
                "Authorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"rtsp://user:pass@h/s\", response=\"a4b936cc2656f0babdc66dd19a2acd8f\"");
        // A second 401 is not retried; it is reported with an RtspException.
        reply(401, 1, "WWW-Authenticate: Basic realm=\"r\"");
        assertEquals(List.of("DESCRIBE 401"), msgs);
        assertTrue(errs.get(0) instanceof RtspException);
        assertEquals(0, out.size());
        client("rtsp://user:pass@h/s");
        send(4);
        out.reset();
        // With only a Basic challenge the retry carries Basic authorization.
        reply(401, 0, "WWW-Authenticate: Basic realm=\"r\"");
        expect("OPTIONS rtsp://user:pass@h/s RTSP/1.0", "CSeq: 1", "Authorization: Basic dXNlcjpwYXNz");
    }

    @Test
    public void redirectWithAndWithoutLocation() {
        send(2);
        out.reset();
        // A 302 with Location repeats the request at the new URI and takes the credentials from
        // it.
        reply(302, 0, "Location: rtsp://u:p@h2/t");
        expect("DESCRIBE rtsp://u:p@h2/t RTSP/1.0", "CSeq: 1", "Accept: application/sdp");
        assertEquals("u:p", client.credentials.username + ":" + client.credentials.password);
        // A redirect without Location is reported and nothing is sent.
        reply(301, 1);
        assertEquals(List.of("Redirection without new location."), msgs);
        assertEquals(0, out.size());
    }

    @Test
    public void unsupportedTransportAndOtherStatus() {
        send(10, "Transport", "RTP/AVP;unicast");
        // A 461 for the non-TCP transport gives a TransportException, while the same status for
        // TCP and other statuses give a plain RtspException.
        reply(461, 0);
        send(10, "Transport", "RTP/AVP/TCP;unicast");
        reply(461, 1);
        send(5);
        reply(454, 2);
        assertEquals(List.of("SETUP 461", "SETUP 461", "PAUSE 454"), msgs);
        assertTrue(errs.get(0) instanceof TransportException);
        for (int i = 1; i < 3; i++) assertEquals(RtspException.class, errs.get(i).getClass());
    }

    @Test
    public void dropsUnpendingResponsesAndAnswersServerRequests() {
        send(4);
        reply(500, 0);
        // The repeated CSeq 0 and the unknown CSeq 7 match no pending request and are dropped,
        // leaving one error.
        reply(500, 0);
        reply(200, 7);
        assertEquals(List.of("OPTIONS 500"), msgs);
        client.sessionId = "abc";
        out.reset();
        // The server's own request is answered with 405, echoing its CSeq and carrying the session
        // id.
        feed("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        expect("RTSP/1.0 405 Method Not Allowed", "CSeq: 7", "User-Agent: ua", "Session: abc");
        // later requests count on from the server's CSeq
        send(4);
        expect("OPTIONS rtsp://h/s RTSP/1.0", "CSeq: 8");
    }

    @Test
    public void writeFailuresAreIgnored() {
        // The stream throws IOException on its first write and IllegalStateException on its
        // second; both runs of job 5 must return without throwing.
        MessageWriter writer = new MessageWriter(new OutputStream() {
            int n;

            public void write(int b) throws IOException {
                if (n++ == 0) throw new IOException();
                throw new IllegalStateException();
            }
        });
        new TaskRunnable(writer, new byte[1], 5).run();
        new TaskRunnable(writer, new byte[1], 5).run();
    }
}
