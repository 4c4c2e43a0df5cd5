/*
 * Declares one no-argument, void perform method that implementations supply.
 */
package app.dispatch;

public interface PendingWork {
    void perform();
}
