/*
 * Either Ok, wrapping a NotificationStatus, or Error, carrying a message string; one value is
 * never both.
 */
package org.gallarel.rustcomponents.sdk

sealed class BatchNotificationResult {
    data class Ok(
        val `status`: NotificationStatus
    ) : BatchNotificationResult() {
        companion object
    }

    data class Error(
        val `message`: String
    ) : BatchNotificationResult() {
        companion object
    }

    companion object
}
