/*
 * A single-method interface whose refresh the dispatch test reaches through kind 6.
 */
package video;

public interface VideoController {
    void refresh();
}
