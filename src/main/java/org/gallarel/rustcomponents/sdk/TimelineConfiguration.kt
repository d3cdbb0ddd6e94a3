/*
 * Timeline settings: focus, filter, date-divider mode and read-receipt tracking, plus a nullable
 * id prefix and the reportUtds flag.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

data class TimelineConfiguration (
    var `focus`: TimelineFocus,
    var `filter`: TimelineFilter,
    var `internalIdPrefix`: String?,
    var `dateDividerMode`: DateDividerMode,
    var `trackReadReceipts`: TimelineReadReceiptTracking,
    var `reportUtds`: Boolean
) {
    companion object
}
