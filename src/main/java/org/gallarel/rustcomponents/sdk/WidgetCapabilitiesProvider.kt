/*
 * Receives a WidgetCapabilities value and returns the set to use instead.
 */
package org.gallarel.rustcomponents.sdk

interface WidgetCapabilitiesProvider {
    fun `acquireCapabilities`(`capabilities`: WidgetCapabilities): WidgetCapabilities

    companion object
}
