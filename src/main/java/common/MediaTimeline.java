/*
 * Timeline built from a list of PeriodInfo entries. getPeriod copies the matching period's fields
 * into a PeriodInfo the caller supplies, so repeated lookups can reuse one object.
 */
package common;

import java.util.List;
import java.util.Objects;

public class MediaTimeline {
    // PeriodInfo, each with its uid
    public final List periods;

    public MediaTimeline(List periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return this.periods.isEmpty();
    }

    public PeriodInfo getPeriod(Object uid, PeriodInfo out) {
        for (Object item : this.periods) {
            PeriodInfo period = (PeriodInfo) item;
            // Objects.equals lets a null uid match a period whose uid is null.
            if (Objects.equals(period.uid, uid)) {
                out.uid = uid;
                out.offsetUs = period.offsetUs;
                out.windowIndex = period.windowIndex;
                return out;
            }
        }
        // With no match, out is returned unchanged and still holds its earlier contents.
        return out;
    }
}
