/*
 * Forward iterator over any List by position. hasNext compares the index with the list's current
 * size, and next returns the element at the index and then advances it.
 */
package collect;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Read-only: remove() keeps Iterator's default, which throws.
public final class SeqIterator implements Iterator {
    public final List items;
    public int index;

    public SeqIterator(List items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.items.size();
    }

    @Override
    public Object next() {
        // Throws NoSuchElementException past the end, as the Iterator contract requires, instead
        // of letting List.get fail.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.items.get(this.index++);
    }
}
