/*
 * Sealed family of notification-settings failures: four cases carry a string field and four carry
 * nothing. The companion ErrorHandler is the handler given to Rust-call wrappers, and it turns an
 * error buffer from such a call into one of these subclasses through
 * FfiConverterTypeNotificationSettingsError.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationSettingsException : kotlin.Exception() {
    class Generic(
        val `msg`: String
    ) : NotificationSettingsException() {
        /**
         * The message is built on each read as "msg=" plus the field, so a msg of "bad" reads as
         * "msg=bad".
         */
        override val message
            get() = "msg=${ msg }"
    }

    class InvalidParameter(
        val `msg`: String
    ) : NotificationSettingsException() {
        override val message
            get() = "msg=${ msg }"
    }

    class InvalidRoomId(
        val `roomId`: String
    ) : NotificationSettingsException() {
        override val message
            get() = "roomId=${ roomId }"
    }

    class RuleNotFound(
        val `ruleId`: String
    ) : NotificationSettingsException() {
        override val message
            get() = "ruleId=${ ruleId }"
    }

    /**
     * The four UnableTo cases hold no data, so their message is an empty string.
     */
    class UnableToAddPushRule() : NotificationSettingsException() {
        override val message
            get() = ""
    }

    class UnableToRemovePushRule() : NotificationSettingsException() {
        override val message
            get() = ""
    }

    class UnableToSavePushRules() : NotificationSettingsException() {
        override val message
            get() = ""
    }

    class UnableToUpdatePushRule() : NotificationSettingsException() {
        override val message
            get() = ""
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NotificationSettingsException> {
        override fun lift(error_buf: RustBuffer.ByValue): NotificationSettingsException = FfiConverterTypeNotificationSettingsError.lift(error_buf)
    }
}
