/*
 * Extends LooperHandler without adding any members of its own.
 */
package util;

import mediautil.LooperHandler;

public class HandlerWrapper extends LooperHandler {
}
