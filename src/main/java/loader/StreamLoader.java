/*
 * Reads the whole body at a Uri into data, through a java.net.URL stream.
 */
package loader;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import source.Failures;

public final class StreamLoader {
    public volatile boolean canceled;
    // what the last load read
    public byte[] data;

    /**
     * Only sets the volatile flag. load checks it once before opening the stream, so a read
     * already in progress runs to the end.
     */
    public void cancel(boolean interrupt) {
        this.canceled = true;
    }

    public void load(Uri uri) {
        if (this.canceled) {
            return;
        }
        // try-with-resources closes the stream whether or not the read succeeds.
        try (InputStream input = new URL(uri.toString()).openStream()) {
            this.data = input.readAllBytes();
        } catch (IOException e) {
            Failures.rethrow(e);
        }
    }
}
