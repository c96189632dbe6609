/*
 * Wraps a task with a priority and a queue time so a priority queue can order it. compareTo puts
 * the higher priority first and breaks ties by the earlier timestamp.
 */
package logo;

/**
 * A task of PriorityThreadPool: a higher priority runs first, and among equal priorities the
 * earlier queued task runs first.
 */
class PrioritizedRunnable implements Runnable, Comparable<PrioritizedRunnable> {
    private final Runnable task;
    private final int priority;
    /**
     * Stays 0 until setTimestamp is called, and unset tasks tie with one another on time.
     */
    private long timestamp;

    PrioritizedRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public int compareTo(PrioritizedRunnable other) {
        if (priority != other.priority) {
            // Example: comparing priority 5 with priority 1 gives -1, so the task with priority 5
            // sorts first.
            return priority > other.priority ? -1 : 1;
        }
        // With equal priorities, the smaller timestamp sorts first, keeping the order in which
        // tasks were queued.
        return Long.compare(timestamp, other.timestamp);
    }
}
