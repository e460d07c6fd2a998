/*
 * Runs startup initializers found in the application's metadata, once per process through a lazily
 * built singleton. discoverFromMetadata collects the matching classes and calls doInitialize on
 * each. doInitialize builds each initializer depth-first, creating its dependencies before calling
 * its own create. Results are cached in mInitialized, so a component reached again returns its
 * first result. A shared in-progress set detects dependency loops.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import au.com.bitbot.phonetowers.R;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tracing.TraceState;

public final class AppInitializer {

  public static volatile  AppInitializer sInstance;

  public static final Object sLock = new Object();

  public final Context mContext;

  public final HashSet<Class<?>> mDiscovered;

  public final HashMap<Class<?>, Object> mInitialized;

  public AppInitializer(Context context) {
    // Only the application context is kept, so the singleton does not hold the context it was
    // given.
    mContext = context.getApplicationContext();
    mDiscovered = new HashSet<>();
    mInitialized = new HashMap<>();
  }

  /**
   * The null check happens twice, once without the lock and once inside it. The context passed to
   * a later call is ignored once the instance exists.
   */
  public static AppInitializer getInstance(Context context) {
    if (sInstance == null) {
      synchronized (sLock) {
        if (sInstance == null) {
          sInstance = new AppInitializer(context);
        }
      }
    }
    return sInstance;
  }

  /**
   * Null metadata does nothing. An entry counts only when its value equals the androidx_startup
   * string and its key names an Initializer class. A key naming no class aborts the run with
   * StartupException.
   */
  public final void discoverFromMetadata(Bundle metadata) {
    String startup = mContext.getString(R.string.androidx_startup);
    if (metadata != null) {
      try {
        // One in-progress set serves the whole run, so a loop through any discovered component is
        // caught.
        HashSet<Class<?>> initializing = new HashSet<>();
        Set<String> keys = metadata.keySet();
        for (String key : keys) {
          String value = metadata.getString(key, null);
          if (startup.equals(value)) {
            Class<?> clazz = Class.forName(key);
            if (Initializer.class.isAssignableFrom(clazz)) {
              mDiscovered.add(clazz);
            }
          }
        }
        // The set's iteration order is unspecified, but it does not matter: a dependency is built
        // on demand, and a component already built comes from the cache.
        for (Class<?> component : mDiscovered) {
          doInitialize(component, initializing);
        }
      } catch (ClassNotFoundException exception) {
        throw new StartupException(exception);
      }
    }
  }

  public final Object doInitialize(Class<?> component, HashSet<Class<?>> initializing) {
    try {
      if (TraceState.isEnabled()) {
        Trace.beginSection(component.getSimpleName());
      }
      // For A depending on B, which depends on A, A is still in the set when B asks for it. The
      // IllegalStateException is then wrapped in StartupException once at each level on the way
      // out.
      if (initializing.contains(component)) {
        String message = String.format(
                "Cannot initialize %s. Cycle detected.", component.getName()
        );
        throw new IllegalStateException(message);
      }
      Object result;
      if (!mInitialized.containsKey(component)) {
        initializing.add(component);
        try {
          // Each initializer needs a no-argument constructor. A reflection failure is wrapped like
          // any other error.
          Initializer instance = (Initializer) component.getDeclaredConstructor().newInstance();
          List<Class<?>> dependencies = instance.dependencies();
          if (!dependencies.isEmpty()) {
            for (Class<?> dependency : dependencies) {
              if (!mInitialized.containsKey(dependency)) {
                doInitialize(dependency, initializing);
              }
            }
          }
          result = instance.create(mContext);
          // The component leaves the in-progress set only after create succeeds. Any failure,
          // including a loop found deeper down, reaches the caller wrapped in StartupException.
          initializing.remove(component);
          mInitialized.put(component, result);
        } catch (Throwable throwable) {
          throw new StartupException(throwable);
        }
      } else {
        result = mInitialized.get(component);
      }
      return result;
    } finally {
      Trace.endSection();
    }
  }
}
