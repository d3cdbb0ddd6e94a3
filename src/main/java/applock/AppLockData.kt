/*
 * Holds the app lock's stored PIN record and a hand-written kotlinx.serialization serializer for
 * it. The serializer writes all five fields in a fixed index order. On reading, it requires salt,
 * hash and enabled, but lets the two lockout fields default to zero when absent, so records
 * without them still decode.
 */
package applock

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The app lock's stored record: the PIN's PBKDF2 [hash] and its [salt] (both Base64), whether the
 * lock is [enabled], and the wrong attempts since the last right one with the time of the last.
 */
data class AppLockData(
    val salt: String,
    val hash: String,
    val enabled: Boolean,
    val failedAttempts: Int,
    val lastFailureAt: Long,
) {
    companion object {
        /**
         * Lets serialization lookups that call AppLockData.serializer() find the hand-written
         * serializer.
         */
        fun serializer(): KSerializer<AppLockData> = AppLockDataSerializer
    }
}

object AppLockDataSerializer : KSerializer<AppLockData> {
    /**
     * The element indices declared here (salt 0 through lastFailureAt 4) must match the indices
     * used in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("applock.AppLockData") {
        element<String>("salt")
        element<String>("hash")
        element<Boolean>("enabled")
        // Marked optional so that a record without the lockout fields still decodes; deserialize
        // then keeps them at zero.
        element<Int>("failedAttempts", isOptional = true)
        element<Long>("lastFailureAt", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: AppLockData) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.salt)
        encodeStringElement(descriptor, 1, value.hash)
        encodeBooleanElement(descriptor, 2, value.enabled)
        encodeIntElement(descriptor, 3, value.failedAttempts)
        encodeLongElement(descriptor, 4, value.lastFailureAt)
    }

    override fun deserialize(decoder: Decoder): AppLockData = decoder.decodeStructure(descriptor) {
        var salt: String? = null
        var hash: String? = null
        var enabled: Boolean? = null
        // These defaults stay when the optional elements are absent: no failed attempts and no
        // last failure time.
        var failedAttempts = 0
        var lastFailureAt = 0L
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> salt = decodeStringElement(descriptor, 0)
                1 -> hash = decodeStringElement(descriptor, 1)
                2 -> enabled = decodeBooleanElement(descriptor, 2)
                3 -> failedAttempts = decodeIntElement(descriptor, 3)
                4 -> lastFailureAt = decodeLongElement(descriptor, 4)
                // DECODE_DONE ends the loop; any index outside 0 to 4 throws.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // A missing required field throws SerializationException rather than producing a record
        // with nulls.
        AppLockData(
            salt ?: throw SerializationException("salt missing"),
            hash ?: throw SerializationException("hash missing"),
            enabled ?: throw SerializationException("enabled missing"),
            failedAttempts,
            lastFailureAt,
        )
    }
}
