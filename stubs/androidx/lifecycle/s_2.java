// Stand-in for the lifecycle registry: keeps the state that each event leads to.
package androidx.lifecycle;

public final class s_2 {
    public String state = "RESUMED";

    public void e(j_2 event) {
        this.state = event == j_2.ON_PAUSE ? "STARTED" : "CREATED";
    }
}
