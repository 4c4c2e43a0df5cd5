package source;

public final class Failures {
    /**
     * Declared void, but never returns normally.
     */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws any throwable, checked or not, without declaring or wrapping it.
     */
    public static void rethrow(Throwable throwable) {
        Failures.<RuntimeException>throwAs(throwable);
    }

    // the cast is erased, so a checked exception leaves unwrapped
    public static <T extends Throwable> void throwAs(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
