// Stand-in for firebase-messaging's WithinAppServiceConnection: BindRequest holds the task its finish() completes.
package be;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class l0_2 {
    public static final class a_2 {
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
    }
}
