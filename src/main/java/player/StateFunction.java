/*
 * Declares a function from one state object to another object.
 */
package player;

public interface StateFunction {
    Object apply(Object state);
}
