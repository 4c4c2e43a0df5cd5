/*
 * Holds one final BandwidthEstimator reference set at construction.
 */
package bandwidth;

public final class NetworkTypeListener {
    public final BandwidthEstimator meter;

    public NetworkTypeListener(BandwidthEstimator meter) {
        this.meter = meter;
    }
}
