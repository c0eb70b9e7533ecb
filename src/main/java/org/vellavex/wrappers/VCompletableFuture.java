/*
 * Runs a Runnable asynchronously on the common pool, logging any exception rather than passing it
 * to callers.
 */
package org.vellavex.wrappers;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VCompletableFuture<T> extends CompletableFuture<T> {

    private static final Logger log = LoggerFactory.getLogger(VCompletableFuture.class);
    public static void asyncRun(Runnable runnable) {
        // The resulting future is discarded, so callers cannot wait on the task.
        runAsync(runnable).handle((result, ex) -> {
            if (ex != null) {
                log.error("== ERROR OCCURRED: ", ex);
            }
            return null;
        });
    }

    public static <T> CompletableFuture<T> asyncSupply(Runnable runnable) {
        return supplyAsync(() -> {
            runnable.run();
            return null;
        }).handle((result, ex) -> {
            if (ex != null) {
                log.error("== ERROR OCCURRED: ", ex);
            }
            return null;
        });
    }
}
