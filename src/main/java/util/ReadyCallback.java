/*
 * A callback with one method that signals readiness.
 */
package util;

public interface ReadyCallback {
    void notifyReady();
}
