/*
 * Metadata item that carries an HLS group id, a name and a list of members, and compares equal by
 * those values.
 */
package app.dispatch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediaformat.MetadataItem;

public final class HlsTrackMetadataEntry implements MetadataItem {
    public final String groupId;
    public final String name;
    public final List members;

    public HlsTrackMetadataEntry(String groupId, List members, String name) {
        this.groupId = groupId;
        this.name = name;
        // Copied and then wrapped, so later changes to the caller's list do not show through and
        // the stored list cannot be modified.
        List membersCopy = new ArrayList(members);
        this.members = Collections.unmodifiableList(membersCopy);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another HlsTrackMetadataEntry can be equal; TextUtils.equals treats two null group
        // ids or names as equal.
        if (o == null || HlsTrackMetadataEntry.class != o.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry other = (HlsTrackMetadataEntry)o;
        if (!TextUtils.equals(this.groupId, other.groupId) || !TextUtils.equals(this.name, other.name) || !this.members.equals(other.members)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String group = this.groupId;
        String label = this.name;
        // Computes (group hash * 31 + name hash) * 31 + members hash, using 0 for a null group or
        // name, over the same fields that equals compares.
        return this.members.hashCode() + (((group != null ?  group.hashCode() : 0) * 31 + (label != null ?  label.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String suffix;
        // The bracketed group and name appear only when groupId is non-null; a null name then
        // prints as "null".
        if (this.groupId != null) {
            suffix = " [" + this.groupId + ", " + this.name + "]";
        } else {
            suffix = "";
        }
        return "HlsTrackMetadataEntry".concat(suffix);
    }
}
