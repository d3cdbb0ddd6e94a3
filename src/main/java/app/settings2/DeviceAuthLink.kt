package app.settings2

import android.content.Context
import app.account2.BipeLinkWebStart
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import app.recovery.ProofSource
import chat.bipe.app.R
import java.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

// Moved out of DeviceAuthRecovery.kt (itself moved out of DeviceAuth): linking an account in a
// Custom Tab, which sign-up and the settings call, with the account server's two link calls. [flow]
// gives the access token that both calls carry.

/** Starts linking [provider] on the web: the flow's id, the page to open and when it expires. */
suspend fun AccountApi.startLink(provider: LinkProvider, authToken: String?): BipeLinkWebStart {
    val body = buildJsonObject { put("app_id", "com.example.app") }
    val start = executeRequest(
        "POST",
        listOf("v1", "me", "links", provider.name.lowercase(), "web"),
        encodeBody(JsonObject.serializer(), body),
        authToken,
        deserializer = JsonObject.serializer(),
    )
    return BipeLinkWebStart(
        start.getValue("flow_id").jsonPrimitive.content,
        start.getValue("url").jsonPrimitive.content,
        Instant.parse(start.getValue("expires_at").jsonPrimitive.content),
    )
}

/** Completes linking [provider] with the proof that the web flow handed back. */
suspend fun AccountApi.completeLink(provider: LinkProvider, result: Proof, authToken: String?) {
    val body = buildJsonObject {
        put("flow_id", result.proof.flowId)
        put("handoff", result.proof.handoff)
    }
    executeRequest<Unit>(
        "POST",
        listOf("v1", "me", "links", provider.name.lowercase()),
        encodeBody(JsonObject.serializer(), body),
        authToken,
        deserializer = null,
    )
}

suspend fun DeviceAuth.getLinkErrorMessage(
    context: Context,
    api: AccountApi,
    provider: LinkProvider,
    flow: suspend () -> String?,
): Int? = try {
    val start = AccountApi.retryPolicy.runWithAccessToken(flow) { token -> api.startLink(provider, token) }
    when (val result = CustomTabLauncher.openCustomTab(context, start)) {
        is Proof -> {
            AccountApi.retryPolicy.runWithAccessToken(flow) { token -> api.completeLink(provider, result, token) }
            null
        }

        // ProofSource yields no error message, the same result as a completed link.
        ProofSource -> null
        FlowFailedOutcome -> R.string.bipe_linked_account_error
    }
} catch (e: BipeException) {
    // Only BipeException is mapped to a message. LINK_TAKEN gets its own text and network
    // failures get the network text.
    when ((e as? ServerFailure)?.code) {
        AgendaErrorCode.LINK_TAKEN -> R.string.bipe_linked_account_taken
        else -> if (e is NetworkException) {
            R.string.bipe_error_network
        } else {
            R.string.bipe_linked_account_error
        }
    }
}
