// Stand-in for the Tasks TaskCompletionSource: completes its task.
package f5;

public class j_2 {
    public final i_2 a = new i_2();

    /** Sets the result unless the task is complete. */
    public boolean a(Object result) {
        return a.q(result);
    }

    /** Sets the exception; throws when the task is complete. */
    public void b(Exception e) {
        if (!a.p(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Sets the result; throws when the task is complete. */
    public void c(Object result) {
        if (!a.q(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
