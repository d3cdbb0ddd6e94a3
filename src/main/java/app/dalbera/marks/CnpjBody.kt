/*
 * Serializable wrapper for one CNPJ string, whose companion serializer is a StringBodySerializer
 * built with this serial name and field "cnpj".
 */
package app.dalbera.marks

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.company.CnpjBody")
internal data class CnpjBody(val cnpj: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<CnpjBody> = StringBodySerializer("chat.bipe.shared.company.CnpjBody", "cnpj", CnpjBody::cnpj, ::CnpjBody)
    }
}
