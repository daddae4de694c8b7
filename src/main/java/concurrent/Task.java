/*
 * Base for tasks with a name and a daemon flag, the queue they belong to and a scheduled time that
 * starts at -1; subclasses supply getDelay.
 */
package concurrent;

public abstract class Task {
    public final boolean daemon;
    public final String name;
    public TaskQueue queue;
    public long scheduledTime;

    public Task(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
        this.scheduledTime = -1L;
    }

    public abstract long getDelay();

    @Override
    public final String toString() {
        return this.name;
    }
}
