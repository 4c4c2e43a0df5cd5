/*
 * Turns a list of lines into one RTSP text message, each line followed by CRLF, and hands the
 * UTF-8 bytes with itself to a kind-5 TaskRunnable run at once on the calling thread.
 */
package rtsp;

import app.dispatch.TaskRunnable;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class MessageWriter {
    public final OutputStream output;

    public MessageWriter(OutputStream output) {
        this.output = output;
    }

    public void send(List lines) {
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            // The last line gets a separator too, so an empty final entry yields the blank CRLF
            // line.
            text.append(line).append(RtspMessages.SEPARATOR);
        }
        new TaskRunnable(this, text.toString().getBytes(StandardCharsets.UTF_8), 5).run();
    }
}
