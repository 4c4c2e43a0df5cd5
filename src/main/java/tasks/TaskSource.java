/*
 * A one-shot result holder: setResult or setException completes it once, and finish sets a result
 * only if nothing has completed yet.
 */
package tasks;

import check.Verify;

public final class TaskSource {
    public boolean complete;
    public Object result;
    public Exception exception;

    public synchronized void setResult(Object result) {
        // A second completion goes through Verify.checkState with complete already true, rather
        // than overwriting the first outcome.
        Verify.checkState(!this.complete);
        this.complete = true;
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        Verify.checkState(!this.complete);
        this.complete = true;
        this.exception = exception;
    }

    public synchronized void finish(Object result) {
        // The check and the set run under one reentrant lock, so no other setter can complete it
        // in between.
        if (!this.complete) {
            setResult(result);
        }
    }
}
