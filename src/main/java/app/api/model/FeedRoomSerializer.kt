/*
 * Converts a feed room, made of a handle string and a url string, to and from a
 * kotlinx.serialization format through a two-element descriptor built once in the companion.
 * deserialize accepts either element in any order into nullable locals, and serialize always
 * writes both, handle first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public class FeedRoomSerializer : GeneratedSerializer<BipeFeedRoom> {
    override val descriptor: SerialDescriptor 
        get() = Companion.descriptor

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): BipeFeedRoom {
        val dec = decoder.beginStructure(descriptor)
        var _v_handle: String? = null
        var _v_url: String? = null
        while(true) {
            when(val index = dec.decodeElementIndex(descriptor)) {
                // DECODE_DONE ends the loop, and indices other than 0 and 1 throw
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    _v_handle = dec.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    _v_url = dec.decodeStringElement(descriptor, 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Absence is caught by !!, so a missing handle or url throws NullPointerException rather
        // than MissingFieldException, after endStructure has already run.
        return BipeFeedRoom(
            handle = _v_handle!!,
            url = _v_url!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeFeedRoom) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.handle)
        enc.encodeStringElement(descriptor, 1, value.url)
        enc.endStructure(descriptor)
    }

    public companion object {
        /**
         * Declared before descriptor, which receives INSTANCE while the companion initialises.
         */
        @JvmField public val INSTANCE = FeedRoomSerializer()
        
        private val descriptor = run {
        
            val serialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeFeedRoom", INSTANCE, 2)
        
            // Index 0 is handle and index 1 is url, matching childSerializers and the reads above.
            // Both are flagged required.
            serialDescriptor.addElement("handle", false)
            
            serialDescriptor.addElement("url", false)
            
            serialDescriptor
        }
    }
}
