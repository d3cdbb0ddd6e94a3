package app.settings2

import app.devices.DeviceCounts
import app.matrix.AccountSession

/**
 * The device counts of a session, as PageStateCollector hands them to the settings model
 * ([Counts.rows], what SettingsModel.setSyncState takes): the counts of the session's device list
 * (DeviceSync.loadDeviceList); null when the list can't be read.
 */
object PhoneFles {
    class Counts(val rows: DeviceCounts)

    suspend fun load(session: AccountSession): Counts? = DeviceSync.loadDeviceList(session)?.let { Counts(it.counts) }
}
