/*
 * Timeline that joins the periods of its child timelines in array order into one list and keeps
 * the children too. For example, children with 2 and 3 periods give 5 periods, the first child's
 * first. periodsOf is static because it must run inside the super call.
 */
package player;

import common.MediaTimeline;

import java.util.ArrayList;

public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline[] timelines) {
        super(periodsOf(timelines));
        this.timelines = timelines;
    }

    public static ArrayList periodsOf(MediaTimeline[] timelines) {
        ArrayList periods = new ArrayList();
        for (MediaTimeline timeline : timelines) {
            periods.addAll(timeline.periods);
        }
        return periods;
    }
}
