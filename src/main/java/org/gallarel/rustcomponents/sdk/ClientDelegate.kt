/*
 * Callback interface reporting authentication errors, with a soft-logout flag, and named
 * background task failures.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_common.BackgroundTaskFailureReason

interface ClientDelegate {
    fun `didReceiveAuthError`(`isSoftLogout`: Boolean)

    fun `onBackgroundTaskErrorReport`(`taskName`: String, `error`: BackgroundTaskFailureReason)

    companion object
}
