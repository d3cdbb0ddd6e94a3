package app.settings2

import app.devices.DeviceRow

/** A list entry holding a single [DeviceRow]. */
data class OneRow(val row: DeviceRow) : ListEntry {
    /**
     * The text says One rather than OneRow.
     */
    override fun toString(): String = "One(row=$row)"
}
