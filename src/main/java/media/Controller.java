/*
 * Declares a single no-argument prepare method.
 */
package media;

public interface Controller {
    void prepare();
}
