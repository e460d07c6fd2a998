// Stand-in for the Tasks Continuation: runs when a task completes.
package f5;

public interface a_2 {
    Object f(i_2 task);
}
