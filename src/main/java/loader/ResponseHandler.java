package loader;

import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.SdpInfo;

public final class ResponseHandler {
    public Object client;
    public RtspHeaders headers;
    public SdpInfo description;
    public int code;

    public ResponseHandler(Object client) {
        this.client = client;
    }

    public ResponseHandler(RtspHeaders headers, SdpInfo description, int code) {
        this.headers = headers;
        this.description = description;
        this.code = code;
    }

    public void handleDescribe(ResponseHandler response) {
        RtspClient client = (RtspClient) this.client;
        if (response.description.media.isEmpty()) {
            client.errorListener.onError("The description has no media.", null);
            return;
        }
        client.tracks.addAll(response.description.media);
        client.continueSetup();
    }

    public void handlePause() {
        ((RtspClient) this.client).state = 1;
    }
}
