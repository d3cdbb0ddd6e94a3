/*
 * Holds five notification switches, whose companion returns the object serializer below. One name
 * list fixes the wire keys and their indices 0 to 4, and the descriptor, serialize and deserialize
 * all depend on that order. Encoding always writes all five switches, while decoding requires the
 * first two and treats the last three as on when they are missing.
 */
package app.settings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Notification preferences; the last three switches default to on. */
@Serializable
data class BipeNotificationPrefs(
    @SerialName("invite_joined") val inviteJoined: Boolean,
    @SerialName("group_link_joined") val groupLinkJoined: Boolean,
    @SerialName("booking_reminders") val bookingReminders: Boolean = true,
    @SerialName("work_alerts") val workAlerts: Boolean = true,
    @SerialName("work_summary") val workSummary: Boolean = true,
) {
    companion object {
        fun serializer(): KSerializer<BipeNotificationPrefs> = BipeNotificationPrefsSerializer
    }
}

/** The wire form of [BipeNotificationPrefs]: the two join switches, then the three that may be absent (on). */
object BipeNotificationPrefsSerializer : KSerializer<BipeNotificationPrefs> {
    /**
     * Index i here must match the argument position in serialize's list and the slot in
     * deserialize's values array.
     */
    private val names = listOf("invite_joined", "group_link_joined", "booking_reminders", "work_alerts", "work_summary")

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.settings.BipeNotificationPrefs") {
        // Only indices 2, 3 and 4 are optional, matching the three constructor defaults of true.
        names.forEachIndexed { i, name -> element<Boolean>(name, isOptional = i >= 2) }
    }

    override fun serialize(encoder: Encoder, value: BipeNotificationPrefs) = encoder.encodeStructure(descriptor) {
        listOf(value.inviteJoined, value.groupLinkJoined, value.bookingReminders, value.workAlerts, value.workSummary)
            .forEachIndexed { i, on -> encodeBooleanElement(descriptor, i, on) }
    }

    override fun deserialize(decoder: Decoder): BipeNotificationPrefs = decoder.decodeStructure(descriptor) {
        // Slots 0 and 1 start null so their absence can be detected, and slots 2 to 4 start true,
        // so a missing booking_reminders stays on.
        val values = arrayOf<Boolean?>(null, null, true, true, true)
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                in names.indices -> values[index] = decodeBooleanElement(descriptor, index)
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // The !! calls cannot fail, because slots 2 to 4 only ever hold their initial true or a
        // decoded Boolean.
        BipeNotificationPrefs(
            values[0] ?: throw SerializationException("invite_joined missing"),
            values[1] ?: throw SerializationException("group_link_joined missing"),
            values[2]!!, values[3]!!, values[4]!!,
        )
    }
}
