package app.savedstate;

/**
 * The saved-state registry of a SavedStateRegistryOwner; isAllowingSavingState says whether the
 * owner is started.
 */
public final class SavedStateRegistry {
    /**
     * Starts false, and stays false until StartedStateObserver sees ON_START.
     */
    public boolean isAllowingSavingState;
}
