// Stand-in for Tika's external parser: drains a process's stream, feeds its input.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExternalParser {
    public static void a(InputStream stream) {
        try (InputStream input = stream) {
            input.transferTo(OutputStream.nullOutputStream());
        } catch (IOException ignored) {
        }
    }

    public static void b(Process process, InputStream stream) {
        try (OutputStream output = process.getOutputStream()) {
            stream.transferTo(output);
        } catch (IOException ignored) {
        }
    }
}
