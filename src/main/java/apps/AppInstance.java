/*
 * Keeps named instances in the shared Registry.INSTANCES map. The constructor registers each
 * object under its name. getInstance looks a name up and passes a failure message to
 * Failures.illegalState when none exists. delete removes only this exact mapping, checked by
 * Verify.checkState.
 */
package apps;

import check.Verify;

import registry.Registry;

import source.Failures;

public final class AppInstance {
    public final String name;

    public AppInstance(String name) {
        this.name = name;
        Registry.INSTANCES.put(name, this);
    }

    public static AppInstance getInstance(String name) {
        AppInstance instance = (AppInstance) Registry.INSTANCES.get(name);
        if (instance == null) {
            Failures.illegalState("No app instance named " + name);
        }
        return instance;
    }

    public void delete() {
        Verify.checkState(Registry.INSTANCES.remove(this.name, this));
    }
}
