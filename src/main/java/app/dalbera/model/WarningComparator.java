/*
 * Comparator over HandleChange values whose order field selects a branch; every branch runs the
 * same ascending comparison, so every order value gives the same sort.
 */
package app.dalbera.model;

import java.util.Comparator;

import app.api.model.HandleChange;

/**
 * Orders HandleChange items by their changedAt values using compareValues.
 */
public final class WarningComparator implements Comparator {
    public final int order;

    public WarningComparator(int order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (this.order) {
            case 0:
                // compareValues ranks a null changedAt before any non-null one; arguments that are
                // not HandleChange throw ClassCastException.
                return kotlin.comparisons.ComparisonsKt.compareValues(((HandleChange) a).getChangedAt(), ((HandleChange) b).getChangedAt());
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((HandleChange) a).getChangedAt(), ((HandleChange) b).getChangedAt());
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((HandleChange) a).getChangedAt(), ((HandleChange) b).getChangedAt());
        }
    }
}
