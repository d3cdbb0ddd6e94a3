/*
 * Tests VerificationRepository's badge lookups against a local ReplyServer, whose replies list is
 * filled with one status code and body before each call that reaches the server. Each repository
 * gets an AccountApi on the server's base, a scope on Dispatchers.Default, a function giving the
 * known identity key (or null), and an EventSink over its own shared preferences, which records
 * users seen as verified. Signed badges use a fresh Ed25519 key that is placed in BipeListStore's
 * issuers list so the repository can check them. Teardown removes that list because getInstance
 * returns one store shared by every test.
 */
package app.dalbera.marks

import app.api.model.AccountApi
import app.api.model.BipeBadgeRevocation
import app.dalbera.model.BipeListStore
import app.dalbera.model.ReplyServer
import chat.bipe.core.ListType
import chat.bipe.core.StoredList
import chat.bipe.core.VerifiedList
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerificationRepositoryTest {
    private val server = ReplyServer()
    /**
     * Pairs of status code and body are appended here in the order the requests are expected.
     */
    private val replies = server.replies

    @After
    fun stop() {
        server.stop()
        // The issuers list set by signedByListedIssuer would otherwise leak into the next test
        // through the shared store.
        BipeListStore.getInstance().lists.remove(ListType.ISSUERS)
    }

    @Test
    fun aFailingBadgeShowsAsSuspendedOnlyForAUserRecordedAsVerified() = runBlocking {
        val sink = EventSink(RuntimeEnvironment.getApplication().getSharedPreferences("marks", 0))
        val api = AccountApi(server.base)
        val repository = VerificationRepository(api, CoroutineScope(Dispatchers.Default), { null }, sink)
        val user = "@acme:bipe.chat"
        // An envelope with key id k1 that does not verify, because no issuer key for it is set up
        // in this test.
        val unsigned = """{"v":1,"kid":"k1","payload":"e30","sig":"AA"}"""

        // For a user never recorded as verified, a 404, an unverifiable envelope and a 410
        // revocation all resolve to Unverified.
        replies += 404 to ""
        assertEquals(Unverified, repository.resolveStatus(user).state)
        replies += 200 to unsigned
        assertEquals(Unverified, repository.resolveStatus(user).state)
        replies += 410 to """{"reason":"revoked"}"""
        assertEquals(Unverified, repository.resolveStatus(user).state)

        // Once the sink records the user, the same failures read differently: the unverifiable
        // envelope gives ContentLauncher, and a 410 with reason "revoked" gives Error(REVOKED).
        sink.markVerified(user)
        replies += 200 to unsigned
        assertEquals(ContentLauncher, repository.resolveStatus(user).state)
        replies += 410 to """{"reason":"revoked"}"""
        assertEquals(VerifiedState.Error(BipeBadgeRevocation.REVOKED), repository.resolveStatus(user).state)
        // The person side is recorded under the user id prefixed with "person:", separately from
        // the company side, and with it the person field reads GroupPhase.
        sink.markVerified("person:$user")
        replies += 200 to unsigned
        assertEquals(GroupPhase, repository.resolveStatus(user).person)
    }

    /** A badge envelope for [claims], signed by an issuer that the issuers' list names for [level]. */
    private fun signedByListedIssuer(level: String, claims: String): String {
        val keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
        // The X.509 encoding of an Ed25519 public key ends with the raw 32-byte key, so the last
        // 32 bytes are what the list stores.
        val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded.takeLast(32).toByteArray())
        val issuers = """{"issuers":[{"id":"bipe","name":"Bipe","status":"valid","levels":["$level"],"keys":{"k1":"$publicKey"}}]}"""
        // A validity up to Long.MAX_VALUE keeps the list from expiring during the test.
        BipeListStore.getInstance().lists[ListType.ISSUERS] = VerifiedList(ListType.ISSUERS, 1u, 0, Long.MAX_VALUE, StoredList(1u, issuers), null, issuers)
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())
        val sig = Signature.getInstance("Ed25519").run {
            initSign(keys.private)
            // The signature covers the base64url payload text, not the raw claims.
            update(payload.toByteArray())
            Base64.getUrlEncoder().withoutPadding().encodeToString(sign())
        }
        return """{"v":1,"kid":"k1","payload":"$payload","sig":"$sig"}"""
    }

    @Test
    fun aCompanyBadgeOfAListedIssuerVerifiesAndItsRevocationThenShowsAsAnError() = runBlocking {
        // Badge times are in seconds: issued a minute ago and expiring in an hour.
        val now = System.currentTimeMillis() / 1000
        val envelope = signedByListedIssuer("cnpj", """{"sub":"@acme:bipe.chat","lvl":"cnpj","name":"Acme","cnpj":"12345678000195","legal_name":"Acme Ltda","method":"ecnpj",
            "checked_month":"2025-03","iat":${now - 60},"exp":${now + 3600},"iss":"bipe"}""")
        val sink = EventSink(RuntimeEnvironment.getApplication().getSharedPreferences("company", 0))
        val repository = VerificationRepository(AccountApi(server.base), CoroutineScope(Dispatchers.Default), { null }, sink)

        replies += 200 to envelope
        val entry = repository.resolveStatus("@acme:bipe.chat")
        assertEquals("Acme", (entry.state as VerifiedState).payload.name)
        // The ten-minute cache ends before the badge's hour.
        assertTrue(entry.expiryMillis <= System.currentTimeMillis() + 600_000)
        // A badge that verifies is also recorded in the sink, which is what later turns a failure
        // into an error instead of Unverified.
        assertTrue(sink.wasVerified("@acme:bipe.chat"))
        replies += 410 to """{"reason":"revoked"}"""
        assertEquals(VerifiedState.Error(BipeBadgeRevocation.REVOKED), repository.resolveStatus("@acme:bipe.chat").state)
    }

    @Test
    fun aPersonBadgeVerifiesOnlyForAKnownIdentityKey() = runBlocking {
        val now = System.currentTimeMillis() / 1000
        val envelope = signedByListedIssuer("govbr", """{"sub":"@ana:bipe.chat","lvl":"govbr","name":"Ana Souza","msk":"ed25519:AnaKey",
            "checked_month":"2025-03","iat":${now - 60},"exp":${now + 3600},"iss":"bipe"}""")
        val sink = EventSink(RuntimeEnvironment.getApplication().getSharedPreferences("person", 0))
        val unknownKey = VerificationRepository(AccountApi(server.base), CoroutineScope(Dispatchers.Default), { null }, sink)
        replies += 200 to envelope
        // The signature is valid, yet without any identity key the person badge is not Verified.
        assertTrue(unknownKey.resolveStatus("@ana:bipe.chat").person !is Verified)

        // The key returned here equals the badge's msk claim, which makes the same envelope
        // verify.
        val knownKey = VerificationRepository(AccountApi(server.base), CoroutineScope(Dispatchers.Default), { "ed25519:AnaKey" }, sink)
        replies += 200 to envelope
        assertEquals("Ana Souza", (knownKey.resolveStatus("@ana:bipe.chat").person as Verified).payload.name)
    }

    @Test
    fun aFailedRefreshKeepsAVerifiedCompanyAndTriesAgainSooner() = runBlocking<Unit> {
        val now = System.currentTimeMillis() / 1000
        val user = "@acme:bipe.chat"
        val envelope = signedByListedIssuer("cnpj", """{"sub":"$user","lvl":"cnpj","name":"Acme","cnpj":"12345678000195","legal_name":"Acme Ltda","method":"ecnpj",
            "checked_month":"2025-03","iat":${now - 60},"exp":${now + 3600},"iss":"bipe"}""")
        // The operator cache entry for the user's server domain is set under the store's lock,
        // since other code reads that map.
        synchronized(BipeListStore.getInstance().lock) { BipeListStore.getInstance().operatorCache["bipe.chat"] = true }
        val sink = EventSink(RuntimeEnvironment.getApplication().getSharedPreferences("refresh", 0))
        val repository = VerificationRepository(AccountApi(server.base), CoroutineScope(Dispatchers.Default), { null }, sink)

        // The first read starts the refresh (TaskSuspendLambda kind 8) and shows no badge yet.
        replies += 200 to envelope
        // The first read returns Unverified at once; the fetch runs on the scope, and the loop
        // below polls pendingCache every 20 ms until it lands.
        assertEquals(Unverified, repository.getCompanyStatus(user))
        while (repository.pendingCache.value[user] == null) Thread.sleep(20)
        assertTrue(repository.getCompanyStatus(user) is VerifiedState)

        // Once stale, a refresh that fails keeps the verified company, to be tried again in two minutes.
        repository.companyCache.value = repository.companyCache.value.mapValues { it.value.copy(expiryMillis = 0) }
        replies += 500 to ""
        repository.getCompanyStatus(user)
        // The refresh writes a new expiry when it ends, so polling for a non-zero value waits for
        // the failed attempt to finish.
        while (repository.companyCache.value.getValue(user).expiryMillis == 0L) Thread.sleep(20)
        assertTrue(repository.pendingCache.value[user] is VerifiedState)
        // After a failure the retry comes within two minutes, sooner than the ten-minute period of
        // a success.
        assertTrue(repository.companyCache.value.getValue(user).expiryMillis <= System.currentTimeMillis() + 120_000)
        // Removed under the lock so later tests do not see this domain marked.
        synchronized(BipeListStore.getInstance().lock) { BipeListStore.getInstance().operatorCache.remove("bipe.chat") }
    }
}
