@file:Suppress("UNCHECKED_CAST")

package app.dalbera.model

import kotlinx.serialization.KSerializer
import app.chat3.AgendaSetupViewModel

/** The verification track a badge vouches for (its `lvl` claim), in the core's BadgeLevel order. */
enum class AccountType {
    PIX, GOVBR, INSTITUTION, CNPJ, BRAND_MARK, PERSON, ORG;

    companion object {
        @JvmField
        val serializerLazy: Lazy<KSerializer<AccountType>> = lazy(LazyThreadSafetyMode.PUBLICATION, AgendaSetupViewModel(15)) as Lazy<KSerializer<AccountType>>

        fun serializer(): KSerializer<AccountType> = serializerLazy.value
    }
}
