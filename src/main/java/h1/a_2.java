package h1;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tracks the owner's started state on b_2: f goes true on ON_START and false on ON_STOP, and other
 * events leave it as is.
 */
public final class a_2 implements LifecycleEventObserver {
    public final b_2 a;

    public a_2(b_2 a) {
        this.a = a;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        b_2 registry = this.a;
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false;
        }
    }
}
