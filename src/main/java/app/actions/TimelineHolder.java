/*
 * Wraps one job handle, set at construction and never replaced.
 */
package app.actions;

public final class TimelineHolder {
    public final kotlinx.coroutines.Job jobHolder;

    public TimelineHolder(kotlinx.coroutines.Job job) {
        this.jobHolder = job;
    }
}
