/*
 * Wraps one android Uri in a final field set by the constructor.
 */
package app.dispatch;

import android.net.Uri;

public final class LoadRequest {
    public final Uri uri;

    public LoadRequest(Uri uri) {
        this.uri = uri;
    }
}
