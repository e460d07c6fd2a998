package async;

/**
 * The source of the task that a service call completes.
 */
public class TaskSource {
}
