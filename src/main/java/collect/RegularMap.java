/*
 * Small map stored as one flat array of alternating keys and values, searched linearly.
 */
package collect;

public final class RegularMap {
    public final int size;
    // key 0, value 0, key 1, value 1, ...
    public final Object[] keysAndValues;

    public RegularMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }

    public static RegularMap create(int size, Object[] keysAndValues, Object builder) {
        return new RegularMap(size, keysAndValues);
    }

    /**
     * Checks keys in order with equals and returns the first match's value, or null when absent;
     * with {"A","1","B","2"}, get("B") checks slots 0 then 2 and returns "2".
     */
    public Object get(Object key) {
        for (int i = 0; i < this.size; i++) {
            if (this.keysAndValues[2 * i].equals(key)) {
                return this.keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    /**
     * Copies the keys from the even slots into a new RegularSeq, in stored order.
     */
    public ImmutableSeq keySet() {
        Object[] keys = new Object[this.size];
        for (int i = 0; i < this.size; i++) {
            keys[i] = this.keysAndValues[2 * i];
        }
        return new RegularSeq(keys);
    }
}
