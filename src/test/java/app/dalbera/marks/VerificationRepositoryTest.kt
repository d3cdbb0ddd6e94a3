package app.dalbera.marks

import app.api.model.AccountApi
import app.api.model.BipeBadgeRevocation
import app.dalbera.model.ReplyServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerificationRepositoryTest {
    private val server = ReplyServer()
    private val replies = server.replies

    @After
    fun stop() = server.stop()

    @Test
    fun aFailingBadgeShowsAsSuspendedOnlyForAUserRecordedAsVerified() = runBlocking {
        val sink = EventSink(RuntimeEnvironment.getApplication().getSharedPreferences("marks", 0))
        val api = AccountApi(server.base)
        val repository = VerificationRepository(api, CoroutineScope(Dispatchers.Default), { null }, sink)
        val user = "@acme:bipe.chat"
        val unsigned = """{"v":1,"kid":"k1","payload":"e30","sig":"AA"}"""

        replies += 404 to ""
        assertEquals(Unverified, repository.resolveStatus(user).state)
        replies += 200 to unsigned
        assertEquals(Unverified, repository.resolveStatus(user).state)
        replies += 410 to """{"reason":"revoked"}"""
        assertEquals(Unverified, repository.resolveStatus(user).state)

        sink.markVerified(user)
        replies += 200 to unsigned
        assertEquals(ContentLauncher, repository.resolveStatus(user).state)
        replies += 410 to """{"reason":"revoked"}"""
        assertEquals(VerifiedState.Error(BipeBadgeRevocation.REVOKED), repository.resolveStatus(user).state)
        sink.markVerified("person:$user")
        replies += 200 to unsigned
        assertEquals(GroupPhase, repository.resolveStatus(user).person)
    }
}
