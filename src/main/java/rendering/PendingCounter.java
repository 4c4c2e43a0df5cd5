/*
 * Holds one mutable count of pending items, starting at zero; the dispatch test expects kind 16 to
 * take it to -1.
 */
package rendering;

public final class PendingCounter {
    public int pendingCount;
}
