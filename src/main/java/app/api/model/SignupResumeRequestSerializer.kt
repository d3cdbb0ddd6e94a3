/*
 * Converts a signup resume request, whose only element is a required signup_key string, to and
 * from a kotlinx.serialization format through a one-element descriptor built once in the
 * companion. The key is read and written with the primitive string calls, matching the single
 * String entry in childSerializers.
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

public class SignupResumeRequestSerializer : GeneratedSerializer<BipeSignupResumeRequest> {
    override val descriptor: SerialDescriptor 
        get() = Companion.descriptor

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): BipeSignupResumeRequest {
        val dec = decoder.beginStructure(descriptor)
        var _v_signupKey: String? = null
        while(true) {
            when(val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // A repeated signup_key replaces the earlier value.
                    _v_signupKey = dec.decodeStringElement(descriptor, 0)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // A missing signup_key reaches !! and throws NullPointerException, after endStructure has
        // run.
        return BipeSignupResumeRequest(
            signupKey = _v_signupKey!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeSignupResumeRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.signupKey)
        enc.endStructure(descriptor)
    }

    public companion object {
        /**
         * Created before descriptor, which takes INSTANCE as its owner during companion
         * initialisation.
         */
        @JvmField public val INSTANCE = SignupResumeRequestSerializer()
        
        private val descriptor = run {
        
            val serialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSignupResumeRequest", INSTANCE, 1)
        
            // The input key is signup_key, not the property name signupKey.
            serialDescriptor.addElement("signup_key", false)
            
            serialDescriptor
        }
    }
}
