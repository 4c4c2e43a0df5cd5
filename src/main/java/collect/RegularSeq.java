/*
 * Fixed-size list backed by the given array as passed. EMPTY is a shared zero-length instance, and
 * get throws for an out-of-range index.
 */
package collect;

public final class RegularSeq extends ImmutableSeq {
    public static final RegularSeq EMPTY = new RegularSeq(new Object[0]);
    public final Object[] items;

    public RegularSeq(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
