// Stand-in for the app's process lifecycle owner: started and resumed counts, pause and stop flags.
package androidx.lifecycle;

public final class b0_2 {
    // started count
    public int a;
    // resumed count
    public int b;
    // pause sent
    public boolean c;
    // stop sent
    public boolean d;
    public final s_2 f = new s_2();
}
