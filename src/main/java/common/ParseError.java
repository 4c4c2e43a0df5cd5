/*
 * IOException for malformed input, carrying a message and a cause; malformed is a static factory
 * taking the same arguments.
 */
package common;

import java.io.IOException;

public final class ParseError extends IOException {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseError malformed(String message, Throwable cause) {
        return new ParseError(message, cause);
    }
}
