/*
 * Holds a replaceable reference to the current output sink.
 */
package sink;

public final class SinkOwner {
    public OutputSink sink;

    public SinkOwner(OutputSink sink) {
        this.sink = sink;
    }
}
