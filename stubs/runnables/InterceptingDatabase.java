// Stand-in for Room's internal QueryInterceptorDatabase: the database it wraps.
package runnables;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;
import java.io.IOException;

public final class InterceptingDatabase implements Closeable {
    public final SupportSQLiteDatabase delegate;

    public InterceptingDatabase(SupportSQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
