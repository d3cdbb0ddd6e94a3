/*
 * Declares one suspending run taking a Room and a capabilities provider.
 */
package org.gallarel.rustcomponents.sdk

interface WidgetDriverInterface {
    suspend fun `run`(`room`: Room, `provider`: WidgetCapabilitiesProvider)

    companion object
}
