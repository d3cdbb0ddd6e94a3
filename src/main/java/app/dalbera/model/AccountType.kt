@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** The verification track a badge vouches for (its `lvl` claim), in the core's BadgeLevel order. */
enum class AccountType {
    PIX, GOVBR, INSTITUTION, CNPJ, BRAND_MARK, PERSON, ORG;

    companion object {
        @JvmField
        val serializerLazy: Lazy<KSerializer<AccountType>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer(
                "chat.bipe.shared.BadgeLevel",
                entries.toTypedArray(),
                arrayOf("pix", "govbr", "institution", "cnpj", "brand-mark", "person", "org"),
                arrayOfNulls(7),
            )
        }

        fun serializer(): KSerializer<AccountType> = serializerLazy.value
    }
}
