/*
 * Defers a BannerKt.iconLabel call for an ArchiveStatus, a long and a label string. It hands over
 * the composer from invoke and the stored changed bits, with bit 0 set, through k2.b_2.G. The int
 * argument of invoke is read and discarded.
 */
package app.timeline;

import app.archive.ArchiveStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionActionContent implements Function2 {
    public final int changed;
    public final long value;
    public final String label;
    public final ArchiveStatus status;

    public SelectionActionContent(ArchiveStatus archiveStatus, long j, String str, int i) {
        this.changed = i;
        this.status = archiveStatus;
        this.value = j;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        BannerKt.iconLabel(this.status, this.value, this.label, composer, k2.b_2.G(this.changed | 1));
        return Unit.INSTANCE;
    }
}
