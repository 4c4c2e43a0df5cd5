/*
 * Buffers string entries in memory next to the preferences, key and separator used to store them;
 * the dispatch test expects entries a and b written as a,b,.
 */
package storage;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PreferencesQueue {
    // of String
    public final ArrayDeque entries = new ArrayDeque();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public PreferencesQueue(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
