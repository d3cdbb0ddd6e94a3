/*
 * Stand-in for the app's own account server (the server that AccountApi and the business calls in
 * app/api talk to), which can't be had here: the data and the rules behind AccountServer. It holds
 * the accounts that signed up, their business claims, and for company accounts the agenda: its
 * settings and booking policy, the catalogue and its services, the agendas with their weekly
 * hours, the bookings, the queue, the customers who stopped hearing from it, the team's seats, and the quotes asked of a business and offered back; and the profiles' photos and the invites that accounts make and others take or decline, all in memory for the life of the server. Every answer is worked out
 * from the requests it has had. Who a caller is comes from the homeserver, through [knows].
 */
package standin.server

import app.settings.PeopleTab
import app.dalbera.model.BipeTheftMark
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion
import app.api.model.BipeCreatedGroupLink
import app.api.model.BipeGroupLink
import app.api.model.BipeGroupLinkPreview
import app.service.ServiceAccount
import app.account2.BipeLinkProof
import app.account2.BipeLinkWebStart
import app.api.model.AccountTypeResponse
import app.api.model.AgendaSettings
import app.api.model.OpenIdResponse
import app.api.model.BipeAttestChallengeResponse
import app.api.model.BipeAccountStatus
import app.api.model.BipeEmailConfirmRequest
import app.api.model.BipeRecoveryClaim
import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryState2
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaInput
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAgendaState
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BipeBusinessClaim
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeCreatedInvite
import app.api.model.BipeGovbrChallenge
import app.api.model.BipeInvitePreview
import app.api.model.BipeMyInvites
import app.api.model.BipeOrder
import app.api.model.BipeQueuePlace
import app.api.model.BipeQueuePolicy
import app.api.model.Queue2
import app.api.model.BipeQueuePosition
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersion
import app.api.model.BipeQuoteVersionInput
import app.api.model.BipeSeat
import app.api.model.BipeSeatMe
import app.api.model.BipeSignupConfig
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.BipeSlot
import app.api.model.BipeSlotDay
import app.api.model.BipeSlotDays
import app.api.model.BookingHold
import app.api.model.BookingMove
import app.api.model.BookingStatus
import app.api.model.CommerceLine
import app.api.model.Customer
import app.api.model.Invite
import app.api.model.BipeHandleAvailability
import app.api.model.MyHandle
import app.api.model.MyProfile
import app.api.model.OrderStatus
import app.api.model.OwnerBooking
import app.api.model.ProfileUpdate
import app.api.model.QuoteRequest
import app.api.model.QuoteStatus
import app.api.model.SeatList
import app.api.model.BipeWaitlistRequest
import app.api.model.BipeVerificationStatus
import java.security.SecureRandom
import java.time.DateTimeException
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Base64
import java.time.format.DateTimeParseException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.JsonPrimitive
import app.api.model.OwnerOrderInput
import app.api.model.OrderInput
import app.api.model.BipeOrderLineInput
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** A refused request: the HTTP status and the error code (and reason) of the error body. */
internal class Refusal(val status: Int, val code: String, val reason: String? = null, val triesLeft: Int? = null) : Exception(code)

internal class AccountStore(
    private val serverName: String,
    /** Whether the homeserver takes [token] as an access token of [userId]. */
    private val knows: (token: String, userId: String) -> Boolean,
    internal val clock: () -> Instant = Instant::now,
) {
    class Account(val userId: String, val signup: BipeSignupRequest) {
        var claim: BipeBusinessClaim? = null
        val business: Business? = if (signup.accountType == COMPANY) Business() else null
        var photo: String? = null
        var photoSource: String? = null
        /** The profile as the account last wrote it; null until then (sign-up's name shows). */
        var profile: ProfileUpdate? = null
        var notifications = true
        /** The joins the account is told of (all, until it changes them). */
        var notificationPrefs = app.settings.BipeNotificationPrefs(inviteJoined = true, groupLinkJoined = true)
        /** The account's work hours; none until it saves them. */
        var workHours: app.account2.BipeWorkHours? = null
        /** The room that the account's scheduler works in. */
        var schedulerRoom: String? = null
        /** The sign-in providers linked to the account, by wire name. */
        val links = HashSet<String>()
        /** The businesses the account stopped hearing from. */
        val stops = HashSet<String>()
        /** A recovery e-mail set after sign-up, until its owner confirms it (no mail leaves here). */
        var emailPending: String? = null
        /** The terms version the account last accepted; sign-up's until it accepts newer ones. */
        var termsVersion: String? = signup.termsVersion
        /** The account's guardians, who may mark its phone stolen: user id to when they were named. */
        val guardians = LinkedHashMap<String, String>()
        /** The marks on the account's phone, the last one last. */
        val marks = ArrayList<BipeTheftMark>()
        /** The account's chat with the support team, once it asked for one. */
        var supportRoom: String? = null
        /** Who may message the account. */
        var messaging = PeopleTab.EVERYONE
        /** The account's phone number, once linked, and by when its link is to be confirmed again. */
        var phone = app.account2.MyPhone()
        /** The account's deletion, asked for and not cancelled; the account goes once it falls due. */
        var deletion: app.api.model.BipeAccountDeletion? = null
        /** The account's PIN: sign-up's, until it is changed. */
        var pin: String? = signup.pin
        /** Wrong PINs given in a row; at [PIN_TRIES] the PIN is blocked. */
        var wrongPins = 0
        /** The account's handle (lower case), unique among the accounts; null until it picks one. */
        var handle: String? = null
        /** The homeserver password that sign-up handed out (a completed recovery hands it back). */
        var password: String? = null
        /** The age band that the server holds (it asks every account for age signals), and when it last took signals. */
        var ageBand: String? = "unknown"
        var ageCheckedAt: Instant? = null
        /** Whether the account gets the news (a new one does), and its news room once made (NewsRoutes). */
        var news = true
        var newsRoom: String? = null
    }

    class Business {
        /** Null until the owner first sets the agenda up. */
        var settings: AgendaSettings? = null
        var policy = BipeAgendaPolicy(60, 60, 30, 120, "auto", 3, listOf(60))
        val agendas = LinkedHashMap<String, BipeAgenda>()
        val items = LinkedHashMap<String, BipeCatalogItem>()
        val hours = HashMap<String, List<BipeAvailability>>()
        /** The queue's places in the order they joined, the ones that left or were served included. */
        val queue = ArrayList<BipeQueuePlace>()
        /** The team's seats besides the owner's, each waiting for its person's device until one joins. */
        val seats = LinkedHashMap<String, BipeSeat>()
        /** The team chat: each seat's member (homeserver account and its password; "owner" for the owner's), and its Geral room once set. */
        val members = LinkedHashMap<String, Pair<String, String>>()
        var geralRoomId: String? = null
        /** The work tools' states ("live" or "off") as the owner set them, and the suggestions it skipped. */
        val tools = HashMap<String, String>()
        /** The chats with customers that a seat took, by room id. */
        val chats = LinkedHashMap<String, app.api.model.BipeChatAssignment>()
        val skipped = HashSet<String>()

        val services get() = items.values.filter { it.kind == "service" }.sortedBy { it.sort }
        val zone: ZoneId get() = ZoneId.of(settings?.timeZone ?: "UTC")
    }

    internal val accounts = LinkedHashMap<String, Account>()
    /** The shops' open claim codes (ShopRoutes), each with the shop account's user id. */
    internal val shopClaims = HashMap<String, String>()

    /** The TXT records that companies have published at their DNS hosts (AccountServer.publishTxt), by name. */
    internal val txtRecords = HashMap<String, String>()
    private val challenges = HashSet<String>()
    internal val tokens = HashMap<String, Account>()
    /** The OpenID tokens handed out, by token. */
    internal val openIds = HashMap<String, Account>()
    private val bookings = LinkedHashMap<String, BipeBooking>()
    private val random = SecureRandom()

    internal fun id(length: Int) = String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    private fun notFound(reason: String? = null): Nothing = throw Refusal(404, "not_found", reason)

    // ---- accounts ----

    fun config() = BipeSignupConfig(inviteRequired = false, termsVersion = TERMS_VERSION)

    /** A key-attestation challenge, good for one sign-up. The device's certificate chain can't be checked here. */
    fun challenge() = BipeAttestChallengeResponse(id(32).also { challenges += it })

    fun signUp(request: BipeSignupRequest): BipeSignupResponse {
        val invite = request.inviteCode?.let { code -> invites.values.firstOrNull { it.code == code && open(it) } ?: throw Refusal(403, "invalid_invite") }
        if (request.termsVersion != TERMS_VERSION) throw Refusal(400, "terms_required")
        request.attestation?.let { if (!challenges.remove(it.challenge)) throw Refusal(400, "attestation_invalid") }
        val email = request.email?.trim()?.lowercase()
        if (email != null && accounts.values.any { it.signup.email?.trim()?.lowercase() == email }) throw Refusal(409, "email_taken")
        var userId: String
        do userId = "@${id(12)}:$serverName" while (userId in accounts)
        val account = Account(userId, request).also { accounts[userId] = it }
        invite?.use(userId)
        // The homeserver signs the account up at its first sign-in, with this password.
        return BipeSignupResponse(userId, inviterUserId = invite?.inviter, password = id(24).also { account.password = it }, recoveryToken = id(24))
    }

    /** The account whose access token [token] is, as the homeserver says. */
    fun caller(token: String?): Account {
        if (token == null) throw Refusal(401, "unauthorized")
        openIds[token]?.let { return it }
        tokens[token]?.let { if (knows(token, it.userId)) return it }
        return accounts.values.firstOrNull { knows(token, it.userId) }?.also { tokens[token] = it }
            ?: throw Refusal(401, "unauthorized")
    }

    /**
     * The homeserver's OpenID token for [userId], which the app asks for with its Matrix access token
     * and hands to this server (AuthTokenManager). The homeserver's part is played here.
     */
    fun openIdToken(account: Account, userId: String): OpenIdResponse {
        if (account.userId != userId) throw Refusal(403, "forbidden")
        return OpenIdResponse(id(32).also { openIds[it] = account }, serverName, 3600)
    }

    fun status(account: Account) = account.signup.let {
        BipeAccountStatus(account.userId, pinSet = account.pin != null, email = it.email, emailPending = account.emailPending, termsVersion = account.termsVersion, accountType = it.accountType, recoveries = openRecoveries(account), ageBand = account.ageBand, ageCheckedAt = account.ageCheckedAt, deletion = account.deletion)
    }

    /** Takes [pin] when it is the account's PIN; a wrong one uses up one of [PIN_TRIES] tries, and then the PIN is blocked. */
    fun checkPin(account: Account, pin: String) {
        val expected = account.pin ?: throw Refusal(409, "pin_not_set")
        if (account.wrongPins >= PIN_TRIES) throw Refusal(423, "pin_blocked", triesLeft = 0)
        if (pin != expected) {
            account.wrongPins++
            throw Refusal(403, if (account.wrongPins < PIN_TRIES) "pin_wrong" else "pin_blocked", triesLeft = PIN_TRIES - account.wrongPins)
        }
        account.wrongPins = 0
    }

    /**
     * The account's support chat: a room that the support team's account opens on the homeserver
     * with the account invited, made on the first request and the same one after.
     */
    fun supportRoom(account: Account): String = account.supportRoom ?: runBlocking {
        // Through the homeserver stand-in's own client, as the support team would.
        val support = ClientBuilder().serverName(serverName).build().also { it.login("@support:$serverName", "support", null, null) }
        support.createRoom(
            CreateRoomParameters(
                name = "Bipe", isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private,
                preset = RoomPreset.PRIVATE_CHAT, invite = listOf(account.userId),
            ),
        )
    }.also { account.supportRoom = it }

    /**
     * The account's guardians, the accounts that named it as theirs, and the last theft mark that
     * touches it (on its phone or made by it).
     */
    fun guardianState(account: Account): JsonObject {
        val guarding = accounts.values.filter { account.userId in it.guardians }
        val lastMark = (account.marks + guarding.flatMap { it.marks }.filter { it.markedBy == account.userId }).maxByOrNull { it.stolenAt }
        fun people(list: List<Pair<String, String>>) = JsonArray(list.map { (id, at) -> buildJsonObject { put("user_id", id); put("added_at", at) } })
        return buildJsonObject {
            put("guardians", people(account.guardians.toList()))
            put("guarding", people(guarding.map { it.userId to it.guardians.getValue(account.userId) }))
            if (lastMark != null) put("last_mark", buildJsonObject {
                put("user_id", lastMark.userId)
                put("stolen_at", lastMark.stolenAt)
                put("marked_by", lastMark.markedBy)
                lastMark.clearedAt?.let { put("cleared_at", it) }
            })
        }
    }

    /** Names [userIds] (accounts here) as the account's guardians; the ones kept keep their date. */
    fun setGuardians(account: Account, userIds: List<String>): JsonObject {
        val kept = userIds.distinct().associateWith { id ->
            if (id !in accounts || id == account.userId) throw Refusal(400, "bad_request", id)
            account.guardians[id] ?: now().toString()
        }
        account.guardians.clear()
        account.guardians.putAll(kept)
        return guardianState(account)
    }

    /** A guardian of [userId] marks its phone stolen ([stolen]) or clears the open mark. */
    fun markTheft(account: Account, userId: String, stolen: Boolean) {
        val target = accounts[userId] ?: notFound("account")
        if (account.userId !in target.guardians) throw Refusal(403, "forbidden")
        if (stolen) {
            target.marks += BipeTheftMark(userId, now().toString(), account.userId)
        } else {
            val open = target.marks.indexOfLast { it.clearedAt == null }.takeIf { it >= 0 } ?: notFound("mark")
            target.marks[open] = target.marks[open].copy(clearedAt = now().toString())
        }
    }

    /** The marks still open on the phones of [userIds] (accounts here), as statements signed now. */
    fun openMarks(userIds: List<String>): List<String> =
        userIds.mapNotNull { id -> accounts[id]?.marks?.lastOrNull { it.clearedAt == null } }.map { TheftMarks.signed(it, now()) }

    /** Replaces the account's PIN with [pin]; the current one ([oldPin]) must be right. */
    fun changePin(account: Account, pin: String, oldPin: String?) {
        // A PIN reset that completed leaves no PIN to give.
        if (account.pin != null) checkPin(account, oldPin ?: "")
        account.pin = pin
    }

    /** Sign-up names the company accounts; every other account is a personal one. */
    fun accountType(userId: String) = AccountTypeResponse((accounts[userId] ?: notFound()).signup.accountType ?: "personal")

    /** Only the terms in force can be accepted. */
    fun acceptTerms(account: Account, version: String) {
        if (version != TERMS_VERSION) throw Refusal(400, "terms_required")
        account.termsVersion = version
    }

    fun setRecoveryEmail(account: Account, email: String) {
        val address = email.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address)) throw Refusal(400, "bad_request", "email")
        account.emailPending = address
    }

    /**
     * A recovery by e-mail, under way from when it is asked for: its id, the mailed link's token, the
     * account, until when the link works; once the link confirms it, its claim secret and when it completes.
     */
    class Recovery(val id: String, val token: String, val userId: String, val linkUntil: Instant) {
        /** A PIN reset (PinResetRoutes) or, by default, a recovery of the account's access. */
        var purpose = RecoveryPurpose.ACCESS
        var secret: String? = null
        var ready: Instant? = null
        var cancelled = false
        /** The PIN that the e-mail's confirm chose, the account's once the recovery completes. */
        var newPin: String? = null
    }

    internal val recoveries = LinkedHashMap<String, Recovery>()

    /** The mails this server sent (none leaves here), by address: the last recovery link each got. */
    val mails = HashMap<String, String>()

    /**
     * Mails a recovery link, good for a day, to the account whose sign-up e-mail [email] is. An address
     * that no account has gets nothing, and the answer doesn't tell the two apart.
     */
    fun requestRecoveryEmail(email: String) {
        val address = email.trim().lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address)) throw Refusal(400, "bad_email")
        val account = accounts.values.firstOrNull { it.signup.email?.trim()?.lowercase() == address } ?: return
        val recovery = Recovery(id(24), id(24), account.userId, clock().plus(Duration.ofHours(24))).also { recoveries[it.id] = it }
        mails[address] = "https://messenger.example/recuperar#${recovery.token}"
    }

    /** The mailed link's token, within its day, confirms its recovery with the account's new PIN, unless that PIN is weak. */
    fun confirmRecoveryEmail(request: BipeEmailConfirmRequest): BipeRecoveryStarted {
        val recovery = recoveries.values.firstOrNull { it.token == request.token && it.secret == null && !it.cancelled && clock().isBefore(it.linkUntil) }
            ?: throw Refusal(400, "recovery_invalid")
        request.newPin?.let { pin -> pinWeakness(pin)?.let { throw Refusal(400, "pin_weak", it) } }
        recovery.newPin = request.newPin
        val now = clock()
        recovery.ready = now.plus(RECOVERY_WAIT)
        return BipeRecoveryStarted(recovery.id, id(32).also { recovery.secret = it }, RecoveryPurpose.ACCESS, recovery.ready!!)
    }

    /** Why [pin] can't be a new PIN (the reason's id), or null: eight digits, not all one, not a run up or down. */
    private fun pinWeakness(pin: String): String? = when {
        pin.any { it !in '0'..'9' } -> "not_digits"
        pin.length != 8 -> "wrong_length"
        pin.toSet().size == 1 -> "repeated_digit"
        pin.zipWithNext().all { (a, b) -> b - a == 1 } || pin.zipWithNext().all { (a, b) -> a - b == 1 } -> "sequence"
        else -> null
    }

    /** Where a confirmed recovery stands; once its wait is over, the account's credentials and a new recovery token. */
    fun claimRecovery(id: String, secret: String): BipeRecoveryClaim {
        val recovery = recoveries[id]?.takeIf { it.secret == secret && it.purpose == RecoveryPurpose.ACCESS } ?: throw Refusal(404, "recovery_invalid")
        val ready = recovery.ready!!
        val state = when {
            recovery.cancelled -> RecoveryState2.CANCELLED
            clock().isBefore(ready) -> RecoveryState2.WAITING
            else -> RecoveryState2.COMPLETED
        }
        if (state != RecoveryState2.COMPLETED) return BipeRecoveryClaim(state, RecoveryPurpose.ACCESS, ready)
        recoveries.remove(id)
        recovery.newPin?.let { accounts.getValue(recovery.userId).pin = it }
        return BipeRecoveryClaim(state, RecoveryPurpose.ACCESS, ready, recovery.userId, accounts.getValue(recovery.userId).password, id(24))
    }

    /** The account's owner stops a recovery of the account that is under way. */
    fun cancelRecovery(account: Account, recoveryId: String) {
        (recoveries[recoveryId]?.takeIf { it.userId == account.userId } ?: notFound("recovery")).cancelled = true
    }

    private fun openRecoveries(account: Account) =
        recoveries.values.filter { it.userId == account.userId && !it.cancelled }.map { BipeAccountStatus.Rec(it.id, "email") }

    // ---- linked sign-in providers ----

    /** A provider sign-in that [userId] started; the provider's page hands [handoff] back. */
    class LinkFlow(val userId: String, val provider: String, val handoff: String, val expires: Instant)

    private val linkFlows = HashMap<String, LinkFlow>()

    fun startLink(account: Account, provider: String, baseUrl: String): BipeLinkWebStart {
        if (provider !in LINK_PROVIDERS) notFound("provider")
        val flowId = id(24)
        val flow = LinkFlow(account.userId, provider, id(32), clock().plus(Duration.ofMinutes(10)))
        linkFlows[flowId] = flow
        return BipeLinkWebStart(flowId, "$baseUrl/v1/links/$flowId/web", flow.expires)
    }

    /** The provider's sign-in page, which can't be had: it signs in at once and sends the browser back to the app. */
    fun linkPage(flowId: String): String {
        val flow = linkFlows[flowId]?.takeIf { clock().isBefore(it.expires) } ?: notFound("flow")
        return "chat.bipe.app:/link-done?flow=$flowId#${flow.handoff}"
    }

    fun completeLink(account: Account, provider: String, proof: BipeLinkProof) {
        val flow = linkFlows[proof.flowId]
        if (flow == null || flow.userId != account.userId || flow.provider != provider || flow.handoff != proof.handoff ||
            !clock().isBefore(flow.expires)
        ) throw Refusal(400, "linked_token_invalid")
        linkFlows.remove(proof.flowId)
        account.links += provider
    }

    // ---- the profile ----

    fun profile(account: Account) = account.profile.let {
        MyProfile(it?.enabled ?: true, it?.name ?: account.signup.displayName.orEmpty(), it?.bio.orEmpty(), account.photo != null,
            handle = account.handle, photoSource = account.photoSource, socials = it?.socials.orEmpty())
    }

    /** The phones' stable ids that the app registered (no account is named: the phone is counted once). */
    private val phoneIds = HashSet<String>()

    fun registerPhone(phoneId: String) {
        if (phoneId.isBlank()) throw Refusal(400, "bad_request", "phone_id")
        phoneIds += phoneId
    }

    /** The sign-in providers an account can be linked to, all enabled here. */
    fun linkProviders() = buildJsonObject {
        putJsonArray("providers") { LINK_PROVIDERS.forEach { id -> addJsonObject { put("id", id); put("enabled", true) } } }
    }

    // ---- the handle ----

    fun myHandle(account: Account) = MyHandle(account.userId, account.handle)

    /** A handle is free when no other account holds it. */
    fun handleAvailability(handle: String) = BipeHandleAvailability(handle, accounts.values.none { it.handle == handle })

    /** The account that holds a handle. */
    fun handleRecord(handle: String) = accounts.values.firstOrNull { it.handle == handle }?.let { app.api.model.HandleRecord(handle, it.userId) } ?: notFound()

    /** 3 to 30 of a-z, 0-9, '.' and '_' (the app's own rule); one that another account holds is refused as taken. */
    fun setHandle(account: Account, handle: String): MyHandle {
        if (handle.length !in 3..30 || !handle.all { it in 'a'..'z' || it in '0'..'9' || it == '.' || it == '_' }) {
            throw Refusal(400, "validation", "invalid_characters")
        }
        if (accounts.values.any { it !== account && it.handle == handle }) throw Refusal(409, "handle_taken")
        account.handle = handle
        return myHandle(account)
    }

    /** The public profile of an account, by its user id or its handle: none without a handle or once it is turned off. */
    fun publicProfile(id: String) = accounts.values.firstOrNull { it.userId == id || it.handle == id }?.let { profile(it) }?.takeIf { it.enabled && it.handle != null }
        ?.let { app.api.model.BipePublicProfile(it.handle!!, it.name, it.bio.ifEmpty { null }, it.photoUrl, it.socials) } ?: notFound()

    /** A profile with no name is refused; socials left out keep the ones stored. */
    fun updateProfile(account: Account, update: ProfileUpdate): MyProfile {
        if (update.name.isBlank()) throw Refusal(400, "bad_request", "name")
        // A social handle that the rules refuse names its problem (social_invalid, social_reserved).
        update.socials?.forEach { (platform, handle) ->
            standin.BipeRules.socialHandleProblem(platform, handle, null)?.let { throw Refusal(400, "profile_invalid", "social_" + it.name.lowercase()) }
        }
        account.profile = update.copy(socials = update.socials ?: account.profile?.socials)
        return profile(account)
    }

    // ---- the settings ----

    fun notifications(account: Account) = buildJsonObject { put("enabled", account.notifications) }

    fun setNotifications(account: Account, body: JsonObject) {
        account.notifications = body["enabled"]?.jsonPrimitive?.booleanOrNull ?: throw Refusal(400, "bad_request", "enabled")
    }

    fun selectScheduler(account: Account, body: JsonObject): JsonObject {
        val room = body["room_id"]?.jsonPrimitive?.contentOrNull?.takeIf { it.startsWith("!") } ?: throw Refusal(400, "bad_request", "room_id")
        account.schedulerRoom = room
        return buildJsonObject { put("room_id", room) }
    }

    /**
     * The account's other devices on the homeserver ([devicesOf] gives the caller's device and all
     * the account's devices): the ones that signed in to this server through the app are phones,
     * the others unknown. This server sees no programs.
     */
    fun deviceCounts(account: Account, token: String, devicesOf: (String) -> Pair<String?, List<String>>) = buildJsonObject {
        val (mine, all) = devicesOf(token)
        val phones = tokens.keys.filter { tokens[it] == account && knows(it, account.userId) }.mapNotNull { devicesOf(it).first }.toSet() - mine
        put("devices", phones.size)
        put("programs", 0)
        put("unknown", all.count { it != mine && it !in phones })
    }

    /** Keeps the uploaded photo and the source it came from; an empty upload is refused. */
    fun setPhoto(account: Account, photo: String, source: String?): MyProfile {
        if (photo.isEmpty()) throw Refusal(400, "bad_request", "photo")
        account.photo = photo
        account.photoSource = source
        return profile(account)
    }

    fun clearPhoto(account: Account): MyProfile {
        account.photo = null
        account.photoSource = null
        return profile(account)
    }

    // ---- gov.br verification ----

    /** An open gov.br verification: whose it is, and until when its document can come back signed. */
    class GovbrVerification(val account: Account, val expiresAt: Instant)

    private val govbr = HashMap<String, GovbrVerification>()

    /** Opens a verification for [account]: a one-page PDF that names the account and the verification, to sign. */
    fun openGovbr(account: Account): BipeGovbrChallenge {
        val id = id(16)
        val expiresAt = clock().plus(Duration.ofMinutes(30))
        govbr[id] = GovbrVerification(account, expiresAt)
        val pdf = govbrDocument("Verificacao $id de ${account.userId}".filter { it !in "()\\" })
        return BipeGovbrChallenge(id, Base64.getEncoder().encodeToString(pdf.toByteArray(Charsets.ISO_8859_1)), "bipe_verificacao.pdf", expiresAt.toString())
    }

    private fun govbrDocument(text: String): String {
        val content = "BT /F1 12 Tf 72 720 Td ($text) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        return out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString()
    }

    /**
     * Takes the signed document of verification [id]. One past its time, one with no signature in it, or another
     * document, is rejected with that reason; a signed one is rejected as not gov.br's, as this stand-in trusts no signer.
     */
    fun submitGovbr(account: Account, id: String, pdf: String): BipeVerificationStatus {
        val open = govbr[id]?.takeIf { it.account == account } ?: throw Refusal(404, "not_found")
        val reason = when {
            clock() > open.expiresAt -> "expired"
            "/ByteRange" !in pdf -> "not_signed"
            id !in pdf -> "wrong_document"
            else -> "not_govbr"
        }
        return BipeVerificationStatus(id, "rejected", reason = reason)
    }

    // ---- the waitlist ----

    /** The addresses waiting for sign-up to open, each once, with the platform and language that it came from. */
    private val waitlist = LinkedHashMap<String, BipeWaitlistRequest>()

    /** Puts the request's address on the waitlist; an address already there keeps its place. */
    fun joinWaitlist(request: BipeWaitlistRequest) {
        val email = request.token.trim().lowercase()
        if (!EMAIL.matches(email)) throw Refusal(400, "bad_email")
        waitlist.putIfAbsent(email, request)
    }

    // ---- invites ----

    class InviteRecord(val inviter: String, val id: String, val code: String, val created: Instant, val expires: Instant) {
        var status = "pending"
        var joinedUserId: String? = null
        var name: String? = null

        fun use(userId: String) {
            status = "used"
            joinedUserId = userId
        }

        fun view() = Invite(id, status, created.toString(), expires.toString(), joinedUserId, name)
    }

    private val invites = LinkedHashMap<String, InviteRecord>()

    private fun open(invite: InviteRecord) = invite.status == "pending" && clock().isBefore(invite.expires)

    private fun sent(account: Account) = invites.values.filter { it.inviter == account.userId }

    /** Invites that are open or were used count against the quota; declined and expired ones give theirs back. */
    private fun available(account: Account) = INVITE_QUOTA - sent(account).count { open(it) || it.status == "used" }

    fun createInvite(account: Account): BipeCreatedInvite {
        if (available(account) <= 0) throw Refusal(403, "invite_quota")
        val record = InviteRecord(account.userId, id(16), id(12).uppercase().chunked(4).joinToString("-"), clock(), clock().plus(INVITE_LIFE))
        invites[record.id] = record
        // The link in the form that the app opens: /convite/CODE on its own host (InviteLinkParser, the manifest).
        return BipeCreatedInvite(record.id, "https://chatapp.example/convite/${record.code}", record.code, record.expires.toString())
    }

    fun myInvites(account: Account) = BipeMyInvites(INVITE_QUOTA, available(account), null, sent(account).map { it.view() })

    private fun mine(account: Account, id: String) = invites[id]?.takeIf { it.inviter == account.userId } ?: notFound()

    fun nameInvite(account: Account, id: String, name: String) {
        mine(account, id).name = name
    }

    fun deleteInvite(account: Account, id: String) {
        invites.remove(mine(account, id).id)
    }

    // ---- group links ----

    /** A group's invite link: who made it, and the room that its code joins. */
    class GroupLink(val id: String, val code: String, val roomId: String, val createdBy: String, val createdAt: Instant, val expiresAt: Instant) {
        var joined = 0
    }

    private val groupLinks = ArrayList<GroupLink>()

    /** The service account, through the homeserver stand-in's own client: it joins each group that has a link and lets people in. */
    internal val service = runBlocking { ClientBuilder().serverName(serverName).build().also { it.login(ServiceAccount.userId, "service", null, null) } }

    fun groupLinks(account: Account, roomId: String?) = groupLinks.filter { it.roomId == roomId && it.createdBy == account.userId }.map {
        BipeGroupLink(it.id, it.createdBy, it.createdAt.toString(), it.expiresAt.toString(), false, it.joined, 0, 0)
    }

    /** A new link to the group: the service account joins it first, on the invite that the group's admin sent it. */
    fun createGroupLink(account: Account, roomId: String): BipeCreatedGroupLink {
        runCatching { runBlocking { service.joinRoomById(roomId) } }.onFailure { throw Refusal(403, "group_access") }
        val link = GroupLink(id(16), id(12).uppercase().chunked(4).joinToString("-"), roomId, account.userId, clock(), clock().plus(INVITE_LIFE))
        groupLinks += link
        return BipeCreatedGroupLink(link.id, link.code, "https://chatapp.example/g/${link.code}", link.expiresAt.toString(), false)
    }

    private fun groupLink(key: String) = groupLinks.firstOrNull { (it.id == key || it.code == key) && clock() < it.expiresAt }

    /** The group that a link's code opens, as one who got the link sees it; a code that is no open link is not valid. */
    fun groupLinkPreview(key: String): BipeGroupLinkPreview {
        val link = groupLink(key) ?: return BipeGroupLinkPreview(valid = false)
        val room = service.getRoom(link.roomId)
        val members = room?.let { runBlocking { it.roomInfo() }.joinedMembersCount.toInt() }
        return BipeGroupLinkPreview(true, room?.displayName(), members, signsUp = false, full = (members ?: 0) >= GROUP_MAX)
    }

    /** The caller joins the link's group: the service account invites it, and the homeserver joins it on its own token. */
    fun joinGroupLink(account: Account, key: String, token: String): String {
        val link = groupLink(key) ?: notFound()
        if (groupLinkPreview(key).full == true) throw Refusal(403, "full")
        runBlocking {
            runCatching { service.getRoom(link.roomId)!!.inviteUserById(account.userId) }
            val member = ClientBuilder().serverName(serverName).build()
            member.restoreSession(Session(token, null, account.userId, "", "", null, SlidingSyncVersion.NATIVE))
            runCatching { member.joinRoomById(link.roomId) }.onFailure { throw Refusal(403, "refused") }
        }
        link.joined++
        return link.roomId
    }

    /** The invite whose id or code is [key]. */
    private fun invite(key: String) = invites[key] ?: invites.values.firstOrNull { it.code == key } ?: notFound()

    /** How an invite looks to the one who got it, with its inviter's handle; a key that is no invite is shown as not valid, as the sign-up's fallback to group links expects. */
    fun preview(key: String) = (invites[key] ?: invites.values.firstOrNull { it.code == key })
        ?.let { BipeInvitePreview(open(it), accounts[it.inviter]?.handle, it.expires.toString()) } ?: BipeInvitePreview(false)

    /** The caller takes an open invite of another account, or declines it. */
    fun answerInvite(account: Account, key: String, accept: Boolean) {
        val invite = invite(key)
        if (!open(invite) || invite.inviter == account.userId) throw Refusal(403, "invalid_invite")
        if (accept) invite.use(account.userId) else invite.status = "declined"
    }

    /** The accounts that the caller is joined to by a used invite, either way. */
    fun connections(account: Account) = invites.values.filter { it.status == "used" }.mapNotNull {
        when (account.userId) {
            it.inviter -> it.joinedUserId
            it.joinedUserId -> it.inviter
            else -> null
        }
    }.distinct()

    // ---- the business claim ----

    fun claim(account: Account) = account.claim ?: notFound()

    fun claimCnpj(account: Account, cnpj: String): BipeBusinessClaim {
        val digits = cnpj.filter(Char::isDigit)
        if (digits.length != 14) throw Refusal(400, "claim_cnpj_invalid")
        if (accounts.values.any { it !== account && it.claim?.cnpj == digits }) throw Refusal(409, "cnpj_taken")
        // The registry and the proof checks can't be had: the claim waits for its proof, the e-CNPJ's signature of its text.
        val challenge = id(16)
        val text = "The holder of the CNPJ $digits claims the account ${account.userId} (code $challenge)."
        return BipeBusinessClaim("awaiting_proof", cnpj = digits, reason = text, challenge = challenge).also { account.claim = it }
    }

    fun withdrawClaim(account: Account) {
        account.claim ?: notFound()
        account.claim = null
    }

    // ---- the owner's agenda ----

    private fun business(account: Account) = account.business ?: throw Refusal(403, "refused", "not_company")

    private fun business(businessId: String) = accounts[businessId]?.business ?: notFound()

    private fun state(business: Business) = business.settings!!.let {
        BipeAgendaState(it.published, it.timeZone, business.agendas.values.sortedBy { a -> a.sort }, business.services, business.policy)
    }

    fun agendaState(account: Account) = business(account).let { if (it.settings == null) notFound("agenda_off") else state(it) }

    fun setAgenda(account: Account, settings: AgendaSettings): BipeAgendaState {
        val business = business(account)
        try {
            ZoneId.of(settings.timeZone)
        } catch (e: DateTimeException) {
            throw Refusal(400, "validation", "time_zone")
        }
        business.settings = settings
        return state(business)
    }

    /**
     * A template (one of those that the app lists, [app.dalbera.ui.AgendaTemplates]) activates the agenda: unpublished,
     * in the activation's time zone, with a first agenda in the owner's name when it has none; the template's weekday
     * hours go on the first agenda, and its services, with their lengths and buffers, into the catalogue.
     */
    fun activateAgenda(account: Account, activation: app.api.model.AgendaActivation): BipeAgendaState {
        @Suppress("UNCHECKED_CAST")
        val template = (app.dalbera.ui.AgendaTemplates.templates as List<app.dalbera.ui.BipeAgendaTemplate>)
            .firstOrNull { it.id == activation.templateId } ?: throw Refusal(400, "validation", "template_id")
        setAgenda(account, AgendaSettings(false, activation.timeZone))
        val business = business(account)
        if (business.agendas.isEmpty()) addAgenda(account, BipeAgendaInput(account.signup.displayName ?: account.userId, true, 0))
        val first = business.agendas.values.minBy { it.sort }
        setHours(account, first.id, template.availability.map { BipeAvailability(it.weekday, it.start, it.end) })
        for (service in template.services) {
            val name = SERVICE_NAMES[service.nameKey] ?: service.id
            val input = BipeCatalogItemInput(
                "service", name, BipeCatalogPrice("on_request"), active = true, sort = business.items.size,
                durationMinutes = service.durationMinutes, bufferAfterMinutes = service.bufferAfterMinutes,
                agendaIds = business.agendas.keys.toList(),
            )
            saveItem(account, null, input)
        }
        return state(business)
    }

    fun setPolicy(account: Account, policy: BipeAgendaPolicy) = policy.also { business(account).policy = it }

    fun addAgenda(account: Account, input: BipeAgendaInput): BipeAgenda {
        val business = business(account)
        return BipeAgenda(id(10), input.name, null, input.active, input.sort).also { business.agendas[it.id] = it }
    }

    /** The owner renames an agenda (its person), or changes its place or whether it takes bookings. */
    fun updateAgenda(account: Account, agendaId: String, input: BipeAgendaInput): BipeAgenda {
        val business = business(account)
        val agenda = business.agendas[agendaId] ?: notFound()
        return agenda.copy(name = input.name, active = input.active, sort = input.sort).also { business.agendas[agendaId] = it }
    }

    fun hours(account: Account, agendaId: String): List<BipeAvailability> {
        val business = business(account)
        business.agendas[agendaId] ?: notFound()
        return business.hours[agendaId].orEmpty()
    }

    fun setHours(account: Account, agendaId: String, rules: List<BipeAvailability>): List<BipeAvailability> {
        val business = business(account)
        business.agendas[agendaId] ?: notFound()
        for (rule in rules) {
            if (rule.weekday !in 1..7 || !time(rule.start).isBefore(time(rule.end))) throw Refusal(400, "validation", "availability")
        }
        return rules.sortedWith(compareBy({ it.weekday }, { it.start })).also { business.hours[agendaId] = it }
    }

    private fun time(text: String) = try {
        LocalTime.parse(text)
    } catch (e: DateTimeParseException) {
        throw Refusal(400, "validation", "availability")
    }

    // ---- the catalogue ----

    fun catalog(account: Account) = business(account).items.values.sortedBy { it.sort }

    fun publicCatalog(businessId: String) = business(businessId).items.values.filter { it.active }.sortedBy { it.sort }

    fun services(businessId: String) = business(businessId).services.filter { it.active }

    fun saveItem(account: Account, itemId: String?, input: BipeCatalogItemInput): BipeCatalogItem {
        val business = business(account)
        val old = itemId?.let { business.items[it] ?: notFound() }
        if (input.kind == "service" && (input.durationMinutes ?: 0) <= 0) throw Refusal(400, "validation", "duration_minutes")
        if (input.agendaIds.orEmpty().any { it !in business.agendas }) throw Refusal(400, "validation", "agenda_ids")
        val item = input.run {
            BipeCatalogItem(
                itemId ?: id(10), kind, name, price, description, category, active, sort, soldOutToday,
                durationMinutes, bufferBeforeMinutes, bufferAfterMinutes, agendaIds, old?.photo,
            )
        }
        business.items[item.id] = item
        return item
    }

    fun deleteItem(account: Account, itemId: String) {
        business(account).items.remove(itemId) ?: notFound()
    }

    fun reorder(account: Account, itemIds: List<String>): List<BipeCatalogItem> {
        val business = business(account)
        if (itemIds.toSet() != business.items.keys) throw Refusal(400, "validation", "order")
        itemIds.forEachIndexed { index, id -> business.items[id] = business.items[id]!!.copy(sort = index) }
        return catalog(account)
    }

    // ---- slots and bookings ----

    fun publicAgendas(businessId: String, serviceId: String?): List<BipeAgenda> {
        val business = business(businessId)
        val service = serviceId?.let { service(business, it) }
        return business.agendas.values.filter { it.active && (service == null || serves(service, it.id)) }.sortedBy { it.sort }
    }

    private fun service(business: Business, serviceId: String) =
        business.items[serviceId]?.takeIf { it.kind == "service" && it.durationMinutes != null } ?: notFound("service")

    private fun agenda(business: Business, agendaId: String) = business.agendas[agendaId] ?: notFound("agenda")

    private fun serves(service: BipeCatalogItem, agendaId: String) = service.agendaIds?.contains(agendaId) ?: true

    private fun now() = clock()

    /** Held bookings count until their hold expires; requested and confirmed ones until cancelled. */
    private fun live(booking: BipeBooking) = when (booking.bookingStatus) {
        BookingStatus.HELD -> booking.holdExpiresAt?.let { Instant.parse(it).isAfter(now()) } ?: false
        BookingStatus.REQUESTED, BookingStatus.CONFIRMED -> true
        else -> false
    }

    /** Whether [service] from [start] on [agendaId], with its buffers, meets a live booking other than [except]. */
    private fun taken(businessId: String, agendaId: String, service: BipeCatalogItem, start: Instant, except: String? = null): Boolean {
        val from = start.minus(Duration.ofMinutes((service.bufferBeforeMinutes ?: 0).toLong()))
        val until = end(service, start).plus(Duration.ofMinutes((service.bufferAfterMinutes ?: 0).toLong()))
        return bookings.values.any {
            it.id != except && it.businessId == businessId && it.agendaId == agendaId && live(it) &&
                Instant.parse(it.start).isBefore(until) && Instant.parse(it.end).isAfter(from)
        }
    }

    private fun end(service: BipeCatalogItem, start: Instant) = start.plus(Duration.ofMinutes(service.durationMinutes!!.toLong()))

    private fun instant(text: String) = try {
        Instant.parse(text)
    } catch (e: DateTimeParseException) {
        throw Refusal(400, "validation", "start")
    }

    private fun date(text: String?) = try {
        LocalDate.parse(text ?: throw Refusal(400, "bad_request", "date"))
    } catch (e: DateTimeParseException) {
        throw Refusal(400, "bad_request", "date")
    }

    /** The free starts of [service] on [agendaId], day by day in the business's time zone. */
    fun slots(businessId: String, serviceId: String, agendaId: String, dateFrom: String?, dateTo: String?): BipeSlotDays {
        val business = business(businessId)
        val service = service(business, serviceId)
        agenda(business, agendaId)
        if (!serves(service, agendaId)) throw Refusal(400, "validation", "agenda_id")
        val zone = business.zone
        val earliest = now().plus(Duration.ofMinutes(business.policy.minNoticeMinutes.toLong()))
        val last = minOf(date(dateTo), LocalDate.now(zone).plusDays(business.policy.horizonDays.toLong()))
        val days = generateSequence(date(dateFrom)) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.map { day ->
            val starts = business.hours[agendaId].orEmpty().filter { it.weekday == day.dayOfWeek.value }.flatMap { rule ->
                val close = day.atTime(LocalTime.parse(rule.end)).atZone(zone).toInstant()
                generateSequence(day.atTime(LocalTime.parse(rule.start)).atZone(zone).toInstant()) {
                    it.plus(Duration.ofMinutes(business.policy.slotStepMinutes.toLong()))
                }.takeWhile { !end(service, it).isAfter(close) }.toList()
            }
            val free = starts.filter { !it.isBefore(earliest) && !taken(businessId, agendaId, service, it) }
            BipeSlotDay(day.toString(), free.map { BipeSlot(it.toString(), end(service, it).toString()) })
        }
        return BipeSlotDays(zone.id, days.toList())
    }

    private fun book(businessId: String, service: BipeCatalogItem, agendaId: String, start: Instant, status: BookingStatus,
                     customer: BipeBookingCustomer, source: String, holdExpiresAt: Instant? = null): BipeBooking {
        if (taken(businessId, agendaId, service, start)) throw Refusal(409, "slot_taken")
        val booking = BipeBooking(id(12), businessId, service.id, agendaId, start.toString(), end(service, start).toString(),
            status.id, customer, source, holdExpiresAt?.toString())
        bookings[booking.id] = booking
        return booking
    }

    /** A booking the owner makes: it is confirmed at once. */
    fun ownerBooking(account: Account, request: OwnerBooking): BipeBooking {
        val business = business(account)
        val service = service(business, request.serviceId)
        agenda(business, request.agendaId)
        if (!serves(service, request.agendaId)) throw Refusal(400, "validation", "agenda_id")
        return book(account.userId, service, request.agendaId, instant(request.start), BookingStatus.CONFIRMED, request.customer, "owner")
    }

    /** The owner's bookings that start from [dateFrom] to [dateTo] (business days, both included). */
    fun ownerBookings(account: Account, dateFrom: String?, dateTo: String?, agendaId: String?): List<BipeBooking> {
        val zone = business(account).zone
        val from = date(dateFrom)
        val to = date(dateTo)
        return bookings.values.filter {
            val day = Instant.parse(it.start).atZone(zone).toLocalDate()
            it.businessId == account.userId && (agendaId == null || it.agendaId == agendaId) &&
                (it.bookingStatus != BookingStatus.HELD || live(it)) && !day.isBefore(from) && !day.isAfter(to)
        }.sortedBy { Instant.parse(it.start) }
    }

    private fun ownBooking(account: Account, bookingId: String) =
        bookings[bookingId]?.takeIf { it.businessId == account.userId } ?: notFound()

    /** An owner's answer to a booking, such as accepting a request. */
    fun act(account: Account, bookingId: String, action: String): BipeBooking {
        val booking = ownBooking(account, bookingId)
        val (from, to) = ACTIONS[action] ?: notFound()
        if (booking.bookingStatus !in from) throw Refusal(409, "invalid", booking.status)
        return booking.copy(status = to.id).also { bookings[it.id] = it }
    }

    fun ownerMove(account: Account, bookingId: String, move: BookingMove): BipeBooking =
        move(account.userId, business(account), ownBooking(account, bookingId), move)

    /** A customer moves their own booking while it stands, with the owner's move's checks. */
    fun customerMove(account: Account, businessId: String, bookingId: String, move: BookingMove): BipeBooking {
        val booking = customerBooking(account, businessId, bookingId)
        if (!live(booking) || booking.bookingStatus == BookingStatus.HELD) throw Refusal(409, "invalid", booking.status)
        return move(businessId, business(businessId), booking, move)
    }

    private fun move(businessId: String, business: Business, booking: BipeBooking, move: BookingMove): BipeBooking {
        agenda(business, move.agendaId)
        val service = service(business, booking.serviceId)
        val start = instant(move.start)
        if (taken(businessId, move.agendaId, service, start, except = booking.id)) throw Refusal(409, "slot_taken")
        return booking.copy(agendaId = move.agendaId, start = start.toString(), end = end(service, start).toString()).also { bookings[it.id] = it }
    }

    /** A customer holds a free slot for a while; the hold turns into a booking when confirmed. */
    fun hold(account: Account, businessId: String, request: BookingHold): BipeBooking {
        val business = business(businessId)
        val service = service(business, request.serviceId)
        val start = instant(request.start)
        val open = bookings.values.count { it.businessId == businessId && it.customer.detail == account.userId && live(it) }
        if (open >= business.policy.maxOpenBookingsPerCustomer) throw Refusal(409, "too_many_open")
        val day = start.atZone(business.zone).toLocalDate().toString()
        val agendas = request.agendaId?.let { listOf(agenda(business, it)) } ?: publicAgendas(businessId, service.id)
        // The first agenda that offers this start, free, gets it.
        val agendaId = agendas.firstOrNull { agenda ->
            slots(businessId, service.id, agenda.id, day, day).days.any { d -> d.slots.any { Instant.parse(it.start) == start } }
        }?.id ?: throw Refusal(409, "slot_taken")
        val customer = BipeBookingCustomer(account.signup.displayName, account.userId)
        return book(businessId, service, agendaId, start, BookingStatus.HELD, customer, "app", now().plus(HOLD))
    }

    fun confirm(account: Account, businessId: String, bookingId: String): BipeBooking {
        val business = business(businessId)
        val booking = customerBooking(account, businessId, bookingId)
        if (booking.bookingStatus != BookingStatus.HELD) throw Refusal(409, "invalid", booking.status)
        if (!live(booking)) throw Refusal(410, "hold_expired")
        val status = if (business.policy.confirmMode == "request") BookingStatus.REQUESTED else BookingStatus.CONFIRMED
        return booking.copy(status = status.id, holdExpiresAt = null).also { bookings[it.id] = it }
    }

    private fun customerBooking(account: Account, businessId: String, bookingId: String) =
        bookings[bookingId]?.takeIf { it.businessId == businessId && it.customer.detail == account.userId } ?: notFound()

    /** The customer cancels their own booking while it stands, as the owner's cancel does. */
    fun cancelMine(account: Account, businessId: String, bookingId: String): BipeBooking {
        val booking = customerBooking(account, businessId, bookingId)
        val (from, to) = ACTIONS.getValue("cancel")
        if (booking.bookingStatus !in from) throw Refusal(409, "invalid", booking.status)
        return booking.copy(status = to.id).also { bookings[it.id] = it }
    }

    /** The caller's own bookings as a customer. */
    fun myBookings(account: Account) = bookings.values
        .filter { it.customer.detail == account.userId && (it.bookingStatus != BookingStatus.HELD || live(it)) }
        .sortedBy { Instant.parse(it.start) }

    // ---- stopping a business ----

    fun stopped(account: Account, businessId: String): Boolean {
        business(businessId)
        return businessId in account.stops
    }

    fun setStopped(account: Account, businessId: String, stopped: Boolean): Boolean {
        business(businessId)
        if (stopped) account.stops += businessId else account.stops -= businessId
        return stopped
    }

    // ---- the queue ----

    /** A place's position counts the waiting places up to it, itself included. */
    private fun position(business: Business, place: BipeQueuePlace) =
        BipeQueuePosition(place, business.queue.filter { it.status == Customer.WAITING.id }.indexOfFirst { it.id == place.id } + 1)

    fun joinQueue(customer: Account, businessId: String, serviceId: String?): BipeQueuePosition {
        val business = business(businessId)
        myPlace(customer, business)?.let { return position(business, it) }
        val place = BipeQueuePlace(id(16), "$businessId/queue", businessId, BipeBookingCustomer(customer.signup.displayName, customer.userId), "app", serviceId, Customer.WAITING.id, clock().toString())
        business.queue += place
        return position(business, place)
    }

    /** The owner adds a walk-in customer, named in [request], at the end of its queue. */
    fun addWalkIn(owner: Account, request: app.api.model.OwnerQueuePlace): BipeQueuePlace {
        val business = business(owner)
        if (request.customer.name.isNullOrBlank()) throw Refusal(400, "bad_request", "customer")
        return BipeQueuePlace(id(16), "${owner.userId}/queue", owner.userId, request.customer, "owner", request.serviceId, Customer.WAITING.id, clock().toString())
            .also { business.queue += it }
    }

    /** The customer's place while it waits or is called. */
    private fun myPlace(customer: Account, business: Business) =
        business.queue.firstOrNull { it.customer.detail == customer.userId && (it.status == Customer.WAITING.id || it.status == Customer.CALLED.id) }

    fun myQueuePosition(customer: Account, businessId: String): BipeQueuePosition {
        val business = business(businessId)
        return position(business, myPlace(customer, business) ?: notFound("queue_place"))
    }

    fun leaveQueue(customer: Account, businessId: String, placeId: String): BipeQueuePosition {
        val business = business(businessId)
        val index = business.queue.indexOfFirst { it.id == placeId && it.customer.detail == customer.userId }
        if (index < 0) notFound("queue_place")
        val left = business.queue[index].copy(status = Customer.LEFT.id)
        business.queue[index] = left
        return BipeQueuePosition(left, 0)
    }

    private val openQueues = HashSet<String>()

    /** The owner's queue of today, open or closed. */
    fun ownerQueue(owner: Account) = business(owner).let {
        Queue2("${owner.userId}/queue", owner.userId, LocalDate.now(it.zone).toString(), it.zone.id, owner.userId in openQueues, BipeQueuePolicy(15))
    }

    fun setQueueOpen(owner: Account, open: Boolean): Queue2 {
        business(owner)
        if (open) openQueues += owner.userId else openQueues -= owner.userId
        return ownerQueue(owner)
    }

    /** The places still waiting or called, in the order they joined. */
    fun queuePlaces(owner: Account) = business(owner).queue.filter { it.status == Customer.WAITING.id || it.status == Customer.CALLED.id }

    /** The owner calls ([segment] "call"), serves ("serve") or marks as not come ("no_show") a place. */
    fun moveQueuePlace(owner: Account, placeId: String, segment: String): BipeQueuePlace {
        val queue = business(owner).queue
        val index = queue.indexOfFirst { it.id == placeId }.takeIf { it >= 0 } ?: notFound("queue_place")
        val now = clock().toString()
        val place = when (segment) {
            "call" -> queue[index].copy(status = Customer.CALLED.id, calledAt = now)
            "serve" -> queue[index].copy(status = Customer.SERVED.id, servedAt = now)
            "no_show" -> queue[index].copy(status = Customer.NO_SHOW.id)
            else -> notFound()
        }
        return place.also { queue[index] = it }
    }

    /** Calls the first waiting place, if any. */
    fun callNext(owner: Account): Queue2 {
        business(owner).queue.firstOrNull { it.status == Customer.WAITING.id }?.let { moveQueuePlace(owner, it.id, "call") }
        return ownerQueue(owner)
    }

    // ---- the team's seats ----

    fun seats(owner: Account) = SeatList(BipeSeatMe(OWNER_SEAT, owner.signup.displayName, "owner"), business(owner).seats.values.toList(), emptyList(), MAX_PEOPLE, false)

    fun addSeat(owner: Account, name: String): BipeSeat =
        BipeSeat(id(16), name, "member", "pending", emptyList()).also { business(owner).seats[it.id] = it }

    // ---- the work tools ----

    /** The business's tools, each off until the owner puts it live. */
    fun tools(owner: Account) = business(owner).let { b -> app.api.model.BipeBusinessTools(WORK_TOOLS.map { app.api.model.BipeBusinessTool(it, b.tools[it] ?: "off") }) }

    fun setTool(owner: Account, toolId: String, state: String): app.api.model.BipeBusinessTools {
        if (toolId !in WORK_TOOLS) notFound("tool")
        if (state != "live" && state != "off") throw Refusal(400, "validation", "state")
        business(owner).tools[toolId] = state
        return tools(owner)
    }

    /** The work that the server suggests: each tool not yet live, unless the owner skipped it. */
    fun suggestions(owner: Account) = business(owner).let { b ->
        app.api.model.WorkSuggestions(WORK_TOOLS.filter { b.tools[it] != "live" && it !in b.skipped }.map { app.api.model.BipeWorkSuggestion("try-$it", it) })
    }

    fun suggestion(owner: Account, suggestionId: String) = suggestions(owner).suggestions.firstOrNull { it.id == suggestionId } ?: notFound("suggestion")

    fun skipSuggestion(owner: Account, suggestionId: String) = suggestion(owner, suggestionId).let { business(owner).skipped += it.tool; suggestions(owner) }

    // ---- the business's chats ----

    fun chats(owner: Account) = app.api.model.BipeChatAssignmentList(business(owner).chats.values.toList())

    /** The chat [roomId] goes to [assignee] (a seat, the owner's included) if [expected] (empty for none) still has it. */
    fun assignChat(owner: Account, roomId: String, assignee: String, expected: String, status: String?): app.api.model.BipeChatAssignment {
        val business = business(owner)
        if (assignee != OWNER_SEAT && assignee !in business.seats) notFound("seat")
        if (status != null && status !in app.api.model.BipeChatAssignment.STATUSES) throw Refusal(400, "validation", "status")
        val current = business.chats[roomId]
        if ((current?.assigneeSeatId ?: "") != expected) throw Refusal(409, "chat_taken")
        val now = clock().toString()
        return app.api.model.BipeChatAssignment(roomId, assignee, status ?: current?.status ?: "open", current?.openedAt ?: now, now).also { business.chats[roomId] = it }
    }

    // ---- the team chat ----

    /** The member of [seatId] in [owner]'s team: a homeserver account of its own, named as the seat, made on first use. */
    private fun member(owner: Account, seatId: String, name: String) = business(owner).members.getOrPut(seatId) {
        val userId = "@${id(12)}:$serverName"
        val password = id(24)
        runBlocking { ClientBuilder().serverName(serverName).build().also { it.login(userId, password, null, null) }.setDisplayName(name) }
        userId to password
    }

    /** The caller's member session: here the work account's device holds the owner's seat; its login token is its password. */
    fun memberSession(account: Account) = member(account, OWNER_SEAT, account.signup.displayName.orEmpty()).let { (userId, password) -> app.api.model.MemberGrant(userId, password, null) }

    /** The team chat's members (the owner's and each seat's), the caller's own, and the Geral room. */
    fun workMembers(account: Account): app.api.model.WorkMembers {
        val me = memberSession(account).userId
        val seats = business(account).seats.values.map { app.api.model.WorkMember(it.id, member(account, it.id, it.name).first, it.name) }
        return app.api.model.WorkMembers(listOf(app.api.model.WorkMember(OWNER_SEAT, me, account.signup.displayName.orEmpty())) + seats, me, business(account).geralRoomId)
    }

    /** The team's Geral room is [roomId], unless another one is already. */
    fun setGeral(account: Account, roomId: String): app.api.model.WorkMembers {
        val business = business(account)
        if (business.geralRoomId != null && business.geralRoomId != roomId) throw Refusal(409, "geral_exists")
        business.geralRoomId = roomId
        return workMembers(account)
    }

    // ---- brand marks ----

    private class MarkInvite(val invite: app.api.model.BipeBrandMarkInvite, val code: String, val brand: String)
    private class Mark(val id: String, val brand: String, val reseller: String, val label: String, val grantedAt: String)

    private val markInvites = ArrayList<MarkInvite>()
    private val marks = ArrayList<Mark>()

    /** The brand [brand] makes an invite to carry its mark as [label], for 7 days; its code is what a reseller enters. */
    fun createMarkInvite(brand: Account, label: String): app.api.model.BipeCreatedBrandMarkInvite {
        business(brand)
        val invite = MarkInvite(app.api.model.BipeBrandMarkInvite(id(16), label, clock().toString(), clock().plus(Duration.ofDays(7)).toString()), id(8), brand.userId)
        markInvites += invite
        return app.api.model.BipeCreatedBrandMarkInvite(invite.invite, invite.code, "https://messenger.example/brand/${invite.code}")
    }

    fun deleteMarkInvite(brand: Account, inviteId: String) {
        if (!markInvites.removeIf { it.brand == brand.userId && it.invite.id == inviteId }) notFound("invite")
    }

    /** The brand's open invites and the marks it granted. */
    fun grantedMarks(brand: Account) = app.api.model.BipeGrantedBrandMarks(
        markInvites.filter { it.brand == brand.userId && clock().isBefore(Instant.parse(it.invite.expiresAt)) }.map { it.invite },
        marks.filter { it.brand == brand.userId }.map { app.api.model.BipeGrantedBrandMark(it.id, it.reseller, it.label, it.grantedAt) },
    )

    /** The brand or the reseller ends a mark. */
    fun revokeMark(account: Account, markId: String) {
        if (!marks.removeIf { it.id == markId && (it.brand == account.userId || it.reseller == account.userId) }) notFound("mark")
    }

    private fun markInvite(key: String) =
        markInvites.firstOrNull { (it.code == key || it.invite.id == key) && clock().isBefore(Instant.parse(it.invite.expiresAt)) } ?: notFound("invite")

    /** What a reseller sees of the invite [key] (its code or id). */
    fun markInvitePreview(key: String) = markInvite(key).let {
        app.api.model.BipeBrandMarkInvitePreview(it.brand, profile(accounts.getValue(it.brand)).name, accounts.getValue(it.brand).claim?.cnpj.orEmpty(), it.invite.label, it.invite.expiresAt)
    }

    /** The reseller takes the invite [key] (the mark is granted) or refuses it; either way the invite is used. */
    /** The marks that [reseller] carries, each with its brand's name. */
    fun heldMarks(reseller: Account) = app.api.model.HeldBrandMarks(marks.filter { it.reseller == reseller.userId }.map {
        app.api.model.BipeHeldBrandMark(it.id, it.brand, profile(accounts.getValue(it.brand)).name, it.label, it.grantedAt)
    })

    fun answerMarkInvite(reseller: Account, key: String, accept: Boolean): app.api.model.BipeHeldBrandMark? {
        val invite = markInvite(key)
        markInvites -= invite
        if (!accept) return null
        val mark = Mark(id(16), invite.brand, reseller.userId, invite.invite.label, clock().toString()).also { marks += it }
        return app.api.model.BipeHeldBrandMark(mark.id, mark.brand, profile(accounts.getValue(mark.brand)).name, mark.label, mark.grantedAt)
    }

    // ---- quotes ----

    private val quoteRequests = LinkedHashMap<String, QuoteRequest>()
    private val quotes = LinkedHashMap<String, BipeQuote>()

    /** A customer asks the business [businessId] for a quote. */
    fun requestQuote(customer: Account, businessId: String): QuoteRequest {
        business(businessId)
        return QuoteRequest(id(16), businessId, customer.userId, clock().toString()).also { quoteRequests[it.id] = it }
    }

    /** The owner answers the request [requestId] with a quote, [input] being its first version. */
    fun offerQuote(owner: Account, requestId: String, input: BipeQuoteVersionInput): BipeQuote {
        val request = quoteRequests[requestId]?.takeIf { it.businessId == owner.userId } ?: notFound("request")
        val customer = accounts[request.customerId]?.signup?.displayName
        val quote = BipeQuote(id(16), request.id, owner.userId, request.customerId, customer, status = QuoteStatus.OFFERED.value, currentVersion = 1, versions = listOf(quoteVersion(owner, 1, input)))
        quotes[quote.id] = quote
        return quote
    }

    /** Each line's total is its quantity times its unit amount, rounded to the cent. */
    /** A version of [owner]'s quote: a catalogue line is named after its item; a blank visit is none. */
    private fun quoteVersion(owner: Account, number: Int, input: BipeQuoteVersionInput): BipeQuoteVersion {
        val items = business(owner).items
        val lines = input.lines.map { CommerceLine(it.itemId, it.name ?: items[it.itemId]?.name ?: "", it.quantity, it.unitAmountCents, Math.round(it.quantity * it.unitAmountCents)) }
        return BipeQuoteVersion(number, clock().toString(), input.validUntil, lines, lines.sumOf { it.totalAmountCents }, "BRL", input.visitServiceId?.ifBlank { null })
    }

    /** The owner offers [input] as the next version of its quote [quoteId]. */
    fun reviseQuote(owner: Account, quoteId: String, input: BipeQuoteVersionInput): BipeQuote {
        val quote = quotes[quoteId]?.takeIf { it.businessId == owner.userId } ?: notFound("quote")
        val next = quote.currentVersion + 1
        return quote.copy(status = QuoteStatus.OFFERED.value, currentVersion = next, versions = quote.versions + quoteVersion(owner, next, input)).also { quotes[quoteId] = it }
    }

    /**
     * The link of the owner's quote [quoteId] that a customer without the app opens, under [baseUrl]; [input], when
     * sent, is offered first as the quote's next version. The quote then has a link.
     */
    fun linkQuote(owner: Account, quoteId: String, input: BipeQuoteVersionInput?, baseUrl: String): app.api.model.BipeQuoteLink {
        val quote = input?.let { reviseQuote(owner, quoteId, it) } ?: quotes[quoteId]?.takeIf { it.businessId == owner.userId } ?: notFound("quote")
        return app.api.model.BipeQuoteLink(quote.copy(hasLink = true).also { quotes[quoteId] = it }, "$baseUrl/q/$quoteId", profile(owner).name)
    }

    /** The quote requests to the owner's business that no quote answers yet; an account with no business is refused. */
    fun openQuoteRequests(owner: Account) = business(owner).let { quoteRequests.values.filter { r -> r.businessId == owner.userId && quotes.values.none { it.requestId == r.id } } }

    /** The quotes that the owner's business offered; an account with no business is refused. */
    fun businessQuotes(owner: Account) = business(owner).let { quotes.values.filter { it.businessId == owner.userId } }

    /** The quotes that businesses offered the caller. */
    fun myQuotes(account: Account) = quotes.values.filter { it.customerId == account.userId }

    private val orders = LinkedHashMap<String, BipeOrder>()

    /** The caller's orders as a customer. */
    fun myOrders(account: Account) = orders.values.filter { it.customer.detail == account.userId }

    /** Accepting [version] for an order (the target "order") places an order of its lines. */
    fun acceptQuote(customer: Account, businessId: String, quoteId: String, version: Int, target: String, fulfilment: String, payment: String): BipeQuote {
        val quote = quotes[quoteId]?.takeIf { it.customerId == customer.userId && it.businessId == businessId } ?: notFound("quote")
        val accepted = quote.versions.firstOrNull { it.version == version } ?: notFound("version")
        val order = if (target != "order") null else BipeOrder(
            id(16), businessId, BipeBookingCustomer(customer.signup.displayName, customer.userId), "quote", clock().toString(),
            accepted.lines, accepted.totalAmountCents, accepted.currency, fulfilment, payment, OrderStatus.SENT.wireValue, quoteId = quoteId,
        ).also { orders[it.id] = it }
        return quote.copy(status = "accepted", orderId = order?.id).also { quotes[quoteId] = it }
    }

    /** The orders placed with the owner's business, the newest first. */
    fun ownerOrders(owner: Account): List<BipeOrder> {
        business(owner)
        return orders.values.filter { it.businessId == owner.userId }.reversed()
    }

    /** An order of the business's active products in [lines], each priced at its item's price. */
    private fun newOrder(businessId: String, customer: Account, source: String, lines: List<BipeOrderLineInput>, fulfilment: String, payment: String): BipeOrder {
        val items = business(businessId).items
        val priced = lines.map { line ->
            val item = items[line.itemId]?.takeIf { it.kind == "product" && it.active && line.quantity > 0 } ?: throw Refusal(400, "validation", "item")
            val unit = item.price.amountCents ?: 0L
            CommerceLine(item.id, item.name, line.quantity.toDouble(), unit, unit * line.quantity)
        }
        if (priced.isEmpty()) throw Refusal(400, "validation", "lines")
        return BipeOrder(
            id(16), businessId, BipeBookingCustomer(customer.signup.displayName, customer.userId), source, clock().toString(),
            priced, priced.sumOf { it.totalAmountCents }, "BRL", fulfilment, payment, OrderStatus.SENT.wireValue,
        ).also { orders[it.id] = it }
    }

    /** The caller orders from the business [businessId] (in its chat). */
    fun placeOrder(customer: Account, businessId: String, input: OrderInput) =
        newOrder(businessId, customer, "chat", input.lines, input.fulfilment, input.payment)

    /** The owner places an order for a customer, whose user id is the input customer's detail. */
    fun ownerOrder(owner: Account, input: OwnerOrderInput): BipeOrder {
        business(owner)
        val customer = accounts[input.customer.detail] ?: notFound("customer")
        return newOrder(owner.userId, customer, "owner", input.lines, input.fulfilment, input.payment)
    }

    /** Moves an order of the business [businessId] that [customerId] (if given) placed from a state in [from] to [to]. */
    private fun moveOrder(businessId: String, customerId: String?, orderId: String, from: Set<OrderStatus>, to: OrderStatus): BipeOrder {
        val order = orders[orderId]?.takeIf { it.businessId == businessId && (customerId == null || it.customer.detail == customerId) } ?: notFound("order")
        if (order.resolveStatus() !in from) throw Refusal(409, "invalid", "order_status")
        return order.copy(status = to.wireValue).also { orders[orderId] = it }
    }

    /** The caller cancels its order with [businessId] while it is not yet ready. */
    fun cancelMyOrder(customer: Account, businessId: String, orderId: String) =
        moveOrder(businessId, customer.userId, orderId, setOf(OrderStatus.SENT, OrderStatus.ACCEPTED), OrderStatus.CANCELLED)

    fun cancelOwnerOrder(owner: Account, orderId: String) =
        moveOrder(owner.userId, null, orderId, setOf(OrderStatus.SENT, OrderStatus.ACCEPTED), OrderStatus.CANCELLED)

    /** The owner accepts a sent order, to be picked up at [pickupTime] ("HH:mm"). */
    fun acceptOrder(owner: Account, orderId: String, pickupTime: String): BipeOrder {
        if (runCatching { java.time.LocalTime.parse(pickupTime) }.isFailure) throw Refusal(400, "validation", "pickup_time")
        return moveOrder(owner.userId, null, orderId, setOf(OrderStatus.SENT), OrderStatus.ACCEPTED).copy(pickupTime = pickupTime).also { orders[orderId] = it }
    }

    /** The owner marks an accepted order ready ([step] "ready"), and a ready one done ("done"). */
    /** The owner refuses a sent order for [reason] (a BipeRefuseReason's text), which the order then carries. */
    fun refuseOrder(owner: Account, orderId: String, reason: String): BipeOrder {
        if (app.api.model.BipeRefuseReason.entries.none { it.text == reason }) throw Refusal(400, "validation", "reason")
        return moveOrder(owner.userId, null, orderId, setOf(OrderStatus.SENT), OrderStatus.REFUSED).copy(refuseReason = reason).also { orders[orderId] = it }
    }

    fun stepOrder(owner: Account, orderId: String, step: String) = when (step) {
        "ready" -> moveOrder(owner.userId, null, orderId, setOf(OrderStatus.ACCEPTED), OrderStatus.READY)
        else -> moveOrder(owner.userId, null, orderId, setOf(OrderStatus.READY), OrderStatus.DONE)
    }

    private val orderSettings = HashMap<String, JsonObject>()

    /** The business's pickup times and closing time ("HH:mm"); none and 23:59 until set. */
    fun orderSettings(owner: Account): JsonObject {
        business(owner)
        return orderSettings[owner.userId] ?: buildJsonObject { put("pickup_times", JsonArray(emptyList())); put("closing_time", "23:59") }
    }

    fun setOrderSettings(owner: Account, settings: JsonObject): JsonObject {
        business(owner)
        val times = settings["pickup_times"]?.jsonArray?.map { it.jsonPrimitive.content } ?: throw Refusal(400, "validation", "pickup_times")
        val closing = settings["closing_time"]?.jsonPrimitive?.content ?: throw Refusal(400, "validation", "closing_time")
        if ((times + closing).any { runCatching { java.time.LocalTime.parse(it) }.isFailure }) throw Refusal(400, "validation", "time")
        return buildJsonObject { put("pickup_times", JsonArray(times.map { JsonPrimitive(it) })); put("closing_time", closing) }.also { orderSettings[owner.userId] = it }
    }

    companion object {
        /** The terms in force: the version that the app's sign-up names. */
        const val TERMS_VERSION = "2026-11-09"
        const val COMPANY = "company"
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
        private val HOLD = Duration.ofMinutes(10)
        /** How long a recovery waits, so that the account's owner can stop it, before it completes. */
        internal val RECOVERY_WAIT = Duration.ofDays(7)
        const val INVITE_QUOTA = 5
        /** The people a business's team may have, its owner included. */
        const val MAX_PEOPLE = 5
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        /** The wrong PINs in a row that block an account's PIN. */
        const val PIN_TRIES = 5
        val LINK_PROVIDERS = setOf("google", "apple")
        private val INVITE_LIFE = Duration.ofDays(7)
        /** The owner's own seat. */
        const val OWNER_SEAT = "owner"

        /** The tools that a business puts live or off. */
        val WORK_TOOLS = listOf("orders", "agenda", "catalog", "quotes", "queue")

        /** The names that the server gives the agenda templates' services, by their name keys (the app holds no words for them). */
        private val SERVICE_NAMES = mapOf(
            "bipe_agenda_service_bath" to "Bath", "bipe_agenda_service_grooming" to "Grooming",
            "bipe_agenda_service_haircut" to "Haircut", "bipe_agenda_service_beard" to "Beard",
            "bipe_agenda_service_consultation" to "Consultation", "bipe_agenda_service_class" to "Class",
            "bipe_agenda_service_generic" to "Service",
        )

        /** The most members a group takes through a link: the number the app's message for a full group gives. */
        private const val GROUP_MAX = 256

        /** Each action's path word (the client's BookingDecision), the states it applies to, and the state it leads to. */
        private val ACTIONS = mapOf(
            "accept" to (setOf(BookingStatus.REQUESTED) to BookingStatus.CONFIRMED),
            "decline" to (setOf(BookingStatus.REQUESTED) to BookingStatus.CANCELLED),
            "cancel" to (setOf(BookingStatus.REQUESTED, BookingStatus.HELD, BookingStatus.CONFIRMED) to BookingStatus.CANCELLED),
            "no_show" to (setOf(BookingStatus.CONFIRMED) to BookingStatus.NO_SHOW),
        )
    }
}
