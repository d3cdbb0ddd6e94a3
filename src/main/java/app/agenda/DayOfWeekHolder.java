/*
 * Holds the seven java.time.DayOfWeek constants in declaration order, Monday first, as Kotlin
 * EnumEntries.
 */
package app.agenda;

import java.time.DayOfWeek;

public abstract class DayOfWeekHolder {
    public static final kotlin.enums.EnumEntries<DayOfWeek> daysOfWeek = kotlin.enums.EnumEntriesKt.enumEntries(DayOfWeek.values());
}
