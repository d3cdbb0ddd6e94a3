/*
 * Serializable single-field body holding a signature string, encoded by a StringBodySerializer
 * built with this serial name and field "signature".
 */
package app.dalbera.marks

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.company.SignatureBody")
internal data class SignatureBody(val signature: String) {
    // The signature is kept out of the string form
    override fun toString() = "SignatureBody"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SignatureBody> = StringBodySerializer("chat.bipe.shared.company.SignatureBody", "signature", SignatureBody::signature, ::SignatureBody)
    }
}
