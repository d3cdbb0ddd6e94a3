package app.timeline

import app.call.ToDeviceMessage
import app.call.WidgetApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.WidgetCapabilities
import org.gallarel.rustcomponents.sdk.WidgetEventFilter

/**
 * Keeps a to-device widget for `chat.bipe.delivered` and stores delivered event ids per room,
 * but only for events from a joined member of a DM.
 */
internal class WidgetManager(private val client: Client, private val ownUserId: String) {
    /**
     * SupervisorJob keeps one failing launch from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val pendingWidgets = mutableMapOf<String, ReceivedEvent>()
    /** Single live widget, reused until it is closed. */
    var widget: WidgetApiClient? = null

    /** Returns the live widget, or creates one bound to [room]; null if creation fails. */
    private fun ensureWidget(room: Room): WidgetApiClient? {
        // A live widget is reused as is and is not bound to the new room.
        widget?.let { if (!it.closed) return it }
        // If construction throws, the result is null and no widget is stored, so the next call
        // tries again.
        val w = runCatching {
            WidgetApiClient(
                scope, DeliveredWidgetConfig, WidgetCapabilities(listOf(WidgetEventFilter.ToDevice("chat.bipe.delivered")), listOf(WidgetEventFilter.ToDevice("chat.bipe.delivered")), false, false, false, false, false), "bipe-delivered",
                // A delivered mark that reaches the widget is recorded (SwitchFunction1 kind 7).
                app.api.SwitchFunction1(7, this) as (app.call.CallEvent) -> Unit,
            )
        }.getOrNull()
        if (w != null) {
            widget = w
            w.observeRoom(room)
        }
        return w
    }

    /** Makes sure the widget runs on [room], then records [eventId] from [sender] as delivered when it applies. */
    fun onEventDelivered(room: Room, eventId: String, sender: String) {
        scope.launch {
            ensureWidget(room)
            // Persistence failures are swallowed, so one bad event does not stop the scope.
            runCatching { persistDeliveredIfJoined(ReceivedEvent(sender = sender, roomId = room.id(), eventId = eventId)) }
        }
    }

    internal suspend fun persistDeliveredIfJoined(event: ReceivedEvent) {
        // Own events are never recorded as delivered.
        if (event.sender == ownUserId) return
        val room = runCatching { client.getRoom(event.roomId) }.getOrNull() ?: return
        // Lookup failures count as not a DM and not joined, so nothing is stored.
        val isDm = runCatching { room.roomInfo().isDm }.getOrDefault(false)
        val isJoined = runCatching { room.member(event.sender).membership }.getOrNull() is MembershipState.Join
        if (isDm && isJoined) {
            // The lock makes load, merge and write one step, so two launches cannot overwrite each
            // other's ids.
            synchronized(PreferenceStore.INSTANCE) {
                // With no prefs available, nothing is stored and nothing is emitted.
                val prefs = PreferenceStore.prefs ?: return
                val delivered = PreferenceStore.readStringListMap(ownUserId).toMutableMap() as MutableMap<String, List<String>>
                val eventIds = delivered[event.roomId] ?: emptyList()
                // An id already stored changes nothing and emits no update.
                if (!eventIds.contains(event.eventId)) {
                    // Keep only the 20 most recent event ids per room
                    delivered[event.roomId] = (eventIds + event.eventId).takeLast(20)
                    val json = JsonObject(delivered.mapValues { (_, ids) -> JsonArray(ids.map { JsonPrimitive(it) }) })
                    // All rooms are saved as one JSON object under the user's id, mapping each
                    // room id to its array of event ids.
                    prefs.edit().putString(ownUserId, json.toString()).apply()
                    PreferenceStore.mutableEvents.tryEmit(event.roomId)
                }
            }
        }
    }
}
