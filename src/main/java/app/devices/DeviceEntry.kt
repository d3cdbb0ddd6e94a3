/*
 * Immutable record of one device's details, as DeviceNotices reads them.
 */
package app.devices

data class DeviceEntry(
    val deviceId: String,
    val source: String,
    val kind: String,
    val model: String?,
    val os: String?,
    val app: String?,
    val linkedAt: Long?,
    val linkedBy: String?,
    val attested: Boolean,
    val timestamp: Long,
) {
    /**
     * Prints every field under the short label Entry, with timestamp shown as ts.
     */
    override fun toString(): String =
        "Entry(deviceId=$deviceId, source=$source, kind=$kind, model=$model, os=$os, app=$app, " +
            "linkedAt=$linkedAt, linkedBy=$linkedBy, attested=$attested, ts=$timestamp)"
}
