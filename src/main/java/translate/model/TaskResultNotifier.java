package translate.model;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultNotifier implements Runnable {
  public final TaskCompletionSource taskSource;

  public TaskResultNotifier(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void run() {
    GmsLogger logger = OnDeviceTranslator.logger;
    // trySetResult does not throw if the task has already completed.
    this.taskSource.trySetResult((Object) null);
  }
}
