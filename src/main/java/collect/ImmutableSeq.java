/*
 * Base for read-only lists. copyOf returns an ImmutableSeq argument as it is, and otherwise puts
 * the collection's toArray result into a new RegularSeq.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ImmutableSeq extends AbstractList {
    public static ImmutableSeq copyOf(Collection items) {
        return items instanceof ImmutableSeq ? (ImmutableSeq) items : new RegularSeq(items.toArray());
    }

    public SeqIterator unmodifiableIterator() {
        return new SeqIterator(this);
    }
}
