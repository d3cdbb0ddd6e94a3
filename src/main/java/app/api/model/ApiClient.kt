package app.api.model

import app.account2.BipeAgeSignal
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Client for the account API. Every JSON request runs on the IO dispatcher.
 */
class AccountApi(baseUrl: String) {
    val baseUrl: String = System.getProperty("bipe.api.baseUrl", baseUrl).trimEnd('/')

    companion object {
        // Unknown keys are ignored, so response fields the models don't declare never fail
        // decoding. Request bodies are encoded with this same instance.
        internal val json = Json { ignoreUnknownKeys = true }
        // The value must be of the type that the serializer handles.
        fun <T> encodeBody(serializer: kotlinx.serialization.KSerializer<T>, value: T): String = json.encodeToString(serializer, value)

        /** Runs the calls that need a token, and runs them again with a fresh one after a 401. */
        val retryPolicy = RetryPolicy()

        /** Answers from [fetch], and from [cached] when the server can't be reached. */
        suspend fun <T> withFallback(fetch: suspend () -> T, cached: suspend () -> T): T =
            try {
                fetch()
            } catch (e: NetworkException) {
                cached()
            }
    }

    /** The same as the companion's [encodeBody], for callers that hold a client. */
    fun <T> encodeBody(serializer: kotlinx.serialization.KSerializer<T>, value: T): String = Companion.encodeBody(serializer, value)

    /**
     * Asks the homeserver this client points at for an OpenID token of [userId], which the account
     * server takes as proof of the Matrix account. [accessToken] is the Matrix session's token.
     */
    suspend fun requestOpenIdToken(userId: String, accessToken: String?): OpenIdResponse = executeRequest(
        "POST",
        listOf("_matrix", "client", "v3", "user", userId, "openid", "request_token"),
        "{}",
        accessToken,
        OpenIdResponse.serializer(),
    )

    // Maps an error status and body to a BipeException. A body that isn't the structured error JSON
    // yields an UnparsedFailure carrying only the status.
    internal fun parseErrorResponse(statusCode: Int, body: String): BipeException {
        // Any decode failure, such as an empty, HTML or truncated body, becomes null rather than
        // propagating.
        val parsed = runCatching {
            json.decodeFromString<BipeErrorBody>(BipeErrorBody.serializer(), body)
        }.getOrNull()
        if (parsed == null) return UnparsedFailure(statusCode, null)
        // An error code that fromCode doesn't recognise falls back to INTERNAL, and the HTTP
        // status is still kept.
        return ServerFailure(AgendaErrorCode.fromCode(parsed.error) ?: AgendaErrorCode.INTERNAL, parsed.reason, statusCode, parsed.triesLeft)
    }

    // A null deserializer means the response body is not decoded.
    suspend fun <T> executeRequest(
        method: String,
        pathSegments: List<String>,
        body: String? = null,
        authToken: String? = null,
        deserializer: kotlinx.serialization.KSerializer<T>?,
        queryParams: List<Pair<String, String?>> = emptyList(),
        matrixServerName: String? = null,
    ): T = withContext(Dispatchers.IO) {
        // The body is sent as UTF-8 bytes. The JSON content type is passed even when there is no
        // body.
        val (status, responseBody) = sendRequest(
            method,
            pathSegments,
            body = body?.encodeToByteArray(),
            contentType = "application/json",
            authToken = authToken,
            queryParams = queryParams,
            matrixServerName = matrixServerName,
        )
        // Only 2xx counts as success, so a 3xx response also becomes a BipeException.
        if (status !in 200 until 300) throw parseErrorResponse(status, responseBody)
        // With a null deserializer the cast to T is not checked at runtime, so callers passing
        // null must declare T as Unit.
        @Suppress("UNCHECKED_CAST")
        if (deserializer == null) Unit as T else decodeBody(deserializer, responseBody, status)
    }

    suspend fun getAccount(authToken: String): BipeAccountStatus = executeRequest("GET", listOf("v1", "me", "account"), authToken = authToken, deserializer = BipeAccountStatus.serializer())

    /**
     * This is sent without an auth token.
     */
    /** Provisions the member Matrix session of the caller's work account and returns its grant. */
    suspend fun createMemberSession(authToken: String): MemberGrant =
        executeRequest("POST", listOf("v1", "me", "member-session"), authToken = authToken, deserializer = MemberGrant.serializer())

    /** Reads the current grant of the caller's member session. */
    suspend fun pollGrant(authToken: String): MemberGrant =
        executeRequest("GET", listOf("v1", "me", "member-session"), authToken = authToken, deserializer = MemberGrant.serializer())

    /** Stores the member's new recovery key; [previousKey] is the key it replaces (null for none), so a key changed meanwhile is refused. */
    suspend fun saveRecoveryKey(authToken: String, newKey: String, previousKey: String?): Unit = executeRequest(
        "PUT",
        listOf("v1", "me", "member-session", "recovery-key"),
        encodeBody(kotlinx.serialization.json.JsonObject.serializer(), kotlinx.serialization.json.buildJsonObject {
            put("recovery_key", kotlinx.serialization.json.JsonPrimitive(newKey))
            put("previous_key", kotlinx.serialization.json.JsonPrimitive(previousKey))
        }),
        authToken = authToken,
        deserializer = null,
    )

    /** Registers this phone's stable random id (LegacyExporter.registerPhoneId). */
    suspend fun submitPhoneId(phoneId: String): Unit = executeRequest(
        "POST",
        listOf("v1", "phone-id"),
        encodeBody(app.dalbera.model.PhoneRequest.serializer(), app.dalbera.model.PhoneRequest(phoneId)),
        deserializer = null,
    )

    suspend fun requestAttestationChallenge(): String = executeRequest("POST", listOf("v1", "attest", "challenge"), deserializer = BipeAttestChallengeResponse.serializer()).challenge

    suspend fun loginBeta(email: String, inviteCode: String): String = executeRequest(
        "POST",
        listOf("v1", "beta", "login"),
        encodeBody(BetaLoginRequest.serializer(), BetaLoginRequest(email, inviteCode)),
        deserializer = BipeBetaLoginResponse.serializer(),
    ).userId

    /**
     * No body is sent, and any response body is discarded.
     */
    suspend fun cancelDeletion(deletionId: String, authToken: String): Unit = executeRequest("POST", listOf("v1", "me", "deletions", deletionId, "cancel"), authToken = authToken, deserializer = null)

    suspend fun cancelRecovery(recoveryId: String, authToken: String): Unit = executeRequest("POST", listOf("v1", "me", "recoveries", recoveryId, "cancel"), authToken = authToken, deserializer = null)

    /** Starts linking [provider] to the account: the web flow that the Custom Tab opens. */
    /** The sign-in providers that the server lists, each with whether it is enabled. */
    internal suspend fun getLinkProviders(): app.account2.BipeLinkProviders =
        executeRequest("GET", listOf("v1", "link", "providers"), deserializer = app.account2.BipeLinkProviders.serializer())

    suspend fun startLink(provider: app.account2.LinkProvider, authToken: String?): app.account2.BipeLinkWebStart = executeRequest(
        "POST", listOf("v1", "me", "links", provider.name.lowercase(), "start"), "{}", authToken, app.account2.BipeLinkWebStartSerializer,
    )

    /** Hands the web flow's redirect proof to the server, which links [provider]. */
    suspend fun completeLink(provider: app.account2.LinkProvider, proof: app.recovery.Proof, authToken: String?): Unit = executeRequest(
        "POST", listOf("v1", "me", "links", provider.name.lowercase()), encodeBody(app.account2.BipeLinkProofSerializer, proof.proof), authToken, null,
    )

    suspend fun claimRecovery(claimToken: String, deviceId: String): BipeRecoveryClaim = executeRequest(
        "POST",
        listOf("v1", "recovery", claimToken, "claim"),
        encodeBody(BipeClaimRequest.serializer(), BipeClaimRequest(deviceId)),
        deserializer = BipeRecoveryClaim.serializer(),
    )

    suspend fun confirmRecoveryEmail(recoveryToken: String, pin: String?, newPin: String): BipeRecoveryStarted = executeRequest(
        "POST",
        listOf("v1", "recovery", "email", "confirm"),
        encodeBody(BipeEmailConfirmRequest.serializer(), BipeEmailConfirmRequest(recoveryToken, pin, newPin)),
        deserializer = BipeRecoveryStarted.serializer(),
    )

    suspend fun checkHandleAvailability(handle: String): BipeHandleAvailability = executeRequest(
        "GET",
        listOf("v1", "handles", handle, "availability"),
        deserializer = BipeHandleAvailability.serializer(),
    )

    /**
     * Instant.toString gives ISO-8601 text, and a null sinceRaw is passed on as null. The OpenID
     * access token and its server name go together.
     */
    suspend fun submitHandleChanges(userIds: List<String>, sinceRaw: Instant?, openIdToken: BipeOpenIdToken) = executeRequest(
        "POST",
        listOf("v1", "handle-changes"),
        encodeBody(
            HandleChangesRequest.serializer(),
            HandleChangesRequest(userIds, sinceRaw?.toString()),
        ),
        authToken = openIdToken.accessToken,
        deserializer = BipeHandleChangesResponse.serializer(),
        matrixServerName = openIdToken.matrixServerName,
    ).changes

    suspend fun getKeptMedia(authToken: String): List<BipeKeptMediaEntry> = executeRequest(
        "GET",
        listOf("v1", "me", "kept-media"),
        authToken = authToken,
        deserializer = BipeKeptMediaList.serializer(),
    ).media

    suspend fun registerFirstDevice(pin: String, authToken: String): BipeCredentials = executeRequest(
        "POST",
        listOf("v1", "me", "device-first"),
        encodeBody(
            BipePinRequest.serializer(),
            BipePinRequest(pin),
        ),
        authToken = authToken,
        deserializer = BipeCredentials.serializer(),
    )

    // A 404 means no business is attached to the account.
    suspend fun getBusiness(authToken: String): BipeBusinessClaim? = try {
        // Only this call turns an error status into a normal result.
        executeRequest("GET", listOf("v1", "me", "business"), authToken = authToken, deserializer = BipeBusinessClaim.serializer())
    } catch (e: BipeException) {
        // The when is exhaustive over the BipeException kinds. A NetworkFailure has no status, so
        // it is always rethrown.
        val status = when (e) {
            is ServerFailure -> e.statusCode
            is UnparsedFailure -> e.statusCode
            is NetworkFailure -> null
        }
        // Only a 404 maps to null. Every other failure reaches the caller unchanged.
        if (status != 404) throw e
        null
    }

    suspend fun getHandle(openIdToken: BipeOpenIdToken): MyHandle = executeRequest(
        "GET",
        listOf("v1", "me", "handle"),
        authToken = openIdToken.accessToken,
        deserializer = MyHandle.serializer(),
        matrixServerName = openIdToken.matrixServerName,
    )

    suspend fun submitPasswordOnce(
        deviceId: String,
        signature: String,
        challengeToken: String,
        authToken: String,
    ): String = executeRequest(
        "POST",
        listOf("v1", "me", "password-once"),
        encodeBody(
            BipePasswordOnceRequest.serializer(),
            BipePasswordOnceRequest(deviceId, signature, challengeToken),
        ),
        authToken = authToken,
        deserializer = BipePasswordOnceResponse.serializer(),
    ).token

    /**
     * The password-once challenge reuses the attestation challenge response shape.
     */
    suspend fun requestPasswordOnceChallenge(authToken: String): String = executeRequest(
        "POST",
        listOf("v1", "me", "password-once", "challenge"),
        authToken = authToken,
        deserializer = BipeAttestChallengeResponse.serializer(),
    ).challenge

    suspend fun postProfileFacts(userIds: List<String>, openIdToken: BipeOpenIdToken): List<BipeProfileFact> = executeRequest(
        "POST",
        listOf("v1", "profile-facts"),
        encodeBody(BipeProfileFactsRequest.serializer(), BipeProfileFactsRequest(userIds)),
        authToken = openIdToken.accessToken,
        deserializer = BipeProfileFactsResponse.serializer(),
        matrixServerName = openIdToken.matrixServerName,
    ).facts

    suspend fun getReach(authToken: String): BipeReachStatus = executeRequest(
        "GET",
        listOf("v1", "me", "reach"),
        authToken = authToken,
        deserializer = BipeReachStatus.serializer(),
    )

    suspend fun requestRecoveryToken(recoveryToken: String, email: String): BipeCredentials = executeRequest(
        "POST",
        listOf("v1", "recovery", "token"),
        encodeBody(
            BipeTokenRecoveryRequest.serializer(),
            BipeTokenRecoveryRequest(recoveryToken, email),
        ),
        deserializer = BipeCredentials.serializer(),
    )

    /** Sets the signed-in account's recovery e-mail, which the server then asks the owner to confirm. */
    suspend fun sendRecoveryAlert(authToken: String?, email: String): Unit = executeRequest(
        "PUT",
        listOf("v1", "me", "recovery", "email"),
        encodeBody(BipeRecoveryEmailRequest.serializer(), BipeRecoveryEmailRequest(email)),
        authToken,
        deserializer = null,
    )

    suspend fun requestRecoveryEmail(email: String): Unit = executeRequest(
        "POST",
        listOf("v1", "recovery", "email"),
        encodeBody(BipeRecoveryEmailRequest.serializer(), BipeRecoveryEmailRequest(email)),
        deserializer = null,
    )

    suspend fun setAge(signal: BipeAgeSignal, authToken: String) = executeRequest(
        "PUT",
        listOf("v1", "me", "age"),
        encodeBody(
            BipeAgeSignalRequest.serializer(),
            BipeAgeSignalRequest(signal.source, signal.lower, signal.upper, signal.method),
        ),
        authToken = authToken,
        deserializer = BipeAgeSignalResponse.serializer(),
    ).ageBand

    /**
     * This bypasses executeRequest because the body is raw PDF bytes rather than JSON text. It is
     * not wrapped in withContext(Dispatchers.IO) here.
     */
    suspend fun uploadGovbrDocument(requestId: String, pdfBytes: ByteArray, authToken: String): BipeVerificationStatus {
        val (status, body) = sendRequest(
            "PUT",
            listOf("v1", "verifications", "govbr", requestId, "document"),
            body = pdfBytes,
            contentType = "application/pdf",
            authToken = authToken,
        )
        // As in executeRequest, only 2xx is decoded.
        if (status in 200 until 300) return decodeBody(BipeVerificationStatus.serializer(), body, status)
        throw errorFor(status, body)
    }

    /** Opens a gov.br verification: the document that the account's owner signs on gov.br, and its id. */
    suspend fun fetchGovbrChallenge(authToken: String): BipeGovbrChallenge =
        executeRequest("POST", listOf("v1", "verifications", "govbr"), "{}", authToken, BipeGovbrChallenge.serializer())

    suspend fun getSignupConfig(): BipeSignupConfig = executeRequest("GET", listOf("v1", "signup", "config"), deserializer = BipeSignupConfig.serializer())

    /**
     * The token that the account server takes for [session]: its Matrix access token. A session
     * that can't be read answers as a rejected token, so the retry policy asks once more.
     */
    suspend fun signIn(session: app.matrix.AccountSession): String = session.accessToken ?: throw UnparsedFailure(401)

    /** The invite behind [link] (an invite link, or its code), as the one who got it sees it. */
    suspend fun lookupInvite(authToken: String, link: String): BipeInvitePreview = executeRequest(
        "GET",
        listOf("v1", "invites", link.trimEnd('/').substringAfterLast('/')),
        authToken = authToken,
        deserializer = BipeInvitePreview.serializer(),
    )

    /** Takes the invite [inviteId] (its id or code): the caller becomes the one who used it. */
    suspend fun acceptInvite(authToken: String, inviteId: String): Unit =
        executeRequest("POST", listOf("v1", "invites", inviteId, "accept"), authToken = authToken, deserializer = null)

    /** Removes the account's profile photo; gives the profile without it. */
    suspend fun clearAvatar(authToken: String): MyProfile =
        executeRequest("DELETE", listOf("v1", "me", "profile", "photo"), authToken = authToken, deserializer = MyProfile.serializer())

    /** Declines the invite [inviteId] (its id or code); it can't be used after that. */
    suspend fun rejectInvite(authToken: String, inviteId: String): Unit =
        executeRequest("POST", listOf("v1", "invites", inviteId, "reject"), authToken = authToken, deserializer = null)
}

typealias ApiClient = AccountApi
typealias BusinessApi = AccountApi
