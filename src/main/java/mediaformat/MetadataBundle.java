/*
 * Wraps an array of MetadataItem entries, stored as it was passed.
 */
package mediaformat;

public final class MetadataBundle {
    public final MetadataItem[] entries;

    public MetadataBundle(MetadataItem[] entries) {
        this.entries = entries;
    }
}
