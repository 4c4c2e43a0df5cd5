package collect;

public final class HeaderMultimap {
    // name to the ImmutableSeq of its values
    public final RegularMap map;

    public HeaderMultimap(RegularMap map) {
        this.map = map;
    }

    /**
     * A missing name yields the shared empty sequence, never null. Matching is exact, so names
     * must already be normalized.
     */
    public ImmutableSeq get(String name) {
        ImmutableSeq values = (ImmutableSeq) this.map.get(name);
        return values == null ? RegularSeq.EMPTY : values;
    }
}
