package dy.util;

/**
 * A request's work, handed to MyExecutorService; callers override run().
 */
public class MyThread extends Thread {
}
