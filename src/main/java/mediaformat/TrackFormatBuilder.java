/*
 * Mutable holder of DRM data and metadata that TrackFormat reads when it is constructed.
 */
package mediaformat;

public final class TrackFormatBuilder {
    public DrmData drmData;
    public MetadataBundle metadata;
}
