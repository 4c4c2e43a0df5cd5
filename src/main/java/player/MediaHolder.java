/*
 * Holds a single reassignable MediaTimeline reference.
 */
package player;

import common.MediaTimeline;

public final class MediaHolder {
    public MediaTimeline timeline;
}
