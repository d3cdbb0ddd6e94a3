package chat.bipe.core

/** One localized CVM receipt line. The shell localizes [key]; [arg] is a
 *  value some keys carry — `null` when the key needs none. */
data class CvmLine(
    var key: CvmLineKey,
    var arg: String?,
) {
    /**
     * Empty companion is a hook for companion extension functions.
     */
    companion object
}
