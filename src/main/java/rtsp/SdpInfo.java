package rtsp;

import common.ParseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A session description, or one of its media sections, which hold their own attributes.
public final class SdpInfo {
    public static final Pattern LINE_PATTERN = Pattern.compile("([a-z])=\\s?(.*)");
    // "a=name:value" lines under name, any other "x=value" line under x
    public final HashMap attributes = new HashMap();
    // the media sections (SdpInfo), each begun by an "m=" line
    public final ArrayList media = new ArrayList();

    /**
     * Lines before the first "m=" go to the session; each "m=" starts a new section holding that
     * line and those after it. A repeated key overwrites the earlier value. Empty lines are
     * skipped; a line not of the form lowercase letter then "=" is malformed.
     */
    public static SdpInfo parse(String text) throws ParseError {
        SdpInfo session = new SdpInfo();
        SdpInfo section = session;
        for (String line : text.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            Matcher matcher = LINE_PATTERN.matcher(line);
            if (!matcher.matches()) {
                throw ParseError.malformed("Malformed SDP line: " + line, null);
            }
            String type = matcher.group(1);
            String value = matcher.group(2);
            if (type.equals("m")) {
                section = new SdpInfo();
                session.media.add(section);
            }
            if (type.equals("a")) {
                // "a=flag" without a colon is stored under flag with an empty value.
                String[] parts = value.split(":", 2);
                section.attributes.put(parts[0], parts.length > 1 ? parts[1] : "");
            } else {
                section.attributes.put(type, value);
            }
        }
        return session;
    }
}
