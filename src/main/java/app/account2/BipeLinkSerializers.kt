/*
 * Converts BipeLinkWebStart and BipeLinkProof to and from kotlinx.serialization structures by
 * hand. Each object pairs a descriptor naming the wire fields with a decode loop and an encode
 * sequence, and all three use the same element indexes. Decoding takes elements in whatever order
 * the decoder reports them and holds each in a nullable local. It builds the value only after the
 * structure ends, throwing MissingFieldException for any field that never arrived. The file-level
 * suppression is what lets it use kotlinx.serialization's internal descriptor, StringSerializer
 * and exception constructors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** The wire form of [BipeLinkWebStart]: all three fields required. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object BipeLinkWebStartSerializer : GeneratedSerializer<BipeLinkWebStart> {
    /**
     * Indexes follow the order of addElement: flow_id 0, url 1, expires_at 2, and deserialize and
     * serialize depend on that order. The 3 is the element count, and each false marks its element
     * as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeLinkWebStart", BipeLinkWebStartSerializer, 3).apply {
        addElement("flow_id", false)
        addElement("url", false)
        addElement("expires_at", false)
    }

    /**
     * Element serializers in descriptor index order, so expires_at (index 2) goes through
     * InstantSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, InstantSerializer)

    override fun deserialize(decoder: Decoder): BipeLinkWebStart = decoder.beginStructure(descriptor).run {
        var flowId: String? = null
        var url: String? = null
        var expiresAt: Instant? = null
        var done = false
        // A key that appears twice overwrites the earlier value. Any index outside 0 to 2 raises
        // UnknownFieldException instead of being skipped.
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            0 -> flowId = decodeStringElement(descriptor, 0)
            1 -> url = decodeStringElement(descriptor, 1)
            2 -> expiresAt = decodeSerializableElement(descriptor, 2, InstantSerializer, expiresAt)
            else -> throw UnknownFieldException(index)
        }
        // The structure is closed before the required checks, so a missing field is reported only
        // after the whole object has been read.
        endStructure(descriptor)
        BipeLinkWebStart(
            flowId ?: throw MissingFieldException("flow_id", descriptor.serialName),
            url ?: throw MissingFieldException("url", descriptor.serialName),
            expiresAt ?: throw MissingFieldException("expires_at", descriptor.serialName),
        )
    }

    /**
     * Every element is written in index order with nothing skipped, so the output always carries
     * all three fields.
     */
    override fun serialize(encoder: Encoder, value: BipeLinkWebStart) = encoder.beginStructure(descriptor).run {
        encodeStringElement(descriptor, 0, value.flowId)
        encodeStringElement(descriptor, 1, value.url)
        encodeSerializableElement(descriptor, 2, InstantSerializer, value.expiresAt)
        endStructure(descriptor)
    }
}

/** The wire form of [BipeLinkProof]: both fields required. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object BipeLinkProofSerializer : GeneratedSerializer<BipeLinkProof> {
    /**
     * Same layout as the web start, with two required elements: flow_id 0 and handoff 1.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeLinkProof", BipeLinkProofSerializer, 2).apply {
        addElement("flow_id", false)
        addElement("handoff", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BipeLinkProof = decoder.beginStructure(descriptor).run {
        var flowId: String? = null
        var handoff: String? = null
        var done = false
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            0 -> flowId = decodeStringElement(descriptor, 0)
            1 -> handoff = decodeStringElement(descriptor, 1)
            else -> throw UnknownFieldException(index)
        }
        endStructure(descriptor)
        // If both fields are absent, only flow_id is reported, since it is checked first.
        BipeLinkProof(
            flowId ?: throw MissingFieldException("flow_id", descriptor.serialName),
            handoff ?: throw MissingFieldException("handoff", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: BipeLinkProof) = encoder.beginStructure(descriptor).run {
        encodeStringElement(descriptor, 0, value.flowId)
        encodeStringElement(descriptor, 1, value.handoff)
        endStructure(descriptor)
    }
}
