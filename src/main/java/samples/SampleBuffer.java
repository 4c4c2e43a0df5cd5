/*
 * Keeps the buffer allocator, DRM manager and DRM event dispatcher it was given, and by default
 * passes track formats through unchanged.
 */
package samples;

import alloc.BufferAllocator;

import drm.DrmManager;

import mediaformat.TrackFormat;

public class SampleBuffer {
    public final BufferAllocator allocator;
    public final DrmManager drmManager;
    public final DrmEventDispatcher drmEventDispatcher;

    public SampleBuffer(BufferAllocator allocator, DrmManager drmManager, DrmEventDispatcher drmEventDispatcher) {
        this.allocator = allocator;
        this.drmManager = drmManager;
        this.drmEventDispatcher = drmEventDispatcher;
    }

    /**
     * Returns the very same format object; a subclass may override this to adjust formats.
     */
    public TrackFormat adjustFormat(TrackFormat format) {
        return format;
    }
}
