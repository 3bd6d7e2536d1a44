// Stand-in for DataTransport's package-private SchemaManager: hands out the writable event database.
package datasource;

import android.database.sqlite.SQLiteOpenHelper;

public final class MapIndex {
    private final SQLiteOpenHelper helper;

    public MapIndex(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public Object entries() {
        return helper.getWritableDatabase();
    }
}
