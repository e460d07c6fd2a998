package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates at start, after the components it depends on.
 */
public interface Initializer<T> {
    T create(Context context);

    /**
     * Return an empty list when nothing has to be created first.
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
