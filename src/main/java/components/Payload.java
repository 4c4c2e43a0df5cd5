/*
 * Declares an empty, non-final public class with no members.
 */
package components;

public class Payload {
}
