/*
 * Holds the data for one device row of the account as a mutable data class: its descriptive
 * details may be null, while its yes/no flags always have a value.
 */
package chat.bipe.core

/** One device row shown for the account. */
data class AccountDeviceRow(
    var deviceId: String,
    var isThis: Boolean,
    var kind: String,
    var icon: String,
    var label: String,
    var section: String,
    var leavesBrazil: Boolean,
    var name: String?,
    var model: String?,
    var os: String?,
    var app: String?,
    var lastSeen: Long?,
    var ip: String?,
    var linkedAt: Long?,
    var linkedBy: String?,
    var attested: Boolean,
    var warning: Boolean,
    var canSignOut: Boolean,
) {
    /**
     * Empty, but it still lets extension members be declared on AccountDeviceRow.Companion.
     */
    companion object
}
