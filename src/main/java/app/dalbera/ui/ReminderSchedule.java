/*
 * Holds a fixed, read-only list of four BipeHomeTierRule entries, whose first arguments run 1 to 4
 * in order.
 */
package app.dalbera.ui;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class ReminderSchedule {
    
    public static final List reminderSteps = CollectionsKt.listOf(new BipeHomeTierRule[]{
            new BipeHomeTierRule(1, 60, 2, 1),
            new BipeHomeTierRule(2, 30, 6, 2),
            new BipeHomeTierRule(3, 14, null, 3),
            new BipeHomeTierRule(4, 0, 12, null)
            });
}
