/*
 * Callback interface with one method, settingsDidChange, which takes no arguments and returns
 * nothing.
 */
package org.gallarel.rustcomponents.sdk

interface NotificationSettingsDelegate {
    fun `settingsDidChange`()

    companion object
}
