/*
 * Returns one cached AudioManager, fetched from the first caller's Context. The method is
 * synchronized, so concurrent first calls do a single lookup.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagers {
    public static synchronized AudioManager get(Context context) {
        if (AudioManagerHolder.audioManager == null) {
            AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return AudioManagerHolder.audioManager;
    }
}
