/*
 * Each request is given an ID from a counter and stored in pendingRequests with a deferred result,
 * then sent as JSON through the driver handle. The caller waits up to 15 seconds for a reply.
 * observeRoom starts the driver on the room and starts a WidgetMessageLoop that is handed this
 * client, so it can reach pendingRequests, eventSink and closeSignal. close fails every waiting
 * request and completes closeSignal, and after that no new request can be sent.
 */
package app.call

import app.errors.WidgetException
import app.timeline.WidgetMessageLoop
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.WidgetCapabilities
import org.gallarel.rustcomponents.sdk.WidgetDriverAndHandle
import org.gallarel.rustcomponents.sdk.WidgetSettings
import org.gallarel.rustcomponents.sdk.makeWidgetDriver

// Sends widget API requests through the Rust widget driver and waits for the matching responses.
internal class WidgetApiClient(
    scope: CoroutineScope,
    capabilityNames: List<String>,
    capabilities: WidgetCapabilities,
    prefix: String,
    eventSink: (CallEvent) -> Unit,
) {
    /**
     * The counter is pre-incremented, so the first ID is "callapp-1".
     */
    private var requestCounter: Int = 0
    var closed: Boolean = false
        private set

    private val scope: CoroutineScope = scope
    val capabilityNames: List<String> = capabilityNames
    private val capabilities: WidgetCapabilities = capabilities
    /**
     * A random UUID suffix gives each client its own ID, for example prefix "call" gives "call-"
     * followed by a UUID.
     */
    private val widgetId: String = "$prefix-${UUID.randomUUID()}"
    /**
     * The driver is built here but only runs on a room once observeRoom is called.
     */
    val driver: WidgetDriverAndHandle = makeWidgetDriver(
        WidgetSettings(
            widgetId,
            false,
            "https://callapp.example/call",
        ),
    )
    val eventSink: (CallEvent) -> Unit = eventSink
    /**
     * Keyed by request ID; sendRequest removes its entry when it finishes, and close empties the
     * map.
     */
    val pendingRequests: MutableMap<String, CompletableDeferred<JsonObject>> = mutableMapOf()
    val closeSignal: CompletableDeferred<Unit> = CompletableDeferred()

    /**
     * A second call returns at once, so the waiters are failed and the signal is completed only
     * once.
     */
    fun close() {
        if (this.closed) return
        this.closed = true
        for (pending in pendingRequests.values) {
            pending.completeExceptionally(WidgetException("closed", 0))
        }
        pendingRequests.clear()
        closeSignal.complete(Unit)
    }

    suspend fun sendRequest(action: String, data: JsonObject): JsonObject {
        if (this.closed) throw WidgetException("closed", 0)

        // Because the counter is per client, IDs are unique only within this client.
        val id = "callapp-${++requestCounter}"
        val message = buildJsonObject {
            put("api", "fromWidget")
            put("widgetId", widgetId)
            put("requestId", id)
            put("action", action)
            put("data", data)
        }

        val pending = CompletableDeferred<JsonObject>()
        // The entry is registered before sending, so a reply that arrives at once can still find
        // its waiter.
        pendingRequests[id] = pending
        val sent = driver.handle.send(message.toString())
        // If the handle refuses the message, the entry is removed at once and the call fails
        // instead of waiting.
        if (!sent) {
            pendingRequests.remove(id)
            throw WidgetException("driver stopped", 0)
        }

        val res =
            try {
                // After 15 000 ms withTimeout throws; the finally block removes the entry in every
                // outcome, including timeout, close and cancellation.
                withTimeout(15_000L) { pending.await() }
            } finally {
                pendingRequests.remove(id)
            }

        (res["error"] as? JsonObject)?.let { obj ->
            throw WidgetException((obj["message"] as? JsonPrimitive)?.contentOrNull ?: action)
        }
        return res
    }

    /**
     * state_key and delay are written only when they are not null; the reply to the send_event
     * request is returned as is.
     */
    suspend fun sendEvent(
        eventType: String,
        content: JsonObject,
        stateKey: String? = null,
        delay: Long? = null,
    ): JsonObject = sendRequest(
        "send_event",
        buildJsonObject {
            put("type", eventType)
            put("content", content)
            stateKey?.let { put("state_key", it) }
            delay?.let { put("delay", it) }
        },
    )

    fun observeRoom(room: Room) {
        val allowedCapabilities = capabilities
        val filter = WidgetCapabilitiesFilter(allowedCapabilities)

        // Both coroutines live in the client's scope, so cancelling that scope stops the driver
        // and the message loop together.
        this.scope.launch(Dispatchers.IO) { driver.driver.run(room, filter) }
        this.scope.launch { WidgetMessageLoop(this@WidgetApiClient).receiveLoop() }
    }

    /**
     * The reply is discarded, but an error reply or a timeout still throws through sendRequest.
     */
    suspend fun updateDelayedEvent(
        delayId: String,
        action: String,
    ): Unit {
        sendRequest(
            "org.gallarel.msc4157.update_delayed_event",
            buildJsonObject {
                put("delay_id", delayId)
                put("action", action)
            },
        )
    }
}
