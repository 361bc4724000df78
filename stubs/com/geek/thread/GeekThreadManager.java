package com.geek.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for GeekThread's GeekThreadManager (not served by the registry): runs tasks on a shared
 * thread pool. Priority and type are accepted as the app passes them; the pool treats all tasks alike.
 */
public class GeekThreadManager {
    private static final GeekThreadManager INSTANCE = new GeekThreadManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static GeekThreadManager getInstance() { return INSTANCE; }

    public void execute(Runnable task, ThreadPriority priority, ThreadType type) {
        pool.execute(task);
    }
}
