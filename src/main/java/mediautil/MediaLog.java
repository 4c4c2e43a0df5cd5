/*
 * Forwards an error message with its throwable to android.util.Log.e.
 */
package mediautil;

import android.util.Log;

public final class MediaLog {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
