/*
 * Marker interface with no methods, implemented by metadata entries such as PrivateFrame.
 */
package mediaformat;

public interface MetadataItem {
}
