/*
 * Immutable time value with an enabled flag; UNSET is a shared instance whose flag is false.
 */
package app.stream;

public final class TimeStamp {
    public static final TimeStamp UNSET = new TimeStamp(-9223372036854775807L, false);
    public final long value;
    public final boolean enabled;

    public TimeStamp(long value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }
}
