package app.account2

import app.api.model.lazySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

/**
 * Stored account data as decoded from JSON: the accounts map plus the
 * pending claim, signup and inviters.
 */
@Serializable
internal data class Data(
    val accounts: Map<String, Account> = emptyMap(),
    /** Legacy single-account fields, folded into the accounts map when parsed. */
    val legacyUserId: String? = null,
    val legacyPassword: String? = null,
    val legacyLocalToken: String? = null,
    val claim: Claim? = null,
    val pendingSignup: PendingSignup? = null,
    val pendingInviters: Map<String, String> = emptyMap(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Data> = ForkVaultDataSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { MapSerializer(String.serializer(), Account.serializer()) },
            lazySerializer { String.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { Claim.serializer() },
            lazySerializer { PendingSignup.serializer() },
            lazySerializer { MapSerializer(String.serializer(), String.serializer()) },
        )
    }
}

/** The stored account data under the name its serializer gives it. */
internal typealias AccountsData = Data
