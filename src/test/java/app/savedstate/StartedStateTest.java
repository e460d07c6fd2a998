/*
 * Checks the observer that ties lifecycle events to SavedStateRegistry.isAllowingSavingState:
 * ON_START sets the flag, ON_STOP clears it, and ON_RESUME and ON_DESTROY leave it as it was.
 */
package app.savedstate;

import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;

public class StartedStateTest {
    @Test
    public void startAndStopSetTheFlagAndOtherEventsLeaveIt() {
        SavedStateRegistry registry = new SavedStateRegistry();
        StartedStateObserver observer = new StartedStateObserver(registry);
        // The lifecycle owner is null; the test relies on the observer not using it for these
        // events.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertTrue(registry.isAllowingSavingState);
        observer.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertTrue(registry.isAllowingSavingState);
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(registry.isAllowingSavingState);
        observer.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.isAllowingSavingState);
    }
}
