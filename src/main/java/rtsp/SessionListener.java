/*
 * A callback told when playback starts, with a start time and a sequence of timings.
 */
package rtsp;

import collect.ImmutableSeq;

public interface SessionListener {
    void onPlayStarted(long startUs, ImmutableSeq timings);
}
