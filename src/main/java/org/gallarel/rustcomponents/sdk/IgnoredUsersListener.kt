/*
 * Callback that receives the current list of ignored user IDs.
 */
package org.gallarel.rustcomponents.sdk

interface IgnoredUsersListener {
    fun `call`(`ignoredUserIds`: List<String>)

    companion object
}
