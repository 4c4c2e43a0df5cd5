/*
 * MetadataItem that carries a single owner string, fixed at construction.
 */
package id3;

import mediaformat.MetadataItem;

public final class PrivateFrame implements MetadataItem {
    public final String owner;

    public PrivateFrame(String owner) {
        this.owner = owner;
    }
}
