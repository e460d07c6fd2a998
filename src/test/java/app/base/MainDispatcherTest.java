/*
 * Checks that work handed to the main executor and to postToMain from a worker thread runs later
 * on the main looper thread, in the order it was posted.
 */
package app.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainDispatcherTest {
    @Test
    public void postedWorkRunsOnTheMainThread() throws Exception {
        List<Thread> ran = new ArrayList<>();
        Executor executor = MainDispatcher.MAIN_EXECUTOR;
        Thread worker = new Thread(() -> {
            executor.execute(() -> ran.add(Thread.currentThread()));
            MainDispatcher.getInstance().postToMain(() -> ran.add(Thread.currentThread()));
        });
        worker.start();
        worker.join();
        // Under the paused looper mode, nothing posted runs until the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.size());
        // The task given to execute ran first, then the one given to postToMain.
        assertSame(Looper.getMainLooper().getThread(), ran.get(0));
        assertSame(Looper.getMainLooper().getThread(), ran.get(1));
    }
}
