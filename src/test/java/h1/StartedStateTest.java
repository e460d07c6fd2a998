package h1;

import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;

public class StartedStateTest {
    @Test
    public void startAndStopSetTheFlagAndOtherEventsLeaveIt() {
        b_2 registry = new b_2();
        a_2 observer = new a_2(registry);
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertTrue(registry.f);
        observer.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertTrue(registry.f);
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(registry.f);
        observer.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.f);
    }
}
