/*
 * Account-management actions: four carry no data, while viewing or ending a session names its
 * device by deviceId, which equality compares.
 */
package org.gallarel.rustcomponents.sdk

sealed class AccountManagementAction {
    object Profile : AccountManagementAction()

    object SessionsList : AccountManagementAction()

    data class SessionView(
        val `deviceId`: String
    ) : AccountManagementAction() {
        companion object
    }

    data class SessionEnd(
        val `deviceId`: String
    ) : AccountManagementAction() {
        companion object
    }

    object AccountDeactivate : AccountManagementAction()

    object CrossSigningReset : AccountManagementAction()

    companion object
}
