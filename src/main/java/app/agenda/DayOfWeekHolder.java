package app.agenda;

import java.time.DayOfWeek;

public abstract class DayOfWeekHolder {
    /**
     * Built once at class load from DayOfWeek.values(), so it holds seven entries from MONDAY to
     * SUNDAY in that order.
     */
    public static final qe.b_2 daysOfWeek = n3.c_2.S(DayOfWeek.values());
}
