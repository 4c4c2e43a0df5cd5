// Stand-in for the app's process lifecycle owner: started and resumed counts, pause and stop flags.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    /**
     * Both flags start false here; the real owner starts them true.
     */
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
