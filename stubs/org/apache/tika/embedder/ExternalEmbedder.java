// Stand-in for Tika's external embedder: copies a stream.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExternalEmbedder {
    public static void a(InputStream input, OutputStream output) {
        try {
            input.transferTo(output);
        } catch (IOException ignored) {
        }
    }
}
