// Stand-in for kotlinx-coroutines' HandlerContext, whose handler is private: the handler callbacks are posted to.
package app.ui;

import android.os.Handler;

public final class f_2 {
    public final Handler o;

    public f_2(Handler handler) {
        this.o = handler;
    }
}
