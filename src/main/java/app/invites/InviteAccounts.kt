/*
 * Wraps one string-to-string map of accounts, empty by default, in a serializable record whose
 * serializer() returns InviteAccountsSerializer.
 */
package app.invites

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.invites.InviteAccounts")
data class InviteAccounts(
    val accounts: Map<String, String> = emptyMap(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<InviteAccounts> = InviteAccountsSerializer
    }
}
