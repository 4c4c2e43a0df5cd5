/*
 * Pairs an Android Context with an ObservableValue for audio session state, both final and set at
 * construction.
 */
package playercore;

import android.content.Context;

import observable.ObservableValue;

public final class PlayerCore {
    public final Context context;
    public final ObservableValue audioSessionState;

    public PlayerCore(Context context, ObservableValue audioSessionState) {
        this.context = context;
        this.audioSessionState = audioSessionState;
    }
}
