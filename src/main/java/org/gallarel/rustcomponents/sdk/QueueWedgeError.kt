/*
 * Six reasons a queue can be wedged, held in a plain sealed class rather than an exception.
 * InsecureDevices maps user strings to device lists and IdentityViolations lists users.
 * CrossVerificationRequired and MissingMediaContent are singletons, and InvalidMimeType and
 * GenericApiError each hold one string.
 */
package org.gallarel.rustcomponents.sdk

sealed class QueueWedgeError {
    data class InsecureDevices(
        val `userDeviceMap`: Map<String, List<String>>
    ) : QueueWedgeError() {
        companion object
    }

    data class IdentityViolations(
        val `users`: List<String>
    ) : QueueWedgeError() {
        companion object
    }

    object CrossVerificationRequired : QueueWedgeError()

    object MissingMediaContent : QueueWedgeError()

    data class InvalidMimeType(
        val `mimeType`: String
    ) : QueueWedgeError() {
        companion object
    }

    data class GenericApiError(
        val `msg`: String
    ) : QueueWedgeError() {
        companion object
    }

    companion object
}
