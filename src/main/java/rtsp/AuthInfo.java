/*
 * Carries a parsed authentication challenge; nonce and opaque stay null when parseAuthHeader finds
 * no such parameter.
 */
package rtsp;

public final class AuthInfo {
    // 1 Basic, 2 Digest
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }
}
