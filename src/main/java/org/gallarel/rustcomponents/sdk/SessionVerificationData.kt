/*
 * A two-case sealed result: Emojis carries emoji objects plus a ByteArray of indices, and Decimals
 * carries a list of UShort values.
 */
package org.gallarel.rustcomponents.sdk

sealed class SessionVerificationData {
    data class Emojis(
        val `emojis`: List<SessionVerificationEmoji>,
        val `indices`: ByteArray
    ) : SessionVerificationData() {
        companion object
    }

    data class Decimals(
        val `values`: List<UShort>
    ) : SessionVerificationData() {
        companion object
    }

    companion object
}
