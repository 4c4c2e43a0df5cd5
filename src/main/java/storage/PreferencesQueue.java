package storage;

import java.util.ArrayDeque;

public final class PreferencesQueue {
    // ArrayDeque of String, SharedPreferences, String, String
    public final Object entries = new ArrayDeque();
    public final Object prefs;
    public final Object key;
    public final Object separator;

    public PreferencesQueue(Object prefs, Object key, Object separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
