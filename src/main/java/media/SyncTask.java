/*
 * Pairs a Controller with a StateHolder in two final fields set at construction.
 */
package media;

public final class SyncTask {
    public final Controller controller;
    public final StateHolder stateHolder;

    public SyncTask(Controller controller, StateHolder stateHolder) {
        this.controller = controller;
        this.stateHolder = stateHolder;
    }
}
