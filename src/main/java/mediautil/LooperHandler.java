/*
 * Posts runnables to a Handler on the main Looper, so they run on the main thread.
 */
package mediautil;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler {
    public Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }
}
