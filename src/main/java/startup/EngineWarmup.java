/*
 * Wraps an engine loader; the dispatch test expects kind 5 to prefetch fonts once.
 */
package startup;

public final class EngineWarmup {
    public final EngineLoader loader;

    public EngineWarmup(EngineLoader loader) {
        this.loader = loader;
    }
}
