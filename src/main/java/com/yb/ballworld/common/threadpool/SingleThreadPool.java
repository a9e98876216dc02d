package com.yb.ballworld.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread; tasks run one after another in the order they were given.
 */
public class SingleThreadPool {

    private static final SingleThreadPool instance = new SingleThreadPool();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SingleThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
