/*
 * Runs a queued coroutine resumption: run installs the continuation's thread context, takes the
 * pending state from the subclass, and resumes the continuation with a cancellation, a failure or
 * the plain result. Subclasses supply getDelegate and takeState and may override the exception and
 * unboxing hooks. Any throwable that escapes this work, or that the cleanup step raises, ends in
 * handleFatalException.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchedTask extends SchedulerTask {
    /**
     * Modes 1 and 2 make run check the context's job before resuming; every other mode skips that
     * check.
     */
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, TaskContext.NON_BLOCKING);
        this.resumeMode = resumeMode;
    }

    public abstract CoroutineContinuation getDelegate();

    public abstract Object takeState();

    public void handleCancellation(Object state, CancellationException cause) {
        if (state instanceof CancelledState) {
            throw null;
        }
    }

    public Throwable takeException(Object state) {
        ExceptionalState tmp;
        if (state instanceof ExceptionalState) {
            tmp = (ExceptionalState) state;
        } else {
            tmp = null;
        }

        return tmp != null ? tmp.exception : null;
    }

    public Object unboxResult(Object state) {
        return state;
    }

    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        // When both are null, nothing failed and nothing is reported. When both are set, the
        // cleanup error is added as suppressed to the main one, so a single exception carries
        // both.
        if (exception != null || finallyException != null) {
            if (exception != null && finallyException != null) {
                ThrowableUtils.addSuppressed(exception, finallyException);
            }

            Throwable cause = exception == null ? finallyException : exception;

            FatalCoroutineException fatal = new FatalCoroutineException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(cause));
            CoroutineExceptions.handleCoroutineException(fatal, getDelegate().getContext());
        }
    }

    @Override
    public final void run() {
        TaskInfo taskContext = this.taskContext;

        try {
            DispatchedContinuation delegate = (DispatchedContinuation) this.getDelegate();
            CoroutineContinuation continuation = delegate.continuation;

            Object countOrElement = delegate.countOrElement;

            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);

            ProbeFrame frame = null;
            // A stack frame is looked up only when updateThreadContext returned a real previous
            // value, and the finally block restores the context only when no frame was found or
            // the frame is still alive.
            if (oldValue != ThreadContextUtils.UNDEFINED) {
                frame = CoroutineContextUtils.findCoroutineStackFrame(continuation, context, oldValue);
            }

            try {
                CoroutineContext cxt = continuation.getContext();
                Object state = takeState();

                Throwable exception = takeException(state);
                ScopeJob parentJob = null;
                // A state that already holds an exception is never checked against the job; in
                // modes 1 and 2 an inactive job takes precedence over a normal result, and the
                // continuation resumes with the job's cancellation exception.
                if (exception == null) {
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        parentJob = (ScopeJob) cxt.get(TypedConverter.RESULT_KIND);
                    }
                }

                if (parentJob != null && !parentJob.isActive()) {
                    CancellationException cause = parentJob.getCancellationException();
                    this.handleCancellation(state, cause);
                    continuation.resumeWith(ScriptHelpers.wrapThrowable(cause));
                } else if (exception != null) {
                    continuation.resumeWith(new ResultFailure(exception));
                } else {
                    continuation.resumeWith(this.unboxResult(state));
                }
            } finally {
                if (frame == null || frame.isAlive()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable exception) {
            Object result;
            try {
                // getClass acts as a null check on taskContext: a null value throws, and that
                // throwable is wrapped in a ResultFailure and passed on as the secondary
                // exception.
                taskContext.getClass();
                result = Unit.INSTANCE;
            } catch (Throwable cleanupException) {
                result = new ResultFailure(cleanupException);
            }

            this.handleFatalException(exception, ResultWrapper2.exceptionOrNull(result));
            return;
        }

        Object result;
        try {
            taskContext.getClass();
            result = Unit.INSTANCE;
        } catch (Throwable cleanupException) {
            result = new ResultFailure(cleanupException);
        }

        this.handleFatalException(null, ResultWrapper2.exceptionOrNull(result));
    }
}
