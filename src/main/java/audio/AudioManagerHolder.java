/*
 * Holds one process-wide static AudioManager reference, filled lazily by AudioManagers.get.
 */
package audio;

import android.media.AudioManager;

public final class AudioManagerHolder {
    public static AudioManager audioManager;
}
