/*
 * Identifies a period by its uid and ad-group index, with value equality over both fields.
 */
package source;

import java.util.Objects;

public final class PeriodId {
    public final Object uid;
    // -1 when the period is not an ad
    public final int adGroupIndex;

    public PeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // Any index other than -1 counts as an ad.
        return this.adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        // A null uid equals only another null uid with the same index.
        return o instanceof PeriodId && Objects.equals(this.uid, ((PeriodId) o).uid) && this.adGroupIndex == ((PeriodId) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; a null uid hashes as 0, so a null uid with index -1 hashes to
        // -1.
        return Objects.hashCode(this.uid) * 31 + this.adGroupIndex;
    }
}
