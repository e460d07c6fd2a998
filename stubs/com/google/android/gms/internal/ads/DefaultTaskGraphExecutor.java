// Stand-in for the ad SDK: the task-graph executor; a task starts done with its request.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;

public class DefaultTaskGraphExecutor implements TaskGraphExecutor {
    @Override
    public TaskBuilder startTask(Object request, TaskType type) {
        return new TaskBuilder(Futures.immediateFuture(request));
    }
}
