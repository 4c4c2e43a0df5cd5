/*
 * Precondition helpers: when the condition is false, checkState throws IllegalStateException and
 * checkArgument throws IllegalArgumentException, both without a message.
 */
package check;

public final class Verify {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
