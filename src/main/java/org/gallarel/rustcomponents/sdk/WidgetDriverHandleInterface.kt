/*
 * Suspending channel where recv yields a string or null and send returns a Boolean.
 */
package org.gallarel.rustcomponents.sdk

interface WidgetDriverHandleInterface {
    suspend fun `recv`(): String?

    suspend fun `send`(`msg`: String): Boolean

    companion object
}
