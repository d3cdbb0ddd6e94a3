/*
 * Stand-in for the app's own account server, which can't be had here: a small HTTP server on this
 * machine's loopback that answers the calls of the app's client (AccountApi in app/api/model, the
 * business calls in app/api and the invite calls in app/intent's AppUtils) with the request and
 * response shapes of the client's own serializers, from the data and rules of AccountStore.
 * start() points the client at it through the system property [BASE_URL_PROPERTY], which
 * AccountApi reads in place of the address that its callers name; the app's start and the tests
 * call it.
 *
 * The bearer token of a call is the caller's Matrix access token, as the real server takes it: this
 * stand-in asks the homeserver (through the app's Matrix bindings, and so the homeserver that the
 * app itself signs in to) whether it knows the token for one of the accounts signed up here.
 * The homeserver calls that the app makes over HTTP through AccountApi (the account's devices and
 * their sign-out) land here too, and are answered from the Matrix stand-in's own sessions.
 */
package standin.server

import app.settings.MessagingSetting
import app.settings.PinChangeRequest
import app.account2.BipeLinkProofSerializer
import app.account2.BipeWorkHours
import app.account2.BipeLinkWebStartSerializer
import app.api.model.BipeAccountDeletion
import app.api.model.AccountTypeResponse
import app.api.model.AgendaList
import app.api.model.GroupLinkJoined
import app.api.model.AgendaSettings
import app.settings.BipeNotificationPrefs
import app.api.model.BipeQueuePosition
import app.api.model.BipeQuote
import app.api.model.OrderList
import app.api.model.OwnerOrderInput
import app.api.model.OrderInput
import app.api.model.BipeOrder
import app.api.model.QueueJoin
import app.api.model.QuoteAcceptOrder
import app.api.model.BipeQuoteVersionInput
import app.api.model.BipeSeat
import app.api.model.BusinessStop
import app.api.model.SeatList
import app.api.model.SeatName
import app.api.model.QuoteList
import app.api.model.QuoteRequest
import app.api.model.AvailabilityRules
import app.api.model.BipeAccountStatus
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaInput
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAgendaState
import app.api.model.BipeAttestChallengeResponse
import app.api.model.BipeBooking
import app.api.model.BipeBusinessClaim
import app.api.model.BipeCatalog
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCreatedInvite
import app.api.model.BipeGovbrChallenge
import app.api.model.BipeGroupLinkPreview
import app.api.model.BipeCreatedGroupLink
import app.api.model.GroupLinkList
import app.api.model.GroupLinkRequest
import app.api.model.BipeInvitePreview
import app.api.model.BipePinRequest
import app.api.model.BipeVerificationStatus
import app.api.model.BipeMyInvites
import app.api.model.BipeErrorBody
import app.api.model.BipeRecoveryEmailRequest
import app.api.model.BipeClaimRequest
import app.api.model.BipeEmailConfirmRequest
import app.api.model.BipeRecoveryClaim
import app.api.model.BipeRecoveryStarted
import app.api.model.BipeSignupConfig
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.BipeTermsRequest
import app.api.model.OpenIdResponse
import app.api.model.BipeWaitlistRequest
import app.api.model.BipeSlotDays
import app.api.model.BookingHold
import app.api.model.BookingList
import app.api.model.BookingMove
import app.api.model.InviteConnections
import app.api.model.InviteName
import app.api.model.BipeHandleAvailability
import app.api.model.MyHandle
import app.api.model.MyProfile
import app.api.model.CatalogOrder
import app.api.model.OwnerBooking
import app.api.model.ProfileUpdate
import app.dalbera.model.TheftMarksResponse
import app.devices.server.BipeMatrixDevice
import app.devices.server.DevicesResponse
import app.devices.server.DevicesResponseSerializer
import app.api.model.ServiceList
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion

object AccountServer {
    /** The client's base URL while this server runs. */
    const val BASE_URL_PROPERTY = "bipe.api.baseUrl"

    /** The server name of the Matrix user ids that sign-up hands out. */
    private const val SERVER_NAME = "localhost"

    private val json = Json { ignoreUnknownKeys = true }
    private var server: HttpServer? = null
    private var store: AccountStore? = null
    /** The port of the first start, kept by the later ones: the app's clients made once (TheftVerifier's) keep reaching the server, as a real server keeps its address. */
    private var port = 0

    /** Starts the server (once), with no data, and points the client at it; returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            val data = AccountStore(SERVER_NAME, ::homeserverKnows)
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { exchange -> answer(data, exchange) }
                start()
            }
            port = server!!.address.port
            store = data
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server!!.address.port}")
            System.setProperty(ChangelogRoutes.BASE_URL_PROPERTY, System.getProperty(BASE_URL_PROPERTY))
            System.setProperty(CallRoutes.WELL_KNOWN_PROPERTY, System.getProperty(BASE_URL_PROPERTY))
        }
        return System.getProperty(BASE_URL_PROPERTY)
    }

    /** Stops the server, drops its data, and gives the client back the addresses its callers name. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        store = null
        System.clearProperty(BASE_URL_PROPERTY)
        System.clearProperty(ChangelogRoutes.BASE_URL_PROPERTY)
        System.clearProperty(CallRoutes.WELL_KNOWN_PROPERTY)
    }

    /** A claim link that the web page of the shop with [handle] hands out (the shop's web page, which can't be had). */
    fun shopClaimLink(handle: String): String = store!!.let { synchronized(it) { ShopRoutes.issue(it, handle) } }

    /** [value] published as the TXT record [name] at its domain's DNS host (a company's DNS host, which can't be had). */
    fun publishTxt(name: String, value: String) = store!!.let { synchronized(it) { it.txtRecords[name] = value } }

    /** The last link this server mailed to [address] (the mailbox, which can't be had). */
    fun mailTo(address: String): String? = store?.let { synchronized(it) { it.mails[address.lowercase()] } }

    /** Runs [block] while the server answers nothing (a slow network, which a test can't make); the requests that came are answered after it. */
    fun <T> holdingAnswers(block: () -> T): T = store!!.let { synchronized(it) { block() } }

    /** The recoveries and PIN resets under way, a week later: their wait is over (the week that a test can't wait). */
    fun passRecoveryWait() = store?.let { synchronized(it) { it.recoveries.values.forEach { r -> r.ready = r.ready?.minus(AccountStore.RECOVERY_WAIT) } } }

    /** [userId]'s phone number linked, its confirmation due by [confirmBy] (the number's confirmation by text message, which can't be had). */
    fun linkPhone(userId: String, number: String, confirmBy: java.time.Instant) = store!!.let {
        synchronized(it) { it.accounts.getValue(userId).phone = app.account2.MyPhone(linked = true, linkedAt = java.time.Instant.now(), confirmBy = confirmBy, number = number) }
    }

    /** Restoring a session with the token succeeds only when the homeserver knows it for [userId]. */
    private fun homeserverKnows(token: String, userId: String): Boolean = runBlocking {
        runCatching {
            ClientBuilder().serverNameOrHomeserverUrl(userId.substringAfter(':')).build()
                .restoreSession(Session(token, null, userId, "", "", null, SlidingSyncVersion.NATIVE))
        }.isSuccess
    }

    /**
     * Calls [name] on the Matrix stand-in's server. That runs in the class loader of JNA's Native
     * class, beside Robolectric's sandbox, so it is reached there by name and gives back JDK values.
     */
    private fun matrix(name: String, vararg args: String): Any? {
        val server = Class.forName("standin.MatrixServer", true, com.sun.jna.Native::class.java.classLoader)
        return server.getMethod(name, *args.map { String::class.java }.toTypedArray()).invoke(server.getField("INSTANCE").get(null), *args)
    }

    private class Call(exchange: HttpExchange, val text: String) {
        val method: String = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

        /** The body's bytes as sent (an upload's media). */
        var raw = ByteArray(0)

        /** The path's segments where [pattern] has "*", when the call is [method] on [pattern]. */
        var args: List<String> = emptyList()

        fun on(method: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            if (method != this.method || parts.size != path.size || parts.indices.any { parts[it] != "*" && parts[it] != path[it] }) return false
            args = parts.indices.filter { parts[it] == "*" }.map { path[it] }
            return true
        }

        fun <T> body(serializer: KSerializer<T>): T = try {
            json.decodeFromString(serializer, text)
        } catch (e: SerializationException) {
            throw Refusal(400, "bad_request", e.message)
        } catch (e: IllegalArgumentException) {
            throw Refusal(400, "bad_request", e.message)
        }
    }

    private fun answer(store: AccountStore, exchange: HttpExchange) {
        val (status, text) = try {
            val raw = exchange.requestBody.use { it.readBytes() }
            val call = Call(exchange, String(raw, Charsets.UTF_8)).also { it.raw = raw }
            synchronized(store) { route(store, call) }
        } catch (e: Refusal) {
            e.status to json.encodeToString(BipeErrorBody.serializer(), BipeErrorBody(e.code, e.reason, e.triesLeft))
        } catch (e: Exception) {
            500 to json.encodeToString(BipeErrorBody.serializer(), BipeErrorBody("internal", e.toString()))
        }
        if (status == 302) {
            // A 302's text is where it sends the browser.
            exchange.responseHeaders.add("Location", text)
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
            return
        }
        val bytes = text?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun <T> ok(serializer: KSerializer<T>, value: T): Pair<Int, String?> = 200 to json.encodeToString(serializer, value)

    private val done: Pair<Int, String?> = 204 to null

    private fun route(store: AccountStore, c: Call): Pair<Int, String?> = with(store) {
        forgetDeletedAccounts { matrix("deactivate", it) }
        val me by lazy { caller(c.token) }
        when {
            c.on("POST", "v1/me/deletions") -> ok(BipeAccountDeletion.serializer(), requestDeletion(me, c.body(JsonObject.serializer())))
            c.on("POST", "v1/me/deletions/*/cancel") -> cancelDeletion(me, c.args[0]).let { done }
            c.on("GET", "v1/signup/config") -> ok(BipeSignupConfig.serializer(), config())
            c.on("GET", "v1/banner") -> ok(JsonObject.serializer(), BannerRoutes.current())
            c.on("GET", "versoes/changelog.json") || c.on("GET", "en/versions/changelog.json") -> 200 to (ChangelogRoutes.file(c.path) ?: throw Refusal(404, "not_found"))
            // The homeserver's client well-known, which names the call service, and the call service's token exchange.
            c.on("GET", ".well-known/matrix/client") -> ok(JsonObject.serializer(), CallRoutes.wellKnown(System.getProperty(BASE_URL_PROPERTY)))
            c.on("POST", "sfu/get") -> ok(JsonObject.serializer(), CallRoutes.sfuToken(c.body(JsonObject.serializer())) { matrix("openIdUser", it) as String? })
            c.on("POST", "_matrix/client/v3/user/*/openid/request_token") -> ok(OpenIdResponse.serializer(), openIdToken(me, c.args[0]))
            // The homeserver's device list and sign-out, from the sessions of the Matrix stand-in.
            c.on("GET", "_matrix/client/v3/devices") -> (matrix("devices", c.token.orEmpty()) as List<*>?)?.let { ids ->
                ok(DevicesResponseSerializer, DevicesResponse(ids.map { BipeMatrixDevice(it as String) }))
            } ?: throw Refusal(401, "M_UNKNOWN_TOKEN")
            // Signs the device out on the bearer token alone and answers 204 with no body. The
            // Matrix client-server API puts this endpoint behind user-interactive authentication
            // and answers 200 with an empty JSON object.
            c.on("DELETE", "_matrix/client/v3/devices/*") -> if (matrix("signOut", c.token.orEmpty(), c.args[0]) == true) done else throw Refusal(404, "M_NOT_FOUND")
            // The homeserver's account data and room state over HTTP (the sticker packs), from the Matrix stand-in.
            c.on("GET", "_matrix/client/v3/user/*/account_data/*") -> (matrix("accountData", c.token.orEmpty(), c.args[1]) as String?)?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            c.on("PUT", "_matrix/client/v3/user/*/account_data/*") -> if (matrix("setAccountData", c.token.orEmpty(), c.args[1], c.text) == true) 200 to "{}" else throw Refusal(401, "M_UNKNOWN_TOKEN")
            // The homeserver's media upload (a sticker's image), kept by the Matrix stand-in.
            c.on("POST", "_matrix/media/v3/upload") -> (matrix("uploadFor", c.token.orEmpty(), String(c.raw, Charsets.ISO_8859_1)) as String?)?.let { 200 to "{\"content_uri\":\"$it\"}" } ?: throw Refusal(401, "M_UNKNOWN_TOKEN")
            c.on("GET", "_matrix/client/v3/rooms/*/state/*/*") -> (matrix("roomState", c.token.orEmpty(), c.args[0]) as String?)?.let { stateEventContent(it, c.args[1], c.args[2]) }?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            c.on("GET", "_matrix/client/v3/rooms/*/state/*") -> (matrix("roomState", c.token.orEmpty(), c.args[0]) as String?)?.let { stateEventContent(it, c.args[1], "") }?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            c.on("GET", "_matrix/client/v3/rooms/*/state") -> (matrix("roomState", c.token.orEmpty(), c.args[0]) as String?)?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            c.on("GET", "_matrix/client/v3/rooms/*/event/*") -> (matrix("eventJson", c.token.orEmpty(), c.args[0], c.args[1]) as String?)?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            // A missing dir is taken as "f" here, and a missing ts is passed on as an empty
            // string. In the Matrix client-server API both ts and dir are required query
            // parameters.
            c.on("GET", "_matrix/client/v1/rooms/*/timestamp_to_event") -> (matrix("eventAtTime", c.token.orEmpty(), c.args[0], c.query["ts"].orEmpty(), c.query["dir"] ?: "f") as String?)?.let { 200 to it } ?: throw Refusal(404, "M_NOT_FOUND")
            c.on("POST", "v1/attest/challenge") -> ok(BipeAttestChallengeResponse.serializer(), challenge())
            c.on("POST", "v1/signup") -> c.body(BipeSignupRequest.serializer()).let { request ->
                // The account's name is its homeserver display name too.
                ok(BipeSignupResponse.serializer(), signUp(request).also { up -> request.displayName?.let { matrix("setProfileName", up.userId, up.password!!, it) } })
            }
            c.on("POST", "v1/waitlist") -> joinWaitlist(c.body(BipeWaitlistRequest.serializer())).let { done }
            c.on("GET", "v1/me/account") -> ok(BipeAccountStatus.serializer(), status(me))
            c.on("GET", "v1/me/phone") -> ok(app.account2.MyPhone.serializer(), me.phone)
            c.on("PUT", "v1/me/age") -> ok(app.api.model.BipeAgeSignalResponse.serializer(), setAge(me, c.body(app.api.model.BipeAgeSignalRequest.serializer())))
            c.on("GET", "v1/me/news") -> ok(app.settings.BipeNewsState.serializer(), news(me, c.token!!, null))
            c.on("PUT", "v1/me/news") || c.on("DELETE", "v1/me/news") -> ok(app.settings.BipeNewsState.serializer(), news(me, c.token!!, c.method == "PUT"))
            c.on("POST", "v1/me/terms") -> acceptTerms(me, c.body(BipeTermsRequest.serializer()).termsVersion).let { done }
            c.on("POST", "v1/me/pin/check") -> checkPin(me, c.body(BipePinRequest.serializer()).pin).let { done }
            // The account's data as the server holds it: its status and its profile.
            c.on("GET", "v1/me/export") -> ok(JsonObject.serializer(), buildJsonObject {
                put("account", json.encodeToJsonElement(BipeAccountStatus.serializer(), status(me)))
                put("profile", json.encodeToJsonElement(MyProfile.serializer(), profile(me)))
            })
            c.on("GET", "v1/me/guardians") -> ok(JsonObject.serializer(), withGuardedMarks(guardianState(me)))
            c.on("PUT", "v1/me/guardians") -> c.body(app.dalbera.model.GuardiansSetRequestSerializer).let { checkPin(me, it.pin); ok(JsonObject.serializer(), withGuardedMarks(setGuardians(me, it.userIds))) }
            c.on("POST", "v1/theft/*/mark") -> markTheft(me, c.args[0], stolen = true).let { done }
            c.on("POST", "v1/theft/*/clear") -> markTheft(me, c.args[0], stolen = false).let { done }
            c.on("POST", "v1/theft-marks") -> me.let { ok(TheftMarksResponse.serializer(), TheftMarksResponse(openMarks(c.body(TheftMarksResponse.serializer()).marks))) }
            c.on("POST", "v1/me/support") -> ok(GroupLinkJoined.serializer(), GroupLinkJoined(supportRoom(me)))
            c.on("GET", "v1/me/messaging") -> ok(MessagingSetting.serializer(), MessagingSetting(me.messaging))
            c.on("PUT", "v1/me/messaging") -> ok(MessagingSetting.serializer(), MessagingSetting(c.body(MessagingSetting.serializer()).whoCanMessage.also { me.messaging = it }))
            c.on("PUT", "v1/me/pin") -> c.body(PinChangeRequest.serializer()).let { changePin(me, it.pin, it.oldPin) }.let { done }
            c.on("GET", "v1/accounts/*/type") -> ok(AccountTypeResponse.serializer(), accountType(c.args[0]))
            c.on("PUT", "v1/me/recovery/email") -> setRecoveryEmail(me, c.body(BipeRecoveryEmailRequest.serializer()).email).let { done }
            c.on("POST", "v1/recovery/email") -> requestRecoveryEmail(c.body(BipeRecoveryEmailRequest.serializer()).email).let { done }
            c.on("POST", "v1/recovery/email/confirm") -> ok(BipeRecoveryStarted.serializer(), confirmRecoveryEmail(c.body(BipeEmailConfirmRequest.serializer())))
            c.on("POST", "v1/recovery/*/claim") -> ok(BipeRecoveryClaim.serializer(), claimRecovery(c.args[0], c.body(BipeClaimRequest.serializer()).claimSecret))
            c.on("POST", "v1/me/recoveries/*/cancel") -> cancelRecovery(me, c.args[0]).let { done }
            c.on("POST", "v1/me/links/*/start") -> ok(BipeLinkWebStartSerializer, startLink(me, c.args[0], System.getProperty(BASE_URL_PROPERTY)))
            c.on("POST", "v1/me/links/*") -> completeLink(me, c.args[0], c.body(BipeLinkProofSerializer)).let { done }
            c.on("GET", "v1/links/*/web") -> 302 to linkPage(c.args[0])

            c.on("GET", "v1/me/profile") -> ok(MyProfile.serializer(), profile(me))
            c.on("GET", "v1/profiles/*") -> ok(app.api.model.BipePublicProfile.serializer(), publicProfile(c.args[0]))
            c.on("PUT", "v1/me/profile/photo") -> ok(MyProfile.serializer(), setPhoto(me, c.text, c.query["source"]))
            c.on("DELETE", "v1/me/profile/photo") -> ok(MyProfile.serializer(), clearPhoto(me))
            c.on("PUT", "v1/me/profile") -> ok(MyProfile.serializer(), updateProfile(me, c.body(ProfileUpdate.serializer())).also { matrix("setProfileName", me.userId, me.password.orEmpty(), it.name) })
            c.on("POST", "v1/phone-id") -> registerPhone(c.body(JsonObject.serializer())["phone_id"]?.jsonPrimitive?.contentOrNull.orEmpty()).let { done }
            c.on("GET", "v1/link/providers") -> ok(JsonObject.serializer(), linkProviders())
            c.on("GET", "v1/me/handle") -> ok(MyHandle.serializer(), myHandle(me))
            c.on("PUT", "v1/me/handle") -> ok(MyHandle.serializer(), setHandle(me, c.body(JsonObject.serializer())["handle"]?.jsonPrimitive?.contentOrNull.orEmpty()))
            c.on("GET", "v1/handles/*/availability") -> ok(BipeHandleAvailability.serializer(), handleAvailability(c.args[0]))
            c.on("GET", "v1/handles/*") -> ok(app.api.model.HandleRecord.serializer(), handleRecord(c.args[0]))
            c.on("GET", "v1/me/notifications") -> ok(JsonObject.serializer(), notifications(me))
            c.on("PUT", "v1/me/notifications") -> setNotifications(me, c.body(JsonObject.serializer())).let { done }
            c.on("GET", "v1/me/notification-prefs") -> ok(BipeNotificationPrefs.serializer(), me.notificationPrefs)
            c.on("PUT", "v1/me/notification-prefs") -> { me.notificationPrefs = c.body(BipeNotificationPrefs.serializer()); done }
            c.on("GET", "v1/me/work-hours") -> ok(BipeWorkHours.serializer(), me.workHours ?: throw Refusal(404, "not_found", "work-hours"))
            c.on("PUT", "v1/me/work-hours") -> { me.workHours = c.body(BipeWorkHours.serializer()); done }
            c.on("PUT", "v1/me/scheduler") -> ok(JsonObject.serializer(), selectScheduler(me, c.body(JsonObject.serializer())))
            c.on("GET", "v1/me/devices/counts") -> ok(JsonObject.serializer(), deviceCounts(me, c.token.orEmpty()) { matrix("deviceOf", it) as String? to (matrix("devices", it) as List<*>? ?: emptyList<Any>()).map { d -> d as String } })
            c.on("POST", "v1/verifications/govbr") -> ok(BipeGovbrChallenge.serializer(), openGovbr(me))
            c.on("PUT", "v1/verifications/govbr/*/document") -> ok(BipeVerificationStatus.serializer(), submitGovbr(me, c.args[0], c.text))
            c.on("GET", "v1/me/invites") -> ok(BipeMyInvites.serializer(), myInvites(me))
            c.on("POST", "v1/me/invites") -> ok(BipeCreatedInvite.serializer(), createInvite(me))
            c.on("PUT", "v1/me/invites/*") -> nameInvite(me, c.args[0], c.body(InviteName.serializer()).name).let { done }
            c.on("DELETE", "v1/me/invites/*") -> deleteInvite(me, c.args[0]).let { done }
            c.on("GET", "v1/me/invite-connections") -> ok(InviteConnections.serializer(), InviteConnections(connections(me)))
            c.on("GET", "v1/invites/*") -> ok(BipeInvitePreview.serializer(), preview(c.args[0]))
            c.on("GET", "v1/me/group-links") -> ok(GroupLinkList.serializer(), GroupLinkList(groupLinks(me, c.query["room_id"])))
            c.on("POST", "v1/me/group-links") -> ok(BipeCreatedGroupLink.serializer(), createGroupLink(me, c.body(GroupLinkRequest.serializer()).roomId))
            c.on("GET", "v1/group-links/*") -> ok(BipeGroupLinkPreview.serializer(), groupLinkPreview(c.args[0]))
            c.on("POST", "v1/group-links/*/join") -> ok(GroupLinkJoined.serializer(), GroupLinkJoined(joinGroupLink(me, c.args[0], c.token!!)))
            c.on("POST", "v1/invites/*/accept") -> answerInvite(me, c.args[0], accept = true).let { done }
            c.on("POST", "v1/invites/*/reject") -> answerInvite(me, c.args[0], accept = false).let { done }

            c.on("GET", "v1/me/business") -> ok(BipeBusinessClaim.serializer(), claim(me))
            c.on("POST", "v1/me/business") -> {
                val cnpj = c.body(JsonObject.serializer())["cnpj"]?.jsonPrimitive?.contentOrNull ?: throw Refusal(400, "bad_request", "cnpj")
                ok(BipeBusinessClaim.serializer(), claimCnpj(me, cnpj))
            }
            c.on("DELETE", "v1/me/business") -> withdrawClaim(me).let { done }

            c.on("GET", "v1/me/business/agenda") -> ok(BipeAgendaState.serializer(), agendaState(me))
            c.on("POST", "v1/me/business/agenda/activate") -> ok(BipeAgendaState.serializer(), activateAgenda(me, c.body(app.api.model.AgendaActivation.serializer())))
            c.on("PUT", "v1/me/business/agenda") -> ok(BipeAgendaState.serializer(), setAgenda(me, c.body(AgendaSettings.serializer())))
            c.on("PUT", "v1/me/business/agenda/policy") -> ok(BipeAgendaPolicy.serializer(), setPolicy(me, c.body(BipeAgendaPolicy.serializer())))
            c.on("POST", "v1/me/business/agenda/agendas") -> ok(BipeAgenda.serializer(), addAgenda(me, c.body(BipeAgendaInput.serializer())))
            c.on("GET", "v1/me/business/agenda/agendas/*/availability") -> ok(AvailabilityRules.serializer(), AvailabilityRules(hours(me, c.args[0])))
            c.on("PUT", "v1/me/business/agenda/agendas/*/availability") ->
                ok(AvailabilityRules.serializer(), AvailabilityRules(setHours(me, c.args[0], c.body(AvailabilityRules.serializer()).rules)))
            c.on("PUT", "v1/me/business/agenda/agendas/*") -> ok(BipeAgenda.serializer(), updateAgenda(me, c.args[0], c.body(BipeAgendaInput.serializer())))

            c.on("GET", "v1/me/business/catalog") -> ok(BipeCatalog.serializer(), BipeCatalog(catalog(me)))
            c.on("POST", "v1/me/business/catalog/items") -> ok(BipeCatalogItem.serializer(), saveItem(me, null, c.body(BipeCatalogItemInput.serializer())))
            c.on("PUT", "v1/me/business/catalog/items/*") -> ok(BipeCatalogItem.serializer(), saveItem(me, c.args[0], c.body(BipeCatalogItemInput.serializer())))
            c.on("DELETE", "v1/me/business/catalog/items/*") -> deleteItem(me, c.args[0]).let { done }
            c.on("PUT", "v1/me/business/catalog/order") -> ok(BipeCatalog.serializer(), BipeCatalog(reorder(me, c.body(CatalogOrder.serializer()).itemIds)))
            c.on("GET", "v1/businesses/*/catalog") -> ok(BipeCatalog.serializer(), BipeCatalog(publicCatalog(c.args[0])))
            c.on("GET", "v1/businesses/*/agenda/services") -> ok(ServiceList.serializer(), ServiceList(services(c.args[0])))
            c.on("GET", "v1/businesses/*/agenda/agendas") -> ok(AgendaList.serializer(), AgendaList(publicAgendas(c.args[0], c.query["service_id"])))
            c.on("GET", "v1/businesses/*/agenda/slots") -> c.query.let { q ->
                ok(BipeSlotDays.serializer(), slots(c.args[0], q["service_id"] ?: "", q["agenda_id"] ?: "", q["date_from"], q["date_to"]))
            }

            c.on("POST", "v1/me/business/agenda/bookings") -> ok(BipeBooking.serializer(), ownerBooking(me, c.body(OwnerBooking.serializer())))
            c.on("GET", "v1/me/business/agenda/bookings") -> c.query.let { q ->
                ok(BookingList.serializer(), BookingList(ownerBookings(me, q["date_from"], q["date_to"], q["agenda_id"])))
            }
            c.on("POST", "v1/me/business/agenda/bookings/*/move") -> ok(BipeBooking.serializer(), ownerMove(me, c.args[0], c.body(BookingMove.serializer())))
            c.on("POST", "v1/me/business/agenda/bookings/*/*") -> ok(BipeBooking.serializer(), act(me, c.args[0], c.args[1]))
            c.on("POST", "v1/businesses/*/agenda/hold") -> {
                // The client's serializer sends a null agenda_id (any agenda) that it would not read back.
                val body = c.body(JsonObject.serializer())
                val text = { key: String -> body[key]?.jsonPrimitive?.contentOrNull }
                val hold = BookingHold(text("service_id") ?: "", text("agenda_id"), text("start") ?: "")
                ok(BipeBooking.serializer(), hold(me, c.args[0], hold))
            }
            c.on("POST", "v1/businesses/*/agenda/bookings/*/confirm") -> ok(BipeBooking.serializer(), confirm(me, c.args[0], c.args[1]))
            c.on("POST", "v1/businesses/*/agenda/bookings/*/cancel") -> ok(BipeBooking.serializer(), cancelMine(me, c.args[0], c.args[1]))
            c.on("POST", "v1/businesses/*/agenda/bookings/*/move") -> ok(BipeBooking.serializer(), customerMove(me, c.args[0], c.args[1], c.body(BookingMove.serializer())))
            c.on("GET", "v1/me/bookings") -> ok(BookingList.serializer(), BookingList(myBookings(me)))

            c.on("GET", "v1/businesses/*/stop") -> ok(BusinessStop.serializer(), BusinessStop(stopped(me, c.args[0])))
            c.on("PUT", "v1/businesses/*/stop") -> ok(BusinessStop.serializer(), BusinessStop(setStopped(me, c.args[0], c.body(BusinessStop.serializer()).stopped)))

            c.on("POST", "v1/businesses/*/queue/join") -> ok(BipeQueuePosition.serializer(), joinQueue(me, c.args[0], c.body(QueueJoin.serializer()).serviceId))
            c.on("GET", "v1/businesses/*/queue/me") -> ok(BipeQueuePosition.serializer(), myQueuePosition(me, c.args[0]))
            c.on("POST", "v1/businesses/*/queue/places/*/leave") -> ok(BipeQueuePosition.serializer(), leaveQueue(me, c.args[0], c.args[1]))

            c.on("GET", "v1/me/business/seats") -> ok(SeatList.serializer(), seats(me))
            c.on("POST", "v1/me/business/seats") -> ok(BipeSeat.serializer(), addSeat(me, c.body(SeatName.serializer()).name))

            c.on("POST", "v1/businesses/*/quotes/requests") -> ok(QuoteRequest.serializer(), requestQuote(me, c.args[0]))
            c.on("POST", "v1/me/business/quotes/requests/*/quote") -> ok(BipeQuote.serializer(), offerQuote(me, c.args[0], c.body(BipeQuoteVersionInput.serializer())))
            c.on("GET", "v1/me/quotes") -> ok(QuoteList.serializer(), QuoteList(myQuotes(me)))
            c.on("POST", "v1/businesses/*/quotes/*/accept") -> c.body(QuoteAcceptOrder.serializer()).let { a ->
                ok(BipeQuote.serializer(), acceptQuote(me, c.args[0], c.args[1], a.version, a.target, a.fulfilment, a.payment))
            }
            c.on("GET", "v1/me/orders") -> ok(OrderList.serializer(), OrderList(myOrders(me)))
            c.on("POST", "v1/businesses/*/orders") -> ok(BipeOrder.serializer(), placeOrder(me, c.args[0], c.body(OrderInput.serializer())))
            c.on("POST", "v1/businesses/*/orders/*/cancel") -> ok(BipeOrder.serializer(), cancelMyOrder(me, c.args[0], c.args[1]))
            c.on("GET", "v1/me/business/orders") -> ok(OrderList.serializer(), OrderList(ownerOrders(me)))
            c.on("POST", "v1/me/business/orders") -> ok(BipeOrder.serializer(), ownerOrder(me, c.body(OwnerOrderInput.serializer())))
            c.on("GET", "v1/me/business/orders/settings") -> ok(JsonObject.serializer(), orderSettings(me))
            c.on("PUT", "v1/me/business/orders/settings") -> ok(JsonObject.serializer(), setOrderSettings(me, c.body(JsonObject.serializer())))
            c.on("POST", "v1/me/business/orders/*/cancel") -> ok(BipeOrder.serializer(), cancelOwnerOrder(me, c.args[0]))
            c.on("POST", "v1/me/business/orders/*/accept") ->
                ok(BipeOrder.serializer(), acceptOrder(me, c.args[0], c.body(JsonObject.serializer())["pickup_time"]?.jsonPrimitive?.contentOrNull.orEmpty()))
            WorkRoutes.answers(c.method, c.path) -> WorkRoutes.answer(store, { me }, c.method, c.path, c.text)
            ShopRoutes.answers(c.method, c.path) -> ShopRoutes.answer(store, c.path, c.text)
            ClaimRoutes.answers(c.method, c.path) -> ClaimRoutes.answer(store, { me }, c.path, c.text)
            PinResetRoutes.answers(c.method, c.path) -> PinResetRoutes.answer(store, { me }, c.path, c.text)
            HandleMoveRoutes.answers(c.method, c.path) -> HandleMoveRoutes.answer(store, { me }, c.path, c.text)
            AccountStatusRoutes.answers(c.method, c.path) -> AccountStatusRoutes.answer(store, { me }, c.method, c.path)
            else -> throw Refusal(404, "not_found", "${c.method} /${c.path.joinToString("/")}")
        }
    }
}
