package util;

public final class MediaUtil {
    /**
     * Milliseconds to microseconds: 5 gives 5000.
     */
    public static long msToUs(long timeMs) {
        // the unset time stays unset
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000L;
    }
}
