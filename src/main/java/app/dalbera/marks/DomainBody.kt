/*
 * Serializable wrapper for one domain string, whose companion serializer is a StringBodySerializer
 * built with this serial name and field "domain".
 */
package app.dalbera.marks

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.company.DomainBody")
internal data class DomainBody(val domain: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<DomainBody> = StringBodySerializer("chat.bipe.shared.company.DomainBody", "domain", DomainBody::domain, ::DomainBody)
    }
}
