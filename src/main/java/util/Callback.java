/*
 * A single-method consumer that accepts any object value.
 */
package util;

public interface Callback {
    void accept(Object value);
}
