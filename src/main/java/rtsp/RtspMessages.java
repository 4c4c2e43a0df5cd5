/*
 * Collects the RTSP text-protocol helpers: patterns for status, request and Session lines, the
 * CRLF separator, the table of method names, and parsers for method lists, URI credentials,
 * WWW-Authenticate challenges and Session headers. Method numbers are 1-based indexes into
 * METHODS, and method names are checked through Verify.checkArgument. The challenge and Session
 * parsers report malformed input as ParseError, while parseCredentials returns null when the URI
 * has no usable user info.
 */
package rtsp;

import android.net.Uri;

import check.Verify;

import common.ParseError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tuple.SessionHeader;

public final class RtspMessages {
    /**
     * Captures the status code of a whole status line, e.g. RTSP/1.0 401 Unauthorized gives 401; a
     * space must follow the code.
     */
    public static final Pattern STATUS_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) .*");
    /**
     * Captures the method and target of a request line; the method may hold upper-case letters and
     * underscores, so GET_PARAMETER matches.
     */
    public static final Pattern REQUEST_PATTERN = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String SEPARATOR = "\r\n";
    // method number n is METHODS[n - 1]
    public static final String[] METHODS = { "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN" };
    /**
     * Group 1 is the session ID; group 2 is the optional timeout in seconds after a semicolon,
     * with at most one whitespace character before timeout.
     */
    public static final Pattern SESSION_PATTERN = Pattern.compile("([\\w$.+-]+)(?:;\\s?timeout=(\\d+))?");
    /**
     * Only quoted parameters match, e.g. realm="x"; an unquoted one such as algorithm=MD5 is
     * skipped.
     */
    public static final Pattern AUTH_PARAM_PATTERN = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public static String methodName(int method) {
        // Expects 1 through 12, e.g. 4 gives OPTIONS; any other number lies outside the array.
        return METHODS[method - 1];
    }

    public static int parseMethod(String name) {
        // The match is exact and case-sensitive, so options is not found; indexOf then gives -1,
        // which the check rejects before 0 could be returned.
        int index = Arrays.asList(METHODS).indexOf(name);
        Verify.checkArgument(index >= 0);
        return index + 1;
    }

    public static List parseMethods(String header) {
        ArrayList methods = new ArrayList();
        // A missing header gives an empty list.
        if (header != null) {
            for (String name : header.split(",")) {
                // e.g. OPTIONS, DESCRIBE yields [4, 2]; one unknown name fails the whole list.
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        // Needs user:password in the user info; a bare user name or no user info gives no
        // credentials.
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        // Splits at the first colon only, so the password may itself contain colons.
        String[] parts = userInfo.split(":", 2);
        return new Credentials(parts[0], parts[1]);
    }

    public static AuthInfo parseAuthHeader(String header) throws ParseError {
        // The scheme comes from a case-sensitive prefix with one space: 1 for Basic, 2 for Digest,
        // 0 for anything else.
        int scheme = header.startsWith("Basic ") ? 1 : header.startsWith("Digest ") ? 2 : 0;
        HashMap params = new HashMap();
        Matcher matcher = AUTH_PARAM_PATTERN.matcher(header);
        while (matcher.find()) {
            // Names are lower-cased with the US locale, so REALM and realm fill the same slot; a
            // repeated name keeps its last value.
            params.put(matcher.group(1).toLowerCase(Locale.US), matcher.group(2));
        }
        // Rejects an unknown scheme or a missing realm, and a Digest challenge also needs a nonce;
        // opaque stays optional.
        if (scheme == 0 || !params.containsKey("realm") || (scheme == 2 && !params.containsKey("nonce"))) {
            throw ParseError.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        return new AuthInfo(scheme, (String) params.get("realm"), (String) params.get("nonce"), (String) params.get("opaque"));
    }

    public static SessionHeader parseSession(String header) throws ParseError {
        Matcher matcher = SESSION_PATTERN.matcher(header);
        if (!matcher.matches()) {
            throw ParseError.malformed("Invalid Session header " + header, null);
        }
        String timeout = matcher.group(2);
        // The timeout is given in seconds and kept in milliseconds, e.g. timeout=30 gives 30000;
        // without one, 60000 is used.
        return new SessionHeader(matcher.group(1), timeout == null ? 60000L : Long.parseLong(timeout) * 1000L);
    }
}
