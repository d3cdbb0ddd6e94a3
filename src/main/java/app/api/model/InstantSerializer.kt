/*
 * Maps an Instant to and from a single string element.
 */
package app.api.model

import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("chat.bipe.Instant", PrimitiveKind.STRING)

    /**
     * Parsing goes through OffsetDateTime, so the text must carry an offset: "+02:00" is shifted
     * to UTC, while a bare local time fails to parse.
     */
    override fun deserialize(decoder: Decoder): Instant = OffsetDateTime.parse(decoder.decodeString()).toInstant()

    /**
     * Instant.toString writes UTC with a trailing Z, which the parser above accepts, so values
     * round-trip.
     */
    override fun serialize(
        encoder: Encoder,
        value: Instant,
    ) = encoder.encodeString(value.toString())
}
