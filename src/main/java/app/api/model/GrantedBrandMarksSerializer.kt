/*
 * Converts BipeGrantedBrandMarks to and from a structure with two required list elements,
 * "invites" at index 0 and "marks" at index 1. Their serializers come from
 * BipeGrantedBrandMarks.serializers at the same positions, so the descriptor order,
 * childSerializers, deserialize and serialize all rely on one shared index layout. Decoding
 * records each element it meets in a bit mask and passes that mask, with the decoded lists, to the
 * class's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GrantedBrandMarksSerializer : GeneratedSerializer<BipeGrantedBrandMarks> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeGrantedBrandMarks",
            this,
            2
        ).apply {
            // The false argument marks each element as not optional in the descriptor.
            addElement("invites", false)
            addElement("marks", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = BipeGrantedBrandMarks.serializers
            return arrayOf(serializers[0].value, serializers[1].value)
        }

        override fun deserialize(decoder: Decoder): BipeGrantedBrandMarks {
            val descriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            val serializers = BipeGrantedBrandMarks.serializers
            var flag = true
            var index = 0
            var dec_invites: List<BipeGrantedBrandMarkInvite>? = null
            var dec_marks: List<BipeGrantedBrandMarkMember>? = null
            while (flag) {
                // Elements are taken in whatever order the input holds them; any index other than
                // 0 or 1 throws UnknownFieldException.
                when (val i = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        flag = false
                    }
                    0 -> {
                        dec_invites = input.decodeSerializableElement(
                            descriptor,
                            0,
                            serializers[0].value,
                            dec_invites
                        ) as List<BipeGrantedBrandMarkInvite>?
                        index = index or 1
                    }
                    // marks sets bit 2, so the mask reads 1 for invites only, 2 for marks only and
                    // 3 when both are present.
                    1 -> {
                        dec_marks = input.decodeSerializableElement(
                            descriptor,
                            1,
                            serializers[1].value,
                            dec_marks
                        ) as List<BipeGrantedBrandMarkMember>?
                        index = index or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            // A missing key leaves its variable null and its bit clear; the constructor receives
            // both as they stand.
            return BipeGrantedBrandMarks(index, dec_invites, dec_marks)
        }

        override fun serialize(encoder: Encoder, value: BipeGrantedBrandMarks) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            val serializers = BipeGrantedBrandMarks.serializers
            // Encoding writes invites before marks, in descriptor order.
            val invitesSerializer = serializers[0].value
            val invites = value.invites
            output.encodeSerializableElement(descriptor, 0, invitesSerializer, invites)
            val marksSerializer = serializers[1].value
            val marks = value.marks
            output.encodeSerializableElement(descriptor, 1, marksSerializer, marks)
            output.endStructure(descriptor)
        }
    }
