/*
 * Runs tasks taken from a shared scheduler in a loop until none is left. Only the next() call
 * holds the scheduler's monitor; the task itself runs outside it through Scheduler.runTask. With
 * FINE logging on, the start and then the finish or failure of each run are logged, with elapsed
 * time from the queue's scheduler clock. When a task throws, the runner first hands itself back to
 * the scheduler's executor so the remaining tasks go on, then rethrows the Throwable.
 */
package concurrent;

import java.util.logging.Level;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.pager.FontDnsHelper;

public final class TaskRunner implements Runnable {
    public final Scheduler scheduler;

    public TaskRunner(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Task next;
        TaskQueue taskQueue;
        boolean isLoggable;
        long startNanos;
        Throwable failure;
        while (true) {
            Scheduler scheduler = this.scheduler;
            synchronized (scheduler) {
                // A null result ends this runner's thread of work; it is not an error.
                next = scheduler.next();
            }
            if (next == null) {
                return;
            }
            taskQueue = next.queue;
            Scheduler.Lock lock = Scheduler.lock;
            isLoggable = Scheduler.logger.isLoggable(Level.FINE);
            if (isLoggable) {
                startNanos = taskQueue.scheduler.executor.nanoTime();
                FontDnsHelper.logFine(next, taskQueue, "starting");
            } else {
                // This placeholder is never read, because every elapsed-time log is guarded by
                // isLoggable.
                startNanos = -1L;
            }
            try {
                Scheduler.runTask(scheduler, next);
            } catch (Throwable th) {
                try {
                    // If execute itself throws, that exception replaces th as the one rethrown
                    // after the loop.
                    scheduler.executor.execute(this);
                    throw th;
                } catch (Throwable rethrown) {
                    failure = rethrown;
                    break;
                }
            }
            Unit unit = Unit.INSTANCE;
            if (isLoggable) {
                FontDnsHelper.logFine(next, taskQueue, Intrinsics.k(FontDnsHelper.formatDuration(taskQueue.scheduler.executor.nanoTime() - startNanos), "finished run in "));
            }
        }
        if (isLoggable) {
            FontDnsHelper.logFine(next, taskQueue, Intrinsics.k(FontDnsHelper.formatDuration(taskQueue.scheduler.executor.nanoTime() - startNanos), "failed a run in "));
        }
        // sneakyThrow always throws, so the outer throw only satisfies the compiler and lets run()
        // throw checked Throwables without declaring them.
        throw sneakyThrow(failure);
    }

    // rethrows any Throwable without declaring it on run()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
