/*
 * Sealed set of nine event variants. Deleted and KeyCached are payload-free singletons, while
 * Created, Uploaded and RehydrationStarted carry a device ID. RehydrationProgress and
 * RehydrationCompleted carry counters, and two variants hold an error message String.
 */
package org.gallarel.rustcomponents.sdk

sealed class DehydratedDeviceEvent {
    data class Created(
        val `deviceId`: String
    ) : DehydratedDeviceEvent() {
        companion object
    }

    data class Uploaded(
        val `deviceId`: String
    ) : DehydratedDeviceEvent() {
        companion object
    }

    object Deleted : DehydratedDeviceEvent()

    object KeyCached : DehydratedDeviceEvent()

    data class RehydrationStarted(
        val `deviceId`: String
    ) : DehydratedDeviceEvent() {
        companion object
    }

    /**
     * Both counters are ULong, so they cannot be negative.
     */
    data class RehydrationProgress(
        val `roomKeysImported`: ULong,
        val `toDeviceEvents`: ULong
    ) : DehydratedDeviceEvent() {
        companion object
    }

    /**
     * Carries the same two ULong counters as RehydrationProgress, plus the device ID.
     */
    data class RehydrationCompleted(
        val `deviceId`: String,
        val `roomKeysImported`: ULong,
        val `toDeviceEvents`: ULong
    ) : DehydratedDeviceEvent() {
        companion object
    }

    data class RehydrationError(
        val `error`: String
    ) : DehydratedDeviceEvent() {
        companion object
    }

    data class RotationError(
        val `error`: String
    ) : DehydratedDeviceEvent() {
        companion object
    }

    companion object
}
