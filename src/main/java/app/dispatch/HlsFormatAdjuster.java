/*
 * Rewrites each track format before passing it to the base sample buffer. DRM data comes from
 * drmDataOverride when set, otherwise from the format, and is then swapped for the map entry with
 * the same scheme type if one exists. The first PRIV frame owned by the transport stream timestamp
 * is removed from the metadata. A new format is built only when either value changed by reference,
 * so an unchanged format passes through as the same object.
 */
package app.dispatch;

import java.util.Map;

import alloc.BufferAllocator;

import drm.DrmManager;

import id3.PrivateFrame;

import mediaformat.DrmData;
import mediaformat.MetadataBundle;
import mediaformat.MetadataItem;
import mediaformat.TrackFormat;
import mediaformat.TrackFormatBuilder;

import samples.DrmEventDispatcher;
import samples.SampleBuffer;

public final class HlsFormatAdjuster extends SampleBuffer {
    /**
     * When null, the format's own DRM data is used.
     */
    public DrmData drmDataOverride;
    /**
     * Keyed by DRM scheme type; a missing key leaves the chosen DRM data as it is.
     */
    public final Map drmDataBySchemeType;

    public HlsFormatAdjuster(BufferAllocator allocator, DrmManager drmManager, DrmEventDispatcher drmEventDispatcher, Map drmDataBySchemeType) {
        super(allocator, drmManager, drmEventDispatcher);
        this.drmDataBySchemeType = drmDataBySchemeType;
    }

    @Override
    public final TrackFormat adjustFormat(TrackFormat format) {
        // A set drmDataOverride takes precedence over the format's own DRM data.
        DrmData override = this.drmDataOverride;
        if (override == null) {
            override = format.drmData;
        }
        if (override != null) {
            // The DRM data is replaced by the entry for its schemeType, if the map has one.
            DrmData mapped = (DrmData)this.drmDataBySchemeType.get(override.schemeType);
            if (mapped != null) {
                override = mapped;
            }
        }
        MetadataBundle metadata = format.metadata;
        if (metadata != null) {
            // drops the transport stream timestamp PRIV frame from the metadata
            MetadataItem[] entries = metadata.entries;
            int length = entries.length;
            int i = 0;
            // The search leaves index at the first matching frame, or -1 if there is none, so only
            // that first match is removed.
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                } else if (!(entries[index] instanceof PrivateFrame) || !"com.apple.streaming.transportStreamTimestamp".equals(((PrivateFrame)entries[index]).owner)) {
                    ++index;
                } else break;
            }

            if (index != -1) {
                // A bundle whose only entry is the dropped frame becomes null metadata rather than
                // an empty bundle.
                if (length == 1) {
                    metadata = null;
                } else {
                    MetadataItem[] resultEntries = new MetadataItem[length - 1];
                    while (i < length) {
                        if (i != index) {
                            // Entries after the removed one shift down one slot: with length 3 and
                            // index 1, entries 0 and 2 land in slots 0 and 1.
                            resultEntries[i < index ? i : i - 1] = entries[i];
                        }
                        ++i;
                    }
                    metadata = new MetadataBundle(resultEntries);
                }
            }
        }

        // Compared by reference, which holds because each value above is replaced only when it
        // actually changes.
        if (override != format.drmData || metadata != format.metadata) {
            TrackFormatBuilder builder = format.buildUpon();
            builder.drmData = override;
            builder.metadata = metadata;
            format = new TrackFormat(builder);
        }
        return super.adjustFormat(format);
    }
}
