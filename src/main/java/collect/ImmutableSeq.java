package collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

public abstract class ImmutableSeq extends AbstractList {
    public static final SeqIterator emptyIterator = new SeqIterator(Collections.EMPTY_LIST);

    public static ImmutableSeq copyOf(Collection items) {
        return items instanceof ImmutableSeq ? (ImmutableSeq) items : new RegularSeq(items.toArray());
    }

    public SeqIterator unmodifiableIterator() {
        return new SeqIterator(this);
    }
}
