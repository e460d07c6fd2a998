// Stand-in for the Tasks Task: completes once, with a result or an exception.
package f5;

public class i_2 {
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Whether it completed with a result. */
    public boolean l() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; throws when it is not complete or failed. */
    public Object i() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** The exception it failed with, or null. */
    public Exception h() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Fails it unless already complete; false when it was. */
    public boolean p(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
            return true;
        }
    }

    /** Completes it with the result unless already complete; false when it was. */
    boolean q(Object value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            return true;
        }
    }
}
