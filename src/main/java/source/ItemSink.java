/*
 * A callback that takes one payload per call.
 */
package source;

import components.Payload;

public interface ItemSink {
    void receive(Payload payload);
}
