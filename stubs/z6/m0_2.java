// Stand-in for Crashlytics' executors: the task-continuation executor.
package z6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class m0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();

    private m0_2() {
    }
}
