/*
 * Declares an empty, non-final public class with no members.
 */
package drm;

public class DrmManager {
}
