/*
 * Checks agenda, booking, catalog photo and messaging calls by answering each request from a queue
 * of canned replies on an in-process HTTP server. Each test queues replies in call order, runs the
 * calls, then compares the parsed results and the request lines logged in [seen]. The failure
 * cases show a JSON error body becoming a ServerFailure with its code, reason or tries left, and
 * an unparsable body becoming an UnparsedFailure that keeps only the status.
 */
package app.api

import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeSlot
import app.api.model.BipeSlotDay
import app.api.model.BipeSlotDays
import app.api.model.BookingDecision
import app.api.model.ServerFailure
import app.api.model.UnparsedFailure
import app.intent.AppUtils
import app.settings.PeopleTab
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The business, agenda and account setting calls against a small local server that answers from [replies]. */
@RunWith(RobolectricTestRunner::class)
class BusinessApiTest {
    /**
     * Consumed from the front, one reply per request, so replies must be queued before each call
     * and in call order; a request that finds the queue empty makes removeFirst throw inside the
     * handler.
     */
    private val replies = ArrayDeque<Pair<Int, String>>()
    private val seen = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Logs method, path with query, Content-Type (printed as null when absent) and body,
            // so a request without a body ends in a trailing space, as the expected lines show.
            seen += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Content-Type")} $body"
            val (status, reply) = replies.removeFirst()
            val bytes = reply.toByteArray()
            // A length of -1 means no body, while 0 would start a chunked reply of unknown length,
            // so an empty reply string goes out truly empty.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val api = AccountApi("http://127.0.0.1:${server.address.port}")

    @After
    fun stop() = server.stop(0)

    private val booking = """{"id":"b1","business_id":"biz","service_id":"s","agenda_id":"a","start":"10:00","end":"11:00",""" +
        """"status":"confirmed","customer":{"name":"Ana"},"source":"app"}"""

    @Test
    fun slotsAreAskedForAndABookingAccepted() = runBlocking {
        replies += 200 to """{"time_zone":"America/Sao_Paulo","days":[{"date":"2025-03-10","slots":[{"start":"09:00","end":"09:30"}]}]}"""
        replies += 200 to booking
        val slots = getSlots(api, "biz", "s", "a", "2025-03-10", "2025-03-11")
        assertEquals(BipeSlotDays("America/Sao_Paulo", listOf(BipeSlotDay("2025-03-10", listOf(BipeSlot("09:00", "09:30"))))), slots)
        assertEquals("confirmed", submitBooking(api, "b1", BookingDecision.ACCEPT, "t").status)
        // The slot query keeps its parameters in argument order, and the ACCEPT decision becomes
        // the last path segment of a POST that has no body and no Content-Type.
        assertEquals(
            listOf(
                "GET /v1/businesses/biz/agenda/slots?service_id=s&agenda_id=a&date_from=2025-03-10&date_to=2025-03-11 null ",
                "POST /v1/me/business/agenda/bookings/b1/accept null ",
            ),
            seen,
        )
    }

    @Test
    fun anAgendaThatIsOffIsNullAndOtherFailuresPropagate() {
        // Only the agenda_off reason turns a 404 into null; the next 404 with a different reason
        // still throws.
        replies += 404 to """{"error":"not_found","reason":"agenda_off"}"""
        assertNull(runBlocking { getAgenda(api, "t") })
        replies += 404 to """{"error":"not_found","reason":"no_business"}"""
        try {
            runBlocking { getAgenda(api, "t") }
            fail("no failure")
        } catch (e: ServerFailure) {
            assertEquals(AgendaErrorCode.NOT_FOUND to "no_business", e.code to e.reason)
        }
    }

    @Test
    fun anItemPhotoGoesRawAndItsRefusalIsClassified() {
        replies += 200 to """{"id":"i1","kind":"product","name":"Bolo","price":{"mode":"fixed","amount_cents":1500},"active":true,"sort":0,"photo":"p.jpg"}"""
        assertEquals("p.jpg", runBlocking { uploadItemPhoto("i1", "t", api, byteArrayOf(1, 2)) }.photo)
        assertEquals("PUT /v1/me/business/catalog/items/i1/photo image/jpeg \u0001\u0002", seen.single())
        // A plain-text body can't be read as a JSON error, so only the status survives.
        replies += 413 to "too large"
        try {
            runBlocking { uploadItemPhoto("i1", "t", api, byteArrayOf(1)) }
            fail("no failure")
        } catch (e: UnparsedFailure) {
            assertEquals(413, e.statusCode)
        }
    }

    @Test
    fun whoCanMessageGoesByItsWireNameAndAWrongPinIsRefused() {
        replies += 200 to """{"who_can_message":"verified"}"""
        // The result comes from the reply, not the request: CONTACTS is sent and VERIFIED is read
        // back, each by its lower-case wire name.
        assertEquals(PeopleTab.VERIFIED, runBlocking { AppUtils.sendMessagingSetting(api, PeopleTab.CONTACTS, "t") })
        assertEquals("PUT /v1/me/messaging application/json {\"who_can_message\":\"contacts\"}", seen.single())
        // The tries_left count from a 403 body is kept on the failure as triesLeft.
        replies += 403 to """{"error":"pin_wrong","tries_left":2}"""
        try {
            runBlocking { AppUtils.checkPin(api, "1234", "t") }
            fail("no failure")
        } catch (e: ServerFailure) {
            assertEquals(AgendaErrorCode.PIN_WRONG to 2, e.code to e.triesLeft)
        }
    }
}
