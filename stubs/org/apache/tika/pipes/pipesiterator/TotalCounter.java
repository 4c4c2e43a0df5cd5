// Stand-in for Tika's total counter, implemented by the caller.
package org.apache.tika.pipes.pipesiterator;

/**
 * Tika's interface also declares getTotalCount, which this stub lacks.
 */
public interface TotalCounter {
    void startTotalCount();
}
