/*
 * Immutable format built from a TrackFormatBuilder. buildUpon returns a new builder preloaded with
 * this format's DRM data and metadata, so a changed copy can be built without touching this one.
 */
package mediaformat;

public final class TrackFormat {
    public final DrmData drmData;
    public final MetadataBundle metadata;

    public TrackFormat(TrackFormatBuilder builder) {
        this.drmData = builder.drmData;
        this.metadata = builder.metadata;
    }

    public TrackFormatBuilder buildUpon() {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.drmData = this.drmData;
        builder.metadata = this.metadata;
        return builder;
    }
}
