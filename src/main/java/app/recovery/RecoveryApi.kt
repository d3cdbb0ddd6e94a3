package app.recovery

import app.account2.LinkProvider
import app.account2.VaultAccount
import app.api.model.AccountApi
import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryStarted
import app.core.ProfileUpdater

// The account server's recovery calls and the vault write that RecoveryViewModel makes.

/** Starts recovering the account linked with [provider]; the claim waits until that sign-in ends. */
suspend fun AccountApi.startLinkedRecovery(provider: LinkProvider): RecoveryStarted = executeRequest(
    "POST",
    listOf("v1", "recovery", "linked", provider.name.lowercase()),
    deserializer = BipeRecoveryStarted.serializer(),
)

/** Stores the account a recovery claim handed back, with its password and recovery token. */
suspend fun ProfileUpdater.verifyRecovery(userId: String, password: String, token: String) {
    update { it.copy(accounts = it.accounts - userId + (userId to VaultAccount(password, token, false))) }
}
