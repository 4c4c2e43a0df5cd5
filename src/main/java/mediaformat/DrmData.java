/*
 * Holds one immutable scheme type string, set by the constructor.
 */
package mediaformat;

public final class DrmData {
    public final String schemeType;

    public DrmData(String schemeType) {
        this.schemeType = schemeType;
    }
}
