/*
 * Stand-in for the account server's proofs of a business claim, part of the app's own server, which
 * can't be had: the e-CNPJ signature of the claim's text (POST v1/me/business/ecnpj, {"signature": base64})
 * and the company's website domains (POST v1/me/business/domains, {"domain": host}, and
 * POST v1/me/business/domains/{domain}/verify: the team's paths, as no file names them). Each answers the
 * claim. A domain is verified once its TXT record stands at its DNS host, which AccountServer.publishTxt
 * stands for; the e-CNPJ's certificate authorities (ICP-Brasil) aren't rebuilt, so no signature is trusted.
 */
package standin.server

import app.api.model.BipeBusinessClaim
import app.api.model.BipeBusinessDomain
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal object ClaimRoutes {
    /** A bare host name, as the app reduces a typed domain to (DomainInputAction kind 1). */
    private val HOST = Regex("([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}")

    fun answers(method: String, path: List<String>) =
        method == "POST" && path.size >= 4 && path.take(3) == listOf("v1", "me", "business") && path[3] in setOf("ecnpj", "domains")

    fun answer(store: AccountStore, me: () -> AccountStore.Account, path: List<String>, text: String): Pair<Int, String?> = with(store) {
        val account = me()
        val claim = account.claim ?: throw Refusal(404, "not_found")
        val field = { key: String -> (Json.parseToJsonElement(text.ifEmpty { "{}" }) as JsonObject)[key]?.jsonPrimitive?.contentOrNull }
        // Proofs are taken while the claim waits for them; its domains also once it is verified (the claim page shows them then).
        val open = claim.status == "awaiting_proof" || (path[3] == "domains" && claim.status == "verified")
        if (!open) throw Refusal(409, "refused", claim.status)
        val domains = when {
            path.size == 4 && path[3] == "ecnpj" -> {
                runCatching { java.util.Base64.getDecoder().decode(field("signature")) }.getOrNull() ?: throw Refusal(400, "bad_request", "signature")
                throw Refusal(422, "signature_invalid", "untrusted_signer")
            }
            path.size == 4 -> {
                val host = field("domain")?.lowercase()?.takeIf { it.length <= 253 && HOST.matches(it) } ?: throw Refusal(400, "bad_request", "domain")
                if (claim.domains.any { it.domain == host }) claim.domains
                else if (claim.domains.size >= 5) throw Refusal(400, "bad_request", "domains_limit")
                else claim.domains + BipeBusinessDomain(host, null, "_bipe-verification.$host", "bipe-verification=${claim.challenge}")
            }
            path.size == 6 && path[5] == "verify" -> {
                val domain = claim.domains.firstOrNull { it.domain == path[4] } ?: throw Refusal(404, "not_found", "domain")
                if (domain.verifiedAt == null && txtRecords[domain.txtName] != domain.txtValue) throw Refusal(422, "claim_rejected", "txt_record")
                claim.domains.map { if (it == domain && it.verifiedAt == null) BipeBusinessDomain(it.domain, clock(), it.txtName, it.txtValue) else it }
            }
            else -> throw Refusal(404, "not_found")
        }
        val updated = BipeBusinessClaim(claim.status, domains, claim.cnpj, claim.reason, claim.registry, claim.challenge, claim.reservedNames)
        account.claim = updated
        200 to Json.encodeToString(BipeBusinessClaim.serializer(), updated)
    }
}
