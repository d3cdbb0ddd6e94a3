/*
 * Lets a date picker offer only dates whose millisecond value is at or before the current system
 * time.
 */
package app.timeline;

import androidx.compose.material3.SelectableDates;

public final class CurrentTimeCheck implements SelectableDates {
    @Override
    public final boolean isSelectableDate(long j) {
        return j <= System.currentTimeMillis();
    }
}
