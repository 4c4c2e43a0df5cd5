/*
 * Holds a sample list and counters; sortOrder starts at -1, the others at zero.
 */
package bandwidth;

import java.util.ArrayList;

public final class WeightedPercentile {
    public final ArrayList samples = new ArrayList();
    public int sortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
