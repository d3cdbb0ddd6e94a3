package app.settings2

import android.content.Context
import android.text.format.DateUtils
import app.devices.DeviceRow
import chat.bipe.app.R

// The texts of a device row on the devices pages (moved out of DeviceListItems.kt, whose pages read
// the row under these names).

/** The string resource naming the device's kind (the account's device list names it). */
val DeviceRow.kindKey: String get() = label

/** What the device is: its model and system, where known. */
val DeviceRow.details: String? get() = listOfNotNull(model, os).joinToString(" ").ifEmpty { null }

/** The app the device signed in with. */
val DeviceRow.clientName: String? get() = app

val DeviceRow.displayName: String? get() = name

val DeviceRow.outsideBrazil: Boolean get() = leavesBrazil

val DeviceRow.lastSeenMs: Long? get() = lastSeen

val DeviceRow.isCurrent: Boolean get() = isThis

fun deviceSubtitle(context: Context, d: DeviceRow): String {
    val parts = ArrayList<String>()
    // getIdentifier returns 0 when kindKey names no string resource in this package. That case
    // falls back to the generic "unknown" label instead of failing.
    val identifier = context.resources.getIdentifier(d.kindKey, "string", context.packageName)
    val kindName = context.getString(if (identifier == 0) R.string.bipe_device_kind_unknown else identifier)
    parts.add(kindName)
    val details = d.details
    if (details != null) {
        parts.add(details)
    }
    val clientName = d.clientName
    // The client name is added only when it differs from the display name, so the same text never
    // appears twice in the line.
    if (clientName != null && clientName != d.displayName) {
        parts.add(clientName)
    }
    if (d.outsideBrazil) {
        parts.add(context.getString(R.string.bipe_devices_outside_brazil))
    }
    // Parts are joined with " · ", for example "Phone · details · client". A missing details or
    // client name simply drops out with no empty separator.
    return parts.joinToString(" \u00b7 ")
}

fun lastUsedText(context: Context, d: DeviceRow): String? {
    val lastSeenMs = d.lastSeenMs
    // The current device never shows a "last used" time.
    if (lastSeenMs != null && !d.isCurrent) {
        // The span has a one-minute resolution, so anything under a minute is not shown in
        // seconds.
        return context.getString(
            R.string.bipe_linked_devices_last_used,
            DateUtils.getRelativeTimeSpanString(lastSeenMs, System.currentTimeMillis(), 60000L).toString()
        )
    }
    // Null also covers an unknown last-seen time. The caller then drops this part from the meta
    // line.
    return null
}

