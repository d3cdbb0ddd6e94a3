/*
 * One row of the linked-devices list, carrying display fields such as icon, label and section
 * alongside the device's reported details and flags.
 */
package app.devices

import android.content.Context
import chat.bipe.app.R

data class DeviceRow(
    val deviceId: String,
    val isThis: Boolean,
    val kind: String,
    val icon: String,
    val label: String,
    val section: String,
    val leavesBrazil: Boolean,
    val name: String?,
    val model: String?,
    val os: String?,
    val app: String?,
    val lastSeen: Long?,
    val ip: String?,
    val linkedAt: Long?,
    val linkedBy: String?,
    val attested: Boolean,
    val warning: Boolean,
    val canSignOut: Boolean
) {
    /**
     * Falls back to the bipe_linked_devices_unknown_name string resource only when name is null;
     * an empty name is returned as is.
     */
    fun nameOrUnknown(context: Context): String {
        val str = this.name
        return str ?: context.getString(R.string.bipe_linked_devices_unknown_name)
    }

    /**
     * Lists every field, shown under the label Row.
     */
    override fun toString(): String =
        "Row(deviceId=$deviceId, isThis=$isThis, kind=$kind, icon=$icon, label=$label, section=$section, " +
            "leavesBrazil=$leavesBrazil, name=$name, model=$model, os=$os, app=$app, lastSeen=$lastSeen, " +
            "ip=$ip, linkedAt=$linkedAt, linkedBy=$linkedBy, attested=$attested, warning=$warning, " +
            "canSignOut=$canSignOut)"
}
