/*
 * Joins a list of parts with the separator it was built with, e.g. [a, b] with a comma gives a,b.
 */
package text;

import java.util.List;

public final class TextJoiner {
    public final String separator;

    public TextJoiner(String separator, int flags) {
        this.separator = separator;
    }

    public String join(List parts) {
        return String.join(this.separator, parts);
    }
}
