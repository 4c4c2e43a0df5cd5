/*
 * Keeps the state used to estimate network bandwidth: starting bitrates indexed by network type, a
 * WeightedPercentile, running byte and time totals, and a callback list. notifyBandwidthSample
 * pushes one sample to every registered listener. The copy-on-write list lets listeners be added
 * or removed while a notification is iterating.
 */
package bandwidth;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import util.Callback;

public final class BandwidthEstimator {
    // bits per second for each network type: 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 LTE, 6 other
    // cellular, 7 ethernet, 8 other, 9 5G standalone, 10 5G non-standalone
    public static final long[] INITIAL_ESTIMATES = { 1000000L, 1000000L, 6000000L, 100000L, 700000L, 3000000L, 1000000L, 10000000L, 1000000L, 20000000L, 8000000L };
    public final Context context;
    public final boolean resetOnNetworkTypeChange;
    public final WeightedPercentile percentile = new WeightedPercentile();
    // util.Callback, each given long[] { elapsedMs, bytes, bitrate }
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public int networkType;
    public String countryCode;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalBytesTransferred;
    public long totalElapsedTimeMs;

    public BandwidthEstimator(Context context, boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    /**
     * Indexes the table directly, so type 2 gives 6000000 and types outside 0 to 10 throw
     * ArrayIndexOutOfBoundsException.
     */
    public long initialBitrateEstimate(int networkType) {
        return INITIAL_ESTIMATES[networkType];
    }

    public void notifyBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        // Each listener gets its own new array, with elapsedMs widened to long, so a callback that
        // changes its array cannot affect the next listener.
        for (Object listener : this.listeners) {
            ((Callback) listener).accept(new long[] { elapsedMs, bytes, bitrate });
        }
    }
}
