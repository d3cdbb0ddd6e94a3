@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** How a user's authority over a CNPJ was shown (a CNPJ badge's `method` claim). */
enum class DraftEntry {
    ECNPJ, PARTNER, STAFF;

    companion object {
        @JvmField
        val serializerLazy: Lazy<KSerializer<DraftEntry>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.BadgeCnpjMethod", entries.toTypedArray(), arrayOf("ecnpj", "partner", "staff"), arrayOfNulls(3))
        }

        fun serializer(): KSerializer<DraftEntry> = serializerLazy.value
    }
}
