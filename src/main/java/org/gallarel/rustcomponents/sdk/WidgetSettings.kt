/*
 * Holds a widget ID, a load-timing flag and the raw URL.
 */
package org.gallarel.rustcomponents.sdk

data class WidgetSettings (
    var `widgetId`: String,
    var `initAfterContentLoad`: Boolean,
    var `rawUrl`: String
) {
    companion object
}
