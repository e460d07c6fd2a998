package h1;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also exposes its b_2 registry.
 */
public interface d extends LifecycleOwner {
    b_2 getSavedStateRegistry();
}
