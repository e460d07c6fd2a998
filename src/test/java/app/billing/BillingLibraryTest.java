/*
 * Robolectric tests for billing helpers: installer name cleanup, loading of exception handlers, a
 * database query over transport contexts and events, dimension names, binder unmarshalling, a JSON
 * cache with its shared executor, and acknowledgement callbacks that pass a result or a failure on
 * to a source.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Parcel;
import android.util.JsonReader;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingLibraryTest {

    @Test
    public void installerNameIsCleanedAndEmptyWhenUnknown() {
        Application app = RuntimeEnvironment.getApplication();
        // No installer is set yet, so the name is empty.
        assertEquals("", new BillingSupport().extract(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "my store/beta");
        // The space and the slash each become an underscore.
        assertEquals("my_store_beta", new BillingSupport().extract(app));
    }

    @Test
    public void exceptionHandlersHoldTheAndroidPreHandler() {
        Iterator handlers = BillingSupport.loadExceptionHandlers();
        assertTrue(handlers.next() instanceof AndroidExceptionPreHandler);
        // Exactly one handler is loaded.
        assertFalse(handlers.hasNext());
    }

    @Test
    public void applyListsTheContextsThatHaveEvents() {
        // A null path gives an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
        db.execSQL("INSERT INTO transport_contexts VALUES (?, ?, ?, ?), (?, ?, ?, ?)", new Object[] {1, "a", 0, null, 2, "b", 1, null});
        // Both events point at context 2, so context 1 has no events and is left out.
        db.execSQL("INSERT INTO events (context_id) VALUES (?), (?)", new Object[] {2, 2});
        List contexts = (List) new BillingEventHandler().apply(db);
        assertEquals(1, contexts.size());
    }

    @Test
    public void dimensionNames() {
        assertEquals("UNKNOWN", BillingEventHandler.dimensionName(1));
        assertEquals("BASELINE", BillingEventHandler.dimensionName(8));
        // A code outside the known names gives the string null.
        assertEquals("null", BillingEventHandler.dimensionName(9));
    }

    @Test
    public void unmarshalBinderWrapsTheBinderRead() {
        Binder binder = new Binder();
        Parcel data = Parcel.obtain();
        data.writeStrongBinder(binder);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        // The returned wrapper's asBinder gives back the very binder written to data.
        assertSame(binder, BillingEventHandler.unmarshalBinder(data, reply).asBinder());
    }

    @Test
    public void skuDetailsCacheReadsJsonAndGivesTheBackgroundExecutor() throws Exception {
        SkuDetailsCache cache = new SkuDetailsCache();
        Map value = (Map) cache.parse(new JsonReader(new StringReader("{\"k\":[1,\"x\",true,null]}")));
        // JSON numbers come back as doubles, and null stays in the list as an element.
        assertEquals(Arrays.asList(1.0, "x", true, null), value.get("k"));
        Object executor = cache.create(null);
        assertTrue(executor instanceof ScheduledExecutorService);
        // A second create returns the same executor instance.
        assertSame(executor, cache.create(null));
    }

    @Test
    public void acknowledgerContinuationsPassOnResultOrFailure() {
        // A result set on done reaches the source through ProductAcknowledgeTaskCallback.
        f5.j_2 done = new f5.j_2();
        done.c("ok");
        f5.j_2 source = new f5.j_2();
        new ProductAcknowledgeTaskCallback(source).f(done.a);
        assertEquals("ok", source.a.i());

        f5.j_2 failed = new f5.j_2();
        IllegalStateException error = new IllegalStateException("no");
        // SubscriptionAcknowledger passes on the very same exception object.
        failed.b(error);
        source = new f5.j_2();
        new SubscriptionAcknowledger(source).f(failed.a);
        assertSame(error, source.a.h());

        source = new f5.j_2();
        // Given a fresh j_2, TaskSkuAcknowledger leaves the source with l false and no exception.
        new TaskSkuAcknowledger(source).f(new f5.j_2().a);
        assertFalse(source.a.l());
        assertEquals(null, source.a.h());
    }
}
