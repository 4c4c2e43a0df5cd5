// Stand-in for the lifecycle registry: keeps the state that each event leads to.
package androidx.lifecycle;

/**
 * Starts at RESUMED, unlike the real registry, which starts at INITIALIZED.
 */
public final class LifecycleRegistry {
    public Lifecycle.State state = Lifecycle.State.RESUMED;

    public void handleLifecycleEvent(Lifecycle.Event event) {
        this.state = event.getTargetState();
    }
}
