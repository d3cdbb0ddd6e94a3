/*
 * Bundles three lists under fixed final references without copying them. It defines no equals or
 * hashCode, so two holders compare by identity.
 */
package app.dalbera.ui;

import java.util.List;

/**
 * Holds three lists.
 */
public final class ListTriple {
    public final List primary;

    public final List secondary;

    public final List tertiary;

    public ListTriple(List p, List s, List t) {
        this.primary = p;
        this.secondary = s;
        this.tertiary = t;
    }
}
