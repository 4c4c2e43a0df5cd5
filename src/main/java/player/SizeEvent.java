/*
 * Event wrapping one SizeInfo, fixed at construction.
 */
package player;

import common.SizeInfo;

public final class SizeEvent {
    public final SizeInfo size;

    public SizeEvent(SizeInfo size) {
        this.size = size;
    }
}
