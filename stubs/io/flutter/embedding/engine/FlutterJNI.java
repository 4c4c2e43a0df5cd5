// Stand-in for the Flutter engine's JNI bridge: records the call.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public int fontManagerPrefetches;

    /**
     * Only counts calls; the real method hands off to native code.
     */
    public void prefetchDefaultFontManager() {
        this.fontManagerPrefetches++;
    }
}
