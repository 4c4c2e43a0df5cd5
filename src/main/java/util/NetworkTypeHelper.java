/*
 * Registers a telephony callback that runs on the main executor, reports one network type to the
 * observer from the first display-info update, and then unregisters itself. Each call to resolve
 * therefore yields at most one report, which reaches the observer's listeners through
 * updateNetworkType.
 */
package util;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

// API 31 and later: tells LTE (5) from 5G non-standalone (10) by the display info's override.
public final class NetworkTypeHelper {
    public static void resolve(Context context, NetworkTypeObserver observer) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The callback gets the manager so it can unregister itself from inside its own update.
        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), new DisplayInfoCallback(telephonyManager, observer));
    }

    public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        public final TelephonyManager telephonyManager;
        public final NetworkTypeObserver observer;

        public DisplayInfoCallback(TelephonyManager telephonyManager, NetworkTypeObserver observer) {
            this.telephonyManager = telephonyManager;
            this.observer = observer;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            // e.g. an LTE_CA override lies below NR_NSA and gives 5, as does no override at all.
            int override = displayInfo.getOverrideNetworkType();
            // NR_NSA, NR_NSA_MMWAVE and NR_ADVANCED
            this.observer.updateNetworkType(override >= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ? 10 : 5);
            // Unregistering after the first update keeps later display changes from being reported
            // through this callback.
            this.telephonyManager.unregisterTelephonyCallback(this);
        }
    }
}
