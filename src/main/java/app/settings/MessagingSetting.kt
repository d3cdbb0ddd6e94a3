/*
 * Wraps one who_can_message choice and serializes it by hand, so PeopleTab entries travel as the
 * names everyone, verified and contacts. Suppressing the visibility errors lets the file call the
 * library's internal createMarkedEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.createMarkedEnumSerializer

@Serializable
data class MessagingSetting(
    @SerialName("who_can_message") val whoCanMessage: PeopleTab,
) {
    companion object {
        /**
         * Hands out the hand-written serializer to callers that ask the companion.
         */
        fun serializer(): KSerializer<MessagingSetting> = MessagingSettingSerializer
    }
}

/** The serializer the plugin would generate, written out: PeopleTab goes by its serial names. */
private object MessagingSettingSerializer : KSerializer<MessagingSetting> {
    /**
     * Names are matched to PeopleTab.entries by index, so entry order and the count of three must
     * line up. The null array means no per-entry annotations.
     */
    private val tab = createMarkedEnumSerializer("app.settings.PeopleTab", PeopleTab.entries.toTypedArray(), arrayOf("everyone", "verified", "contacts"), arrayOfNulls(3))
    override val descriptor = buildClassSerialDescriptor("app.settings.MessagingSetting") { element("who_can_message", tab.descriptor) }

    override fun serialize(encoder: Encoder, value: MessagingSetting) =
        encoder.encodeStructure(descriptor) { encodeSerializableElement(descriptor, 0, tab, value.whoCanMessage) }

    override fun deserialize(decoder: Decoder): MessagingSetting = decoder.decodeStructure(descriptor) {
        var whoCanMessage: PeopleTab? = null
        while (true) {
            // Index 0 is the only known element; any other index throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> whoCanMessage = decodeSerializableElement(descriptor, 0, tab)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // who_can_message has no default, so input without it throws MissingFieldException.
        MessagingSetting(whoCanMessage ?: throw MissingFieldException("who_can_message", descriptor.serialName))
    }
}
