/*
 * Wraps a single object holder that is fixed once the controller is built.
 */
package util;

import base.ObjectHolder;

public final class WakeLockController {
    // holds the PowerManager.WakeLock
    public final ObjectHolder holder;

    public WakeLockController(ObjectHolder holder) {
        this.holder = holder;
    }
}
