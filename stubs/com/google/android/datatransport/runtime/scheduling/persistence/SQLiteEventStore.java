// Stand-in for the transport library's SQLite event store: its cursor helper and encoding constant.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

public final class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = new Encoding();

    private SQLiteEventStore() {
    }

    /** Function: maps a value. */
    public interface Function {
        Object apply(Object value);
    }

    /** Applies the function to the cursor, then closes it. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
