/*
 * Builds and sends one PIN-authorised request through ApiClient, chosen by kind: a PUT of the
 * recovery e-mail with a language and code, or a POST that claims a business web page. target is
 * the e-mail for kind 0 and the business id in the path otherwise.
 */
package app.recovery

import app.account2.RecoveryEmailRequest
import app.api.model.ApiClient
import app.api.model.WebClaim
import app.api.model.WebClaimResponse
import java.util.Locale

/**
 * API calls made with a PIN; [kind] 0 stores the recovery e-mail, any other value claims a business web page.
 */
class ApiRequestSuspendLambda(
    private val client: ApiClient,
    private val target: String,
    private val code: String,
    private val kind: Int,
) {
    suspend operator fun invoke(pin: String): Any? = when (kind) {
        0 -> {
            // Only Portuguese keeps its own code. Any other locale is sent as en; for example, de
            // becomes en.
            val language = if (Locale.getDefault().language == "pt") "pt" else "en"
            val path = listOf("v1", "me", "email")
            val body = RecoveryEmailRequest(target, language, code)
            client.executeRequest<Unit>("PUT", path, ApiClient.encodeBody(RecoveryEmailRequest.serializer(), body), pin, null)
            // The e-mail call returns Unit, while the claim returns the decoded WebClaimResponse.
            Unit
        }
        else -> {
            val path = listOf("v1", "businesses", target, "web", "claim")
            val body = WebClaim(code)
            client.executeRequest(
                "POST",
                path,
                ApiClient.encodeBody(WebClaim.serializer(), body),
                pin,
                WebClaimResponse.serializer(),
            )
        }
    }
}
