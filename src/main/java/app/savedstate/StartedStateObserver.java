package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tracks the owner's started state on the SavedStateRegistry: isAllowingSavingState goes true on
 * ON_START and false on ON_STOP, and other events leave it as is.
 */
public final class StartedStateObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public StartedStateObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_RESUME, ON_PAUSE and the other events are ignored. The lifecycle sends ON_STOP before
        // ON_DESTROY, so the flag ends false.
        if (event == Lifecycle.Event.ON_START) {
            registry.isAllowingSavingState = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.isAllowingSavingState = false;
        }
    }
}
