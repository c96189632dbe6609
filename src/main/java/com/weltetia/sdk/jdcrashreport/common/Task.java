/*
 * Holds either a result or an exception, written by its Completer on the task's executor.
 * runDelayed creates a single-thread executor with a named thread, waits there for the delay, then
 * runs the callable. continueWith queues the continuation on the same executor. Because that
 * executor has one thread and runs jobs in order, the continuation starts after the earlier job
 * and sees its fields. The executor is not stopped automatically; shutdown() on any task in a
 * chain stops it for the whole chain.
 */
package com.weltetia.sdk.jdcrashreport.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class Task<TResult> {

    /**
     * Shared by every task made through continueWith from the same root.
     */
    private ScheduledExecutorService executor;

    private Exception error;
    private TResult result;

    private Task() {
    }

    public interface Continuation<TTaskResult, TContinuationResult> {

        TContinuationResult apply(TTaskResult task);
    }

    public <TCResult> Task<TCResult> continueWith(final Continuation<TResult, TCResult> continuation) {
        // The new task shares this executor, so the continuation is queued behind the job that
        // fills this task.
        final Task<TCResult>.Completer completer = newCompleter(executor);
        completer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An earlier error skips the continuation and passes unchanged to the next
                    // task.
                    if (Task.this.error != null) {
                        completer.setError(Task.this.error);
                        return;
                    }
                    completer.setResult(continuation.apply(Task.this.result));
                } catch (Exception e) {
                    completer.setError(e);
                }
            }
        });
        // Returned at once, before the continuation has run.
        return completer.getTask();
    }

    public static <TResult> Task<TResult> runDelayed(Callable<TResult> callable, long delay) {
        return runDelayedOnThread(callable, "YY_THREAD", delay);
    }

    /**
     * Stops the executor shared by the chain; a later continueWith on it throws
     * RejectedExecutionException from submit.
     */
    public void shutdown() {
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdown();
        }
    }

    private static <TResult> Task<TResult>.Completer newCompleter(final ScheduledExecutorService executor) {
        Task<TResult> task = new Task<>();
        task.executor = executor;
        return task.new Completer(executor);
    }


    private static <TResult> Task<TResult> scheduleDelayed(final Callable<TResult> callable,
                                                           final String name, final long delay) {
        // A new executor and thread per call, named after the given name.
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(name);
                return thread;
            }
        });
        final Task<TResult>.Completer completer = newCompleter(newSingleThreadScheduledExecutor);
        completer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay blocks the worker thread; a negative delay makes sleep throw
                    // IllegalArgumentException, which is stored as the task's error.
                    Thread.sleep(delay);
                    completer.setResult(callable.call());
                } catch (Exception e) {
                    completer.setError(e);
                }
            }
        });
        return completer.getTask();
    }

    public static <TResult> Task<TResult> runDelayedOnThread(Callable<TResult> callable, String threadName, long delay) {
        return scheduleDelayed(callable, threadName, delay);
    }

    private class Completer {
        private ScheduledExecutorService executor;

        private Completer(ScheduledExecutorService executor) {
            this.executor = executor;
        }

        Task<TResult> getTask() {
            return Task.this;
        }

        void setError(Exception error) {
            Task.this.error = error;
        }

        void setResult(TResult result) {
            Task.this.result = result;
        }

        /**
         * The returned Future is dropped; the submitted runnables catch their own exceptions.
         */
        void execute(Runnable runnable) {
            this.executor.submit(runnable);
        }
    }

}
