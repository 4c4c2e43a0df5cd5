/*
 * Holds one final AnalyticsRelay reference supplied at construction.
 */
package playercore;

import analytics.AnalyticsRelay;

public final class PlaybackHandler {
    public final AnalyticsRelay eventRelay;

    public PlaybackHandler(AnalyticsRelay eventRelay) {
        this.eventRelay = eventRelay;
    }
}
