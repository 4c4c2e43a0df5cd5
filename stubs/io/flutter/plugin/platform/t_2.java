// Stand-in for a Flutter platform view: records the value it is given.
package io.flutter.plugin.platform;

public final class t_2 {
    public Boolean value;

    public void e(boolean value) {
        this.value = value;
    }
}
