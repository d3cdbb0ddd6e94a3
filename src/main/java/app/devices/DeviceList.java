/*
 * Pairs a list of rows with their DeviceCounts as one value. Two lists match only when the rows
 * are equal element by element and the counts agree.
 */
package app.devices;

import java.util.ArrayList;

public final class DeviceList {
    public final ArrayList rows;
    public final DeviceCounts counts;

    public DeviceList(ArrayList rows, DeviceCounts counts) {
        this.rows = rows;
        this.counts = counts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceList)) {
            return false;
        }
        DeviceList list = (DeviceList) obj;
        if (this.rows.equals(list.rows) &&
                this.counts.equals(list.counts)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the rows hash by 31 and adds the counts hash. A null rows or counts throws
        // here and in equals, because the constructor does not check either one.
        return this.counts.hashCode() +
                (this.rows.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DeviceList(rows=" + this.rows + ", counts=" + this.counts + ")";
    }
}
