/*
 * Runs tasks on a fixed-size thread pool and shuts it down with a bounded wait.
 */
package com.mitezo.x640.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class mTaskExecutor {
    private final ExecutorService executorService;
    private final int maxConcurrentTasks;

    public mTaskExecutor(int size) {
        this.maxConcurrentTasks = size;
        this.executorService = Executors.newFixedThreadPool(maxConcurrentTasks);
    }

    /**
     * The task is submitted before isDone is checked, so it runs or queues whether or not the
     * message prints. After shutdown, the short-circuit skips submit and the task is dropped
     * silently.
     */
    public void executeTask(Runnable task) {
        // 提交任务；若提交后任务尚未完成则打印提示
        if (!executorService.isShutdown() && !executorService.submit(task).isDone()) {
            System.out.println("Task is busy, skipping...");
        }
    }

    public void shutdown() {
        executorService.shutdown();
        try {
            // Waits up to 60 seconds for running and queued tasks before forcing a stop. An
            // interrupt also forces a stop.
            if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
