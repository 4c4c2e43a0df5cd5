// Stand-in for a Tika helper that the 405 answer never reaches.
package org.apache.tika.pipes.pipesiterator.fs;

public final class a_2 {
    public static void c() {
    }
}
