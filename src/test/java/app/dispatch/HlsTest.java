/*
 * Checks how HlsFormatAdjuster rewrites a TrackFormat and how HlsTrackMetadataEntry compares and
 * prints itself. The adjuster replaces the format's DrmData with the map entry for its key, and
 * drops the private frame carrying the transport-stream timestamp from the metadata. The format
 * helper builds formats with optional DRM data and metadata items.
 */
package app.dispatch;

import static org.junit.Assert.*;

import id3.PrivateFrame;
import java.util.*;
import mediaformat.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsTest {
    DrmData a = new DrmData("a"), b = new DrmData("b");
    /**
     * The map links keys "a" and "b" to the shared instances, so assertSame proves the format's
     * own DrmData was swapped for the map entry.
     */
    HlsFormatAdjuster adj = new HlsFormatAdjuster(null, null, null, Map.of("a", a, "b", b));

    static TrackFormat format(DrmData d, MetadataItem... m) {
        TrackFormatBuilder f = new TrackFormatBuilder();
        f.drmData = d;
        // No items gives null metadata, the same shape the adjuster returns once every item is
        // dropped.
        f.metadata = m.length == 0 ? null : new MetadataBundle(m);
        return new TrackFormat(f);
    }

    @Test
    public void drmReplacedByEntryForScheme() {
        assertSame(a, adj.adjustFormat(format(new DrmData("a"))).drmData);
        // With an override set, its key ("b") picks the map entry in place of the format's own key
        // ("a").
        adj.drmDataOverride = new DrmData("b");
        assertSame(b, adj.adjustFormat(format(new DrmData("a"))).drmData);
    }

    @Test
    public void timestampFrameDropped() {
        MetadataItem x = new PrivateFrame("x"), y = new MetadataItem() {};
        MetadataItem ts = new PrivateFrame("com.apple.streaming.transportStreamTimestamp");
        assertArrayEquals(new MetadataItem[] {x, y}, adj.adjustFormat(format(null, x, ts, y)).metadata.entries);
        // When the timestamp frame is the only item, the result has null metadata rather than an
        // empty bundle.
        assertNull(adj.adjustFormat(format(null, ts)).metadata);
    }

    @Test
    public void unchangedFormatReturnedAsIs() {
        // Key "c" has no map entry and frame "x" is kept, so nothing changes and the same instance
        // comes back.
        TrackFormat f = format(new DrmData("c"), new PrivateFrame("x"));
        assertSame(f, adj.adjustFormat(f));
    }

    @Test
    public void entryEqualsByFieldsAndCopiesMembers() {
        List m = new ArrayList(List.of("v"));
        HlsTrackMetadataEntry e = new HlsTrackMetadataEntry(null, m, "n");
        HlsTrackMetadataEntry same = new HlsTrackMetadataEntry(null, List.of("v"), "n");
        // Adding to m after construction leaves e equal to an entry built from ["v"], so the entry
        // keeps its own copy of the list.
        m.add("w");
        assertEquals(same, e);
        assertEquals(same.hashCode(), e.hashCode());
        assertNotEquals(e, new HlsTrackMetadataEntry("g", List.of("v"), "n"));
        assertNotEquals(e, new HlsTrackMetadataEntry(null, List.of("v"), "o"));
        assertNotEquals(e, new HlsTrackMetadataEntry(null, List.of(), "n"));
    }

    @Test
    public void entryToString() {
        assertEquals("HlsTrackMetadataEntry [g, n]", new HlsTrackMetadataEntry("g", List.of(), "n").toString());
        // A null group prints only the class name.
        assertEquals("HlsTrackMetadataEntry", new HlsTrackMetadataEntry(null, List.of(), "n").toString());
    }
}
