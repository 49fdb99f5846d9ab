/*
 * Runs a queue of step functions in order inside one task handed to an IAsyncExecutor, giving each
 * a shared StepContext and acting on the StepResult it returns. Subclasses add steps in define()
 * through ADD_STEP and set the result consumer with RETURN or onResult. Each step is removed from
 * the queue as it runs, and run() calls define() only when the queue is empty, so after a full
 * pass the next run() defines the steps anew.
 */
package com.torledor.bacchanalianmobs.aitemplate.asequence;

import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AsyncSequence<R> {
    private final IAsyncExecutor executor;
    private boolean asyncMode;
    private final Queue<Function<StepContext<R>, StepResult<R>>> steps = new ConcurrentLinkedQueue<>();
    private Consumer<R> resultHandler;
    private Consumer<Throwable> errorHandler;
    private volatile boolean inProgress = false;

    public boolean isInProgress() {
        return inProgress;
    }

    protected AsyncSequence(IAsyncExecutor executor, boolean asyncMode) {
        this.executor = executor;
        this.asyncMode = asyncMode;
    }

    protected final void ADD_STEP(Function<StepContext<R>, StepResult<R>> fn) {
        addStep(fn);
    }

    protected final void RETURN(Consumer<R> handler) {
        onResult(handler);
    }

    public AsyncSequence<R> addStep(Function<StepContext<R>, StepResult<R>> step) {
        steps.add(step);
        return this;
    }

    public AsyncSequence<R> onResult(Consumer<R> handler) {
        resultHandler = handler;
        return this;
    }

    public AsyncSequence<R> onError(Consumer<Throwable> handler) {
        errorHandler = handler;
        return this;
    }

    protected abstract void define();

    /**
     * Returns at once while a pass is under way; the volatile flag is set before the task goes to
     * the executor and cleared in finally, however the pass ends.
     */
    public void run() {
        if (inProgress) return;

        if (steps.isEmpty()) {
            define(); // steps are defined lazily
        }

        inProgress = true;
        executor.execute(() -> {
            try {
                StepContext<R> ctx = new StepContext<>(this);
                Function<StepContext<R>, StepResult<R>> step;
                StepResult<R> result = null;
                // Example: steps A and B return next() and C returns returnValue(5), so A and B
                // continue, C hands 5 to the result handler and the loop returns. A STOP result
                // ends the pass without calling the handler, and steps not yet polled after STOP
                // or RETURN stay queued.
                while ((step = steps.poll()) != null) {
                    result = step.apply(ctx);
                    switch (result.status) {
                        case CONTINUE:
                            continue;
                        case STOP:
                            return;
                        case RETURN:
                            if (resultHandler != null) resultHandler.accept(result.value);
                            return;
                    }
                }
                // Reached only when every step continued, so the value passed on is that of a
                // CONTINUE result, which is null.
                if (resultHandler != null && result != null) resultHandler.accept(result.value);
            } catch (Throwable t) {
                // Any Throwable from a step or from the result handler ends the pass; with no
                // error handler set it is dropped.
                if (errorHandler != null) errorHandler.accept(t);
            } finally {
                inProgress = false;
            }
        });
    }

    // --- Контекст для линейности ---
    public static class StepContext<R> {

        private final AsyncSequence<R> sequence;

        StepContext(AsyncSequence<R> seq) {
            this.sequence = seq;
        }

        public StepResult<R> next() {
            return StepResult.continueNext();
        }

        public StepResult<R> returnValue(R value) {
            return StepResult.returnValue(value);
        }

        /**
         * Prints the reason to standard output before building the STOP result.
         */
        public StepResult<R> stop(String reason) {
            System.out.println("Sequence stopped: " + reason);
            return StepResult.stop();
        }
    }

    // --- Результаты шага ---
    public static class StepResult<R> {
        enum Status {CONTINUE, RETURN, STOP}

        final Status status;
        final R value;

        private StepResult(Status status, R value) {
            this.status = status;
            this.value = value;
        }

        public static <R> StepResult<R> continueNext() {
            return new StepResult<>(Status.CONTINUE, null);
        }

        public static <R> StepResult<R> returnValue(R value) {
            return new StepResult<>(Status.RETURN, value);
        }

        public static <R> StepResult<R> stop() {
            return new StepResult<>(Status.STOP, null);
        }
    }
}
