/*
 * Converts BipeChatAssignmentList to and from any kotlinx.serialization format as a structure with
 * one required element, "chats", which holds a list of BipeChatAssignment. The descriptor fixes
 * the element's name and index, and childSerializers supplies its serializer. Both deserialize and
 * serialize use index 0 and the same list serializer from BipeChatAssignmentList.serializers, so
 * all four must change together.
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

/**
 * Opting into InternalSerializationApi allows implementing GeneratedSerializer and building a
 * PluginGeneratedSerialDescriptor here.
 */
@OptIn(InternalSerializationApi::class)
object ChatAssignmentListSerializer : GeneratedSerializer<BipeChatAssignmentList> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeChatAssignmentList",
            this,
            1
        ).apply {
            addElement("chats", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(BipeChatAssignmentList.serializers[0].value)

        override fun deserialize(decoder: Decoder): BipeChatAssignmentList {
            val descriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            val serializers = BipeChatAssignmentList.serializers
            var flag = true
            var index = 0
            var dec_chats: List<BipeChatAssignment>? = null
            while (flag) {
                val i = input.decodeElementIndex(descriptor)
                // -1 is the decoder's signal that no elements remain, and it ends the loop.
                if (i == -1) {
                    flag = false
                } else if (i == 0) {
                    // Passes any list already read for this key as the previous value; bit 1 of
                    // index then records that chats was seen.
                    dec_chats = input.decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0].value,
                        dec_chats
                    ) as List<BipeChatAssignment>?
                    index = index or 1
                } else {
                    throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            // Hands the seen-mask and the value to the class's constructor; if the input has no
            // chats key, index stays 0 and dec_chats stays null.
            return BipeChatAssignmentList(index, dec_chats)
        }

        override fun serialize(encoder: Encoder, value: BipeChatAssignmentList) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            val serializer = BipeChatAssignmentList.serializers[0].value
            val chats = value.chats
            output.encodeSerializableElement(descriptor, 0, serializer, chats)
            output.endStructure(descriptor)
        }
    }
