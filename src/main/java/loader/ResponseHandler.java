/*
 * Serves as both an RTSP response record (headers, session description, status code) and a handler
 * bound to an RtspClient. handleDescribe reports an error for a description with no media.
 * Otherwise it appends the media to the client's tracks and continues setup. handlePause sets the
 * client state to 1.
 */
package loader;

import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.SdpInfo;

public final class ResponseHandler {
    public RtspClient client;
    public RtspHeaders headers;
    public SdpInfo description;
    public int code;

    public ResponseHandler(RtspClient client) {
        this.client = client;
    }

    public ResponseHandler(RtspHeaders headers, SdpInfo description, int code) {
        this.headers = headers;
        this.description = description;
        this.code = code;
    }

    /**
     * Runs on the client-bound handler; the response argument supplies the description.
     */
    public void handleDescribe(ResponseHandler response) {
        RtspClient client = this.client;
        if (response.description.media.isEmpty()) {
            client.errorListener.onError("The description has no media.", null);
            return;
        }
        client.tracks.addAll(response.description.media);
        client.continueSetup();
    }

    public void handlePause() {
        this.client.state = 1;
    }
}
