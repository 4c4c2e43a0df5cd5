// Stand-in for the lifecycle event enum.
package androidx.lifecycle;

public enum j_2 {
    ON_PAUSE,
    ON_STOP
}
