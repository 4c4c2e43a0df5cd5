/*
 * Carries one flag that marks the output as needing a reset.
 */
package sink;

public final class OutputSink {
    public boolean needsReset;
}
