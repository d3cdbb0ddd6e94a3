/*
 * Lists the kinds of error as a closed set of cases. Most are singleton objects that carry no data
 * and compare by identity. Seven are data classes that carry detail and compare by their fields.
 * Because the class is sealed, a when over ErrorKind can be exhaustive without an else branch, so
 * adding a case makes such whens elsewhere stop compiling until they handle it. Each data class,
 * and the sealed class itself, has an empty companion object.
 */
package org.gallarel.rustcomponents.sdk

sealed class ErrorKind {
    object BadAlias : ErrorKind()

    object BadJson : ErrorKind()

    object BadState : ErrorKind()

    /**
     * Both fields are nullable, so a case may carry a status, a body, both or neither; UShort
     * keeps the status within 0 to 65535.
     */
    data class BadStatus(
        val `status`: UShort?,
        val `body`: String?
    ) : ErrorKind() {
        companion object
    }

    object CannotLeaveServerNoticeRoom : ErrorKind()

    object CannotOverwriteMedia : ErrorKind()

    object CaptchaInvalid : ErrorKind()

    object CaptchaNeeded : ErrorKind()

    object ConnectionFailed : ErrorKind()

    object ConnectionTimeout : ErrorKind()

    object DuplicateAnnotation : ErrorKind()

    object Exclusive : ErrorKind()

    object Forbidden : ErrorKind()

    object GuestAccessForbidden : ErrorKind()

    data class IncompatibleRoomVersion(
        val `roomVersion`: String
    ) : ErrorKind() {
        companion object
    }

    object InvalidParam : ErrorKind()

    object InvalidRoomState : ErrorKind()

    object InvalidUsername : ErrorKind()

    /**
     * retryAfterMs is nullable and unsigned, so a delay is never negative and may be absent.
     */
    data class LimitExceeded(
        val `retryAfterMs`: ULong?
    ) : ErrorKind() {
        companion object
    }

    object MissingParam : ErrorKind()

    object MissingToken : ErrorKind()

    object NotFound : ErrorKind()

    object NotJson : ErrorKind()

    object NotYetUploaded : ErrorKind()

    data class ResourceLimitExceeded(
        val `adminContact`: String
    ) : ErrorKind() {
        companion object
    }

    object RoomInUse : ErrorKind()

    object ServerNotTrusted : ErrorKind()

    object ThreepidAuthFailed : ErrorKind()

    object ThreepidDenied : ErrorKind()

    object ThreepidInUse : ErrorKind()

    object ThreepidMediumNotSupported : ErrorKind()

    object ThreepidNotFound : ErrorKind()

    object TooLarge : ErrorKind()

    object UnableToAuthorizeJoin : ErrorKind()

    object UnableToGrantJoin : ErrorKind()

    object Unauthorized : ErrorKind()

    object Unknown : ErrorKind()

    data class UnknownToken(
        val `softLogout`: Boolean
    ) : ErrorKind() {
        companion object
    }

    object Unrecognized : ErrorKind()

    object UnsupportedRoomVersion : ErrorKind()

    object UrlNotSet : ErrorKind()

    object UserDeactivated : ErrorKind()

    object UserInUse : ErrorKind()

    object UserLocked : ErrorKind()

    object UserSuspended : ErrorKind()

    object WeakPassword : ErrorKind()

    data class WrongRoomKeysVersion(
        val `currentVersion`: String
    ) : ErrorKind() {
        companion object
    }

    /**
     * Carries an errcode string of its own instead of being one of the fixed cases above.
     */
    data class Custom(
        val `errcode`: String
    ) : ErrorKind() {
        companion object
    }

    companion object
}
