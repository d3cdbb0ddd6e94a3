/*
 * Stand-in for bipe_core's checks of signed things (part of the bipe_core stand-in, see BipeCore):
 * the operator and issuer lists, the badges that people and issuers sign, theft marks, and what
 * the verified lists say about servers and proof schemes. A signed thing is JSON holding a
 * base64url JSON payload and Ed25519 signatures over the payload text.
 */
package standin

import chat.bipe.core.BadgeClaims
import chat.bipe.core.BadgeCnpjMethod
import chat.bipe.core.BadgeFailure
import chat.bipe.core.BadgeLevel
import chat.bipe.core.BipeServerStatus
import chat.bipe.core.BoundBadgeResult
import chat.bipe.core.BoundSenderBadge
import chat.bipe.core.IssuedBadge
import chat.bipe.core.IssuedBadgeResult
import chat.bipe.core.ListFailure
import chat.bipe.core.ListKey
import chat.bipe.core.ListType
import chat.bipe.core.ListedOperator
import chat.bipe.core.OperatorList
import chat.bipe.core.OperatorRegion
import chat.bipe.core.OperatorRegionFloor
import chat.bipe.core.OperatorSignup
import chat.bipe.core.OperatorState
import chat.bipe.core.PersonBadge
import chat.bipe.core.PersonProof
import chat.bipe.core.SealMark
import chat.bipe.core.SignedListResult
import chat.bipe.core.SignerSet
import chat.bipe.core.StoredList
import chat.bipe.core.TheftMarkResult
import chat.bipe.core.TheftStatement
import chat.bipe.core.TrustedKey
import chat.bipe.core.VerifiedList
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

internal object BipeSigned {
    /** A failure's stable code, as the app logs and matches it: its name in snake case. */
    fun code(failure: Enum<*>): String = failure.name.lowercase()

    fun resultCode(result: SignedListResult): String = when (result) {
        is SignedListResult.Valid -> "valid"
        is SignedListResult.Invalid -> code(result.failure)
    }

    /** The hash that a list's "prev" names: SHA-256 of the payload, base64url without padding. */
    fun listHash(bytes: ByteArray): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes))

    private class Failed(val failure: Enum<*>) : Exception()

    private fun json(text: String): JsonObject? = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()

    private fun payload(encoded: String, malformed: Enum<*>): JsonObject =
        runCatching { json(String(Base64.getUrlDecoder().decode(encoded))) }.getOrNull() ?: throw Failed(malformed)

    /**
     * A signed list is {"v":1,"payload":<base64url JSON>,"sigs":[{"kid","sig"}]}: threshold Ed25519
     * signatures over the payload text by keys of the signer set, then a payload whose "typ" is
     * the list type. Fetched lists (now given, in seconds) must also be unexpired and follow the
     * stored one: no lower version, and the next version names the stored payload's hash as prev.
     */
    fun verifyList(envelopeJson: String, type: ListType, signers: SignerSet, now: Long?, stored: StoredList?): SignedListResult = try {
        val envelope = json(envelopeJson) ?: throw Failed(ListFailure.MALFORMED)
        if (envelope["v"]?.jsonPrimitive?.longOrNull != 1L) throw Failed(ListFailure.UNSUPPORTED_VERSION)
        val payload = envelope.string("payload") ?: throw Failed(ListFailure.MALFORMED)
        val sigs = (envelope["sigs"] as? JsonArray ?: throw Failed(ListFailure.MALFORMED)).map { it.jsonObject }
        val signedBy = sigs.mapNotNull { sig ->
            val key = signers.keys.firstOrNull { it.kid == sig.string("kid") } ?: return@mapNotNull null
            key.kid.takeIf { verifyEd25519(key.publicKey, payload, sig.string("sig")) }
        }.toSet()
        if (signedBy.size.toUInt() < maxOf(signers.threshold, 1u)) throw Failed(ListFailure.INVALID_SIGNATURE)
        val json = payload(payload, ListFailure.MALFORMED)
        if (json.string("typ") != if (type == ListType.OPERATORS) "operators" else "issuers") throw Failed(ListFailure.WRONG_TYPE)
        val version = json.long("version") ?: throw Failed(ListFailure.MALFORMED)
        val issued = json.long("issued") ?: throw Failed(ListFailure.MALFORMED)
        val expires = json.long("expires") ?: throw Failed(ListFailure.MALFORMED)
        if (now != null && now > expires) throw Failed(ListFailure.EXPIRED)
        if (now != null && stored != null) {
            val storedVersion = stored.version.toLong()
            if (version < storedVersion) throw Failed(ListFailure.ROLLED_BACK)
            if (version == storedVersion && payload != stored.payload) throw Failed(ListFailure.BROKEN_CHAIN)
            if (version == storedVersion + 1 && json.string("prev") != listHash(stored.payload.toByteArray())) {
                throw Failed(ListFailure.BROKEN_CHAIN)
            }
        }
        val operators = if (type == ListType.OPERATORS) {
            runCatching { operatorList(json) }.getOrNull() ?: throw Failed(ListFailure.MALFORMED)
        } else null
        SignedListResult.Valid(
            VerifiedList(type, version.toULong(), issued, expires, StoredList(version.toULong(), payload), operators, json.toString()),
        )
    } catch (e: Failed) {
        SignedListResult.Invalid(e.failure as ListFailure)
    }

    /** Whether the operators list (unexpired at now, in seconds) names the server, and how. */
    fun serverStatus(list: VerifiedList?, server: String, now: Long): BipeServerStatus {
        if (list == null || now > list.expires) return BipeServerStatus.UNKNOWN
        val operator = list.operators?.operators?.firstOrNull { it.serverName == server } ?: return BipeServerStatus.UNKNOWN
        return if (operator.state == OperatorState.VALID) BipeServerStatus.VALID else BipeServerStatus.REMOVED
    }

    /**
     * A badge is {"v":1,"kid","payload","sig"}: an Ed25519 signature by the key kid over the
     * payload text, whose claims name the sender as sub and are valid now (iat..exp, in seconds).
     */
    private fun verifyBadge(envelopeJson: String, sender: String, keys: List<TrustedKey>, now: Long): Pair<String, JsonObject> {
        val envelope = json(envelopeJson) ?: throw Failed(BadgeFailure.MALFORMED)
        if (envelope["v"]?.jsonPrimitive?.longOrNull != 1L) throw Failed(BadgeFailure.UNSUPPORTED_VERSION)
        val kid = envelope.string("kid") ?: throw Failed(BadgeFailure.MALFORMED)
        val payload = envelope.string("payload") ?: throw Failed(BadgeFailure.MALFORMED)
        val key = keys.firstOrNull { it.kid == kid } ?: throw Failed(BadgeFailure.UNKNOWN_KID)
        if (!verifyEd25519(key.publicKey, payload, envelope.string("sig"))) throw Failed(BadgeFailure.INVALID_SIGNATURE)
        val claims = payload(payload, BadgeFailure.MALFORMED)
        if (claims.string("sub") != sender) throw Failed(BadgeFailure.SUBJECT_MISMATCH)
        val iat = claims.long("iat") ?: throw Failed(BadgeFailure.MALFORMED)
        val exp = claims.long("exp") ?: throw Failed(BadgeFailure.MALFORMED)
        if (now < iat) throw Failed(BadgeFailure.NOT_YET_VALID)
        if (now >= exp) throw Failed(BadgeFailure.EXPIRED)
        return kid to claims
    }

    /** A badge the sender signed with one of their own keys. */
    fun verifyBoundBadge(envelopeJson: String, sender: String, keys: List<TrustedKey>, now: Long): BoundBadgeResult = try {
        BoundBadgeResult.Valid(BoundSenderBadge(claims(verifyBadge(envelopeJson, sender, keys, now).second)))
    } catch (e: Failed) {
        BoundBadgeResult.Invalid(e.failure as BadgeFailure)
    }

    /**
     * A badge that an issuer of the issuers list signed: the issuer (iss) is listed and valid, the
     * key is its own, it may give the level and the scheme, and the badge lives at most the
     * maximum (in days) that the caller allows.
     */
    fun verifyIssuedBadge(envelopeJson: String, sender: String, issuersJson: String, maxDays: UInt, now: Long): IssuedBadgeResult = try {
        val registry = json(issuersJson)
        val issuers = registry?.get("issuers")?.jsonArray.orEmpty().map { it.jsonObject }
        val keys = issuers.flatMap { issuer -> (issuer["keys"] as? JsonObject).orEmpty().map { (kid, key) -> issuer to TrustedKey(kid, decode(key.jsonPrimitive.content)) } }
        val (kid, json) = verifyBadge(envelopeJson, sender, keys.map { it.second }, now)
        val claims = claims(json)
        val issuer = issuers.firstOrNull { it.string("id") == claims.iss } ?: throw Failed(BadgeFailure.UNKNOWN_ISSUER)
        if (keys.first { it.second.kid == kid }.first !== issuer || issuer.string("status") != "valid") throw Failed(BadgeFailure.ISSUER_MISMATCH)
        if (levelName(claims.level) !in issuer["levels"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }) throw Failed(BadgeFailure.LEVEL_NOT_ALLOWED)
        claims.scheme?.let { scheme ->
            val known = registry?.get("schemes")?.jsonArray.orEmpty().map { it.jsonObject }.firstOrNull { it.string("id") == scheme }
                ?: throw Failed(BadgeFailure.UNKNOWN_SCHEME)
            if (scheme !in issuer["schemes"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }) throw Failed(BadgeFailure.SCHEME_NOT_ALLOWED)
            if (claims.country != null && known.string("country") != claims.country) throw Failed(BadgeFailure.SCHEME_MISMATCH)
        }
        if (claims.exp - claims.iat > maxDays.toLong() * 86_400L) throw Failed(BadgeFailure.LIFE_TOO_LONG)
        IssuedBadgeResult.Valid(IssuedBadge(claims, issuer.string("name") ?: claims.iss, issuer.string("region") ?: ""))
    } catch (e: Failed) {
        IssuedBadgeResult.Invalid(e.failure as BadgeFailure)
    }

    /** A theft mark: a statement, signed by the operator, that the subject's phone was stolen. */
    fun verifyTheftMark(envelopeJson: String, subject: String, keys: List<TrustedKey>, now: Long): TheftMarkResult = try {
        val claims = verifyBadge(envelopeJson, subject, keys, now).second
        TheftMarkResult.Valid(
            TheftStatement(subject, claims.long("stolen_at") ?: throw Failed(BadgeFailure.MALFORMED), claims.long("iat")!!, claims.long("exp")!!),
        )
    } catch (e: Failed) {
        TheftMarkResult.Invalid(e.failure as BadgeFailure)
    }

    /**
     * The proofs that a person's badges give, by the schemes of the issuers list: a badge names
     * its scheme, or else the scheme whose alias is its level. A state assurance is a filled seal.
     * One proof per scheme, the first badge's.
     */
    fun personProofs(badges: List<PersonBadge>, issuersJson: String): List<PersonProof> {
        val schemes = json(issuersJson)?.get("schemes")?.jsonArray.orEmpty().map { it.jsonObject }
        return badges.mapIndexedNotNull { index, badge ->
            val scheme = schemes.firstOrNull { s -> badge.scheme?.let { s.string("id") == it } ?: (s.string("alias") == levelName(badge.level)) }
                ?: return@mapIndexedNotNull null
            val assurance = scheme.string("assurance") ?: ""
            PersonProof(scheme.string("id")!!, assurance, scheme.string("country") ?: "", if (assurance == "state") SealMark.FILL else SealMark.REGULAR, index.toUInt())
        }.distinctBy { it.scheme }
    }

    private fun levelName(level: BadgeLevel) = level.name.lowercase().replace('_', '-')

    private fun claims(json: JsonObject) = BadgeClaims(
        json.string("sub")!!,
        BadgeLevel.entries.firstOrNull { levelName(it) == json.string("lvl") } ?: throw Failed(BadgeFailure.MALFORMED),
        json.string("name") ?: "", json.string("msk") ?: "", json.long("iat")!!, json.long("exp")!!,
        json.string("cnpj"), json.string("legal_name"), json.string("trade_name"),
        json.string("method")?.let { m -> BadgeCnpjMethod.entries.firstOrNull { it.name.equals(m, true) } },
        json.string("checked_month"), json.string("mark"), json.string("brand"), json.string("label"),
        json["domains"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }, json["cvm"]?.toString(),
        json.string("iss") ?: throw Failed(BadgeFailure.MALFORMED), json.string("country"), json.string("scheme"),
        json.string("assurance"), json.string("org_id"), json["ext"]?.toString(),
    )

    private fun decode(key: String): ByteArray = runCatching { Base64.getUrlDecoder().decode(key) }.getOrElse { Base64.getDecoder().decode(key) }

    private fun verifyEd25519(publicKey: ByteArray, payload: String, signature: String?): Boolean = runCatching {
        // An Ed25519 key as X.509 SubjectPublicKeyInfo: the fixed algorithm prefix, then the key.
        val spki = byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00) + publicKey
        Signature.getInstance("Ed25519").run {
            initVerify(KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(spki)))
            update(payload.toByteArray())
            verify(Base64.getUrlDecoder().decode(signature))
        }
    }.getOrDefault(false)

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull

    private fun JsonObject.keys(key: String): List<ListKey> =
        (this[key] as? JsonObject).orEmpty().map { (kid, value) -> ListKey(kid, value.jsonPrimitive.content) }

    private fun region(json: JsonObject) = OperatorRegion(
        json.string("id")!!, json.string("name")!!, json.string("core_api")!!,
        if (json.string("floor") == "e2ee") OperatorRegionFloor.E2EE else OperatorRegionFloor.NO_E2EE,
    )

    private fun operatorList(json: JsonObject) = OperatorList(
        region(json["region"]!!.jsonObject),
        json["regions"]?.jsonArray.orEmpty().map { region(it.jsonObject) },
        json.keys("appeal_keys"),
        json["operators"]!!.jsonArray.map { element ->
            val op = element.jsonObject
            ListedOperator(
                op.string("server_name")!!, op.string("name")!!,
                if (op.string("status") == "removed") OperatorState.REMOVED else OperatorState.VALID,
                op.string("joined")!!, op.string("removed"), op.keys("signing_keys"), op.string("account_api"),
                op["push_egress"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content },
                op.string("signup")?.let { signup -> OperatorSignup.entries.firstOrNull { it.name.equals(signup, true) } },
                op.keys("report_keys"),
            )
        },
    )
}
