/*
 * Holds a final nested Period whose only member is a HashMap of loaders.
 */
package app.dispatch;

import java.util.HashMap;

public final class PeriodHolder {
    public final Period period = new Period();

    public static final class Period {
        // Uri to loader.StreamLoader
        public final HashMap loaders = new HashMap();
    }
}
