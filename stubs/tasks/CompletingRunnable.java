// Stand-in for firebase-common's task wrapper that runs a task and then completes its future.
package tasks;

import futures.TaskFuture;

import runnables.LoggingTaskRunnable;

public final class CompletingRunnable implements Runnable {
    private final Runnable task;
    private final TaskFuture.Callback callback;

    public CompletingRunnable(Runnable task, TaskFuture.Callback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        new LoggingTaskRunnable(2, task, callback).run();
    }
}
