/*
 * Stand-in for bipe_core's rules on text, numbers and settings (part of the bipe_core stand-in,
 * see BipeCore): invite codes, handles, names and profiles, phones, Pix codes and keys, PINs,
 * scam warnings, stickers, devices, cleared-chat markers, prompts and reminders. Each is written
 * from its callers in the app, its name and the comments around it.
 */
package standin

import chat.bipe.core.AccountDevice
import chat.bipe.core.AccountDeviceCounts
import chat.bipe.core.AccountDeviceEntry
import chat.bipe.core.AccountDeviceList
import chat.bipe.core.AccountDeviceRow
import chat.bipe.core.BringPeopleReminder
import chat.bipe.core.BringPeopleState
import chat.bipe.core.ForwardLine
import chat.bipe.core.TrustFacts
import chat.bipe.core.TrustInput
import chat.bipe.core.GovbrIncoming
import chat.bipe.core.GovbrPhase
import chat.bipe.core.GovbrReason
import chat.bipe.core.GovbrResult
import chat.bipe.core.HandleProblem
import chat.bipe.core.SocialHandleProblem
import chat.bipe.core.CvmLine
import chat.bipe.core.CvmLineKey
import chat.bipe.core.CvmLines
import chat.bipe.core.InviteSlotKind
import chat.bipe.core.NumberNotice
import chat.bipe.core.PinCheckResult
import chat.bipe.core.PinProblem
import chat.bipe.core.PinReminder
import chat.bipe.core.PixCode
import chat.bipe.core.PixCodeMatch
import chat.bipe.core.PixCodeStatus
import chat.bipe.core.PixKeyFound
import chat.bipe.core.PixKeyType
import chat.bipe.core.ProfileFact
import chat.bipe.core.ProfileFactLine
import chat.bipe.core.ProfileFactLines
import chat.bipe.core.ProfileFacts
import chat.bipe.core.ProfileProblem
import chat.bipe.core.PromptSlot
import chat.bipe.core.ScamKind
import chat.bipe.core.TextFold
import chat.bipe.core.UserAgentInfo
import java.net.IDN
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

internal object BipeRules {
    private const val DAY = 86_400_000L

    /**
     * The chat list shows one prompt at a time, from the eligible ids in their order. The held one
     * keeps the slot for 24 hours while it stays eligible; then the slot rotates to the next
     * eligible prompt after it. With no holder (or one no longer eligible) the first one shows.
     */
    fun chatListPrompt(eligible: List<String>, slot: PromptSlot?, now: Long): String? {
        val held = slot?.let { eligible.indexOf(it.holder) } ?: -1
        if (held < 0) return eligible.firstOrNull()
        if (now - slot!!.sinceMs < DAY) return slot.holder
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

    private val reservedNames = setOf(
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
        handle != currentHandle && handle.replace(".", "").replace("_", "") in reservedNames -> HandleProblem.RESERVED
        else -> null
    }

    /** Handles made from a display name's words (accents dropped), the usable ones only. */
    fun handleSuggestions(displayName: String): List<String> {
        val words = fold(displayName).split(Regex("[^a-z0-9]+")).filter { it.isNotEmpty() }
        val first = words.firstOrNull() ?: return emptyList()
        val last = words.drop(1).lastOrNull()
        val candidates = if (last == null) listOf(first, "$first.bipe", "${first}_") else {
            listOf("$first.$last", "$first$last", "${first}_$last", "$first${last.first()}", first, "$last.$first")
        }
        return candidates.distinct().filter { handleProblem(it, null) == null }
    }

    /**
     * A display name is 1 to 40 characters once trimmed and not a reserved name; a bio is at most
     * 160 characters on at most 4 lines.
     */
    fun profileProblem(name: String, bio: String): ProfileProblem? {
        val trimmed = name.trim()
        val lines = bio.replace("\r\n", "\n").replace('\r', '\n').trim().lines()
        return when {
            trimmed.isEmpty() -> ProfileProblem.NAME_EMPTY
            trimmed.codePointCount(0, trimmed.length) > 40 -> ProfileProblem.NAME_TOO_LONG
            fold(trimmed).replace(Regex("[^a-z0-9]"), "") in reservedNames -> ProfileProblem.NAME_RESERVED
            bio.codePointCount(0, bio.length) > 160 -> ProfileProblem.BIO_TOO_LONG
            lines.size > 4 -> ProfileProblem.BIO_TOO_MANY_LINES
            else -> null
        }
    }

    /** Lower case without accents, for comparing names. */
    private fun fold(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFKD).replace(Regex("\\p{M}+"), "").lowercase()

    /** Names: folded, one space between words; hosts: lower-case ASCII; plain: composed, one space. */
    fun normalizeText(input: String, fold: TextFold): String = when (fold) {
        TextFold.NAMES -> fold(input).replace(Regex("\\s+"), " ").trim()
        TextFold.HOSTS -> runCatching { IDN.toASCII(input.trim().trimEnd('.')) }.getOrDefault(input.trim()).lowercase()
        TextFold.PLAIN -> Normalizer.normalize(input, Normalizer.Form.NFC).replace(Regex("\\s+"), " ").trim()
    }

    /** The server part of a Matrix user id (@name:server). */
    fun userIdServer(userId: String): String? =
        Regex("^@[^:\\s]+:([A-Za-z0-9.\\-\\[\\]:]+)$").find(userId)?.groupValues?.get(1)

    /** A domain a notice may link to: lower-case DNS labels, at least two, the last alphabetic. */
    fun noticeDomainValid(domain: String): Boolean =
        domain.length <= 253 && Regex("^([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}$").matches(domain)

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

    /**
     * What a profile says of an account. Identity: "verified" only for a verified badge issued to
     * this account and to its current identity key, "suspended" for a suspended badge, else
     * "unverified"; the badge's name is given only when verified. Contact: "in_person" for an
     * in-person confirmation of this account and key, else "none". Change: "changed" when the
     * identity changed (a warning of that kind), else "none".
     */
    fun trustFacts(input: TrustInput): TrustFacts {
        fun ofThisKey(accountId: String?, key: String?) = accountId == input.accountId && key != null && key == input.deviceKey
        val identity = when {
            input.badgeStatus == "verified" && ofThisKey(input.badgeAccountId, input.badgeDeviceKey) -> "verified"
            input.badgeStatus == "suspended" -> "suspended"
            else -> "unverified"
        }
        val inPerson = input.confirmationMethod == "in_person" && ofThisKey(input.confirmationAccountId, input.confirmationDeviceKey)
        return TrustFacts(
            identity = identity,
            verifiedName = input.badgeName.takeIf { identity == "verified" },
            contact = if (inPerson) "in_person" else "none",
            change = if (input.warningKind == "identity_changed") "changed" else "none",
            warningKind = input.warningKind,
        )
    }

    /** The kinds of warning a message raises, in the order of ScamKind. */
    fun scamKinds(message: String): List<ScamKind> {
        val lower = message.lowercase()
        return ScamKind.entries.filter { scamPatterns[it]?.containsMatchIn(lower) == true }
    }

    /**
     * A phone number as E.164: one given with + (or 00) keeps its country; a national Brazilian
     * number (area code and number, 10 or 11 digits, trunk zeros aside) gets +55.
     */
    fun normalizePhone(text: String): String? {
        val trimmed = text.trim()
        if (trimmed.isEmpty() || trimmed.any { it.isLetter() }) return null
        var digits = trimmed.filter { it.isDigit() }
        val international = trimmed.startsWith("+") || trimmed.startsWith("00")
        if (trimmed.startsWith("00")) digits = digits.drop(2)
        if (!international) {
            digits = digits.trimStart('0')
            digits = if (digits.length in 10..11) "55$digits" else return null
        }
        if (digits.length !in 8..15 || (digits.startsWith("55") && digits.length !in 12..13)) return null
        return "+$digits"
    }

    /** An E.164 number as shown: Brazilian ones as +55 11 91234-5678, others as given. */
    fun displayPhone(e164: String): String {
        val digits = e164.removePrefix("+")
        if (!e164.startsWith("+55") || digits.length !in 12..13 || !digits.all { it.isDigit() }) return e164
        val number = digits.substring(4)
        return "+55 ${digits.substring(2, 4)} ${number.dropLast(4)}-${number.takeLast(4)}"
    }

    /** CRC16/CCITT-FALSE, as a Pix code carries it in its last field: four upper-case hex digits. */
    fun pixCrc16(text: String): String {
        var crc = 0xFFFF
        for (byte in text.toByteArray()) {
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return "%04X".format(crc and 0xFFFF)
    }

    /** The fields of an EMV code: two-digit id, two-digit length, value. Null when they don't parse. */
    private fun fields(text: String): Map<String, String>? {
        val fields = LinkedHashMap<String, String>()
        var i = 0
        while (i < text.length) {
            if (i + 4 > text.length) return null
            val length = text.substring(i + 2, i + 4).toIntOrNull() ?: return null
            if (i + 4 + length > text.length) return null
            fields[text.substring(i, i + 2)] = text.substring(i + 4, i + 4 + length)
            i += 4 + length
        }
        return fields
    }

    /**
     * The first Pix "copia e cola" code in the text (an EMV code from 000201 to the next space that
     * names br.gov.bcb.pix), with its place in code points and what it says.
     */
    fun findPixCode(text: String): PixCodeMatch? {
        var from = 0
        while (true) {
            val start = text.indexOf("000201", from).takeIf { it >= 0 } ?: return null
            val end = pixCodeEnd(text, start) ?: (start until text.length).firstOrNull { text[it].isWhitespace() } ?: text.length
            val raw = text.substring(start, end)
            if (raw.contains("br.gov.bcb.pix", ignoreCase = true)) {
                return PixCodeMatch(text.codePointCount(0, start).toUInt(), text.codePointCount(0, end).toUInt(), pixCode(raw))
            }
            from = start + 1
        }
    }

    /** Where the code's fields end: after its CRC field (63, four characters), if they get there. */
    private fun pixCodeEnd(text: String, start: Int): Int? {
        var i = start
        while (i + 4 <= text.length) {
            val length = text.substring(i + 2, i + 4).takeIf { it.all(Char::isDigit) }?.toInt() ?: return null
            val id = text.substring(i, i + 2)
            i += 4 + length
            if (i > text.length) return null
            if (id == "63") return i.takeIf { length == 4 }
        }
        return null
    }

    private fun pixCode(raw: String): PixCode {
        val fields = fields(raw)
        val account = fields?.get("26")?.let(::fields)
        if (fields == null || account == null || fields["63"]?.length != 4 || !raw.endsWith(fields["63"]!!)) {
            return PixCode(PixCodeStatus.MALFORMED, false, false, null, null, null, null, null, null, null, null)
        }
        val valid = pixCrc16(raw.dropLast(4)) == fields["63"]!!.uppercase()
        val key = account["01"]
        return PixCode(
            if (valid) PixCodeStatus.VALID else PixCodeStatus.BAD_CRC, account["25"] != null, fields["01"] == "12",
            key, key?.let(::pixKeyType), account["25"], fields["59"], fields["60"], fields["54"],
            fields["62"]?.let(::fields)?.get("05"), account["02"],
        )
    }

    /** The two check digits of a CPF (11 digits) or a CNPJ (14 digits). */
    private fun validCheckDigits(digits: String): Boolean {
        if (digits.toSet().size == 1) return false
        val body = digits.dropLast(2)
        val cpf = digits.length == 11
        fun digit(part: String): Int {
            val sum = part.reversed().mapIndexed { i, c -> (c - '0') * (if (cpf) i + 2 else i % 8 + 2) }.sum()
            return (sum % 11).let { if (it < 2) 0 else 11 - it }
        }
        val first = digit(body)
        return digits == body + first + digit(body + first)
    }

    private val uuid = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
    private val email = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    fun pixKeyType(key: String): PixKeyType = when {
        key.length == 11 && key.all { it.isDigit() } && validCheckDigits(key) -> PixKeyType.CPF
        key.length == 14 && key.all { it.isDigit() } && validCheckDigits(key) -> PixKeyType.CNPJ
        key.startsWith("+") && key.drop(1).all { it.isDigit() } && key.length in 9..16 -> PixKeyType.PHONE
        email.matches(key) -> PixKeyType.EMAIL
        uuid.matches(key) -> PixKeyType.RANDOM
        else -> PixKeyType.UNKNOWN
    }

    /**
     * The Pix keys written in a text, each with the key types it can be ("cpf", "cnpj", "phone",
     * "email", "random"): 11 digits may be both a CPF and a mobile number.
     */
    fun pixKeys(text: String): List<PixKeyFound> {
        // A Pix code's fields run together as one word: the code gives its own key, not the words that the run makes.
        findPixCode(text)?.let { match ->
            val start = text.offsetByCodePoints(0, match.start.toInt())
            val end = text.offsetByCodePoints(0, match.end.toInt())
            return pixKeys(text.substring(0, start)) + pixKeys(match.code.key.orEmpty()) + pixKeys(text.substring(end))
        }
        val found = ArrayList<PixKeyFound>()
        for (match in Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+|[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}|\\+?\\d[\\d .()/-]{8,20}\\d").findAll(text)) {
            val value = match.value
            val types = when {
                email.matches(value) -> listOf("email")
                uuid.matches(value) -> listOf("random")
                else -> {
                    val digits = value.filter { it.isDigit() }
                    val phone = normalizePhone(value)
                    listOfNotNull(
                        "cpf".takeIf { digits.length == 11 && !value.startsWith("+") && validCheckDigits(digits) },
                        "cnpj".takeIf { digits.length == 14 && validCheckDigits(digits) },
                        "phone".takeIf { phone != null && (value.startsWith("+") || mobile(digits)) },
                    )
                }
            }
            if (types.isEmpty()) continue
            found += PixKeyFound(
                when {
                    types.first() == "email" || types.first() == "random" -> value
                    types == listOf("phone") -> normalizePhone(value)!!
                    else -> value.filter { it.isDigit() }
                },
                types,
            )
        }
        return found
    }

    /** A Brazilian mobile number without country code: a used area code, then 9 and 8 digits. */
    private fun mobile(digits: String): Boolean =
        digits.length == 11 && digits[2] == '9' && digits[0] != '0' && digits[1] != '0' &&
            digits.take(2).toInt() !in listOf(20, 23, 25, 26, 29, 30, 36, 39, 40, 50, 52, 56, 57, 58, 59, 60, 70, 72, 76, 78, 80, 90)

    /** A PIN is 8 digits, not one repeated digit, not a run up or down, and not a date. */
    fun pinProblem(pin: String): PinProblem? {
        if (!pin.all { it in '0'..'9' }) return PinProblem.NOT_DIGITS
        if (pin.length != 8) return PinProblem.WRONG_LENGTH
        if (pin.toSet().size == 1) return PinProblem.REPEATED_DIGIT
        val steps = pin.zipWithNext { a, b -> (b - a + 10) % 10 }.toSet()
        if (steps == setOf(1) || steps == setOf(9)) return PinProblem.SEQUENCE
        fun date(day: String, month: String, year: String) =
            year.toInt() in 1900..2099 && runCatching { LocalDate.of(year.toInt(), month.toInt(), day.toInt()) }.isSuccess
        if (date(pin.substring(0, 2), pin.substring(2, 4), pin.substring(4)) || date(pin.substring(6), pin.substring(4, 6), pin.substring(0, 4))) {
            return PinProblem.DATE
        }
        return null
    }

    /** Days between PIN reminders at each step: a right answer moves one step on, a wrong one back to the start. */
    private val pinGaps = listOf(2u, 7u, 14u, 30u, 60u, 90u)

    fun pinReminderNext(step: UInt, result: PinCheckResult): PinReminder = when (result) {
        PinCheckResult.RIGHT -> minOf(step + 1u, pinGaps.size.toUInt() - 1u).let { PinReminder(it, pinGaps[it.toInt()]) }
        PinCheckResult.WRONG -> PinReminder(0u, pinGaps[0])
        PinCheckResult.LATER -> PinReminder(step, 1u)
    }

    /** A social handle as typed or pasted (a profile link, @name): the name alone. */
    fun socialHandleClean(input: String): String {
        val path = input.trim().replace(Regex("^(https?://)?(www\\.|m\\.)?[a-z0-9.-]+\\.[a-z]{2,}/", RegexOption.IGNORE_CASE), "")
        val name = path.substringBefore('?').substringBefore('#').trim('/').substringAfterLast('/').removePrefix("in/")
        return name.removePrefix("@").filter { it.isLetterOrDigit() || it in "._-" }
    }

    private val socialUrls = mapOf(
        "instagram" to "https://instagram.com/%s", "x" to "https://x.com/%s", "twitter" to "https://x.com/%s",
        "tiktok" to "https://www.tiktok.com/@%s", "youtube" to "https://www.youtube.com/@%s", "facebook" to "https://facebook.com/%s",
        "linkedin" to "https://www.linkedin.com/in/%s", "threads" to "https://www.threads.net/@%s", "github" to "https://github.com/%s",
    )

    /**
     * The lines of a company badge's securities-regulator claim ([subject], its JSON: "status" registered,
     * cancelled or none, with its "date"; "bank" when the company is a bank; a "stop_order" date). A
     * cancelled registration or a stop order is a warning; no claim gives no lines.
     */
    fun cvmLines(subject: String?): CvmLines {
        val claim = subject?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() } ?: return CvmLines(emptyList(), false)
        fun text(key: String) = (claim[key] as? JsonPrimitive)?.contentOrNull
        val lines = buildList {
            when (text("status")) {
                "registered" -> add(CvmLine(CvmLineKey.REGISTERED, text("date")))
                "cancelled" -> add(CvmLine(CvmLineKey.CANCELLED, text("date")))
                else -> add(CvmLine(CvmLineKey.NO_REGISTRATION, null))
            }
            if (text("bank") == "true") add(CvmLine(CvmLineKey.BANK_NOTE, null))
            text("stop_order")?.let { add(CvmLine(CvmLineKey.STOP_ORDER, it)) }
        }
        return CvmLines(lines, lines.any { it.key == CvmLineKey.CANCELLED || it.key == CvmLineKey.STOP_ORDER })
    }

    /**
     * A profile's handle on [platform]: INVALID when it cleans to nothing, is longer than 30 or the
     * platform is unknown; RESERVED when it is one of the reserved names, unless it is the account's
     * own contact ([accountContact]).
     */
    fun socialHandleProblem(platform: String, input: String, accountContact: String?): SocialHandleProblem? {
        val handle = socialHandleClean(input).lowercase()
        return when {
            handle.isEmpty() || handle.length > 30 || platform.lowercase() !in socialUrls -> SocialHandleProblem.INVALID
            handle.replace(".", "").replace("_", "") in reservedNames && handle != accountContact?.lowercase() -> SocialHandleProblem.RESERVED
            else -> null
        }
    }

    fun socialUrl(platform: String, input: String): String? {
        val handle = socialHandleClean(input).takeIf { it.isNotEmpty() } ?: return null
        return socialUrls[platform.lowercase()]?.format(handle)
    }

    /** What a device's user agent says: Bipe's own apps, or a browser. Null when it names neither. */
    fun userAgentInfo(userAgent: String): UserAgentInfo? {
        Regex("^Bipe/(\\S+) \\(([^;)]+)(?:; ([^)]+))?\\)").find(userAgent)?.let { m ->
            val os = m.groupValues[2].trim()
            val kind = if (os.startsWith("Android") || os.startsWith("iOS")) "phone" else "computer"
            return UserAgentInfo(kind, "Bipe ${m.groupValues[1]}", m.groupValues[3].trim().ifEmpty { null }, os)
        }
        val app = listOf("Edg/" to "Edge", "OPR/" to "Opera", "Firefox/" to "Firefox", "Chrome/" to "Chrome", "Safari/" to "Safari")
            .firstOrNull { userAgent.contains(it.first) }?.second ?: return null
        val os = listOf("Windows" to "Windows", "Android" to "Android", "iPhone" to "iOS", "iPad" to "iPadOS", "Mac OS X" to "macOS", "Linux" to "Linux")
            .firstOrNull { userAgent.contains(it.first) }?.second
        val model = Regex("Android [\\d.]+; ([^;)]+)").find(userAgent)?.groupValues?.get(1)?.trim()?.takeIf { it != "K" }
        return UserAgentInfo("browser", app, model, os)
    }

    /**
     * The account's devices as the settings list them: this one first, then the others, newest
     * first. What the app recorded about a device (its latest entry) names its kind; one with no
     * entry is unknown and warned about. Every device but this one can be signed out.
     */
    fun deviceRows(thisDeviceId: String, devices: List<AccountDevice>, entries: List<AccountDeviceEntry>): AccountDeviceList {
        val rows = devices.sortedWith(compareBy<AccountDevice> { it.deviceId != thisDeviceId }.thenByDescending { it.lastSeenTs ?: 0L }).map { device ->
            val entry = entries.filter { it.deviceId == device.deviceId }.maxByOrNull { it.ts }
            val isThis = device.deviceId == thisDeviceId
            val kind = entry?.kind ?: if (isThis) "phone" else "unknown"
            val section = when {
                isThis -> "this"
                entry == null -> "unknown"
                kind in listOf("assistant", "program", "bot") -> "programs"
                else -> "devices"
            }
            AccountDeviceRow(
                device.deviceId, isThis, kind, if (section == "unknown") "warning" else "ok", "bipe_device_kind_$kind", section, false,
                device.displayName, entry?.model, entry?.os, entry?.app, device.lastSeenTs, device.lastSeenIp, entry?.linkedAt,
                entry?.linkedBy, entry?.attested ?: false, section == "unknown", !isThis,
            )
        }
        return AccountDeviceList(
            rows,
            AccountDeviceCounts(
                rows.count { it.section == "this" || it.section == "devices" }.toUInt(),
                rows.count { it.section == "programs" }.toUInt(),
                rows.count { it.section == "unknown" }.toUInt(),
            ),
        )
    }

    /** A forwarded message says so; one forwarded five times or more says "many times". */
    fun forwardLine(count: UInt): ForwardLine? = when {
        count == 0u -> null
        count < 5u -> ForwardLine.FORWARDED
        else -> ForwardLine.FORWARDED_MANY_TIMES
    }

    /**
     * What to do with a PDF that comes back from gov.br: only a verification waiting for the
     * signature takes it, and only a non-empty file within the limit counts as signed.
     */
    fun govbrIncoming(phase: GovbrPhase, size: Long, maxBytes: Long): GovbrIncoming = when (phase) {
        GovbrPhase.WAITING_FOR_SIGNATURE -> if (size in 1..maxBytes) GovbrIncoming.UPLOAD else GovbrIncoming.NOT_SIGNED
        GovbrPhase.PREPARING, GovbrPhase.CHECKING -> GovbrIncoming.IGNORE
        else -> GovbrIncoming.NO_OPEN_VERIFICATION
    }

    /** A verification's phase from the account server's state, with the reason that it gives a rejection. */
    fun govbrResult(state: String, subject: String?): GovbrResult = GovbrResult(
        when (state) {
            "verified" -> GovbrPhase.VERIFIED
            "rejected" -> GovbrPhase.REJECTED
            else -> GovbrPhase.FAILED
        },
        subject?.let { reason -> GovbrReason.entries.firstOrNull { it.name.equals(reason, ignoreCase = true) } },
    )

    /**
     * Reminds of an invite (by slot): an expired one, or one pending for 3 days. Not after 3
     * declines, nor within 7 days of the last ask.
     */
    fun bringPeopleReminder(state: BringPeopleState, now: Long): BringPeopleReminder? {
        if (state.declines >= 3u) return null
        if (state.lastAskAtMs?.let { now - it < 7 * DAY } == true) return null
        state.slots.forEachIndexed { index, slot ->
            if (slot.status == "expired") return BringPeopleReminder(index.toUInt(), InviteSlotKind.EXPIRED)
            if (slot.status == "pending" && now - slot.sentAtMs >= 3 * DAY) return BringPeopleReminder(index.toUInt(), InviteSlotKind.PENDING)
        }
        return null
    }

    private fun jsonObject(text: String?): JsonObject? = text?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }

    /** The assistant may send unless the account data says {"enabled": false}. */
    fun assistantSendAllowed(json: String?): Boolean = (jsonObject(json)?.get("enabled") as? JsonPrimitive)?.booleanOrNull != false

    /**
     * The synced settings after a sync: the account's, with the local values of the keys changed
     * here since, and on the first sync the local values of the keys the account doesn't have.
     */
    fun syncedSettingsReconcile(remote: String?, local: String, pending: List<String>, firstSync: Boolean): String {
        val own = jsonObject(local) ?: JsonObject(emptyMap())
        val theirs = jsonObject(remote) ?: JsonObject(emptyMap())
        return JsonObject(theirs + own.filterKeys { it in pending || (firstSync && it !in theirs) }).toString()
    }

    /** Cleared-chat markers are kept as account data {"rooms": {room id: cleared at, in ms}}. */
    fun clearedChatMarkers(json: String?): Map<String, Long> =
        (jsonObject(json)?.get("rooms") as? JsonObject).orEmpty().mapNotNull { (room, at) -> (at as? JsonPrimitive)?.longOrNull?.let { room to it } }.toMap()

    /** The markers with one more clear; a room's marker only moves forward. */
    fun clearedChatsWithClear(json: String?, roomId: String, clearedAt: Long): String {
        val markers = clearedChatMarkers(json).toMutableMap()
        markers[roomId] = maxOf(markers[roomId] ?: clearedAt, clearedAt)
        return JsonObject(mapOf("rooms" to JsonObject(markers.mapValues { JsonPrimitive(it.value) }))).toString()
    }

    /** A cleared chat stays hidden until something happens in it after the clear. */
    fun clearedChatHidden(clearedAt: Long?, latestActivity: Long?): Boolean =
        clearedAt != null && (latestActivity == null || latestActivity <= clearedAt)

    private fun millis(time: String): Long? = runCatching { Instant.parse(time).toEpochMilli() }
        .recoverCatching { LocalDate.parse(time).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrNull()

    /**
     * A profile's history as lines, the latest first: name and photo changes and numbers moved out
     * or in (with counts), and when the account was made. Changes of name or number in the last
     * 30 days make a notice, if asked for; a number moved in that time also names its way.
     */
    fun profileFactLines(facts: ProfileFacts, now: Long, withNotice: Boolean): ProfileFactLines {
        fun line(fact: ProfileFact, times: List<String>) =
            times.mapNotNull(::millis).maxOrNull()?.let { ProfileFactLine(fact, times.size.toUInt(), it) }
        val lines = listOfNotNull(
            line(ProfileFact.NAME, facts.nameChanges), line(ProfileFact.PHOTO, facts.photoChanges),
            line(ProfileFact.NUMBER_OUT, facts.numberMovedOut), line(ProfileFact.NUMBER_IN, facts.numberMovedIn),
        ).sortedByDescending { it.atMs } + listOfNotNull(facts.createdAt?.let(::millis)?.let { ProfileFactLine(ProfileFact.CREATED, null, it) })
        val recent = lines.filter { it.fact != ProfileFact.CREATED && it.fact != ProfileFact.PHOTO && now - it.atMs <= 30 * DAY }.map { it.fact }
        val numberNotice = when {
            ProfileFact.NUMBER_OUT in recent -> NumberNotice.OUT
            ProfileFact.NUMBER_IN in recent -> NumberNotice.IN
            else -> null
        }
        return ProfileFactLines(lines, withNotice && recent.isNotEmpty(), numberNotice)
    }

    /** Sticker search text: folded, letters and digits only, one space between words. */
    fun stickerSearchFold(text: String): String = fold(text).replace(Regex("[^\\p{L}\\p{N}]+"), " ").trim()

    /** The emoji in a text, without variation selectors, as one key. */
    fun stickerEmojiKey(text: String): String = text.codePoints()
        .filter { Character.getType(it) == Character.OTHER_SYMBOL.toInt() || it == 0x200D || it in 0x1F1E6..0x1F1FF }
        .toArray().let { String(it, 0, it.size) }

    /** A sticker matches a query by its text (body, tags, the last field) or by its emoji. */
    fun stickerMatches(query: String, body: String?, tags: List<String>, emoji: String?): Boolean {
        val text = stickerSearchFold(query)
        val key = stickerEmojiKey(query)
        val fields = listOfNotNull(body, emoji) + tags
        return (text.isNotEmpty() && fields.any { stickerSearchFold(it).contains(text) }) ||
            (key.isNotEmpty() && fields.any { stickerEmojiKey(it).contains(key) })
    }
}
