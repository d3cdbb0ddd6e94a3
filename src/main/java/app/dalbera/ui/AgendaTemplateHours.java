/*
 * Holds one weekday's opening and closing times as an immutable value, and compares and hashes it
 * by all three fields so that equal entries collapse in sets and maps.
 */
package app.dalbera.ui;

import app.compose.CommonHelpers;

/**
 * Working hours for one weekday of a template; `start` and `end` are `HH:MM`.
 */
public final class AgendaTemplateHours {

    public final int weekday;

    public final String start;

    public final String end;

    public AgendaTemplateHours(int weekday, String start, String end) {
        this.weekday = weekday;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof AgendaTemplateHours) {
            AgendaTemplateHours o = (AgendaTemplateHours) other;
            // Times are compared as strings, not as parsed times, so "9:00" and "09:00" count as
            // different entries. A null start or end throws a NullPointerException here and in
            // hashCode.
            return this.weekday == o.weekday && this.start.equals(o.start) && this.end.equals(o.end);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return CommonHelpers.hashWithString(Integer.hashCode(this.weekday) * 31, 31, this.start) + this.end.hashCode();
    }

    @Override
    public String toString() {
        return CommonHelpers.appendTwoStrings(new StringBuilder("BipeAgendaTemplateHours(weekday=").append(this.weekday).append(", start=").append(this.start).append(", end="), this.end, ")");
    }
}
