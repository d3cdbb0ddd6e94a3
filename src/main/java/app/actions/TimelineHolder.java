/*
 * Wraps one job handle, set at construction and never replaced.
 */
package app.actions;

public final class TimelineHolder {
    public final jf.JobHandle jobHolder;

    public TimelineHolder(jf.JobHandle job) {
        this.jobHolder = job;
    }
}
