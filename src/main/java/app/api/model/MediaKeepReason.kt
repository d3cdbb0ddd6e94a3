/*
 * Gives the enum a kotlinx.serialization serializer that is built once, on first use, and shared
 * by every caller of the companion's serializer(), mapping KEPT and SCAM to their lowercase wire
 * names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** Why a media item is kept: the wire names are "kept" and "scam". */
enum class MediaKeepReason {
    KEPT, SCAM;

    companion object {
        private val serializer: KSerializer<MediaKeepReason> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The wire names line up by position with entries, so reordering the constants without
            // reordering this array would swap them on the wire.
            createMarkedEnumSerializer("chat.bipe.shared.api.BipeKeptMedia.Reason", entries.toTypedArray(), arrayOf("kept", "scam"), arrayOf(null, null))
        }

        fun serializer(): KSerializer<MediaKeepReason> = serializer
    }
}

typealias BipeMediaKeepReason = MediaKeepReason
