/*
 * Completes the wrapped task source with a null result when run; trySetResult leaves an already
 * completed task unchanged.
 */
package translate.model;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultNotifier implements Runnable {
  public final TaskCompletionSource taskSource;

  public TaskResultNotifier(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void run() {
    this.taskSource.trySetResult(null);
  }
}
