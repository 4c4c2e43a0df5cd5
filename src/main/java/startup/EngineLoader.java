package startup;

public final class EngineLoader {
    // a FlutterJNI
    public final Object jni;

    public EngineLoader(Object jni) {
        this.jni = jni;
    }
}
