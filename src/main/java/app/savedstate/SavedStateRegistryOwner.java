package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also exposes its SavedStateRegistry.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    /**
     * Lets callers reach the registry through any owner.
     */
    SavedStateRegistry getSavedStateRegistry();
}
