/*
 * Process-wide singleton that hands Runnables to a pool of one scheduled thread, so submitted
 * tasks run one at a time in order of submission.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
        private static BackgroundExecutor INSTANCE = new BackgroundExecutor();

        private ExecutorService executor;

        private BackgroundExecutor() {
            executor = Executors.newScheduledThreadPool(1);
        }

        public static BackgroundExecutor getInstance() {
            return INSTANCE;
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
