/*
 * Holds one change listener, fixed at construction, for later notification.
 */
package rendering;

public final class OutputHolder {
    public final ChangeListener listener;

    public OutputHolder(ChangeListener listener) {
        this.listener = listener;
    }
}
