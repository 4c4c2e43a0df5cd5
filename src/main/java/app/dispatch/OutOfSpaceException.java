/*
 * IOException signalling that a write into a flat byte array ran out of room. The constructor
 * taking an IndexOutOfBoundsException wraps it as the cause with a fixed message, and the other
 * constructors pass their arguments straight to IOException.
 */
package app.dispatch;

import java.io.IOException;

public class OutOfSpaceException extends IOException {

  public OutOfSpaceException(IndexOutOfBoundsException indexOutOfBoundsException) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.",
        indexOutOfBoundsException);
  }

  public OutOfSpaceException() {
    super();
  }

  public OutOfSpaceException(String s, Throwable throwable) {
    super(s, throwable);
  }

  public OutOfSpaceException(String s) {
    super(s);
  }

  public OutOfSpaceException(Throwable cause) {
    super(cause);
  }
}
