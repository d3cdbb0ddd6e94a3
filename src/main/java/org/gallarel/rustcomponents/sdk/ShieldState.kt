/*
 * A sealed shield state: Red and Grey each carry a TimelineEventShieldStateCode from the UI
 * module, while None is a singleton with no code.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.TimelineEventShieldStateCode

sealed class ShieldState {
    data class Red(
        val `code`: TimelineEventShieldStateCode
    ) : ShieldState() {
        companion object
    }

    data class Grey(
        val `code`: TimelineEventShieldStateCode
    ) : ShieldState() {
        companion object
    }

    object None : ShieldState()

    companion object
}
