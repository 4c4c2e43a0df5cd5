/*
 * Collects RTSP header values by name, keeping names in first-added order. The three-argument
 * constructor seeds User-Agent, CSeq and, if a session id is given, Session. addLines feeds raw
 * header lines through add.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rtsp.RtspHeaders;

public final class MessageBuilder {
    public PeriodHolder owner;
    // normalized header name to its list of values, in the order they were added
    public final LinkedHashMap headers = new LinkedHashMap();

    public MessageBuilder() {
    }

    public MessageBuilder(String userAgent, int cseq, String sessionId) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    /**
     * Trims the name, normalizes it through RtspHeaders.normalize and appends the trimmed value,
     * so repeated names gather in one list.
     */
    public void add(String name, String value) {
        ((List) headers.computeIfAbsent(RtspHeaders.normalize(name.trim()), key -> new ArrayList())).add(value.trim());
    }

    public void addLines(List lines) {
        for (Object line : lines) {
            String[] parts = ((String) line).split(":", 2);
            add(parts[0], parts[1]);
        }
    }
}
