/*
 * Carries a model string and two optional JSON strings as plain data.
 */
package org.gallarel.rustcomponents.sdk

data class EventTimelineItemDebugInfo (
    var model: kotlin.String, 
    var originalJson: kotlin.String?, 
    var latestEditJson: kotlin.String?
) {
    companion object
}
