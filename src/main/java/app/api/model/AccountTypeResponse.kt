/*
 * Holds one required account type string; the internal constructor checks element 0 of seen
 * through requireSeen and casts the result to String.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountTypeResponse(val accountType: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AccountTypeResponse> = AccountTypeResponseSerializer
    }

    internal constructor(seen: Int, accountType: String?) : this(requireSeen(seen, 0, AccountTypeResponseSerializer.descriptor, accountType) as String)
}

typealias BipeAccountTypeResponse = AccountTypeResponse
