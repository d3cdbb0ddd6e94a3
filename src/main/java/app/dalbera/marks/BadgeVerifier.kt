/*
 * Converts badge payloads into verified person proofs paired with display schemes, and formats
 * 14-digit CNPJ strings. Each payload's account type is mapped to a badge level, and the badges go
 * with the issuers list JSON to personProofs. Each returned proof is then joined back to its
 * payload by index. A proof's scheme is looked up first in Constants.personSchemes, then by id in
 * the issuers JSON "schemes" array, and proofs found in neither are dropped.
 */
package app.dalbera.marks

import app.dalbera.model.AccountType
import app.dalbera.model.BadgePayload
import app.dalbera.model.BipeListStore
import app.dalbera.ui.Constants
import app.dalbera.ui.PersonScheme
import app.util.jsonString
import chat.bipe.core.BadgeLevel
import chat.bipe.core.ListType
import chat.bipe.core.PersonBadge
import chat.bipe.core.SealMark
import chat.bipe.core.personProofs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object BadgeVerifier {

    /**
     * Only 14-character input is punctuated, e.g. "12345678000195" becomes "12.345.678/0001-95";
     * any other length is returned unchanged.
     */
    fun formatCnpj(cnpj: String): String {
        if (cnpj.length != 14) return cnpj
        return "${cnpj.substring(0, 2)}.${cnpj.substring(2, 5)}.${cnpj.substring(5, 8)}/${cnpj.substring(8, 12)}-${cnpj.substring(12)}"
    }

    /**
     * The result may be shorter than payloads, since proofs with an out-of-range badge index or an
     * unresolvable scheme are skipped.
     */
    fun buildVerifiedBadges(payloads: List<BadgePayload>): List<BipePersonProof> {
        val payloadJson = BipeListStore.getInstance().getList(ListType.ISSUERS)?.payloadJson
        val personBadges = payloads.map { p ->
            PersonBadge(
                when (p.lvl) {
                    AccountType.PIX -> BadgeLevel.PIX
                    AccountType.GOVBR -> BadgeLevel.GOVBR
                    AccountType.INSTITUTION -> BadgeLevel.INSTITUTION
                    AccountType.CNPJ -> BadgeLevel.CNPJ
                    AccountType.BRAND_MARK -> BadgeLevel.BRAND_MARK
                    AccountType.PERSON -> BadgeLevel.PERSON
                    AccountType.ORG -> BadgeLevel.ORG
                },
                p.scheme
            )
        }
        val proofs = personProofs(personBadges, payloadJson ?: "")
        return proofs.mapNotNull { proof ->
            val d = payloads.getOrNull(proof.badgeIndex.toInt()) ?: return@mapNotNull null
            val scheme = Constants.personSchemes.find { s ->
                s.id == proof.scheme
            } ?: run {
                // Unknown scheme: take its name from the issuers list payload
                val schemeName = Constants.personSchemes.find { s -> s.id == proof.scheme }?.namePtBR
                    ?: payloadJson?.let { json ->
                        (kotlin.runCatching { Json.parseToJsonElement(json) }.getOrNull() as? JsonObject)?.let { obj ->
                            ((obj["schemes"] as? JsonArray)
                                ?.mapNotNull { it as? JsonObject })
                                ?.find { o ->
                                    (o["id"] as? JsonPrimitive)?.content == proof.scheme
                                }?.let { o ->
                                    (o["names"] as? JsonObject)?.let { names ->
                                        jsonString(names["pt-BR"])
                                            ?: jsonString(names["pt"])
                                            ?: jsonString(names["en"])
                                    }
                                }
                        }
                    }
                // Names in the issuers JSON are tried as pt-BR, then pt, then en, and unparsable
                // JSON gives no name; a fallback scheme puts the found name in both name fields
                // and takes the proof's assurance.
                if (schemeName != null) {
                    PersonScheme(
                        proof.scheme,
                        null,
                        proof.assurance,
                        if (proof.mark == SealMark.FILL) "fill" else "regular",
                        schemeName,
                        schemeName
                    )
                } else null
            }
            if (scheme != null) {
                BipePersonProof(
                    scheme = scheme,
                    payload = d
                )
            } else {
                null
            }
        }
    }
}
