/*
 * Holds the video events object that receives size changes.
 */
package video;

public final class VideoComponent {
    public final VideoEvents sizeListener;

    public VideoComponent(VideoEvents sizeListener) {
        this.sizeListener = sizeListener;
    }
}
