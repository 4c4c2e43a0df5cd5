package audio;

import android.content.Context;

/**
 * Starts with no receiver and with receiverRegistered set to false.
 */
public final class ReceiverRelease {
    // a Context and the NoisyReceiver registered on it
    public final Context context;
    public NoisyReceiver receiver;
    public boolean receiverRegistered;

    public ReceiverRelease(Context context) {
        this.context = context;
    }
}
