/*
 * Freezes a message builder's headers into a HeaderMultimap and reads them back by name. The
 * constructor wraps each header's value list with ImmutableSeq.copyOf, keeping the builder's keys
 * as they are. Lookups fold the case of any name listed in NAMES to its one spelling there, and
 * value gives only the first value of a header.
 */
package rtsp;

import app.dispatch.MessageBuilder;

import collect.HeaderMultimap;
import collect.ImmutableSeq;
import collect.RegularMap;

import java.util.List;
import java.util.Map;

public final class RtspHeaders {
    // the one spelling of each header name that this client reads or writes
    public static final String[] NAMES = { "Accept", "Authorization", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate" };
    public final HeaderMultimap table;

    public RtspHeaders(MessageBuilder builder) {
        // Two slots per header, the name and then its value list, in the builder map's iteration
        // order.
        Object[] keysAndValues = new Object[builder.headers.size() * 2];
        int i = 0;
        for (Object entry : builder.headers.entrySet()) {
            keysAndValues[i++] = ((Map.Entry) entry).getKey();
            keysAndValues[i++] = ImmutableSeq.copyOf((List) ((Map.Entry) entry).getValue());
        }
        this.table = new HeaderMultimap(RegularMap.create(builder.headers.size(), keysAndValues, null));
    }

    public String value(String name) {
        ImmutableSeq values = this.table.get(normalize(name));
        // An empty value list gives null; otherwise only the first value is returned.
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /**
     * Maps any casing of a known name to its spelling in NAMES, e.g. cseq to CSeq; an unknown name
     * comes back unchanged, so its lookup must match the stored key exactly.
     */
    public static String normalize(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
