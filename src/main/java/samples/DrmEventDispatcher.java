/*
 * Declares an empty public class with no fields or methods of its own.
 */
package samples;

public class DrmEventDispatcher {
}
