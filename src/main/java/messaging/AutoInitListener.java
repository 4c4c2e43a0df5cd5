/*
 * Holds one final AutoInit reference set at construction.
 */
package messaging;

import startup.AutoInit;

public final class AutoInitListener {
    public final AutoInit autoInit;

    public AutoInitListener(AutoInit autoInit) {
        this.autoInit = autoInit;
    }
}
