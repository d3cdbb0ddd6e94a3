package app.dalbera.model;

import java.util.Comparator;

import app.api.model.HandleChange;

/**
 * Orders HandleChange items by their changedAt values using d0.c_2.j.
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
                return d0.c_2.j(((HandleChange) a).changedAt, ((HandleChange) b).changedAt);
            case 1:
                return d0.c_2.j(((HandleChange) a).changedAt, ((HandleChange) b).changedAt);
            default:
                return d0.c_2.j(((HandleChange) a).changedAt, ((HandleChange) b).changedAt);
        }
    }
}
