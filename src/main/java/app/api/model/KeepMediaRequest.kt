/*
 * Wraps one MediaKeepReason in a serializable request encoded through
 * BipeKeepMediaRequestSerializer, and keeps a lazily built enum serializer for the reason.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class KeepMediaRequest(val reason: MediaKeepReason) {
    /**
     * Prints under the name BipeKeepMediaRequest, not KeepMediaRequest.
     */
    override fun toString(): String = "BipeKeepMediaRequest(reason=$reason)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<KeepMediaRequest> = BipeKeepMediaRequestSerializer

        /** Slot 0 holds the serializer of MediaKeepReason. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<MediaKeepReason>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { MediaKeepReason.serializer() } }
    }
}
