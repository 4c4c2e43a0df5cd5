/*
 * Parses an RTP-Info header into one entry per comma-separated part, each with a track URI
 * resolved against a base, a sequence number and an RTP timestamp. Within an entry,
 * semicolon-separated key=value parameters are read and unknown keys are ignored, so a missing seq
 * or rtptime stays -1. Any runtime failure while reading, such as a number that does not parse or
 * a known key with no '=', is rethrown as a ParseError, and so is an entry without a url.
 */
package rtsp;

import android.net.Uri;

import collect.RegularSeq;
import collect.SeqBuilder;

import common.ParseError;

public final class RtpInfo {
    public final Uri uri;
    // -1 when the entry has none
    public final int sequence;
    public final long rtpTime;

    public RtpInfo(Uri uri, int sequence, long rtpTime) {
        this.uri = uri;
        this.sequence = sequence;
        this.rtpTime = rtpTime;
    }

    public static RegularSeq parseList(Uri base, String header) throws ParseError {
        SeqBuilder builder = new SeqBuilder(4);
        for (String entry : header.split(",")) {
            Uri uri = null;
            int sequence = -1;
            long rtpTime = -1L;
            try {
                for (String param : entry.split(";")) {
                    // Splitting at the first '=' only keeps any '=' inside a URL value; a known
                    // key without '=' fails on pair[1] and is caught below.
                    String[] pair = param.trim().split("=", 2);
                    if (pair[0].equals("url")) {
                        uri = resolve(base, pair[1]);
                    } else if (pair[0].equals("seq")) {
                        sequence = Integer.parseInt(pair[1]);
                    } else if (pair[0].equals("rtptime")) {
                        rtpTime = Long.parseLong(pair[1]);
                    }
                }
            } catch (RuntimeException e) {
                throw ParseError.malformed("Malformed RTP-Info entry " + entry, e);
            }
            // A url is required even when seq and rtptime are present.
            if (uri == null) {
                throw ParseError.malformed("RTP-Info entry without url " + entry, null);
            }
            builder.add(new RtpInfo(uri, sequence, rtpTime));
        }
        return builder.build();
    }

    public static Uri resolve(Uri base, String url) {
        Uri uri = Uri.parse(url);
        // An absolute URL, one with a scheme, is used as is; a relative one is appended as encoded
        // path segments, e.g. for a base path /s, trackID=1 becomes /s/trackID=1.
        return uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(url).build();
    }
}
