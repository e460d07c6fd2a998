// Stand-in for the transport library's SQLite event store: its cursor helper.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class SQLiteEventStore {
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
