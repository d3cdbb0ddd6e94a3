package app.recovery

import app.account2.LinkProvider
import app.account2.VaultAccount
import app.api.model.AccountApi
import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryStarted
import app.core.ProfileUpdater
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The account server's recovery calls and the vault write that RecoveryViewModel makes.

/** Starts recovering the account linked with [provider]; the claim waits until that sign-in ends. */
suspend fun AccountApi.startLinkedRecovery(provider: LinkProvider): RecoveryStarted = executeRequest(
    "POST",
    listOf("v1", "recovery", "linked", provider.name.lowercase()),
    deserializer = BipeRecoveryStarted.serializer(),
)

/** The link providers the server has enabled, in its order; ids it doesn't know are left out. */
suspend fun AccountApi.linkProviders(): List<LinkProvider> {
    val body = executeRequest("GET", listOf("v1", "link", "providers"), deserializer = JsonObject.serializer())
    val providers = body["providers"]?.jsonArray ?: return emptyList()
    return providers.map { it.jsonObject }
        .filter { it["enabled"]?.jsonPrimitive?.booleanOrNull == true }
        .mapNotNull { p -> LinkProvider.entries.firstOrNull { it.name.lowercase() == p["id"]?.jsonPrimitive?.content } }
}

/** Stores the account a recovery claim handed back, with its password and recovery token. */
suspend fun ProfileUpdater.verifyRecovery(userId: String, password: String, token: String) {
    update { it.copy(accounts = it.accounts - userId + (userId to VaultAccount(password, token, false))) }
}
