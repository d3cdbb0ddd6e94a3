/*
 * Stand-in for bipe_core, the app's own rules in Rust behind chat.bipe.core (see NativeStandIn):
 * each rule is written from its callers in the app, its name and the comments around it. Values
 * come and go in the bindings' encoding, through chat.bipe.core's own converters.
 */
package standin

import chat.bipe.core.FfiConverter
import chat.bipe.core.FfiConverterMapStringString
import chat.bipe.core.FfiConverterOptionalString
import chat.bipe.core.FfiConverterOptionalTypeHandleProblem
import chat.bipe.core.FfiConverterOptionalTypePromptSlot
import chat.bipe.core.FfiConverterOptionalTypeScamKind
import chat.bipe.core.FfiConverterOptionalTypeStoredList
import chat.bipe.core.FfiConverterSequenceTypeDmCandidate
import chat.bipe.core.FfiConverterSequenceString
import chat.bipe.core.FfiConverterSequenceTypeScamKind
import chat.bipe.core.FfiConverterTypeListType
import chat.bipe.core.FfiConverterTypeSignedListResult
import chat.bipe.core.FfiConverterTypeSignerSet
import chat.bipe.core.HandleProblem
import chat.bipe.core.ListFailure
import chat.bipe.core.ListKey
import chat.bipe.core.ListType
import chat.bipe.core.ListedOperator
import chat.bipe.core.OperatorList
import chat.bipe.core.OperatorRegion
import chat.bipe.core.OperatorRegionFloor
import chat.bipe.core.OperatorSignup
import chat.bipe.core.OperatorState
import chat.bipe.core.PromptSlot
import chat.bipe.core.ScamKind
import chat.bipe.core.SignedListResult
import chat.bipe.core.SignerSet
import chat.bipe.core.StoredList
import chat.bipe.core.VerifiedList
import java.nio.ByteBuffer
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

internal object BipeCore {
    private fun <T> FfiConverter<T, *>.arg(value: Any?): T = read(ByteBuffer.wrap(NativeStandIn.take(value)))

    private fun <T> FfiConverter<T, *>.ret(value: T): Buf.ByValue =
        NativeStandIn.buffer(allocationSize(value).toLong()) { write(value, it) }

    private fun str(value: Any?) = String(NativeStandIn.take(value), Charsets.UTF_8)

    private fun text(value: String) = NativeStandIn.buffer(value.toByteArray())

    private fun fn(name: String, impl: Impl) = "uniffi_bipe_core_fn_func_$name" to impl

    val functions: Map<String, Impl> = mapOf(
        fn("chat_list_prompt") { a ->
            FfiConverterOptionalString.ret(chatListPrompt(FfiConverterSequenceString.arg(a[0]), FfiConverterOptionalTypePromptSlot.arg(a[1]), a[2] as Long))
        },
        fn("extract_invite_code") { a -> FfiConverterOptionalString.ret(extractInviteCode(str(a[0]))) },
        fn("handle_problem") { a -> FfiConverterOptionalTypeHandleProblem.ret(handleProblem(str(a[0]), FfiConverterOptionalString.arg(a[1]))) },
        fn("newest_dm_rooms") { a ->
            val candidates = FfiConverterSequenceTypeDmCandidate.arg(a[0])
            val withCleared = a[1] == 1.toByte()
            // Per peer, the eligible room with the latest activity (none counts as oldest).
            val newest = candidates.filter { it.eligible && (withCleared || !it.cleared) }
                .groupBy { it.peerUserId }
                .mapValues { (_, rooms) -> rooms.maxBy { it.latestActivityMs ?: Long.MIN_VALUE }.roomId }
            FfiConverterMapStringString.ret(newest)
        },
        fn("scam_warning_kind") { a ->
            val message = str(a[0])
            val skipping = FfiConverterSequenceTypeScamKind.arg(a[1])
            FfiConverterOptionalTypeScamKind.ret(scamKinds(message).firstOrNull { it !in skipping })
        },
        fn("signed_list_result_code") { a -> text(resultCode(FfiConverterTypeSignedListResult.arg(a[0]))) },
        fn("verify_bundled_list") { a ->
            FfiConverterTypeSignedListResult.ret(
                verifyList(str(a[0]), FfiConverterTypeListType.arg(a[1]), FfiConverterTypeSignerSet.arg(a[2]), null, null),
            )
        },
        fn("verify_signed_list") { a ->
            FfiConverterTypeSignedListResult.ret(
                verifyList(
                    str(a[0]), FfiConverterTypeListType.arg(a[1]), FfiConverterTypeSignerSet.arg(a[2]),
                    a[3] as Long, FfiConverterOptionalTypeStoredList.arg(a[4]),
                ),
            )
        },
    )

    /**
     * The chat list shows one prompt at a time, from the eligible ids in their order. The held one
     * keeps the slot for 24 hours while it stays eligible; then the slot rotates to the next
     * eligible prompt after it. With no holder (or one no longer eligible) the first one shows.
     */
    fun chatListPrompt(eligible: List<String>, slot: PromptSlot?, now: Long): String? {
        val held = slot?.let { eligible.indexOf(it.holder) } ?: -1
        if (held < 0) return eligible.firstOrNull()
        if (now - slot!!.sinceMs < 86_400_000L) return slot.holder
        return eligible[(held + 1) % eligible.size]
    }

    /**
     * An invite code is 12 letters or digits, shown as XXXX-XXXX-XXXX. It is looked for in each
     * piece of the text between URL delimiters (a typed code, a link, a referrer), dashes and
     * spaces aside; the first that is one comes back upper-cased and grouped.
     */
    fun extractInviteCode(text: String): String? = text.split('/', '?', '#', '&', '=').firstNotNullOfOrNull { piece ->
        val code = piece.filterNot { it == '-' || it.isWhitespace() }.uppercase()
        if (code.length == 12 && code.all { it in 'A'..'Z' || it in '0'..'9' }) code.chunked(4).joinToString("-") else null
    }

    private val reservedHandles = setOf(
        "admin", "administrator", "bipe", "help", "info", "moderator", "official", "oficial", "operator",
        "root", "security", "seguranca", "support", "suporte", "system", "sistema",
    )

    /**
     * A handle (already lower-cased by the callers) is 3 to 30 of a-z, 0-9, '.' and '_' (the
     * characters that R.string.bipe_handle_invalid_characters names) and not a reserved name,
     * unless it is currentHandle, the one the account already holds.
     */
    fun handleProblem(handle: String, currentHandle: String?): HandleProblem? = when {
        handle.length < 3 -> HandleProblem.TOO_SHORT
        handle.length > 30 -> HandleProblem.TOO_LONG
        !handle.all { it in 'a'..'z' || it in '0'..'9' || it == '.' || it == '_' } -> HandleProblem.INVALID_CHARACTERS
        handle != currentHandle && handle.replace(".", "").replace("_", "") in reservedHandles -> HandleProblem.RESERVED
        else -> null
    }

    /** What each kind of scam warning looks for in a message (lower-cased, accents kept). */
    private val scamPatterns: Map<ScamKind, Regex> = mapOf(
        ScamKind.EXTORTION to Regex("fotos? (intimas?|íntimas?)|vou (divulgar|espalhar|publicar)|nudes|sequestr"),
        ScamKind.PIX_CODE to Regex("000201\\S*br\\.gov\\.bcb\\.pix"),
        ScamKind.BOLETO to Regex("\\bboleto\\b|\\b\\d{5}[.\\s]?\\d{5}\\s?\\d{5}[.\\s]?\\d{6}\\s?\\d{5}[.\\s]?\\d{6}\\s?\\d\\s?\\d{14}\\b"),
        ScamKind.REMOTE_APP to Regex("anydesk|teamviewer|rustdesk|acesso remoto|quicksupport"),
        ScamKind.PIN_REQUEST to Regex("(me )?(passa|manda|envia|informe?)( o| a)? (c[óo]digo|senha|token|pin)"),
        ScamKind.PIX_KEY to Regex("chave (pix|aleat[óo]ria)|(faz|fa[çc]a|manda) (um )?pix"),
        ScamKind.DELIVERY_FEE to Regex("taxa (de )?(entrega|envio|libera[çc][ãa]o|alf[âa]ndega)|encomenda (retida|taxada)"),
        ScamKind.LOOKALIKE_LINK to Regex("https?://\\S*(banco|bradesco|itau|caixa|nubank|santander|gov|correios)\\S*\\.(xyz|top|site|online|info|click|link)\\b"),
        ScamKind.BANK_ALERT to Regex("(conta|cart[ãa]o) (foi )?(bloquead|suspens|clonad)|compra (suspeita|n[ãa]o reconhecida)"),
        ScamKind.RECEIPT to Regex("comprovante|segue o pix|j[áa] (fiz|paguei) o pix"),
        ScamKind.NEW_NUMBER to Regex("(meu )?(novo n[úu]mero|n[úu]mero novo)|troquei (de|o) (n[úu]mero|celular|chip)"),
        ScamKind.URGENCY to Regex("urgente|urg[êe]ncia|agora mesmo|[úu]ltima chance|imediatamente"),
    )

    /** The kinds of warning a message raises, in the order of ScamKind. */
    fun scamKinds(message: String): List<ScamKind> {
        val lower = message.lowercase()
        return ScamKind.entries.filter { scamPatterns[it]?.containsMatchIn(lower) == true }
    }

    /** A result as the stable code the app logs: "valid", or the failure in snake case. */
    fun resultCode(result: SignedListResult): String = when (result) {
        is SignedListResult.Valid -> "valid"
        is SignedListResult.Invalid -> result.failure.name.lowercase()
    }

    /** The hash that a list's "prev" names: SHA-256 of the payload, base64url without padding. */
    fun listHash(bytes: ByteArray): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes))

    private class Invalid(val failure: ListFailure) : Exception()

    /**
     * A signed list is {"v":1,"payload":<base64url JSON>,"sigs":[{"kid","sig"}]}: threshold Ed25519
     * signatures over the payload text by keys of the signer set, then a payload whose "typ" is
     * the list type. Fetched lists (now given, in seconds) must also be unexpired and follow the
     * stored one: no lower version, and the next version names the stored payload's hash as prev.
     */
    fun verifyList(envelopeJson: String, type: ListType, signers: SignerSet, now: Long?, stored: StoredList?): SignedListResult = try {
        val envelope = runCatching { Json.parseToJsonElement(envelopeJson).jsonObject }.getOrNull() ?: throw Invalid(ListFailure.MALFORMED)
        if (envelope["v"]?.jsonPrimitive?.longOrNull != 1L) throw Invalid(ListFailure.UNSUPPORTED_VERSION)
        val payload = envelope.string("payload") ?: throw Invalid(ListFailure.MALFORMED)
        val sigs = (envelope["sigs"] as? JsonArray ?: throw Invalid(ListFailure.MALFORMED)).map { it.jsonObject }
        val signedBy = sigs.mapNotNull { sig ->
            val key = signers.keys.firstOrNull { it.kid == sig.string("kid") } ?: return@mapNotNull null
            key.kid.takeIf { verifyEd25519(key.publicKey, payload.toByteArray(), sig.string("sig")) }
        }.toSet()
        if (signedBy.size.toUInt() < maxOf(signers.threshold, 1u)) throw Invalid(ListFailure.INVALID_SIGNATURE)
        val json = runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload))).jsonObject }.getOrNull()
            ?: throw Invalid(ListFailure.MALFORMED)
        val typ = if (type == ListType.OPERATORS) "operators" else "issuers"
        if (json.string("typ") != typ) throw Invalid(ListFailure.WRONG_TYPE)
        val version = json["version"]?.jsonPrimitive?.longOrNull ?: throw Invalid(ListFailure.MALFORMED)
        val issued = json["issued"]?.jsonPrimitive?.longOrNull ?: throw Invalid(ListFailure.MALFORMED)
        val expires = json["expires"]?.jsonPrimitive?.longOrNull ?: throw Invalid(ListFailure.MALFORMED)
        if (now != null && now > expires) throw Invalid(ListFailure.EXPIRED)
        if (now != null && stored != null) {
            val storedVersion = stored.version.toLong()
            if (version < storedVersion) throw Invalid(ListFailure.ROLLED_BACK)
            if (version == storedVersion && payload != stored.payload) throw Invalid(ListFailure.BROKEN_CHAIN)
            if (version == storedVersion + 1 && json.string("prev") != listHash(stored.payload.toByteArray())) {
                throw Invalid(ListFailure.BROKEN_CHAIN)
            }
        }
        val operators = if (type == ListType.OPERATORS) {
            runCatching { operatorList(json) }.getOrNull() ?: throw Invalid(ListFailure.MALFORMED)
        } else null
        SignedListResult.Valid(
            VerifiedList(type, version.toULong(), issued, expires, StoredList(version.toULong(), payload), operators, json.toString()),
        )
    } catch (e: Invalid) {
        SignedListResult.Invalid(e.failure)
    }

    private fun verifyEd25519(publicKey: ByteArray, message: ByteArray, signature: String?): Boolean = runCatching {
        // An Ed25519 key as X.509 SubjectPublicKeyInfo: the fixed algorithm prefix, then the key.
        val spki = byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00) + publicKey
        Signature.getInstance("Ed25519").run {
            initVerify(KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(spki)))
            update(message)
            verify(Base64.getUrlDecoder().decode(signature))
        }
    }.getOrDefault(false)

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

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
