// Stand-in for a support-library helper: country codes in upper case, and a font callback of the caller's.
package android.support.v4.media.session;

import android.graphics.Typeface;

import java.util.Locale;

public abstract class a_2 {
    public static String toUpperInvariant(String countryCode) {
        return countryCode.toUpperCase(Locale.US);
    }

    public abstract void onFontRetrieved(Typeface typeface);
}
