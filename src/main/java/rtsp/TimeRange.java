/*
 * Parses an npt Range header into a start time in milliseconds, taking now as 0; the end of the
 * range is matched but not kept.
 */
package rtsp;

import common.ParseError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0L);
    /**
     * Accepts npt: or npt= with an optional space and a possibly empty end, e.g. npt=1.5- gives a
     * start of 1500.
     */
    public static final Pattern NPT_PATTERN = Pattern.compile("npt[:=]\\s?(now|[\\d.]+)-([\\d.]*)");
    public final long startMs;

    public TimeRange(long startMs) {
        this.startMs = startMs;
    }

    public static TimeRange parse(String header) throws ParseError {
        Matcher matcher = NPT_PATTERN.matcher(header);
        if (!matcher.matches()) {
            throw ParseError.malformed("Invalid Range header " + header, null);
        }
        String start = matcher.group(1);
        // The cast truncates toward zero, so 0.0015 seconds gives 1.
        return new TimeRange(start.equals("now") ? 0L : (long) (Double.parseDouble(start) * 1000));
    }
}
