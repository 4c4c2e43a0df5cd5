/*
 * A callback with one method that is told when something has changed.
 */
package rendering;

public interface ChangeListener {
    void notifyChanged();
}
