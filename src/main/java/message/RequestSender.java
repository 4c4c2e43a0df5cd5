/*
 * Builds, records and writes RTSP requests for the RtspClient held in attachment. buildRequest
 * numbers each request from the CSeq counter and merges extra headers. send registers the request
 * in the client's pendingRequests and remembers it as last. It then writes the request line, the
 * headers and a blank line to the message channel. retry resends the last request with a new CSeq
 * and an Authorization header.
 */
package message;

import android.net.Uri;

import app.dispatch.MessageBuilder;

import collect.HeaderMultimap;
import collect.RegularMap;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;

import rtsp.AuthInfo;
import rtsp.Credentials;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessages;

public final class RequestSender {
    // the next CSeq
    public int number;
    public Object attachment;
    public RtspHeaders data;
    public PendingRequest last;

    public PendingRequest buildRequest(int method, String sessionId, RegularMap headers, Uri uri) {
        // CSeq takes the current number and then increments it, so with the default 0 the first
        // request gets 0 and each later one gets the next integer.
        MessageBuilder builder = new MessageBuilder(((RtspClient) this.attachment).userAgent, this.number++, sessionId);
        for (Object name : headers.keySet()) {
            // Extra headers go after User-Agent, CSeq and Session and pass through
            // MessageBuilder.add, which trims names and values.
            builder.add((String) name, (String) headers.get(name));
        }
        return new PendingRequest(method, uri, new RtspHeaders(builder));
    }

    public void send(PendingRequest request) {
        RtspClient client = (RtspClient) this.attachment;
        // Parses the CSeq header value back to an int to key the pending entry.
        client.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        this.last = request;
        ArrayList lines = new ArrayList();
        // Request line in the form "<method> <uri> RTSP/1.0".
        lines.add(RtspMessages.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        HeaderMultimap table = request.headers.table;
        for (Object name : table.map.keySet()) {
            for (Object value : table.get((String) name)) {
                lines.add(name + ": " + value);
            }
        }
        // The empty line ends the header block.
        lines.add("");
        client.messageChannel.send(lines);
    }

    public void retry() {
        RtspClient client = (RtspClient) this.attachment;
        HeaderMultimap table = this.last.headers.table;
        ArrayList keysAndValues = new ArrayList();
        for (Object name : table.map.keySet()) {
            // buildRequest adds these anew
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session")) {
                keysAndValues.add(name);
                // Only the first value of each carried-over header is kept.
                keysAndValues.add(table.get((String) name).get(0));
            }
        }
        keysAndValues.add("Authorization");
        // Computed against the last request's method and uri.
        keysAndValues.add(authorization(client.authInfo, client.credentials, this.last));
        send(buildRequest(this.last.method, client.sessionId, RegularMap.create(keysAndValues.size() / 2, keysAndValues.toArray(), null), this.last.uri));
    }

    // RFC 2617, without qop
    public static String authorization(AuthInfo auth, Credentials credentials, PendingRequest request) {
        // Scheme 1 selects Basic: base64 of UTF-8 "username:password", e.g. "user:pass" becomes
        // "Basic dXNlcjpwYXNz".
        if (auth.scheme == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8));
        }
        // Any other scheme builds Digest: HA1 = md5(username:realm:password), HA2 =
        // md5(method:uri), response = md5(HA1:nonce:HA2).
        String ha1 = md5(credentials.username + ":" + auth.realm + ":" + credentials.password);
        String ha2 = md5(RtspMessages.methodName(request.method) + ":" + request.uri);
        String header = "Digest username=\"" + credentials.username + "\", realm=\"" + auth.realm + "\", nonce=\"" + auth.nonce
                + "\", uri=\"" + request.uri + "\", response=\"" + md5(ha1 + ":" + auth.nonce + ":" + ha2) + "\"";
        // opaque is echoed only when the challenge carried one.
        return auth.opaque == null ? header : header + ", opaque=\"" + auth.opaque + "\"";
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as positive, and %032x pads with leading zeros, so the
            // result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is reached only on a broken runtime.
            throw new IllegalStateException(e);
        }
    }
}
