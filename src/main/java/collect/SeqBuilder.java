/*
 * Accumulates items in an ArrayList. build copies them into a new RegularSeq, and the builder can
 * keep adding afterward.
 */
package collect;

import java.util.ArrayList;

public final class SeqBuilder {
    public final ArrayList items;

    public SeqBuilder(int capacity) {
        this.items = new ArrayList(capacity);
    }

    public void add(Object item) {
        this.items.add(item);
    }

    public RegularSeq build() {
        return new RegularSeq(this.items.toArray());
    }
}
