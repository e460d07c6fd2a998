// Stand-in for the ad SDK: the task-graph executor.
package com.google.android.gms.internal.ads;

public interface TaskGraphExecutor {
    /** Starts a task of the given type on the request. */
    TaskBuilder startTask(Object request, TaskType type);
}
