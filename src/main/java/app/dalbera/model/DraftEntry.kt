@file:Suppress("UNCHECKED_CAST")

package app.dalbera.model

import kotlinx.serialization.KSerializer
import app.chat3.AgendaSetupViewModel

/** How a user's authority over a CNPJ was shown (a CNPJ badge's `method` claim). */
enum class DraftEntry {
    ECNPJ, PARTNER, STAFF;

    companion object {
        @JvmField
        val serializerLazy: Lazy<KSerializer<DraftEntry>> = lazy(LazyThreadSafetyMode.PUBLICATION, AgendaSetupViewModel(14)) as Lazy<KSerializer<DraftEntry>>

        fun serializer(): KSerializer<DraftEntry> = serializerLazy.value
    }
}
