// Stand-in for Room's internal QueryInterceptorStatement: the statement it wraps.
package runnables;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InterceptingStatement {
    public final SupportSQLiteStatement delegate;

    public InterceptingStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }
}
