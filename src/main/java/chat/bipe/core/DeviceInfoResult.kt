package chat.bipe.core

/**
 * The Account "this device" info icon's state: one entry to show, or hidden
 * with a diagnostic [Hide.reason] that is not rendered product copy.
 */
sealed class DeviceInfoResult {
    /** Show the icon with the named [entry] in the detail dialog. */
    data class Entry(val entry: AccountDeviceEntry) : DeviceInfoResult() {
        companion object
    }

    /** Hide the icon. [reason] is diagnostic only. */
    data class Hide(val reason: String) : DeviceInfoResult() {
        companion object
    }

    /**
     * Empty companion lets extension functions be declared on it, callable as
     * DeviceInfoResult.fn() for the sealed type.
     */
    companion object
}
