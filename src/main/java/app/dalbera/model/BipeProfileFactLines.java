/*
 * Immutable value holder pairing a list of lines with a notice flag and an optional DataSource,
 * with field-wise equality, hashing and a readable toString.
 */
package app.dalbera.model;

import java.util.ArrayList;

public final class BipeProfileFactLines {
    public final ArrayList lines;
    public final boolean notice;
    public final DataSource numberNotice;

    public BipeProfileFactLines(ArrayList arrayList, boolean z, DataSource dataSource) {
        this.lines = arrayList;
        this.notice = z;
        this.numberNotice = dataSource;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BipeProfileFactLines) {
            BipeProfileFactLines bipeProfileFactLines = (BipeProfileFactLines) obj;
            // The lists compare by element equality, but numberNotice compares by reference, so
            // two holders match only when they share the same DataSource object or both hold null.
            if (this.lines.equals(bipeProfileFactLines.lines) && this.notice == bipeProfileFactLines.notice && this.numberNotice == bipeProfileFactLines.numberNotice) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Hash mixes lines and notice with the usual 31 multiplier, and a null numberNotice
        // contributes 0.
        int iC = (this.lines.hashCode() * 31 + Boolean.hashCode(this.notice)) * 31;
        DataSource dataSource = this.numberNotice;
        return iC + (dataSource == null ? 0 : dataSource.hashCode());
    }

    public String toString() {
        return "BipeProfileFactLines(lines=" + this.lines + ", notice=" + this.notice + ", numberNotice=" + this.numberNotice + ")";
    }
}
