/*
 * Declares an empty final class with no members.
 */
package player;

public final class Counters {
}
