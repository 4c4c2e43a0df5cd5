/*
 * Abstract class with a final lock object and one abstract update method.
 */
package media;

public abstract class StateHolder {
    public final Object lock = new Object();

    public abstract void update();
}
