package app.billing;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the transport contexts from a cursor over (_id, backend_name, priority, extras), one
 * entry per row with the backend name, priority and extras.
 */
public final class TransportContextsReader implements SQLiteEventStore.Function {

    @Override
    public Object apply(Object value) {
        Cursor cursor = (Cursor) value;
        List<ContentValues> contexts = new ArrayList<>();
        // Column 0 (_id) is skipped. The indices depend on the column order named above.
        while (cursor.moveToNext()) {
            ContentValues context = new ContentValues();
            context.put("backend_name", cursor.getString(1));
            context.put("priority", cursor.getInt(2));
            context.put("extras", cursor.getString(3));
            contexts.add(context);
        }
        // An empty cursor gives an empty list. The cursor is not closed here.
        return contexts;
    }
}
