/*
 * Holds chart data: a title, a list of integer values, string labels, an int labelEvery and a peak
 * string. Equality, hashing and toString all cover the five fields in declaration order.
 */
package app.chat2;

import java.util.ArrayList;
import java.util.List;

public final class YearRecapChart {
    public final int labelEvery;
    public final ArrayList<String> labels;
    public final String peak;
    public final String title;
    public final List<Integer> values;

    /**
     * The lists are stored as given, not copied, so later changes by the caller show up here and
     * in equals.
     */
    public YearRecapChart(String str, List<Integer> list, ArrayList<String> arrayList, int i, String str2) {
        this.title = str;
        this.values = list;
        this.labels = arrayList;
        this.labelEvery = i;
        this.peak = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof YearRecapChart) {
                YearRecapChart yearRecapChart = (YearRecapChart) obj;
                // Each field is compared with equals or ==, so this object's fields must be
                // non-null; a null title, values, labels or peak here makes equals throw
                // NullPointerException.
                if (this.title.equals(yearRecapChart.title) && this.values.equals(yearRecapChart.values) && this.labels.equals(yearRecapChart.labels) && this.labelEvery == yearRecapChart.labelEvery && this.peak.equals(yearRecapChart.peak)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the hashes as h * 31 + next in field order, with labelEvery added as its plain
        // int. Two charts that differ only in labelEvery, 1 versus 2, have hashes 31 apart.
        return ((((this.title.hashCode() * 31) + this.values.hashCode()) * 31 + this.labels.hashCode()) * 31 + this.labelEvery) * 31 + this.peak.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("YearRecapChart(title=");
        sb.append(this.title);
        sb.append(", values=");
        sb.append(this.values);
        sb.append(", labels=");
        sb.append(this.labels);
        sb.append(", labelEvery=");
        sb.append(this.labelEvery);
        sb.append(", peak=");
        sb.append(this.peak);
        sb.append(")");
        return sb.toString();
    }
}
