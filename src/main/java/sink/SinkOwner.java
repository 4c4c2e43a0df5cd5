package sink;

public final class SinkOwner {
    // an OutputSink
    public Object sink;

    public SinkOwner(Object sink) {
        this.sink = sink;
    }
}
