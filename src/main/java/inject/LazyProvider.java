/*
 * Holds a PendingFactory and a delegate ValueProvider. The delegate starts as the shared EMPTY
 * provider, whose lambda always returns null.
 */
package inject;

import components.PendingFactory;

import providers.ValueProvider;

public final class LazyProvider {
    public static final ValueProvider EMPTY = () -> null;
    public ValueProvider delegate = EMPTY;
    public PendingFactory factory;

    public LazyProvider(PendingFactory factory) {
        this.factory = factory;
    }
}
