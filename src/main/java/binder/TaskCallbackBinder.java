package binder;

import android.os.Binder;

import async.TaskSource;

/**
 * The binder a service answers through, for the task it completes.
 */
public class TaskCallbackBinder extends Binder {
    /**
     * The task source whose task the service's answer completes.
     */
    public final TaskSource tasks;

    public TaskCallbackBinder(TaskSource tasks) {
        this.tasks = tasks;
    }
}
