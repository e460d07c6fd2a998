// Stand-in for the transport library's SQLite event store: its cursor helper and encoding constant.
package c3;

import android.database.Cursor;

public final class w {
    public static final s2.b_2 v = new s2.b_2();

    private w() {
    }

    /** Function: maps a value. */
    public interface a_2 {
        Object apply(Object value);
    }

    /** Applies the function to the cursor, then closes it. */
    public static Object t(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
