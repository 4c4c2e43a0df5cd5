/*
 * Abstract task with an AtomicReference result slot and an options object; subclasses implement
 * compute from a holder, options and flags.
 */
package media;

import base.ObjectHolder;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResultTask {
    public final AtomicReference result = new AtomicReference();
    public Object options;

    public abstract Object compute(ObjectHolder holder, Object options, int flags);
}
