/*
 * Declares a call method that returns an Object and may throw any Exception.
 */
package messaging;

public interface ValueTask {
    Object call() throws Exception;
}
