/*
 * Mutable data class pairing read and send lists of event filters with five boolean capability
 * flags.
 */
package org.gallarel.rustcomponents.sdk

data class WidgetCapabilities (
    var `read`: List<WidgetEventFilter>, 
    var `send`: List<WidgetEventFilter>, 
    var `requiresClient`: kotlin.Boolean, 
    var `updateDelayedEvent`: kotlin.Boolean, 
    var `sendDelayedEvent`: kotlin.Boolean, 
    var `downloadFiles`: kotlin.Boolean, 
    var `rtcTransports`: kotlin.Boolean
) {
    companion object
}
