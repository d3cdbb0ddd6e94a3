/*
 * Stand-in for matrix_sdk_ffi's widget driver (part of the Matrix stand-in, see Matrix): the
 * client's side of the Matrix widget API, through which a call's signalling runs. A driver takes the
 * widget's messages (its handle's send) and gives it the client's (recv, which waits for the next):
 * it asks the widget for its capabilities, has the app's provider approve them and says which it
 * approved, sends the room's state of the approved types, then each new state event or event of
 * those types. The widget's requests send events, state events (under the state keys it may
 * send) and delayed state events (MSC4157: sent when their timer runs out, unless restarted or
 * cancelled first).
 */
package standin

import com.sun.jna.Function
import com.sun.jna.Memory
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.gallarel.rustcomponents.sdk.FfiConverter
import org.gallarel.rustcomponents.sdk.FfiConverterOptionalString
import org.gallarel.rustcomponents.sdk.FfiConverterTypeWidgetCapabilities
import org.gallarel.rustcomponents.sdk.FfiConverterTypeWidgetDriverAndHandle
import org.gallarel.rustcomponents.sdk.FfiConverterTypeWidgetSettings
import org.gallarel.rustcomponents.sdk.UniffiWithHandle
import org.gallarel.rustcomponents.sdk.WidgetCapabilities
import org.gallarel.rustcomponents.sdk.WidgetDriver
import org.gallarel.rustcomponents.sdk.WidgetDriverAndHandle
import org.gallarel.rustcomponents.sdk.WidgetDriverHandle
import org.gallarel.rustcomponents.sdk.WidgetEventFilter

internal object Widgets {
    private class Driver(val widgetId: String) {
        var ref: Matrix.RoomRef? = null
        var requested: List<String> = emptyList()
        var approved: WidgetCapabilities? = null

        /** How many of the room's events the widget was given or didn't need. */
        var seen = 0
        var requests = 0

        /** Messages for the widget that no recv waits for yet, and the recvs that wait. */
        val outbox = ArrayDeque<String>()
        val readers = ArrayDeque<(() -> Any?) -> Unit>()
    }

    private class Delayed(val driver: Driver, val type: String, val stateKey: String, val content: String, val delay: Long) {
        var timer: ScheduledFuture<*>? = null
    }

    private val drivers = CopyOnWriteArrayList<Driver>()
    private val delayed = ConcurrentHashMap<String, Delayed>()
    private val delayCount = java.util.concurrent.atomic.AtomicLong()
    private val timers = Executors.newSingleThreadScheduledExecutor { Thread(it, "widget-delayed-events").apply { isDaemon = true } }

    private fun <T> FfiConverter<T, *>.ret(value: T) = NativeStandIn.buffer(allocationSize(value).toLong()) { write(value, it) }

    private fun <T> FfiConverter<T, *>.arg(value: Any?): T = read(ByteBuffer.wrap(NativeStandIn.take(value)))

    private fun text(key: String, json: JsonObject?) = (json?.get(key) as? JsonPrimitive)?.contentOrNull

    /** What a capability names ("...receive.state_event:type", "...send.state_event:type#key", ...), or a flag's name. */
    private fun capability(name: String): Any? {
        val (kind, target) = name.substringBefore(':') to name.substringAfter(':', "")
        return when {
            kind.endsWith(".receive.state_event") || kind.endsWith(".send.state_event") ->
                if ('#' in target) WidgetEventFilter.StateWithTypeAndStateKey(target.substringBefore('#'), target.substringAfter('#'))
                else WidgetEventFilter.StateWithType(target)
            kind.endsWith(".receive.event") || kind.endsWith(".send.event") -> WidgetEventFilter.MessageLikeWithType(target)
            kind.endsWith(".to_device") -> WidgetEventFilter.ToDevice(target)
            kind.endsWith(".send.delayed_event") || kind.endsWith(".update_delayed_event") -> kind.substringAfterLast('.')
            else -> null
        }
    }

    private fun requestedCapabilities(names: List<String>): WidgetCapabilities {
        val read = names.filter { it.substringBefore(':').contains(".receive.") }.mapNotNull { capability(it) as? WidgetEventFilter }
        val send = names.filter { it.substringBefore(':').contains(".send.") }.mapNotNull { capability(it) as? WidgetEventFilter }
        val flags = names.mapNotNull { capability(it) as? String }
        return WidgetCapabilities(read, send, false, "update_delayed_event" in flags, "delayed_event" in flags, false, false)
    }

    private fun granted(name: String, approved: WidgetCapabilities): Boolean = when (val what = capability(name)) {
        "update_delayed_event" -> approved.updateDelayedEvent
        "delayed_event" -> approved.sendDelayedEvent
        is WidgetEventFilter -> what in (if (name.substringBefore(':').contains(".receive.")) approved.read else approved.send)
        else -> false
    }

    private fun allows(filters: List<WidgetEventFilter>, type: String, stateKey: String?) = filters.any {
        when (it) {
            is WidgetEventFilter.StateWithType -> stateKey != null && it.eventType == type
            is WidgetEventFilter.StateWithTypeAndStateKey -> it.eventType == type && it.stateKey == stateKey
            is WidgetEventFilter.MessageLikeWithType -> stateKey == null && it.eventType == type
            else -> false
        }
    }

    /** Gives the widget a message: to a recv that waits, or to the next one. */
    private fun post(driver: Driver, message: JsonObject) {
        val reader = synchronized(driver) { driver.readers.removeFirstOrNull() ?: null.also { driver.outbox += message.toString() } }
        reader?.invoke { FfiConverterOptionalString.ret(message.toString()) }
    }

    private fun toWidget(driver: Driver, action: String, data: JsonObject) = post(driver, buildJsonObject {
        put("api", "toWidget")
        put("widgetId", driver.widgetId)
        put("requestId", "host-${++driver.requests}")
        put("action", action)
        put("data", data)
    })

    private fun eventJson(roomId: String, event: MatrixServer.Event) = buildJsonObject {
        put("type", event.type)
        put("sender", event.sender)
        put("event_id", event.id)
        put("room_id", roomId)
        put("origin_server_ts", event.ts)
        event.stateKey?.let { put("state_key", it) }
        put("content", Json.parseToJsonElement(event.content ?: "{}"))
    }

    /** The provider's approval of [requested], through its callback interface. */
    private fun approve(provider: Long, requested: WidgetCapabilities): WidgetCapabilities {
        val table = NativeStandIn.vtables["widgetcapabilitiesprovider"] ?: throw IllegalStateException("no capabilities provider")
        val out = Memory(24).apply { clear() }
        val status = Memory(32).apply { clear() }
        Function.getFunction(table.getPointer(8L * 2)).invoke(Void.TYPE, arrayOf(provider, FfiConverterTypeWidgetCapabilities.ret(requested), out, status))
        check(status.getByte(0) == 0.toByte()) { "the capabilities provider failed" }
        return FfiConverterTypeWidgetCapabilities.arg(out)
    }

    /** A message from the widget: an answer to the client's request, or a request of its own. */
    private fun receive(driver: Driver, provider: Long?, raw: String) {
        val message = runCatching { Json.parseToJsonElement(raw).jsonObject }.getOrNull() ?: return
        val data = message["data"] as? JsonObject ?: JsonObject(emptyMap())
        if (text("api", message) == "toWidget") {
            if (text("action", message) != "capabilities" || driver.approved != null) return
            driver.requested = ((message["response"] as? JsonObject)?.get("capabilities") as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
            val approved = approve(provider ?: return, requestedCapabilities(driver.requested))
            val ref = driver.ref ?: return
            val state = synchronized(MatrixServer) {
                driver.approved = approved
                driver.seen = ref.room.events.size
                ref.room.state().filter { allows(approved.read, it.type, it.stateKey) }.map { eventJson(ref.roomId, it) }
            }
            toWidget(driver, "notify_capabilities", buildJsonObject {
                put("requested", JsonArray(driver.requested.map(::JsonPrimitive)))
                put("approved", JsonArray(driver.requested.filter { granted(it, approved) }.map(::JsonPrimitive)))
            })
            toWidget(driver, "update_state", buildJsonObject { put("state", JsonArray(state)) })
            return
        }
        val response = runCatching { request(driver, text("action", message), data) }
            .getOrElse { e -> buildJsonObject { putJsonObject("error") { put("message", e.message ?: e.toString()) } } }
        post(driver, JsonObject(message + ("response" to response)))
    }

    private fun request(driver: Driver, action: String?, data: JsonObject): JsonObject {
        val ref = driver.ref ?: throw IllegalStateException("the driver doesn't run")
        val approved = driver.approved ?: throw IllegalStateException("no capabilities approved")
        return when (action) {
            "send_event" -> {
                val type = text("type", data) ?: throw IllegalArgumentException("no event type")
                val stateKey = text("state_key", data)
                val content = (data["content"] as? JsonObject ?: JsonObject(emptyMap())).toString()
                if (!allows(approved.send, type, stateKey)) throw IllegalStateException("not allowed to send $type")
                val delay = (data["delay"] as? JsonPrimitive)?.longOrNull
                if (delay != null) {
                    if (!approved.sendDelayedEvent || stateKey == null) throw IllegalStateException("not allowed to delay $type")
                    val id = "delayed-${delayCount.incrementAndGet()}"
                    delayed[id] = Delayed(driver, type, stateKey, content, delay).also { schedule(id, it) }
                    buildJsonObject { put("delay_id", id) }
                } else {
                    val eventId = if (stateKey != null) MatrixServer.setState(ref.client.user, ref.roomId, type, stateKey, content)
                    else MatrixServer.send(ref.client.user, ref.roomId, null, null, type, content = content)
                    buildJsonObject {
                        put("room_id", ref.roomId)
                        put("event_id", eventId)
                    }
                }
            }
            "org.gallarel.msc4157.update_delayed_event" -> {
                if (!approved.updateDelayedEvent) throw IllegalStateException("not allowed to update delayed events")
                val id = text("delay_id", data)
                val event = delayed[id] ?: throw IllegalArgumentException("no delayed event $id")
                when (text("action", data)) {
                    "cancel" -> delayed.remove(id)?.timer?.cancel(false)
                    "restart" -> schedule(id!!, event)
                    "send" -> { event.timer?.cancel(false); fire(id!!) }
                    else -> throw IllegalArgumentException("no such action")
                }
                JsonObject(emptyMap())
            }
            else -> throw IllegalArgumentException("unknown action $action")
        }
    }

    private fun schedule(id: String, event: Delayed) {
        event.timer?.cancel(false)
        event.timer = timers.schedule({ fire(id) }, event.delay, TimeUnit.MILLISECONDS)
    }

    private fun fire(id: String) {
        val event = delayed.remove(id) ?: return
        val ref = event.driver.ref ?: return
        runCatching { MatrixServer.setState(ref.client.user, ref.roomId, event.type, event.stateKey, event.content) }
    }

    /** After a change to [room]: each driver in it gives its widget the new events of the approved types. */
    fun roomChanged(room: MatrixServer.ServerRoom) {
        for (driver in drivers) {
            val approved = driver.approved ?: continue
            if (driver.ref?.roomId != room.id) continue
            val new = room.events.drop(driver.seen).filter { allows(approved.read, it.type, it.stateKey) }
            driver.seen = room.events.size
            for (event in new) {
                val json = eventJson(room.id, event)
                if (event.stateKey != null) toWidget(driver, "update_state", buildJsonObject { put("state", JsonArray(listOf(json))) })
                else toWidget(driver, "send_event", json)
            }
        }
    }

    private fun driver(handle: Any?) = Matrix.obj<Driver>(handle)

    val functions: Map<String, Impl> = buildMap {
        for (type in listOf("widgetdriver", "widgetdriverhandle")) {
            // In this stub, clone returns the same handle and free releases nothing. With uniffi
            // objects, clone takes another reference and free drops one, so the Rust object is
            // released when its last reference is freed.
            put("uniffi_matrix_sdk_ffi_fn_clone_$type", Impl { it[0] })
            put("uniffi_matrix_sdk_ffi_fn_free_$type", Impl { null })
        }
        put("uniffi_matrix_sdk_ffi_fn_func_make_widget_driver", Impl { a ->
            // The driver and its handle are one object here.
            val driver = Matrix.handle(Driver(FfiConverterTypeWidgetSettings.arg(a[0]).widgetId))
            FfiConverterTypeWidgetDriverAndHandle.ret(WidgetDriverAndHandle(WidgetDriver(UniffiWithHandle, driver), WidgetDriverHandle(UniffiWithHandle, driver)))
        })
        // Runs the driver in the room: it asks the widget for its capabilities, and then answers it as the client.
        put("uniffi_matrix_sdk_ffi_fn_method_widgetdriver_run", Impl { a ->
            NativeStandIn.future {
                val driver = driver(a[0])
                driver.ref = Matrix.obj(a[1])
                val provider = a[2] as Long
                providers[driver] = provider
                drivers += driver
                toWidget(driver, "capabilities", JsonObject(emptyMap()))
                null
            }
        })
        put("uniffi_matrix_sdk_ffi_fn_method_widgetdriverhandle_recv", Impl { a ->
            val driver = driver(a[0])
            val (future, finish) = NativeStandIn.later()
            val message = synchronized(driver) { driver.outbox.removeFirstOrNull() ?: null.also { driver.readers += finish } }
            if (message != null) finish { FfiConverterOptionalString.ret(message) }
            future
        })
        put("uniffi_matrix_sdk_ffi_fn_method_widgetdriverhandle_send", Impl { a ->
            val message = String(NativeStandIn.take(a[1]), Charsets.UTF_8)
            NativeStandIn.future {
                val driver = driver(a[0])
                receive(driver, providers[driver], message)
                true
            }
        })
    }

    private val providers = ConcurrentHashMap<Driver, Long>()
}
