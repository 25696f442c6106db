package dy.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads on which CommonController runs its HTTP requests.
 */
public class MyExecutorService {

    private static ExecutorService executorService;

    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        return executorService;
    }
}
